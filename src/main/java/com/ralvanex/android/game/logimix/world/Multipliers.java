package com.ralvanex.android.game.logimix.world;

/**
 * The boost stash: Big Boom (xpMultiplier), Element Collision (treasureMultiplier), Cheap Energy
 * (energyMultiplier) and Time Freeze (boostMultiplier), all starting at 1 and set back to 1 by
 * LevelState.resetAll. The add methods use plain int addition with no bound, so a negative add
 * lowers a value.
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

    public int getBigBoomCount() {

        return xpMultiplier;
    }
    public void addBigBoomCount( int add){
        this.xpMultiplier =this.xpMultiplier +add;
    }
    public int getElmCollisionCount() {
        return treasureMultiplier;
    }

    public void setBigBoom(int xpMultiplier) {
        this.xpMultiplier = xpMultiplier;
    }

    public int getCheapEnergyCount() {
        return energyMultiplier;
    }

    public void setElementCollision(int treasureMultiplier) {
        this.treasureMultiplier = treasureMultiplier;
    }

    public int getTimeFreezeCount() {
        return boostMultiplier;
    }

    public void addElmCollisionCount( int add ) {
        this.treasureMultiplier = this.treasureMultiplier +add;
    }

    public void addCheapEnergyCount( int add ) {
        this.energyMultiplier = this.energyMultiplier +add;

    }

    public void setEnergyPrice(int energyMultiplier) {
        this.energyMultiplier = energyMultiplier;
    }
    public void setTimeFreeze(int boostMultiplier) {
        this.boostMultiplier = boostMultiplier;
    }
    public void addTimeFreezeCount(int add) {
        this.boostMultiplier =this.boostMultiplier + add;
    }
}
