/*
 * Runnable posted by TreasurePanel.showNextTab. It moves currentTab forward one step in the cycle
 * treasures, diamonds, coins and back to treasures.
 */
package com.ralvanex.android.game.logimix.view;

/** Class for treasure tab. */
class TreasureTabNext implements Runnable {
	@Override
	public void run() {
		if (TreasurePanel.currentTab == TreasurePanel.TAB_TREASURES)
			TreasurePanel.showDiamondsTab();
		else if (TreasurePanel.currentTab == TreasurePanel.TAB_DIAMONDS)
			TreasurePanel.showCoinsTab();
		else if (TreasurePanel.currentTab == TreasurePanel.TAB_COINS)
			TreasurePanel.showTreasuresTab();
	}
}
