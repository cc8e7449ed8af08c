/*
 * Sprite radii and half sizes in pixels, read from bitmaps cached by ImageHelper.init. The fields
 * are computed once when the class is first used, so init must have run by then; otherwise a
 * lookup returns null and getWidth throws NullPointerException.
 */
package com.ralvanex.android.game.logimix.physics;

import com.ralvanex.android.game.logimix.R;

public class SpriteSizes {
	
	/**
	 * The radius is the mean of half-width and half-height in int arithmetic, then widened: a
	 * 61x50 frame gives (30 + 25) / 2 = 27.
	 */
	public static final double crabRadius = ((ImageHelper.getCrabFrame(R.drawable.beast_crab_move0).getWidth()/2)
			+ (ImageHelper.getCrabFrame(R.drawable.beast_crab_move0).getHeight()/2)) / 2;
	
	public static final double fishRadius = ((ImageHelper.getFishFrame(R.drawable.beast_fish).getWidth()/2)
			+ (ImageHelper.getFishFrame(R.drawable.beast_fish).getHeight()/2)) / 2;
	
	public static final double fishHunterRadius = ((ImageHelper.getFishFrame(R.drawable.beast_fish_hunter_move_0).getWidth()/2)
			+ (ImageHelper.getFishFrame(R.drawable.beast_fish_hunter_move_0).getHeight()/2)) / 2;
			
	public static final double bubbleHalfWidth = (ImageHelper.getElmBitmap(R.drawable.elm_bubble0).getWidth()/2);
	public static final double diamondHalfHeight = (ImageHelper.getElmBitmap(R.drawable.elm_diamond0).getHeight()/2);
	public static final double coinHalfHeight = (ImageHelper.getElmBitmap(R.drawable.elm_coin0).getHeight()/2);

	/**
	 * Doubles the already truncated half: a 61-pixel-wide bubble gives 60.
	 */
	public static final double bubbleWidth = (SpriteSizes.bubbleHalfWidth*2);
	
	public static final double energySymbolHalfWidth = (ImageHelper.getScoreSymbolBitmap(R.drawable.score_symbol_energy).getWidth()/2);
	public static final double energyLostSymbolHalfWidth = (ImageHelper.getScoreSymbolBitmap(R.drawable.score_symbol_energy_lost).getWidth()/2);
	public static final double xpSymbolHalfWidth = (ImageHelper.getScoreSymbolBitmap(R.drawable.score_symbol_xp).getWidth()/2);
}
