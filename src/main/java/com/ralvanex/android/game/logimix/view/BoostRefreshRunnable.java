/*
 * Redraws BoostInfoView once the delay set by animateIcon has passed.
 */
package com.ralvanex.android.game.logimix.view;

class BoostRefreshRunnable implements Runnable{

	@Override
	public void run() 
	{
		
		BoostInfoView.refreshBoostInfo();

	}
	
}
