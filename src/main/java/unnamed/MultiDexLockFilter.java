/*
 * File filter that accepts every file whose name is not exactly MultiDex.lock, so listings made
 * with it skip that lock file.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public class MultiDexLockFilter implements FileFilter {
    public final DexExtractor owner;

    public MultiDexLockFilter(DexExtractor extractor) {
        this.owner = extractor;
    }

    @Override
    public boolean accept(File file) {
        return !file.getName().equals("MultiDex.lock");
    }
}
