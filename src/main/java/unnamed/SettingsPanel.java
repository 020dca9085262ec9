/*
 * Settings window offering two keyboard choices on one selection list, initialised from integer
 * setting 9. Action 1000 writes setting 9 back as a boolean.
 */
package unnamed;

public class SettingsPanel extends BaseWindow {
    public SelectionList toggle;

    public SettingsPanel(BaseScreen menuScreen) {
        this.delegate = menuScreen;
        this.setSize(180, 100);
        this.toggle = new SelectionList(1000, Settings.getInstance().getInt(9));
        this.addAnimation(15, 40, PlatformStringTable.virtualKeyboardLabel, this, this.toggle);
        this.addAnimation(15, 65, PlatformStringTable.systemKeyboardLabel, this, this.toggle);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onMessage(final int n, final Object o) {
    }

    @Override
    public void onSpriteEvent(final LayoutInfo layoutInfo, final int n, final int n2) {
    }

    @Override
    public void onAction(final int n, final Object o, final GameUiRenderer callback2) {
        switch (n) {
            case 1000: {
                // Stores true only when toggle.end is 0; the value is read with getInt and written
                // with setBoolean.
                Settings.getInstance().setBoolean(9, this.toggle.end == 0);
                break;
            }
        }
    }

    @Override
    public void draw(final Canvas2 canvas2) {
        // The title comes from PlatformStringTable.menuLabels[1].
        this.drawBox(canvas2, this.x, this.y, this.width, this.height, PlatformStringTable.menuLabels[1], (byte) 2, false);
    }
}
