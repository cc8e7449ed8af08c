/*
 * Fades the selector button row in and out; BoostInfoView shows it along with its panel and hides
 * it again in its own hide.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvanex.android.game.logimix.R;

class SelectorButtonsView {
	
	public static RelativeLayout selectorButtons;

	public static void show()
	{
		
		// The null check makes show do nothing before findViews has run; only an INVISIBLE row
		// fades in.
		if(selectorButtons != null && selectorButtons.getVisibility() == View.INVISIBLE)
		{
			selectorButtons.startAnimation(Animations.fadeIn);
			selectorButtons.setVisibility(View.VISIBLE);
				
		}
	}

	
	public static void findViews(Activity activity)
	{
		
		selectorButtons = (RelativeLayout)activity.findViewById(R.id.selectorButtons);
		
	}
	
	public static void hide()
	{
		if(selectorButtons.getVisibility() == View.VISIBLE)
		{
			
			
			selectorButtons.startAnimation(Animations.fadeOut);
			selectorButtons.setVisibility(View.INVISIBLE);
				
		}
		
	}
	
}
