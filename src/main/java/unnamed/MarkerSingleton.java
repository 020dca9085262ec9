/*
 * Shared instance implementing Marker2, exposed through the static INSTANCE field.
 */
package unnamed;

public final class MarkerSingleton implements Marker2 {
   public static final MarkerSingleton INSTANCE = new MarkerSingleton();
}
