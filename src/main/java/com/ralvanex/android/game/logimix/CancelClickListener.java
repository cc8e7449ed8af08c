/*
 * Dialog button handler that takes no action on any button, so the dialog only closes.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{

	CancelClickListener(final Activity_Config activity)
	{
		config= activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }	

	
	final Activity_Config config;

}
