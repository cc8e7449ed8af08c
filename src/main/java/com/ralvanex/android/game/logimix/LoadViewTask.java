/*
 * Shows a loading screen with a progress bar while the game initialises on a background thread,
 * then resumes the game activity. onPreExecute builds the loading view on the UI thread,
 * doInBackground runs initGame and a timed progress loop, and onPostExecute calls game.onResume().
 * Progress values travel from the background loop through publishProgress to showProgress on the
 * UI thread.
 */
package com.ralvanex.android.game.logimix;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class LoadViewTask extends AsyncTask<Void, Integer, Void>
{
	LoadViewTask(final Activity_Game activity)
	{
		game= activity;
	}

    protected Void runLoading(Void... params) 
	{
    	try
    	{
    		// Holding the task's own monitor is required for the wait(450) call below, which
    		// otherwise throws IllegalMonitorStateException.
    		synchronized(this)
    		{
    			// initGame runs on the background thread here, before any progress is reported.
    			game.initGame();
    			
    			double counter= 0;
    			
    			// counter rises by 1 per 450 ms tick up to 4, reported as 20, 40, 60 and 80
    			// percent. It then holds at 4, re-reporting 80, until gameLoaded turns true. It
    			// also jumps to 4.75 as soon as gameView is non-null. The value 4.75 is reported
    			// as 95 and ends the loop.
    			while(counter <= 4)
    			{
    				game.logger.info("LoadViewTask", "run seq: " + counter);
    				wait(450);
    				
    				if(counter < 4)
    					counter++;
    				else if(game.gameLoaded)
    					counter= 4.75;
    				
    				if(game.gameView!=null)
    					counter= 4.75;
    				
    				// The double is scaled by 20 and truncated, so the highest value sent is 95.
    				publishProgress((int) (counter*20));
    			}
    		}
    	}
    	catch (Exception e)
    	{
    		// Exceptions are printed and swallowed. doInBackground still returns null, so
    		// onPostExecute and the game's onResume still run.
    		e.printStackTrace();
    	}

        return null;
    }

    protected void finishLoading(Void result) 
	{
    	game.logger.info("LoadViewTask", "onPostExecute");
    	// onResume is called directly, so whatever it starts runs once loading finishes.
    	game.onResume();
	}

	@Override
    protected void onPreExecute() 
	{
    	game.logger.info("LoadViewTask", "onPreExecute");
        // The loading view is installed as the whole content view, replacing whatever the activity
        // showed before.
        game.viewSwitcher = new ViewSwitcher(game);
        
        final View loader = ViewSwitcher.inflate(game, R.layout.loadingscreen, null);
        
        game.viewSwitcher.addView(loader);
        progressText = (TextView)game.viewSwitcher.findViewById(R.id.tv_progress);
        progressBar = (ProgressBar)game.viewSwitcher.findViewById(R.id.pb_progressbar);
        progressBar.setMax(100);
        
        // set the loading view
        game.setContentView(game.viewSwitcher);
    } 

	 @Override
     protected void onProgressUpdate(Integer... values) 
	 {
		 showProgress(values);
	 }

	protected void showProgress(Integer... progress) 
	{
		// Values above 100 are ignored; the loop in runLoading never sends more than 95.
		if(progress[0]<=100)
		{ 
			progressText.setText("Loading . . . " + Integer.toString(progress[0]) + "%");
			progressBar.setProgress(progress[0]);
		}
	}
	

	@Override
	protected Void doInBackground(Void... params) 
	{
		return runLoading(params);
	}

	@Override
	protected void onPostExecute(Void result) 
	{
		finishLoading(result);
	}
	
	final Activity_Game game;
	private ProgressBar progressBar;
	private TextView progressText;
}
