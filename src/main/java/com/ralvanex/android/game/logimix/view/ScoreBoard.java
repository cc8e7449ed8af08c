/*
 * Top-of-screen scoreboard for a running level: two arc indicators for the energy and treasure
 * percentages, plus text badges for the level's energy, treasure, time and XP goals. bindViews
 * installs the arc drawables and keeps references to them. update reads
 * WorldViewManager.gameState, sets the arc progress, and shows each badge only when the level has
 * that goal, with a warning background while the goal is not met. show and hide also toggle the
 * boost menu and the pause button, and they animate only when the layout's visibility actually
 * changes.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.drawable.ProgressArc;
import com.ralvanex.android.game.logimix.drawable.RedProgressArc;
import com.ralvanex.android.game.logimix.physics.TimeFormatter;
import com.ralvanex.android.game.logimix.theme.Fonts;

public class ScoreBoard {

	/**
	 * The arc views' backgrounds are replaced with progress drawables in bindViews.
	 */
	public static ImageView scoreEnergyIndicator;

	public static ImageView scoreTreasureIndicator;

	private static RelativeLayout scoreLayout;

	private static TextView energyText;

	private static TextView treasureText;

	private static TextView timeText;

	private static TextView xpText;

	private static TextView levelText;


	/**
	 * Same object as scoreEnergyIndicator's background, kept so update can set progress without
	 * looking it up and casting each time.
	 */
	private static ProgressArc energyIndicatorDrawable;

	private static RedProgressArc treasureIndicatorDrawable;

	

	/**
	 * The boost menu and pause button are shown on every call, but topIn plays only when the
	 * layout changes to visible, so repeated calls don't restart it.
	 */
	public static void show() {
		BoostMenuView.show();
		GameMenu.showPauseButton();
		if (scoreLayout.getVisibility() != View.VISIBLE) {
			scoreLayout.setVisibility(View.VISIBLE);
			scoreLayout.startAnimation(Animations.topIn);
		}
	}

	public static void bindViews(Activity activity) {
		scoreLayout = (RelativeLayout) activity.findViewById(R.id.layout_GameScore);
		timeText = (TextView) activity.findViewById(R.id.text_GameScoreTime);
		levelText = (TextView) activity.findViewById(R.id.textlevelNumber);
		xpText = (TextView) activity.findViewById(R.id.text_GameScoreXp);
		energyText = (TextView) activity.findViewById(R.id.text_GameScoreEnergy);
		scoreEnergyIndicator = (ImageView) activity
				.findViewById(R.id.indicator_GameScoreEnergy);
		// The drawable is read back right after being set, to keep a typed reference for update.
		scoreEnergyIndicator.setBackground(new ProgressArc(Color.RED, 44));
		energyIndicatorDrawable = ((ProgressArc) scoreEnergyIndicator
				.getBackground());
		treasureText = (TextView) activity.findViewById(R.id.text_GameScoreTreasure);
		scoreTreasureIndicator = (ImageView) activity
				.findViewById(R.id.indicator_GameScoreTreasure);
		scoreTreasureIndicator.setBackground(new RedProgressArc(Color.RED, 44));
		treasureIndicatorDrawable = ((RedProgressArc) scoreTreasureIndicator
				.getBackground());
		applyTypeface(activity);
	}

	public static void hide() {
		BoostMenuView.hide();
		GameMenu.hidePauseButton();
		if (scoreLayout.getVisibility() != View.INVISIBLE) {
			scoreLayout.setVisibility(View.INVISIBLE);
			scoreLayout.startAnimation(Animations.topOut);
		}
	}

	private static void applyTypeface(Activity activity) {
		levelText.setTypeface(Fonts.bubbleFont);
		treasureText.setTypeface(Fonts.bubbleFont);
		energyText.setTypeface(Fonts.bubbleFont);
		timeText.setTypeface(Fonts.bubbleFont);
		xpText.setTypeface(Fonts.bubbleFont);

	}

	/**
	 * Must follow bindViews. Each call redraws the arcs and badges from the current game state.
	 */
	public static void update() {
		int currentEnergy = WorldViewManager.gameState.getStats().getEnergyPercent();
		energyIndicatorDrawable.setProgress(currentEnergy);
		// invalidate requests a redraw so the new arc progress appears.
		scoreEnergyIndicator.invalidate();
		
		if (WorldViewManager.gameState.getGoals().hasEnergyCost()) {
			// Shows the cost plus the progress energy. The cast applies to getEnergy() before the
			// multiplication by -1, so subtracting the negated value adds it back; for example,
			// cost 20 and energy -5 give "15".
			String energyString = Integer
					.toString(WorldViewManager.gameState.getGoals().getEnergyCost()
							- ((int) WorldViewManager.gameState.getProgress()
									.getEnergy() * -1));
			
			energyText.setText(energyString);

			if (energyText.getVisibility() != View.VISIBLE) {
				energyText.setVisibility(View.VISIBLE);
			}

			if (!WorldViewManager.gameState.getGoals().isEnergyAffordable())
				energyText
						.setBackgroundResource(R.drawable.scoreboard_txt_challenge_warn);
			else
				energyText
						.setBackgroundResource(R.drawable.scoreboard_txt_challenge);
		} else {
			if (energyText.getVisibility() != View.INVISIBLE) {
				energyText.setVisibility(View.INVISIBLE);
			}
		}

		int treasures = WorldViewManager.gameState.getProgress().getTreasurePercent();
		treasureIndicatorDrawable.setProgress(treasures);
		scoreTreasureIndicator.invalidate();
		
		if (WorldViewManager.getGameState().getGoals().hasTreasureGoal()) {
			String treasureString = WorldViewManager.gameState.getProgress().getTreasures()+"/"+WorldViewManager.gameState.getGoals().getTreasureGoal();
			treasureText.setText(treasureString);
			if (treasureText.getVisibility() != View.VISIBLE) {
				treasureText.setVisibility(View.VISIBLE);
			}

			if (!WorldViewManager.gameState.getGoals().hasReachedTreasure())
				treasureText
						.setBackgroundResource(R.drawable.scoreboard_txt_challenge_warn);
			else
				treasureText
						.setBackgroundResource(R.drawable.scoreboard_txt_challenge);
		} else {
			if (treasureText.getVisibility() != View.INVISIBLE) {
				treasureText.setVisibility(View.INVISIBLE);
			}
		}

		if (WorldViewManager.gameState.getGoals().hasTimeGoal()) {
			// Remaining time is the goal minus the elapsed time, floored at 0 so that overtime
			// shows 0 instead of a negative clock. For example, a goal of 90 with 95.5 elapsed
			// shows 0.
			double realTime = WorldViewManager.gameState.getGoals()
					.getTimeGoal()
					- WorldViewManager.gameState.getProgress().getTime();
			if (realTime < 0) {
				realTime = 0;
			} 
			timeText.setText(TimeFormatter.formatClockTime((int) realTime));
			
			if (timeText.getVisibility() != View.VISIBLE) {
				timeText.setVisibility(View.VISIBLE);
			}

			if (!WorldViewManager.gameState.getGoals().isOnSchedule())
				timeText
						.setBackgroundResource(R.drawable.scoreboard_txt_challenge_warn);
			else
				timeText
						.setBackgroundResource(R.drawable.scoreboard_txt_challenge);
		} else {
			if (timeText.getVisibility() != View.INVISIBLE) {
				timeText.setVisibility(View.INVISIBLE);
			}
		}

		if (WorldViewManager.gameState.getGoals().hasXpGoal()) {
			String xpString = WorldViewManager.gameState.getProgress().getXp()+"/"+WorldViewManager.gameState.getGoals()
							.getXpGoal();
			// long "current/goal" strings are shown as a percentage instead
			if (xpString.length() > 6) {
				// For example, "2500/5000" has nine characters, more than 6, so the badge shows
				// 100 times the XP divided by the goal, followed by "%".
				xpString = WorldViewManager.gameState.getProgress().getXp()*100
						/ WorldViewManager.gameState.getGoals()
								.getXpGoal()+"%";
				xpText.setText(xpString);
			}
			else xpText.setText(xpString);
			
			if (xpText.getVisibility() != View.VISIBLE) {
				xpText.setVisibility(View.VISIBLE);
			}

			if (!WorldViewManager.gameState.getGoals().hasReachedXp())
				xpText.setBackgroundResource(R.drawable.scoreboard_txt_challenge_warn);
			else
				xpText.setBackgroundResource(R.drawable.scoreboard_txt_challenge);
		} else {
			if (xpText.getVisibility() != View.INVISIBLE) {
				xpText.setVisibility(View.INVISIBLE);
			}
		}
		
		// The level number and the challenge icons are refreshed last, whichever goals the level
		// has.
		levelText.setText("" + WorldViewManager.gameState.getProgress().getLevelNumber());
		ChallengeIcons.refreshIcons();

	}
}
