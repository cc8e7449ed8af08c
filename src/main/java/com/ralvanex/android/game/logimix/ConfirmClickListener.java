/*
 * Dialog button handler that clears the config screen's data only when the positive button is
 * pressed.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{

	ConfirmClickListener(final Activity_Config activity)
	{
		config= activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Negative and neutral buttons fall through the switch, so they only close the dialog.
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                config.clearData();
                break;
        } 	
    }	

	
	final Activity_Config config;

}
