/*
 * Links the effects volume slider on the config screen to the stored settings. Every move updates
 * the label and the in-memory volume. Saving and reloading sound settings happen only when the
 * finger lifts, so a drag writes storage once.
 */
package com.ralvanex.android.game.logimix;

import android.content.Context;
import android.widget.SeekBar;

import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.physics.SoundManager;

class EffectsSeekListener 
implements SeekBar.OnSeekBarChangeListener
{

	EffectsSeekListener(final Activity_Config activity, Context cntx) 
	{
		config= activity;
		context= cntx;
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) 
	{
		// progress is the slider's value, shown as plain text with no unit.
		config.sfxText.setText("" + progress);
		config.settings.getLimits().setEffectsVolume(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Saved with the context passed to the constructor; the sound manager reloads from the
		// config screen's own context.
		SaveStorage.saveConfig(context, config.settings);
		SoundManager.loadSettings(config.context);
	}

	final Activity_Config config;
	private final Context context;

}
