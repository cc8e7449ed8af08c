package com.ralvanex.android.game.logimix.world;

/**
 * The boost stash: the counts of Big Boom, Element Collision, Cheap Energy and Time Freeze, all
 * starting at 1 and set back to 1 by
 * LevelState.resetAll. The add methods use plain int addition with no bound, so a negative add
 * lowers a value.
 */
public class Multipliers {


    final LevelState state;
    int bigBoomCount;
    int elementCollisionCount;
    int cheapEnergyCount;
    int timeFreezeCount;


    public Multipliers(LevelState state) {
        this.state = state;
        bigBoomCount =1;
        elementCollisionCount=1;
        cheapEnergyCount=1;
        timeFreezeCount=1;
    }

    public int getBigBoomCount() {

        return bigBoomCount;
    }
    public void addBigBoomCount( int add){
        this.bigBoomCount =this.bigBoomCount +add;
    }
    public int getElmCollisionCount() {
        return elementCollisionCount;
    }

    public void setBigBoom(int bigBoomCount) {
        this.bigBoomCount = bigBoomCount;
    }

    public int getCheapEnergyCount() {
        return cheapEnergyCount;
    }

    public void setElementCollision(int elementCollisionCount) {
        this.elementCollisionCount = elementCollisionCount;
    }

    public int getTimeFreezeCount() {
        return timeFreezeCount;
    }

    public void addElmCollisionCount( int add ) {
        this.elementCollisionCount = this.elementCollisionCount +add;
    }

    public void addCheapEnergyCount( int add ) {
        this.cheapEnergyCount = this.cheapEnergyCount +add;

    }

    public void setCheapEnergy(int cheapEnergyCount) {
        this.cheapEnergyCount = cheapEnergyCount;
    }
    public void setTimeFreeze(int timeFreezeCount) {
        this.timeFreezeCount = timeFreezeCount;
    }
    public void addTimeFreezeCount(int add) {
        this.timeFreezeCount =this.timeFreezeCount + add;
    }
}
