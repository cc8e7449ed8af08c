/*
 * Owns one level session: the balance values, goals, progress, player stats, boost counts, message
 * queue and tutorial flag, each built with a back-reference to this object. loadConfig reads the
 * location and level from progress and selects them in LevelProperties. It then fills Balance and
 * Goals and queues start-of-level messages. getRemainingTime runs a wall-clock timer that refills
 * Stats energy by one point per 180-second period while energy is below the cap, and pauseTimer
 * and resumeTimer shift that timer's start. advanceLevel picks the next level or a configured jump
 * to another location, adds the level's XP to the total experience and clears the per-level
 * fields.
 */
package com.ralvanex.android.game.logimix.world;

import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;

public class LevelState {

    private static final Logger worldConfig = new Logger("WorldConf", true);
    /**
     * Field initialisers run before any constructor body, so every part exists when the
     * two-argument constructor calls loadConfig; each part is handed this while construction is
     * still in progress.
     */
    private Multipliers multipliers = new Multipliers ( this );
    Stats stats = new Stats ( this );
    private Limits limits = new Limits ( this );
    Goals goals = new Goals ( this );
    Balance balance = new Balance ( this );
    private Tutorial tutorial = new Tutorial ( this );
    private Message message = new Message ( this );
    private StatusText statusText = new StatusText ( this );
    /**
     * Package-visible so Goals reads progress counters directly; it also carries the location and
     * level that loadConfig selects.
     */
    WorldStats progress = new WorldStats ( this );
    /**
     * Serves both as the energy refill period in seconds in getRemainingTime and as the per-level
     * time added in timeForLevel.
     */
    private final int levelDuration =180;
    /**
     * 0 means the refill timer is not running; getRemainingTime starts it on its first call while
     * energy is below the cap.
     */
    private long startTime=0;
    private boolean paused = false;
    /**
     * Seconds already elapsed when pauseTimer ran; resumeTimer turns them back into a start time.
     */
    private int pausedSeconds=0;
    private boolean energyRestored = false;


    /**
     * Loads no config: Balance and Goals keep their defaults until reset, reloadConfig or
     * reset(int, int) calls loadConfig.
     */
    public LevelState () {
    }

    /**
     * Location and level are stored in progress, and loadConfig then reads them back from
     * there.
     */
    public LevelState ( int location, int level ) {
        progress.setLocation ( location );
        progress.setLevel ( level );
        loadConfig ();
    }

    private void loadConfig () {
        // Must run first: the dot-prefixed reads below take no location or level argument, unlike
        // the three-argument lookups in advanceLevel.
        LevelProperties.selectLocation ( progress.getLocation (), progress.getLevel () );
        balance.setEnergyMin ( LevelProperties.getIntegerProperty ( ".energy.min" ) );
        balance.setEnergyMax ( LevelProperties.getIntegerProperty ( ".energy.max" ) );
        // The cap is only raised, never lowered, so a later level with a smaller energyMax keeps
        // the earlier cap.
        if (stats.energyCap < balance.energyMax) {
            stats.energyCap = balance.energyMax;
        }
        balance.setCollectorRotate ( ScoreProperties.getIntegerProperty ( "score.energy.pattern.collector.lc.rotate" ) );
        balance.setCollectorAutoRotate ( ScoreProperties.getIntegerProperty ( "score.energy.pattern.collector.lc.autorotate" ) );
        balance.setProviderRotate ( ScoreProperties.getIntegerProperty ( "score.energy.pattern.provider.lc.rotate" ) );
        balance.setProviderAutoRotate ( ScoreProperties.getIntegerProperty ( "score.energy.pattern.provider.lc.autorotate" ) );
        //pattern score values
        balance.setCollectorElementMerge ( ScoreProperties.getIntegerProperty ( "score.energy.pattern.collector.element.lc.merge" ) );
        balance.setXpCollectorComplete ( ScoreProperties.getIntegerProperty ( "score.xp.pattern.collector.element.lc.complete" ) );
        balance.setCollectorComplete ( ScoreProperties.getIntegerProperty ( "score.energy.pattern.collector.lc.complete" ) );
        balance.setCollectorElementSplit ( ScoreProperties.getIntegerProperty ( "score.energy.pattern.collector.element.lc.split" ) );
        balance.setProviderElementSplit ( ScoreProperties.getIntegerProperty ( "score.energy.pattern.provider.element.lc.split" ) );
        balance.setMergeCollision ( ScoreProperties.getIntegerProperty ( "score.energy.pattern.collector.element.lc.merge.collision" ) );
        balance.setCollectorCreateDelay ( LevelProperties.getDoubleProperty ( ".collector.create.delay" ) );
        //number of collectors
        balance.setCollectorAmount ( LevelProperties.getIntegerProperty ( ".collector.ammount" ) );
        //chances for collectors to change rotation
        balance.setCollectorChangeRotationChance ( LevelProperties.getIntegerProperty ( ".collector.change.rotation.chance" ) );
        balance.setCollectorRotationTime(LevelProperties.getIntegerProperty ( ".collector.rotation.time" ));
        balance.setCollectorFillChance(LevelProperties.getIntegerProperty ( ".collector.fill.chance" ));
        balance.setFillComplexityChance(LevelProperties.getIntegerProperty ( ".collector.fill.complexity.chance" ));
        //chance for a collector to be inverted
        balance.setCollectorInvertChance ( LevelProperties.getIntegerProperty ( ".collector.invert.chance" ) );
        //proportion of collectors with a treasure piece
        balance.setTreasureProportion ( LevelProperties.getIntegerProperty ( ".collector.treasure.proportion" ) );
        //chance for collector to create a split collector
        balance.setCollectorSplitCreateChance ( LevelProperties.getIntegerProperty ( ".collector.split.create.chance" ) );
        //speed and chance for a collector to grow
        balance.setCollectorGrowSpeed ( LevelProperties.getIntegerProperty ( ".collector.grow.speed" ) );
        balance.setCollectorGrowChance(LevelProperties.getIntegerProperty ( ".collector.grow.chance" ));
        balance.setCollectorComplexity ( LevelProperties.getIntegerProperty ( ".collector.complexity" ) );
        //time before a provider expires
        balance.setProviderExpirationTime ( LevelProperties.getIntegerProperty ( ".provider.expiration.time" ) );
        //chance for providers to create other providers when rotating, and chance to rotate
        balance.setProviderRotateCreateChance ( LevelProperties.getIntegerProperty ( ".provider.rotate.create.chance" ) );
        balance.setProviderRotationChance ( LevelProperties.getIntegerProperty ( ".provider.rotation.chance" ) );
        //chance to change rotation
        balance.setProviderChangeRotationChance ( LevelProperties.getIntegerProperty ( ".provider.change.rotation.chance" ) );
        balance.setProviderComplexity ( LevelProperties.getIntegerProperty ( ".provider.complexity" ) );
        //beasts, their creation delays and their max
        balance.setCrabHunterCreateDelay ( LevelProperties.getIntegerProperty ( ".beast.crab.hunter.create.delay" ) );
        balance.setFishCreateDelay ( LevelProperties.getIntegerProperty ( ".beast.fish.create.delay" ) );
        balance.setFishHunterCreateDelay ( LevelProperties.getIntegerProperty ( ".beast.fish.hunter.create.delay" ) );
        balance.setFishMax ( LevelProperties.getIntegerProperty ( ".beast.fish.max" ) );
        balance.setFishHunterMax ( LevelProperties.getIntegerProperty ( ".beast.fish.hunter.max" ) );
        balance.setCrabHunterMax ( LevelProperties.getIntegerProperty ( ".beast.crab.hunter.max" ) );
        balance.setCrabHunterClimbing ( LevelProperties.getIntegerProperty ( ".beast.crab.hunter.climing" ) );
        //set level goals
        goals.setXpGoal ( LevelProperties.getIntegerProperty ( ".target.xp" ) );
        goals.setTreasureGoal ( LevelProperties.getIntegerProperty ( ".target.treasure" ) );
        goals.setTimeGoal ( LevelProperties.getIntegerProperty ( ".target.time" ) );
        goals.setBoostType ( LevelProperties.getIntegerProperty ( ".target.boost" ) );
        goals.setEnergyCost ( LevelProperties.getIntegerProperty ( ".target.energy" ) );
        // Only the very first level of the first world sets the level number back to 1.
        if (progress.levelIndex == 0 && progress.worldIndex == 0) {
            progress.levelNumber = 1;
        }
        // Id 0 is recorded in the message history, so later loads do not queue the welcome again
        // until resetAll clears that history.
        message.queueMessage ( MessageTexts.welcomeMessage (), 0 );
        // One-time top-up to the cap on world 0, level 1, before any XP is earned on it. It needs
        // the total experience under 4 * 1000.
        if (progress.worldIndex == 0 &&
                progress.levelIndex == 1 &&
                progress.getXp () == 0 &&
                stats.energy < stats.energyCap &&
                stats.getExperience () < 4 * 1000)
        {
            stats.energy = stats.energyCap;
        }
        if (progress.worldIndex == 999)
        {
            message.queueMessage(MessageTexts.impossibleLocationMessage(),99);
        }
    }
    /**
     * Adds 180 seconds for each level past the first to the current refill time. Example: level 3
     * with 100 s remaining gives 100 + 2 * 180 = 460, and level 0 or 1 gives just the remaining
     * time. Because getRemainingTime may refill energy, calling this can change Stats.
     */
    public  int  timeForLevel(int currentLevel) {
        currentLevel=currentLevel-1;
        if ( currentLevel<0 ) {
            currentLevel =0;
        }
        return  getRemainingTime() +  ( currentLevel ) * levelDuration ;
    }

    /**
     * Restores energy to 50 and the boost counts to 1, and clears the total count and message
     * history. reset then reloads config and clears the per-level fields; energy cap, experience
     * and highest location stay as they are.
     */
    public void resetAll() {
        stats.energy = 50;
        stats.totalCount = 0;
        multipliers.bigBoomCount = 1;
        multipliers.cheapEnergyCount = 1;
        multipliers.timeFreezeCount = 1;
        multipliers.elementCollisionCount = 1;
        message.text = "";
        reset ();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setEnergyRestored(boolean energyRestored) {
        this.energyRestored = energyRestored;
    }

    /**
     * True once energy has run out.
     */
    public boolean needsEnergy() {
        return stats.energy <= 0;
    }

    /**
     * Reloads the level configuration.
     */
    public void reloadConfig() {
        // Unlike reset, this leaves the per-level progress fields and the tutorial flag as they
        // are.
        loadConfig ();
    }


    /**
     * Accuracy restarts at 0.90 rather than 0. Every other per-level field goes to zero or false.
     */
    public void resetLevelFields() {
        progress.setTreasures ( 0 );
        progress.setXp ( 0 );
        progress.setCoins ( 0 );
        progress.setBonusXp ( 0 );
        progress.setBonusEnergy ( 0 );
        progress.setBonusTreasure ( 0 );
        progress.setBonusTime ( 0 );
        progress.setGood ( false );
        progress.setPerfect ( false );
        progress.setExcellent ( false );
        progress.setMoves ( 0 );
        progress.setAccuracy ( 0.90 );
        progress.setDiamonds ( 0 );
        progress.setEnergy ( 0.0 );
        progress.setElementMoves ( 0 );
        progress.setRank ( 0 );
        progress.setSlot ( 0 );
        progress.setElapsed ( 0.0 );
        progress.setTime ( 0.0 );
        progress.setWon ( false );
        progress.setUnlocked ( false );
        progress.setLost ( false );
    }

    /**
     * At or above the cap the timer is cleared and -1 is returned. Below the cap, each whole
     * elapsed 180-second period adds one energy point, up to the cap, and restarts the timer.
     * Example: 400 s elapsed gives 2 points and returns 180 - 400 % 180 = 140; 180 s gives 1 point
     * and returns 0.
     */
    public int getRemainingTime() {
        int seconds = -1;
        if (stats.energy < stats.energyCap) {
            long currentTime = System.currentTimeMillis();
            if (startTime==0) {
                startTime = currentTime;
            }
            seconds = ( int ) (( currentTime - startTime ) / 1000.0);
            // Integer division, so this counts whole 180 s periods. Example: 400
            // s gives 2.
            int periods =  (  seconds / levelDuration );
            if ( periods >= 1 ) {
                if ( periods + stats.energy >= stats.energyCap ) {
                    stats.energy = stats.energyCap;
                } else {
                    stats.energy = stats.energy + periods;
                }
                // energy was refilled, so restart the timer
                startTime = 0;
            }
        } else {
            startTime = 0;
        }
        // seconds stays -1 when energy was already at the cap, and the last line returns that -1.
        if ( seconds >= 0 &&
                seconds <=  levelDuration ) {
            return  levelDuration - seconds;
        }
        return seconds < 0 ? seconds : levelDuration - seconds % levelDuration;
    }

    public void advanceLevel() {
        // The level number always grows by one, even when a jump changes location and level.
        int nextLevelNumber = progress.getLevelNumber () + 1;
        int nextLocation = progress.getLocation ();
        int nextLevel = progress.getLevel() + 1;
        // Summed before anything changes, so the XP of the level being left is included.
        long totalExperience = progress.getXp () + stats.getExperience ();
        int gotoLocation = LevelProperties.getIntegerProperty ( ".location.goto",nextLocation,nextLevel);
        int nextTargetLevel = LevelProperties.getIntegerProperty ( ".location.goto.level",nextLocation,nextLevel);
        // A positive ".location.goto" for the next level redirects to that location and to
        // ".location.goto.level", clamped to 0 or more, and queues the unlock message with id 21.
        if (gotoLocation > 0)
        {
            nextLocation = gotoLocation;
            if ( nextTargetLevel < 0 ) {
                nextTargetLevel = 0;
            }
            nextLevel = nextTargetLevel;
            message.queueMessage ( MessageTexts.unlockMessage (),21 );
        }
        progress.setLevelNumber ( nextLevelNumber );
        progress.setLocation ( nextLocation );
        // The highest location is raised to at least the new location number.
        if ( stats.highestLocation < nextLocation )
        {
            stats.setHighestLocation(nextLocation);
        }
        progress.setLevel ( nextLevel );
        stats.setExperience ( totalExperience );
        // Runs last because it zeroes progress XP, which was already folded into totalExperience.
        resetLevelFields ();
    }

    public boolean isPaused ( ) {
        return paused;
    }

    /**
     * Rebuilds startTime so the timer shows the saved elapsed seconds again; with nothing saved it
     * does nothing.
     */
    public void resumeTimer() {

        if ( pausedSeconds > 0 )
        {
            startTime = System.currentTimeMillis ( ) - ( pausedSeconds*1000);
            pausedSeconds = 0;
        }
    }
    public long getStartTime ( ) {
        return startTime;
    }

    public void pauseTimer ( ) {
        // resumeTimer runs first so an earlier pause is applied before the elapsed time is
        // measured. Example: 130 s remaining saves 50 seconds. This neither stops the wall clock
        // nor sets the paused flag.
        resumeTimer ();
        pausedSeconds = levelDuration - getRemainingTime ();
    }

    public Limits getLimits() {
        return limits;
    }

    public WorldStats getProgress() {

        return progress;
    }

    public Balance getBalance() {
        return balance;
    }

    public Stats getStats() {
        return stats;
    }

    public Multipliers getMultipliers() {
        return multipliers;
    }

    public Message getMessage() {

        return message;
    }

    public Goals getGoals() {
        return goals;
    }

    public StatusText getStatusText() {
        return statusText;
    }

    public Tutorial getTutorial() {
        return tutorial;
    }

    /**
     * Same as reset(int, int), except that it keeps the current location and level and turns the
     * tutorial off.
     */
    public void reset() {
        loadConfig ();
        resetLevelFields ();
        tutorial.setActive ( false );
    }
    /**
     * Unlike reset(), leaves the tutorial flag unchanged.
     */
    public void reset(int worldIndex, int levelIndex) {
        progress.setLocation ( worldIndex );
        progress.setLevel ( levelIndex );
        loadConfig ();
        resetLevelFields ();
    }
}
