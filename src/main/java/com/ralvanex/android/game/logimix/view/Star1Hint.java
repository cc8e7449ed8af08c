/*
 * Runnable that clears the third star's animation, slides the second star out, hides it and
 * relabels the hint for one star.
 */
package com.ralvanex.android.game.logimix.view;

import android.view.View;

/** Class for star hiding and animation handler. */
class Star1Hint implements Runnable {
	@Override
	public void run() {
		TimeInfoOverlay.star3Icon.clearAnimation();
		TimeInfoOverlay.star2Icon.startAnimation(Animations.topOut);
		TimeInfoOverlay.toGetText.setText("To get 1 Star:");
		TimeInfoOverlay.star2Icon.setVisibility(View.INVISIBLE);
	}
}
