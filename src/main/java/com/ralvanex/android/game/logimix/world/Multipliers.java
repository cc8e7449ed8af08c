package com.ralvanex.android.game.logimix.world;

/**
 * Score multipliers, all starting at 1 and set back to 1 by LevelState.resetAll. The add methods
 * use plain int addition with no bound, so a negative add lowers a value.
 */
public class Multipliers {


    final LevelState state;
    int xpMultiplier;
    int treasureMultiplier;
    int energyMultiplier;
    int boostMultiplier;


    public Multipliers(LevelState state) {
        this.state = state;
        xpMultiplier =1;
        treasureMultiplier=1;
        energyMultiplier=1;
        boostMultiplier=1;
    }

    public int getXpMultiplier() {

        return xpMultiplier;
    }
    public void addXpMultiplier( int add){
        this.xpMultiplier =this.xpMultiplier +add;
    }
    public int getTreasureMultiplier() {
        return treasureMultiplier;
    }

    public void setXpMultiplier(int xpMultiplier) {
        this.xpMultiplier = xpMultiplier;
    }

    public int getEnergyMultiplier() {
        return energyMultiplier;
    }

    public void setTreasureMultiplier(int treasureMultiplier) {
        this.treasureMultiplier = treasureMultiplier;
    }

    public int getBoostMultiplier() {
        return boostMultiplier;
    }

    public void addTreasureMultiplier( int add ) {
        this.treasureMultiplier = this.treasureMultiplier +add;
    }

    public void addEnergyMultiplier( int add ) {
        this.energyMultiplier = this.energyMultiplier +add;

    }

    public void setEnergyMultiplier(int energyMultiplier) {
        this.energyMultiplier = energyMultiplier;
    }
    public void setBoostMultiplier(int boostMultiplier) {
        this.boostMultiplier = boostMultiplier;
    }
    public void addBoostMultiplier(int add) {
        this.boostMultiplier =this.boostMultiplier + add;
    }
}
