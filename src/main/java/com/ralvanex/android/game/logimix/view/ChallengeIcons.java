/*
 * Shows one status icon for each of the XP, time, treasure and energy goals, then bounces the
 * icons that are showing. bindViews must run first, because the static view fields stay null until
 * it does. showChallengesDefined and showChallengesCompleted each set the shared definedMode flag,
 * redraw every icon from the current goals through refreshIcons, and then animate. In defined mode
 * each existing goal shows the neutral defined icon; otherwise it shows the completed or the
 * failed icon.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ralvanex.android.game.logimix.R;

public class ChallengeIcons {
	private static ImageView xpChallengeIcon;
	private static ImageView timeChallengeIcon;
	private static ImageView treasureChallengeIcon;
	private static ImageView energyChallengeIcon;

	/**
	 * Passed to updateIcon as its ignored argument; true forces the neutral defined icon whatever
	 * the outcome is.
	 */
	private static boolean definedMode = false;

	public static void showChallengesCompleted() {
		definedMode = false;
		refreshIcons();
		playIconAnimations();

	}

	public static void bindViews(Activity activity) {
		xpChallengeIcon = (ImageView) activity.findViewById(R.id.image_ScoreXpChallenge);
		timeChallengeIcon = (ImageView) activity.findViewById(R.id.image_ScoreTimeChallenge);
		treasureChallengeIcon = (ImageView) activity.findViewById(R.id.image_ScoreTreasureChallenge);
		energyChallengeIcon = (ImageView) activity.findViewById(R.id.image_ScoreEnergyChallenge);

	}

	/**
	 * A goal that does not exist hides its icon; any running animation is cleared first, so a
	 * hidden icon does not keep bouncing. Example: an XP goal that is set but not reached shows
	 * the failed icon, or the defined icon when ignored is true.
	 */
	private static void updateIcon(ImageView icon, boolean defined, boolean completed, boolean ignored) {
		icon.clearAnimation();
		if (defined) {
			if (icon.getVisibility() != View.VISIBLE) {
				icon.setVisibility(View.VISIBLE);
			}

			int iconId = R.drawable.icon_task_defined;
			if (completed && !ignored)
				iconId = R.drawable.icon_task_completed;
			else if (!completed && !ignored)
				iconId = R.drawable.icon_task_failed;

			icon.setImageResource(iconId);
		} else if (icon.getVisibility() == View.VISIBLE) {
			icon.setVisibility(View.INVISIBLE);
		}
	}

	public static void showChallengesDefined() {
		definedMode = true;
		refreshIcons();
		playIconAnimations();
	}

	/**
	 * Uses whichever definedMode was set last, so calling it alone after a show call keeps that
	 * mode.
	 */
	public static void refreshIcons() {
		updateIcon(xpChallengeIcon, WorldViewManager.gameState.getGoals().hasXpGoal(), WorldViewManager.gameState
				.getGoals().hasReachedXp(), definedMode);
		updateIcon(timeChallengeIcon, WorldViewManager.gameState.getGoals().hasTimeGoal(),
				WorldViewManager.gameState.getGoals().isOnSchedule(), definedMode);
		updateIcon(treasureChallengeIcon, WorldViewManager.gameState.getGoals().hasTreasureGoal(),
				WorldViewManager.gameState.getGoals().hasReachedTreasure(), definedMode);
		updateIcon(energyChallengeIcon, WorldViewManager.gameState.getGoals().hasEnergyCost(),
				WorldViewManager.gameState.getGoals().isEnergyAffordable(), definedMode);
	}

	/**
	 * Icons hidden by updateIcon are INVISIBLE and are skipped here, so only icons that show a
	 * goal bounce.
	 */
	private static void playIconAnimations() {
		if (xpChallengeIcon.getVisibility() != View.INVISIBLE)
			xpChallengeIcon.startAnimation(Animations.bounce);
		if (timeChallengeIcon.getVisibility() != View.INVISIBLE)
			timeChallengeIcon.startAnimation(Animations.bounce);
		if (treasureChallengeIcon.getVisibility() != View.INVISIBLE)
			treasureChallengeIcon.startAnimation(Animations.bounce);
		if (energyChallengeIcon.getVisibility() != View.INVISIBLE)
			energyChallengeIcon.startAnimation(Animations.bounce);

	}

}
