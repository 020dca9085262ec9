package unnamed;

/**
 * Keys sent to one widget or scene: InputHandler hands it mapped key codes (up -1, down -2,
 * left -3, right -4) and the screen hands it typed characters; the widget reads them once per
 * frame and consumes them. keys holds the arrows that are down, on the phone keypad's numbers
 * (2 up, 8 down, 4 left, 6 right).
 */
public class KeyNavigator {
    public int keyCode = Integer.MIN_VALUE;
    public int typed = Integer.MIN_VALUE;
    public boolean[] keys = new boolean[10];
    /** Pressed flags of the mapped action codes 0 to 24 (InputHandler.initKeyMap), until released or consumed. */
    public boolean[] actionKeys = new boolean[25];

    public void onKeyDown(int code) {
        keyCode = code;
        int key = keypadKey(code);
        if (key >= 0) {
            keys[key] = true;
        }
        if (code >= 0 && code < actionKeys.length) {
            actionKeys[code] = true;
        }
    }

    public void onKeyUp(int code) {
        int key = keypadKey(code);
        if (key >= 0) {
            keys[key] = false;
        }
        if (code >= 0 && code < actionKeys.length) {
            actionKeys[code] = false;
        }
    }

    public void onCharTyped(char character) {
        typed = character;
    }

    /** The typed character, once, or Integer.MIN_VALUE when none is waiting. */
    public int readKey() {
        int character = typed;
        typed = Integer.MIN_VALUE;
        return character;
    }

    public void consume() {
        keyCode = Integer.MIN_VALUE;
    }

    public void consume(int code) {
        actionKeys[code] = false;
    }

    /** Drops every pressed key, so nothing held fires again until pressed anew. */
    public void reset() {
        consume();
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        for (int i = 0; i < actionKeys.length; i++) {
            actionKeys[i] = false;
        }
    }

    public boolean isLeft() {
        return keyCode == -3;
    }

    public boolean isRight() {
        return keyCode == -4;
    }

    public static int keypadKey(int code) {
        switch (code) {
            case -1:
                return 2;
            case -2:
                return 8;
            case -3:
                return 4;
            case -4:
                return 6;
            default:
                return -1;
        }
    }
}
