package unnamed;

public class Coordinates {
    public int start;
    public int end;
    /**
     * The owner argument (a LevelSelectWindow or BattlePanel) is not stored; only start and end
     * are kept.
     */
    public Coordinates(Object aDistEnd, int s, int e) {
        start = s;
        end = e;
    }
}
