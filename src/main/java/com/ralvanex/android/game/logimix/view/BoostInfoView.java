/*
 * Shows the detail panel for one of four boosts, filling its name, price, currency, description,
 * icons and stash count from BoostConfig and the shared LevelState. All state is static: findViews
 * binds the views once, and show picks a boost index and brings the panel in. nextBoost and
 * previousBoost step the index with wrap-around, start a slide animation and refresh the contents
 * after a delay through a posted runnable. hide reverses show and also takes down the selector
 * buttons and fade background.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.properties.BoostConfig;
import com.ralvanex.android.game.logimix.theme.Fonts;

public class BoostInfoView 
{
	
	/**
	 * Package-private so WorldViewManager.hideAllViews can set it invisible directly.
	 */
	static RelativeLayout boostLayout;
	private static TextView boostLabel,priceText, stashCountText,descriptionText;
	// Boosts are numbered 1 to 4 and cycle around.
	private static int boostIndex;
	private static ImageView boostIcon, boostIconSecond,currencyIcon,selectedSymbol;
	
	
	public static void previousBoost()
	{
		
		// Wraps below 1: at index 1 the decrement gives 0, which becomes 4.
		boostIndex--;
		if(boostIndex == 0)boostIndex = 4;
		
	
		boostLayout.startAnimation(Animations.switchLeftToRight);
		
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the UI thread.
		Handler handler = new Handler();
		
		// The contents change 300 ms after the slide starts, not at once; the index is already
		// updated, so the runnable only has to redraw.
		handler.postDelayed(new BoostPrevRunnable(), 300);
		

		
	}
	
	/**
	 * bIndex is expected in 1..4; any other value leaves icons, description, price and stash count
	 * as they were in refreshBoostInfo.
	 */
	public static void show(int bIndex)
	{
		boostIndex = bIndex;
		
		
		// Hiding all overlays also hides this panel, the selector buttons and the fade background,
		// so those must be shown again after this call, not before it.
		WorldViewManager.hideAllOverlays();
		
		SelectorButtonsView.show();
		
		FadeBackgroundView.show();
		
		// Refreshed before the entry animation starts so the panel slides in with the new boost's
		// contents.
		refreshBoostInfo();
		
		boostLayout.startAnimation(Animations.bottomIn);
		boostLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Must run before every other method here; applyTypeface relies on the text fields assigned
	 * above it.
	 */
	public static void findViews(Activity activity)
	{
		boostLayout = (RelativeLayout)activity.findViewById(R.id.layout_GameInfoBoost);
		boostLabel = (TextView)activity.findViewById(R.id.label_BoostInfo);
		
		stashCountText = (TextView)activity.findViewById(R.id.text_BoostStashCount);
		
		boostIcon = (ImageView)activity.findViewById(R.id.image_BoostInfo);
		boostIconSecond = (ImageView)activity.findViewById(R.id.image_BoostInfo1);
		selectedSymbol = (ImageView)activity.findViewById(R.id.image_BoostSelectedSymbol);
		
		
		descriptionText = (TextView)activity.findViewById(R.id.text_BoostInfoDescription);
		priceText = (TextView)activity.findViewById(R.id.text_BoostPrice);
		currencyIcon = (ImageView)activity.findViewById(R.id.image_BoostCurrency1);
		
		
		applyTypeface(activity);
	}

	public static void nextBoost()
	{
		
		boostIndex++;
		// Wraps above 4: index 4 becomes 5, then 1.
		if(boostIndex >4)boostIndex = 1;
		
		boostLayout.startAnimation(Animations.switchRightToLeft);
		
		Handler handler = new Handler();
		
		handler.postDelayed(new BoostNextRunnable(), 300);
		
	}
	
	public static void applyTypeface(Activity activity)
	{
		
		((Button)activity.findViewById(R.id.button_BoostTrade)).setTypeface(Fonts.bubbleFont);
		((TextView)activity.findViewById(R.id.label_BoostInfo)).setTypeface(Fonts.bubbleFont);
		((TextView)activity.findViewById(R.id.text_BoostPurchaseAmmount1)).setTypeface(Fonts.bubbleFont);
		
		
		stashCountText.setTypeface(Fonts.bubbleFont); 
		descriptionText.setTypeface(Fonts.bubbleFont);
		priceText.setTypeface(Fonts.bubbleFont);
		
	
		
	}
	
	
	/**
	 * Starts the drop-in on the second icon and redraws the panel 400 ms later through the calling
	 * thread's Looper.
	 */
	public static void animateIcon()
	{
		
		
		boostIconSecond.startAnimation(Animations.topIn);
		
		Handler handler = new Handler();
		
		handler.postDelayed(new BoostRefreshRunnable(), 400);
		
	}
	

	public static void refreshBoostInfo()
	{
	
		// Both lookups take a key suffix and the 1-based index.
		String boostName =  BoostConfig.getBoostString(".name", boostIndex);
		String currency = BoostConfig.getBoostString(".currency", boostIndex);
		
		boostLabel.setText(boostName);
		
		// Any currency other than "coin", including "diamond", ends with the diamond icon.
		int currencyIconDrawable = R.drawable.elm_diamond0;
		
		if(currency.equals("diamond"))
		{
			
			currencyIconDrawable = R.drawable.elm_diamond0;
			
			
		} else if (currency.equals("coin"))
		{
			
			currencyIconDrawable = R.drawable.elm_coin0;
		
		}
		
		currencyIcon.setImageResource(currencyIconDrawable);
		
		// Each branch sets the same views for one boost; the stash count comes from the matching
		// getter on the game state's multipliers.
		if(boostIndex==1)
		{
			boostIcon.setImageResource(R.drawable.boost_bigboom_full);
			boostIconSecond.setImageResource(R.drawable.boost_bigboom_full);
			selectedSymbol.setImageResource(R.drawable.boost_bigboom_drop);
			
			descriptionText.setText(BoostConfig.getBoostString(".description", boostIndex));
			stashCountText.setText(Integer.toString(WorldViewManager.getGameState().getMultipliers().getBigBoomCount()));
			priceText.setText(BoostConfig.getBoostString(".price", boostIndex));
			
		}
		else if(boostIndex ==2)
		{
			
			boostIcon.setImageResource(R.drawable.boost_elmcollision_full);
			boostIconSecond.setImageResource(R.drawable.boost_elmcollision_full);
			selectedSymbol.setImageResource(R.drawable.boost_elmcollision_drop);
			
			descriptionText.setText(BoostConfig.getBoostString(".description", boostIndex));
			stashCountText.setText(Integer.toString(WorldViewManager.getGameState().getMultipliers().getElmCollisionCount()));
			priceText.setText(BoostConfig.getBoostString(".price", boostIndex));
			
		}
		else if(boostIndex ==3)
		{
			boostIcon.setImageResource(R.drawable.boost_cheapenergy_full);
			boostIconSecond.setImageResource(R.drawable.boost_cheapenergy_full);
			selectedSymbol.setImageResource(R.drawable.boost_cheapenergy_drop);
			
			descriptionText.setText(BoostConfig.getBoostString(".description", boostIndex));
			stashCountText.setText(Integer.toString(WorldViewManager.getGameState().getMultipliers().getCheapEnergyCount()));
			priceText.setText(BoostConfig.getBoostString(".price", boostIndex));
			
		}
		else if(boostIndex == 4)
		{
			boostIcon.setImageResource(R.drawable.boost_timefreeze_full);
			boostIconSecond.setImageResource(R.drawable.boost_timefreeze_full);
			selectedSymbol.setImageResource(R.drawable.boost_timefreeze_drop);
			
			descriptionText.setText(BoostConfig.getBoostString(".description", boostIndex));
			stashCountText.setText(Integer.toString(WorldViewManager.getGameState().getMultipliers().getTimeFreezeCount()));
			priceText.setText(BoostConfig.getBoostString(".price", boostIndex));
			
		}
		
		
	}
	
	public static void hide()
	{
		// Guarded so a hidden panel does not replay the exit animation or take down the selector
		// buttons and fade background.
		if(boostLayout.getVisibility() == View.VISIBLE)
		{
			SelectorButtonsView.hide();
			
			FadeBackgroundView.hide();
			
			boostLayout.startAnimation(Animations.bottomOut);
			boostLayout.setVisibility(View.INVISIBLE);
				
		}
	}
	
	public static int getBoostIndex()
	{
		return boostIndex;
	}
	
}
