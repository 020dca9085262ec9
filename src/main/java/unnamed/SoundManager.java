package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.Hashtable;

/**
 * Sound effects and music over libGDX audio. Effects are the assets "sound/N", music the assets
 * "music/N" for map N ("music/login" off the map). An asset that is not there stays silent.
 */
public class SoundManager {

	public static SoundManager instance;

	public static final int SOUND_COUNT = 48;

	public static final int CLICK_SOUND = 0;

	public static final int JUMP_SOUND = 6;

	public Sound[] sounds;

	public Hashtable namedSounds = new Hashtable();

	public boolean muted;

	// Set while the local player stands in a music zone of the map; it changes the step sound.
	public boolean musicEnabled;

	public Music primaryMusic;

	public Music secondaryMusic;

	public boolean secondaryPlaying;

	public int musicTrack = -2;

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public static FileHandle findAsset(String path) {
		try {
			FileHandle file = CommonUtils.getAssetFile(path);
			return file.exists() ? file : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Turns sound effects on or off (option 0) and loads or releases them.
	 */
	public void loadSounds(boolean enabled) {
		Settings.getInstance().setEnabled(0, enabled);
		releaseSounds();
		if (!enabled) {
			return;
		}
		sounds = new Sound[SOUND_COUNT];
		for (int i = 0; i < SOUND_COUNT; i++) {
			sounds[i] = loadSound("sound/" + i);
		}
	}

	public Sound loadSound(String path) {
		FileHandle file = findAsset(path);
		if (file == null) {
			return null;
		}
		try {
			return Gdx.audio.newSound(file);
		} catch (Exception e) {
			CommonUtils.reportError();
			return null;
		}
	}

	/**
	 * Turns music on or off (option 1).
	 */
	public void loadMusic(boolean enabled) {
		Settings.getInstance().setEnabled(1, enabled);
		if (enabled) {
			startPrimaryMusic();
		} else {
			pauseMusic();
			pauseSecondaryMusic();
		}
	}

	public void playSound(int id, float volume) {
		if (muted || sounds == null || id < 0 || id >= sounds.length || sounds[id] == null) {
			return;
		}
		sounds[id].play(volume);
	}

	public void playSound(int id) {
		playSound(id, 0.5f);
	}

	public void playSoundAtFullVolume(int id) {
		playSound(id, 1f);
	}

	public void play(int id) {
		playSoundAtFullVolume(id);
	}

	public void playClickSound() {
		playSoundAtFullVolume(CLICK_SOUND);
	}

	public void playCombatSound(Player player) {
		playSound(JUMP_SOUND, player.isLocalPlayer() ? 1f : 0.5f);
	}

	public void playSkillSound(int skillId, boolean local) {
		playNamed("sound/skill_" + skillId, local ? 1f : 0.5f);
	}

	public void playEffect(int effectId, boolean full) {
		playNamed("sound/effect_" + effectId, full ? 1f : 0.5f);
	}

	/**
	 * Sounds beyond the numbered set are loaded on first use; a missing one is remembered as
	 * missing.
	 */
	public void playNamed(String path, float volume) {
		if (muted || sounds == null) {
			return;
		}
		Object sound = namedSounds.get(path);
		if (sound == null) {
			Sound loaded = loadSound(path);
			sound = loaded != null ? (Object) loaded : Boolean.FALSE;
			namedSounds.put(path, sound);
		}
		if (sound instanceof Sound) {
			((Sound) sound).play(volume);
		}
	}

	/**
	 * Sound of the player taking over again after auto play.
	 */
	public void onStart() {
		playSoundAtFullVolume(CLICK_SOUND);
	}

	public void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	/**
	 * Switches the music to the given map; -1 is the music off the map.
	 */
	public void changeMusicTrack(int track) {
		if (track == musicTrack && primaryMusic != null) {
			startPrimaryMusic();
			return;
		}
		releaseMusic();
		musicTrack = track;
		FileHandle file = findAsset(track < 0 ? "music/login" : "music/" + track);
		if (file != null) {
			try {
				primaryMusic = Gdx.audio.newMusic(file);
				primaryMusic.setLooping(true);
			} catch (Exception e) {
				CommonUtils.reportError();
			}
		}
		startPrimaryMusic();
	}

	public void startPrimaryMusic() {
		if (primaryMusic != null && !muted && Settings.getInstance().isEnabled(1) && !primaryMusic.isPlaying()) {
			primaryMusic.play();
		}
	}

	public void pauseMusic() {
		if (primaryMusic != null) {
			primaryMusic.pause();
		}
	}

	public void startSecondaryMusic() {
		if (secondaryPlaying || muted || !Settings.getInstance().isEnabled(1)) {
			return;
		}
		if (secondaryMusic == null) {
			FileHandle file = findAsset("music/" + musicTrack + "_2");
			if (file == null) {
				return;
			}
			secondaryMusic = Gdx.audio.newMusic(file);
			secondaryMusic.setLooping(true);
		}
		secondaryMusic.play();
		secondaryPlaying = true;
	}

	public void pauseSecondaryMusic() {
		if (secondaryMusic != null) {
			secondaryMusic.pause();
		}
		secondaryPlaying = false;
	}

	public void releaseSounds() {
		if (sounds != null) {
			for (int i = 0; i < sounds.length; i++) {
				if (sounds[i] != null) {
					sounds[i].dispose();
				}
			}
			sounds = null;
		}
		for (Object sound : namedSounds.values()) {
			if (sound instanceof Sound) {
				((Sound) sound).dispose();
			}
		}
		namedSounds.clear();
	}

	public void releaseMusic() {
		if (primaryMusic != null) {
			primaryMusic.dispose();
			primaryMusic = null;
		}
		if (secondaryMusic != null) {
			secondaryMusic.dispose();
			secondaryMusic = null;
		}
		secondaryPlaying = false;
	}
}
