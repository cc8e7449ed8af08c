/*
 * Energy info panel, built from static view fields, that shows current energy against its cap, the
 * energy a level requires, the recharge countdown, and paged offers for buying energy points.
 * bindViews must run first, because the show, hide, update and page methods read the view fields
 * it fills. showPurchase and showLocked set the shared mode flags and open the panel, and update
 * refreshes the numbers from WorldViewManager.gameState and may refill energy. advanceState and
 * retreatState move purchaseState and hand updateLayout to EnergyInfoNextTask or
 * EnergyInfoPrevTask, so the slide animation starts before the page changes. hide and reset send
 * the page back to 0.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.Logimix;
import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.TimeFormatter;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.theme.Fonts;

public class EnergyInfoPanel {

	/**
	 * Root of the panel. hide checks its visibility, update checks isShown, and every open, close
	 * and page animation runs on it.
	 */
	static RelativeLayout energyInfoLayout;

	/**
	 * Page shown for purchaseState 0. updateLayout keeps exactly one of the three page layouts
	 * visible.
	 */
	private static RelativeLayout stateLayoutFirst;

	/**
	 * Page shown for purchaseState 1.
	 */
	private static RelativeLayout stateLayoutSecond;

	/**
	 * Page shared by purchaseState 2 and 3. The two states differ only in the amounts and buttons
	 * that updateLayout sets.
	 */
	private static RelativeLayout stateLayoutThird;

	private static ImageView resumeIcon;

	private static ProgressBar chargingBar;

	/**
	 * Shows the recharge countdown, or "Fully Charged!" when the remaining time is negative.
	 */
	private static TextView rechargeTimerText;

	private static TextView energyStatusText;

	private static TextView chargeLimitText;

	/**
	 * Status banner set by update. In locked mode it shows the required energy on a failure
	 * background; otherwise it is hidden.
	 */
	private static TextView fullyRestoredLabel;

	private static RelativeLayout subMenuLayout;

	/**
	 * Progress toward the level's energy cost. update switches its drawable to the warning style
	 * while a locked level still lacks energy.
	 */
	private static ProgressBar targetBar;

	private static TextView levelLimitText;

	private static TextView remainsText;

	private static TextView remainingLabel;

	/**
	 * Visible only while a recharge countdown is running, that is, while the remaining seconds are
	 * zero or more.
	 */
	private static TextView rechargeHintText;

	/**
	 * Each buy button matches one offer. updateLayout shows three per offer page: the plain set
	 * when strokenMode is false and the larger set when it is true.
	 */
	private static Button buy5Button;

	private static Button buy10Button;

	private static Button buy15Button;

	private static TextView purchaseAmount1Text;

	/**
	 * Struck-through base amount shown beside the larger offer. applyTypeface adds the
	 * strike-through flag.
	 */
	private static TextView strokenAmount1Text;

	private static TextView purchaseAmount2Text;

	private static TextView strokenAmount2Text;

	private static TextView purchaseAmount3Text;

	private static TextView strokenAmount3Text;

	private static Button buy30Button;

	private static Button buy12Button;

	private static Button buy25Button;

	private static Button buy27Button;

	private static Button buy55Button;

	private static Button buy19Button;

	private static Button buy40Button;

	private static Button buy49Button;

	private static Button buy100Button;

	// non graphical
	private static long rechargeStartTime = 0;

	/**
	 * Amount passed to showPurchase or showLocked. update overwrites it with the game's
	 * points-to-charge value.
	 */
	private static int pendingAmount = 0;

	/**
	 * Index of the purchase page, from 0 to 3. updateLayout fills offer amounts and buttons only
	 * for pages 2 and 3.
	 */
	private static int purchaseState = 0;

	/**
	 * When true, the offer pages show larger amounts with the base amounts struck through beside
	 * them.
	 */
	private static boolean strokenMode = false;

	/**
	 * Set by showLocked and cleared by showPurchase. It switches update to the required-energy
	 * view and can trigger the refill or practice-over message.
	 */
	private static boolean lockedMode = false;

	private static ImageView lockedIcon;

	// cycles the purchase pages forward: 0/1 -> 2 -> 3 -> 0
	public static void advanceState() {
		// A state outside 0..3 is left unchanged, but the animation and the deferred redraw still
		// run.
		if (purchaseState == 0)
			purchaseState = 2;
		else {
			if (purchaseState == 1)
				purchaseState = 2;
			else {
				if (purchaseState == 2)
					purchaseState = 3;
				else {
					if (purchaseState == 3)
						purchaseState = 0;
				}
			}
		}

		// The slide starts here, and updateLayout runs 300 ms later, so the old page is still
		// shown when the slide begins. The no-argument Handler posts to the calling thread's
		// Looper, so this method must run on the UI thread.
		energyInfoLayout.startAnimation(Animations.switchRightToLeft);
		new Handler().postDelayed(new EnergyInfoNextTask(), 300);
	}

	/**
	 * Must run before the other methods here: it fills every static view field and then styles
	 * them.
	 */
	public static void bindViews(Activity activity) {
		energyInfoLayout = (RelativeLayout) activity.findViewById(R.id.layout_GameInfoEnergy);
		stateLayoutFirst = (RelativeLayout) activity.findViewById(R.id.layout_GameInfoEnergy0);
		stateLayoutSecond = (RelativeLayout) activity.findViewById(R.id.layout_GameInfoEnergy1);
		stateLayoutThird = (RelativeLayout) activity.findViewById(R.id.layout_GameInfoEnergy2);
		subMenuLayout = (RelativeLayout) activity.findViewById(R.id.infoBoardEnergy_SubMenu);
		lockedIcon = (ImageView) activity.findViewById(R.id.ImageButton_LevelLocked_EnergyInfo);
		resumeIcon = (ImageView) activity.findViewById(R.id.ImageButton_EnergyInfoResume);
		rechargeHintText = (TextView) activity.findViewById(R.id.text_EnergyPurchaseAmmount0);
		chargingBar = (ProgressBar) activity.findViewById(R.id.pb_EnergyInfo_Charing);
		targetBar = (ProgressBar) activity.findViewById(R.id.pb_EnergyInfo_Target);
		fullyRestoredLabel = (TextView) activity.findViewById(R.id.label_EnergyFullyRestored);
		levelLimitText = (TextView) activity.findViewById(R.id.text_EnergyTarget_LevelLimit);
		remainsText = (TextView) activity.findViewById(R.id.text_EnergyRemains);
		remainingLabel = (TextView) activity.findViewById(R.id.label_EnergyTarget_Remaining);
		rechargeTimerText = (TextView) activity.findViewById(R.id.text_EnergyRachargeTimer);
		energyStatusText = (TextView) activity.findViewById(R.id.text_EnergyStatus);
		chargeLimitText = (TextView) activity.findViewById(R.id.text_EnergyChargeLimit);
		purchaseAmount1Text = (TextView) activity.findViewById(R.id.text_EnergyPurchaseAmmount1);
		purchaseAmount2Text = (TextView) activity.findViewById(R.id.text_EnergyPurchaseAmmount2);
		purchaseAmount3Text = (TextView) activity.findViewById(R.id.text_EnergyPurchaseAmmount3);
		strokenAmount1Text = (TextView) activity.findViewById(R.id.text_EnergyPurchaseAmmountStroken1);
		strokenAmount2Text = (TextView) activity.findViewById(R.id.text_EnergyPurchaseAmmountStroken2);
		strokenAmount3Text = (TextView) activity.findViewById(R.id.text_EnergyPurchaseAmmountStroken3);
		buy5Button = (Button) activity.findViewById(R.id.button_Buy5EnergyPoints);
		buy12Button = (Button) activity.findViewById(R.id.button_Buy12EnergyPoints);
		buy15Button = (Button) activity.findViewById(R.id.button_Buy15EnergyPoints);
		buy30Button = (Button) activity.findViewById(R.id.button_Buy30EnergyPoints);
		buy10Button = (Button) activity.findViewById(R.id.button_Buy10EnergyPoints);
		buy25Button = (Button) activity.findViewById(R.id.button_Buy25EnergyPoints);
		buy27Button = (Button) activity.findViewById(R.id.button_Buy27EnergyPoints);
		buy55Button = (Button) activity.findViewById(R.id.button_Buy55EnergyPoints);
		buy19Button = (Button) activity.findViewById(R.id.button_Buy19EnergyPoints);
		buy40Button = (Button) activity.findViewById(R.id.button_Buy40EnergyPoints);
		buy49Button = (Button) activity.findViewById(R.id.button_Buy49EnergyPoints);
		buy100Button = (Button) activity.findViewById(R.id.button_Buy100EnergyPoints);

		// Called after all lookups, because applyTypeface reads the fields just assigned.
		applyTypeface(activity);
	}

	/**
	 * Opens the panel in purchase mode: the resume icon replaces the lock icon, and the buying
	 * submenu is visible.
	 */
	public static void showPurchase(boolean stroken, int amount) {
		pendingAmount = amount;
		strokenMode = stroken;
		lockedMode = false;
		lockedIcon.setVisibility(View.INVISIBLE);
		resumeIcon.setVisibility(View.VISIBLE);
		WorldViewManager.hideOverlaysLite();
		FadeBackgroundView.show();
		SelectorButtonsView.show();

		// updateLayout sets the page contents and makes energyInfoLayout visible before topIn
		// starts on it.
		updateLayout();

		energyInfoLayout.startAnimation(Animations.topIn);

		subMenuLayout.setVisibility(View.VISIBLE);
	}

	// cycles the purchase pages backward: 1/2 -> 0 -> 3 -> 2
	public static void retreatState() {
		// As in advanceState, a state outside 0..3 is left as it is. The slide runs the opposite
		// way, and EnergyInfoPrevTask redraws the page after 300 ms.
		if (purchaseState == 1)
			purchaseState = 0;
		else {
			if (purchaseState == 2)
				purchaseState = 0;
			else {
				if (purchaseState == 3)
					purchaseState = 2;
				else {
					if (purchaseState == 0)
						purchaseState = 3;
				}
			}
		}
		energyInfoLayout.startAnimation(Animations.switchLeftToRight);
		new Handler().postDelayed(new EnergyInfoPrevTask(), 300);
	}

	/**
	 * Labels without a field are looked up again by ID here just to set their font.
	 */
	private static void applyTypeface(Activity activity) {

		((TextView) activity.findViewById(R.id.label_EnergyEnergy)).setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.label_EnergyFullyRestored)).setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.label_EnergyInfo_Target)).setTypeface(Fonts.bubbleFont);
		remainingLabel.setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.label_EnergyInfo_Charging)).setTypeface(Fonts.bubbleFont);
		levelLimitText.setTypeface(Fonts.bubbleFont);
		remainsText.setTypeface(Fonts.bubbleFont);
		energyStatusText.setTypeface(Fonts.bubbleFont);
		chargeLimitText.setTypeface(Fonts.bubbleFont);
		rechargeTimerText.setTypeface(Fonts.bubbleFont);
		((TextView) activity.findViewById(R.id.text_EnergyPurchaseAmmount0)).setTypeface(Fonts.bubbleFont);
		purchaseAmount1Text.setTypeface(Fonts.bubbleFont);
		purchaseAmount2Text.setTypeface(Fonts.bubbleFont);
		purchaseAmount3Text.setTypeface(Fonts.bubbleFont);
		strokenAmount1Text.setTypeface(Fonts.bubbleFont);
		strokenAmount2Text.setTypeface(Fonts.bubbleFont);
		strokenAmount3Text.setTypeface(Fonts.bubbleFont);

		buy5Button.setTypeface(Fonts.bubbleFont);
		buy10Button.setTypeface(Fonts.bubbleFont);
		buy15Button.setTypeface(Fonts.bubbleFont);
		buy30Button.setTypeface(Fonts.bubbleFont);
		buy12Button.setTypeface(Fonts.bubbleFont);
		buy25Button.setTypeface(Fonts.bubbleFont);
		buy27Button.setTypeface(Fonts.bubbleFont);
		buy55Button.setTypeface(Fonts.bubbleFont);
		buy19Button.setTypeface(Fonts.bubbleFont);
		buy40Button.setTypeface(Fonts.bubbleFont);
		buy49Button.setTypeface(Fonts.bubbleFont);
		buy100Button.setTypeface(Fonts.bubbleFont);

		// OR-ing keeps the existing paint flags and adds strike-through, which marks these texts
		// as the base amounts.
		strokenAmount1Text.setPaintFlags(strokenAmount1Text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		strokenAmount2Text.setPaintFlags(strokenAmount2Text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		strokenAmount3Text.setPaintFlags(strokenAmount3Text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * Locked-level variant of showPurchase: the lock icon is shown, the resume icon is hidden, and
	 * the submenu is hidden, so no purchase buttons are offered.
	 */
	public static void showLocked(boolean stroken, int amount) {
		pendingAmount = amount;
		strokenMode = stroken;
		lockedMode = true;
		lockedIcon.setVisibility(View.VISIBLE);
		resumeIcon.setVisibility(View.INVISIBLE);
		WorldViewManager.hideOverlaysLite();
		FadeBackgroundView.show();
		SelectorButtonsView.show();

		updateLayout();

		energyInfoLayout.startAnimation(Animations.topIn);

		subMenuLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Acts only when the panel is visible, so repeated calls don't replay topOut. Resetting
	 * purchaseState makes the next opening start on page 0.
	 */
	public static void hide() {
		if (energyInfoLayout.getVisibility() == View.VISIBLE) {
			SelectorButtonsView.hide();
			energyInfoLayout.startAnimation(Animations.topOut);
			energyInfoLayout.setVisibility(View.INVISIBLE);
			rechargeStartTime = 0;
			purchaseState = 0;
		}
	}

	/**
	 * Does nothing unless the panel is actually on screen; isShown also requires every ancestor
	 * view to be visible.
	 */
	public static void update() {
		if (energyInfoLayout.isShown()) {
			int rechargeSec = WorldViewManager.gameState.getRemainingTime();
			int energy = (int) WorldViewManager.gameState.getStats().getEnergy();
			int energyBalance = (int) WorldViewManager.gameState.getProgress().getEnergy();
			int energyGoal = WorldViewManager.gameState.getGoals().getEnergyCost();
			int energyMax = WorldViewManager.gameState.getStats().getEnergyCap();

			WorldViewManager.log.debug("InfoEnergy.update", "getSec=" + rechargeSec + ", energy: " + energy);
			WorldViewManager.log.debug("InfoEnergy.update", "energyMax=" + energyMax);

			energyStatusText.setText(Integer.toString(energy));
			chargeLimitText.setText(Integer.toString(energyMax));
			fullyRestoredLabel.setBackgroundResource(R.drawable.fg_ui_msg_small);

			// Integer percent of the cap, clamped to 0..100. For example, energy 7 with a cap of
			// 20 gives 700 / 20 = 35.
			int percent = 100 * energy / energyMax;

			if (percent >= 100)
				chargingBar.setProgress(100);
			else {
				if (percent <= 0)
					chargingBar.setProgress(0);
				else
					chargingBar.setProgress(percent);
			}

			levelLimitText.setText("" + energyGoal);
			// Locked and short of the cost: the target bar uses the warning style and shows the
			// time needed to gather the missing energy and the missing amount. For example, energy
			// 6 and cost 15 show "+9" and a 40% bar (600 / 15).
			if (lockedMode && energyGoal > energy) {
				int rechargeForlvlSec = WorldViewManager.gameState.timeForLevel(energyGoal - energy);

				targetBar.setProgressDrawable(WorldViewManager.context.getResources().getDrawable(
						R.drawable.progressbar_energy_warn));
				remainingLabel.setText("in: " + TimeFormatter.formatShortDuration(rechargeForlvlSec));
				remainsText.setText("+" + (energyGoal - energy));

				int percent1 = 100 * energy / energyGoal;

				if (percent1 >= 100)
					targetBar.setProgress(100);
				else {
					if (percent1 <= 0)
						targetBar.setProgress(0);
					else
						targetBar.setProgress(percent1);
				}
			} else {
				targetBar.setProgressDrawable(WorldViewManager.context.getResources().getDrawable(
						R.drawable.progressbar_energy));

				// Otherwise the remaining budget is the cost plus the progress energy. For
				// example, cost 20 and progress energy -5 show 15 and a 75% bar (1500 / 20).
				remainingLabel.setText("Remaining...");

				remainsText.setText("" + (energyGoal + energyBalance));
				levelLimitText.setText("" + energyGoal);
				remainsText.setVisibility(View.VISIBLE);

				// A level without an energy cost has nothing to divide by; its bar shows full.
				int percent1 = energyGoal > 0 ? (100 * (energyBalance + energyGoal)) / energyGoal : 100;

				if (percent1 >= 100)
					targetBar.setProgress(100);
				else {
					if (percent1 <= 0)
						targetBar.setProgress(0);
					else
						targetBar.setProgress(percent1);
				}
			}

			// Locked mode gives the banner and the charging bar the failure and warning styles.
			// The other branch hides the banner and restores the normal drawables.
			if (lockedMode) {
				// Shows one more than getEnergyCost(), while levelLimitText shows the value
				// itself.
				fullyRestoredLabel.setText("Required Energy: " + (WorldViewManager.gameState.getGoals().getEnergyCost() + 1));
				fullyRestoredLabel.setBackgroundResource(R.drawable.fg_ui_msg_failed);
				fullyRestoredLabel.setVisibility(View.VISIBLE);

				chargingBar.setProgressDrawable(WorldViewManager.context.getResources().getDrawable(
						R.drawable.progressbar_energy_warn));

			} else {
				chargingBar.setProgressDrawable(WorldViewManager.context.getResources().getDrawable(
						R.drawable.progressbar_energy));
				fullyRestoredLabel.setText("Level is Unlocked!");
				fullyRestoredLabel.setVisibility(View.INVISIBLE);
				fullyRestoredLabel.setBackgroundResource(R.drawable.fg_ui_msg_small);
			}

			// A non-negative remaining time means a recharge is in progress; a negative value is
			// treated as fully charged.
			if (rechargeSec >= 0) {
				rechargeHintText.setVisibility(View.VISIBLE);
				String rechargeTimeInfo = "in: " + TimeFormatter.formatShortDuration(rechargeSec);
				rechargeTimerText.setText(rechargeTimeInfo);
				rechargeTimerText.setVisibility(View.VISIBLE);
				WorldViewManager.log.info("InfoEnergy.update", "recharge time: " + rechargeTimeInfo);
			} else {
				WorldViewManager.log.info("InfoEnergy.update", "Reset rechargeStartTimer!");
				rechargeStartTime = 0;

				rechargeHintText.setVisibility(View.INVISIBLE);
				rechargeTimerText.setText("Fully Charged!");

				// A full charge overrides the warning drawable set above, so the charging bar
				// returns to the normal style even in locked mode.
				chargingBar.setProgressDrawable(WorldViewManager.context.getResources().getDrawable(
						R.drawable.progressbar_energy));

			}

			int energyPointsToCharge = WorldViewManager.gameState.getProgress().getEnergyPointsToCharge();
			// pendingAmount is replaced on every refresh, so the value passed to showPurchase or
			// showLocked lasts only until the first update.
			pendingAmount = energyPointsToCharge;

			int energyGainableWithCurrentLevelOfEnergy = WorldViewManager.gameState.getProgress().getGainableEnergy();

			long elapsedPracticeRechargeTime = WorldViewManager.gameState.getStats().getExperience();

			// Refill check. It passes in admin mode whenever energy is below the cap. It also
			// passes when there are no points to charge, energy is below the cap, and either the
			// tutorial is active or the panel is in locked mode.
			if ((((Logimix) WorldViewManager.context.getApplicationContext()).isAdminMode() && (energy < energyMax))
					|| ((energyPointsToCharge == 0) && (energy < energyMax) && (WorldViewManager.gameState
							.getTutorial().isActive() || (lockedMode)))) {
				// With no points to charge and an experience value under 2000, energy is set to
				// the cap, and the practice-recharge message is queued if more than 3 energy is
				// gainable. Otherwise admin mode still refills, and a non-admin gets the
				// practice-over message instead.
				if ((elapsedPracticeRechargeTime < 2000) && (energyPointsToCharge == 0)) {

					WorldViewManager.gameState.getStats().setEnergy(energyMax);
					WorldViewManager.gameState.setEnergyRestored(true);
					if (energyGainableWithCurrentLevelOfEnergy > 3)
						WorldViewManager.getGameState().getMessage()
								.queueMessage(MessageTexts.practiceRechargeMessage(), 29);
				} else {
					if (((Logimix) WorldViewManager.context.getApplicationContext()).isAdminMode()) {
						WorldViewManager.gameState.getStats().setEnergy(energyMax);
						WorldViewManager.gameState.setEnergyRestored(true);
					} else {
						WorldViewManager.gameState.getMessage().queueMessage(MessageTexts.practiceOverMessage(), 30);
					}
				}
			}
		}
	}

	/**
	 * Picks the page layout from purchaseState: 0 shows the first, 1 the second, anything else the
	 * third. It then fills the offers for pages 2 and 3; on pages 0 and 1 the offer texts and
	 * buttons keep their previous state. The final step makes the panel visible, which is how the
	 * deferred tasks reveal the redrawn page.
	 */
	static void updateLayout() {
		if (purchaseState == 0) {
			stateLayoutFirst.setVisibility(View.VISIBLE);
			stateLayoutSecond.setVisibility(View.INVISIBLE);

			stateLayoutThird.setVisibility(View.INVISIBLE);
		} else {
			if (purchaseState == 1) {
				stateLayoutFirst.setVisibility(View.INVISIBLE);
				stateLayoutSecond.setVisibility(View.VISIBLE);

				stateLayoutThird.setVisibility(View.INVISIBLE);
			} else {
				stateLayoutFirst.setVisibility(View.INVISIBLE);
				stateLayoutSecond.setVisibility(View.INVISIBLE);

				stateLayoutThird.setVisibility(View.VISIBLE);
			}
		}

		// Offer mode shows the struck-through base amounts next to larger ones. For example, page
		// 2 shows +10, +25 and +40 beside (+5), (+12) and (+19).
		if (strokenMode) {
			strokenAmount1Text.setVisibility(View.VISIBLE);
			strokenAmount2Text.setVisibility(View.VISIBLE);
			strokenAmount3Text.setVisibility(View.VISIBLE);

			if (purchaseState == 2) {
				strokenAmount1Text.setText("(+5)");
				purchaseAmount1Text.setText("+10");

				strokenAmount2Text.setText("(+12)");
				purchaseAmount2Text.setText("+25");

				strokenAmount3Text.setText("(+19)");
				purchaseAmount3Text.setText("+40");

				// All twelve buttons are set on each offer page, because the pages share the same
				// buttons; only the three matching the shown amounts stay visible.
				buy5Button.setVisibility(View.INVISIBLE);
				buy10Button.setVisibility(View.VISIBLE);
				buy12Button.setVisibility(View.INVISIBLE);
				buy15Button.setVisibility(View.INVISIBLE);
				buy25Button.setVisibility(View.VISIBLE);
				buy27Button.setVisibility(View.INVISIBLE);
				buy30Button.setVisibility(View.INVISIBLE);
				buy55Button.setVisibility(View.INVISIBLE);
				buy19Button.setVisibility(View.INVISIBLE);
				buy40Button.setVisibility(View.VISIBLE);
				buy49Button.setVisibility(View.INVISIBLE);
				buy100Button.setVisibility(View.INVISIBLE);

			} else {
				if (purchaseState == 3) {
					strokenAmount1Text.setText("(+15)");
					purchaseAmount1Text.setText("+30");

					strokenAmount2Text.setText("(+27)");
					purchaseAmount2Text.setText("+55");

					strokenAmount3Text.setText("(+49)");
					purchaseAmount3Text.setText("+100");

					buy5Button.setVisibility(View.INVISIBLE);
					buy10Button.setVisibility(View.INVISIBLE);
					buy12Button.setVisibility(View.INVISIBLE);
					buy15Button.setVisibility(View.INVISIBLE);
					buy25Button.setVisibility(View.INVISIBLE);
					buy27Button.setVisibility(View.INVISIBLE);
					buy30Button.setVisibility(View.VISIBLE);
					buy55Button.setVisibility(View.VISIBLE);
					buy19Button.setVisibility(View.INVISIBLE);
					buy40Button.setVisibility(View.INVISIBLE);
					buy49Button.setVisibility(View.INVISIBLE);
					buy100Button.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Plain mode hides the struck-through texts and shows the base amounts: +5, +12 and
			// +19 on page 2, and +15, +27 and +49 on page 3.
			strokenAmount1Text.setVisibility(View.INVISIBLE);
			strokenAmount2Text.setVisibility(View.INVISIBLE);
			strokenAmount3Text.setVisibility(View.INVISIBLE);

			if (purchaseState == 2) {
				purchaseAmount1Text.setText("+5");

				purchaseAmount2Text.setText("+12");

				purchaseAmount3Text.setText("+19");

				buy5Button.setVisibility(View.VISIBLE);
				buy10Button.setVisibility(View.INVISIBLE);
				buy12Button.setVisibility(View.VISIBLE);
				buy15Button.setVisibility(View.INVISIBLE);
				buy25Button.setVisibility(View.INVISIBLE);
				buy27Button.setVisibility(View.INVISIBLE);
				buy30Button.setVisibility(View.INVISIBLE);
				buy55Button.setVisibility(View.INVISIBLE);
				buy19Button.setVisibility(View.VISIBLE);
				buy40Button.setVisibility(View.INVISIBLE);
				buy49Button.setVisibility(View.INVISIBLE);
				buy100Button.setVisibility(View.INVISIBLE);
			} else {
				if (purchaseState == 3) {
					purchaseAmount1Text.setText("+15");

					purchaseAmount2Text.setText("+27");

					purchaseAmount3Text.setText("+49");

					buy5Button.setVisibility(View.INVISIBLE);
					buy10Button.setVisibility(View.INVISIBLE);
					buy12Button.setVisibility(View.INVISIBLE);
					buy15Button.setVisibility(View.VISIBLE);
					buy25Button.setVisibility(View.INVISIBLE);
					buy27Button.setVisibility(View.VISIBLE);
					buy30Button.setVisibility(View.INVISIBLE);
					buy55Button.setVisibility(View.INVISIBLE);
					buy19Button.setVisibility(View.INVISIBLE);
					buy40Button.setVisibility(View.INVISIBLE);
					buy49Button.setVisibility(View.VISIBLE);
					buy100Button.setVisibility(View.INVISIBLE);
				}
			}
		}

		energyInfoLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets only the page index. The views don't change until the next updateLayout.
	 */
	public static void reset() {
		purchaseState = 0;
	}

}
