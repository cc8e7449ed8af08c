/*
 * Three decoration image views, looked up by bindViews. startSeaAnimation slides them out together
 * with one shared animation, and that animation's listener swaps their backgrounds and slides them
 * back in.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.widget.ImageView;

import com.ralvanex.android.game.logimix.R;

public class SeaStuffAnimator {

	public static ImageView seaStuffImage1;
	public static ImageView seaStuffImage2;
	public static ImageView seaStuffImage3;

	public static void startSeaAnimation() {
		// setAnimationListener replaces any earlier listener on the shared bottomOutSlow, so each
		// call leaves exactly one listener attached.
		Animations.bottomOutSlow.setAnimationListener(new SeaStuffAnimationListener());
		seaStuffImage1.startAnimation(Animations.bottomOutSlow);
		seaStuffImage2.startAnimation(Animations.bottomOutSlow);
		seaStuffImage3.startAnimation(Animations.bottomOutSlow);
	}

	/**
	 * Must run before startSeaAnimation, which uses the three views filled here.
	 */
	public static void bindViews(Activity activity) {
		seaStuffImage1 = (ImageView) activity.findViewById(R.id.seaStuffImage1);
		seaStuffImage2 = (ImageView) activity.findViewById(R.id.seaStuffImage2);
		seaStuffImage3 = (ImageView) activity.findViewById(R.id.seaStuffImage3);
	}

}
