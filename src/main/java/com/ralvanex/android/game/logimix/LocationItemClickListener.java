/*
 * Opens the level screen for a tapped location. It stores the chosen location on the activity,
 * fades the tapped row out over 1.5 seconds, and calls openSelectedLocation immediately without
 * waiting for the fade.
 */
package com.ralvanex.android.game.logimix;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class LocationItemClickListener implements AdapterView.OnItemClickListener
{
	final Activity_Locations locations;
    private final ArrayList names;

    LocationItemClickListener(Activity_Locations locations,ArrayList names)
    {
		this.locations = locations;
		this.names     = names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String locationName  =  (String) names.get(position);

        if (locationName.equalsIgnoreCase("impossible"))
        {
        	 // A row named "impossible", in any letter case, maps to location 999 instead of its
        	 // list position.
        	 locations.selectedLocation = 999;
        }
        else
        {
        	locations.selectedLocation = position;
        }
       
        int animationDuration = 1500;
		view.animate().setDuration(animationDuration).alpha(0).withEndAction(new AlphaResetRunnable(this, view));

        //Open the new Level selection screen!
    	locations.openSelectedLocation();
    }
}
