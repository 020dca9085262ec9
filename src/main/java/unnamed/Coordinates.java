package unnamed;

public class Coordinates {
    public int start;
    public int end;
    /**
     * The LevelSelectWindow argument is not stored; only start and end are kept.
     */
    public Coordinates(LevelSelectWindow aDistEnd, int s, int e) {
        start = s;
        end = e;
    }
}
