/*
 * Shows the game's locations as a grid and opens the levels screen for the one the player taps.
 * onCreate loads fonts, config, level and score resources and reads the configured location count.
 * Every onResume reloads saved progress and rebuilds the grid with its click handler.
 * openSelectedLocation stores selectedLocation in the Application object, where Activity_Levels
 * reads it, and then switches to that screen.
 */
package com.ralvanex.android.game.logimix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ralvanex.android.game.logimix.adapter.LocationAdapter;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.world.LevelState;
import com.ralvanex.android.game.logimix.world.helper.LevelHelper;

import java.util.ArrayList;

public class Activity_Locations extends Activity 
{

    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        Fonts.loadFonts(this);

        com.ralvanex.android.game.logimix.properties.DefaultConfig.loadDefaults(getResources());
        // Level properties are loaded here; Activity_Levels relies on them being loaded before it
        // walks the levels.
        LevelProperties.initResources(getResources());
        ScoreProperties.initResources(getResources());
        MessageTexts.reloadCounts();
        
        LevelHelper.setContext(this);
        
        // use the locations layout for the activity
        setContentView(R.layout.layout_locations);
       
        // get the animation
        locationAnimation= AnimationUtils.loadAnimation(this, R.anim.top_in);
       
        // read the number of available locations
        locationCount = com.ralvanex.android.game.logimix.properties.DefaultConfig.getIntProperty("locations.available.count");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
    }
    
    @Override
    public void onPause() 
    {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) 
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() 
    {
        super.onResume();

        populateLocations();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
    {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Runs on every resume, so the grid always reflects the latest saved progress, for example
     * after returning from a level.
     */
    private void populateLocations() 
    {
        // get the locations grid view
        GridView gridview = (GridView)findViewById(R.id.listLocations);
        RelativeLayout layoutLocations= (RelativeLayout)findViewById(R.id.gameLocations);
        
        layoutLocations.setVisibility(View.VISIBLE);

        // The animation loaded in onCreate is reused for every rebuild.
        layoutLocations.startAnimation(locationAnimation);
        
        ArrayList labels = new ArrayList();
        
        // load progress levels from local storage...
        LevelState gameData= new LevelState(); 
        // Progress is loaded into a new LevelState on every call and handed only to the adapter.
        SaveStorage.loadAll(this, gameData);

        // Labels are the location indices as text, so with a count of 3 they are "0", "1" and "2".
        for(int i=0; i<locationCount; i++)
            labels.add(Integer.toString( i));
        
        // One extra entry is added after the numbered ones, so the grid always has locationCount +
        // 1 items.
        labels.add("impossible");
        
        gridview.setAdapter(new LocationAdapter(this, labels, gameData));
        
        // create click handler...
        gridview.setOnItemClickListener(new LocationItemClickListener(this, labels));
    }

    /**
     * selectedLocation must be set before this is called; it is stored in the Application object
     * because Activity_Levels reads it from there.
     */
    final void openSelectedLocation()
    {
        // save info about user choice about which location to play...
        ((Logimix)getApplication()).setSelectedLocation(selectedLocation);

        // show the levels of the location...
        Intent in= new Intent(this, Activity_Levels.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startActivity(in);
    	// Finishing keeps this screen off the back stack while the levels screen is shown.
    	finish();
    }
    
    public void goBack(View v)
    {
		finish();
    } 
    
    

	private Animation locationAnimation;
	
    private int locationCount = 10;
    int selectedLocation;
}
