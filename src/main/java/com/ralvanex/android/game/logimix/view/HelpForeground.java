/*
 * Help overlay with a single text view. bindViews looks both up and sets the font, and setHelpText
 * fills the text from the level's message object. show slides the overlay in from the right, and
 * hide slides it out to the left.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.world.LevelState;

public class HelpForeground {

	public static RelativeLayout helpForeground;

	public static TextView helpText;

	public static void show() {
		helpForeground.setVisibility(View.VISIBLE);
		helpForeground.startAnimation(Animations.rightIn);
	}

	public static void bindViews(Activity activity) {
		helpForeground = (RelativeLayout) activity
				.findViewById(R.id.help_foreground);
		helpText = (TextView) activity.findViewById(R.id.text_HelpForeGround);
		applyTypeface(activity);
	}

	/**
	 * The text comes from takePending on the game's message object, so the overlay shows whatever
	 * that call returns at this moment.
	 */
	public static void setHelpText(LevelState game) {
		helpText.setText(game.getMessage().takePending());
	}

	/**
	 * Only a visible overlay is hidden, so repeated calls don't replay leftOut.
	 */
	public static void hide() {
		if (helpForeground.getVisibility() == View.VISIBLE) {
			helpForeground.setVisibility(View.INVISIBLE);
			helpForeground.startAnimation(Animations.leftOut);
		}
	}

	private static void applyTypeface(Activity activity) {
		helpText.setTypeface(Fonts.bubbleFont);
	}
}
