/*
 * Holds a timed track with an id, start time, entries and level, and tries to play audio as soon
 * as it is constructed. Playback runs only when setting 0 is enabled. It decodes a bundled asset
 * chosen by level, writes it to the cache as an mp3 and loads it as a gdx Sound. It then deletes
 * cached files whose names start with "music" and plays the sound. isExpired checks elapsed
 * wall-clock time against expiryMillis and releases the sound once expired.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class MusicTrack {

    public final short id;
    public final long startTime;
    public final MovingEntity2[] entries;
    public long expiryMillis;
    public Sound sound;

    public int level;

    public MusicTrack(short id, long startTime, MovingEntity2[] entries, int level) {
        this.id = id;
        this.startTime = startTime;
        this.entries = entries;
        // Expiry always starts at 5000 ms; the field is not final, so callers may change it.
        this.expiryMillis = 5000;
        this.level = level;
        this.startPlayback();
    }

    public void startPlayback() {
        try {
            if (Settings.getInstance().isEnabled(0)){
                // Level 7 selects asset 28, and every other level selects 26.
                final int id = this.level == 7 ? 28 : 26;
                // the bundled track is decoded into a temporary mp3 file, which is removed once loaded
                byte[] bArr = CommonUtils.decode(CommonUtils.getAssetFile("music/" + id).readBytes());
                ImageLoader.saveToCache("music" + id + ".mp3", bArr);
                FileHandle fileHandle = CommonUtils.getFile((ImageLoader.getBasePath() + "cache/") + "music" + id + ".mp3");
                sound = Gdx.audio.newSound(fileHandle);
                try {
                    FileHandle absolute = CommonUtils.getFile((ImageLoader.getBasePath() + "cache/"));
                    // Deletion runs after newSound has read the file; a failure here is reported
                    // and playback still goes ahead.
                    for (FileHandle fileHandle2 : absolute.list()) {
                        if (fileHandle2.name().startsWith("music")) {
                            fileHandle2.delete();
                        }
                    }
                } catch (Exception unused) {
                    CommonUtils.reportError();
                }
                sound.play();
            }

        } catch (Exception unused) {
            // Any failure in decoding, caching, loading or playing is reported and not rethrown.
            CommonUtils.reportError();
        }
    }

    /** Stops and releases the track's sound, when one was loaded. */
    public void stop() {
        if (sound != null) {
            sound.stop();
            sound.dispose();
            sound = null;
        }
    }

    public MovingEntity2[] getEntries() {
        return this.entries;
    }

    public short getId() {
        return this.id;
    }

    public boolean isExpired() {
        // With startTime 1000 and the clock at 6000, 5000 >= 5000, so the track counts as expired.
        boolean expired = System.currentTimeMillis() - this.startTime >= this.expiryMillis;
        if (expired) {
            release();
        }
        return expired;
    }

    /**
     * Unlike stop, this leaves the sound field set.
     */
    public void release() {
        if (sound != null) {
            sound.stop();
            sound.dispose();
        }
    }
}
