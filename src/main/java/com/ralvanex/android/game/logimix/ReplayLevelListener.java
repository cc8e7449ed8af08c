/*
 * Dialog button handler that hides the game menu and then replays the level, only on the positive
 * button.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;

import com.ralvanex.android.game.logimix.view.GameMenu;

class ReplayLevelListener implements DialogInterface.OnClickListener
{

	ReplayLevelListener(final Activity_Game activity)
	{
		game= activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
            	GameMenu.hideGameMenu();
            	game.replayLevel();
                break;
        } 	
    }	

	
	final Activity_Game game;

}
