/*
 * Drives the level info board: for each of the XP, time, treasure and energy goals it shows a
 * value text, a progress gauge and a status icon, all read from WorldViewManager.gameState.
 * bindViews must run first to cache the views and set the fonts. showLevelInfo opens the board
 * with its sub menu, while showLevelInfoTotal opens it with the replay and total score icons. Each
 * show method sets the shared definedMode flag, and refreshInfo reads that flag to pick the status
 * icons, so refreshInfo must run after the show call for the icons to match it. hideLevelInfo
 * slides the board out.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.physics.TimeFormatter;

public class LevelInfoPanel {

	/**
	 * Package-visible root layout, shown and hidden with slide animations.
	 */
	static RelativeLayout levelInfoLayout;
	
	private static RelativeLayout subMenuLayout;
	
	public static TextView levelNumberText;
	private static TextView xpLabel;
	private static TextView timeLabel;
	private static TextView treasureLabel;
	private static TextView energyTargetLabel;
	private static ImageView xpTargetIcon;
	private static ImageView timeTargetIcon;
	private static ImageView treasureTargetIcon;
	private static ImageView energyTargetIcon;
	private static ProgressBar xpProgress;
	private static ProgressBar timeProgress;
	private static ProgressBar treasureProgress;
	private static ProgressBar energyProgress;
	private static TextView xpCompletionText;
	private static TextView timeCompletionText;
	private static TextView treasureCountText;
	private static TextView energyTargetInfoText;
	private static ImageView totalScoreIcon;
	
	private static ImageView replayIcon;
	
	// flag to get completions or defined values
	private static boolean definedMode = false;

	/**
	 * Opens the board with definedMode false, so a following refreshInfo shows the neutral defined
	 * icons. Only this path hides the other overlays first and skips
	 * Fade2BackgroundView.checkVisibility; it hides the total score and replay icons and shows the
	 * sub menu.
	 */
	public static void showLevelInfo() { 
		WorldViewManager.hideOverlaysLite();
		
		FadeBackgroundView.show();
		
		definedMode = false;
		// show correct scores
		// ///////
		totalScoreIcon.setVisibility(View.INVISIBLE);

		// Show info panel
		// ///////
		levelInfoLayout.setVisibility(View.VISIBLE);
		levelInfoLayout.startAnimation(Animations.topIn);
		
		// Hide replay icon, show sub menu
		// ///////
		replayIcon.setVisibility(View.INVISIBLE);
		subMenuLayout.setVisibility(View.VISIBLE);
	}

	public static void bindViews(Activity activity) {
		// inflate screen objects
		// ///////
		levelInfoLayout = (RelativeLayout) activity.findViewById(R.id.layout_GameLevelInfo);
		subMenuLayout =  (RelativeLayout) activity.findViewById(R.id.infoBoardLevel_SubMenu);

		levelNumberText = (TextView) activity.findViewById(R.id.text_LevelInfo_Number);
		replayIcon = (ImageView) activity.findViewById(R.id.button_LevelInfo_ReplayThisLevel);

		xpLabel = (TextView) activity.findViewById(R.id.label_LevelXp);
		timeLabel = (TextView) activity.findViewById(R.id.label_LevelTime);
		treasureLabel = (TextView) activity.findViewById(R.id.label_LevelTreasure);
		energyTargetLabel = (TextView) activity.findViewById(R.id.label_LevelEnergyTarget);

		xpTargetIcon = (ImageView) activity.findViewById(R.id.imageIcon_XpTarget);
		timeTargetIcon = (ImageView) activity.findViewById(R.id.imageIcon_TimeTarget);
		treasureTargetIcon = (ImageView) activity.findViewById(R.id.imageIcon_TreasureTarget);
		energyTargetIcon = (ImageView) activity.findViewById(R.id.imageIcon_EnergyTarget);

		xpProgress = (ProgressBar) activity.findViewById(R.id.pb_LevelInfo_Xp);
		timeProgress = (ProgressBar) activity.findViewById(R.id.pb_LevelInfo_Time);
		treasureProgress = (ProgressBar) activity.findViewById(R.id.pb_LevelInfo_Treasure);
		energyProgress = (ProgressBar) activity.findViewById(R.id.pb_LevelInfo_Energy);

		xpCompletionText = (TextView) activity.findViewById(R.id.text_LevelXpCompletion);
		timeCompletionText = (TextView) activity.findViewById(R.id.text_LevelTimeCompletion);
		treasureCountText = (TextView) activity.findViewById(R.id.text_LevelTreasureCount);
		energyTargetInfoText = (TextView) activity.findViewById(R.id.text_LevelEnergyTargetInfo);
		
		totalScoreIcon = (ImageView) activity.findViewById(R.id.button_LevelInfoTotalScore);

		// set custom font
		// ///////
		applyTypeface(activity);
		
	}

	/**
	 * Counterpart of showLevelInfo: with definedMode true, a following refreshInfo shows completed
	 * and failed icons. The total score and replay icons are shown and the sub menu is hidden.
	 */
	public static void showLevelInfoTotal() {
		FadeBackgroundView.show();
		Fade2BackgroundView.checkVisibility();
		
		definedMode = true;
		// show correct scores
		// ///////
		totalScoreIcon.setVisibility(View.VISIBLE);

		// Show info panel
		// ///////
		levelInfoLayout.setVisibility(View.VISIBLE);
		levelInfoLayout.startAnimation(Animations.topIn);

		// Show replay icon
		// ///////
		replayIcon.setVisibility(View.VISIBLE);
		subMenuLayout.setVisibility(View.INVISIBLE);

	}
	
	/**
	 * Applies the bubble font to the number and value texts, and to the labels, which are looked
	 * up again by id.
	 */
	private static void applyTypeface(Activity activity) {
		levelNumberText.setTypeface(Fonts.bubbleFont);

		// set custom font
		// ///////
		xpCompletionText.setTypeface(Fonts.bubbleFont);
		timeCompletionText.setTypeface(Fonts.bubbleFont);
		energyTargetInfoText.setTypeface(Fonts.bubbleFont);
		treasureCountText.setTypeface(Fonts.bubbleFont);

		((TextView) activity.findViewById(R.id.label_LevelInfo)).setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.label_LevelXp)).setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.label_LevelTime)).setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.label_LevelTreasure)).setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.label_LevelEnergyTarget)).setTypeface(Fonts.bubbleFont);

	}

	/**
	 * Recomputes every text, gauge and icon from the current progress and goals. A goal value of
	 * zero or less counts as no goal: the text then shows only the achieved value and the gauge is
	 * set full at 100.
	 */
	public static void refreshInfo() {

		int levelNumber = WorldViewManager.gameState.getProgress().getLevelNumber();

		int completedXp = WorldViewManager.gameState.getProgress().getXp();

		double completedTime = WorldViewManager.gameState.getProgress().getElapsed();
		double completedTimeSeconds = WorldViewManager.gameState.getProgress().getTime();

		// Energy is shown negated, as the amount spent, so a change of -30 is displayed as 30.
		int energyChange = (int) WorldViewManager.gameState.getProgress().getEnergy();
		String energyChangeText = "";
		if (energyChange > 0) {
			energyChangeText = "+" + energyChange;
		} else if (energyChange <= 0) {
			energyChangeText = "" + energyChange;
		}
		int completedTreasures = WorldViewManager.gameState.getProgress().getTreasures();

		// update Level Info values
		// ///////
		levelNumberText.setText("" + levelNumber);

		// XP data
		// ///////
		if (WorldViewManager.gameState.getGoals().getXpGoal() > 0) {
			// Example: 45 XP against a goal of 60 shows 45/60.
			xpCompletionText.setText(completedXp + "/" + WorldViewManager.gameState.getGoals().getXpGoal());
		} else {
			xpCompletionText.setText("" + completedXp);
		}

		// energy change data
		// ////////////////
		if (WorldViewManager.gameState.getGoals().getEnergyCost() > 0) {
			// Example: an energy change of -30 against a cost of 50 shows 30/50.
			energyTargetInfoText.setText((energyChange * -1) + "/"
					+ WorldViewManager.gameState.getGoals().getEnergyCost());
		} else {
			energyTargetInfoText.setText("" + (energyChange * -1));
		}

		//	Treasure count data
		//	////////	
		if (WorldViewManager.gameState.getGoals().getTreasureGoal() > 0) {
			treasureCountText.setText(completedTreasures + "/" + WorldViewManager.gameState.getGoals().getTreasureGoal());
		} else {
			treasureCountText.setText("" + completedTreasures);
		}
		
		
		// Time completion data
		// ///////
		if (WorldViewManager.gameState.getGoals().getTimeGoal() > 0) {
			// With a time goal, the clock value comes from getTime(); without one, the short
			// duration comes from getElapsed(). These are two separate progress values.
			timeCompletionText.setText(TimeFormatter.formatClockTime((int) completedTimeSeconds) + "/"
					+ TimeFormatter.formatClockTime(WorldViewManager.gameState.getGoals().getTimeGoal()));
		} else {
			timeCompletionText.setText(TimeFormatter.formatShortDuration((int) completedTime));
		}

		// progress gauges data
		// ///////
		int xpCompletionPerc = 0;
		if (WorldViewManager.gameState.getGoals().getXpGoal() > 0) {
			// The percentage is truncated to an int and capped at 100: 45 of 60 gives 75, and 90
			// of 60 gives 100.
			xpCompletionPerc = (int) ((completedXp * 100.0) / (WorldViewManager.gameState.getGoals().getXpGoal()));
			if (xpCompletionPerc > 100) {
				xpCompletionPerc = 100;
			}
			
			xpProgress.setProgress(xpCompletionPerc);
		} else {
			xpProgress.setProgress(100);
		}

		
		// energy change progress gauge
		// /////
		if (WorldViewManager.gameState.getGoals().getEnergyCost() > 0) {
			// The gauge shows how much of the energy cost is left: spending 30 of 50 gives 100 -
			// 60 = 40. Spending more than the cost drops below zero and is clamped to 0.
			int energyPerc = (int) (100.0 - ((energyChange * -1.0) * 100.0)
					/ (WorldViewManager.gameState.getGoals().getEnergyCost()));
			if (energyPerc < 0) {
				energyPerc = 0;
			}

			energyProgress.setProgress(energyPerc);
		} else {
			energyProgress.setProgress(100);
		}

		int treasuresPerc = 0;
		if (WorldViewManager.gameState.getGoals().getTreasureGoal() > 0) {
			// Same scheme as XP: 3 of 4 treasures gives 75, capped at 100.
			treasuresPerc = (int) ((completedTreasures * 100.0) / (WorldViewManager.gameState.getGoals()
					.getTreasureGoal()));
			if (treasuresPerc > 100) {
				treasuresPerc = 100;
			}

			treasureProgress.setProgress(treasuresPerc);
		} else {
			treasureProgress.setProgress(100);
		}

		int timePerc = 0;
		if (WorldViewManager.gameState.getGoals().getTimeGoal() > 0) {
			// The gauge shows the time left: 45 seconds against a 60 second goal gives 100 - 75 =
			// 25, and overtime is clamped to 0.
			timePerc = (int) (100 - ((100 * completedTimeSeconds) / (WorldViewManager.gameState.getGoals()
					.getTimeGoal())));
			if (timePerc < 0) {
				timePerc = 0;
			}
			timeProgress.setProgress(timePerc);
		} else {
			timeProgress.setProgress(100);
		}

		
		// Set target icon images
		xpTargetIcon.setVisibility(View.INVISIBLE);
		// Each icon starts hidden and is shown only when its goal exists. A reached goal gets the
		// completed image and a missed one the failed image; when definedMode is false, either is
		// replaced by the neutral defined image.
		if (WorldViewManager.gameState.getGoals().hasReachedXp()) {
			if (WorldViewManager.gameState.getGoals().hasXpGoal()) {
				xpTargetIcon.setBackgroundResource(R.drawable.icon_task_completed);
				xpTargetIcon.setVisibility(View.VISIBLE);
				if (!definedMode) {
					xpTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
				}
			}
		} else if (WorldViewManager.gameState.getGoals().hasXpGoal()) {
			
			xpTargetIcon.setBackgroundResource(R.drawable.icon_task_failed);
			xpTargetIcon.setVisibility(View.VISIBLE);
			if (!definedMode) {
				xpTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
			}
		}

		timeTargetIcon.setVisibility(View.INVISIBLE);
		// Time uses isOnSchedule as its reached test and hasTimeGoal as its goal test.
		if (WorldViewManager.gameState.getGoals().isOnSchedule()) {
			if (WorldViewManager.gameState.getGoals().hasTimeGoal()) {
				timeTargetIcon.setBackgroundResource(R.drawable.icon_task_completed);
				timeTargetIcon.setVisibility(View.VISIBLE);
				if (!definedMode) {
					timeTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
				}
			}
		} else if (WorldViewManager.gameState.getGoals().hasTimeGoal()) {
			timeTargetIcon.setBackgroundResource(R.drawable.icon_task_failed);
			timeTargetIcon.setVisibility(View.VISIBLE);
			if (!definedMode) {
				timeTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
			}
		} 
		
		
		
		treasureTargetIcon.setVisibility(View.INVISIBLE);
		if (WorldViewManager.gameState.getGoals().hasReachedTreasure()) {
			if (WorldViewManager.gameState.getGoals().hasTreasureGoal()) {
				treasureTargetIcon.setBackgroundResource(R.drawable.icon_task_completed);
				treasureTargetIcon.setVisibility(View.VISIBLE);
				if (!definedMode) {
					treasureTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
				}
			}
		} else if (WorldViewManager.gameState.getGoals().hasTreasureGoal()) {
			treasureTargetIcon.setBackgroundResource(R.drawable.icon_task_failed);
			treasureTargetIcon.setVisibility(View.VISIBLE);
			if (!definedMode) {
				treasureTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
			}
		} 
		
		energyTargetIcon.setVisibility(View.INVISIBLE);
		// Energy uses isEnergyAffordable as its reached test and hasEnergyCost as its goal test.
		if (WorldViewManager.gameState.getGoals().isEnergyAffordable()) {
			if (WorldViewManager.gameState.getGoals().hasEnergyCost()) {
				energyTargetIcon.setBackgroundResource(R.drawable.icon_task_completed);
				energyTargetIcon.setVisibility(View.VISIBLE);
				if (!definedMode) {
					energyTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
				}
			}
		} else if (WorldViewManager.gameState.getGoals().hasEnergyCost()) {
			energyTargetIcon.setBackgroundResource(R.drawable.icon_task_failed);
			energyTargetIcon.setVisibility(View.VISIBLE);
			if (!definedMode) {
				energyTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
			}
		}

	}

	public static void hideLevelInfo() {
		// Only a visible board plays the exit animation, so a second hide does nothing.
		if (levelInfoLayout.getVisibility() == View.VISIBLE) {
			levelInfoLayout.startAnimation(Animations.topOut);
			levelInfoLayout.setVisibility(View.INVISIBLE);
		}

	}

}
