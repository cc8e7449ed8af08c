/*
 * Holds all game audio in static state: short effects go through one SoundPool, while background
 * music uses a single MediaPlayer that each new track replaces. loadSounds must run first, since
 * it builds the pool, fills the resource-to-sample map, keeps the context and reads the saved
 * volumes through loadSettings. Both music paths stop and release the current player before
 * creating another, and the prepared-listener classes read musicVolume to set the player's level.
 * A volume of zero turns that kind of audio off, because every play method checks that its volume
 * is above zero.
 */
package com.ralvanex.android.game.logimix.physics;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.world.LevelState;

import java.util.HashMap;
import java.util.Random;

public class SoundManager {
	
	private static SoundPool soundPool;
	/**
	 * Maps each raw resource id to the sample id that SoundPool returned when loading it;
	 * playSound looks ids up here, so only the resources registered in loadSounds can be played.
	 */
	private static HashMap soundIds = new HashMap();
	private static MediaPlayer musicPlayer;
	private static float soundVolume;
	static float musicVolume;
	private static Context context;
	private static Random random = new Random();
	
	public static void playRandomMusic() {
		int musicId = R.raw.dst_lightness;
		// nextInt(4) yields 0 to 3; 0 keeps the default track, while for example r = 2 selects
		// dst_ocean_eye.
		final int r = random.nextInt(4);
		
		stopMusic();
		if(musicVolume > 0) {
			if (r == 1) {
				musicId = R.raw.dst_h2o;
			}
			else if (r == 2) {
				musicId = R.raw.dst_ocean_eye;
			}
			else if (r == 3) {
				musicId = R.raw.dst_silent_ocean;
			}
		
			
			musicPlayer = MediaPlayer.create(context, musicId);
			musicPlayer.setOnPreparedListener(new LoopPreparedListener());
		}
		
		
	}
	
	public static void playSound(int soundId) {
		if (soundVolume > 0) {
			// Priority 1, loop count 0 so the sample plays once, and rate 1.0 for normal speed;
			// the same volume is used for the left and right channels.
			soundPool.play(((Integer)soundIds.get(soundId)).intValue(), soundVolume, soundVolume, 1, 0, 1.0f);
		}
	}
	
	public static void loadSounds(Context context) {		
		// At most four effects can sound at the same time.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds.put(R.raw.sound2, soundPool.load(context, R.raw.sound2, 1));
		soundIds.put(R.raw.sound3, soundPool.load(context, R.raw.sound3, 1));
		soundIds.put(R.raw.sound5, soundPool.load(context, R.raw.sound5, 1));
		soundIds.put(R.raw.sound1, soundPool.load(context, R.raw.sound1, 1));
		soundIds.put(R.raw.sound4_pop, soundPool.load(context, R.raw.sound4_pop, 1));
		soundIds.put(R.raw.sound6, soundPool.load(context, R.raw.sound6, 1));
		soundIds.put(R.raw.underwaterbubble3, soundPool.load(context, R.raw.underwaterbubble3, 1));
		soundIds.put(R.raw.pattern_created, soundPool.load(context, R.raw.pattern_created, 1));
		soundIds.put(R.raw.pattern_created3, soundPool.load(context, R.raw.pattern_created3, 1));
		soundIds.put(R.raw.pattern_completed, soundPool.load(context, R.raw.pattern_completed, 1));
		soundIds.put(R.raw.beast_collision, soundPool.load(context, R.raw.beast_collision, 1));
		soundIds.put(R.raw.crab_fall, soundPool.load(context, R.raw.crab_fall, 1));
		soundIds.put(R.raw.electric_shock, soundPool.load(context, R.raw.electric_shock, 1));
		// Kept so playRandomMusic can create players without taking a context argument.
		SoundManager.context = context;
		
		loadSettings(context);
	}
	
	public static void playMusic(Context context, int soundId) {
		stopMusic();
		if (musicVolume > 0) {
			musicPlayer = MediaPlayer.create(context, soundId);
			musicPlayer.setOnPreparedListener(new OneShotPreparedListener());
		}
	}
	
	public static void stopMusic() {
		try {
			if (musicPlayer != null) {
				if (musicPlayer.isPlaying()) {
					musicPlayer.pause();
					musicPlayer.stop();
				}
				// Releasing and nulling the player lets the next play call create a fresh one.
				musicPlayer.release();
				musicPlayer = null;
			}
		}
		catch (Exception e) {
			
		}
	}
	
	// Reads the saved volume settings (0..100) and converts them to 0..1
	public static void loadSettings(Context context) {
		LevelState l = new LevelState();
		SaveStorage.loadConfig(context, l);
		
		// The 1.0f factor forces float division, so a saved effects volume of 40 gives 0.4 rather
		// than being truncated to 0.
		SoundManager.soundVolume = (1.0f * l.getLimits().getEffectsVolume()) / 100;
		SoundManager.musicVolume = (1.0f * l.getLimits().getMusicVolume()) / 100;
	}
	
}
