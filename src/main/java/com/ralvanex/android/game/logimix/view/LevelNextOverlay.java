/*
 * Shows the panel between levels. bindViews caches the activity's views into static fields and
 * sets the bubble font, and it must run before show, hide or ready can use those fields. show
 * makes the panel visible, fades the background, slides the panel in from the bottom and then
 * chooses help content from the current progress. That help is a frame animation for fixed
 * location/level pairs, a random tip, or a direct call to ready(). ready reveals the goal text and
 * the challenge row, and it bounces one icon for each goal the game state defines. hide stops any
 * help animation and slides the panel out.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.properties.TipTexts;
import com.ralvanex.android.game.logimix.theme.Fonts;

/**
 * Handles the transition between levels.
 */
public class LevelNextOverlay {

	/**
	 * These static views are all null until bindViews runs, so calling any other method first
	 * throws NullPointerException.
	 */
	static RelativeLayout layoutLevelNext;
	private static RelativeLayout challengeLayout;
	private static TextView nextNumberText;
	private static TextView levelMsgText;
	private static TextView levelTargetText;
	private static ImageView readyButton;
	private static ImageView helpImage;
	private static AnimationDrawable helpAnimation;
	private static ImageView xpTargetIcon;
	private static ImageView timeTargetIcon;
	private static ImageView treasureTargetIcon;
	private static ImageView energyTargetIcon;
	private static boolean isShowing=false;


	public static void show() {
		layoutLevelNext.setVisibility(View.VISIBLE);
		FadeBackgroundView.show();
		Fade2BackgroundView.checkVisibility();
		layoutLevelNext.startAnimation(Animations.bottomIn);
		// Help is chosen right after the slide-in starts, so when ready() is reached directly the
		// targets appear during that slide.
		showLevelHelp();
	}
	
	private static void playHelpAnimation(int resourceId) {
		helpImage.setVisibility(View.VISIBLE);
		// The bitmap is cleared so that only the background animation is drawn.
		helpImage.setImageBitmap(null);
		helpImage.setBackgroundResource(resourceId);
		// resourceId must define an animation-list, or this cast throws ClassCastException. The
		// drawable is kept in a static field so hide() can stop it later.
		helpAnimation = (AnimationDrawable) helpImage.getBackground();		
		helpAnimation.start();	
	}
	
	public static void bindViews(Activity activity) {
		LevelNextOverlay.layoutLevelNext = (RelativeLayout) activity
				.findViewById(R.id.layout_GameInfoLevelNext);
		LevelNextOverlay.challengeLayout = (RelativeLayout) activity
				.findViewById(R.id.layout_GameInfoChallenge);
		LevelNextOverlay.nextNumberText = (TextView) activity
				.findViewById(R.id.text_LevelNext_NexNumber);
		LevelNextOverlay.helpImage = (ImageView) activity
				.findViewById(R.id.image_HelpLevelUp);
		LevelNextOverlay.levelMsgText = (TextView) activity
				.findViewById(R.id.textView_LevelMsg);
		LevelNextOverlay.readyButton = (ImageView) activity
				.findViewById(R.id.button_LevelNext_Ready);
		LevelNextOverlay.levelTargetText = (TextView) activity
				.findViewById(R.id.textView_LevelTarget);
		LevelNextOverlay.xpTargetIcon = (ImageView) activity
				.findViewById(R.id.ChallengeimageIcon_XpTarget);
		LevelNextOverlay.timeTargetIcon = (ImageView) activity
				.findViewById(R.id.ChallengeimageIcon_TimeTarget);
		LevelNextOverlay.treasureTargetIcon = (ImageView) activity
				.findViewById(R.id.ChallengeimageIcon_TreasureTarget);
		LevelNextOverlay.energyTargetIcon = (ImageView) activity
				.findViewById(R.id.ChallengeimageIcon_EnergyTarget);
		// This runs last because applyTypeface reads the fields assigned above.
		applyTypeface(activity);
	}

	public static void hide() {
		// The field stays null until the first help animation plays, and after that it keeps the
		// most recent one, which may be from an earlier level.
		if(helpAnimation!=null){
			helpAnimation.stop();
		}
		
		// The visibility check keeps repeated hide calls from replaying the exit animation.
		if (layoutLevelNext.getVisibility() == View.VISIBLE) {
			//TO DO Adequate Animation
			layoutLevelNext.startAnimation(Animations.topRightOut);
			layoutLevelNext.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The next-level label is looked up here because no field keeps it.
	 */
	private static void applyTypeface(Activity activity) {
		((TextView) activity.findViewById(R.id.label_LevelNext_NextLevel))
				.setTypeface(Fonts.bubbleFont);
		LevelNextOverlay.nextNumberText.setTypeface(Fonts.bubbleFont);
		LevelNextOverlay.levelMsgText.setTypeface(Fonts.bubbleFont);
		LevelNextOverlay.levelTargetText.setTypeface(Fonts.bubbleFont);
	}

	/**
	 * Targets stay hidden and the ready button stays shown until ready() runs. Only the listed
	 * location/level pairs get a help animation. For every other level there is a one-in-ten chance of
	 * a random tip that waits for the ready button. Otherwise ready() runs at once and the button
	 * is never seen.
	 */
	private static void showLevelHelp() {
		// The global number is shown to the player, while location and level together select the
		// help.
		int globalLevelNumber = WorldViewManager.gameState.getProgress().getLevelNumber();
		int locationNumber = WorldViewManager.gameState.getProgress().getLocation();
		int levelNumber = WorldViewManager.gameState.getProgress().getLevel();

		// update target text
		updateTargetText();

		//Show Level Number
		nextNumberText.setText("" + globalLevelNumber);

		// The targets stay hidden here; only ready() reveals them.
		levelTargetText.setVisibility(View.INVISIBLE);
		challengeLayout.setVisibility(View.INVISIBLE);

		readyButton.setVisibility(View.VISIBLE);

		// For example, location 0 and level 2 plays help_loc0_lvl2, but location 0 and level 1
		// matches no pair and falls to the tip branch.
		if (locationNumber == 0 && levelNumber == 0) {
			// Show Image Tip
			playHelpAnimation(R.anim.help_loc0_lvl0);
		} else if (locationNumber == 0 && levelNumber == 2) {
			playHelpAnimation(R.anim.help_loc0_lvl2);
		} else if (locationNumber == 0 && levelNumber == 3) {
			playHelpAnimation(R.anim.help_loc0_lvl3);
		} else if (locationNumber == 2 && levelNumber == 0) {
			playHelpAnimation(R.anim.help_loc02_lvl0);
		} else if (locationNumber == 3 && levelNumber == 0) {
			playHelpAnimation(R.anim.help_loc03_lvl0);
		} else if (locationNumber == 4 && levelNumber == 0) {
			playHelpAnimation(R.anim.help_loc04_lvl0);
		} else if (locationNumber == 5 && levelNumber == 0) {
			playHelpAnimation(R.anim.help_loc05_lvl0);
		} else {
			helpImage.setVisibility(View.INVISIBLE);
			// When no tip is rolled, ready() runs in this same call and hides the ready button
			// that was just shown.
			if (MathUtil.rollPercent(10)) {
				levelMsgText.setVisibility(View.VISIBLE);
				// The tip text is made visible only here, and ready() hides it again.
				levelMsgText.setText(TipTexts.randomTip());
			}else{
				ready();
			}
		}
	}

	/**
	 * The goal text comes from the goals object's toString, so that method sets what the player
	 * reads.
	 */
	private static void updateTargetText() {
		// Update Target Text
		levelTargetText.setText(WorldViewManager.gameState.getGoals().toString());
	}

	/**
	 * Every target icon is reset first, so that icons left from a previous level's goals are not
	 * still shown.
	 */
	public static void ready() {
		helpImage.setVisibility(View.INVISIBLE);
		levelMsgText.setVisibility(View.INVISIBLE);
		levelTargetText.startAnimation(Animations.topIn);
		levelTargetText.setVisibility(View.VISIBLE);
		readyButton.setVisibility(View.INVISIBLE);
		challengeLayout .setVisibility(View.VISIBLE);
		
		// Xp Icon
		xpTargetIcon.clearAnimation();
		xpTargetIcon.setVisibility(View.INVISIBLE);
		
		// Time Icon
		timeTargetIcon.clearAnimation();
		timeTargetIcon.setVisibility(View.INVISIBLE);
		
		// Treasure Icon
		treasureTargetIcon.clearAnimation();
		treasureTargetIcon.setVisibility(View.INVISIBLE);
		
		// Energy icon
		energyTargetIcon.clearAnimation();
		energyTargetIcon.setVisibility(View.INVISIBLE);
		
		// Xp Target Defined
		if(WorldViewManager.gameState.getGoals().hasXpGoal()){
			xpTargetIcon.setVisibility(View.VISIBLE);
			// Every goal type uses the same drawable as its background.
			xpTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
			xpTargetIcon.startAnimation(Animations.bounce);	
		}
		
		// Time Target Defined
		if(WorldViewManager.gameState.getGoals().hasTimeGoal()){
			timeTargetIcon.setVisibility(View.VISIBLE);
			timeTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
			timeTargetIcon.startAnimation(Animations.bounce);
		}
			
		// Treasure Target Defined
		if(WorldViewManager.gameState.getGoals().hasTreasureGoal()){
			treasureTargetIcon.setVisibility(View.VISIBLE);
			treasureTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
			treasureTargetIcon.startAnimation(Animations.bounce);
		}
			
		// Energy Target Defined
		if(WorldViewManager.gameState.getGoals().hasEnergyCost()){
			energyTargetIcon.setVisibility(View.VISIBLE);
			energyTargetIcon.setBackgroundResource(R.drawable.icon_task_defined);
			energyTargetIcon.startAnimation(Animations.bounce);
		}
	}
}
