/*
 * Tile-coordinate geometry queries against two obstacle sources: the zone polylines passed in and
 * GameScreen3's extSegments polylines and eventQueue2 point pairs. The ray-style queries clamp x,
 * build a probe segment and return the first candidate, in list order, that
 * CommonUtils.getIntersection reports crossing it. isBlocked tests containment by cross products,
 * and findFreeAround searches outward from a point for one isBlocked accepts.
 */
package unnamed;

public class Navigator {
    public Polyline[] zones;

    public TilePosition[] findPath(int x, int y) {
        int startX = x;
        // Clamps x into the range 16 to mapWidth-17; with mapWidth 100, x=95 becomes 83 and x=3
        // becomes 16.
        if (startX > GameScreen3.getInstance().mapWidth - 17) {
            startX = GameScreen3.getInstance().mapWidth - 17;
        }
        if (startX < 16) {
            startX = 16;
        }
        // The vertical probe runs from 5 tiles above y to a full map height beyond it, at the
        // clamped x.
        TilePosition tilePosition = TilePosition.create(startX, y - 5);
        TilePosition topPosition = TilePosition.create(startX, y + GameScreen3.getInstance().mapHeight);
        TilePosition[] intersection = null;
        for (int j = 0; j < GameScreen3.getInstance().extSegments.size(); j++) {
            // Only polylines whose first vertex is not above the probe start are tested.
            if (((Polyline) GameScreen3.getInstance().extSegments.get(j)).segments[0].tileY >= tilePosition.tileY) {
                Polyline polyline = (Polyline) GameScreen3.getInstance().extSegments.get(j);
                int i = 0;
                while (i < polyline.segments.length - 1) {
                    TilePosition[] tilePositionArr = polyline.segments;
                    // Each consecutive vertex pair is one edge. The first edge that crosses the
                    // probe selects its whole vertex array, and null is returned when no edge
                    // crosses.
                    if (CommonUtils.getIntersection(tilePosition, topPosition, tilePositionArr[i], tilePositionArr[i + 1]) != null) {
                        intersection = polyline.segments;
                        break;
                    }
                    i++;
                }
                if (intersection != null) {
                    break;
                }
            }
        }
        return intersection;
    }

    // A point is blocked when it lies on the inner side of every edge of some zone.
    public boolean isBlocked(int x, int y) {
        if (this.zones != null) {
            for (int j = 0; j < this.zones.length; j++) {
                TilePosition[] tilePositionArr = this.zones[j].segments;
                int i = 0;
                boolean inside;
                while (true) {
                    // Running past the last edge without a rejection means inside, so a zone with
                    // fewer than two vertices contains every point.
                    if (i >= tilePositionArr.length - 1) {
                        inside = true;
                        break;
                    }
                    try {
                        int[] segmentA = {tilePositionArr[i].tileX, tilePositionArr[i].tileY};
                        int[] segmentB = {tilePositionArr[i + 1].tileX, tilePositionArr[i + 1].tileY};
                        int[] av = {segmentB[0] - segmentA[0], segmentB[1] - segmentA[1]};
                        // Take edge (0,0)-(10,0) and point (5,5): av=(10,0) and ap=(5,-5), giving
                        // cross=10*-5-0*5=-50, so this edge accepts the point. Point (5,-5) gives
                        // +50, which rules out this zone.
                        int[] ap = {segmentB[0] - x, segmentB[1] - y};

                        int crossProduct = av[0] * ap[1] - av[1] * ap[0];
                        if (crossProduct <= 0) {
                            i++;
                            continue;
                        }
                    } catch (Exception e) {
                    }
                    // Reached on a positive cross product, or when reading an edge threw; either
                    // way this zone does not contain the point.
                    inside = false;
                    break;
                }
                if (inside) {
                    return true;
                }
            }
        }
        return false;
    }

    public Navigator(Polyline[] polylineZones) {
        this.zones = polylineZones;
    }

    /**
     * Returns true when hasVertex reports (x,y) on any zone or on any extSegments polyline.
     */
    public boolean isVisibleFromAny(int x, int y) {
        if (this.zones != null) {
            for (int i = 0; i < this.zones.length; i++) {
                if (this.zones[i].hasVertex(x, y)) {
                    return true;
                }
            }
        }
        for (int j = 0; j < GameScreen3.getInstance().extSegments.size(); j++) {
            if (((Polyline) GameScreen3.getInstance().extSegments.get(j)).hasVertex(x, y)) {
                return true;
            }
        }
        return false;
    }

    public TilePosition[] findIntersectingPair(int x1, int y1, int x2, int y2) {
        int startX = x1;
        if (startX > GameScreen3.getInstance().mapWidth - 17) {
            startX = GameScreen3.getInstance().mapWidth - 17;
        }
        if (startX < 16) {
            startX = 16;
        }
        int endX = x2;
        if (endX > GameScreen3.getInstance().mapWidth - 17) {
            endX = GameScreen3.getInstance().mapWidth - 17;
        }
        if (endX < 16) {
            endX = 16;
        }
        TilePosition tilePosition = TilePosition.create(startX, y1);
        TilePosition topPosition = TilePosition.create(endX, y2);
        // eventQueue2 is read as consecutive TilePosition endpoint pairs, stepping by 2, and pairs
        // starting above y1 are skipped. A pair that throws, such as an odd trailing element, is
        // also skipped.
        for (int i = 0; i < GameScreen3.getInstance().eventQueue2.size(); i += 2) {

            try {
                if (((TilePosition) GameScreen3.getInstance().eventQueue2.get(i)).tileY >= tilePosition.tileY) {
                    TilePosition intersection = CommonUtils.getIntersection(
                            (TilePosition) GameScreen3.getInstance().eventQueue2.get(i), (TilePosition) GameScreen3.getInstance().eventQueue2.get(i + 1),
                            tilePosition, topPosition);
                    if (intersection != null) {
                        // Returns the endpoints of the first pair crossing the segment between the
                        // two clamped points.
                        return new TilePosition[]{(TilePosition) GameScreen3.getInstance().eventQueue2.get(i), (TilePosition) GameScreen3.getInstance().eventQueue2.get(i + 1)};
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Casts a segment from the clamped point to 10 tiles past mapHeight and returns the crossing
     * from the first eligible extSegments polyline in list order, not by distance. Any exception
     * yields null.
     */
    public TilePosition findNearestFree(int x, int y) {
        try {
            int startX = x;
            if (startX > GameScreen3.getInstance().mapWidth - 17) {
                startX = GameScreen3.getInstance().mapWidth - 17;
            }
            if (startX < 16) {
                startX = 16;
            }
            TilePosition tilePosition = TilePosition.create(startX, y);
            TilePosition tilePosition2 = TilePosition.create(tilePosition.tileX, GameScreen3.getInstance().mapHeight + 10);

            for (int i = 0; i < GameScreen3.getInstance().extSegments.size(); i++) {
                if (((Polyline) GameScreen3.getInstance().extSegments.get(i)).segments[0].tileY >= tilePosition.tileY) {
                    TilePosition destination = ((Polyline) GameScreen3.getInstance().extSegments.get(i)).findIntersection(tilePosition, tilePosition2);
                    if (destination != null) {
                        return destination;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads only zone vertices 1 to 4, so each zone needs at least five vertices. Edges 1-2 and
     * 3-4 count a crossing unless the move is horizontal and either end lies within 2 tiles
     * vertically of the matching vertex. Edge 2-3 counts any crossing.
     */
    public boolean crossesWall(TilePosition fromPosition, TilePosition toPosition) {
        if (this.zones != null) {
            for (int i = 0; i < this.zones.length; i++) {
                // Example: a move along tileY 10 crossing this edge while vertex 1 has tileY 11
                // gives a gap of 1, not above 2, so the crossing is ignored.
                if (CommonUtils.getIntersection(fromPosition, toPosition, this.zones[i].segments[1], this.zones[i].segments[2]) != null && (fromPosition.tileY != toPosition.tileY || (CommonUtils.absInt(fromPosition.tileY - this.zones[i].segments[1].tileY) > 2 && CommonUtils.absInt(toPosition.tileY - this.zones[i].segments[2].tileY) > 2))) {
                    return true;
                }
                if (CommonUtils.getIntersection(fromPosition, toPosition, this.zones[i].segments[3], this.zones[i].segments[4]) != null && (fromPosition.tileY != toPosition.tileY || (CommonUtils.absInt(fromPosition.tileY - this.zones[i].segments[3].tileY) > 2 && CommonUtils.absInt(toPosition.tileY - this.zones[i].segments[4].tileY) > 2))) {
                    return true;
                }
                if (CommonUtils.getIntersection(fromPosition, toPosition, this.zones[i].segments[2], this.zones[i].segments[3]) != null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public TilePosition findFreeAround(int x, int y) {
        if (!isBlocked(x, y)) {
            return TilePosition.create(x, y);
        }
        // Probes rings of radius 1 to 999 in the order right, +y, left, -y, then the four
        // diagonals. If (5,5) is blocked and (6,5) is free, (6,5) is returned.
        for (int i = 1; i < 1000; i++) {
            if (!isBlocked(x + i, y)) {
                return TilePosition.create(x + i, y);
            }
            if (!isBlocked(x, y + i)) {
                return TilePosition.create(x, y + i);
            }
            if (!isBlocked(x - i, y)) {
                return TilePosition.create(x - i, y);
            }
            if (!isBlocked(x, y - i)) {
                return TilePosition.create(x, y - i);
            }
            if (!isBlocked(x + i, y + i)) {
                return TilePosition.create(x + i, y + i);
            }
            if (!isBlocked(x - i, y + i)) {
                return TilePosition.create(x - i, y + i);
            }
            if (!isBlocked(x + i, y - i)) {
                return TilePosition.create(x + i, y - i);
            }
            if (!isBlocked(x - i, y - i)) {
                return TilePosition.create(x - i, y - i);
            }
        }
        // Falls back to the original point when every probe is blocked.
        return TilePosition.create(x, y);
    }

    /**
     * Runs the same checks as isVisibleFromAny and gives the same result.
     */
    public boolean isBlockedAny(int x, int y) {
        if (this.zones != null) {
            for (int i = 0; i < this.zones.length; i++) {
                if (this.zones[i].hasVertex(x, y)) {
                    return true;
                }
            }
        }
        for (int j = 0; j < GameScreen3.getInstance().extSegments.size(); j++) {
            if (((Polyline) GameScreen3.getInstance().extSegments.get(j)).hasVertex(x, y)) {
                return true;
            }
        }
        return false;
    }
}
