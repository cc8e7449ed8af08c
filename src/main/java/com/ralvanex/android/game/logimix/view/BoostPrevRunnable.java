/*
 * Redraws BoostInfoView after previousBoost has already stepped the index back.
 */
package com.ralvanex.android.game.logimix.view;

class BoostPrevRunnable implements Runnable
{

	@Override
	public void run() {
		
		BoostInfoView.refreshBoostInfo();

	}
	
}
