/*
 * Answers the unlock dialog on the levels screen by calling unlockSelectedLevel on Activity_Levels
 * when the positive button is pressed.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;

class ConfirmUnlockListener implements DialogInterface.OnClickListener
{
    final Activity_Levels activity;
  
    ConfirmUnlockListener(Activity_Levels activity)
    {
		this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		// Only the positive button unlocks the selected level; other buttons leave it unchanged.
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE:

				activity.unlockSelectedLevel();
            	break;
		}
    }
}
