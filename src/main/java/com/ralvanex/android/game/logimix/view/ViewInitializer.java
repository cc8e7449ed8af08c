/*
 * Prepares the view layer for a level. It stores the level state, loads animations and colors from
 * the context, then binds the fade, treasure, selector and wait views.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.content.Context;

import com.ralvanex.android.game.logimix.world.LevelState;

public class ViewInitializer extends WorldViewManager {
	
	/** Dynamic initialization of views and various resources. */
	public static void initGameViews(Activity activity, Context context,LevelState level) {
		setGameState(level);
		
		Animations.loadAnimations(context);
		ColorPalette.loadColors(context);
		
		FadeBackgroundView.findViews(activity);
		TreasurePanel.bindViews(activity);
		// bindViews leaves the treasure sub menu visible, so it is hidden straight after binding.
		TreasurePanel.setSubMenuHidden(true);
		SelectorButtonsView.findViews(activity);
		WaitView.findViews(activity);
		
	}
}
