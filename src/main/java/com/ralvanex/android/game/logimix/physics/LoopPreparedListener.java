/*
 * Once a MediaPlayer reports it is prepared, sends it to the music stream at the shared music
 * volume, loops it and starts it.
 */
package com.ralvanex.android.game.logimix.physics;

import android.media.AudioManager;
import android.media.MediaPlayer;

class LoopPreparedListener implements MediaPlayer.OnPreparedListener {

	@Override
	public void onPrepared(MediaPlayer player) {
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setVolume(SoundManager.musicVolume, SoundManager.musicVolume);
		player.setLooping(true);
		player.start();
	}

}
