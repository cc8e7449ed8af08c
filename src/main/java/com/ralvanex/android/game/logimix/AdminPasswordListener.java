/*
 * Handles the admin password dialog by comparing the typed text with a fixed literal. A match
 * turns admin mode on in the Application object and an error message is shown otherwise. The flag
 * is set either way, so a wrong entry also turns off an admin mode that was on before.
 */
package com.ralvanex.android.game.logimix;

import android.content.DialogInterface;
import android.widget.EditText;

class AdminPasswordListener implements DialogInterface.OnClickListener
{

	AdminPasswordListener(final Activity_Config activity, EditText pwd)
	{
		config= activity;
		passwordField= pwd;
	}

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	String pwd= passwordField.getText().toString();
    	
    	// The match is exact and case-sensitive, so leading or trailing spaces make it fail.
    	if(pwd.equals("12345"))
    	{
    		Logimix cntx= (Logimix)config.getApplication();
    		cntx.setAdminMode(true);
    		config.showMessage("WazZup ADMIN!");
    	}
    	else
    	{
    		config.showMessage("Bad Password!\nCan you count to 5?");
    		
    		Logimix cntx= (Logimix)config.getApplication();
    		cntx.setAdminMode(false);
    	}
    }
    
    final Activity_Config config;
    final private EditText passwordField;
}
