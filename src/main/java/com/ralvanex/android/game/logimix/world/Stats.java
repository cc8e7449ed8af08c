/*
 * Keeps the player's running counters, most with set and add methods, plus energy and its cap.
 * LevelState reads energy and energyCap to refill energy over time, and it writes experience when
 * a level is passed. The add methods sum without bounds, so a negative argument lowers a counter.
 */
package com.ralvanex.android.game.logimix.world;

/**
 * Running counters for the level. energy, energyCap, highestLocation and totalCount are
 * package-visible and are written directly by LevelState. Energy is a double, starting at 50
 * with a cap of 50.
 */
public class Stats {


    final LevelState state;

    int highestLocation = 0;


    /**
     * Raised by addTreasures and addActions but not by the setters, and getTotalCount does not
     * read it, since that getter sums actions and treasures. LevelState.resetAll zeroes this field
     * directly.
     */
    int totalCount =0;
    private int treasures =0;
    private int actions =0;
    private long experience =0;
    double energy =50;
    int energyCap =50;
    private long collectedCoins = 0;
    private long collectedDiamonds = 0;
    private long scaredCrabs = 0;
    private long scaredFishes = 0;
    private int diamonds = 0;
    private int coins = 0;


    public Stats (LevelState state)
    {
        this.state = state;
    }

    /**
     * Positive energy is a percent of the cap, truncated: 25 of 50 gives 50, and 60 of 50 gives
     * 120. Negative energy is scaled against a fixed 50: -25 gives -25 / -50 * -100 = -50. Zero
     * energy, or positive energy with a cap of 0 or less, gives 0.
     */
    public int getEnergyPercent() {
        int energyPercent =0;
        double currentEnergy = this.energy;
        // Read through the owner, which is this object when it is the owner's stats.
        double maxEnergy = this.state.stats.energyCap;
        if (currentEnergy>0 && maxEnergy>0) {
            energyPercent = (int) (currentEnergy / maxEnergy * 100);
        }
        else if (currentEnergy<0) {
            energyPercent =(int)( currentEnergy / -50 * -100);
        }
        return energyPercent;
    }

    /**
     * No clamp to energyCap or to any minimum here.
     */
    public void addEnergy(double fill) {
        this.energy = this.energy +fill;

    }

    public void setHighestLocation(int highestLocation) {

        this.highestLocation = highestLocation;
    }

    /**
     * Replaced as a whole; advanceLevel passes the old total plus the level's XP.
     */
    public void setExperience( long experience) {
        this.experience = experience;
    }

    public double getEnergy () {
        return energy;
    }

    public void setEnergy(double amount) {

        this.energy = amount;
    }

    public void addTreasures( int treasures) {
        this.treasures = this.treasures +treasures;
        this.totalCount += treasures;
    }

    public void setCollectedCoins(long collectedCoins) {
        this.collectedCoins = collectedCoins;
    }


    /**
     * Recomputed from the two counters, so setTreasures and setActions change it even though they
     * leave totalCount alone.
     */
    public int getTotalCount() {
        return actions +treasures;
    }

    public void setTreasures(int treasures) {
        this.treasures = treasures;
    }

    public void addCollectedCoins (long collectedCoins)
    {
        this.collectedCoins = this.collectedCoins +collectedCoins;
    }

    public long getExperience() {
        return experience;
    }

    public void addActions( int actions) {
        this.actions = this.actions +actions;
        this.totalCount += actions;
    }

    public void setCollectedDiamonds(long collectedDiamonds) {
        this.collectedDiamonds = collectedDiamonds;
    }

    public int getHighestLocation() {
        return highestLocation;
    }

    public void setActions(int actions) {
        this.actions = actions;
    }

    public void addCollectedDiamonds(long collectedDiamonds) {
        this.collectedDiamonds = this.collectedDiamonds + collectedDiamonds;
    }

    public int getTreasures() {
        return treasures;
    }

    public void setEnergyCap( int energyCap ) {
        this.energyCap = energyCap;
    }

    public void setScaredCrabs(long scaredCrabs) {
        this.scaredCrabs = scaredCrabs;
    }

    public int getActions() {
        return actions;
    }

    public void addScaredCrabs(long scaredCrabs) {
        this.scaredCrabs = this.scaredCrabs + scaredCrabs;
    }

    public int getEnergyCap() {
        return energyCap;
    }

    public void setScaredFishes(long scaredFishes) {
        this.scaredFishes = scaredFishes;
    }

    public long getCollectedCoins() {
        return collectedCoins;
    }

    public void addScaredFishes(long scaredFishes) {
        this.scaredFishes = this.scaredFishes +scaredFishes;
    }

    public long getCollectedDiamonds() {
        return collectedDiamonds;
    }

    public long getScaredCrabs() {
        return scaredCrabs;
    }

    public long getScaredFishes() {
        return scaredFishes;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void addDiamonds(int diamonds) {
        this.diamonds = this.diamonds + diamonds;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void addCoins(int coins) {
        this.coins = this.coins + coins;
    }
}
