/*
 * Initialises and coordinates the static panel classes in the package and holds the LevelState
 * they read. init loads animations and colors, then has each panel bind its views from the
 * activity. The hide methods take overlays down in groups, either animated through each panel's
 * own hide or instantly by setting visibility.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.world.LevelState;

public class WorldViewManager 
{
	static Context context;
	
	static Logger log = new  Logger("WorldViewManager", true);
	
	

	/**
	 * Read by the boost panels through getGameState; null until init or setGameState assigns it.
	 */
	static LevelState gameState;
	
	public static void hideAllButResume()
	{
		// One try covers every call, so an exception in any panel skips the ones after it and is
		// only logged as a warning.
		try{
			
			BoostInfoView.hide();
			SelectorButtonsView.hide();
			EnergyInfoPanel.hide();
			TreasurePanel.closePanel();
			TimeInfoOverlay.hide();
			LevelCompletedPanel.hideCompletedLevel();
			LevelUpPanel.hideLevelUp();
			WaitView.hide();
			HelpForeground.hide();
			LevelInfoPanel.hideLevelInfo();
			LevelNextOverlay.hide();
			
		} catch (Exception e)
		{
			log.warn("hideAllButResume()", e.toString());
		}
	}
	
	public static void setGameState(LevelState state)
	{
		
		gameState = state;
		
	}
	
	/**
	 * Sets visibility directly, skipping animations and the visibility guards of each panel's
	 * hide, and null-checks each layout so it can run before init. Unlike hideAllButResume it also
	 * hides GameMenu.gameMenuResume.
	 */
	public static void hideAllViews()
	{
		if(SelectorButtonsView.selectorButtons != null)SelectorButtonsView.selectorButtons.setVisibility(View.INVISIBLE);
		if(BoostInfoView.boostLayout != null)BoostInfoView.boostLayout.setVisibility(View.INVISIBLE);
		
		if(EnergyInfoPanel.energyInfoLayout != null)EnergyInfoPanel.energyInfoLayout.setVisibility(View.INVISIBLE);
		if(TreasurePanel.treasurePanelLayout != null)TreasurePanel.treasurePanelLayout.setVisibility(View.INVISIBLE);
		if(TimeInfoOverlay.timeLayout != null)TimeInfoOverlay.timeLayout.setVisibility(View.INVISIBLE);
		if(LevelCompletedPanel.levelCompletedLayout != null)LevelCompletedPanel.levelCompletedLayout.setVisibility(View.INVISIBLE);
		if(LevelUpPanel.levelUpLayout != null)LevelUpPanel.levelUpLayout.setVisibility(View.INVISIBLE);
	
		if(WaitView.waitLayout != null)WaitView.waitLayout.setVisibility(View.INVISIBLE);
		if(GameMenu.gameMenuResume != null)GameMenu.gameMenuResume.setVisibility(View.INVISIBLE);
		if(HelpForeground.helpForeground != null)HelpForeground.helpForeground.setVisibility(View.INVISIBLE);
		
		if(LevelInfoPanel.levelInfoLayout != null)LevelInfoPanel.levelInfoLayout.setVisibility(View.INVISIBLE);
		if(LevelNextOverlay.layoutLevelNext != null)LevelNextOverlay.layoutLevelNext.setVisibility(View.INVISIBLE);
		if(FadeBackgroundView.fadeBackground != null)FadeBackgroundView.fadeBackground.setVisibility(View.INVISIBLE);
		
	
		
	}
	
	public static void init(Activity activity,Context context,LevelState gameState)
	{
			
			WorldViewManager.context = context;
			WorldViewManager.gameState = gameState;
			
			// Animations and colors load first, since the panels' show and hide methods start
			// Animations fields.
			Animations.loadAnimations(context);
			
			ColorPalette.loadColors(context);
			
			FadeBackgroundView.findViews(activity);
			Fade2BackgroundView.findViews(activity);
			SelectorButtonsView.findViews(activity);
			SeaStuffAnimator.bindViews(activity);
			EnergyInfoPanel.bindViews(activity);
			
			TreasurePanel.bindViews(activity);
			TimeInfoOverlay.bindViews(activity);
			GameMenu.bindViews(activity);
			
		
			BoostMenuView.findViews(activity);
			
			// Also applies fonts, reading Fonts.bubbleFont, which init does not load.
			BoostInfoView.findViews(activity);
			
			LevelInfoPanel.bindViews(activity);
			LevelCompletedPanel.bindViews(activity);
			LevelUpPanel.bindViews(activity);
			LevelNextOverlay.bindViews(activity);
			ScoreBoard.bindViews(activity);
			
			WaitView.findViews(activity);
			HelpForeground.bindViews(activity);
			ChallengeIcons.bindViews(activity);
			
	
	}
	
	/**
	 * The second try still hides the menu and fade background when something fails inside
	 * hideAllButResume.
	 */
	public static void hideAllOverlays()
	{
		hideAllButResume();
		
		
		try {
			GameMenu.hideGameMenu();
		
			FadeBackgroundView.hide();
			Fade2BackgroundView.clear();
	
		} catch (Exception e)
		{
			log.warn("hideAll()", e.toString());
		}
	}
	
	/**
	 * Same as hideAllOverlays except the fade backgrounds are left as they are; its warning reuses
	 * the "hideAll()" tag.
	 */
	public static void hideOverlaysLite()
	{
		hideAllButResume();
		
		
		try {
			GameMenu.hideGameMenu();
		
	

		} catch (Exception e)
		{
			log.warn("hideAll()", e.toString());
		}
	}
	
	
	
	public static LevelState getGameState()
	{
		return gameState;
	}
	
	
}
