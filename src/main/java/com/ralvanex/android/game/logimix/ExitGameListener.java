/*
 * Dialog button handler that finishes the game activity only on the positive button.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;

class ExitGameListener implements DialogInterface.OnClickListener
{

	ExitGameListener(final Activity_Game g)
	{
		game= g;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
            	game.finish();
                break;
        }	
    }
    
    final Activity_Game game;

}
