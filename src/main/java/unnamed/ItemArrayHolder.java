/*
 * Holds two parallel arrays of the given capacity for one owner; count starts at zero and is not
 * updated here.
 */
package unnamed;

public final class ItemArrayHolder {
  public final ExecutionContext owner;
  public final Object[] values;
  public final ContextStore[] entries;
  public int count;

  public ItemArrayHolder(ExecutionContext owner, int capacity) {
    this.owner = owner;
    this.values = new Object[capacity];
    this.entries = new ContextStore[capacity];
  }
}
