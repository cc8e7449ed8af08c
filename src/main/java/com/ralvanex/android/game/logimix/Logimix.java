/*
 * Application object that holds state shared by all activities for the lifetime of the process.
 * The selected location passes from Activity_Locations to Activity_Levels through it, and the
 * admin flag is set by AdminPasswordListener. Nothing here is saved, so every value returns to its
 * default when the process restarts.
 */
package com.ralvanex.android.game.logimix;

import android.app.Application;

import java.util.HashMap;

public class Logimix extends Application 
{
	private int selectedLocation;
	private boolean adminMode=false;
	HashMap cache= new HashMap();

	public int getSelectedLocation() 
	{
		return selectedLocation;
	}

	public void setSelectedLocation(int selectedLocation) 
	{
		this.selectedLocation = selectedLocation;
	}
	
	public void setAdminMode(boolean adminMode)
	{
		this.adminMode= adminMode;
	}
	
	public boolean isAdminMode()
	{
		return adminMode;
	}
	
	/**
	 * Static, so it is shared across the process and not tied to a particular Application
	 * instance.
	 */
	static public int sessionCount= 0;
	
}
