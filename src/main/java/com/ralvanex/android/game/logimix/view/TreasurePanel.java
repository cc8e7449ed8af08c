/*
 * Drives the treasure overlay and its three tabs: treasures, diamonds and coins. bindViews must
 * run first to fill the static view fields from the activity layout. showPanel or showTab then
 * hides the other overlays, shows the fade background, fills the counters from WorldViewManager's
 * game state and slides the panel in. The static currentTab is shared with TreasureTabNext and
 * TreasureTabPrevious. showNextTab and showPreviousTab start a slide animation and post one of
 * those runnables 300 ms later, so the tab changes while the slide plays.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.theme.Fonts;

public class TreasurePanel {

	// -------------------------------------------------------------------------------------------
	// TREASURE PANEL VISUAL COMPONENTS (link between xml and java)
	// -------------------------------------------------------------------------------------------

	// Global TREASURE PANEL layout-elements
	static RelativeLayout treasurePanelLayout;

	// Treasure tabs and sub menu
	private static RelativeLayout treasureGeneralInfo;
	private static RelativeLayout treasureDetails;
	private static RelativeLayout treasureSubMenu;

	// Treasure panel texts & images
	private static ImageView treasureChestImage;
	private static ImageView buySymbol1Image;
	private static ImageView buySymbol2Image;
	private static ImageView buySymbol3Image;
	private static TextView treasureStatusText;
	private static TextView treasureLabelText;
	private static TextView diamondsText;
	private static TextView coinsText;
	public static Button buyTreasure25Points;
	public static Button buyTreasure55Points;
	public static Button buyTreasure120Points;
	public static Button buyCoins25;
	public static Button buyCoins55;
	public static Button buyCoins120;

	// -------------------------------------------------------------------------------------------
	// TREASURE PANEL TABS
	// -------------------------------------------------------------------------------------------
	public static int TAB_TREASURES = 0;
	/**
	 * The tab indices 0, 1 and 2 are compared against currentTab in showTab, updateTexts and both
	 * tab-switch runnables; any other value matches no branch in any of them.
	 */
	public static int TAB_DIAMONDS = 1;
	public static int TAB_COINS = 2;

	/**
	 * Shared state: showTab writes it first, and each show*Tab method sets it again before calling
	 * updateTexts, so the status text always follows the tab being shown.
	 */
	public static int currentTab = TAB_TREASURES;

	// -------------------------------------------------------------------------------------------
	// TECHNICAL
	// -------------------------------------------------------------------------------------------

	/** Showing tab according to its index. */
	public static void showTab(int itemID) {
		// The index is stored even when the panel is already on screen; in that case nothing is
		// redrawn, and only later calls to updateTexts or the tab runnables see the new value.
		currentTab = itemID;

		// isShown is false when this view or any of its ancestors is not visible, so a panel
		// hidden by a parent is opened again as well.
		if (!treasurePanelLayout.isShown()) {
			WorldViewManager.hideOverlaysLite();
			FadeBackgroundView.show();
			// An index outside the three tabs leaves the tab sections as they were, but the coin
			// and diamond counters are still refreshed below.
			if (currentTab == TAB_TREASURES)
				showTreasuresTab();
			else if (currentTab == TAB_DIAMONDS)
				showDiamondsTab();
			else if (currentTab == TAB_COINS)
				showCoinsTab();

			updateTexts();

			treasurePanelLayout.setVisibility(View.VISIBLE);
			// Visibility is set before the slide starts, so the panel is visible for the whole
			// animation.
			treasurePanelLayout.startAnimation(Animations.topIn);
			SelectorButtonsView.show();
		}
	}

	/** Binding Views. */
	public static void bindViews(Activity act) {

		// Every other method here reads these fields, so they all fail until this binding has run.
		treasurePanelLayout = (RelativeLayout) act
				.findViewById(R.id.layout_GameInfoTreasure);

		treasureDetails = (RelativeLayout) act.findViewById(R.id.treasureDetails);

		treasureGeneralInfo = (RelativeLayout) act
				.findViewById(R.id.treasureGeneralInfo);

		treasureSubMenu = (RelativeLayout) act.findViewById(R.id.infoBoardTreasure_SubMenu);		

		treasureStatusText = (TextView) act
				.findViewById(R.id.text_TreasureStatus);

		treasureLabelText = (TextView) act
				.findViewById(R.id.label_TreasureTreasure);

		coinsText = (TextView) act.findViewById(R.id.text_TreasureCoins);
		diamondsText = (TextView) act
				.findViewById(R.id.text_TreasureDiamonds);
		treasureChestImage = (ImageView) act
				.findViewById(R.id.image_treasureChest);

		buySymbol1Image = (ImageView) act
				.findViewById(R.id.image_BuyTreasureSymbol1);
		buySymbol2Image = (ImageView) act
				.findViewById(R.id.image_BuyTreasureSymbol2);
		buySymbol3Image = (ImageView) act
				.findViewById(R.id.image_BuyTreasureSymbol3);

	
		buyTreasure25Points = (Button) act.findViewById(R.id.button_Buy25TreasurePoints);
		buyTreasure55Points = (Button) act.findViewById(R.id.button_Buy55TreasurePoints);
		buyTreasure120Points = (Button) act.findViewById(R.id.button_Buy120TreasurePoints);

		buyCoins25  = (Button) act.findViewById(R.id.button_Buy25Coins);
		buyCoins55  = (Button) act.findViewById(R.id.button_Buy55Coins);
		buyCoins120  = (Button) act.findViewById(R.id.button_Buy120Coins);
		
		// The sub menu is left visible after binding; ViewInitializer hides it straight after
		// calling this method.
		setSubMenuHidden(false);
		// applyTypeface reads the button and text fields, so it has to come after they are bound.
		applyTypeface(act);
	}

	/**
	 * true makes the sub menu INVISIBLE, so it keeps its space in the layout; false makes it
	 * VISIBLE.
	 */
	public static void setSubMenuHidden(boolean value) {
		if (value == true) {
			treasureSubMenu.setVisibility(View.INVISIBLE);
		} else {
			treasureSubMenu.setVisibility(View.VISIBLE);
		}
	}

	/** Returns true if panel is visible. */
	public static boolean isPanelVisible() {
		// This checks only the panel's own flag, unlike the isShown test in showPanel, so it can
		// return true while a parent view is hidden.
		return treasurePanelLayout.getVisibility() == View.VISIBLE;
	}

	/** Showing panel and updating texts. */
	public static void showPanel() {
		// The panel always opens on the treasures tab. The first updateTexts still uses the old
		// currentTab, but showTreasuresTab switches the tab and refreshes the texts again.
		if (!treasurePanelLayout.isShown()) {
			WorldViewManager.hideOverlaysLite();
			FadeBackgroundView.show();
			updateTexts();
			showTreasuresTab();
			treasurePanelLayout.setVisibility(View.VISIBLE);
			treasurePanelLayout.startAnimation(Animations.topIn);
			SelectorButtonsView.show();
		}
	}

	/** Applying custom font to texts on TreasurePanel. */
	private static void applyTypeface(Activity act) {
		treasureLabelText.setTypeface(Fonts.bubbleFont);
		treasureStatusText.setTypeface(Fonts.bubbleFont);
		((TextView) act.findViewById(R.id.text_TreasurePurchaseAmmount1))
				.setTypeface(Fonts.bubbleFont);
		((TextView) act.findViewById(R.id.text_TreasurePurchaseAmmount2))
				.setTypeface(Fonts.bubbleFont);
		((TextView) act.findViewById(R.id.text_TreasurePurchaseAmmount3))
				.setTypeface(Fonts.bubbleFont);

		((TextView) act.findViewById(R.id.label_Coins))
				.setTypeface(Fonts.bubbleFont);
		((TextView) act.findViewById(R.id.label_Diamonds))
				.setTypeface(Fonts.bubbleFont);
		
		buyTreasure25Points.setTypeface(Fonts.bubbleFont);
		buyTreasure55Points.setTypeface(Fonts.bubbleFont);
		buyTreasure120Points.setTypeface(Fonts.bubbleFont);
		
		buyCoins25.setTypeface(Fonts.bubbleFont);
		buyCoins55.setTypeface(Fonts.bubbleFont);
		buyCoins120.setTypeface(Fonts.bubbleFont);
	}

	
	/** Animating the panel and switching to the next tab. */
	public static void showNextTab() {
		// new Handler() binds to the looper of the calling thread, so this has to be called on a
		// thread that has one, such as the UI thread. The tab itself changes 300 ms after the
		// slide starts.
		treasurePanelLayout.startAnimation(Animations.switchRightToLeft);
		Handler handler = new Handler();
		handler.postDelayed(new TreasureTabNext(), 300);
	}

	/** Animating the panel and switching to the previous tab. */
	public static void showPreviousTab() {
		// Each call posts its own runnable, so two quick taps step back two tabs.
		treasurePanelLayout.startAnimation(Animations.switchLeftToRight);
		// Same timing as showNextTab, but stepping back one tab.
		Handler handler = new Handler();
		handler.postDelayed(new TreasureTabPrevious(), 300);

	}

	/** Closing and hiding panel. */
	public static void closePanel() {
		// Only the panel is slid out and hidden; the fade background and selector buttons shown by
		// showPanel and showTab are not changed here.
		if (treasurePanelLayout.getVisibility() == View.VISIBLE) {
			treasurePanelLayout.startAnimation(Animations.topOut);
			treasurePanelLayout.setVisibility(View.INVISIBLE);
		}
	}

	/** Updating texts on TreasurePanel. */
	public static void updateTexts() {
		// Concatenating with the empty string turns each counter into text. The status line
		// repeats the counter of the current tab: on the diamonds tab, for example, both
		// diamondsText and the status show the diamond count.
		diamondsText.setText("" + WorldViewManager.getGameState().getStats().getDiamonds());
		coinsText.setText("" + WorldViewManager.getGameState().getStats().getCoins());
		if (currentTab == TAB_TREASURES) {
			treasureStatusText.setText("" + WorldViewManager.getGameState().getStats().getTreasures());
		} else if (currentTab == TAB_DIAMONDS) {
			treasureStatusText.setText("" + WorldViewManager.getGameState().getStats().getDiamonds());
		} else if (currentTab == TAB_COINS) {
			treasureStatusText.setText("" + WorldViewManager.getGameState().getStats().getCoins());
		}
	}

	// -------------------------------------------------------------------------------------------
	// ANIMATIONS & VIEW CHANGERS
	// -------------------------------------------------------------------------------------------

	/** Showing treasure tab. */
	static void showTreasuresTab() {
		// The treasures tab shows only the general info section; the buy buttons keep whatever
		// visibility the previous tab gave them, hidden behind the INVISIBLE details section.
		currentTab = TAB_TREASURES;
		updateTexts();
		treasureLabelText.setText("TREASURES");
		treasureGeneralInfo.setVisibility(View.VISIBLE);
		treasureDetails.setVisibility(View.INVISIBLE);
		
	}

	/** Showing diamonds tab. */
	static void showDiamondsTab() {
		currentTab = TAB_DIAMONDS;
		updateTexts();
		treasureLabelText.setText("DIAMONDS");
		treasureGeneralInfo.setVisibility(View.INVISIBLE);
		// fadeIn starts before the section is made visible, so the section fades in from its first
		// frame.
		treasureDetails.startAnimation(Animations.fadeIn);
		treasureDetails.setVisibility(View.VISIBLE);
		
		// All three buy slots use the same diamond image.
		buySymbol1Image.setBackgroundResource(R.drawable.elm_diamond0);
		buySymbol2Image.setBackgroundResource(R.drawable.elm_diamond0);
		buySymbol3Image.setBackgroundResource(R.drawable.elm_diamond0);
		
		// Only one set of three buy buttons is visible at a time: on this tab the treasure-point
		// buttons are shown and the coin buttons hidden.
		buyTreasure25Points.setVisibility(View.VISIBLE);
		buyTreasure55Points.setVisibility(View.VISIBLE);
		buyTreasure120Points.setVisibility(View.VISIBLE);

		buyCoins25.setVisibility(View.INVISIBLE);
		buyCoins55.setVisibility(View.INVISIBLE);
		buyCoins120.setVisibility(View.INVISIBLE);
	}
	
	/** Showing coins tab. */
	static void showCoinsTab() {
		currentTab = TAB_COINS;
		updateTexts();
		treasureLabelText.setText("COINS");
		treasureGeneralInfo.setVisibility(View.INVISIBLE);
		treasureDetails.startAnimation(Animations.fadeIn);
		treasureDetails.setVisibility(View.VISIBLE);
		
		// All three buy slots use the same coin image, in place of the diamond image set by
		// showDiamondsTab.
		buySymbol1Image.setBackgroundResource(R.drawable.elm_coin0);
		buySymbol2Image.setBackgroundResource(R.drawable.elm_coin0);
		buySymbol3Image.setBackgroundResource(R.drawable.elm_coin0);


		// This is the reverse of the diamonds tab: the treasure-point buttons are hidden and the
		// coin buttons shown.
		buyTreasure25Points.setVisibility(View.INVISIBLE);
		buyTreasure55Points.setVisibility(View.INVISIBLE);
		buyTreasure120Points.setVisibility(View.INVISIBLE);

		buyCoins25.setVisibility(View.VISIBLE);
		buyCoins55.setVisibility(View.VISIBLE);
		buyCoins120.setVisibility(View.VISIBLE);
		
	}

	
}
