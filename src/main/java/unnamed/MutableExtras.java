/*
 * ServiceKey whose extras can be written. The no-argument constructor starts from
 * KeyProvider.defaultKey's extras, and the other constructor from a given key's extras.
 */
package unnamed;

public final class MutableExtras extends ServiceKey {
  public MutableExtras() {
    super();
    ServiceKey initialExtras = KeyProvider.defaultKey;
    extras.putAll(initialExtras.extras);
  }

  @Override public Object getExtra(Marker2 key) {
    return extras.get(key);
  }

  public final void setExtra(Marker2 key, Object value) {
    extras.put(key, value);
  }

  public MutableExtras(ServiceKey initialExtras) {
    super();
    extras.putAll(initialExtras.extras);
  }

}
