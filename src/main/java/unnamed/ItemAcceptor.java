/*
 * Callback interface that receives a LoaderHandle through accept.
 */
package unnamed;

public interface ItemAcceptor {
    void accept(LoaderHandle handle);
}
