/*
 * Redraws BoostInfoView after nextBoost has already advanced the index.
 */
package com.ralvanex.android.game.logimix.view;

class BoostNextRunnable implements Runnable
{

	@Override
	public void run() 
	{

		BoostInfoView.refreshBoostInfo();

	}
	
}
