/*
 * Shows or hides the wait layout at once, with no animation and no visibility check; findViews
 * must run before either call.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvanex.android.game.logimix.R;

public class WaitView {

	public static RelativeLayout waitLayout;
	
	public static void show()
	{

		waitLayout.setVisibility(View.VISIBLE);

	}
	
	public static void findViews(Activity activity)
	{
		waitLayout = (RelativeLayout)activity.findViewById(R.id.layout_Wait);
	}
	

	public static void hide()
	{

		waitLayout.setVisibility(View.INVISIBLE);

	}
}
