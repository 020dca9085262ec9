/*
 * A BaseSpec whose no-argument constructor always passes the shared DEFAULT disposable.
 */
package unnamed;

public final class DefaultSpec extends BaseSpec {

    public static final DefaultDisposable DEFAULT = new DefaultDisposable(null);

    public DefaultSpec() {
        super(DEFAULT);
    }
}
