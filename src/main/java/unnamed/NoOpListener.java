package unnamed;

/**
 * Final class implementing Marker2, with no members of its own.
 */
public final class NoOpListener implements Marker2 {
}
