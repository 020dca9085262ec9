/*
 * Loads steam_api and then steamworks4j through SteamInfo.loadLibrary, and sets nativeReady once
 * both succeed so that later calls return at once. When SteamInfo.useLibraryDir is set, steam_api
 * is looked up in a platform sub-directory of SteamInfo.libraryDir picked by platform ordinal, and
 * a null directory is used when that folder is missing. steamworks4j is always loaded with a null
 * directory. The two native methods can be called only after their libraries are loaded.
 */
package unnamed;

import java.io.File;

/**
 * Loads the steam_api and steamworks4j native libraries.
 */
public class SteamLoader {

    // ----------------------------------------------------------------------
    // Library names
    // ----------------------------------------------------------------------

    private static final String DLL_STEAM_API    = "steam_api";
    private static final String DLL_STEAMWORKS4J = "steamworks4j";

    // ----------------------------------------------------------------------
    // State
    // ----------------------------------------------------------------------

    public static boolean loaded      = false;
    /**
     * Set only after both loads return, so a failure leaves it false and the next call retries
     * both.
     */
    public static boolean nativeReady = false;

    // ----------------------------------------------------------------------
    // Public API
    // ----------------------------------------------------------------------

    /**
     * Loads the native libraries once. When {@code SteamInfo.useLibraryDir}
     * is set, steam_api is looked up in the platform sub-directory of
     * {@code SteamInfo.libraryDir}.
     *
     * @throws LoadException if a library cannot be loaded.
     */
    public static void loadLibraries() throws LoadException {
        if (SteamLoader.nativeReady) {
            return;
        }

        if (SteamInfo.useLibraryDir) {
            String dir = null;

            // Ordinal 1 uses linux64 and ordinal 2 uses osx. Ordinal 0 uses win64 on 64-bit and an
            // empty sub-path otherwise. Any other ordinal leaves dir null.
            switch (SteamInfo.platform.ordinal()) {
                case 1: {
                    File f = new File(SteamInfo.libraryDir, "linux64");
                    if (f.exists()) dir = f.getPath();
                    break;
                }
                case 0: {
                    String sub = SteamInfo.is64Bit ? "win64" : "";
                    File f = new File(SteamInfo.libraryDir, sub);
                    if (f.exists()) dir = f.getPath();
                    break;
                }
                case 2: {
                    File f = new File(SteamInfo.libraryDir, "osx");
                    if (f.exists()) dir = f.getPath();
                    break;
                }
            }

            // dir stays null when the chosen sub-directory does not exist.
            SteamInfo.loadLibrary(DLL_STEAM_API, dir);
        } else {
            SteamInfo.loadLibrary(DLL_STEAM_API, null);
        }

        // steamworks4j always loads after steam_api and never from the library directory.
        SteamInfo.loadLibrary(DLL_STEAMWORKS4J, null);

        SteamLoader.nativeReady = true;
    }

    // ----------------------------------------------------------------------
    // Native API
    // ----------------------------------------------------------------------

    public static native boolean Oopb();

    public static native void PFmTXCG();
}
