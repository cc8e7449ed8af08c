/*
 * Handles the continue-level dialog. On the positive button it shows boost info for type 3 when
 * the spawn manager holds none of that type, and otherwise resumes the game.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;

import com.ralvanex.android.game.logimix.view.WorldView;

class ContinueLevelListener implements DialogInterface.OnClickListener
{

	ContinueLevelListener(final Activity_Game activity)
	{
		game= activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Other buttons do nothing beyond closing the dialog.
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
            	if(!WorldView.world.getSpawnManager().hasOfType(3))
            		game.showBoostInfo(3);
            	else
            		game.resume();
                break;
        } 	
    }	

	
	final Activity_Game game;

}
