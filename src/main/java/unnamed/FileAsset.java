/*
 * Wraps a libGDX FileHandle taken from CommonUtils.getExternalFile and reports its size and bytes,
 * treating a null handle or a missing file as empty.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;

public class FileAsset {
    public FileHandle handle;

    public static FileAsset open(String fileName) {
        try {
            FileAsset asset = new FileAsset();
            asset.handle = CommonUtils.getExternalFile(fileName);
            return asset;
        } catch (Exception e) {
            // Any exception from getExternalFile makes open return null instead of propagating.
            return null;
        }
    }

    public int size() {
        if (handle == null || !handle.exists()) {
            return 0;
        }
        // The long file length is narrowed to int by a cast.
        return (int) handle.length();
    }

    public byte[] readBytes() {
        if (handle == null || !handle.exists()) {
            return null;
        }
        return handle.readBytes();
    }
}
