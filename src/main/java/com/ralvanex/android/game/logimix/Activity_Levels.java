/*
 * Shows the levels of the location chosen on the locations screen as a grid, and lets the player
 * play, unlock or buy items from there. onCreate loads config, fonts and saved progress, builds
 * the grid and starts billing setup in the background. onResume rebuilds the grid from storage.
 * Choosing a level copies its progress into gameData, saves it and hands over to Activity_Game.
 * Purchases go through billingHelper, with the result routed back through onActivityResult and the
 * listener fields. The listener objects are built with this activity and share its fields, such as
 * selectedIndex, unlockCost and levels.
 */
package com.ralvanex.android.game.logimix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.billing.BillingHelper;
import com.ralvanex.android.game.billing.ConsumeListener;
import com.ralvanex.android.game.billing.InventoryReadyListener;
import com.ralvanex.android.game.billing.Purchase;
import com.ralvanex.android.game.logimix.adapter.LevelAdapter;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;
import com.ralvanex.android.game.logimix.purchase.PurchaseItems;
import com.ralvanex.android.game.logimix.purchase.PurchaseKeys;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.view.Animations;
import com.ralvanex.android.game.logimix.view.FadeBackgroundView;
import com.ralvanex.android.game.logimix.view.TreasurePanel;
import com.ralvanex.android.game.logimix.view.ViewInitializer;
import com.ralvanex.android.game.logimix.view.WaitView;
import com.ralvanex.android.game.logimix.world.LevelState;
import com.ralvanex.android.game.logimix.world.WorldStats;

import java.util.ArrayList;

public class Activity_Levels extends Activity 
{
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);        
        logger.info("onCreate", "creating activity");
        
        // Kept as a field so that unlockSelectedLevel has a Context to pass when it saves the
        // unlocked level.
        context = this;

        // Defaults, score resources and dimensions are reloaded from resources on every creation,
        // before fonts, storage and views are set up below.
        com.ralvanex.android.game.logimix.properties.DefaultConfig.loadDefaults(getResources());
        ScoreProperties.initResources(getResources());
        com.ralvanex.android.game.logimix.properties.DimensConfig.loadDimensions(getResources());
        
        Fonts.loadFonts(this);
        
        // SaveStorage gets its context here, before the loadAll and loadLevel calls that follow.
        SaveStorage.setContext(context);
        
        // use the location levels layout for the activity
        setContentView(R.layout.layout_locationlevels);
        
        // get location previously selected
        Logimix appContext= (Logimix)getApplication();
        
        // Activity_Locations.openSelectedLocation stores this value in the Application object
        // before it starts this screen.
        selectedLocation= appContext.getSelectedLocation();
        
        // gameData holds the overall saved progress. Its level number marks the current level in
        // the grid, and playSelectedLevel overwrites it with the player's choice.
        gameData = new LevelState();
        SaveStorage.loadAll(this, gameData);
       
        ViewInitializer.initGameViews(this, getApplicationContext(), gameData);
        
        // set level list items and callback
        populateLevelList();
        // The treasure panel is closed, the wait view hidden and texts refreshed, and then every
        // overlay is hidden, so the screen opens on the level grid alone.
        TreasurePanel.closePanel();
        WaitView.hide();
        TreasurePanel.updateTexts();
        ViewInitializer.hideAllViews();

        // start purchase service...
		billingHelper = new BillingHelper(this, PurchaseKeys.getPublicAppKey());
		billingHelper.enableDebugLogging(true);
		
		if (billingHelper != null) 
		{
           // Setup runs asynchronously, so purchases can only start once the listener has been
           // told it finished.
           billingHelper.startSetup(new BillingSetupListener(this));  
        }
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
        logger.info("onStop","Activity stoped...");
        WaitView.hide();
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        
        // The wait view is hidden first, so a purchase still in progress cannot leave it shown.
        WaitView.hide();
        
        try 
        {
            if (billingHelper != null)
            {
            	billingHelper.dispose();
            	// Nulled after dispose, so a later onActivityResult returns early instead of using
            	// a disposed helper.
            	billingHelper= null;
            }
        } 
        catch (Exception ex)
        {
            // A failure during dispose is only logged, so onDestroy still completes.
            logger.warn("onDestroy","Error: " + ex);
        }    
    }
    
    @Override
    public void onPause() 
    {
    	super.onPause();
    }

    @Override
    public void onResume() 
    {
        super.onResume();
        logger.info("onResume","Resuming Levels..");
        // onResume always follows onCreate, so on first start the views are set up and the grid is
        // built twice. That is why populateLevelList clears its lists before it fills them.
        ViewInitializer.initGameViews(this, getApplicationContext(), gameData);
        WaitView.hide();
        
        // get location previously selected
        Logimix appContext= (Logimix)getApplication();
        
        // Read again because the selection may have changed while this activity was in the
        // background.
        selectedLocation= appContext.getSelectedLocation();
        
        populateLevelList();
        TreasurePanel.updateTexts();
        ViewInitializer.hideAllViews();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
    {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) 
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
    }    
    

    /**
     * Walks the whole chain of levels from location 0, level 0, numbering them 1, 2, 3, ... across
     * all locations. It decides from saved data whether each level is unlocked, and keeps only the
     * levels of selectedLocation for the grid. The walk follows ".location.goto" jumps between
     * locations and stops at the first level that does not exist.
     */
    private void populateLevelList() 
    {
        // get the levels grid view
        GridView gridview = (GridView)findViewById(R.id.listLevels);
        
        // initialize level list event handlers
        AlertDialog.Builder replayBuilder= new AlertDialog.Builder(this);
        RelativeLayout layoutLevelLocations= (RelativeLayout)findViewById(R.id.layout_LocationLevels);
        layoutLevelLocations.setVisibility(View.VISIBLE);
        layoutLevelLocations.startAnimation(Animations.bottomIn);
        ((TextView)findViewById(R.id.label_SelectedLocation)).setText(
        		LevelProperties.getStringProperty(".name", selectedLocation, 0));
     
        // Energy is read once per rebuild, cast to long and handed to the adapter.
        energy= (long) gameData.getStats().getEnergy();
        
        int gotoLocation, gotoLevel;
        boolean hasNext= true;
        boolean locationUnlocked= true;
        int currLevel = 0;
        int currLocation = 0;
        int levelIndex= 1;
        // This is the saved level number; the level with the same running index gets marked as
        // current.
        int lastGoal = gameData.getProgress().getLevelNumber();
        ArrayList labels = new ArrayList();
        
        // Both lists are cleared because this method runs again on every resume; without that, the
        // grid would show duplicates.
        labels.clear();
        levels.clear();
       
        // read in local data the current state of levels
        while (hasNext)
        {
            // currLocation and currLevel always point at the next level in the chain. They start
            // at 0, 0 and advance below.
            if (LevelProperties.isLevelExists(currLocation, currLevel))
            {
            	// first thing to do is to read in level properties
            	LevelState levelState= new LevelState(currLocation, currLevel);
            	WorldStats levelProgress= levelState.getProgress();

            	// load level from storage
            	SaveStorage.loadLevel(this, currLocation, currLevel, levelState);

            	// and complete rest of properties Lock/unlock, energy needed etc.         
            	levelProgress.setLevelNumber(levelIndex);
            	
            	if (levelProgress.getLevelNumber() == lastGoal)
            		levelProgress.setCurrent(true);
            	
            	// Level 1 is always unlocked. Any later level is unlocked if the level before it
            	// has a score above 0, or if SaveStorage already holds it. For example, with level
            	// 4 scored 0 and level 5 unsaved, level 5 stays locked.
            	if (levelIndex==1)
            		levelProgress.setUnlocked(true);
            	else if (levelIndex>1 && locationUnlocked)
            		levelProgress.setUnlocked(true);
            	else if(SaveStorage.levelExists(currLocation, currLevel))
            	{
            		levelProgress.setUnlocked(true);
            		logger.info("initLevelListForLocation", "unlocking location" + currLocation + ", lvl" + currLevel);
            	}
            	else
            		levelProgress.setUnlocked(false);
            	
            	// This becomes the previous level's result for the next pass, so it is computed
            	// after the unlock decision above.
            	locationUnlocked= levelProgress.getScore()>0;
            	
            	// Levels of other locations are still counted, so the grid labels keep their
            	// running number. For example, location 1 may start at "13".
            	if(selectedLocation==currLocation)
                {
            		levels.add(levelState);
            		labels.add(Integer.toString(levelIndex));
                }
            	      	
            	// levelIndex is advanced for every level in the chain, whether or not it is shown.
            	levelIndex++;
                currLevel++;
                
                // check for the existence of the branch (another level)
                gotoLocation = LevelProperties.getIntegerProperty(".location.goto", currLocation, currLevel);
                
                 // The jump property is read for the already incremented level. For example, after
                 // location 0, level 11, it is read at (0, 12). A value of 1 moves the walk to
                 // location 1, at the goto level if that is above 0, otherwise at level 0. A value
                 // of 0 or less keeps the walk in the same location. Because only positive values
                 // count, no jump can lead back to location 0.
                 if (gotoLocation > 0)
                 {
                 	gotoLevel = LevelProperties.getIntegerProperty(".location.goto.level", currLocation, currLevel);
                 	
                 	if (gotoLevel > 0) 
                 	{
                 		currLevel = gotoLevel;
                 	}	
                 	else
                 		currLevel = 0;

                 	currLocation = gotoLocation;
                 }
      	  
            }
            else
            {
                logger.warn("initLevelListForLocation", "Missing Level!! Location: " + currLocation + ", level: " + currLevel);
                // The first missing level ends the walk; every level after a gap is never reached.
                hasNext = false;
            }
      			
        }

        // now populate level grid...
        gridview.setAdapter(new LevelAdapter(this, labels, levels, energy));
        
        // create click handler...
        gridview.setOnItemClickListener(new LevelItemClickListener(this, replayBuilder));
        
    }


	public void showLocations(View v)
    {
        // Opens the locations screen and finishes this one, so it does not stay on the back stack.
        Intent in= new Intent(this, Activity_Locations.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		startActivity(in);
		finish();
    }    
    
    public void playSelectedLevel()
    {
    	logger.info("playLevel", "Selected level for replay or continue");

    	WaitView.show();
        
        // save info about user choice about which level to play...
        LevelState levelState= levels.get(selectedIndex);
        
        // Only the number, location and level of the chosen level are copied. The rest of
        // gameData's progress stays as it is.
        gameData.getProgress().setLevelNumber(levelState.getProgress().getLevelNumber());
        gameData.getProgress().setLocation(levelState.getProgress().getLocation());
        gameData.getProgress().setLevel(levelState.getProgress().getLevel());
        
        // This saves the whole game state, including any diamonds just taken by
        // unlockSelectedLevel, before the game screen loads it.
        SaveStorage.saveAll(this, gameData);

        // start game...
        Intent in= new Intent(this, Activity_Game.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startActivity(in);
    	// Finishing here keeps this screen off the back stack while the game runs.
    	finish();
    }    
    
    public void resume(View v)
    {
    	// Dismisses every overlay, returning the screen to the plain level grid.
    	WaitView.hide();
    	TreasurePanel.closePanel();
    	FadeBackgroundView.hide();
    	ViewInitializer.hideAllViews();
    }    
    
    /* the selector buttons page the treasure panel's tabs */
    public void selectPrevious(View v)
    {
    	TreasurePanel.showPreviousTab();
    }
    
    public void selectNext(View v)
    {
    	TreasurePanel.showNextTab();
    }
    
    /* play level dialog */
    DialogInterface.OnClickListener playListener = new ConfirmPlayListener(this);
    
    /* unlock level dialog */
    DialogInterface.OnClickListener unlockListener = new ConfirmUnlockListener(this);
    
    /* cancel dialog */
    DialogInterface.OnClickListener cancelListener = new ConfirmAdListener(this);


    /**
     * This is a position in levels, not a level number. It must be in range when playSelectedLevel
     * or unlockSelectedLevel runs, or levels.get throws IndexOutOfBoundsException.
     */
    int selectedIndex;
    
	LevelState gameData;
	  
    /**
     * Number of diamonds taken by unlockSelectedLevel; it starts at 0.
     */
    int unlockCost = 0;
    
	/**
	 * Holds only the levels of the selected location, in grid order, and is refilled by
	 * populateLevelList.
	 */
	final ArrayList<LevelState> levels = new ArrayList<LevelState>();
	Context context;
    
    // in-app billing helper
	BillingHelper billingHelper;
    
    Logger logger= new Logger("Activity_Levels", true);
    
    private int selectedLocation = 0;
    private long energy = 0;
    
    /**
     * The OK button has no listener, so pressing it only closes the dialog.
     */
    void showMessage(String message)
    {
    	AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }
    
    public void unlockSelectedLevel()
    {
    	logger.info("playLevel", "User unlocked the level");
    	WaitView.show();
        
        // pay the unlock cost and save the unlocked level...
        gameData.getStats().addDiamonds(-unlockCost);
        
        // The chosen level is saved under its own location and level, so that SaveStorage holds it
        // when the grid is next built.
        SaveStorage.saveLevelWithBackup(context, levels.get(selectedIndex),
        levels.get(selectedIndex).getProgress().getLocation(),
        levels.get(selectedIndex).getProgress().getLevel());
        
        // playSelectedLevel saves gameData, which stores the diamond change made above, and then
        // starts the game.
        playSelectedLevel();
    }
    
    public void doNothing(View v)
    {
    	logger.info("doPurchase", "user clicks somewhere....");
    }
    
    public void doPurchase(View v)
    {
    	logger.info("doPurchase", "User triggered purchase");
    	WaitView.show();

    	// The SKU is looked up from the id of the tapped view. An empty string means the view has
    	// no product, and then no purchase flow is launched.
    	String productStr= PurchaseItems.getProductSku(v.getId());
        
        if (!productStr.equals(""))
        {
        	// A fresh payload is set before each launch. isPurchaseAuthentic later compares the
        	// returned payload against the current value, so it must not be reset again in
        	// between.
        	PurchaseItems.resetPayloadCheck();
        	// Request code 10001 identifies this flow when the result comes back through
        	// onActivityResult.
        	billingHelper.launchPurchaseFlow(this, productStr, 10001,
        	purchaseFinishedListener, PurchaseItems.getPayloadCheck());
        }

    }
    
    /**
     * Verifies the developer payload of a purchase.
     */
    boolean isPurchaseAuthentic(Purchase purchase)
    {
        // True only when the purchase carries the payload that was last set by resetPayloadCheck.
        return purchase.getDeveloperPayload().equals
        (PurchaseItems.getPayloadCheck());
    }
    
    
    void showPurchaseError(String message)
    {
        logger.warn("complain", "Purchase error:" + message);
        showMessage(message);
    }
    
    
    /**
     * Each listener gets this activity, so it can reach billingHelper and the dialog helpers.
     */
    InventoryReadyListener inventoryListener = new InventoryQueryListener2(this);
    
    
    com.ralvanex.android.game.billing.PurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener2(this);
    
    
    // Called when consumption is complete
    ConsumeListener consumeListener = new ConsumeFinishedListener2(this);


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    // With no helper, the result is dropped and super is not called either.
	    if (billingHelper == null) return;

	    // Pass on the activity result to the helper for handling
	    if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) 
	    {    
        	// Only results the helper does not recognise reach the default handling.
        	super.onActivityResult(requestCode, resultCode, data);
	    }
	}
}
