package unnamed;

/**
 * Confirmation window the server opens (window 53). The code names no text or answer for it, so it
 * shows its title and a close button.
 */
public class ConfirmWindow extends TitledWindow {

    public ConfirmWindow(BaseScreen parent) {
        super(parent, PlatformStringTable.confirmLabel);
    }
}
