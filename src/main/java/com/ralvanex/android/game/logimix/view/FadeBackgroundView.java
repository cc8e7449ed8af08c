/*
 * Fades the dimming background layout in and out around the panels that show it.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvanex.android.game.logimix.R;

public class FadeBackgroundView 
{
	
	/**
	 * Package-private so WorldViewManager.hideAllViews can hide it without animation.
	 */
	static RelativeLayout fadeBackground;
	
	public static void show()
	{
		
		// Only INVISIBLE triggers the fade-in, so a GONE background stays hidden.
		if(fadeBackground.getVisibility() == View.INVISIBLE)
		{
			
			fadeBackground.startAnimation(Animations.fadeIn);
			fadeBackground.setVisibility(View.VISIBLE);
				
		}
	}

	
	public static void findViews(Activity activity)
	{
		
		fadeBackground = (RelativeLayout)activity.findViewById(R.id.fade_background);
		
	}
	
	public static void hide()
	{
		if(fadeBackground.getVisibility() == View.VISIBLE)
		{
			
			
			fadeBackground.startAnimation(Animations.fadeOut);
			fadeBackground.setVisibility(View.INVISIBLE);
				
		}
		
	}
	

	

}
