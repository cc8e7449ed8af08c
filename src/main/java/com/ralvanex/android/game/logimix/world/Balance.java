/*
 * Holds the tuning numbers for one level (collector, provider and beast behaviour, score rewards
 * and the energy bounds) as an object owned by a LevelState. Each LevelState.loadConfig call
 * overwrites every tuning field through its setter, so a reload replaces the whole set rather than
 * merging into it. Ten values come from ScoreProperties score keys. The rest come from
 * dot-prefixed LevelProperties keys, read after the current location and level are selected. Other
 * code reads the values through getters, except energyMax and energyMin, which have none and are
 * read as package fields. Two getters, getDifficulty and getMaxCreatures, return fields whose
 * names differ from the getter's.
 */
package com.ralvanex.android.game.logimix.world;

/**
 * Level tuning values, filled by LevelState.loadConfig from dot-prefixed LevelProperties keys and
 * from ScoreProperties score keys. Before that runs, only energyMax (10) and energyMin
 * (-50) are non-zero.
 */
public class Balance {

    /**
     * Back-reference to the owning LevelState, fixed in the constructor.
     */
    final LevelState state;

    /**
     * Package-visible so loadConfig can compare it with Stats.energyCap, which it raises to this
     * value but never lowers. Example: a cap of 50 with energyMax 60 gives a cap of 60, while
     * energyMax 10 leaves the cap at 50.
     */
    int energyMax =10;
    /**
     * Loaded from ".energy.min" on each loadConfig call; Balance has no getter for it, so readers
     * use the package field.
     */
    int energyMin= -50;
    /**
     * This field and the eight below it hold energy score values read from "score.energy.pattern"
     * keys in ScoreProperties.
     */
    private int collectorRotate;
    private int providerRotate;
    private int collectorAutoRotate;
    private int providerAutoRotate;
    private int collectorElementMerge;
    private int collectorComplete;
    private int collectorElementSplit;
    private int providerElementSplit;
    private int mergeCollision;
    /**
     * The only double here, read with getDoubleProperty from ".collector.create.delay", so a
     * fractional delay is kept instead of being cut to an int.
     */
    private double collectorCreateDelay;
    /**
     * Loaded from ".collector.ammount" and returned by getMaxCreatures; no getter carries this
     * field's name.
     */
    private int collectorAmount;
    private int collectorChangeRotationChance;
    private int collectorRotationTime;
    private int collectorFillChance;
    private int fillComplexityChance;
    private int collectorInvertChance;
    private int treasureProportion;
    private int collectorSplitCreateChance;
    private int collectorGrowSpeed;
    private int collectorGrowChance;
    /**
     * Loaded from ".collector.complexity" and returned by getDifficulty.
     */
    private int collectorComplexity;
    private int providerExpirationTime;
    private int providerRotateCreateChance;
    private int providerRotationChance;
    private int providerChangeRotationChance;
    private int providerComplexity;
    /**
     * The beast fields from here to crabHunterClimbing come from ".beast" keys: a creation delay
     * and a maximum for each of crab hunters, fish and fish hunters.
     */
    private int crabHunterCreateDelay;
    private int fishCreateDelay;
    private int fishHunterCreateDelay;
    private int fishMax;
    private int fishHunterMax;
    private int crabHunterMax;
    /**
     * Loaded from the ".beast.crab.hunter.climing" key.
     */
    private int crabHunterClimbing;
    /**
     * The only XP reward in this class, loaded from
     * "score.xp.pattern.collector.element.lc.complete", while the other score fields use
     * "score.energy" keys.
     */
    private int xpCollectorComplete;



    /**
     * LevelState builds this in a field initialiser, so it exists before LevelState's constructor
     * calls loadConfig to fill it.
     */
    public Balance ( LevelState state ) {

        this.state = state;
    }

    public int getXpCollectorComplete() {
        return xpCollectorComplete;
    }

    public void setProviderAutoRotate(int providerAutoRotate) {
        this.providerAutoRotate = providerAutoRotate;
    }

    public int getCollectorElementSplit() {
        return collectorElementSplit;
    }

    public void setCollectorElementMerge(int collectorElementMerge) {
        this.collectorElementMerge = collectorElementMerge;
    }

    public int getProviderElementSplit() {
        return providerElementSplit;
    }

    public void setCollectorComplete(int collectorComplete) {
        this.collectorComplete = collectorComplete;
    }

    public int getProviderComplexity() {
        return providerComplexity;
    }

    public void setXpCollectorComplete(int xpCollectorComplete) {
        this.xpCollectorComplete = xpCollectorComplete;
    }

    /**
     * Returns collectorComplexity; there is no separate difficulty field.
     */
    public int getDifficulty() {
        return collectorComplexity;
    }

    public void setCollectorElementSplit(int collectorElementSplit) {
        this.collectorElementSplit = collectorElementSplit;
    }

    public int getMergeCollision() {
        return mergeCollision;
    }

    public void setProviderElementSplit(int providerElementSplit) {
        this.providerElementSplit = providerElementSplit;
    }

    public void setProviderComplexity(int providerComplexity) {
        this.providerComplexity = providerComplexity;
    }

    /**
     * Sets the value that getDifficulty returns.
     */
    public void setCollectorComplexity(int collectorComplexity) {
        this.collectorComplexity = collectorComplexity;
    }

    public void setMergeCollision(int mergeCollision) {
        this.mergeCollision = mergeCollision;
    }

    public double getCollectorCreateDelay() {
        return collectorCreateDelay;
    }

    public void setCollectorCreateDelay(double collectorCreateDelay) {
        this.collectorCreateDelay = collectorCreateDelay;
    }

    /**
     * Changing energyMax here does not touch Stats.energyCap; only loadConfig applies the cap
     * raise, after its own call to this setter.
     */
    public void setEnergyMax(int energyMax) {
        this.energyMax =
                energyMax;
    }

    /**
     * Returns collectorAmount, the collector count from the level config.
     */
    public int getMaxCreatures() {

        return collectorAmount;
    }

    public void setEnergyMin(int energyMin) {
        this.energyMin = energyMin;
    }

    public int getCrabHunterCreateDelay() {
        return crabHunterCreateDelay;
    }

    /**
     * Sets the value returned by getMaxCreatures.
     */
    public void setCollectorAmount(int collectorAmount) {
        this.collectorAmount = collectorAmount;
    }

    public int getCrabHunterMax() {
        return crabHunterMax;
    }

    public void setCrabHunterCreateDelay(int crabHunterCreateDelay) {

        this.crabHunterCreateDelay = crabHunterCreateDelay;
    }

    public int getCrabHunterClimbing() {
        return crabHunterClimbing;
    }

    public void setCrabHunterMax(int crabHunterMax) {
        this.crabHunterMax = crabHunterMax;
    }

    public int getFishMax() {
        return fishMax;
    }

    public void setCrabHunterClimbing(int crabHunterClimbing) {
        this.crabHunterClimbing = crabHunterClimbing;
    }

    public int getFishCreateDelay() {
        return fishCreateDelay;
    }

    public void setFishMax(int fishMax) {
        this.fishMax = fishMax;
    }

    public int getFishHunterCreateDelay() {
        return fishHunterCreateDelay;
    }

    public void setFishCreateDelay(int fishCreateDelay) {

        this.fishCreateDelay = fishCreateDelay;
    }

    public int getFishHunterMax() {
        return fishHunterMax;
    }

    public void setFishHunterCreateDelay(int fishHunterCreateDelay) {
        this.fishHunterCreateDelay = fishHunterCreateDelay;
    }

    public int getCollectorChangeRotationChance() {
        return collectorChangeRotationChance;
    }

    public void setFishHunterMax(int fishHunterMax) {
        this.fishHunterMax = fishHunterMax;
    }

    public int getCollectorRotationTime() {
        return collectorRotationTime;
    }

    public void setCollectorChangeRotationChance(int collectorChangeRotationChance) {
        this.collectorChangeRotationChance = collectorChangeRotationChance;
    }

    public int getCollectorFillChance() {
        return collectorFillChance;
    }

    public void setCollectorRotationTime(int collectorRotationTime) {
        this.collectorRotationTime = collectorRotationTime;
    }

    public int getFillComplexityChance() {
        return fillComplexityChance;
    }

    public void setCollectorFillChance(int collectorFillChance) {
        this.collectorFillChance = collectorFillChance;
    }

    public int getCollectorInvertChance() {
        return collectorInvertChance;
    }

    public void setFillComplexityChance(int fillComplexityChance) {
        this.fillComplexityChance = fillComplexityChance;
    }

    public int getTreasureProportion() {
        return treasureProportion;
    }

    public void setCollectorInvertChance(int collectorInvertChance) {
        this.collectorInvertChance = collectorInvertChance;
    }

    public int getCollectorSplitCreateChance() {
        return collectorSplitCreateChance;
    }

    public void setTreasureProportion(int treasureProportion) {
        this.treasureProportion = treasureProportion;
    }

    public int getProviderExpirationTime() {
        return providerExpirationTime;
    }

    public void setCollectorSplitCreateChance(int collectorSplitCreateChance) {
        this.collectorSplitCreateChance = collectorSplitCreateChance;
    }

    public int getProviderRotateCreateChance() {
        return providerRotateCreateChance;
    }

    public void setProviderExpirationTime(int providerExpirationTime) {
        this.providerExpirationTime = providerExpirationTime;
    }

    public int getProviderRotationChance() {
        return providerRotationChance;
    }

    public void setProviderRotateCreateChance(int providerRotateCreateChance) {
        this.providerRotateCreateChance = providerRotateCreateChance;
    }

    public int getProviderChangeRotationChance() {
        return providerChangeRotationChance;
    }

    public void setProviderRotationChance(int providerRotationChance) {
        this.providerRotationChance = providerRotationChance;
    }

    public int getCollectorRotate() {
        return collectorRotate;
    }

    public void setProviderChangeRotationChance(int providerChangeRotationChance) {
        this.providerChangeRotationChance = providerChangeRotationChance;
    }

    public int getProviderRotate() {
        return providerRotate;
    }

    public void setCollectorGrowSpeed(int collectorGrowSpeed) {
        this.collectorGrowSpeed = collectorGrowSpeed;
    }

    public int getCollectorAutoRotate() {
        return collectorAutoRotate;
    }

    public void setCollectorGrowChance(int collectorGrowChance) {
        this.collectorGrowChance = collectorGrowChance;
    }

    public int getProviderAutoRotate() {
        return providerAutoRotate;
    }

    public void setCollectorRotate(int collectorRotate) {
        this.collectorRotate = collectorRotate;
    }

    public int getCollectorElementMerge() {
        return collectorElementMerge;
    }

    public void setProviderRotate(int providerRotate) {
        this.providerRotate = providerRotate;
    }

    public int getCollectorComplete() {
        return collectorComplete;
    }

    public void setCollectorAutoRotate(int collectorAutoRotate) {
        this.collectorAutoRotate = collectorAutoRotate;
    }
}
