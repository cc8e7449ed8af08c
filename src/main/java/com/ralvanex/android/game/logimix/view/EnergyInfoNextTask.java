/*
 * Posted by EnergyInfoPanel.advanceState with a 300 ms delay to redraw the panel's current page.
 */
package com.ralvanex.android.game.logimix.view;

class EnergyInfoNextTask implements Runnable {
	@Override
	public void run() {
		EnergyInfoPanel.updateLayout();
	}
}
