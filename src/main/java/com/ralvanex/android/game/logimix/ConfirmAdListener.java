/*
 * Handles a dialog button press by opening the diamonds tab of the treasure panel when the
 * positive button is pressed; any other button does nothing.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;

import com.ralvanex.android.game.logimix.view.TreasurePanel;

class ConfirmAdListener implements DialogInterface.OnClickListener
{
    final Activity_Levels activity;
  
    ConfirmAdListener(Activity_Levels activity)
    {
		this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE:

				TreasurePanel.showTab(TreasurePanel.TAB_DIAMONDS);
				break;
		}
    }
}
