/*
 * Empty holder whose constructor accepts a SourceData and keeps nothing from it.
 */
package unnamed;

public final class SourceWrapper {
  public SourceWrapper(final SourceData data) {
  }
}
