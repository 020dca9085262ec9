/*
 * Holds a copy-on-write listener set and a volatile application context that several threads can
 * read.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
  public final Set listenerSet = new CopyOnWriteArraySet<>();
  public volatile Context appContext;
}
