/*
 * Shows the boost selection menu with the four boost icons and their stash counts, read from the
 * shared LevelState through WorldViewManager. findViews binds the views once; show and hide slide
 * the menu in and out, refresh redraws counts and empty or full icons, and playBoostAnimation
 * zooms the icon of one boost.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;

public class BoostMenuView 
{
	
	private static RelativeLayout boostMenuLayout;	
	
	private static ImageView bigBoomIcon,elmCollisionIcon,cheapEnergyIcon,timeFreezeIcon;
	private static TextView bigBoomCount,elmCollisionCount,cheapEnergyCount,timeFreezeCount;
	
	public static void show()
	{
		// Compared against VISIBLE, so a menu that is INVISIBLE or GONE animates in.
		if(boostMenuLayout.getVisibility() != View.VISIBLE)
		{
			boostMenuLayout.startAnimation(Animations.bottomIn);
			boostMenuLayout.setVisibility(View.VISIBLE);
				
		}
		
	}
	
	public static void playBoostAnimation(int boostId)
	{
		
		// All four are cleared first so only the chosen boost's icon animates; an id outside 1..4
		// just stops every icon.
		bigBoomIcon.clearAnimation();
		cheapEnergyIcon.clearAnimation();
		elmCollisionIcon.clearAnimation();
		timeFreezeIcon.clearAnimation();
		
		// Ids follow BoostInfoView's order: 1 big boom, 2 elm collision, 3 cheap energy, 4 time
		// freeze.
		if(boostId == 1)
		{
			
			bigBoomIcon.startAnimation(Animations.zoomIn);
			
		} else if(boostId == 3)
		{
			
			cheapEnergyIcon.startAnimation(Animations.zoomIn);
			
		} else if(boostId ==2)
		{
			
			elmCollisionIcon.startAnimation(Animations.zoomIn);
			
		} else if(boostId ==4)
		{
			
			timeFreezeIcon.startAnimation(Animations.zoomIn);
			
		}
		
		
	}
	
	
	public static void findViews(Activity activity)
	{
		boostMenuLayout = (RelativeLayout)activity.findViewById(R.id.layout_GameMenuBoostSelection);
		
		bigBoomIcon = (ImageView)activity.findViewById(R.id.image_BoostBigBoom);
		bigBoomCount = (TextView)activity.findViewById(R.id.text_BoostBigBoomCount); 	
		
		elmCollisionIcon = (ImageView)activity.findViewById(R.id.image_BoostElmCollision);
		elmCollisionCount = (TextView)activity.findViewById(R.id.text_BoostElmCollisionCount); 	
		
		cheapEnergyIcon = (ImageView)activity.findViewById(R.id.image_BoostCheapEnergy);
		cheapEnergyCount = (TextView)activity.findViewById(R.id.text_BoostCheapEnergyCount); 	
		
		timeFreezeIcon = (ImageView)activity.findViewById(R.id.image_BoostTimeFreeze);
		timeFreezeCount = (TextView)activity.findViewById(R.id.text_BoostTimeFreezeCount); 	
		
		
	}

	
	public static void hide()
	{
		// Compared against INVISIBLE, so a GONE menu also gets the exit animation and ends
		// INVISIBLE.
		if(boostMenuLayout.getVisibility() != View.INVISIBLE)
		{
			boostMenuLayout.startAnimation(Animations.bottomOut);
			boostMenuLayout.setVisibility(View.INVISIBLE);
				
		}
		
	}
	
	/**
	 * Reads the game state, which WorldViewManager must already hold, and must follow findViews.
	 */
	public static void refresh()
	{
		
		int bigBoomStash = WorldViewManager.getGameState().getMultipliers().getBigBoomCount();
		bigBoomCount.setText(Integer.toString(bigBoomStash));
		
		// Only a count of exactly 0 shows the empty icon; for example 0 gives boost_bigboom_empty
		// and 2 gives boost_bigboom_full. The other three boosts follow the same rule.
		if(bigBoomStash == 0)
		{
			bigBoomIcon.setImageResource(R.drawable.boost_bigboom_empty);

		} else
		{
			bigBoomIcon.setImageResource(R.drawable.boost_bigboom_full);
		}
		
		int elmCollisionStash = WorldViewManager.getGameState().getMultipliers().getElmCollisionCount();
		elmCollisionCount.setText(Integer.toString(elmCollisionStash));
		
		if(elmCollisionStash == 0)
		{
			elmCollisionIcon.setImageResource(R.drawable.boost_elmcollision_empty);
		} else
		{
			elmCollisionIcon.setImageResource(R.drawable.boost_elmcollision_full);
		}
		
		int cheapEnergyStash = WorldViewManager.getGameState().getMultipliers().getCheapEnergyCount();
		cheapEnergyCount.setText(Integer.toString(cheapEnergyStash));
		
		if(cheapEnergyStash == 0)
		{
			cheapEnergyIcon.setImageResource(R.drawable.boost_cheapenergy_empty);
		} else
		{
			cheapEnergyIcon.setImageResource(R.drawable.boost_cheapenergy_full);
		}
		
		int timeFreezeStash = WorldViewManager.getGameState().getMultipliers().getTimeFreezeCount();
		timeFreezeCount.setText(Integer.toString(timeFreezeStash));
		
		
		if(timeFreezeStash == 0)
		{
			timeFreezeIcon.setImageResource(R.drawable.boost_timefreeze_empty);
		} else
		{
			timeFreezeIcon.setImageResource(R.drawable.boost_timefreeze_full);
		}
		
	}
	
}
