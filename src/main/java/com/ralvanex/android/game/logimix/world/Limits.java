package com.ralvanex.android.game.logimix.world;

/**
 * The settings that SaveStorage keeps in save_config: music volume (xpLimit) and effects volume
 * (energyLimit) default to 50, auto sign-in (autoCollect) is on and the failed sign-in flag
 * (showHints) is off. LevelState.resetAll leaves these unchanged.
 */
public class Limits {

    final LevelState state;
    private int xpLimit;
    private int energyLimit;
    private boolean autoCollect;
    private boolean showHints;

    public Limits( LevelState state ) {
        this.state = state;
        xpLimit =50;
        energyLimit =50;
        autoCollect =true;
        showHints = false;
    }

    public int getMusicVolume() {
        return xpLimit;
    }

    public void setAutoLogIn(boolean autoCollect) {
        this.autoCollect = autoCollect;
    }

    public void setMusicVolume( int xpLimit ) {
        this.xpLimit = xpLimit;
    }

    public int getEffectsVolume() {

        return energyLimit;
    }

    public void setFailedLogIn(boolean showHints) {
        this.showHints = showHints;
    }

    public void setEffectsVolume( int energyLimit ) {
        this.energyLimit = energyLimit;
    }

    public boolean isAutoLogIn() {
        return autoCollect;
    }

    public boolean isFailedLogIn() {
        return showHints;
    }
}
