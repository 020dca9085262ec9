package unnamed;

import com.badlogic.gdx.Gdx;

import java.util.Vector;

/**
 * Top-level screen held in GameClient.currentScreen. It keeps a stack of windows shown over it:
 * currentScreen is the top window, or the screen itself while none is open, and activeScene the
 * scene that gets input (the same). Each frame GameScreen5 calls updateScreen and drawOverlay;
 * InputHandler hands it touches and keys.
 */
public abstract class BaseScreen extends SceneNode {
    public SceneNode currentScreen;
    public SceneNode activeScene;
    public Vector screens = new Vector();
    public static Vector globalSprites = new Vector();
    public static Vector pendingPixmaps = new Vector();
    public BaseScreen context;
    public boolean bordered = true;
    public boolean closable = true;
    public String[] titles;
    public Vector[] groups;
    /** The mode last given to updateForMode. */
    public int shownGroup;

    /** Messages shown at the top of the screen, with their colours and end times. */
    public Vector messages = new Vector();
    public Vector messageColors = new Vector();
    public Vector messageEnds = new Vector();

    /** Scroll layout and sprite under the current touch, and where the touch started. */
    public LayoutInfo touchInfo;
    public int touchStartX;
    public int touchStartY;
    public int touchX;
    public int touchY;

    public BaseScreen() {
        this.activeScene = this.currentScreen = this;
        this.width = (short) GameClient.getInstance().screenWidth;
        this.height = (short) GameClient.getInstance().screenHeight;
    }

    /** A window screen with tabCount groups of widgets and its title. */
    public BaseScreen(BaseScreen context, int tabCount, String title) {
        this(context, tabCount, new String[]{title});
    }

    public BaseScreen(BaseScreen context, int tabCount, String[] titles) {
        this();
        this.context = context;
        this.titles = titles;
        this.groups = new Vector[tabCount];
        for (int i = 0; i < tabCount; i++) {
            this.groups[i] = new Vector();
        }
    }

    /** Per-frame logic of the screen. */
    @Override
    public void update() {
    }

    /** A window screen, like a window, gets its plain buttons (no target) as sprite events. */
    @Override
    public void dispatchEvent(int eventType, Object target, GameUiRenderer caller) {
        if (context != null && target == null) {
            onSpriteEvent(new LayoutInfo(eventType, 0, 0, 0, 0, (ScrollWidget) null, caller), 0, 0);
            return;
        }
        onAction(eventType, target, caller);
    }

    @Override
    public void processInput(int inputType, Object source) {
    }

    @Override
    public void onAction(int eventType, Object target, GameUiRenderer caller) {
    }

    @Override
    public void onMessage(int eventType, Object data) {
    }

    /**
     * The open window titled with the given text, or this screen when no open window has it. Its
     * items are cleared before a restart.
     */
    public SceneNode findSceneNode(String title) {
        for (int i = 0; i < screens.size(); i++) {
            Object window = screens.elementAt(i);
            if (window instanceof BaseScreen && ((BaseScreen) window).titles != null && ((BaseScreen) window).titles[0].equals(title)) {
                return (SceneNode) window;
            }
        }
        return this;
    }

    public void onBack() {
    }

    public void onEnter() {
    }

    /** Per-frame key check, before update. */
    public void checkToggleKey() {
    }

    /** Per-frame world step and view follow, after update. */
    public void updateWorld() {
    }

    public void updateViewport() {
    }

    public void updateState() {
    }

    public void checkTutorial(int mode) {
    }

    /** Only the widgets of the mode's group show. */
    @Override
    public void updateForMode(int mode) {
        shownGroup = mode;
        if (groups == null) {
            return;
        }
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; j < groups[i].size(); j++) {
                ((SpriteBase) groups[i].elementAt(j)).hidden = true;
            }
        }
        // A widget of several groups (BuddyListScreen's delete button) shows with each of them.
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; i == mode && j < groups[i].size(); j++) {
                ((SpriteBase) groups[i].elementAt(j)).hidden = false;
            }
        }
    }

    /** Closes the popup that has the focus. */
    public void hidePopup() {
        removeItem(focusItem);
    }

    /** The group (tab) shown now. */
    public int getSelectedIndex() {
        return shownGroup;
    }

    /** The last group of a window screen. */
    public int lastIndex() {
        return groups.length - 1;
    }

    /** A window screen is centred on the screen. */
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        if (context != null) {
            setPosition(GameClient.getInstance().screenWidth / 2 - width / 2, GameClient.getInstance().screenHeight / 2 - height / 2);
        }
    }

    /** Top of the content, under the 28-pixel title strip. */
    public int contentTop() {
        return 29;
    }

    public ToggleItem createCheckBox(int x, int y, String text, int id) {
        return addLabel(x, y, text, this, id);
    }

    /** The widget is one of the screen's items and shows only with the given group. */
    public void attachToggle(SpriteBase item, int group) {
        addItem(item);
        groups[group].addElement(item);
    }

    // ---- window stack ----

    /** Shows a window over this screen; it becomes the top window and gets input. */
    public void pushScreen(SceneNode window) {
        if (window == null) {
            return;
        }
        screens.removeElement(window);
        screens.addElement(window);
        currentScreen = window;
        activeScene = window;
    }

    public void openWindow(SceneNode window) {
        pushScreen(window);
    }

    /** Closes the window and shows the one below it, or hands input back to the screen. */
    public void closeScreen(SceneNode window) {
        if (screens.removeElement(window)) {
            window.onHide();
        }
        if (screens.isEmpty()) {
            currentScreen = this;
            activeScene = this;
        } else {
            currentScreen = (SceneNode) screens.lastElement();
            activeScene = currentScreen;
        }
    }

    /** Runs the task on the render thread after the current frame. */
    public void post(Runnable task) {
        Gdx.app.postRunnable(task);
    }

    public void closeAll() {
        screens.removeAllElements();
        currentScreen = this;
        activeScene = this;
    }

    // ---- messages ----

    /** Shows text at the top of the screen for three seconds in the given colour. */
    public void showMessage(String text, int color) {
        if (text == null) {
            return;
        }
        messages.addElement(text);
        messageColors.addElement(Integer.valueOf(color));
        messageEnds.addElement(Long.valueOf(System.currentTimeMillis() + 3000));
    }

    /** Tells the user that a request was sent and its answer is awaited. */
    public void showWaiting() {
        showMessage(PlatformStringTable.pleaseWaitMomentMsg, -1);
    }

    /** Asks the user to confirm text; OK sends id to the listener's onSpriteEvent. */
    public void showConfirm(String text, int id, GameUiRenderer listener) {
        MessageDialog dialog = new MessageDialog(CommonUtils.split(text, "\n"), this, 0, id);
        dialog.child = listener;
        pushScreen(dialog);
    }

    /** The same under a title line. */
    public void showConfirm(String title, String text, int id, int cancelId, GameUiRenderer listener) {
        showConfirm(title + "\n" + text, id, cancelId, listener);
    }

    /** The same with a cancel button beside OK, which sends cancelId to the listener. */
    public void showConfirm(String text, int id, int cancelId, GameUiRenderer listener) {
        showConfirm(text, id, listener);
        MessageDialog dialog = (MessageDialog) currentScreen;
        dialog.okButton.setPosition(dialog.width / 2 - 65, dialog.okButton.y);
        dialog.addRightButton(PlatformStringTable.cancelLabel, cancelId);
    }

    // ---- frame ----

    public void updateScreen() {
        if (undoRecord != null && undoRecord.advance()) {
            undoRecord = null;
        }
        checkToggleKey();
        update();
        updateWorld();
        updateViewport();
        for (int i = 0; i < screens.size(); i++) {
            SceneNode window = (SceneNode) screens.elementAt(i);
            if (window.undoRecord != null && window.undoRecord.advance()) {
                window.undoRecord = null;
            }
            window.update();
        }
        updateItems(this);
        for (int i = 0; i < screens.size(); i++) {
            updateItems((SceneNode) screens.elementAt(i));
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (((Long) messageEnds.elementAt(i)).longValue() < System.currentTimeMillis()) {
                messages.removeElementAt(i);
                messageColors.removeElementAt(i);
                messageEnds.removeElementAt(i);
            }
        }
    }

    /** Widgets step each frame; those of the active scene also take their keys (reset). */
    public void updateItems(SceneNode scene) {
        for (int i = 0; i < scene.items.size(); i++) {
            SpriteBase item = (SpriteBase) scene.items.elementAt(i);
            item.update();
            if (scene == activeScene) {
                item.reset();
            }
        }
    }

    /** Draws the screen, its widgets, then each open window over it, then the messages. */
    public void drawOverlay(Canvas2 canvas) {
        drawScene(canvas, this);
        for (int i = 0; i < screens.size(); i++) {
            drawScene(canvas, (SceneNode) screens.elementAt(i));
        }
        translateBack(canvas, 0, 0);
        for (int i = 0; i < messages.size(); i++) {
            TextRenderer.drawText(canvas, (String) messages.elementAt(i), width / 2, 40 + i * 14, 2,
                    ((Integer) messageColors.elementAt(i)).intValue());
        }
    }

    public void drawScene(Canvas2 canvas, SceneNode scene) {
        translateBack(canvas, scene.x, scene.y);
        try {
            scene.draw(canvas);
        } catch (Exception ex) {
            CommonUtils.noOp();
        }
        for (int i = 0; i < scene.items.size(); i++) {
            SpriteBase item = (SpriteBase) scene.items.elementAt(i);
            translateBack(canvas, scene.x + item.x, scene.y + item.y);
            try {
                item.draw(canvas);
            } catch (Exception ex) {
                CommonUtils.noOp();
            }
        }
        if (scene.pendingAction != null) {
            // The open list lies over the widgets added after it.
            ScrollListWidget open = (ScrollListWidget) scene.pendingAction;
            translateBack(canvas, scene.x + open.x, scene.y + open.y);
            open.drawContent(canvas);
        }
        canvas.resetState();
    }

    // ---- touches ----

    /**
     * The sprite under (x, y) in the active scene: its open list (pendingAction) first, then its
     * widgets, the last added on top, then the scene's own sprites. Sprite rectangles are right, top,
     * bottom, baseline, relative to the widget or scene that built them. The scene builds its
     * sprites first, as building them sets its widgets up for the tap (the character screen's play
     * button gets the shown character).
     */
    public LayoutInfo findSprite(int x, int y) {
        SceneNode scene = activeScene;
        Vector own = scene.buildSprites();
        for (int i = scene.items.size() - (scene.pendingAction != null ? 0 : 1); i >= 0; i--) {
            SpriteBase item = (SpriteBase) (i == scene.items.size() ? scene.pendingAction : scene.items.elementAt(i));
            LayoutInfo info = findIn(item.buildSprites(), x - scene.x - item.x, y - scene.y - item.y);
            if (info != null) {
                return info;
            }
        }
        return findIn(own, x - scene.x, y - scene.y);
    }

    public LayoutInfo findIn(Vector sprites, int x, int y) {
        if (sprites == null) {
            return null;
        }
        // A widget lists its specific areas before the catch-all ones behind them (ItemDialogScreen's
        // 1500, the world's 9000), so the first area that holds the point is the one hit.
        for (int i = 0; i < sprites.size(); i++) {
            LayoutInfo info = (LayoutInfo) sprites.elementAt(i);
            if (CommonUtils.isPointInRect(info.right, info.top, info.bottom, info.baseline, x, y)) {
                return info;
            }
        }
        return null;
    }

    public void onTouchDown(int x, int y) {
        touchInfo = findSprite(x, y);
        touchStartX = x;
        touchStartY = y;
        touchX = x;
        touchY = y;
        if (touchInfo != null && touchInfo.parentInfo != null) {
            touchInfo.parentInfo.beginTouch(localX(touchInfo, x) - touchInfo.parentInfo.x, localY(touchInfo, y) - touchInfo.parentInfo.y);
        }
    }

    public void onTouchDragged(int x, int y) {
        touchX = x;
        touchY = y;
        if (touchInfo != null && touchInfo.parentInfo != null) {
            touchInfo.parentInfo.scrollBy(x - touchStartX, y - touchStartY);
        }
    }

    /** The touch is released: a tap on a sprite reaches the widget or scene that built it. */
    public void onTouch(int x, int y) {
        LayoutInfo info = touchInfo;
        touchInfo = null;
        if (info == null) {
            return;
        }
        int localX = localX(info, x);
        int localY = localY(info, y);
        if (info.parentInfo != null) {
            // The item under the touch stays in pendingItem while the tap is handled.
            info.parentInfo.updateHit(localX - info.parentInfo.x, localY - info.parentInfo.y);
            if (info.parentInfo.lastPos == info.parentInfo.position && info.config != null) {
                info.config.onSpriteEvent(info, localX, localY);
            }
            info.parentInfo.consumeMove();
        } else if (info.config != null) {
            // Sprites are built anew on each look-up, so the release is matched by owner and id.
            LayoutInfo released = findSprite(x, y);
            if (released != null && released.config == info.config && released.left == info.left) {
                info.config.onSpriteEvent(info, localX, localY);
            }
        }
    }

    /** x in the coordinates of the widget or scene that built the sprite. */
    public int localX(LayoutInfo info, int x) {
        return info.config == null ? x : x - info.config.getAbsoluteX();
    }

    public int localY(LayoutInfo info, int y) {
        return info.config == null ? y : y - info.config.getAbsoluteY();
    }

    /** Back closes the top window, or else goes to the screen's own back handler. */
    public void onBackKey() {
        if (currentScreen != this) {
            closeScreen(currentScreen);
        } else {
            onBack();
        }
    }

    /**
     * A typed character goes to the focused text field of the active scene, or else its first one;
     * the field takes it in its next reset.
     */
    public void onCharTyped(char character) {
        TextInput field = null;
        for (int i = 0; i < activeScene.items.size(); i++) {
            if (activeScene.items.elementAt(i) instanceof TextInput) {
                TextInput input = (TextInput) activeScene.items.elementAt(i);
                if (field == null || input.focused) {
                    field = input;
                }
            }
        }
        if (field == null || field.dirty || field.hidden) {
            return;
        }
        field.keyListener.onCharTyped(character);
    }
}
