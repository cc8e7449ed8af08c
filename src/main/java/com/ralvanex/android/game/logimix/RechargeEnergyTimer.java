/*
 * Refreshes the energy panel and scoreboard about once a second while the game runs. The
 * background thread only sleeps and calls publishProgress. The view updates themselves run on the
 * UI thread in onProgressUpdate.
 */
package com.ralvanex.android.game.logimix;

import android.os.AsyncTask;

import com.ralvanex.android.game.logimix.view.EnergyInfoPanel;
import com.ralvanex.android.game.logimix.view.ScoreBoard;

class RechargeEnergyTimer extends AsyncTask<String, Integer, String>
{
	RechargeEnergyTimer(final Activity_Game activity)
	{
		game= activity;
	}

    @Override
    protected String doInBackground(String... params)
    {
        // The loop ends only through cancel, and an interrupted sleep is logged before the loop
        // tests isCancelled again.
        while(!isCancelled())
        {
            // Called with no values, so refreshViews gets an empty array and does not read it.
            publishProgress();
            
            try 
            {
                Thread.sleep(1000);
            } 
            catch (InterruptedException e) 
            {
                game.logger.warn("RechargeEnergyTimer doInBackground", e.getMessage());
            }
        }
        
        return "ok";
    }

    protected void onProgressUpdate(Integer... progress) 
	 {
		 refreshViews(progress);
	 }

	protected void refreshViews(Integer... progress) 
	{
		// update views
        EnergyInfoPanel.update();
        ScoreBoard.update();
	}

    
    protected void onPostExecute(String result)
    {
    	finishTimer(result);
    }

	protected void finishTimer(String result) 
	{
    	ScoreBoard.update();
    }

	@Override
	protected void onPreExecute() 
	{
	}
	

    @Override
    protected void onCancelled()
    {
    }
    
    final Activity_Game game;

}
