/*
 * Base that passes root through Checks.checkNotNullParameter before storing it, leaving getRootDir
 * to subclasses.
 */
package unnamed;

import java.io.File;

public abstract class RootDirectoryProvider {
    public final File rootDir;

    public RootDirectoryProvider(File root) {
        super();
        Checks.checkNotNullParameter(root, "root");
        this.rootDir = root;
    }

    public abstract File getRootDir();
}
