/*
 * Caches five color resources as public static ints for use across the game.
 */
package com.ralvanex.android.game.logimix.view;

import android.content.Context;

import com.ralvanex.android.game.logimix.R;

public class ColorPalette 
{
	
	public static int redColor;
	public static int greenColor;
	public static int whiteColor;
	public static int blackColor;
	public static int blueColor;
	
	/**
	 * Until this runs every field is 0; WorldViewManager.init calls it with its context.
	 */
	public static void loadColors(Context ctx)
	{
		
		redColor = ctx.getResources().getColor(R.color.red);
		greenColor = ctx.getResources().getColor(R.color.green);
		
		whiteColor = ctx.getResources().getColor(R.color.white);
		
		blackColor = ctx.getResources().getColor(R.color.black);
		blueColor = ctx.getResources().getColor(R.color.blue);
		
	}
	
}
