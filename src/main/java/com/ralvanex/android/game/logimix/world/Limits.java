package com.ralvanex.android.game.logimix.world;

/**
 * Per-level limits and toggles. Both limits default to 50, auto-collect is on and hints are off.
 * LevelState.resetAll leaves these unchanged.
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

    public int getXpLimit() {
        return xpLimit;
    }

    public void setAutoCollect(boolean autoCollect) {
        this.autoCollect = autoCollect;
    }

    public void setXpLimit( int xpLimit ) {
        this.xpLimit = xpLimit;
    }

    public int getEnergyLimit() {

        return energyLimit;
    }

    public void setShowHints(boolean showHints) {
        this.showHints = showHints;
    }

    public void setEnergyLimit( int energyLimit ) {
        this.energyLimit = energyLimit;
    }

    public boolean isAutoCollect() {
        return autoCollect;
    }

    public boolean isShowHints() {
        return showHints;
    }
}
