package unnamed;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Screen that loads a level from the asset "arr_map_" plus actionType and builds its collision
 * walls, line segments, route lists, units and ambient sprites.
 */
public class GameScreen3 extends BaseScreen
{
   public long startTime;
   public short mapWidth;
   public short mapHeight;
   public short actionType;
   public ChatManager gameState;
   public Navigator collisionMap;
   public Vector lowerSegments;
   public Vector extSegments;
   public static Hashtable imageCache;
   public Hashtable routeTable;
   public Vector eventQueue2;
   public Vector diplomacyList;
   public int scrollSpeedX, boundaryCount, levelCode;
   public Vector eventQueue;
   public Vector bullets = new Vector();
   public MovingEntity2[] extraSprites;
   public MovingEntity2[] ambientSprites;
   public Vector enemyUnits;
   public BattleState battleState;
   public Vector actionQueue2 = new Vector();
   public Vector actionQueue = new Vector();
   public boolean loaded;


   /**
    * Reads the map asset in a fixed order: header, size, polygons, lines, sight values, then
    * units. Any exception sends packet type 4 if connected, and the asset is always closed. A
    * missing asset returns early with Globals.paused still true and loaded still false.
    */
   public void loadLevel()
   {
      if(this.diplomacyList.size() > 0)
      {
         // Walks backwards so that removeElementAt does not shift entries still to be visited.
         for(int index = this.diplomacyList.size() - 1; index >= 0; --index)
         {
            ((MusicTrack)this.diplomacyList.get(index)).stop();
            this.diplomacyList.removeElementAt(index);
         }
      }
      System.currentTimeMillis();
      this.startTime = CommonUtils.getAdjustedTime();
      AssetWriter file = null;

      try
      {
         Globals.paused = true;
         this.loaded = false;
         SoundManager.getInstance().pauseMusic();
         // For example, actionType 12 opens "arr_map_12".
         final String mapName = "arr_map_" + (int)this.actionType;
         file = ImageLoader.openAsset(mapName);
         if(file == null)
         {
            return;
         }

         final Vector pendingSprites = new Vector();
         // The header must be consumed first so that the size shorts that follow are read at the
         // right offset.
         this.loadHeader(file);
         this.actionQueue.clear();
         new Vector();
         this.mapWidth = file.readShort();
         this.mapHeight = file.readShort();
         final int polygonCount = file.readInt();
         // Three extra slots at the end hold the left, bottom and right border walls. With
         // polygonCount 4 the array has length 7, and the walls sit at indexes 6, 5 and 4.
         Polyline[] polygons = new Polyline[polygonCount + 3];
         // The walls reach 15 tiles into the map, and line x values are clamped to the same band.
         // With mapWidth 400, line x stays within 15..385.
         final int margin = 15;
         // three extra walls close off the map edges
         polygons[polygonCount + 3 - 1] = this.buildQuad(-50, -50, margin, this.mapHeight + 50);
         polygons[polygonCount + 3 - 2] = this.buildQuad(-50, this.mapHeight - margin, this.mapWidth + 50, this.mapHeight + 50);
         polygons[polygonCount + 3 - 3] = this.buildQuad(this.mapWidth - margin, -50, this.mapWidth + 50, this.mapHeight + 50);

         for(int i = 0; i < polygonCount; ++i)
         {
            polygons[i] = new Polyline();
            polygons[i].segments = new TilePosition[file.readInt()];

            for(int j = 0; j < polygons[i].segments.length; ++j)
            {
               polygons[i].segments[j] = new TilePosition();
               short pointX = file.readShort();
               short pointY = file.readShort();
               polygons[i].segments[j].set(pointX, pointY);
               // track the bounding box of the polygon
               if(j == 0)
               {
                  // The first point seeds both bounds. originX/originY track the minimum and
                  // extentX/extentY the maximum.
                  polygons[i].extentX = polygons[i].segments[j].tileX;
                  polygons[i].originX = polygons[i].segments[j].tileX;
                  polygons[i].extentY = polygons[i].segments[j].tileY;
                  polygons[i].originY = polygons[i].segments[j].tileY;
               }
               else
               {
                  if(polygons[i].segments[j].tileX < polygons[i].originX)
                  {
                     polygons[i].originX = polygons[i].segments[j].tileX;
                  }

                  if(polygons[i].segments[j].tileX > polygons[i].extentX)
                  {
                     polygons[i].extentX = polygons[i].segments[j].tileX;
                  }

                  if(polygons[i].segments[j].tileY < polygons[i].originY)
                  {
                     polygons[i].originY = polygons[i].segments[j].tileY;
                  }

                  if(polygons[i].segments[j].tileY > polygons[i].extentY)
                  {
                     polygons[i].extentY = polygons[i].segments[j].tileY;
                  }
               }
            }
         }

         // The Navigator is built only after every slot, including the border walls, is filled.
         this.collisionMap = new Navigator(polygons);
         final int lineCount = file.readShort();
         FlaggedOption[] lines = new FlaggedOption[lineCount];

         Vector plainLines = new Vector();
         Vector flaggedLines = new Vector();
         this.routeTable.clear();
         int pointCount;
         for(int i = 0; i < lineCount; ++i)
         {
            lines[i] = new FlaggedOption();
            boolean flagged = file.readBoolean();
            if((lines[i].enabled = flagged))
            {
               flaggedLines.add(lines[i]);
            }
            else
            {
               plainLines.add(lines[i]);
            }

            // Later steps read only segments[0] and segments[1], so each line needs at least two
            // points. Fewer throws and ends the load through the catch below.
            pointCount = file.readShort();
            lines[i].segments = new TilePosition[pointCount];

            for(int k = 0; k < lines[i].segments.length; ++k)
            {
               lines[i].segments[k] = new TilePosition();
               short pointX = file.readShort();
               short pointY = file.readShort();
               lines[i].segments[k].set(pointX, pointY);
               // Only x is clamped; y is kept as read.
               if(lines[i].segments[k].tileX < margin)
               {
                  lines[i].segments[k].tileX = margin;
               }

               if(lines[i].segments[k].tileX > this.mapWidth - margin)
               {
                  lines[i].segments[k].tileX = (short)(this.mapWidth - margin);
               }
            }

            // order the two end points by y
            if(lines[i].segments[0].tileY > lines[i].segments[1].tileY)
            {
               TilePosition swp = lines[i].segments[1];
               lines[i].segments[1] = lines[i].segments[0];
               lines[i].segments[0] = swp;
            }
         }

         this.extSegments.clear();

         // Flagged lines become two-point segments ordered left to right by x. They share the
         // TilePosition objects of the lines rather than copies.
         for(int i = 0; i < flaggedLines.size(); ++i)
         {
            FlaggedOption seg1 = (FlaggedOption)flaggedLines.get(i);
            Polyline y = new Polyline();
            y.segments = new TilePosition[2];
            if(seg1.segments[0].tileX > seg1.segments[1].tileX)
            {
               y.segments[0] = seg1.segments[1];
               y.segments[1] = seg1.segments[0];
            }
            else
            {
               y.segments[0] = seg1.segments[0];
               y.segments[1] = seg1.segments[1];
            }

            this.extSegments.add(y);
         }

         // Tracks the x range of all non-flagged lines, including ones dropped later. With no such
         // lines, minX stays MAX_VALUE and maxX MIN_VALUE, so every zone edge below is clamped to
         // Short.MIN_VALUE.
         short minX = Short.MAX_VALUE;
         short maxX = Short.MIN_VALUE;
         this.eventQueue2.clear();

         for(int i = 0; i < lineCount; ++i)
         {
            if(!lines[i].enabled)
            {
               if(lines[i].segments[0].tileX < minX)
               {
                  minX = lines[i].segments[0].tileX;
               }

               if(lines[i].segments[1].tileX < minX)
               {
                  minX = lines[i].segments[1].tileX;
               }

               if(lines[i].segments[0].tileX > maxX)
               {
                  maxX = lines[i].segments[0].tileX;
               }

               if(lines[i].segments[1].tileX > maxX)
               {
                  maxX = lines[i].segments[1].tileX;
               }

               // Clones let the end points be moved to a free tile for the sight test without
               // changing the stored line. Linking uses the stored end points.
               TilePosition p1 = lines[i].segments[0].clone();
               TilePosition p2 = lines[i].segments[1].clone();
               if(getInstance().collisionMap.isBlocked(p1.tileX, p1.tileY))
               {
                  p1 = getInstance().collisionMap.freeTileNear(p1.tileX, p1.tileY);
               }

               if(getInstance().collisionMap.isBlocked(p2.tileX, p2.tileY))
               {
                  p2 = getInstance().collisionMap.freeTileNear(p2.tileX, p2.tileY);
               }

               // A line is linked only when its ends cannot see each other. A vertical line also
               // needs x at least 2 tiles inside the margin; with mapWidth 400 that is 17..383.
               // Other lines are dropped from plainLines and get no lower segment.
               if(!this.collisionMap.hasLineOfSight(p1, p2) && (p1.tileX != p2.tileX ||
                       p1.tileX >= margin + 2 && p1.tileX <= this.mapWidth - margin - 2))
               {
                  // long vertical lines are linked in one direction only
                  if(CommonUtils.absInt(lines[i].segments[0].tileY - lines[i].segments[1].tileY) > 80)
                  {
                     if(lines[i].segments[0].tileY > lines[i].segments[1].tileY)
                     {
                        this.linkTiles(lines[i].segments[1], lines[i].segments[0], true);
                     }
                     else
                     {
                        this.linkTiles(lines[i].segments[0], lines[i].segments[1], true);
                     }
                  }
                  else
                  {
                     this.linkTiles(lines[i].segments[0], lines[i].segments[1], true);
                     this.linkTiles(lines[i].segments[1], lines[i].segments[0], true);
                  }
               }
               else
               {
                  plainLines.remove(lines[i]);
               }
            }
         }

         TilePosition origin;
         // For origins not visible from any zone, waypoints straight below them (same x, larger y)
         // are dropped. The loop walks backwards for safe removal.
         for(String input : (Set<String>)this.routeTable.keySet())
         {
            origin = TilePosition.parse(input);
            if(!this.collisionMap.isVisibleFromAny(origin.tileX, origin.tileY))
            {
               for(int j = ((RouteEntry)this.routeTable.get(input)).waypoints.size() - 1; j >= 0; --j)
               {
                  TilePosition target = TilePosition.parse((String)((RouteEntry)this.routeTable.get(input)).waypoints.get(j));
                  if(origin.tileX == target.tileX && target.tileY > origin.tileY)
                  {
                     ((RouteEntry)this.routeTable.get(input)).waypoints.removeElementAt(j);
                  }
               }
            }
         }

         // The derived lists are rebuilt after pruning, so they match the pruned waypoints. For
         // waypoints [a,b,c]: reversed is [c,b,a], rotated is [b,c,a] and rotatedReversed is
         // [b,a,c]. The sorted lists use String order, which compares characters, not numbers.
         for(String input : (Set<String>)this.routeTable.keySet())
         {
            ((RouteEntry)this.routeTable.get(input)).reversed = new Vector();
            ((RouteEntry)this.routeTable.get(input)).rotated = new Vector();
            ((RouteEntry)this.routeTable.get(input)).rotatedReversed = new Vector();
            ((RouteEntry)this.routeTable.get(input)).sortedAsc = new Vector();
            ((RouteEntry)this.routeTable.get(input)).sortedDesc = new Vector();
            ((RouteEntry)this.routeTable.get(input)).sortedAsc.addAll(((RouteEntry)this.routeTable.get(input)).waypoints);
            ((RouteEntry)this.routeTable.get(input)).sortedDesc.addAll(((RouteEntry)this.routeTable.get(input)).waypoints);
            Collections.sort(((RouteEntry)this.routeTable.get(input)).sortedAsc);
            Collections.sort(((RouteEntry)this.routeTable.get(input)).sortedDesc, Collections.reverseOrder());

            for(int j = ((RouteEntry)this.routeTable.get(input)).waypoints.size() - 1; j >= 0; --j)
            {
               ((RouteEntry)this.routeTable.get(input)).reversed.add((String)((RouteEntry)this.routeTable.get(input)).waypoints.get(j));
            }

            // the rotated lists move their first entry to the end
            ((RouteEntry)this.routeTable.get(input)).rotated.addAll(((RouteEntry)this.routeTable.get(input)).waypoints);
            if(((RouteEntry)this.routeTable.get(input)).rotated.size() > 0)
            {
               final String temp = (String)((RouteEntry)this.routeTable.get(input)).rotated.get(0);
               ((RouteEntry)this.routeTable.get(input)).rotated.removeElementAt(0);
               ((RouteEntry)this.routeTable.get(input)).rotated.add(temp);
            }

            ((RouteEntry)this.routeTable.get(input)).rotatedReversed.addAll(((RouteEntry)this.routeTable.get(input)).reversed);
            if(((RouteEntry)this.routeTable.get(input)).rotatedReversed.size() > 0)
            {
               final String z = (String)((RouteEntry)this.routeTable.get(input)).rotatedReversed.get(0);
               ((RouteEntry)this.routeTable.get(input)).rotatedReversed.removeElementAt(0);
               ((RouteEntry)this.routeTable.get(input)).rotatedReversed.add(z);
            }
         }

         // Only plain lines that survived the sight test become lower segments, again ordered by
         // x.
         this.lowerSegments.clear();

         for(int i = 0; i < plainLines.size(); ++i)
         {
            Polyline line = (FlaggedOption)plainLines.get(i);
            Polyline y = new Polyline();
            y.segments = new TilePosition[2];
            if(line.segments[0].tileX > line.segments[1].tileX)
            {
               y.segments[0] = line.segments[1];
               y.segments[1] = line.segments[0];
            }
            else
            {
               y.segments[0] = line.segments[0];
               y.segments[1] = line.segments[1];
            }

            this.lowerSegments.add(y);
         }

         // An origin not blocked in any zone that has a waypoint straight below gets a ledge three
         // tiles wide at its own y. Origin (50,30) gives (49,30)-(51,30). The break keeps it to
         // one ledge per origin.
         for(String input : (Set<String>)this.routeTable.keySet())
         {
            origin = TilePosition.parse(input);
            if(!this.collisionMap.isBlockedAny(origin.tileX, origin.tileY))
            {
               for(int i = 0; i < ((RouteEntry)this.routeTable.get(input)).waypoints.size(); ++i)
               {
                  TilePosition waypoint = TilePosition.parse((String)((RouteEntry)this.routeTable.get(input)).waypoints.get(i));
                  if(origin.tileX == waypoint.tileX && waypoint.tileY > origin.tileY)
                  {
                     Polyline ledge = new Polyline();
                     ledge.segments = new TilePosition[2];
                     ledge.segments[0] = TilePosition.of(origin.tileX - 1, origin.tileY);
                     ledge.segments[1] = TilePosition.of(origin.tileX + 1, origin.tileY);
                     getInstance().extSegments.add(ledge);
                     break;
                  }
               }
            }
         }

         int edgeY;
         if(this.collisionMap.zones != null)
         {
            // keep one horizontal edge per zone, the one with the smallest y, clamped to the line range
            for(int i = 0; i < this.collisionMap.zones.length; ++i)
            {
               Polyline edge = null;
               edgeY = Integer.MAX_VALUE;

               for(int k = 0; k < this.collisionMap.zones[i].segments.length - 1; ++k)
               {
                  final TilePosition p1 = this.collisionMap.zones[i].segments[k];
                  final TilePosition p2 = this.collisionMap.zones[i].segments[k + 1];
                  int startY = p1.tileY;
                  // Only consecutive points with equal y count as a horizontal edge. A zone
                  // without one adds nothing. A later edge replaces the kept one only at a
                  // strictly smaller y, so each zone adds at most one edge.
                  if(p2.tileY == startY)
                  {
                     if(edge == null)
                     {
                        edgeY = p2.tileY;
                        edge = new Polyline();
                        edge.segments = new TilePosition[2];
                        edge.segments[0] = TilePosition.of(p1.tileX, p1.tileY);
                        edge.segments[1] = TilePosition.of(p2.tileX, p2.tileY);
                        if(edge.segments[0].tileX < minX)
                        {
                           edge.segments[0].tileX = minX;
                        }

                        if(edge.segments[0].tileX > maxX)
                        {
                           edge.segments[0].tileX = maxX;
                        }

                        if(edge.segments[1].tileX < minX)
                        {
                           edge.segments[1].tileX = minX;
                        }

                        if(edge.segments[1].tileX > maxX)
                        {
                           edge.segments[1].tileX = maxX;
                        }

                        this.extSegments.add(edge);
                     }
                     else if(p1.tileY < edgeY)
                     {
                        this.extSegments.remove(edge);
                        edgeY = p2.tileY;
                        edge = new Polyline();
                        edge.segments = new TilePosition[2];
                        edge.segments[0] = TilePosition.of(p1.tileX, p1.tileY);
                        edge.segments[1] = TilePosition.of(p2.tileX, p2.tileY);
                        if(edge.segments[0].tileX < minX)
                        {
                           edge.segments[0].tileX = minX;
                        }

                        if(edge.segments[0].tileX > maxX)
                        {
                           edge.segments[0].tileX = maxX;
                        }

                        if(edge.segments[1].tileX < minX)
                        {
                           edge.segments[1].tileX = minX;
                        }

                        if(edge.segments[1].tileX > maxX)
                        {
                           edge.segments[1].tileX = maxX;
                        }

                        this.extSegments.add(edge);
                     }
                  }
               }
            }
         }

         // Sorted only after ledges and zone edges are added, so every entry is in comparator
         // order.
         Collections.sort(this.extSegments, Polyline.comparator);
         // These values must still be read so that the unit data after them starts at the right
         // offset.
         final short rawRearSights = file.readShort();

         for(int x = 0; x < rawRearSights; ++x)
         {
            final short sightCone = file.readShort();
         }

         this.actionQueue2.removeAllElements();
         final short rawUnits = file.readShort();
         Vector specialIndices = new Vector();
         int remainingOfType = 0;
         Short enemyTypeDefinition = null;

         // units come in groups, each group headed by its type and size
         for(int i = 0; i < rawUnits; ++i)
         {
            // A group header is a type short then a count short. A count of 0 makes the next unit
            // read a new header. A negative count never reaches 0, so all remaining units keep
            // that type. Each unit after the header is 5 bytes: heading, offset and delay.
            if(remainingOfType == 0)
            {
               enemyTypeDefinition = new Short(file.readShort());
               // Each group type is queued once, even if the same type appears in several groups.
               this.actionQueue.addElement(enemyTypeDefinition);
               remainingOfType = file.readShort();
            }

            MapUnit unit = new MapUnit(enemyTypeDefinition.shortValue());
            unit.heading = unit.savedHeading = file.readShort();
            unit.positionOffset = file.readShort();
            unit.actionDelay = file.readByte();
            // Type 303 units are not queued as units; each adds one extra sprite below.
            if(unit.typeId == 303)
            {
               specialIndices.add(Short.valueOf(unit.typeId));
            }
            else
            {
               this.actionQueue2.addElement(unit);
            }

            if(remainingOfType > 0)
            {
               --remainingOfType;
            }
         }

         Item currentItem = null;
         // Set before sprites and units are reset, so a failure after this point leaves loaded
         // true.
         this.loaded = true;
         // The old tree sprites move to the static cache, and a fresh table takes their place for
         // this level.
         imageCache = ObjectIconCache.treeSprites;
         ObjectIconCache.treeSprites = new Hashtable();

         PacketData packet;
         for(int x = pendingSprites.size() - 1; x >= 0; --x)
         {
            packet = (PacketData)pendingSprites.remove(x);
            this.cacheSprite(packet.dataLength, packet.data);
            packet.data = null;
         }

         for(int x = 0; x < this.enemyUnits.size(); ++x)
         {
            ((Monster)this.enemyUnits.get(x)).resetPosition();
         }

         for(int x = 0; x < this.eventQueue.size(); ++x)
         {
            ((GroundItem)this.eventQueue.get(x)).refresh();
         }

         this.extraSprites = null;
         this.ambientSprites = null;
         currentItem = getCurrentItem();
         // Only modes 5 to 8 create ambient sprites; other modes leave the array null. In mode 5,
         // x = 0, 30, 60 get id 191, x = 15, 45, 75 get 192, and the rest 190. Modes 6 and 7 vary
         // every eighth sprite, and mode 8 also picks each id at random.
         switch(currentItem.mode)
         {
         case 5:
            this.ambientSprites = new MovingEntity2[90];

            for(int x = 0; x < this.ambientSprites.length; ++x)
            {
               int a1 = 190;
               if(x % 30 == 0)
               {
                  a1 = 191;
               }
               else if(x % 15 == 0)
               {
                  a1 = 192;
               }

               this.ambientSprites[x] = new MovingEntity2(a1, 4, 1, 5, x, this.ambientSprites.length, this.mapWidth, this.mapHeight);
            }
            break;
         case 6:
            this.ambientSprites = new MovingEntity2[100];

            for(int x = 0; x < 100; ++x)
            {
               if(x % 8 == 0)
               {
                  this.ambientSprites[x] = new MovingEntity2(19, 0, 3, 9, x, 100, this.mapWidth, this.mapHeight);
               }
               else
               {
                  this.ambientSprites[x] = new MovingEntity2(18, 0, 3, 9, x, 100, this.mapWidth, this.mapHeight);
               }
            }
            break;
         case 7:
            this.ambientSprites = new MovingEntity2[80];

            for(int x = 0; x < 80; ++x)
            {
               if(x % 8 == 0)
               {
                  this.ambientSprites[x] = new MovingEntity2(17, 0, 3, 9, x, 80, this.mapWidth, this.mapHeight);
               }
               else
               {
                  this.ambientSprites[x] = new MovingEntity2(16, 0, 3, 9, x, 80, this.mapWidth, this.mapHeight);
               }
            }
            break;
         case 8:
            this.ambientSprites = new MovingEntity2[150];

            for(int x = 0; x < 150; ++x)
            {
               if(x % 8 == 0)
               {
                  short res3 = 19;
                  if(CommonUtils.randomBoolean())
                  {
                     res3 = 18;
                  }

                  this.ambientSprites[x] = new MovingEntity2(res3, 0, 3, 9, x, 150, this.mapWidth, this.mapHeight);
               }
               else
               {
                  short res3 = 17;
                  if(CommonUtils.randomBoolean())
                  {
                     res3 = 16;
                  }

                  this.ambientSprites[x] = new MovingEntity2(res3, 0, 3, 9, x, 150, this.mapWidth, this.mapHeight);
               }
            }
         }

         // Adds one sprite per type-303 unit, after any sprites already held.
         if(specialIndices.size() > 0)
         {
            MovingEntity2[] result = null;
            if(this.extraSprites == null)
            {
               result = new MovingEntity2[specialIndices.size()];

               for(int i5 = 0; i5 < specialIndices.size(); ++i5)
               {
                  result[i5] = new MovingEntity2(1, 3, 0, 0, i5, 0, this.mapWidth, this.mapHeight);
               }
            }
            else
            {
               result = new MovingEntity2[specialIndices.size() + this.extraSprites.length];

               for(int i5 = 0; i5 < this.extraSprites.length; ++i5)
               {
                  result[i5] = this.extraSprites[i5];
               }

               for(int i5 = 0; i5 < specialIndices.size(); ++i5)
               {
                  result[i5 + this.extraSprites.length] = new MovingEntity2(3, 3, 0, 0, i5, this.extraSprites.length, this.mapWidth, this.mapHeight);
               }
            }

            this.extraSprites = result;
         }

         // Runs after all segments, units and sprites are in place.
         this.rebuildLayout();
         if(this.battleState == null)
         {
            this.battleState = new BattleState(this);
         }

         // The level is marked ready and unpaused only after everything above has succeeded.
         this.battleState.ready = true;
         Globals.paused = false;
         SoundManager.getInstance().setMusicEnabled(false);
         // Bullets carry over into a level whose item typeCode is 19.
         if(getInstance().getCurrentItem().typeCode != 19)
         {
            this.bullets.clear();
         }
      }
      catch(Exception ex)
      {
         // A failure while reporting is ignored. The screen stays paused when the load fails.
         try
         {
            Packet.createPacket((byte)4).sendIfConnected();
         }
         catch(Exception e)
         {
         }
      }
      finally
      {
         // Runs on every path. On the early return the asset is null and nothing is closed.
         if(file != null)
         {
            try
            {
               file.close();
            }
            catch(Exception e)
            {
            }
         }

      }

   }

}
