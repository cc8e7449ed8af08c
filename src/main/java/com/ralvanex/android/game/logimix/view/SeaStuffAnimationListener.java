/*
 * When the shared slide-out animation ends, gives each of the three decoration images a new random
 * background and slides them back in. This completes the cycle that SeaStuffAnimator starts.
 */
package com.ralvanex.android.game.logimix.view;

import android.view.animation.Animation;

import com.ralvanex.android.game.logimix.physics.ImageHelper;

class SeaStuffAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationEnd(Animation animation) {
		SeaStuffAnimator.seaStuffImage1.setBackgroundResource(ImageHelper.randomBackgroundLayer3(0));
		SeaStuffAnimator.seaStuffImage2.setBackgroundResource(ImageHelper.randomBackgroundLayer3(0));
		SeaStuffAnimator.seaStuffImage3.setBackgroundResource(ImageHelper.randomBackgroundLayer3(0));
		
		SeaStuffAnimator.seaStuffImage1.startAnimation(Animations.bottomInSlow);
		SeaStuffAnimator.seaStuffImage2.startAnimation(Animations.bottomInSlow);
		SeaStuffAnimator.seaStuffImage3.startAnimation(Animations.bottomInSlow);
	}

	/**
	 * Only the end of the animation matters here; these two callbacks are required by the
	 * interface.
	 */
	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
