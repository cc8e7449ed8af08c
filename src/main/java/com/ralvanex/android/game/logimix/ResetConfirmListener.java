/*
 * Dialog button handler that calls the config screen's reset only on the positive button.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener
{

	ResetConfirmListener(final Activity_Config activity)
	{
		config= activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                config.reset();
                break;
        } 	
    }	

	
	final Activity_Config config;

}
