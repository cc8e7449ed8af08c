/*
 * Builds the next-level panel in two steps. loadLevelState reads the level and location from the
 * game state, decides whether the location is unlocked, and stores the results in static fields;
 * showLevelUp then renders those fields and slides the panel in. The unlock rule compares the
 * previous location's average success with its target, and the total star count with the current
 * location's star target. A level that already has a save stays playable, and canContinue reports
 * the outcome to callers. bindViews must run before any of the others.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.properties.DefaultConfig;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.world.helper.LevelHelper;
import com.ralvanex.android.game.logimix.physics.SaveStorage;

public class LevelUpPanel {

	static RelativeLayout levelUpLayout;

	// progress bars
	private static ProgressBar locationProgress;
	private static ProgressBar earnedStarsProgress;

	// text views
	private static TextView levelNextNumberText;
	private static TextView locationNameText;
	private static TextView locationScoreText;
	private static TextView collectedStarsText;
	private static TextView readyMsgText;
	private static TextView averageScoreText;

	// buttons
	private static ImageButton replayButton;

	// values
	private static boolean canContinue = false;
	/**
	 * Starts true, so a location at index 0, which loadLevelState never checks, counts as
	 * unlocked.
	 */
	private static boolean unlocked = true;
	private static int currentScore = 0;
	private static int previousScore = 0;
	private static int averageScoreTarget = 0;
	private static int unlockTarget = 0;
	private static int totalStars = 0;
	private static String previousLocationName = "";
	private static int levelNumber;
	private static int locationIndex;
	private static int locationSubIndex;
	private static String locationName;

	/**
	 * Depends on fields filled by loadLevelState, which must run first. After loadLevelState one
	 * branch always matches, because unlocked is false only when one of the two shortfalls holds.
	 * When both shortfalls hold, only the average score warning appears. Each warning is drawn
	 * after the unlocked message and overrides part of it.
	 */
	public static void showLevelUp() {
		if (unlocked) {
			canContinue = true;
			showUnlockedMessage(currentScore, locationName, totalStars);
		} else if (previousScore < averageScoreTarget) {
			canContinue = false;
			showUnlockedMessage(currentScore, locationName, totalStars);
			showAverageScoreWarning(previousScore, averageScoreTarget, previousLocationName);
		} else if (totalStars < unlockTarget) {
			canContinue = false;
			showUnlockedMessage(currentScore, locationName, totalStars);
			showStarsWarning(unlockTarget, totalStars);
		}

		FadeBackgroundView.show();
		Fade2BackgroundView.checkVisibility();

		levelUpLayout.setVisibility(View.VISIBLE);
		levelUpLayout.startAnimation(Animations.bottomIn);
	}

	/**
	 * Draws the current location's name, average success and star gauge in the normal colors. The
	 * ready message and the replay button end up hidden, and a following warning call reveals them
	 * again.
	 */
	private static void showUnlockedMessage(int currentScore, String currentLevelName,
			int currentStars) {

		locationNameText.setText(currentLevelName);
		locationNameText.setTextColor(ColorPalette.whiteColor);
		locationNameText.setShadowLayer(4, 3, 3, ColorPalette.blackColor);

		locationScoreText.setText(currentScore + "%");

		locationProgress.setProgress(currentScore);
		locationProgress.setProgressDrawable(WorldViewManager.context.getResources().getDrawable(
				R.drawable.progressbar_energy));

		// stars count that fills the gauge completely
		int totalStars = 450;
		// This local value shadows the field of the same name. The gauge is a percentage of it, so
		// 90 stars fill 20.
		earnedStarsProgress.setProgress((int) ((currentStars * 100.0) / totalStars));
		earnedStarsProgress.setProgressDrawable(WorldViewManager.context.getResources().getDrawable(
				R.drawable.progressbar_energy));

		collectedStarsText.setText(currentStars + "");

		readyMsgText.setText("Level is unlocked!");
		readyMsgText.setVisibility(View.VISIBLE);

		readyMsgText.setBackgroundResource(R.drawable.fg_ui_msg_small);

		readyMsgText.setVisibility(View.INVISIBLE);
		replayButton.setVisibility(View.INVISIBLE);
		averageScoreText.setVisibility(View.VISIBLE);

	}

	/**
	 * Replaces the location name, score and gauge with the previous location's values, drawn in
	 * red with the warning drawable. Example: a target of 70 shows Achieve "70%" to continue!
	 */
	private static void showAverageScoreWarning(int currentScore, int targetScore,
			String currentLevelName) {
		canContinue = false;

		locationNameText.setText(currentLevelName);
		locationNameText.setTextColor(ColorPalette.redColor);
		locationNameText.setShadowLayer(4, 3, 3, ColorPalette.whiteColor);

		locationScoreText.setText(currentScore + "%");

		locationProgress.setProgress(currentScore);
		locationProgress.setProgressDrawable(WorldViewManager.context.getResources().getDrawable(
				R.drawable.progressbar_energy_warn));

		replayButton.setVisibility(View.VISIBLE);

		readyMsgText.setText("Achieve \"" + Integer.toString(targetScore) + "%\" to continue!");
		readyMsgText.setVisibility(View.VISIBLE);

		readyMsgText.setBackgroundResource(R.drawable.fg_ui_msg_failed);

	}

	public static void bindViews(Activity activity) {
		// images
		// //////////
		levelUpLayout = (RelativeLayout) activity.findViewById(R.id.layout_GameInfoLevelUp);

		// progress bars
		// ////////
		locationProgress = (ProgressBar) activity.findViewById(R.id.pb_LocationProgress);
		earnedStarsProgress = (ProgressBar) activity.findViewById(R.id.pb_EarnedStars);

		// text views
		// ////////
		levelNextNumberText = (TextView) activity.findViewById(R.id.text_LevelNext_Number);
		locationNameText = (TextView) activity.findViewById(R.id.text_LevelNext_LocationName);
		locationScoreText = (TextView) activity.findViewById(R.id.text_LevelNext_LocationScore);
		collectedStarsText = (TextView) activity.findViewById(R.id.text_LevelNext_CollectedStars);
		readyMsgText = (TextView) activity.findViewById(R.id.text_LevelNext_ReadyMsg);
		replayButton = (ImageButton) activity.findViewById(R.id.button_LevelNext_Replay);
		averageScoreText = (TextView) activity.findViewById(R.id.label_LevelNext_AverageLocationScore);

		// set custom font
		// ///////
		applyTypeface(activity);
	}

	/**
	 * Only the location index counts, and the sub-index is not consulted: any location after index
	 * 0 is checked for unlocking.
	 */
	private static boolean isPositive(int locationIndex, int locationSubIndex) {
		return locationIndex > 0;

	}

	/**
	 * Returns the location before the given one, clamped at 0, so 3 gives 2 and 0 gives 0. The
	 * configured impossible location instead maps to the available count minus 2; for example, a
	 * count of 8 gives 6.
	 */
	private static int previousIndex(int locationIndex) {

		int impossibleLocation = DefaultConfig
				.getIntProperty("locations.impossible.number");
		int locationsCount = DefaultConfig
				.getIntProperty("locations.available.count");

		if (locationIndex == impossibleLocation)
			return locationsCount - 2;

		if (locationIndex > 0)
			locationIndex--;
		else
			locationIndex = 0;

		return locationIndex;
	}

	/**
	 * The current score is the average success of the whole location index, as computed by
	 * LevelHelper, not of this single level.
	 */
	public static void loadLevelState() {
		// load info
		// //////////
		levelNumber = WorldViewManager.gameState.getProgress().getLevelNumber();
		locationIndex = WorldViewManager.gameState.getProgress().getLocation();
		locationSubIndex = WorldViewManager.gameState.getProgress().getLevel();
		locationName = LevelProperties.getStringProperty(".name", locationIndex,
				locationSubIndex);
		currentScore = LevelHelper.getAverageSuccessForLocation(
				WorldViewManager.context, locationIndex);

		// default values
		previousLocationName = "";
		// These are reset so that values from an earlier location do not leak into a location at
		// index 0.
		previousScore = 0;
		averageScoreTarget = 0;
		unlockTarget = 0;

		// load total stars
		// ////////
		totalStars = LevelHelper.countStars(WorldViewManager.context);

		// set level texts
		// ///////
		levelNextNumberText.setText(Integer.toString(levelNumber));

		unlocked = true;
		if (isPositive(locationIndex, locationSubIndex)) {
			int previousIndex = previousIndex(locationIndex);
			// The previous location's name and score target come from its first sub-level, while
			// the star target comes from the current location's first sub-level.
			previousLocationName = LevelProperties.getStringProperty(".name",
					previousIndex, 0);
			averageScoreTarget = LevelProperties.getIntegerProperty(
					".average.score.target", previousIndex, 0);
			previousScore = LevelHelper.getAverageSuccessForLocation(
					WorldViewManager.context, previousIndex);
			unlockTarget = LevelProperties.getIntegerProperty(
					".unlock.target.stars", locationIndex, 0);

			// Example: a previous score of 60 against a target of 70 locks the location unless a
			// save exists for it. The same holds for 200 stars against a target of 250.
			if (previousScore < averageScoreTarget
					|| totalStars<unlockTarget) {
				// an already saved level stays playable
				if (!SaveStorage.levelExists(WorldViewManager.context,
						locationIndex, locationSubIndex)) {
					unlocked = false;
				}
			}
		}

		// check appropriate message
		if (unlocked) {
			// Both locked branches set false; the split mirrors the message choice in showLevelUp.
			canContinue = true;
		} else if (previousScore < averageScoreTarget) {
			canContinue = false;
		} else if (totalStars < unlockTarget) {
			canContinue = false;
		}
	}

	/**
	 * Leaves the location text and gauge as they were drawn before. It marks only the star gauge
	 * with the warning drawable and adds the star target message, e.g. Collect "250 stars" to
	 * continue!
	 */
	private static void showStarsWarning(int unlockTarget, int totalStars) {

		canContinue = false;

		collectedStarsText.setText(totalStars + "");

		earnedStarsProgress.setProgressDrawable(WorldViewManager.context
				.getResources().getDrawable(R.drawable.progressbar_energy_warn));

		readyMsgText.setText("Collect \"" + Integer.toString(unlockTarget)
				+ " stars\" to continue!");
		readyMsgText.setVisibility(View.VISIBLE);
		replayButton.setVisibility(View.VISIBLE);

		readyMsgText.setBackgroundResource(R.drawable.fg_ui_msg_failed);
	}

	private static void applyTypeface(Activity activity) {
		// set custom font
		// ///////

		((TextView) activity.findViewById(R.id.label_LevelNext_Level))
				.setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.label_LevelNext_EarnedStars))
				.setTypeface(Fonts.bubbleFont);
		levelNextNumberText.setTypeface(Fonts.bubbleFont);
		averageScoreText.setTypeface(Fonts.bubbleFont);

		collectedStarsText.setTypeface(Fonts.bubbleFont);
		readyMsgText.setTypeface(Fonts.bubbleFont);

	}

	public static void hideLevelUp() {

		// Only a visible panel plays the exit animation.
		if (levelUpLayout.getVisibility() == View.VISIBLE) {
			levelUpLayout.startAnimation(Animations.topOut);
			levelUpLayout.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Reflects the last loadLevelState or showLevelUp call, and is false until either one has run.
	 */
	public static boolean canContinue() {
		return canContinue;
	}

}
