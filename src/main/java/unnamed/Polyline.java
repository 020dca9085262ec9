/*
 * Holds a chain of tile vertices, plus origin and extent values, and answers queries on it. It can
 * make a deep copy, find where a line first crosses the chain, and match vertices exactly or
 * within one tile. Each query walks the vertices in array order.
 */
package unnamed;

import java.util.Comparator;

public class Polyline {
	public short originX;
	public short originY;
	public short extentX;
	public short extentY;
	public TilePosition[] segments;

	@Override
	public Polyline clone() {
		Polyline clone = new Polyline();
		clone.originX = originX;
		clone.originY = originY;
		clone.extentX = extentX;
		clone.extentY = extentY;
		clone.segments = new TilePosition[segments.length];

		for (int i = 0; i < segments.length; i++) {
			clone.segments[i] = new TilePosition();
			// Each vertex is copied into a new TilePosition, so the clone shares no vertex objects
			// with the source.
			clone.segments[i].set(segments[i].tileX, segments[i].tileY);
		}

		return clone;
	}

	public TilePosition findIntersection(TilePosition planeStart, TilePosition planeEnd) {
		// Consecutive vertex pairs form the segments, so n vertices give n-1 segments; with fewer
		// than two vertices the loop never runs and null is returned.
		for (int i = 0; i < segments.length - 1; i++) {
			TilePosition intersection = CommonUtils.lineIntersection(planeStart, planeEnd, segments[i], segments[i + 1]);
			if (intersection != null) {
				return intersection;
			}
		}

		return null;
	}

	public boolean hasVertex(int x, int y) {
		for (int i = 0; i < segments.length; i++) {
			if (segments[i].tileX == x && segments[i].tileY == y) {
				return true;
			}
		}

		return false;
	}

	public boolean hasVertexNear(int x, int y) {
		for (int i = 0; i < segments.length; i++) {
			// Near means each axis differs by at most one tile, which is the 3x3 block around (x,
			// y).
			if (CommonUtils.absInt(segments[i].tileX - x) < 2 && CommonUtils.absInt(segments[i].tileY - y) < 2) {
				return true;
			}
		}

		return false;
	}

	public static final Comparator comparator = new ColumnOffsetComparator();
}
