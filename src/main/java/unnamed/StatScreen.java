package unnamed;

/**
 * Stat window opened from the card menu; mode 0 to 3 picks the stat shown.
 */
public class StatScreen extends BaseScreen2 {
    public byte statMode;

    public StatScreen(BaseScreen context, byte mode) {
        this.delegate = context;
        this.statMode = mode;
        setSize(240, 160);
    }

    @Override
    public void draw(Canvas2 canvas) {
        drawBox(canvas, x, y, width, height, "", (byte) 0, false);
    }
}
