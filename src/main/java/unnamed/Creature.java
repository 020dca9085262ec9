/*
 * Models a moving game object whose path, companion spawns and damage popup all follow the
 * unit-type record picked by its type number. The constructor turns the record's movementType into
 * a behavior code, builds scripted queue paths, and adds rings or fans of child Creatures to the
 * caller's siblings list. For homing types it also runs step forty times ahead to fill the trail.
 * Per tick, step moves the creature: first through queued points, then toward focus (or goal when
 * focus is null), recording the previous spot in spawnX/spawnY. updateArrival then tests the
 * current destination, clears focus to start the goal stage, and posts an EffectSprite while fired
 * is false; draw renders trail and sprite from the state the other two leave behind.
 */
package unnamed;

import java.util.Vector;

public class Creature extends Entity {

    /**
     * Angle from the current destination to target, set each homing step and by avoidanceOffset;
     * used as the sprite angle for homing types.
     */
    public int aimAngle;
    /**
     * Set when updateArrival sees a hit or a runaway distance; cleared again when that hit only
     * ended the focus stage.
     */
    public boolean arrived;
    /**
     * Behavior code chosen in the constructor: movementType, except that types 1 and 8 pick a
     * random code. Values -1 and -2 select the steering branch of step.
     */
    public int behavior;
    /**
     * Hold positions for movementType 11; updateArrival swaps them in as the queue when the focus
     * point is reached.
     */
    public Vector childPoints;
    /**
     * Intermediate destination that step and updateArrival prefer over goal; clearing it in
     * updateArrival starts the move toward goal.
     */
    public Entity focus;
    /**
     * Rotation in degrees advanced by the unit type's spin each step and wrapped to 0; drawn
     * instead of the motion angle when the type asks for it.
     */
    public int heading;
    /**
     * Spawn tile kept as the anchor that homing aim and sprite offsets are measured from.
     */
    public TilePosition target;
    public Entity goal;
    /**
     * Scripted positions consumed one per step before any free movement happens; each entry pins
     * the creature to that spot for one tick.
     */
    public Vector queue;
    /**
     * Resting point for movementType 21, where draw places the parent shape's effects once focus
     * is cleared.
     */
    public TilePosition home;
    /**
     * Positions visited, newest last; draw walks it backwards to place trail frames.
     */
    public Vector trail;
    /**
     * Caller-owned list that receives every child this creature spawns, both in the constructor
     * and on arrival.
     */
    public Vector siblings;
    /**
     * Caller-owned list that receives popups whose receiver is not a Player.
     */
    public Vector sharedList;
    public int speed;
    /**
     * Counts steps; after 15 each extra step adds one to the move speed.
     */
    public int frameTick;
    /**
     * Goal passed to the constructor, kept even after goal is replaced; movementType 17 arrival
     * children head for it.
     */
    public Entity origin;
    /**
     * Popup amount; zero or negative means updateArrival never posts a popup.
     */
    public int damage;
    /**
     * A value of 1 places popups at the destination centre and marks them centered, instead of at
     * its tile position.
     */
    public int mode;
    /**
     * Arrival countdown: while positive, updateArrival decrements it instead of testing positions.
     */
    public int delay;
    /**
     * Current column in the unit type's flags rows. It starts at -1 so the first step makes it 0.
     */
    public byte pathIndex;
    /**
     * Children skip the spawning branches of the constructor, so spawning never recurses more than
     * one level.
     */
    public boolean isChild;
    /**
     * Speed bonus added to speed in step; grows per step for behaviors 2 and 3 and for homing
     * types, capped at 50.
     */
    public int idleTime;
    /**
     * aimAngle kept from the constructor's forty-step pre-run, given to avoidanceOffset in draw as
     * the previous angle.
     */
    public int prevAim;
    /**
     * Draw-call counter capped at Byte.MAX_VALUE; movementType 24 uses it to play its trail frames
     * once.
     */
    public byte stepIndex;
    /**
     * Steps taken; homing placement only happens while it is at most 1, and draw uses it as an
     * index into trail.
     */
    public int stepCount;
    public Player owner;
    /**
     * Set once a popup is posted so that the three posting paths in updateArrival add it only
     * once.
     */
    public boolean fired;
    /**
     * Steering heading in degrees for behaviors -1 and -2, turned gradually toward the destination
     * by step.
     */
    public int facing;
    public Player parentShape;
    /**
     * Horizontal shift added to the destination X in every move and hit test; behavior 3 drop
     * children get a random one.
     */
    public int offset;
    /**
     * Queue point popped by the latest step, or null when the step moved freely; isWaiting reads
     * it.
     */
    public Point2 waypoint;
    /**
     * At construction the spawn point; from the first step on, the position before the latest
     * move, which draw and the overshoot test use.
     */
    public int spawnY;
    public int spawnX;
    public short type;

    /**
     * Sets up a new creature at (startX, startY) aimed at goal. For non-children it also fills
     * siblings with companion Creatures, according to behavior and movementType. goal must be
     * non-null, because its tile is read before any branch. The created children get isChild true,
     * except in movementType 17 arrival, so the ones built here do not spawn further children.
     */
    public Creature(int typeId, int startX, int startY, Entity goal, int damage, int mode, boolean isChild,
            Vector siblings, Vector sharedList) {
        this.target = TilePosition.create(startX, startY);
        this.heading = 0;
        this.queue = new Vector();
        this.trail = new Vector();
        this.pathIndex = (byte) -1;
        this.stepIndex = (byte) -1;
        this.home = TilePosition.create(startX, startY);
        this.childPoints = new Vector();
        this.siblings = siblings;
        this.sharedList = sharedList;
        this.isChild = isChild;
        this.type = (short) typeId;
        this.goal = goal;
        this.origin = goal;
        this.damage = damage;
        this.mode = mode;
        this.spawnX = startX;
        this.spawnY = startY;
        // The speed comes from the shared unit-type record; later branches may add to it on this
        // instance only.
        this.speed = this.getUnitType().baseSpeed;

        int kind;
        // Types 1 and 8 repeat the pick while it returns 0, so 0 is never kept as the behavior.
        if (this.getUnitType().movementType == 1) {
            do {
                kind = CommonUtils.pickRandom(new int[]{0, -1, -2});
            } while (kind == 0);
        } else if (this.getUnitType().movementType == 8) {
            do {
                kind = CommonUtils.pickRandom(new int[]{0, 6, 7});
            } while (kind == 0);
        } else {
            kind = this.getUnitType().movementType;
        }

        this.behavior = kind;
        // Start coordinates are kept as shorts. The homing reset at the end restores these exact
        // values.
        short startPosX = (short) startX;
        this.tileX = startPosX;
        short startPosY = (short) startY;
        this.tileY = startPosY;
        // The offset to the goal decides the side-dependent branches below; angle is its direction
        // in degrees, where 90 means dy is positive.
        int dx = goal.tileX - startX;
        int dy = goal.tileY - startY;
        int angle = angleBetween(dx, dy);
        // Twenty queued points, during which step ignores their coordinates and keeps the creature
        // 80 above its owner. owner has to be set before the first step.
        if (this.behavior == 25) {
            for (int i = 0; i < 20; ++i) {
                this.queue.add(new Point2(startX, startY, true));
            }
        } else if (this.behavior == 3 && !isChild) {
            short goalX = goal.tileX;
            int spread = this.getUnitType().angleStep;
            this.spawnX = goalX > startX ? goalX - spread : goalX + spread;
            int dropY = this.spawnY = goal.tileY - 200 - CommonUtils.randomBelow(200);
            this.moveTo(this.spawnX, dropY);
        } else {
            // The real goal becomes focus and a fresh Player at the start becomes goal. The
            // creature first heads for the target; once updateArrival clears focus, it returns to
            // where it started.
            if (this.behavior == 10) {
                this.focus = goal;
                Player pivot = new Player();
                this.goal = pivot;
                pivot.tileX = startPosX;
                pivot.tileY = startPosY;
            } else if (this.behavior != -1 && this.behavior != -2) {
                Vector arc;
                // Behavior 7 first traces an arc around the midpoint between the start and the
                // first circle point. It then traces a circle of the unit's radius around the
                // start, stepping speed degrees per point. For example, speed 10 with the goal to
                // the right gives circle angles 305 down to 55, which is 26 points.
                if (this.behavior == 7) {
                    int radius = this.getUnitType().radius;
                    arc = new Vector();
                    if (goal.tileX > startX) {
                        for (int a = 305; a > 45; a -= this.speed) {
                            Point2 point = CommonUtils.rotateAround(new Point2(startX, startY),
                                    new Point2(startX + radius, startY), a);
                            this.queue.addElement(point);
                        }

                        // The first queued circle point fixes the centre of the lead-in arc; the
                        // absolute halves keep that centre on the goal's side of the start.
                        TilePosition first = (Point2) this.queue.firstElement();
                        Point2 center = new Point2(
                                CommonUtils.absInt(first.tileX - startX) / 2 + startX,
                                CommonUtils.absInt(first.tileY - startY) / 2 + startY);

                        for (int a = 360; a > 180; a -= this.speed) {
                            arc.add(CommonUtils.rotateAround(center, new Point2(startX, startY), a));
                        }
                    } else {
                        for (int a = 225; a < 485; a += this.speed) {
                            Point2 point = CommonUtils.rotateAround(new Point2(startX, startY),
                                    new Point2(startX + radius, startY), a);
                            this.queue.addElement(point);
                        }

                        TilePosition first = (Point2) this.queue.firstElement();
                        Point2 center = new Point2(startX - CommonUtils.absInt(first.tileX - startX) / 2,
                                CommonUtils.absInt(first.tileY - startY) / 2 + startY);

                        for (int a = 0; a < 180; a += this.speed) {
                            arc.add(CommonUtils.rotateAround(center, new Point2(startX, startY), a));
                        }
                    }

                    // The arc is placed ahead of the circle points, so the queue plays the arc
                    // first.
                    arc.addAll(this.queue);
                    this.queue = arc;
                } else if (this.behavior == 6) {
                    int radius = this.getUnitType().radius;
                    arc = new Vector();
                    if (goal.tileX > startX) {
                        for (int a = 45; a < 305; a += this.speed) {
                            Point2 point = CommonUtils.rotateAround(new Point2(startX, startY),
                                    new Point2(startX + radius, startY), a);
                            this.queue.addElement(point);
                        }

                        TilePosition first = (Point2) this.queue.firstElement();
                        Point2 center = new Point2(
                                CommonUtils.absInt(first.tileX - startX) / 2 + startX,
                                startY - CommonUtils.absInt(first.tileY - startY) / 2);

                        for (int a = 180; a < 360; a += this.speed) {
                            arc.add(CommonUtils.rotateAround(center, first, a));
                        }
                    } else {
                        for (int a = 135; a > -135; a -= this.speed) {
                            Point2 point = CommonUtils.rotateAround(new Point2(startX, startY),
                                    new Point2(startX + radius, startY), a);
                            this.queue.addElement(point);
                        }

                        TilePosition first = (Point2) this.queue.firstElement();
                        Point2 center = new Point2(startX - CommonUtils.absInt(first.tileX - startX) / 2,
                                startY - CommonUtils.absInt(first.tileY - startY) / 2);

                        for (int a = 180; a > 0; a -= this.speed) {
                            arc.add(CommonUtils.rotateAround(center, first, a));
                        }
                    }

                    arc.addAll(this.queue);
                    this.queue = arc;
                } else if (this.behavior == 2) {
                    this.focus = new Point2(startX, startY - this.getUnitType().radius);
                }
            } else {
                // The initial steering heading for behaviors -1 and -2, picked from two mirrored
                // angles by comparing dx and dy.
                this.facing = dx > dy ? angleBetween(dx, -dy) : angleBetween(-dx, dy);
                // A pivot Player 100 above (-1) or below (-2) the start row at the goal's X
                // becomes focus, so the steered path bows out before reaching the goal.
                Player pivot = new Player();
                this.focus = pivot;
                if (this.behavior == -1) {
                    pivot.moveTo(goal.tileX, startY - 100);
                    // For an angle in [90, 270), meaning the goal is mostly to the left, the pivot
                    // and the starting heading flip to the opposite side.
                    if (angle >= 90 && angle < 270) {
                        this.facing = dx > dy
                                ? angleBetween(-dx, dy)
                                : angleBetween(dx, -dy);
                        this.focus.moveTo(goal.tileX, startY + 100);
                    }
                } else if (this.behavior == -2) {
                    pivot.moveTo(goal.tileX, startY + 100);
                    if (angle >= 90 && angle < 270) {
                        this.facing = dx > dy
                                ? angleBetween(-dx, dy)
                                : angleBetween(dx, -dy);
                        this.focus.moveTo(goal.tileX, startY - 100);
                    }
                }
            }
        }

        // Collects children that need later adjustment or that get added to siblings in one call.
        Vector spawned = new Vector();
        if (!isChild) {
            // Behavior 13 makes radius children at the goal, each with damage -1 so they post no
            // popup. Even and odd children alternate right and left: each rises to a random bend
            // 30 to 70 away, then drops to an end 50 to 150 below the bend.
            if (this.behavior == 13) {
                for (int i = 0; i < this.getUnitType().radius; ++i) {
                    TilePosition center = new Point2(goal.tileX, goal.tileY);
                    Creature child = new Creature(typeId, center.tileX, center.tileY, goal, -1, 0, true,
                            siblings, sharedList);
                    // A random starting frame column, which step leaves unchanged for behavior 13,
                    // so the children animate out of step with each other.
                    child.pathIndex = (byte) CommonUtils.randomBelow(this.getUnitType().flags[0].length);
                    Point2 end;
                    if (i % 2 == 0) {
                        Point2 bend = new Point2(CommonUtils.randomInRange(30, 70) + center.tileX,
                                center.tileY - CommonUtils.randomInRange(30, 70));
                        child.focus = bend;
                        end = new Point2(CommonUtils.randomInRange(40, 80) + bend.tileX,
                                CommonUtils.randomInRange(50, 150) + child.focus.tileY);
                    } else {
                        Point2 bend = new Point2(center.tileX - CommonUtils.randomInRange(30, 70),
                                center.tileY - CommonUtils.randomInRange(30, 70));
                        child.focus = bend;
                        end = new Point2(bend.tileX - CommonUtils.randomInRange(40, 80),
                                CommonUtils.randomInRange(50, 150) + child.focus.tileY);
                    }
                    child.goal = end;
                    spawned.add(child);
                }
                siblings.addAll(spawned);
            } else if (this.behavior == 3) {
                int count = this.getUnitType().radius;
                if (this.getUnitType().radius == 0) {
                    count = CommonUtils.randomInRange(5, 8);
                }

                for (int i = 0; i < count; ++i) {
                    int spreadX = CommonUtils.randomBelow(100) - 50;
                    TilePosition drop = new Point2(goal.tileX + spreadX,
                            goal.tileY - 200 - CommonUtils.randomBelow(200));
                    Creature child = new Creature(
                            typeId,
                            (goal.tileX > startX
                                    ? -this.getUnitType().angleStep : this.getUnitType().angleStep) + drop.tileX,
                            drop.tileY,
                            goal, damage, mode, true, siblings, sharedList);
                    child.offset = spreadX;
                    siblings.add(child);
                }
            } else if (this.behavior == 16) {
                if (this.getUnitType().angleStep == 0) {
                    this.getUnitType().angleStep = 30;
                }

                for (int a = 0; a < 360; a += this.getUnitType().angleStep) {
                    TilePosition center = new Point2(startX, startY);
                    Point2 point = CommonUtils.rotateAround(center,
                            new Point2(center.tileX + this.getUnitType().radius, center.tileY), a);
                    Creature child = new Creature(typeId, center.tileX, center.tileY, point, damage, mode, true,
                            siblings, sharedList);
                    child.isChild = true;
                    // Small random speed bonuses spread the children out along their rays.
                    child.speed = CommonUtils.randomBelow(5) + child.speed;
                    siblings.add(child);
                    spawned.add(child);
                }

                // Pause points keep the parent still for 10 to 50 steps and each child for 10 to
                // 40, since each point holds one step. The burst therefore leaves in staggered
                // order.
                int pauseCount = CommonUtils.randomInRange(10, 50);
                this.speed = CommonUtils.randomBelow(5) + this.speed;

                for (int i = 0; i < pauseCount; ++i) {
                    this.queue.add(new Point2(startX, startY, false));
                }

                for (int i = 0; i < spawned.size(); ++i) {
                    int childPause = CommonUtils.randomInRange(10, 40);

                    for (int j = 0; j < childPause; ++j) {
                        Creature child = (Creature) spawned.get(i);
                        child.queue.add(new Point2(child.tileX, child.tileY, false));
                    }
                }
            } else if (this.getUnitType().movementType == 11) {
                int count = 0;

                for (int a = 0; a < 360; a += this.getUnitType().angleStep) {
                    if (++count != 4) {
                        TilePosition center = new Point2(goal.tileX, goal.tileY);
                        int edgeX = CommonUtils.randomBelow(100) + (center.tileX + this.getUnitType().radius);
                        TilePosition point = CommonUtils.rotateAround(center, new Point2(edgeX, center.tileY), a);
                        if (a == 0) {
                            this.focus = new Point2(point.tileX, point.tileY);
                            this.speed += 3;
                            spawned.add(this);
                        } else {
                            Creature child = new Creature(typeId, startX, startY, goal, damage,
                                    mode, true, siblings, sharedList);
                            child.focus = new Point2(point.tileX, point.tileY);
                            child.speed += 3;
                            spawned.add(child);
                            siblings.add(child);
                        }
                    }
                }

                // The triangular loop gives the member at index j of spawned 5 × (j + 1) pause
                // points. For example, the third member waits 15 steps, which staggers the
                // launches.
                for (int i = 0; i < spawned.size(); ++i) {
                    for (int j = i; j < spawned.size(); ++j) {
                        Creature child = (Creature) spawned.get(j);
                        child.owner = this.owner;
                        child.queue.add(new Point2(child.tileX, child.tileY, false));
                        child.queue.add(new Point2(child.tileX, child.tileY, false));
                        child.queue.add(new Point2(child.tileX, child.tileY, false));
                        child.queue.add(new Point2(child.tileX, child.tileY, false));
                        child.queue.add(new Point2(child.tileX, child.tileY, false));
                    }
                }

                // The outer loop repeats the inner one, so each member collects 8 × size copies of
                // its focus point. For example, 5 members each get 40 hold points, used as the
                // queue after arrival.
                for (int i = 0; i < spawned.size(); ++i) {
                    for (int j = 0; j < spawned.size(); ++j) {
                        Creature child = (Creature) spawned.get(j);

                        for (int k = 0; k < 8; ++k) {
                            TilePosition childFocus = child.focus;
                            child.childPoints.add(new Point2(childFocus.tileX, childFocus.tileY));
                        }
                    }
                }
            } else if (this.getUnitType().movementType != 12) {
                // movementType 5 places children on a ring of radius around the goal, all heading
                // for the goal itself. The loop needs a positive angleStep to end.
                if (this.getUnitType().movementType == 5) {
                    for (int a = 0; a < 360; a += this.getUnitType().angleStep) {
                        TilePosition center = new Point2(goal.tileX, goal.tileY);
                        TilePosition point = CommonUtils.rotateAround(center,
                                new Point2(center.tileX + this.getUnitType().radius, center.tileY), a);
                        siblings.add(new Creature(typeId, point.tileX, point.tileY, goal,
                                damage, mode, true, siblings, sharedList));
                    }
                } else if (this.getUnitType().movementType == 15) {
                    Point2 center = new Point2(startX, startY);

                    for (int a = 0; a < 360; a += this.getUnitType().angleStep) {
                        TilePosition point = CommonUtils.rotateAround(center,
                                new Point2(center.tileX + this.getUnitType().radius, center.tileY),
                                a);
                        siblings.add(new Creature(typeId, point.tileX, point.tileY, center,
                                damage, mode, true, siblings, sharedList));
                    }

                    this.goal = center;
                } else if (this.getUnitType().movementType == 26) {
                    Point2 center = new Point2(goal.getCenterX(), goal.getCenterY());

                    for (int a = 0; a < 360; a += this.getUnitType().angleStep) {
                        TilePosition point = CommonUtils.rotateAround(center,
                                new Point2(center.tileX + this.getUnitType().radius, center.tileY),
                                a);
                        siblings.add(new Creature(typeId, point.tileX, point.tileY,
                                center, damage, mode, true, siblings, sharedList));
                    }

                    this.goal = center;
                } else if (this.getUnitType().movementType == 23) {
                    this.goal = new Point2(startX, startY - this.getUnitType().radius);
                    this.delay = this.getUnitType().angleStep;
                } else if (this.getUnitType().movementType == 20) {
                    for (int i = 0; i < 40; ++i) {
                        this.queue.add(new Point2(startX, startY));
                    }
                } else if (this.getUnitType().movementType == 22) {
                    if (this.getUnitType().radius == 0) {
                        this.getUnitType().radius = 50;
                    }

                    if (this.getUnitType().angleStep == 0) {
                        this.getUnitType().angleStep = 72;
                    }

                    TilePosition center = new Point2(startX, startY);

                    for (int a = 0; a < 360; a += this.getUnitType().angleStep) {
                        TilePosition point = CommonUtils.rotateAround(center,
                                new Point2(center.tileX - this.getUnitType().radius, center.tileY), a);
                        siblings.add(new Creature(typeId, point.tileX, point.tileY,
                                goal, damage, mode, true, siblings, sharedList));
                    }
                } else if (this.getUnitType().movementType == 21) {
                    if (this.getUnitType().radius == 0) {
                        this.getUnitType().radius = 50;
                    }

                    if (this.getUnitType().angleStep == 0) {
                        this.getUnitType().angleStep = 72;
                    }

                    this.delay = 50;

                    for (int a = 0; a < 360; a += this.getUnitType().angleStep) {
                        TilePosition center = new Point2(startX, startY);
                        Point2 point = CommonUtils.rotateAround(center,
                                new Point2(center.tileX - this.getUnitType().radius, center.tileY), a);
                        if (a == 0) {
                            this.focus = point;
                            this.home = point;
                        } else {
                            Creature child = new Creature(typeId, startX, startY, goal,
                                    damage, mode, true, siblings, sharedList);
                            child.focus = point;
                            child.parentShape = this.parentShape;
                            child.delay = this.delay;
                            child.home = point;
                            siblings.add(child);
                        }
                    }
                } else if (this.getUnitType().movementType == 9) {
                    Point2 center = new Point2(startX, startY);
                    this.focus = CommonUtils.rotateAround(center, goal, 0);
                    this.goal = goal;

                    int i = 0;
                    while (i < this.getUnitType().radius) {
                        Entity firstFocus = this.focus;
                        int step = this.getUnitType().angleStep;
                        ++i;
                        Point2 left = CommonUtils.rotateAround(center, firstFocus, step * i);
                        Creature child = new Creature(typeId, startX, startY, left, damage,
                                mode, true, siblings, sharedList);
                        child.focus = left;
                        child.goal = this.goal;
                        siblings.add(child);
                        Point2 right = CommonUtils.rotateAround(center, this.focus,
                                -this.getUnitType().angleStep * i);
                        Creature mirror = new Creature(typeId, startX, startY, right, damage,
                                mode, true, siblings, sharedList);
                        mirror.focus = right;
                        mirror.goal = this.goal;
                        siblings.add(mirror);
                    }
                } else if (this.getUnitType().movementType == 17) {
                    if (this.getUnitType().radius == 0) {
                        this.getUnitType().radius = 200;
                    }

                    this.goal = new Point2(startX, startY - this.getUnitType().radius);
                }
            } else {
                // The remaining case, movementType 12, rings the goal at radius; a step of 0
                // becomes a random 30 or 45 used only locally. Every member, the parent included,
                // first dives at the goal (focus) and then moves out to its own ring point (goal).
                TilePosition center = new Point2(goal.tileX, goal.tileY);
                int configuredStep = this.getUnitType().angleStep;
                int angleStep = this.getUnitType().angleStep == 0
                        ? CommonUtils.randomBoolean() ? 30 : 45
                        : configuredStep;

                for (int a = 0; a < 360; a += angleStep) {
                    Point2 point = CommonUtils.rotateAround(center,
                            new Point2(center.tileX + this.getUnitType().radius, center.tileY), a);
                    if (a == 0) {
                        // The parent takes the angle-0 ring point as its own spawn and position.
                        this.moveTo(this.spawnX = point.tileX, this.spawnY = point.tileY);
                        this.focus = goal;
                        this.goal = point;
                    } else {
                        Creature child = new Creature(typeId, point.tileX, point.tileY, goal,
                                damage, mode, true, siblings, sharedList);
                        child.focus = goal;
                        child.goal = point;
                        spawned.add(child);
                    }
                }

                siblings.addAll(spawned);
            }
        }

        // The trail starts with the spawn point followed by the scripted queue, so draw has a full
        // path before the first step.
        if (this.queue.size() > 0) {
            this.trail.add(new Point2(startX, startY));
            this.trail.addAll(this.queue);
        }

        // Homing types are run 40 steps ahead to fill the trail and aim at its last point. They
        // are then reset to the spawn point so the visible movement starts there.
        if (this.usesHoming()) {
            // The pre-run steps consume the queue and append every free-movement position, so the
            // last trail point is where forty steps lead.
            for (int i = 0; i < 40; ++i) {
                this.step();
            }

            this.focus = (Entity) this.trail.get(this.trail.size() - 1);
            this.prevAim = this.aimAngle;
            this.idleTime = 0;
            this.aimAngle = 0;
            this.stepCount = 0;
            this.spawnX = this.tileX = startPosX;
            this.spawnY = this.tileY = startPosY;
            // Type 81 starts with stepCount 8, so it skips the stepCount <= 1 placement in step.
            if (typeId == 81) {
                this.stepCount = 8;
            }
        }
    }

    /**
     * Advances one tick. It pops a scripted queue point if one is left; otherwise it moves toward
     * focus or goal, either in a straight scaled line or by steering for behaviors -1 and -2.
     * Afterwards it updates the spin heading, the idle bonus and the frame column. Only
     * free-movement steps append to the trail.
     */
    public void step() {
        ++this.stepCount;
        int tick = ++this.frameTick;
        // spawnX and spawnY now mean "position before this step", used by the overshoot test below
        // and by draw's motion angle.
        this.spawnX = this.tileX;
        this.spawnY = this.tileY;
        // Example: speed 5, idleTime 0 and frameTick 20 give moveSpeed 5 + (20 - 15) = 10.
        int moveSpeed = this.speed + this.idleTime;
        if (tick > 15) {
            moveSpeed += tick - 15;
        }

        this.waypoint = null;
        if (this.queue.size() > 0) {
            Point2 next = (Point2) this.queue.remove(0);
            this.waypoint = next;
            short nextY;
            // Behavior 25 pops points only as a timer and follows its owner, 80 above it, while
            // they last.
            if (this.behavior == 25) {
                TilePosition anchor = this.owner;
                this.tileX = anchor.tileX;
                nextY = (short) (anchor.tileY - 80);
            } else {
                this.tileX = next.tileX;
                nextY = next.tileY;
            }

            this.tileY = nextY;
        } else {
            // focus wins over goal whenever it is set.
            Entity dest = this.goal;
            if (this.focus != null) {
                dest = this.focus;
            }
            if (dest != null) {
                if (this.behavior != -1 && this.behavior != -2) {
                    int distX = CommonUtils.absInt(dest.getCenterX() + this.offset - this.tileX);
                    int distY = CommonUtils.absInt(dest.getCenterY() - this.tileY);
                    // The larger axis moves moveSpeed and the other moves in proportion. For
                    // example, distX 100, distY 30 and moveSpeed 10 give ratio 10, so the step is
                    // (10, 3). When the distance is below moveSpeed the ratio is 0 and other
                    // values are used; the snap test below then catches any overshoot.
                    int stepX = moveSpeed;
                    int stepY;
                    if (distY > distX) {
                        int ratio = distY / moveSpeed;
                        if (ratio == 0) {
                            stepY = moveSpeed;
                            stepX = distY;
                        } else {
                            stepY = moveSpeed;
                            stepX = distX / ratio;
                        }
                    } else {
                        int ratio = distX / moveSpeed;
                        stepY = distX;
                        if (ratio != 0) {
                            stepY = distY / ratio;
                        }
                    }

                    // Each axis moves at least 1, but only toward the destination and not at all
                    // when already level with it.
                    if (stepX <= 0) {
                        stepX = 1;
                    }

                    if (stepY <= 0) {
                        stepY = 1;
                    }

                    if (this.tileX > dest.getCenterX() + this.offset) {
                        this.tileX = (short) (this.tileX - stepX);
                    } else if (this.tileX < dest.getCenterX() + this.offset) {
                        this.tileX = (short) (this.tileX + stepX);
                    }

                    if (this.tileY > dest.getCenterY()) {
                        this.tileY = (short) (this.tileY - stepY);
                    } else if (this.tileY < dest.getCenterY()) {
                        this.tileY = (short) (this.tileY + stepY);
                    }
                } else {
                    // Steering mode for behaviors -1 and -2 turns facing toward the destination
                    // using the same quadrant rules as angleBetween.
                    int dx = dest.getCenterX() + this.offset - this.tileX;
                    int dy = dest.getCenterY() - this.tileY;
                    int currentFacing = this.facing;
                    int wanted;
                    if (dx != 0) {
                        wanted = tanToAngle(Math.abs((dy << 10) / dx));
                        if (dy >= 0 && dx < 0) {
                            wanted = 180 - wanted;
                        }

                        if (dy < 0 && dx < 0) {
                            wanted += 180;
                        }

                        if (dy < 0 && dx >= 0) {
                            wanted = 360 - wanted;
                        }
                    } else if (dy > 0) {
                        wanted = 90;
                    } else {
                        wanted = 270;
                    }

                    // turn at most 15 degrees per step
                    int turn = wanted - currentFacing;
                    // Large turns above 90 degrees snap straight to the wanted angle only within
                    // 64 units (64² = 4096); otherwise the turn is 15 degrees a step, the short
                    // way round. For example, facing 350 and wanted 10 give turn -340, which is
                    // below -180, so facing becomes 365, normalised to 5.
                    if ((Math.abs(turn) < 90 || dy * dy + dx * dx > 4096) && Math.abs(turn) >= 15) {
                        wanted = this.normalizeAngle(turn >= 0 && turn < 180 || turn < -180
                                ? currentFacing + 15 : currentFacing - 15);
                    }

                    this.facing = wanted;
                    // The tables peak at 1000 and the product is shifted right by 10. For example,
                    // facing 120 and moveSpeed 4 give cos -500 and sin 866, so the move is (-2000
                    // >> 10, 3464 >> 10) = (-2, 3).
                    int moveX = this.tableLookup(cosTable, wanted, -1) * moveSpeed >> 10;
                    int moveY = this.tableLookup(sinTable, this.facing, 1) * moveSpeed >> 10;
                    this.tileX += moveX;
                    this.tileY = (short) (this.tileY + moveY);
                }
            }

            // If the segment from the previous position to the new one crosses a 10×10 box around
            // the destination centre, the creature is snapped onto the destination.
            if (CommonUtils.segmentBoxIntersection(TilePosition.create(this.spawnX, this.spawnY),
                    TilePosition.create(this.tileX, this.tileY),
                    TilePosition.create(dest.getCenterX() + this.offset - 5, dest.getCenterY() - 5),
                    TilePosition.create(dest.getCenterX() + this.offset + 5, dest.getCenterY() + 5)) != null) {
                // This snaps to the destination's own tileX/tileY plus offset, not to its centre.
                // The exact-position check for movement type 21 in updateArrival can only succeed
                // because of this snap.
                this.tileX = (short) (dest.tileX + this.offset);
                this.tileY = dest.tileY;
                // Behavior 2 without a focus lands hitRadius above the goal tile instead of on it.
                if (this.behavior == 2 && this.focus == null) {
                    this.tileY = (short) (dest.tileY - this.getUnitType().hitRadius);
                }
            }

            // Homing types keep re-aiming from the destination back toward target; on their first
            // step they are placed at target plus the avoidanceOffset for that angle.
            if (this.usesHoming()) {
                int aimX = this.target.tileX - dest.getCenterX();
                int aimY = this.target.tileY - dest.getCenterY();
                this.aimAngle = angleBetween(aimX, aimY);
                if (this.stepCount <= 1) {
                    int aim = angleBetween(aimX, aimY);
                    int[] shift = this.avoidanceOffset(this.tileX, this.tileY, aim);
                    this.tileX = (short) (this.target.tileX + shift[0]);
                    this.tileY = (short) (this.target.tileY + shift[1]);
                }
            }

            this.trail.add(new Point2(this.tileX, this.tileY, true));
        }

        // The heading wraps to 0 rather than subtracting 360. For example, spin 50 goes 300, 350,
        // then 400, which becomes 0.
        if ((this.heading += this.getUnitType().spin) >= 360) {
            this.heading = 0;
        }

        // Behaviors 2 and 3 accelerate by one speed unit per step up to a bonus of 50.
        if ((this.behavior == 2 || this.behavior == 3) && ++this.idleTime > 50) {
            this.idleTime = 50;
        }

        // Homing types add angleStep to the bonus each step, also capped at 50.
        if (this.usesHoming()) {
            this.idleTime += this.getUnitType().angleStep;
            if (this.idleTime > 50) {
                this.idleTime = 50;
            }
        }

        // pathIndex cycles through the first flags row, wrapping to 0 at its length. Behavior 13
        // keeps the random column its constructor chose.
        if (this.getUnitType().flags != null && this.getUnitType().flags.length > 0
                && this.getUnitType().flags[0] != null) {
            int length = this.getUnitType().flags[0].length;
            if (this.behavior != 13) {
                ++this.pathIndex;
            }

            if (this.pathIndex >= length) {
                this.pathIndex = 0;
            }
        }

    }

    /**
     * Reports whether the creature is done with its current target, advancing stages as a side
     * effect. On a hit with focus set, it clears focus and reports false, so the next steps head
     * for goal. Hits may spawn more children into siblings and post one EffectSprite. Homing types
     * report true without setting arrived.
     */
    public boolean updateArrival() {
        // An already arrived creature skips all tests and goes straight to the final popup check.
        boolean result = this.arrived;
        checks:
        {
            if (!result) {
                Entity dest = this.goal;
                if (this.focus != null) {
                    dest = this.focus;
                }
                if (dest != null) {
                    boolean hit;
                    // movementType 21 with a focus needs an exact tile match, then drops back to
                    // base speed for the next stage.
                    if (this.getUnitType().movementType == 21 && this.focus != null) {
                        TilePosition currentFocus = this.focus;
                        hit = this.tileX == currentFocus.tileX && this.tileY == currentFocus.tileY;

                        if (hit) {
                            this.speed = this.getUnitType().baseSpeed;
                        }
                    } else {
                        // A positive delay replaces the position test. For example, delay 3 fails
                        // twice (3→2, 2→1) and hits on the third call (1→0).
                        int remaining = this.delay;
                        if (remaining > 0) {
                            hit = (this.delay = remaining - 1) == 0;
                        } else if (this.getUnitType().movementType == 2 || this.getUnitType().movementType == 3) {
                            hit = CommonUtils.intersect(this.tileX - this.getUnitType().hitRadius,
                                    this.tileY - this.getUnitType().hitRadius,
                                    this.tileX + this.getUnitType().hitRadius,
                                    this.tileY + this.getUnitType().hitRadius,
                                    dest.getCenterX() + this.offset - 5, dest.tileY - 5,
                                    dest.getCenterX() + this.offset + 5, dest.tileY + 5);
                        } else {
                            hit = CommonUtils.intersect(this.tileX - this.getUnitType().hitRadius,
                                    this.tileY - this.getUnitType().hitRadius,
                                    this.tileX + this.getUnitType().hitRadius,
                                    this.tileY + this.getUnitType().hitRadius,
                                    dest.getCenterX() + this.offset - 5, dest.getCenterY() - 5,
                                    dest.getCenterX() + this.offset + 5, dest.getCenterY() + 5);
                            // Homing types also count as hitting when the owner is within 70 of
                            // the goal's centre and the unit radius is under 120.
                            if (!hit && this.usesHoming()) {
                                Player currentOwner = this.owner;
                                if (currentOwner != null && this.goal != null && CommonUtils.euclideanDistance(
                                        currentOwner.getCenterX(), this.owner.getCenterY(), this.goal.getCenterX(),
                                        this.goal.getCenterY()) < 70 && this.getUnitType().radius < 120) {
                                    hit = true;
                                }
                            }
                        }
                    }

                    if (hit) {
                        // movementType 11 reaching its focus swaps the hold points in as its queue
                        // and returns to base speed.
                        if (this.getUnitType().movementType == 11 && this.focus != null) {
                            this.speed = this.getUnitType().baseSpeed;
                            this.queue = this.childPoints;
                        } else if (this.damage > 0 && !this.isWaiting()
                                && (!this.isChild || this.getUnitType().movementType == 11)
                                && ((this.getUnitType().movementType == 10 || this.getUnitType().movementType == 12)
                                && this.focus != null
                                || this.getUnitType().movementType != 10 && this.getUnitType().movementType != 12
                                && this.getUnitType().movementType != 17 && this.getUnitType().movementType != 15
                                && this.getUnitType().movementType != 21 && this.focus == null)
                                && !this.fired) {
                            // The popup needs damage, no waiting and not already fired. Children
                            // qualify only for movementType 11. Types 10 and 12 qualify only while
                            // still on their focus stage; the other types, except 15, 17 and 21,
                            // qualify only once focus is gone.
                            EffectSprite popup = new EffectSprite(this.damage, dest.tileX + this.offset, dest.tileY);
                            if (this.mode == 1) {
                                popup = new EffectSprite(this.damage, dest.getCenterX() + this.offset,
                                        dest.getCenterY());
                                popup.centered = true;
                            }

                            popup.offset = this.offset;
                            (dest instanceof Player ? ((Player) dest).popups : this.sharedList)
                                    .add(popup);
                            // Marks the popup as sent so the later checks in this method and in
                            // later calls skip it.
                            this.fired = true;
                        }

                        this.arrived = true;
                        // A lead movementType 4 creature bursts on arrival into a ring of children
                        // moving radius outward from the destination; they carry damage -1 and
                        // post nothing.
                        if (this.getUnitType().movementType == 4 && !this.isChild) {
                            for (int a = 0; a < 360; a += this.getUnitType().angleStep) {
                                TilePosition center = new Point2(dest.tileX + this.offset, dest.tileY);
                                Point2 point = CommonUtils.rotateAround(center, new Point2(
                                        center.tileX + this.getUnitType().radius, center.tileY), a);
                                Creature child = new Creature(this.type, dest.tileX, dest.tileY, point,
                                        -1, 0, true, this.siblings, this.sharedList);
                                this.siblings.add(child);
                            }
                        }

                        // A lead movementType 17 creature spawns childType creatures at the
                        // destination, one every angleStep degrees. Each flies to a point 180 away
                        // and then to origin. The angle-0 one is built as a child with damage -1;
                        // the rest are built as non-children with this damage, so their own
                        // constructor branches may spawn further creatures.
                        if (this.getUnitType().movementType == 17 && !this.isChild) {
                            if (this.getUnitType().radius == 0) {
                                this.getUnitType().radius = 200;
                            }

                            if (this.getUnitType().angleStep == 0) {
                                this.getUnitType().angleStep = 30;
                            }

                            for (int a = 0; a < 360; a += this.getUnitType().angleStep) {
                                TilePosition center = new Point2(dest.tileX + this.offset, dest.tileY);
                                TilePosition point = CommonUtils
                                        .rotateAround(center, new Point2(center.tileX + 180, center.tileY), a);
                                Creature child = new Creature(this.getUnitType().childType, dest.tileX, dest.tileY,
                                        this.origin, a == 0 ? -1 : this.damage, 0, a == 0,
                                        this.siblings, this.sharedList);
                                child.focus = new Point2(point.tileX, point.tileY);
                                this.siblings.add(child);
                            }
                        }

                        // Homing types finish as soon as they hit, without touching arrived or
                        // focus.
                        if (this.usesHoming()) {
                            result = true;
                            break checks;
                        }
                    } else if (CommonUtils.euclideanDistance(this.tileX, this.tileY, dest.getCenterX(),
                            dest.getCenterY()) > 1000) {
                        // Beyond 1000 units the creature gives up: homing types report done, and
                        // others are marked arrived.
                        if (this.usesHoming()) {
                            result = true;
                            break checks;
                        }

                        this.arrived = true;
                    }

                    // Homing types also post their popup when their box touches the goal itself,
                    // even while heading for a focus point.
                    if (this.usesHoming() && CommonUtils.intersect(this.tileX - this.getUnitType().hitRadius,
                            this.tileY - this.getUnitType().hitRadius,
                            this.tileX + this.getUnitType().hitRadius, this.tileY + this.getUnitType().hitRadius,
                            this.goal.getCenterX() + this.offset - 5, this.goal.getCenterY() - 5,
                            this.goal.getCenterX() + this.offset + 5, this.goal.getCenterY() + 5)
                            && this.damage > 0 && !this.isWaiting() && !this.isChild && !this.fired) {
                        this.fired = true;
                        TilePosition hitGoal = this.goal;
                        EffectSprite popup = new EffectSprite(this.damage, hitGoal.tileX + this.offset, hitGoal.tileY);
                        if (this.mode == 1) {
                            popup = new EffectSprite(this.damage, this.goal.getCenterX() + this.offset,
                                    this.goal.getCenterY());
                            popup.centered = true;
                        }

                        popup.offset = this.offset;
                        Entity receiver = this.goal;
                        (receiver instanceof Player ? ((Player) receiver).popups : this.sharedList)
                                .add(popup);
                        if (this.type != 79) {
                        }
                    }

                    // A hit on the focus point only ends that stage: focus is dropped and arrived
                    // cleared, so step and the next call use goal.
                    if (this.arrived && this.focus != null) {
                        this.focus = null;
                        this.arrived = false;
                        // Behavior 2 jumps horizontally onto the goal column as it leaves its rise
                        // stage.
                        if (this.behavior == 2) {
                            this.tileX = this.goal.tileX;
                        }
                    }

                    result = this.arrived;
                } else {
                    this.arrived = true;
                    result = true;
                }
            }
        }

        // Any finished, non-waiting lead creature that has not posted yet posts at the goal now.
        // movementType 21 only marks itself fired, without adding a popup.
        if (result && !this.fired && this.damage > 0 && !this.isWaiting() && !this.isChild && !this.fired) {
            this.fired = true;
            TilePosition hitGoal = this.goal;
            EffectSprite popup = new EffectSprite(this.damage, hitGoal.tileX + this.offset, hitGoal.tileY);
            if (this.mode == 1) {
                popup = new EffectSprite(this.damage, this.goal.getCenterX() + this.offset,
                        this.goal.getCenterY());
                popup.centered = true;
            }

            popup.offset = this.offset;
            if (this.getUnitType().movementType != 21) {
                Entity receiver = this.goal;
                Vector targets;
                if (receiver instanceof Player) {
                    targets = ((Player) receiver).popups;
                } else {
                    // Receivers that are neither Player nor Monster get no popup, although fired
                    // is already set.
                    if (!(receiver instanceof Monster)) {
                        return result;
                    }
                    targets = this.sharedList;
                }
                targets.add(popup);
            }
        }

        return result;
    }

    /**
     * Draws the trail frames and the main sprite, unless the game-screen check, the settings flag
     * or waiting suppresses it. For homing types, the trail pass computes the sprite shift that
     * the main sprite then uses.
     */
    @Override
    public void draw(Canvas2 canvas) {
        if (!CommonUtils.isInGameScreen() && !Settings.getInstance().isEnabled(11) && !this.isWaiting()) {
            // Behaviors 6 and 7 are hidden until two steps have run, while their queue still
            // starts at the spawn point.
            if (this.stepCount < 2 && (this.behavior == 6 || this.behavior == 7)) {
                return;
            }

            // Types 63, 65 and 66 are drawn on a canvas rotated 179 degrees, restored at the end.
            if (this.type == 63 || this.type == 65 || this.type == 66) {
                canvas.rotate(179.0F);
            }

            boolean highlight;
            int shiftX;
            int shiftY;
            int noShift;
            trailDrawing:
            {
                if (this.getUnitType().trailFrames != null && this.getUnitType().trailFrames.length > 0) {
                    // stepIndex counts draw calls, capped so the byte cannot overflow.
                    if (this.stepIndex < Byte.MAX_VALUE) {
                        ++this.stepIndex;
                    }
                    // skip is spent at speed per trail point before each frame is drawn. For
                    // example, trailInterval 6, spacing 4 and speed 5 give 10 → 5 → 0, so the
                    // third-newest point draws; after that every third point draws, since 6 → 1 →
                    // -4.
                    int skip = this.getUnitType().trailInterval + this.getUnitType().spacing;
                    short prevX = this.tileX;
                    short prevY = this.tileY;
                    int segment = 0;

                    for (int index = this.trail.size() - 1; index >= 0; --index) {
                        if (skip > 0) {
                            skip -= this.speed;
                        } else {
                            if (segment >= this.getUnitType().trailFrames.length) {
                                break;
                            }
                            TilePosition point = (Point2) this.trail.get(index);
                            short pointX = point.tileX;
                            short pointY = point.tileY;
                            // Each segment is angled along the line from the previously drawn
                            // point to this one, starting from the current position.
                            int angle = angleBetween(prevX - pointX, prevY - pointY);
                            if (this.getUnitType().trailUsesHeading) {
                                angle = this.heading;
                            }

                            canvas.highlighted = true;
                            short frame = this.getUnitType().trailFrames[segment][0];

                            // A frame lookup with pathIndex out of range, including the initial
                            // -1, falls back to column 0 of the segment.
                            try {
                                frame = this.getUnitType().trailFrames[segment][this.pathIndex];
                            } catch (Exception e) {
                            }

                            // Homing and movementType 17 draw no trail segments: the first
                            // eligible point only computes the sprite shift from focus and
                            // prevAim, then leaves the block with noShift 0.
                            if (this.usesHoming() || this.getUnitType().movementType == 17) {
                                highlight = false;
                                TilePosition currentFocus = this.focus;
                                int[] shift = this.avoidanceOffset(currentFocus.tileX, currentFocus.tileY, this.prevAim);
                                shiftX = shift[0];
                                shiftY = shift[1];
                                if (shiftY != 0) {
                                    this.aimAngle = this.prevAim;
                                }

                                // movementType 24 plays its trail row once, frame stepIndex per
                                // draw call, at the shifted target.
                                if (this.getUnitType().movementType == 24) {
                                    if (this.stepIndex < this.getUnitType().trailFrames[segment].length) {
                                        short stepFrame = this.getUnitType().trailFrames[segment][this.stepIndex];
                                        ObjectIconCache.drawCharSprite(canvas, stepFrame, 0,
                                                this.target.tileX + shiftX, this.target.tileY + shiftY, 3);
                                    }
                                } else {
                                    CommonUtils.euclideanDistance(this.target.tileX + shiftX, this.target.tileY + shiftY,
                                            ((Point2) this.trail.get(this.stepCount)).tileX,
                                            ((Point2) this.trail.get(this.stepCount)).tileY);
                                }

                                noShift = 0;
                                break trailDrawing;
                            }

                            ObjectIconCache.drawCharSprite(canvas, frame, this.mirrorAngle(angle), point.tileX,
                                    point.tileY, 3);
                            canvas.highlighted = false;
                            ++segment;
                            if (skip <= 0) {
                                skip = this.getUnitType().trailInterval;
                            }

                            prevY = pointY;
                            prevX = pointX;
                        }
                    }
                }

                // Reached when there are no trail frames or the loop ends without the homing exit:
                // there is no shift, and homing sprites are then not drawn.
                highlight = false;
                noShift = 1;
                shiftX = 0;
                shiftY = 0;
            }

            // movementType 21 draws the parent shape's effect list: at half opacity following the
            // creature while focus is set, then at its home point.
            if (this.getUnitType().movementType == 21) {
                Vector effects = this.parentShape.statusIcons;
                Player shape = this.parentShape;
                byte frame = shape.animFrame;
                if (this.focus != null) {
                    canvas.setOpacity(50.0F);
                    Player currentShape = this.parentShape;
                    currentShape.drawEffectList(canvas, this.tileX, this.tileY, effects, frame, frame,
                            currentShape.direction == 3 ? true : highlight);
                    canvas.alpha = 1.0F;
                } else {
                    TilePosition currentHome = this.home;
                    shape.drawEffectList(canvas, currentHome.tileX, currentHome.tileY, effects, frame, frame,
                            shape.direction == 3 ? true : highlight);
                }
            } else if (this.getUnitType().movementType != 19 && this.getUnitType().movementType != 20
                    && this.getUnitType().flags != null && this.getUnitType().flags.length > 0
                    && this.getUnitType().flags[0] != null && this.getUnitType().flags[0].length > 0) {
                byte frameIndex = this.pathIndex;
                if (frameIndex >= 0 && frameIndex < this.getUnitType().flags[0].length) {
                    short frame = this.getUnitType().flags[0][this.pathIndex];
                    // The motion angle comes from the last move, because step keeps the previous
                    // position in spawnX and spawnY.
                    int moveX = this.tileX - this.spawnX;
                    int moveY = this.tileY - this.spawnY;
                    canvas.highlighted = true;
                    int angle = angleBetween(moveX, moveY) + this.getUnitType().spin;
                    // movementType 11 sprites point at the goal while a queued point is being
                    // played, rather than along a zero-length move.
                    if (this.getUnitType().movementType == 11 && this.waypoint != null) {
                        TilePosition currentGoal = this.goal;
                        angle = angleBetween(currentGoal.tileX - this.tileX, currentGoal.tileY - this.tileY)
                                + this.getUnitType().spin;
                    }

                    if (this.getUnitType().spriteUsesHeading) {
                        angle = this.heading;
                    }

                    short[] size = null;
                    // Non-homing sprites draw at their own tile with the mirrored angle; homing
                    // sprites draw flags[1] at the shifted target with aimAngle, and turn the
                    // owner toward that spot.
                    if (!this.usesHoming() && this.getUnitType().movementType != 17) {
                        size = ObjectIconCache.drawCharSprite(canvas, frame, this.mirrorAngle(angle), this.tileX,
                                this.tileY, 3);
                    } else if (noShift == 0) {
                        Player holder = this.owner;
                        if (holder.tileX < this.target.tileX + shiftX) {
                            holder.facing = 2;
                        } else {
                            holder.facing = 3;
                        }

                        Player currentOwner = this.owner;
                        currentOwner.direction = currentOwner.facing;
                        if (this.getUnitType().movementType != 24) {
                            frame = this.getUnitType().flags[1][this.pathIndex];
                            size = ObjectIconCache.drawCharSprite(canvas, frame, this.aimAngle,
                                    this.target.tileX + shiftX, this.target.tileY + shiftY, 3);
                        }
                    }

                    canvas.highlighted = false;
                    // The drawn sprite's returned dimensions become the entity size used by the
                    // bounds getters.
                    if (size != null) {
                        this.setSize(size[0], size[1]);
                    }
                }
            }

            if (this.type == 63 || this.type == 65 || this.type == 66) {
                canvas.restore();
            }
        }
    }

    /**
     * Looks up this creature's record in the client's shared unitTypes array; an out-of-range type
     * is permanently reset to 0.
     */
    public BoardState getUnitType() {
        if (this.type >= 0 && this.type < GameClient.getInstance().unitTypes.length) {
            return GameClient.getInstance().unitTypes[this.type];
        } else {
            this.type = 0;
            return GameClient.getInstance().unitTypes[this.type];
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getHpText() {
        return null;
    }

    /**
     * Type 78 goes on layer 7; every other creature uses layer 1.
     */
    @Override
    public int getLayer() {
        return this.type == 78 ? 7 : 1;
    }

    @Override
    public void drawOverlay(Canvas2 canvas) {
    }

    @Override
    public String getMpText() {
        return null;
    }

    /**
     * The bounds are centred on the tile position, using the size set by draw.
     */
    @Override
    public int getLeft() {
        return this.tileX - this.width / 2;
    }

    /**
     * Converts an offset to whole degrees 0 to 359, measured toward positive dy. The ratio is
     * scaled by 1024 and looked up in tangentTable, then placed in its quadrant. For example, (10,
     * 10) gives 46; (-10, 10) gives 134; (-10, -10) gives 226; (10, -10) gives 314.
     */
    public static int angleBetween(int dx, int dy) {
        // A zero offset has no direction and yields 0.
        if (dx == 0 && dy == 0) {
            return 0;
        }
        int angle;
        if (dx != 0) {
            angle = tanToAngle(Math.abs((dy << 10) / dx));
            if (dy >= 0 && dx < 0) {
                angle = 180 - angle;
            }

            if (dy < 0 && dx < 0) {
                angle += 180;
            }

            if (dy < 0 && dx >= 0) {
                angle = 360 - angle;
            }
        } else if (dy > 0) {
            angle = 90;
        } else {
            angle = 270;
        }
        return angle;
    }

    @Override
    public int getRight() {
        return this.tileX + this.width / 2;
    }

    @Override
    public int getTop() {
        return this.tileY - this.height / 2;
    }

    @Override
    public int getBottom() {
        return this.tileY + this.height / 2;
    }

    /**
     * Non-child movementType 13 creatures always wait. Others wait only while the waypoint popped
     * by the last step is present and not visible. Waiting blocks popups in updateArrival and all
     * drawing.
     */
    public boolean isWaiting() {
        if (this.getUnitType().movementType != 13 || this.isChild) {
            Point2 current = this.waypoint;
            if (current == null || current.visible) {
                return false;
            }
        }
        return true;
    }

    /**
     * Corrects one wrap in each direction only, so inputs from -360 to 719 come back in 0 to 359.
     * For example, 370 gives 10 and -15 gives 345.
     */
    public final int normalizeAngle(int angle) {
        if (angle >= 360) {
            angle -= 360;
        }

        return angle < 0 ? angle + 360 : angle;
    }

    /**
     * Angles from 91 to 179 become -(180 - angle); angles from 180 to 269 become -(540 - angle).
     * For example, 120 gives -60 and 200 gives -340. All other angles, including 90, pass through
     * unchanged.
     */
    public int mirrorAngle(int angle) {
        int mirrored;
        if (angle >= 91 && angle < 180) {
            mirrored = 180 - angle;
        } else {
            if (angle < 180 || angle >= 270) {
                return angle;
            }
            mirrored = 540 - angle;
        }

        return -mirrored;
    }

    /**
     * Returns the first index whose tangentTable entry is at least the argument. The final entry
     * is Integer.MAX_VALUE, so any int argument returns an index from 0 to 90.
     */
    public static int tanToAngle(int tangent) {
        for (int angle = 0; angle <= 90; ++angle) {
            if (tangentTable[angle] >= tangent) {
                return angle;
            }
        }

        return 0;
    }

    /**
     * A quarter-wave table indexed by whole degrees 0 to 90, peaking at 1000; tableLookup extends
     * it to the full circle.
     */
    public static int[] sinTable = new int[]{
            0, 17, 34, 52, 69, 87, 104, 121, 139, 156, 173, 190, 207, 224, 241, 258, 275, 292, 309, 325, 342, 358, 374,
            390, 406, 422, 438, 453, 469, 484, 499, 515, 529, 544, 559, 573, 587, 601, 615, 629, 642, 656, 669, 681,
            694, 707, 719, 731, 743, 754, 766, 777, 788, 798, 809, 819, 829, 838, 848, 857, 866, 874, 882, 891, 898,
            906, 913, 920, 927, 933, 939, 945, 951, 956, 961, 965, 970, 974, 978, 981, 984, 987, 990, 992, 994, 996,
            997, 998, 999, 999, 1000
    };
    /**
     * Filled in the static block: the same 91 values as sinTable, in reverse order.
     */
    public static int[] cosTable;
    /**
     * Ascending table of 91 entries compared against ratios scaled by 1024; the last entry
     * guarantees that tanToAngle finds a match.
     */
    public static int[] tangentTable;

    /**
     * Homing types are movementType 14, 18 and 24: they pre-run in the constructor, aim from
     * target, and finish early in updateArrival.
     */
    public boolean usesHoming() {
        return this.getUnitType().movementType == 14 || this.getUnitType().movementType == 18
                || this.getUnitType().movementType == 24;
    }

    static {
        cosTable = new int[]{1000, 999, 999, 998, 997, 996, 994, 992, 990, 987, 984, 981, 978, 974, 970, 965, 961,
                956, 951, 945, 939, 933, 927, 920, 913, 906, 898, 891, 882, 874, 866, 857, 848, 838, 829, 819, 809,
                798, 788, 777, 766, 754, 743, 731, 719, 707, 694, 681, 669, 656, 642, 629, 615, 601, 587, 573, 559,
                544, 529, 515, 500, 484, 469, 453, 438, 422, 406, 390, 374, 358, 342, 325, 309, 292, 275, 258, 241,
                224, 207, 190, 173, 156, 139, 121, 104, 87, 69, 52, 34, 17, 0};
        tangentTable = new int[]{0, 17, 34, 52, 69, 87, 105, 122, 140, 158, 176, 194, 212, 230, 249, 267, 286, 305, 324,
                344, 363, 383, 404, 424, 445, 466, 487, 509, 531, 554, 577, 600, 624, 649, 674, 700, 726, 753, 781,
                809, 839, 869, 900, 932, 965, 999, 1035, 1072, 1110, 1150, 1191, 1234, 1279, 1327, 1376, 1428, 1482,
                1539, 1600, 1664, 1732, 1804, 1880, 1962, 2050, 2144, 2246, 2355, 2475, 2605, 2747, 2904, 3077, 3270,
                3487, 3732, 4010, 4331, 4704, 5144, 5671, 6313, 7115, 8144, 9514, 11430, 14300, 19081, 28636, 57289,
                Integer.MAX_VALUE};
    }

    // sign is applied only in the second and fourth quadrants
    public final int tableLookup(int[] table, int angle, int sign) {
        // Folds the angle into 0 to 89 and reads the quarter table. For example, cosTable at 120
        // with sign -1 reads table[60] = 500 and returns -500.
        int normalized = this.normalizeAngle(angle);
        if (normalized >= 0 && normalized < 90) {
            return table[normalized];
        }
        int value;
        if (normalized >= 90 && normalized < 180) {
            value = table[180 - normalized];
        } else {
            if (normalized >= 180 && normalized < 270) {
                return -table[normalized - 180];
            }
            value = -table[360 - normalized];
        }
        return sign * value;
    }

    // sprite offset from the target for the current aim angle; also updates aimAngle
    public final int[] avoidanceOffset(int x, int y, int previousAngle) {
        // Measures the angle from (x, y) to target and maps it, by movementType, to a sprite
        // offset from the target.
        TilePosition from = this.target;
        int dx = from.tileX - x;
        short fromY = from.tileY;
        int dy = fromY - y;
        // When target sits almost level with the goal centre (under 5 rows) and within 30 columns,
        // dy is forced to 0. The aim is then horizontal and the returned Y offset is 0.
        int verticalGap = CommonUtils.absDifference(fromY, this.goal.getCenterY());
        if (verticalGap < 5 && CommonUtils.absDifference(this.target.tileX, this.goal.tileX) < 30) {
            dy = 0;
        }

        int angle = angleBetween(dx, dy);
        this.aimAngle = angle;
        byte kind = this.getUnitType().movementType;
        int offsetX;
        int offsetY;
        // Types 14 and 18 use bands roughly 10 degrees wide. For example, type 14 at angle 30
        // yields (-50, -25).
        if (kind == 14) {
            if (angle >= 355 || angle < 5) {
                offsetX = -58;
                offsetY = 5;
            } else if (angle < 15) {
                offsetX = -57;
                offsetY = -7;
            } else if (angle < 25) {
                offsetX = -54;
                offsetY = -16;
            } else if (angle < 35) {
                offsetX = -50;
                offsetY = -25;
            } else if (angle < 45) {
                offsetX = -48;
                offsetY = -28;
            } else if (angle < 55) {
                offsetX = -46;
                offsetY = -34;
            } else if (angle < 65) {
                offsetX = -41;
                offsetY = -38;
            } else if (angle < 75) {
                offsetX = -38;
                offsetY = -40;
            } else if (angle < 85) {
                offsetX = -36;
                offsetY = -42;
            } else if (angle < 90) {
                offsetX = -30;
                offsetY = -44;
            } else if (angle == 90) {
                if (previousAngle < 90) {
                    --angle;
                    offsetX = -30;
                } else {
                    ++angle;
                    offsetX = 30;
                }
                offsetY = -44;
            } else if (angle < 95) {
                offsetX = 30;
                offsetY = -44;
            } else if (angle < 105) {
                offsetX = 36;
                offsetY = -42;
            } else if (angle < 115) {
                offsetX = 38;
                offsetY = -40;
            } else if (angle < 125) {
                offsetX = 41;
                offsetY = -38;
            } else if (angle < 135) {
                offsetX = 46;
                offsetY = -34;
            } else if (angle < 145) {
                offsetX = 48;
                offsetY = -28;
            } else if (angle < 155) {
                offsetX = 50;
                offsetY = -25;
            } else if (angle < 165) {
                offsetX = 54;
                offsetY = -16;
            } else if (angle < 175) {
                offsetX = 57;
                offsetY = -7;
            } else if (angle < 185) {
                offsetX = 58;
                offsetY = 0;
            } else if (angle < 195) {
                offsetX = 59;
                offsetY = 10;
            } else if (angle < 205) {
                offsetX = 57;
                offsetY = 22;
            } else if (angle < 215) {
                offsetX = 53;
                offsetY = 32;
            } else if (angle < 225) {
                offsetX = 50;
                offsetY = 38;
            } else if (angle < 235) {
                offsetX = 46;
                offsetY = 43;
            } else if (angle < 245) {
                offsetX = 41;
                offsetY = 46;
            } else if (angle < 255) {
                offsetX = 37;
                offsetY = 49;
            } else if (angle < 265) {
                offsetX = 30;
                offsetY = 52;
            } else if (angle < 270) {
                offsetX = 25;
                offsetY = 52;
            } else if (angle == 270) {
                if (previousAngle < 270) {
                    --angle;
                    offsetX = -25;
                } else {
                    ++angle;
                    offsetX = 25;
                }
                offsetY = 52;
            } else if (angle < 275) {
                offsetX = -25;
                offsetY = 52;
            } else if (angle < 285) {
                offsetX = -30;
                offsetY = 52;
            } else if (angle < 295) {
                offsetX = -37;
                offsetY = 49;
            } else if (angle < 305) {
                offsetX = -41;
                offsetY = 46;
            } else if (angle < 315) {
                offsetX = -46;
                offsetY = 43;
            } else if (angle < 325) {
                offsetX = -50;
                offsetY = 38;
            } else if (angle < 335) {
                offsetX = -53;
                offsetY = 32;
            } else if (angle < 345) {
                offsetX = -57;
                offsetY = 22;
            } else {
                offsetX = -59;
                offsetY = 10;
            }

            this.aimAngle = angle;
        } else if (this.getUnitType().movementType == 18) {
            if (angle >= 355 || angle < 5) {
                offsetX = -60;
                offsetY = -2;
            } else if (angle < 15) {
                offsetX = -54;
                offsetY = -16;
            } else if (angle < 25) {
                offsetX = -54;
                offsetY = -18;
            } else if (angle < 35) {
                offsetX = -48;
                offsetY = -30;
            } else if (angle < 45) {
                offsetX = -44;
                offsetY = -34;
            } else if (angle < 55) {
                offsetX = -40;
                offsetY = -40;
            } else if (angle < 65) {
                offsetX = -36;
                offsetY = -43;
            } else if (angle < 75) {
                offsetX = -31;
                offsetY = -46;
            } else if (angle < 85) {
                offsetX = -24;
                offsetY = -49;
            } else if (angle < 90) {
                offsetX = -20;
                offsetY = -50;
            } else if (angle == 90) {
                if (previousAngle < 90) {
                    --angle;
                    offsetX = -20;
                } else {
                    ++angle;
                    offsetX = 20;
                }
                offsetY = -50;
            } else if (angle < 95) {
                offsetX = 20;
                offsetY = -50;
            } else if (angle < 105) {
                offsetX = 24;
                offsetY = -49;
            } else if (angle < 115) {
                offsetX = 31;
                offsetY = -46;
            } else if (angle < 125) {
                offsetX = 36;
                offsetY = -43;
            } else if (angle < 135) {
                offsetX = 40;
                offsetY = -40;
            } else if (angle < 145) {
                offsetX = 44;
                offsetY = -34;
            } else if (angle < 155) {
                offsetX = 48;
                offsetY = -30;
            } else if (angle < 165) {
                offsetX = 54;
                offsetY = -18;
            } else if (angle < 175) {
                offsetX = 54;
                offsetY = -13;
            } else if (angle < 185) {
                offsetX = 58;
                offsetY = -3;
            } else if (angle < 195) {
                offsetX = 59;
                offsetY = 9;
            } else if (angle < 205) {
                offsetX = 57;
                offsetY = 22;
            } else if (angle < 215) {
                offsetX = 55;
                offsetY = 30;
            } else if (angle < 225) {
                offsetX = 51;
                offsetY = 35;
            } else if (angle < 235) {
                offsetX = 48;
                offsetY = 39;
            } else if (angle < 245) {
                offsetX = 43;
                offsetY = 43;
            } else if (angle < 255) {
                offsetX = 39;
                offsetY = 46;
            } else if (angle < 265) {
                offsetX = 31;
                offsetY = 49;
            } else if (angle < 270) {
                offsetX = 25;
                offsetY = 51;
            } else if (angle == 270) {
                if (previousAngle < 270) {
                    --angle;
                    offsetX = -25;
                } else {
                    ++angle;
                    offsetX = 25;
                }
                offsetY = 52;
            } else if (angle < 275) {
                offsetX = -25;
                offsetY = 51;
            } else if (angle < 285) {
                offsetX = -31;
                offsetY = 49;
            } else if (angle < 295) {
                offsetX = -39;
                offsetY = 46;
            } else if (angle < 305) {
                offsetX = -43;
                offsetY = 43;
            } else if (angle < 315) {
                offsetX = -48;
                offsetY = 39;
            } else if (angle < 325) {
                offsetX = -51;
                offsetY = 35;
            } else if (angle < 335) {
                offsetX = -55;
                offsetY = 30;
            } else if (angle < 345) {
                offsetX = -57;
                offsetY = 22;
            } else {
                offsetX = -59;
                offsetY = 9;
            }

            this.aimAngle = angle;
        } else {
            offsetX = 0;
            offsetY = 0;
            // movementType 24 takes its offset from the parent shape's layers of kind 3, reading
            // the record whose index the angle band selects. For example, angle 10 selects 67,
            // angle 250 selects 72, and angles from 25 up to 154 keep 66.
            if (this.getUnitType().movementType == 24) {
                this.aimAngle = angle;
                if (this.parentShape != null) {
                    int part = 66;
                    if (angle < 25 || angle >= 155) {
                        if (angle >= 205 && angle < 335) {
                            part = 72;
                        } else if (angle >= 165 && angle < 175 || angle >= 15 && angle < 25) {
                            part = 68;
                        } else if (angle >= 155 && angle < 165 || angle >= 5 && angle < 15) {
                            part = 67;
                        } else if (angle >= 345 && angle < 355 || angle >= 185 && angle < 195) {
                            part = 70;
                        } else if (angle >= 335 && angle < 345 || angle >= 195 && angle < 205) {
                            part = 71;
                        } else {
                            part = 69;
                        }
                    }

                    Vector layers = this.parentShape.statusIcons;
                    for (int i = 0; i < layers.size(); ++i) {
                        EffectInfo layer = (EffectInfo) layers.get(i);
                        if (layer.kind == 3) {
                            PackedRecord[] records = layer.records;
                            int partX = records[part].offset;
                            int partY = records[part].heightShort + 17;
                            // Records hold a single side; for angles facing right (under 90 or
                            // from 270 on) the X offset is negated.
                            if (angle < 90 || angle >= 270) {
                                partX = -partX;
                            }
                            offsetY = partY;
                            offsetX = partX;
                        }
                    }
                }
            }
        }

        // The Y offset is suppressed whenever the aim was flattened or dy was 0 to begin with.
        return new int[]{offsetX, dy == 0 ? 0 : offsetY};
    }
}
