/*
 * Runnable that clears the animations on the second and third star icons, then slides the first
 * star out and hides it.
 */
package com.ralvanex.android.game.logimix.view;

import android.view.View;

/** Class for star hiding and animation handler. */
class HideStarHints implements Runnable {
	@Override
	public void run() {
		TimeInfoOverlay.star3Icon.clearAnimation();
		TimeInfoOverlay.star2Icon.clearAnimation();
		TimeInfoOverlay.star1Icon.startAnimation(Animations.topOut);
		TimeInfoOverlay.star1Icon.setVisibility(View.INVISIBLE);
	}
}
