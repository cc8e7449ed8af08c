/*
 * Answers the play dialog on the levels screen. Pressing Yes runs playSelectedLevel on the owning
 * Activity_Levels, while No or dismissing the dialog changes nothing.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;

class ConfirmPlayListener implements DialogInterface.OnClickListener
{
    final Activity_Levels activity;
  
    ConfirmPlayListener(Activity_Levels activity)
    {
		this.activity = activity;
    }
   
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		// Only the positive button starts the selected level; any other button just closes the
		// dialog.
		switch (which)
		{
	    	case DialogInterface.BUTTON_POSITIVE:

	            activity.playSelectedLevel();
            	break;
		}
    }
}
