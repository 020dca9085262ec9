package unnamed;

import java.io.File;

/**
 * Where SteamLoader finds the desktop store library's natives: the platform, and optionally a
 * directory that holds them in a per-platform sub-directory.
 */
public class SteamInfo {

    public enum Platform { Windows, Linux, MacOS }

    public static boolean useLibraryDir = false;

    public static File libraryDir = new File(".");

    public static boolean is64Bit = System.getProperty("os.arch", "").contains("64");

    public static Platform platform = System.getProperty("os.name", "").startsWith("Windows") ? Platform.Windows
            : System.getProperty("os.name", "").startsWith("Mac") ? Platform.MacOS : Platform.Linux;

    /**
     * Loads the named library from dir, or from the library path when dir is null.
     */
    public static void loadLibrary(String name, String dir) throws LoadException {
        try {
            if (dir == null) {
                System.loadLibrary(name);
            } else {
                System.load(new File(dir, System.mapLibraryName(name)).getAbsolutePath());
            }
        } catch (Throwable t) {
            throw new LoadException("Failed to load native library " + name);
        }
    }
}
