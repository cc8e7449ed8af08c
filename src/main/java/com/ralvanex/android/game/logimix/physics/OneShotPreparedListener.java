/*
 * When a MediaPlayer is prepared, sets it to the music stream at the shared music volume and
 * starts it once, without looping.
 */
package com.ralvanex.android.game.logimix.physics;

import android.media.AudioManager;
import android.media.MediaPlayer;

class OneShotPreparedListener implements MediaPlayer.OnPreparedListener {

	@Override
	public void onPrepared(MediaPlayer player) {
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setVolume(SoundManager.musicVolume, SoundManager.musicVolume);
		player.start();
	}

}
