/*
 * Holds the second fade background layout, which findViews looks up; checkVisibility reads that
 * field, so findViews must run first.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.ralvanex.android.game.logimix.R;

public class Fade2BackgroundView 
{
	private static RelativeLayout fadeBackground2Layout;
	
	
	public static void checkVisibility()
	{
		
		
		fadeBackground2Layout.getVisibility();
		
	}
	
	public static void findViews(Activity activity)
	{
		fadeBackground2Layout = (RelativeLayout)activity.findViewById(R.id.fade_background2);
		
	}
	
	// Intentionally does nothing.
	public static void clear()
	{
		
	}
	
}
