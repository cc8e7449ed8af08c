/*
 * Holds a level's targets (XP, treasure, a time limit, a required boost and an energy cost) and
 * judges them against the live counters in the owning LevelState's progress. A target of 0 or less
 * counts as unset: the has checks need a positive value, and a zero XP or treasure goal is met by
 * any count of zero or more. isGoalsMet combines XP, treasure, boost and energy, and isWon adds
 * the time limit on top. buildReport decides a loss and writes the text of what was missed.
 */
package com.ralvanex.android.game.logimix.world;

import com.ralvanex.android.game.logimix.physics.TimeFormatter;
import com.ralvanex.android.game.logimix.properties.BoostConfig;

public class Goals {

    final LevelState state;
    private int xpGoal = 0;
    private int treasureGoal = 0;
    private int timeGoal = 0;
    /**
     * 0 or less means no boost is required; 1 to 4 select the XP, energy, treasure or time bonus
     * counter in boostUsed.
     */
    private int boostType = 0;
    private int energyCost = 0;
    /**
     * Written by buildReport only when it finds a loss; a passing call leaves the previous text in
     * place.
     */
    private String report = "";

    public Goals(LevelState state) {
        this.state = state;
    }

    public void setTimeGoal ( int timeGoal ) {
        this.timeGoal = timeGoal;
    }

    public boolean hasEnergyCost() {
        return (this.energyCost > 0);
    }

    public void setTreasureGoal ( int treasureGoal ) {
        this.treasureGoal = treasureGoal;
    }

    public boolean isEnergyAffordable() {
        // Compares the negated energy change with the cost. Example: -30 spent against a cost of 40
        // is affordable. With no cost set this is always true.
        return  ( this.state.progress.energy * -1.0 ) <= this.energyCost || this.energyCost <= 0;
    }

    public void setBoostType ( int boostType ) {
        this.boostType = boostType;
    }

    /**
     * Same comparison as isEnergyAffordable, but it also needs a positive cost, so with no cost it
     * is false where isEnergyAffordable is true. Example: energy -30 with cost 0 gives affordable
     * true and within budget false.
     */
    public boolean isEnergyWithinBudget() {
        return  ( this.state.progress.energy * -1.0 ) <= this.energyCost && this.energyCost > 0;
    }

    public void setEnergyCost ( int energyCost )
    {
        this.energyCost = energyCost;
    }

    public boolean hasXpGoal() {
        return (this.xpGoal > 0);
    }

    /**
     * Plain addition: a negative amount lowers the cost, and at 0 or below the energy goal is
     * treated as unset.
     */
    public void addEnergyCost(int amount)
    {
        this.energyCost += amount;

    }

    public boolean hasReachedXp() {
        return (this.state.progress.xp >= this.xpGoal);

    }

    public void setXpGoal(int xpGoal) {
        this.xpGoal = xpGoal;
    }

    public boolean isXpShort() {
        return ( (this.xpGoal> 0 ) &&
                ( this.state.progress.xp < this.xpGoal ));
    }

    public boolean hasTreasureGoal() {
        return (this.treasureGoal > 0);
    }

    public boolean hasReachedTreasure() {
        return (this.state.progress.getTreasures () >= this.treasureGoal);

    }

    public boolean isTreasureShort() {
        return ( (this.treasureGoal > 0 ) &&
                ( this.state.progress.getTreasures () < this.treasureGoal ));


    }

    public boolean hasTimeGoal() {
        return (this.timeGoal > 0);
    }

    /**
     * True without a time goal; otherwise true while progress has not passed the goal. Example:
     * goal 120 with progress 120 is on schedule, and 121 is not.
     */
    public boolean isOnSchedule() {
        if (this.hasTimeGoal()) {
            if ( this.state.progress.progress > this.timeGoal )
            {
                return false;
            }
        }
        return true;
    }

    public boolean isBehindSchedule() {
        // Uses >= 0, not > 0, so with no time goal this needs progress below zero. Example: goal
        // 120, progress 60 and XP still short gives true.
        if (this.timeGoal >=0 && this.state.progress.progress < this.timeGoal) {
            if (!isGoalsMet()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when no boost is required or the bonus counter for the required type is positive; a
     * type above 4 matches no branch and gives false.
     */
    public boolean boostUsed() {
        return (this.boostType <= 0
                || (this.boostType == 1 && this.state.progress.getBonusXp() > 0 )
                || (this.boostType == 2 && this.state.progress.getBonusEnergy() > 0 )
                || (this.boostType == 3 && this.state.progress.getBonusTreasure() > 0)
                 || (this.boostType == 4 && this.state.progress.getBonusTime() > 0 ));
    }

    public boolean isWon() {
        if (isOnSchedule()) {

            if (isGoalsMet()) {
                return true;
            }
        }
        return false;
    }

    // returns true and builds the report of missed goals when the level is lost
    public boolean buildReport() {
        boolean failed = false;
        // A loss is marked only by running past the time goal or overspending the energy cost;
        // missing XP or treasure alone does not mark one. The report then lists every unmet goal
        // and always ends with the time-out line. Example: energy -45 against cost 40, with 2 of 3
        // treasures, yields the treasure line, "Used 45/40", then "Time is Out!".
        if (!isOnSchedule () || !isEnergyAffordable () ) {
            failed = true;
            this.report = "";
            if ( !hasReachedTreasure () )
            {
                this.report = this.report  + "\n" + this.state.progress.getTreasures () + "/" + this.treasureGoal + " Treasure's";
            }
            if ( !hasReachedXp () )
            {
                this.report = this.report  + "\n" + this.state.progress.xp + "/" + this.xpGoal + " XP";
            }
            if ( !isEnergyAffordable () )
            {
                // The cast applies to the energy change before it is negated.
                this.report = this.report  + "\n Used " + ( int ) this.state.progress.energy * -1 + "/" + this.energyCost + " Energy Points";
            }
            if ( !boostUsed () )
            {
                this.report = this.report  + "\n Boost " + ( BoostConfig.getBoostString ( ".name",this.boostType ) ) + " was not used!" ;

            }
            this.report = this.report  + "\n Time is Out!";
        }
        else {

            //nothing to report

        }

        return failed;
    }

    /**
     * No time check here; isWon applies isOnSchedule before calling this.
     */
    public boolean isGoalsMet() {
        return ( hasReachedXp () && hasReachedTreasure () && boostUsed () && isEnergyAffordable ()  );
    }

    public int getTimeGoal()
    {
        return timeGoal;
    }

    public int getTreasureGoal() {
        return treasureGoal;
    }

    public int getEnergyCost() {
        return energyCost;
    }

    public int getXpGoal() {
        return xpGoal;
    }

    /**
     * One line per set goal, in the order XP, treasure, energy, boost, time, with a newline only
     * between entries; with no goals it returns an empty string.
     */
    @Override
    public String toString( ) {
        String returnText = "";
        if ( this.xpGoal > 0 )
        {
                returnText= returnText + "Get " +  this.xpGoal + " XP";
        }

        if ( this.treasureGoal > 0 )
        {
            if (returnText != "")
            {
                returnText = returnText + "\n";
            }
            returnText = returnText  + "Get " +  this.treasureGoal + " Treasure's";

        }
        if ( this.energyCost > 0 )
        {
            if (returnText != "")
            {
                returnText = returnText + "\n";
            }
            returnText= returnText + "Using " + this.energyCost    + " Energy";
        }
        if ( this.boostType > 0 ) {

            if (returnText != "")
            {
                returnText = returnText + "\n";
            }
            returnText = returnText  + "Use: " + (BoostConfig.getBoostString ( ".name",this.boostType));

        }
        if ( this.timeGoal > 0 ) {
            if (returnText != "")
            {
                returnText = returnText + "\n";
            }
            returnText = returnText + ( "In " + TimeFormatter.formatLongDuration ( this.timeGoal ) + "!" );
        }
        return  returnText;
    }

}
