/*
 * Plans a route for the player across a graph of waypoint keys (built as x + "_" + y) held in
 * GameScreen3's route table, then feeds it out one point at a time. setStartAndTarget records the
 * start and target. If collisionMap.findPath gives both the same first cell, it queues them
 * directly. Otherwise it links them into the route table, sets searching and notifies lock.
 * planRoute runs depth-first searches over copies of the table, shortens the best route with
 * vertical shortcuts and fills pendingPoints, which advanceRoute turns into PathFollower objects.
 * The volatile flags searching and busy carry cancellation between the caller and the searching
 * thread.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class Config3
{
	public static String endKey;
	public static String startEdgeKey;
	public static int startY;
	public static int targetX;
	public static int targetY;
	/**
	 * Checked on every turn of both search loops; clearing it from another thread makes them
	 * return, and planRoute does nothing unless it is set.
	 */
	public static volatile boolean searching;
	public static int startX;
	/**
	 * Monitor used by wakeWorker to notify a thread waiting on it.
	 */
	public static Object lock = new Object();
	/**
	 * Queue of TilePosition waypoints, filled by planRoute or setStartAndTarget and taken from the
	 * front by advanceRoute.
	 */
	public static Vector pendingPoints = new Vector();
	public static String targetKey;
	/**
	 * setStartAndTarget spins while this is true; planRoute clears it in its finally block, which
	 * releases that wait.
	 */
	public static volatile boolean busy;
	public static String endCellKey;
	public static String startKey;
	public static String targetEdgeKeyB;
	public static String targetEdgeKeyA;
	public static String startCellKey;

	/**
	 * Does nothing unless searching is set. The finally block always clears searching and busy,
	 * whether the search finished, found nothing or threw. When remA is not null, it also removes
	 * two route keys and resets the route keys of two entries.
	 */
	public static void planRoute(String currKey, String dstKey, String remA, String remB, String restA, String restB, String restoreA, String restoreB)
	{
		try
		{
			if (searching)
			{
				// The starting length bound is three times the map's width plus height; with width
				// 100 and height 60 it is 480, so no longer route is ever recorded.
				TagList best = new TagList((GameScreen3.getInstance().mapWidth + GameScreen3.getInstance().mapHeight) * 3, "", new Vector());
				// Random-order passes; the earliest break is after pass 52 (i = 51), and only if
				// some route was found by then.
				for (int i = 0; i < 100; i++)
				{
					exploreRoutesAndRemove(best, currKey, dstKey, 6, Integer.MAX_VALUE);
					if (i > 50)
					{
						if (best.entries.size() > 0)
						{
							break;
						}
					}
				}
				// One pass for each fixed neighbour ordering, so each can still lower the bound
				// set by the random passes.
				exploreRoutesAndRemove(best, currKey, dstKey, 0, Integer.MAX_VALUE);
				exploreRoutesAndRemove(best, currKey, dstKey, 1, Integer.MAX_VALUE);
				exploreRoutesAndRemove(best, currKey, dstKey, 2, Integer.MAX_VALUE);
				exploreRoutesAndRemove(best, currKey, dstKey, 3, Integer.MAX_VALUE);
				exploreRoutesAndRemove(best, currKey, dstKey, 4, Integer.MAX_VALUE);
				exploreRoutesAndRemove(best, currKey, dstKey, 5, Integer.MAX_VALUE);
				if (best.entries.size() > 0)
				{
					// Re-measure the best route, taking shortcuts where the map allows them
					Vector su = new Vector();
					// The length is recomputed from zero with shortcuts applied. The result only
					// becomes the bound for the exploreRoutes call below, since su is never
					// stored.
					best.index = 0;
					int i = 0;
					while (i < best.entries.size())
					{
						try
						{
							TilePosition prev0 = TilePosition.parse((String) best.entries.get(i));
							su.add(best.entries.get(i));
							if (su.size() > 1)
							{
								TilePosition prev1 = TilePosition.parse((String) su.get(su.size() - 2));
								best.index += CommonUtils.euclideanDistance(prev0.tileX, prev0.tileY, prev1.tileX, prev1.tileY);
							}
							// Scans backwards from the last entry, so the first match is the
							// farthest one that can be reached by a straight vertical move from
							// the current x.
							for (int np = best.entries.size() - 1; np > i + 1; np--)
							{
								TilePosition prev2 = TilePosition.parse((String) best.entries.get(np));
								// A later point at most 80 rows higher or level qualifies only
								// when findPath gives it the same first cell as the current point.
								if (prev2.tileY <= prev0.tileY && prev0.tileY - prev2.tileY < 80)
								{
									TilePosition[] pp0 = GameScreen3.getInstance().collisionMap.findPath(prev0.tileX, prev0.tileY);
									TilePosition[] pp1 = GameScreen3.getInstance().collisionMap.findPath(prev2.tileX, prev2.tileY);
									if (pp1[0].equals(pp0[0]))
									{
										su.add(prev0.tileX + "_" + prev2.tileY);
										// The loop's i++ then lands on np itself, skipping every
										// entry in between. Example: entries (10,100), (20,100),
										// (30,90) with a matching cell add 10_90 (10 added) and
										// then (30,90) (20 added), for a length of 30.
										i = np - 1;
										best.index += CommonUtils.euclideanDistance(prev0.tileX, prev0.tileY, prev0.tileX, prev2.tileY);
										break;
									}
								}
								else if (prev2.tileY > prev0.tileY)
								{
									// For lower points, the cell one column left is tried first,
									// then a shared x, then one column right.
									TilePosition[] pp0 = GameScreen3.getInstance().collisionMap.findPath(prev0.tileX - 1, prev0.tileY);
									TilePosition[] pp1 = GameScreen3.getInstance().collisionMap.findPath(prev2.tileX, prev2.tileY);
									if (pp1[0].equals(pp0[0]) || prev0.tileX == prev2.tileX)
									{
										su.add(prev0.tileX + "_" + prev2.tileY);
										i = np - 1;
										best.index += CommonUtils.euclideanDistance(prev0.tileX, prev0.tileY, prev0.tileX, prev2.tileY);
										break;
									}
									else
									{
										TilePosition[] pp2 = GameScreen3.getInstance().collisionMap.findPath(prev0.tileX + 1, prev0.tileY);
										if (pp1[0].equals(pp2[0]))
										{
											su.add(prev0.tileX + "_" + prev2.tileY);
											i = np - 1;
											best.index += CommonUtils.euclideanDistance(prev0.tileX, prev0.tileY, prev0.tileX, prev2.tileY);
											break;
										}
									}
								}
							}
						}
						catch (Exception ex)
						{
							// an entry that cannot be resolved is skipped
						}
						i++;
					}
				}
				// Final pass in default neighbour order without removal, so keys may be reached by
				// several paths; only a route strictly shorter than the recomputed length replaces
				// best.entries.
				exploreRoutes(best, currKey, dstKey, 0, Integer.MAX_VALUE);
				// Turns the route into TilePosition waypoints with the same shortcut rules as
				// above; m = n - 1 plus m++ resumes at entry n.
				for (int m = 0; m < best.entries.size(); m++)
				{
					TilePosition prev2 = TilePosition.parse((String) best.entries.get(m));
					pendingPoints.add(prev2);
					for (int n = best.entries.size() - 1; n > m + 1; n--)
					{
						TilePosition prev3 = TilePosition.parse((String) best.entries.get(n));
						if (prev3.tileY <= prev2.tileY && prev2.tileY - prev3.tileY < 80)
						{
							TilePosition[] pp0 = GameScreen3.getInstance().collisionMap.findPath(prev2.tileX, prev2.tileY);
							TilePosition[] pp1 = GameScreen3.getInstance().collisionMap.findPath(prev3.tileX, prev3.tileY);
							if (pp1[0].equals(pp0[0]))
							{
								pendingPoints.add(TilePosition.create(prev2.tileX, prev3.tileY));
								m = n - 1;
								break;
							}
						}
						else if (prev3.tileY > prev2.tileY)
						{
							TilePosition[] pp0 = GameScreen3.getInstance().collisionMap.findPath(prev2.tileX - 1, prev2.tileY);
							TilePosition[] pp1 = GameScreen3.getInstance().collisionMap.findPath(prev3.tileX, prev3.tileY);
							if (pp1[0].equals(pp0[0]) || prev2.tileX == prev3.tileX)
							{
								pendingPoints.add(TilePosition.create(prev2.tileX, prev3.tileY));
								m = n - 1;
								break;
							}
							else
							{
								TilePosition[] pp2 = GameScreen3.getInstance().collisionMap.findPath(prev2.tileX + 1, prev2.tileY);
								if (pp1[0].equals(pp2[0]))
								{
									pendingPoints.add(TilePosition.create(prev2.tileX, prev3.tileY));
									m = n - 1;
									break;
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// a failed search leaves the route as it is
		}
		finally
		{
			if (remA != null)
			{
				try
				{
					// Each step is inside one try, so a failure such as a missing restA entry
					// silently skips the steps after it.
					GameScreen3.getInstance().routeTable.remove(remA);
					GameScreen3.getInstance().routeTable.remove(remB);
					((RouteEntry) GameScreen3.getInstance().routeTable.get(restA)).setRouteKey(restoreA);
					((RouteEntry) GameScreen3.getInstance().routeTable.get(restB)).setRouteKey(restoreB);
				}
				catch (Exception ex)
				{
				}
			}
			searching = false;
			busy = false;
		}
	}

	public static boolean hasPendingPoints()
	{
		return pendingPoints.size() > 0;
	}

	/**
	 * Clearing searching makes any running search loop return; queued waypoints are dropped before
	 * lock is notified.
	 */
	public static void reset()
	{
		searching = false;
		pendingPoints.clear();
		wakeWorker();
	}

	/**
	 * Stack-based depth-first search from currKey to dstKey. Each TagList carries its path length
	 * in index, its key and the keys walked so far. It returns the number of nodes popped. Shorter
	 * complete routes are written into best, so best.index serves as the pruning bound.
	 */
	public static int exploreRoutes(TagList best, String currKey, String dstKey, int direction, int limit)
	{
		Vector fringe = new Vector();
		TagList cur = new TagList(0, currKey, new Vector());
		fringe.add(cur);
		int guard = 0;
		// Searches a shallow copy, so changes to the route table during the search do not affect
		// this walk.
		Hashtable routes = (Hashtable) GameScreen3.getInstance().routeTable.clone();
		while (true)
		{
			if (searching)
			{
				if (fringe.size() > 0)
				{
					// With Integer.MAX_VALUE, as planRoute passes, this test can never succeed.
					if (++guard > limit)
					{
						return guard;
					}
					// Taking the last element makes the fringe a stack, hence depth-first.
					cur = (TagList) fringe.remove(fringe.size() - 1);
					Vector su = cur.entries;
					su.add(cur.key);
					// A path longer than 100 keys ends the whole search, not just this branch.
					if (su.size() > 100)
					{
						break;
					}
					if (su.size() > 1)
					{
						TilePosition np = TilePosition.parse((String) su.get(su.size() - 1));
						TilePosition pp = TilePosition.parse((String) su.get(su.size() - 2));
						cur.index += CommonUtils.euclideanDistance(np.tileX, np.tileY, pp.tileX, pp.tileY);
						// A partial path already longer than the best complete route is dropped
						// without expanding it.
						if (cur.index > best.index)
						{
							continue;
						}
					}
					RouteEntry entry = (RouteEntry) routes.get(cur.key);
					if (entry != null)
					{
						Vector keys;
						// Directions 1 to 5 pick alternate neighbour lists and fall back to
						// waypoints when a list is null. Direction 6 shuffles waypoints, and
						// any other value uses waypoints.
						switch (direction)
						{
							case 1:
								keys = entry.reversed;
								break;
							case 2:
								keys = entry.rotated;
								break;
							case 3:
								keys = entry.rotatedReversed;
								break;
							case 4:
								keys = entry.sortedAsc;
								break;
							case 5:
								keys = entry.sortedDesc;
								break;
							case 6:
							{
								// default neighbours in random order
								keys = new Vector();
								Vector copy = new Vector(entry.waypoints);
								while (copy.size() > 0)
								{
									keys.add(copy.remove(CommonUtils.randomBelow(copy.size())));
								}
								break;
							}
							default:
								keys = entry.waypoints;
						}
						if (keys == null)
						{
							keys = entry.waypoints;
						}
						// Pushing in reverse leaves keys[0] on top of the stack, so neighbours are
						// explored in list order.
						for (int i = keys.size() - 1; i >= 0; i--)
						{
							String next = (String) keys.get(i);
							if (next.equals(dstKey))
							{
								su.add(dstKey);
								TilePosition np = TilePosition.parse((String) su.get(su.size() - 1));
								TilePosition pp = TilePosition.parse((String) su.get(su.size() - 2));
								cur.index += CommonUtils.euclideanDistance(np.tileX, np.tileY, pp.tileX, pp.tileY);
								// Only strictly shorter routes win; best.entries then shares the
								// same Vector as this path.
								if (cur.index < best.index)
								{
									best.index = cur.index;
									best.entries = cur.entries;
								}
							}
							else if (!su.contains(next))
							{
								// Each child gets its own copy of the path, and keys already on it
								// are skipped, so no path revisits a key.
								fringe.add(new TagList(cur.index, next, new Vector(su)));
							}
						}
						continue;
					}
					continue;
				}
			}
			// Reached when searching was cleared or the fringe is empty.
			return guard;
		}
		return guard;
	}

	// Same search as exploreRoutes, but each route entry is expanded only once
	public static int exploreRoutesAndRemove(TagList best, String currKey, String dstKey, int direction, int limit)
	{
		Vector fringe = new Vector();
		TagList cur = new TagList(0, currKey, new Vector());
		fringe.add(cur);
		int guard = 0;
		Hashtable routes = (Hashtable) GameScreen3.getInstance().routeTable.clone();
		while (true)
		{
			if (searching)
			{
				if (fringe.size() > 0)
				{
					if (++guard > limit)
					{
						return guard;
					}
					cur = (TagList) fringe.remove(fringe.size() - 1);
					Vector su = cur.entries;
					su.add(cur.key);
					if (su.size() > 100)
					{
						break;
					}
					if (su.size() > 1)
					{
						TilePosition np = TilePosition.parse((String) su.get(su.size() - 1));
						TilePosition pp = TilePosition.parse((String) su.get(su.size() - 2));
						cur.index += CommonUtils.euclideanDistance(np.tileX, np.tileY, pp.tileX, pp.tileY);
						if (cur.index > best.index)
						{
							continue;
						}
					}
					// Removing from the copy means the first path to reach a key expands it, and
					// later arrivals are only measured. With shuffled orders, repeated direction-6
					// calls can therefore find different routes.
					RouteEntry entry = (RouteEntry) routes.remove(cur.key);
					if (entry != null)
					{
						Vector keys;
						switch (direction)
						{
							case 1:
								keys = entry.reversed;
								break;
							case 2:
								keys = entry.rotated;
								break;
							case 3:
								keys = entry.rotatedReversed;
								break;
							case 4:
								keys = entry.sortedAsc;
								break;
							case 5:
								keys = entry.sortedDesc;
								break;
							case 6:
							{
								// default neighbours in random order
								keys = new Vector();
								Vector copy = new Vector(entry.waypoints);
								while (copy.size() > 0)
								{
									keys.add(copy.remove(CommonUtils.randomBelow(copy.size())));
								}
								break;
							}
							default:
								keys = entry.waypoints;
						}
						if (keys == null)
						{
							keys = entry.waypoints;
						}
						for (int i = keys.size() - 1; i >= 0; i--)
						{
							String next = (String) keys.get(i);
							if (next.equals(dstKey))
							{
								su.add(dstKey);
								TilePosition np = TilePosition.parse((String) su.get(su.size() - 1));
								TilePosition pp = TilePosition.parse((String) su.get(su.size() - 2));
								cur.index += CommonUtils.euclideanDistance(np.tileX, np.tileY, pp.tileX, pp.tileY);
								if (cur.index < best.index)
								{
									best.index = cur.index;
									best.entries = cur.entries;
								}
							}
							else if (!su.contains(next))
							{
								fringe.add(new TagList(cur.index, next, new Vector(su)));
							}
						}
						continue;
					}
					continue;
				}
			}
			return guard;
		}
		return guard;
	}

	public static void wakeWorker()
	{
		// notify needs the monitor held and wakes at most one thread waiting on lock.
		synchronized (lock)
		{
			lock.notify();
		}
	}

	public static void startWorker()
	{
		try
		{
			// Each call starts a new thread; a failure to start is swallowed.
			new Thread(new WorkerTask()).start();
		}
		catch (Exception ex)
		{
			CommonUtils.noOp();
		}
	}

	/**
	 * Hands out at most one waypoint per call, and only when the player has no current path, so
	 * each path must finish before the next point is used.
	 */
	public static void advanceRoute()
	{
		if (pendingPoints.size() > 0)
		{
			if (Player.getPlayer().currentPath == null)
			{
				TilePosition pt = (TilePosition) pendingPoints.firstElement();
				pendingPoints.remove(pt);
				if (GameScreen3.getInstance().collisionMap.isBlocked(pt.tileX, pt.tileY))
				{
					// A blocked waypoint is replaced by the nearest free tile before the path is
					// built.
					pt = GameScreen3.getInstance().collisionMap.findNearestFree(pt.tileX, pt.tileY);
				}
				PathFollower newPath = new PathFollower(pt.tileX, pt.tileY, Player.getPlayer().radius, Player.getPlayer().radius);
				// Within 3 tiles on both axes, the player is placed on the point directly and
				// currentPath stays null, so the next call moves on.
				if (CommonUtils.absInt(newPath.tileX - Player.getPlayer().tileX) < 3 && CommonUtils.absInt(newPath.tileY - Player.getPlayer().tileY) < 3)
				{
					Player.getPlayer().tileX = newPath.tileX;
					Player.getPlayer().tileY = newPath.tileY;
				}
				else
				{
					Player.getPlayer().updateFacing(newPath);
					// The side probe looks 3 tiles toward the target, or 3 tiles left when the
					// target's x is at or left of the player's.
					int step = 3;
					if (pt.tileX <= Player.getPlayer().tileX)
					{
						step = -3;
					}
					// something is in the way on the side of the target
					boolean blockedAside = Player.tileAt(Player.getPlayer().tileX + step, Player.getPlayer().tileY) != null;
					if (blockedAside || CommonUtils.absInt(pt.tileY - Player.getPlayer().tileY) > 5)
					{
						if (pt.tileY >= Player.getPlayer().tileY)
						{
							newPath.holdFlag = true;
							// Parsed as !blockedAside || (dx <= 70 && dx <= 2 * dy). Example:
							// player (100,200) with the side blocked, pt (200,210): dx 100 > 70,
							// so the else branch starts 80 rows up.
							if (!blockedAside || CommonUtils.absInt(pt.tileX - Player.getPlayer().tileX)
									<= 70 && CommonUtils.absInt(pt.tileX - Player.getPlayer().tileX) <= CommonUtils.absInt(pt.tileY - Player.getPlayer().tileY) * 2)
							{
								newPath.tileX = Player.getPlayer().tileX;
								newPath.tileY = Player.getPlayer().tileY;
								newPath.beginPhase(Player.getPlayer().tileY, 5);
								TilePosition landing = new PathFollower(pt.tileX, pt.tileY, Player.getPlayer().radius, Player.getPlayer().radius);
								if (GameScreen3.getInstance().collisionMap.isBlocked(landing.tileX, landing.tileY))
								{
									// A blocked landing spot is moved 10 tiles left without
									// further checking.
									landing.tileX = (short) (landing.tileX - 10);
								}
								newPath.neighbors.add(landing);
							}
							else
							{
								newPath.tileX = Player.getPlayer().tileX;
								newPath.tileY = (short) (Player.getPlayer().tileY - 80);
								newPath.beginPhase(Player.getPlayer().tileY, 20);
								newPath.neighbors.add(new PathFollower(pt.tileX, pt.tileY, Player.getPlayer().radius, Player.getPlayer().radius));
							}
						}
						else
						{
							newPath.tileX = Player.getPlayer().tileX;
							int dx = CommonUtils.absInt(pt.tileX - Player.getPlayer().tileX);
							// For targets with smaller y, the path starts 80 rows above the player
							// only when the horizontal gap exceeds 80.
							if (dx > 80)
							{
								newPath.tileY = (short) (Player.getPlayer().tileY - 80);
							}
							newPath.beginPhase(Player.getPlayer().tileY, 80);
							SoundManager.getInstance().playCombatSound(Player.getPlayer());
							newPath.neighbors.add(new PathFollower(pt.tileX, pt.tileY, Player.getPlayer().radius, Player.getPlayer().radius));
						}
					}
					// Paths with neither a blocked side nor more than 5 rows of vertical gap go
					// straight to the waypoint with no extra phase or neighbour.
					Player.getPlayer().currentPath = newPath;
				}
			}
		}
	}

	/**
	 * flags is not read. Any running search is cancelled first, and this method waits for busy to
	 * clear so the old search thread finishes before shared keys are rebuilt.
	 */
	public static void setStartAndTarget(int flags, int x, int y)
	{
		if (searching)
		{
			searching = false;
			wakeWorker();
			while (busy)
			{
				CommonUtils.sleepQuietly(5L);
			}
		}
		pendingPoints.clear();
		short actionType = GameScreen3.getInstance().actionType;
		startX = Player.getPlayer().tileX;
		startY = Player.getPlayer().tileY;
		targetX = x;
		targetY = y;
		if (Player.getPlayer().isBlocked())
		{
			// A blocked player gets a direct path to the target, and no route search is started.
			Player.getPlayer().currentPath = new PathFollower(targetX, targetY, Player.getPlayer().radius);
		}
		else
		{
			// When tileAt returns a tile, the start moves to it and the player is given a path to
			// that tile first.
			TilePosition snapped = Player.tileAt(startX, startY);
			if (snapped != null)
			{
				startX = snapped.tileX;
				startY = snapped.tileY;
				PathFollower snapPath = new PathFollower(startX, startY, Player.getPlayer().radius);
				snapPath.beginPhase(snapPath.tileY, 80);
				snapPath.state = 3;
				snapPath.holdFlag = true;
				Player.getPlayer().currentPath = snapPath;
			}
			snapped = Player.tileAt(targetX, targetY);
			if (snapped != null)
			{
				targetX = snapped.tileX;
				targetY = snapped.tileY;
			}
			TilePosition[] startCells = GameScreen3.getInstance().collisionMap.findPath(startX, startY);
			TilePosition[] targetCells = GameScreen3.getInstance().collisionMap.findPath(targetX, targetY);
			// A shared first cell from findPath means no graph search is needed, so the two points
			// are queued as the whole route.
			if (startCells[0].equals(targetCells[0]))
			{
				pendingPoints.add(TilePosition.create(startX, startY));
				pendingPoints.add(TilePosition.create(targetX, targetY));
			}
			else
			{
				startEdgeKey = "";
				startCellKey = "";
				targetEdgeKeyB = "";
				targetEdgeKeyA = "";
				endKey = "";
				endCellKey = "";
				// Looks for a pair of tiles whose segment crosses a 4-row vertical probe through
				// the start. The start is then linked to both tiles, which puts it into the route
				// graph.
				TilePosition[] pair = GameScreen3.getInstance().collisionMap.findIntersectingPair(startX, startY - 2, startX, startY + 2);
				if (pair != null)
				{
					// Nudging x off the pair's endpoint columns keeps the start key from sharing a
					// column with either endpoint.
					if (startX == pair[0].tileX)
					{
						startX = startX + 1;
					}
					if (startX == pair[1].tileX)
					{
						startX = startX - 1;
					}
					TilePosition startA = pair[0].clone();
					TilePosition startB = pair[1].clone();
					startEdgeKey = startX + "_" + startY;
					startCellKey = startA.tileX + "_" + startA.tileY;
					GameScreen3.getInstance().linkTiles(TilePosition.create(startX, startY), startA, false);
					endKey = startX + "_" + startY;
					endCellKey = startB.tileX + "_" + startB.tileY;
					GameScreen3.getInstance().linkTiles(TilePosition.create(startX, startY), startB, false);
				}
				pair = GameScreen3.getInstance().collisionMap.findIntersectingPair(targetX, targetY - 2, targetX, targetY + 2);
				if (pair != null)
				{
					if (targetX == pair[0].tileX)
					{
						targetX = targetX + 1;
					}
					if (targetX == pair[1].tileX)
					{
						targetX = targetX - 1;
					}
					TilePosition targetA = pair[0].clone();
					TilePosition targetB = pair[1].clone();
					targetEdgeKeyA = targetA.tileX + "_" + targetA.tileY;
					startCellKey = targetX + "_" + targetY;
					GameScreen3.getInstance().linkTiles(targetA, TilePosition.create(targetX, targetY), false);
					targetEdgeKeyB = targetB.tileX + "_" + targetB.tileY;
					endCellKey = targetX + "_" + targetY;
					GameScreen3.getInstance().linkTiles(targetB, TilePosition.create(targetX, targetY), false);
				}
				startKey = startX + "_" + startY;
				targetKey = targetX + "_" + targetY;
				// searching is set only after every key is built, then the waiting thread is
				// notified.
				searching = true;
				wakeWorker();
			}
		}
	}
}
