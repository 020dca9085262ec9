package unnamed;

/**
 * A task window on the world screen's stack: it shows the task's text (for example "attack"
 * and a monster's name) until the task is executed or closed. id names the task's unit or
 * entry and kind its sort; a kind-4 task can carry a target screen to show once it is done.
 */
public class ActionTask extends BaseWindow {
    public GameScreen3 owner;
    public int id;
    public String text;
    public int kind;
    public SceneNode target;
    /**
     * Set when another task arrives while this one is shown.
     */
    public boolean replaceOnExit;
    public boolean finished;

    public ActionTask(GameScreen3 owner, int id, String text, int kind) {
        this.owner = owner;
        this.delegate = owner;
        this.id = id;
        this.text = text;
        this.kind = kind;
        setSize(220, 40);
    }

    /**
     * Ends the task: it is marked finished and its window closes.
     */
    public void execute() {
        finished = true;
        close();
    }

    @Override
    public void onMessage(int type, Object data) {
    }

    @Override
    public void onAction(int action, Object target, GameUiRenderer callback) {
    }

    @Override
    public void draw(Canvas2 g) {
        drawBox(g, 0, 0, this.width, this.height, text, (byte) 2, false);
    }

    @Override
    public void update() {
    }
}
