/*
 * Runnable posted by TreasurePanel.showPreviousTab. It moves currentTab back one step: treasures
 * goes to coins, diamonds to treasures and coins to diamonds.
 */
package com.ralvanex.android.game.logimix.view;

/** Class for treasure tab. */
class TreasureTabPrevious implements Runnable {
	@Override
	public void run() {
		if (TreasurePanel.currentTab == TreasurePanel.TAB_TREASURES)
			TreasurePanel.showCoinsTab();
		else if (TreasurePanel.currentTab == TreasurePanel.TAB_DIAMONDS)
			TreasurePanel.showTreasuresTab();
		else if (TreasurePanel.currentTab == TreasurePanel.TAB_COINS)
			TreasurePanel.showDiamondsTab();
	}
}
