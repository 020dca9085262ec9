package unnamed;

/**
 * The loading view of the world screen (GameScreen3.battle). It is made when the world screen
 * opens; while it exists the world does not update. Its progress creeps up to 90 on its own and
 * jumps to 100 once loadLevel marks the level ready. The screen draws it over everything until
 * 3000 ms after the screen opened, then drops it. The download screen counts bytes in it too
 * (progress of total).
 */
public class BattleState {
    public GameScreen3 screen;
    public boolean ready;
    public boolean done;
    public int progress;
    public int total;

    public BattleState(GameScreen3 screen) {
        this.screen = screen;
    }

    public void update() {
        if (ready) {
            progress = 100;
        }
    }

    public void tick() {
        progress++;
    }

    /** Placeholder art: a dark screen with a bar that fills with the progress. */
    public void render(Canvas2 g) {
        int w = GameClient.getInstance().screenWidth;
        int h = GameClient.getInstance().screenHeight;
        g.setColor(0xFF000000);
        g.fillRect(0, 0, w, h);
        int barWidth = w / 2;
        int barX = (w - barWidth) / 2;
        int barY = h / 2;
        g.setColor(0xFF5A5A5A);
        g.fillRect(barX, barY, barWidth, 8);
        g.setColor(0xFFE0A030);
        g.fillRect(barX, barY, barWidth * Math.min(progress, 100) / 100, 8);
        TextRenderer.drawText(g, Math.min(progress, 100) + "%", w / 2, barY - 14, 2, -1);
        g.resetState();
    }
}
