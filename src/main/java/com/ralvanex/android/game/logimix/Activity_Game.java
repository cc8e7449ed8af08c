/*
 * Hosts the game screen and ties its lifecycle to the game state, timers, saves and billing.
 * onCreate starts billing and the loading task. onResume builds the screen once the game is loaded
 * and restarts the score and energy tasks; onPause cancels them, pauses the level timer and saves.
 * Methods that take a View act on clicks and switch between play and the overlay panels, and those
 * that open a panel call stopPlay first so the world does not run beneath it. Changes that must
 * outlast the session are written at once through SaveStorage.saveAll.
 */
package com.ralvanex.android.game.logimix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewSwitcher;

import com.ralvanex.android.game.billing.BillingHelper;
import com.ralvanex.android.game.billing.ConsumeListener;
import com.ralvanex.android.game.billing.InventoryReadyListener;
import com.ralvanex.android.game.billing.Purchase;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.properties.BoostConfig;
import com.ralvanex.android.game.logimix.properties.DefaultConfig;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;
import com.ralvanex.android.game.logimix.purchase.PurchaseItems;
import com.ralvanex.android.game.logimix.purchase.PurchaseKeys;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.view.BoostInfoView;
import com.ralvanex.android.game.logimix.view.BoostMenuView;
import com.ralvanex.android.game.logimix.view.ChallengeIcons;
import com.ralvanex.android.game.logimix.view.EnergyInfoPanel;
import com.ralvanex.android.game.logimix.view.GameMenu;
import com.ralvanex.android.game.logimix.view.HelpForeground;
import com.ralvanex.android.game.logimix.view.LevelCompletedPanel;
import com.ralvanex.android.game.logimix.view.LevelInfoPanel;
import com.ralvanex.android.game.logimix.view.LevelNextOverlay;
import com.ralvanex.android.game.logimix.view.LevelUpPanel;
import com.ralvanex.android.game.logimix.view.ScoreBoard;
import com.ralvanex.android.game.logimix.view.SeaStuffAnimator;
import com.ralvanex.android.game.logimix.view.TimeInfoOverlay;
import com.ralvanex.android.game.logimix.view.TreasurePanel;
import com.ralvanex.android.game.logimix.view.WaitView;
import com.ralvanex.android.game.logimix.view.WorldView;
import com.ralvanex.android.game.logimix.view.WorldViewManager;
import com.ralvanex.android.game.logimix.world.LevelState;
import com.ralvanex.android.game.logimix.world.helper.LevelHelper;

/**
 * The screen where the game is played. LoadViewTask shows the loading screen, runs initGame on its
 * worker thread and then calls onResume, which shows the world view and binds its panels. Play
 * runs in game mode 10 only.
 */
public class Activity_Game extends Activity 
{
    public void onCreate(Bundle savedInstanceState) 
    {
        // Billing is created before loading starts, so it is non-null by the time any purchase
        // button exists; startSetup reports to SetupFinishedListener synchronously.
        super.onCreate(savedInstanceState);        
        logger.info("onCreate", "creating activity");

        // start purchase service...
        billing = new BillingHelper(this, PurchaseKeys.getPublicAppKey());
        // With debug logging on, every billing step is written to the log.
        billing.enableDebugLogging(true);
        billing.startSetup(new SetupFinishedListener(this));

        // the loading screen shows until the game is loaded; the task then calls onResume
        new LoadViewTask(this).execute();
    }

    /**
     * Runs on the loading task's worker thread, so it touches no view. Everything here is read when
     * the world view creates the world.
     */
    void initGame()
    {
        Resources resources = getResources();

        // LevelProperties must be loaded before any level value is read; before that, every read
        // returns null with a warning.
        DefaultConfig.loadDefaults(resources);
        LevelProperties.initResources(resources);
        ScoreProperties.initResources(resources);
        MessageTexts.reloadCounts();
        BoostConfig.loadBoosts(resources);
        DimensConfig.loadDimensions(resources);
        ImageHelper.init(this);
        SoundManager.loadSounds(this);
        Fonts.loadFonts(this);

        SaveStorage.setContext(this);
        LevelHelper.setContext(this);

        // Set last, so onResume builds the screen only after every resource above is ready. It is
        // volatile because the main thread reads it.
        gameLoaded = true;
    }

    /**
     * Called by the system and, once the game is loaded, by the loading task. The first call after
     * loading shows the game screen, binds every panel and offers the saved level.
     */
    @Override
    public void onResume() 
    {
        super.onResume();
        logger.info("onResume", "Resuming Game..");

        // Before loading finishes, the system's call does nothing, and the screen is built on a
        // later call.
        if (!gameLoaded)
            return;

        // gameView is null only on the first call after loading, so the layout is inflated and the
        // world bound once per activity; later resumes only restart the level timer.
        if (gameView == null)
        {
            viewSwitcher.addView(getLayoutInflater().inflate(R.layout.layout_game, viewSwitcher, false));
            // showNext moves from the loading screen to the game layout just added.
            viewSwitcher.showNext();

            // the world view builds the world from the saves
            gameView = (WorldView)findViewById(R.id.worldView);
            // state is taken from the static world, so it is the same object every panel bound
            // below works on.
            state = WorldView.world.getContext();

            WorldViewManager.init(this, getApplicationContext(), state);
            // Every panel starts hidden, and showLevelStart then opens exactly one overlay.
            WorldViewManager.hideAllViews();
            SeaStuffAnimator.startSeaAnimation();

            showLevelStart();
        }
        else
            state.resumeTimer();

        // Both tasks are restarted on every resume because onPause cancelled them.
        restartTimeTask();
        restartEnergyTask();
        SoundManager.playRandomMusic();
    }

    @Override
    public void onPause() 
    {
        super.onPause();

        // cancel(true) may interrupt each task's thread; the fields keep the cancelled tasks until
        // the next restart replaces them.
        if (timeTask != null)
            timeTask.cancel(true);
        if (energyTask != null)
            energyTask.cancel(true);

        if (gameView != null)
        {
            // play stops under the game menu, so it goes on only when the player resumes it
            if (gameView.get_GameMode() == 10)
                pauseGame(gameView);

            state.pauseTimer();
            // Saved on every pause, so progress survives the process being killed in the
            // background.
            SaveStorage.saveAll(this, state);
        }
        SoundManager.stopMusic();
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();

        try 
        {
            if (billing != null)
            {
                // After dispose, no pending inventory result is posted. billing is then set to
                // null so that onActivityResult ignores late answers.
                billing.dispose();
                billing= null;
            }
        } 
        catch (Exception ex)
        {
            logger.warn("onDestroy","Error: " + ex);
        }

        // Leaving the game: the next game screen builds its world from the saves, where the levels
        // screen stores the level chosen to play.
        if (isFinishing())
            WorldView.world = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Once billing is null, results go nowhere, not even to the superclass.
        if (billing == null) return;

        // Pass on the activity result to the helper for handling
        if (!billing.handleActivityResult(requestCode, resultCode, data)) 
        {    
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both tasks loop until cancelled (the poller also until it reports an event), so they run on
     * the pool, side by side.
     */
    void restartTimeTask()
    {
        // The running task is cancelled first, so at most one of each kind runs.
        if (timeTask != null)
            timeTask.cancel(true);
        timeTask = new ScoreUpdater(this);
        timeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void restartEnergyTask()
    {
        if (energyTask != null)
            energyTask.cancel(true);
        energyTask = new RechargeEnergyTimer(this);
        energyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The world only plays in game mode 10. */
    private void stopPlay()
    {
        // Mode 0 stops play and pauseDrawing halts drawing; resume sets mode 10 again.
        gameView.set_GameMode(0);
        gameView.pauseDrawing();
    }

    /**
     * The next-level overlay with the level's targets, or the energy panel while the energy is
     * short of the level's energy cost.
     */
    private void showLevelStart()
    {
        WorldViewManager.hideAllOverlays();

        // For example, a value of 2 shows the locked energy panel with 2 missing points, while 0
        // or a negative value opens the next-level overlay.
        int missingEnergy = state.getProgress().getEnergyPointsToCharge();

        if (missingEnergy > 0)
            EnergyInfoPanel.showLocked(false, missingEnergy);
        else
            LevelNextOverlay.show();
    }

    /** The finished and cleared flags are cleared, or the poller reports the same end again. */
    private void resetWorld()
    {
        WorldView.world.reset();
        WorldView.world.setNeedsReset(true);
        WorldView.world.setFinished(false);
        WorldView.world.setCleared(false);
    }

    /**
     * Out of energy: play stops, the energy panel offers energy to buy and a dialog offers the
     * cheap energy boost.
     */
    void showBoostPrompt(boolean pause)
    {
        if (pause)
            stopPlay();

        // Type 3 is the index useBoost gives the Cheap Energy boost; the panel is told whether one
        // is already spawned.
        EnergyInfoPanel.showPurchase(WorldView.world.getSpawnManager().hasOfType(3), 0);

        // Yes and No share one listener, which tells the choice apart by the button index it
        // receives.
        new AlertDialog.Builder(this).setMessage("You are out of energy! Use the Cheap Energy boost?")
        .setPositiveButton("Yes", continueListener)
        .setNegativeButton("No", continueListener)
        .show();
    }

    void showLevelComplete()
    {
        stopPlay();
        ScoreBoard.hide();
        ChallengeIcons.showChallengesCompleted();

        // the panel works out the stars, so the level is saved after it
        LevelCompletedPanel.showCompletedLevel();

        // Saved before any next step, so a completed level is kept even if the player leaves from
        // the completed panel.
        SaveStorage.saveLevelWithBackup(this, state, state.getProgress().getLocation(), state.getProgress().getLevel());
        SaveStorage.saveAll(this, state);
    }

    void showLevelFailed()
    {
        stopPlay();
        ScoreBoard.hide();
        // Unlike completion, a failed level writes no save here.
        LevelCompletedPanel.showFailedLevel(state);
    }

    /**
     * Shows the pending help message, which takes it from the queue. Dismissing it resumes play
     * only if play was running; otherwise what it covered (the level start, a panel) stays.
     */
    void showInteractiveHelp()
    {
        helpOverPlay = gameView.get_GameMode() == 10;
        stopPlay();
        HelpForeground.setHelpText(state);
        HelpForeground.show();
    }

    void showBoostInfo(int boost)
    {
        BoostInfoView.show(boost);
    }

    /** Back to play: the poller is restarted, since it ends after each event it reports. */
    void resume()
    {
        // Overlays are hidden and the score board shown before play and the poller start again.
        WorldViewManager.hideAllOverlays();
        ScoreBoard.show();
        gameView.set_GameMode(10);
        restartTimeTask();
    }

    void replayLevel()
    {
        resetWorld();
        // The reset is saved at once, so a later start loads the fresh level rather than the
        // finished one.
        SaveStorage.saveAll(this, state);
        showLevelStart();
    }

    void showMessage(String message)
    {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    void logPurchaseError(String message)
    {
        logger.warn("logPurchaseError", "Purchase error:" + message);
        showMessage(message);
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean isPurchaseValid(Purchase purchase)
    {
        // Valid only when the purchase's developer payload equals the check that doPurchase sent
        // with the flow. Purchase reads the payload with optString, so it is never null here.
        return purchase.getDeveloperPayload().equals
        (PurchaseItems.getPayloadCheck());
    }

    public void pauseGame(View v)
    {
        stopPlay();
        GameMenu.showGameMenu();
    }

    public void resume(View v)
    {
        resume();
    }

    public void replayLevel(View v)
    {
        new AlertDialog.Builder(this).setMessage("Replay this level?")
        .setPositiveButton("Yes", replayListener)
        .setNegativeButton("No", replayListener)
        .show();
    }

    public void exitGame(View v)
    {
        new AlertDialog.Builder(this).setMessage("Exit the game?")
        .setPositiveButton("Yes", exitListener)
        .setNegativeButton("No", exitListener)
        .show();
    }

    public void showLevelInfo(View v)
    {
        // Opening the info panel stops play, and hideLevelInfo does not restart it, so play
        // resumes only through resume.
        stopPlay();
        LevelInfoPanel.showLevelInfo();
        LevelInfoPanel.refreshInfo();
    }

    /** The level's results over the completed panel. */
    public void showLevelTotal(View v)
    {
        LevelInfoPanel.showLevelInfoTotal();
        LevelInfoPanel.refreshInfo();
    }

    public void hideLevelInfo(View v)
    {
        LevelInfoPanel.hideLevelInfo();
    }

    public void showEnergyInfo(View v)
    {
        stopPlay();
        EnergyInfoPanel.showPurchase(WorldView.world.getSpawnManager().hasOfType(3), 0);
    }

    public void showTreasure(View v)
    {
        stopPlay();
        TreasurePanel.showPanel();
    }

    public void showTimeInfo(View v)
    {
        stopPlay();
        TimeInfoOverlay.show();
    }

    /** Places the boost from the stash, or shows its card when the stash has none to place. */
    public void useBoost(View v)
    {
        // Any other view maps to boost 4, and tradeBoost likewise treats every index outside 1 to
        // 3 as a time freeze.
        int boost = 4;
        if (v.getId() == R.id.image_BoostBigBoom)
            boost = 1;
        else if (v.getId() == R.id.image_BoostElmCollision)
            boost = 2;
        else if (v.getId() == R.id.image_BoostCheapEnergy)
            boost = 3;

        // For example, pressing the Big Boom icon tries to place boost 1; if that fails, play
        // stops and card 1 opens.
        if (WorldView.world.getSpawnManager().tryPlaceItem(boost))
            BoostMenuView.playBoostAnimation(boost);
        else
        {
            stopPlay();
            showBoostInfo(boost);
        }
    }

    /**
     * Buys one of the boost on the card with treasure, at its price and in its currency. Without
     * enough of it, the treasure panel opens on that currency's tab.
     */
    public void tradeBoost(View v)
    {
        int boost = BoostInfoView.getBoostIndex();
        // Price and currency come from BoostConfig's .price and .currency keys, and any currency
        // other than coin is paid in diamonds. For example, a price of 50 coins with 30 coins
        // opens the coins tab and spends nothing.
        int price = BoostConfig.getBoostInt(".price", boost);
        boolean coins = BoostConfig.getBoostString(".currency", boost).equals("coin");

        if ((coins ? state.getStats().getCoins() : state.getStats().getDiamonds()) < price)
        {
            TreasurePanel.showTab(coins ? TreasurePanel.TAB_COINS : TreasurePanel.TAB_DIAMONDS);
            return;
        }

        if (coins)
            state.getStats().addCoins(-price);
        else
            state.getStats().addDiamonds(-price);

        // Indexes 1, 2 and 3 follow the same order as useBoost.
        if (boost == 1)
            state.getMultipliers().addBigBoomCount(1);
        else if (boost == 2)
            state.getMultipliers().addElmCollisionCount(1);
        else if (boost == 3)
            state.getMultipliers().addCheapEnergyCount(1);
        else
            state.getMultipliers().addTimeFreezeCount(1);

        // Saved right after the trade, so the spent treasure and the new boost are stored
        // together.
        SaveStorage.saveAll(this, state);
        BoostInfoView.animateIcon();
    }

    /** The selector buttons page the panel that shows them: treasure tabs, boost cards or energy pages. */
    public void selectPrevious(View v)
    {
        // Checked in this order: a visible treasure panel wins over the boost card, and the energy
        // panel pages when neither is showing.
        if (TreasurePanel.isPanelVisible())
            TreasurePanel.showPreviousTab();
        else if (findViewById(R.id.layout_GameInfoBoost).getVisibility() == View.VISIBLE)
            BoostInfoView.previousBoost();
        else
            EnergyInfoPanel.retreatState();
    }

    public void selectNext(View v)
    {
        if (TreasurePanel.isPanelVisible())
            TreasurePanel.showNextTab();
        else if (findViewById(R.id.layout_GameInfoBoost).getVisibility() == View.VISIBLE)
            BoostInfoView.nextBoost();
        else
            EnergyInfoPanel.advanceState();
    }

    public void ready(View v)
    {
        LevelNextOverlay.ready();
    }

    public void startLevel(View v)
    {
        // The level's challenges are marked as defined before play begins.
        ChallengeIcons.showChallengesDefined();
        resume();
    }

    /** The locked energy panel's icon: the level starts once the energy covers its cost. */
    public void checkEnergy(View v)
    {
        showLevelStart();
    }

    public void playNext(View v)
    {
        // The level advances before the reset, so the save that follows holds the new level.
        state.advanceLevel();
        resetWorld();
        SaveStorage.saveAll(this, state);

        WorldViewManager.hideAllOverlays();
        LevelUpPanel.loadLevelState();
        LevelUpPanel.showLevelUp();
    }

    public void nextLevel(View v)
    {
        // Does nothing until LevelUpPanel allows continuing.
        if (LevelUpPanel.canContinue())
            showLevelStart();
    }

    public void hideHelp(View v)
    {
        // helpOverPlay was set when the help opened; resume restarts both play and the poller.
        if (helpOverPlay)
            resume();
        else
            HelpForeground.hide();
    }

    public void doNothing(View v)
    {
        logger.info("doPurchase", "user clicks somewhere....");
    }

    public void doPurchase(View v)
    {
        logger.info("doPurchase", "User triggered purchase");
        WaitView.show();

        String productStr= PurchaseItems.getProductSku(v.getId());

        if (!productStr.equals(""))
        {
            // A fresh payload check is made for each flow and sent as the developer payload, which
            // isPurchaseValid compares later.
            PurchaseItems.resetPayloadCheck();
            // Request code 10001 is what handleActivityResult matches when the store's answer
            // comes back.
            billing.launchPurchaseFlow(this, productStr, 10001,
            purchaseListener, PurchaseItems.getPayloadCheck());
        }
    }

    Logger logger= new Logger("Activity_Game", true);

    // set by LoadViewTask: the loading screen, then the game screen
    ViewSwitcher viewSwitcher;

    /**
     * Null until the first onResume after loading; onResume and onPause test it to tell whether
     * the screen exists.
     */
    WorldView gameView;

    // set on the loading task's worker thread
    volatile boolean gameLoaded = false;

    // keeps the out-of-energy prompt from coming back sooner than every 2 seconds (ScoreUpdater)
    CooldownTimer energyPromptTimer = new CooldownTimer();

    /**
     * The game state shared with the world and its panels; null until the screen is built.
     */
    LevelState state;

    // whether the help message showing now covers play (ScoreUpdater's HELP_UP)
    boolean helpOverPlay;

    ScoreUpdater timeTask;

    RechargeEnergyTimer energyTask;

    // in-app billing helper; null once disposed
    BillingHelper billing;

    InventoryReadyListener inventoryListener = new InventoryQueryListener(this);

    // Called when consumption is complete
    ConsumeListener consumeListener = new ConsumeFinishedListener(this);

    /**
     * Passed to every purchase flow, and BillingHelper keeps it until the answer arrives.
     */
    PurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

    DialogInterface.OnClickListener replayListener = new ReplayLevelListener(this);

    DialogInterface.OnClickListener exitListener = new ExitGameListener(this);

    DialogInterface.OnClickListener continueListener = new ContinueLevelListener(this);
}
