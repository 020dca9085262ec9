/*
 * Editable factory that wraps each new Editable in a WatchedEditable carrying the platform
 * DynamicLayout ChangeWatcher class when reflection found it, and otherwise falls back to the
 * default factory.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;

public final class ChangeWatcherEditableFactory extends Editable.Factory {

  public static final Object LOCK = new Object();

  public static volatile Editable.Factory factory;

  /**
   * Static, so it is shared by all instances; each constructor sets it, and it stays null until
   * some lookup succeeds.
   */
  public static Class changeWatcherClass;

  @Override
  public Editable newEditable(CharSequence source) {
    Class watcherClass = changeWatcherClass;
    if (watcherClass != null) {
      return new WatchedEditable(watcherClass, source);
    }
    return super.newEditable(source);
  }

  @SuppressLint("PrivateApi")
  public ChangeWatcherEditableFactory() {
    try {
      // Passing false loads the class without initializing it; any failure is swallowed, so
      // newEditable takes the default path.
      changeWatcherClass =
          Class.forName(
              "android.text.DynamicLayout$ChangeWatcher", false, getClass().getClassLoader());
    } catch (Throwable t) {
      // Do nothing.
    }
  }
}
