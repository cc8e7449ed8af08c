package com.ralvanex.android.game.logimix.view;

import android.view.View;

// update To get text, and hide Star 3
class TwoStarHintTask implements Runnable  {
	/**
	 * Scheduled by updateTimeInfo after one second, only below three stars.
	 */
	@Override
	public void run() {
		// hide star icon, change text
		TimeInfoOverlay.star3Icon.startAnimation(Animations.topOut);
		TimeInfoOverlay.toGetText.setText("To get 2 Stars:");
		TimeInfoOverlay.star3Icon.setVisibility(View.INVISIBLE);
	}
	
}
