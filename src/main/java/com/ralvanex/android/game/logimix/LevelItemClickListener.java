/*
 * Decides what a tap on a level row offers. It records the tapped position on the activity, then
 * shows a yes/no dialog. The dialog offers continue, replay or jump for free when the level is in
 * progress, replayable or unlocked (tested in that order), and otherwise offers to unlock it for a
 * diamond price. Answers go to the activity's play, unlock or cancel listeners.
 */
package com.ralvanex.android.game.logimix;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ralvanex.android.game.logimix.purchase.PurchaseKeys;
import com.ralvanex.android.game.logimix.world.LevelState;

class LevelItemClickListener implements AdapterView.OnItemClickListener
{
	final Activity_Levels activity;
    private final AlertDialog.Builder builder;

    LevelItemClickListener(Activity_Levels activity,AlertDialog.Builder builder)
    {
		this.activity = activity;
		this.builder  = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        //Decide what to do!
        //Do you want to play saved adventure
        //Play new adventure (replay/reset)???

        String levelName  =  (String) parent.getItemAtPosition(position);
        // The position is kept on the activity because a dialog click listener receives only the
        // dialog and the button, not the tapped row.
        activity.selectedIndex =  position;
        
        if (activity.levels.get(position).getProgress().isInProgress())
        {
        	// Each free branch resets unlockCost to 0 so that a price from an earlier tap on a
        	// locked level does not carry over.
        	activity.unlockCost = 0; 

	        builder.setMessage("Continue to play level "+activity.levels.get(position).getProgress().getLevelNumber()+" ?")
			.setPositiveButton("Yes", activity.playListener)
			.setNegativeButton("No", activity.playListener)
			.show();					
        }
        else if (activity.levels.get(position).getProgress().isReplayable())
        {
        	activity.unlockCost = 0; 

	        builder.setMessage("Replay this level?")
			.setPositiveButton("Yes", activity.playListener)
			.setNegativeButton("No", activity.playListener)
			.show();					
        }
        else if (activity.levels.get(position).getProgress().isUnlocked())
        {
        	//for free jump to unlocked level!
        	activity.unlockCost = 0; 

	        builder.setMessage("Jump to the unlocked level "+activity.levels.get(position).getProgress().getLevelNumber()+" ?")
			.setPositiveButton("Yes", activity.playListener)
			.setNegativeButton("No", activity.playListener)
			.show();					
        }
        else
        {
        	//locked level: unlocking costs diamonds
        	activity.unlockCost = PurchaseKeys.mixSeed(((LevelState) activity.levels.get(position)).getProgress().getLevelNumber(),((LevelState) activity.levels.get(position)).getProgress().getLevelNumber(),(long) activity.gameData.getStats().getEnergy());
        	
        	Logimix logimix = (Logimix) activity.context.getApplicationContext();
        	// Admin mode replaces the computed price with 0.
        	if (logimix.isAdminMode())
        	{
        		activity.unlockCost = 0;
        	}

        	// Equal counts are enough: with 5 diamonds and a cost of 5 the unlock dialog is
        	// offered, while with 4 the player gets an OK-only notice routed to the cancel
        	// listener.
        	if (activity.gameData.getStats().getDiamonds() >= activity.unlockCost)
        	{
		        builder.setMessage("Unlock level "+activity.levels.get(position).getProgress().getLevelNumber()+" for "+activity.unlockCost+" diamonds?")
				.setPositiveButton("Yes", activity.unlockListener)
				.setNegativeButton("No", activity.unlockListener)
				.show();					
			}
        	else
        	{
		        builder.setMessage("You don't have enought diamonds to unlock this level.\n" +
						" - just continue to play\n"+
						" - Or purchase more.")
				.setPositiveButton("OK", activity.cancelListener)
				.setNegativeButton(null, null)
				.show();					
			}
        }        
    }
}
