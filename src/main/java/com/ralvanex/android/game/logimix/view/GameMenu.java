package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvanex.android.game.logimix.R;

// Gameplay menu
public class GameMenu {

	// Gameplay menu
	public static RelativeLayout gameMenuResume;
	public static ImageView pauseButton;

	/** Showing game menu on top of WorldView. */
	public static void showGameMenu() {
		// Requires bindViews first; the static fields stay null until then.
		FadeBackgroundView.show();
		hidePauseButton();
		gameMenuResume.setVisibility(View.VISIBLE);

	}

	/** Binding views. */
	public static void bindViews(Activity act) {
		pauseButton = (ImageView) act
				.findViewById(R.id.ImageButton_MenuBottom_GamePause);
		gameMenuResume = (RelativeLayout) act
				.findViewById(R.id.layout_GameMenuResume);
	}

	/** Hiding game menu. Making it invisible and empty. */
	public static void hideGameMenu() {
		// Hiding only if is visible
		if (gameMenuResume.getVisibility() == View.VISIBLE) {
			FadeBackgroundView.hide();
			Fade2BackgroundView.clear();
			gameMenuResume.setVisibility(View.INVISIBLE);
			showPauseButton();
		}
	}

	/** Hiding pause button on WorldView. */
	public static void hidePauseButton() {
		// The check keeps the fade-out from replaying when the button is already hidden.
		if (pauseButton.getVisibility() != View.INVISIBLE) {
			pauseButton.startAnimation(Animations.fadeOut);
			pauseButton.setVisibility(View.INVISIBLE);
		}
	}

	/** Showing pause button on WorldView. */
	public static void showPauseButton() {
		// Likewise, the fade-in plays only when the button was not already visible.
		if (pauseButton.getVisibility() != View.VISIBLE) {
			pauseButton.startAnimation(Animations.fadeIn);
			pauseButton.setVisibility(View.VISIBLE);
		}
	}
}
