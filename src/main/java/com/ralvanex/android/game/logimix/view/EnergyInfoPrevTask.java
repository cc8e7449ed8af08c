/*
 * Posted by EnergyInfoPanel.retreatState with a 300 ms delay to redraw the current page.
 */
package com.ralvanex.android.game.logimix.view;

class EnergyInfoPrevTask implements Runnable {
	@Override
	public void run() {
		EnergyInfoPanel.updateLayout();
	}
}
