/*
 * Polls the world about every 900 ms in the background and stops at the first event that needs the
 * UI thread. The event is returned as a command string for handleResult. Between events it
 * publishes progress, so the scoreboard, boost menu and, outside mode 10, the treasure panel texts
 * are refreshed on the UI thread. Each task instance reports at most one command and then ends.
 */
package com.ralvanex.android.game.logimix;

import android.os.AsyncTask;

import com.ralvanex.android.game.logimix.view.BoostMenuView;
import com.ralvanex.android.game.logimix.view.ScoreBoard;
import com.ralvanex.android.game.logimix.view.TreasurePanel;
import com.ralvanex.android.game.logimix.view.WorldView;

class ScoreUpdater extends AsyncTask<String, Integer, String>
{

	ScoreUpdater(final Activity_Game activity)
	{
		game= activity;
	}
	
    @Override
    protected String doInBackground(String... params) 
    {
        String command = "";
        boolean done= false;
        
        // update ui...
        while(!isCancelled() && !done)
        {

            // The energy prompt is considered only in game mode 10, once energyPromptTimer has
            // passed 2.0, and only while the world needs energy. The timer is reset here, so the
            // next prompt waits another 2.0.
            if(game.gameView.get_GameMode()==10 && game.energyPromptTimer.hasElapsed(2.0)
            && WorldView.world.getContext().needsEnergy())
            {
            	game.energyPromptTimer.reset();
            	command= "ENERGY_UP";
            	done= true;
            }
            
            if(WorldView.world.isFinished())
            {
            	// Each later check overwrites command, so when several are true in one pass the
            	// last one wins. The order of precedence is HELP_UP, then LEVEL_FAILED, then
            	// LEVEL_UP, then ENERGY_UP.
            	command= "LEVEL_UP";
            	done= true;
            }

            if(WorldView.world.isCleared())
            {
            	command= "LEVEL_FAILED";
            	done= true;
            }

            if(WorldView.world.getContext().getMessage().isPending()
            && WorldView.world.getContext().getMessage().isEnabled())
            {
            	command= "HELP_UP";
            	done= true;
            }
            
            // No refresh is published in the pass that finds an event. The loop still sleeps once
            // more before it exits.
            if(!done)
            	publishProgress();
            
            try 
            {
                Thread.sleep(900);
            } 
            catch (InterruptedException e) 
            {
            	game.logger.warn("ScoreUpdater doInBackground", e.getMessage());
            }
        }
        // Stays "" if the loop ends by cancellation without an event, and "" matches no branch in
        // handleResult.
        return command;
    }
    
    protected void onPostExecute(String result)
    {
    	handleResult(result);
    }

	protected void handleResult(String result) 
	{
		if(result.equals("ENERGY_UP"))
        {
        	// The energy task is restarted before the boost prompt is shown.
        	game.restartEnergyTask();
        	game.showBoostPrompt(true);
        }
        else if(result.equals("LEVEL_UP"))
        {
        	game.showLevelComplete();
        }
        else if(result.equals("LEVEL_FAILED"))
        {
        	game.showLevelFailed();
        }
        else if(result.equals("HELP_UP"))
        {
        	game.showInteractiveHelp();
        }
	}

	@Override
	protected void onPreExecute() 
	{
	}
	

    @Override
    protected void onProgressUpdate(Integer... progress) 
	 {
		 refreshViews(progress);
	 }

	protected void refreshViews(Integer... progress) 
	{
		// update scoreboard data...
        ScoreBoard.update();
        
        BoostMenuView.refresh();
        
        // update panel states outside simulation mode...
        if(game.gameView.get_GameMode()!=10)
        	TreasurePanel.updateTexts();
	}

    @Override
    protected void onCancelled()
    {

    }
    
    final Activity_Game game;
}
