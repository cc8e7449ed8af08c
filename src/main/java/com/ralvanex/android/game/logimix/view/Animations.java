/*
 * Loads every view animation from resources once into public static fields, which the panel
 * classes in this package share and start on their layouts. loadAnimations must run before any
 * show or hide call reads a field, because each field stays null until then.
 */
package com.ralvanex.android.game.logimix.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvanex.android.game.logimix.R;

public class Animations 
{
	public static Animation fadeIn, fadeOut;
	public static Animation  leftIn, rightIn, rightOut, leftOut;
	public static Animation bottomIn,bottomInSlow, bottomOut, bottomOutSlow;
	public static Animation topIn, topInExtra,  topOut;
	public static Animation topRightOut;
	public static Animation zoomIn;
	public static Animation switchLeftToRight; 
	public static Animation switchRightToLeft;
	public static Animation bounce;
	
	/**
	 * Called from WorldViewManager.init with the context passed there; calling it again replaces
	 * every field with a newly loaded instance.
	 */
	public static void loadAnimations(Context cntxt)
	{
		fadeIn = AnimationUtils.loadAnimation(cntxt,R.anim.fade_in);
		
		bottomIn= AnimationUtils.loadAnimation(cntxt,R.anim.bottom_in);
		bottomInSlow= AnimationUtils.loadAnimation(cntxt,R.anim.bottom_in_slow);
		bottomOut= AnimationUtils.loadAnimation(cntxt,R.anim.bottom_out);
		bottomOutSlow= AnimationUtils.loadAnimation(cntxt,R.anim.bottom_out_slow);
		
		topOut= AnimationUtils.loadAnimation(cntxt,R.anim.top_out);
		topIn= AnimationUtils.loadAnimation(cntxt,R.anim.top_in);
		topInExtra= AnimationUtils.loadAnimation(cntxt,R.anim.top_in_extra);
		
		fadeOut = AnimationUtils.loadAnimation(cntxt,R.anim.fade_out);
		
		rightIn= AnimationUtils.loadAnimation(cntxt,R.anim.right_in);
		rightOut= AnimationUtils.loadAnimation(cntxt,R.anim.right_out);
		leftIn= AnimationUtils.loadAnimation(cntxt,R.anim.left_in);
		leftOut= AnimationUtils.loadAnimation(cntxt,R.anim.left_out);
		
		topRightOut = AnimationUtils.loadAnimation(cntxt,R.anim.top_right_out);
		
		zoomIn= AnimationUtils.loadAnimation(cntxt,R.anim.zoom_in);
		
		// BoostInfoView uses this pair: switchRightToLeft in nextBoost and switchLeftToRight in
		// previousBoost.
		switchLeftToRight = AnimationUtils.loadAnimation(cntxt,R.anim.switch_left2right);
		switchRightToLeft = AnimationUtils.loadAnimation(cntxt,R.anim.switch_right2left);
		bounce = AnimationUtils.loadAnimation(cntxt, R.anim.bounce);
		
	}
	
}
