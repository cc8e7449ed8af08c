/*
 * Fills and animates the end-of-level panel in one of two forms: a completed result with up to
 * three XP icons and a play-next or replay button, or a failure that offers only replay. bindViews
 * must run first; it caches the views and sets the bubble font. Both show methods hide every
 * optional view before revealing the ones that apply, so nothing carries over from an earlier
 * showing. They then show the fade backgrounds and slide the layout in from below, and
 * hideCompletedLevel slides it out again.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.world.LevelState;

public class LevelCompletedPanel {
	/**
	 * Package-visible, so other classes in this package can reach the panel root.
	 */
	static RelativeLayout levelCompletedLayout;

	// text views
	private static TextView totalScoreText;
	private static TextView completedNumberText;
	private static TextView locationNameText;
	private static TextView totalScoreLabel;
	private static ImageView playNextIcon;
	private static ImageView replayIcon;
	private static TextView levelFailedText;
	private static TextView rewordText;

	private static ImageView xpIcon1;
	private static ImageView xpIcon2;
	private static ImageView xpIcon3;

	public static void showCompletedLevel() {
		// Get current values
		int levelNumber = WorldViewManager.getGameState().getProgress().getLevelNumber();

		// The level number is read before update() runs, so the number shown does not depend on
		// anything update() changes.
		WorldViewManager.getGameState().getProgress().update();

		int completedAmp = (int) WorldViewManager.getGameState().getProgress().getEnergy() * -1;

		// The result message becomes the headline in the score text view. A non-empty status text
		// is shown as the reward line; otherwise the reward line is emptied and hidden.
		String title = WorldViewManager.getGameState().getProgress().getResultMessage();
		if (!WorldViewManager.gameState.getStatusText().getText().equals("")) {
			rewordText.setVisibility(View.VISIBLE);

			rewordText.setText(WorldViewManager.gameState.getStatusText().getText());
		} else {
			rewordText.setText("");
			rewordText.setVisibility(View.INVISIBLE);
		}

		// Show level completed dialog
		// ********
		totalScoreText.setVisibility(View.VISIBLE);
		totalScoreText.setText(title);
		locationNameText.setText("\" " + LevelProperties.getStringProperty(".name") + " \"");
		completedNumberText.setText("" + levelNumber);

		// Hide every outcome view first; the checks below reveal only the ones that apply.
		levelFailedText.setVisibility(View.INVISIBLE);
		playNextIcon.setVisibility(View.INVISIBLE);
		replayIcon.setVisibility(View.INVISIBLE);
		xpIcon1.setVisibility(View.INVISIBLE);
		xpIcon2.setVisibility(View.INVISIBLE);
		xpIcon3.setVisibility(View.INVISIBLE);

		FadeBackgroundView.show();
		Fade2BackgroundView.checkVisibility();

		levelCompletedLayout.setVisibility(View.VISIBLE);
		levelCompletedLayout.startAnimation(Animations.bottomIn);

		// The three checks are independent of each other. A good result gets the first XP icon and
		// play next, and any other result gets only replay. Perfect and excellent each add one
		// more icon, so a result that is good and excellent but not perfect shows icons one and
		// three.
		if (WorldViewManager.getGameState().getProgress().isGood()) {
			xpIcon1.startAnimation(Animations.topIn);
			xpIcon1.setVisibility(View.VISIBLE);
			playNextIcon.setVisibility(View.VISIBLE);
		} else {
			replayIcon.setVisibility(View.VISIBLE);
		}
		if (WorldViewManager.getGameState().getProgress().isPerfect()) {
			xpIcon2.startAnimation(Animations.topIn);
			xpIcon2.setVisibility(View.VISIBLE);
		}
		if (WorldViewManager.getGameState().getProgress().isExcellent()) {
			xpIcon3.startAnimation(Animations.topIn);
			xpIcon3.setVisibility(View.VISIBLE);
		}

	}

	public static void bindViews(Activity activity) {
		levelFailedText = (TextView) activity.findViewById(R.id.msg_LevelFailed);

		rewordText = (TextView) activity.findViewById(R.id.textView_RewordMsg);

		levelCompletedLayout = (RelativeLayout) activity.findViewById(R.id.layout_GameInfoLevelCompleted);
		totalScoreLabel = (TextView) activity.findViewById(R.id.label_LevelTotalScore);
		totalScoreText = (TextView) activity.findViewById(R.id.text_LevelTotalScore);

		completedNumberText = (TextView) activity.findViewById(R.id.text_LevelCompleted_Number);
		locationNameText = (TextView) activity.findViewById(R.id.text_LocationName);

		playNextIcon = (ImageView) activity.findViewById(R.id.button_LevelPlayNext);

		replayIcon = (ImageView) activity.findViewById(R.id.button_LevelCompleted_ReplayThisLevel);

		xpIcon1 = (ImageView) activity.findViewById(R.id.image_LevelXP1);
		xpIcon2 = (ImageView) activity.findViewById(R.id.image_LevelXP2);
		xpIcon3 = (ImageView) activity.findViewById(R.id.image_LevelXP3);

		applyTypeface(activity);
	}
	
	/**
	 * Takes the level number from the given state, while the location name still comes from
	 * LevelProperties. The score text and reward line are hidden, the failed text is shown, and
	 * replay is the only button offered.
	 */
	public static void showFailedLevel(LevelState levelState) {
		int levelNumber = levelState.getProgress().getLevelNumber();

		rewordText.setVisibility(View.INVISIBLE);

		// Hide score text
		// ////////
		totalScoreText.setVisibility(View.INVISIBLE);

		levelFailedText.setVisibility(View.VISIBLE);

		locationNameText.setText("\" " + LevelProperties.getStringProperty(".name") + " \"");

		completedNumberText.setText(Integer.toString(levelNumber));

		xpIcon1.setVisibility(View.INVISIBLE);
		xpIcon2.setVisibility(View.INVISIBLE);
		xpIcon3.setVisibility(View.INVISIBLE);

		playNextIcon.setVisibility(View.INVISIBLE);
		replayIcon.setVisibility(View.VISIBLE);

		FadeBackgroundView.show();
		Fade2BackgroundView.checkVisibility();

		levelCompletedLayout.setVisibility(View.VISIBLE);
		levelCompletedLayout.startAnimation(Animations.bottomIn);
	}

	public static void hideCompletedLevel() {

		// Only a visible panel plays the exit animation, so repeated hide calls do nothing.
		if (levelCompletedLayout.getVisibility() == View.VISIBLE) {
			levelCompletedLayout.startAnimation(Animations.topOut);
			levelCompletedLayout.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Some labels are looked up again by id because no field holds them.
	 */
	private static void applyTypeface(Activity activity) {
		// set custom font
		// ///////
		completedNumberText.setTypeface(Fonts.bubbleFont);
		levelFailedText.setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.text_LocationName)).setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.label_LevelLevel)).setTypeface(Fonts.bubbleFont);

		((TextView) activity.findViewById(R.id.label_LevelTotalScore)).setTypeface(Fonts.bubbleFont);

	}

}
