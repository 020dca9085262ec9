package unnamed;

/**
 * Callback interface that receives a LifecycleOwnerBase for each of six lifecycle events: create,
 * start, resume, pause, restart and destroy.
 */
public interface StateListener extends MarkerInterface {

    public void onCreate(LifecycleOwnerBase owner);

    public void onResume(LifecycleOwnerBase owner);

    public void onPause(LifecycleOwnerBase owner);

    public void onDestroy(LifecycleOwnerBase owner);

    public void onStart(LifecycleOwnerBase owner);

    public void onRestart(LifecycleOwnerBase owner);

}
