/*
 * Keeps the counters of one level run: moves, time, treasure, energy, xp and bonuses, plus the
 * unlock, replay, won and lost flags. Score, stars and treasure percent are derived from these
 * counters and from the LevelState goals. update stores the score as rank and sets the star flags,
 * and getResultMessage reads them back. A lower time gives a better score, because the score is
 * progress as a percent of the time goal.
 */
package com.ralvanex.android.game.logimix.world;

/**
 * Per-level score board. Star flags and rank come from progress measured against the level's time
 * goal, and the treasure percent comes from the coins and diamonds collected.
 */
public class WorldStats {
	
	/**
	 * Supplies the goals read by getScore, getStarThreshold, getTreasurePercent and the energy
	 * methods.
	 */
	final LevelState levelState;
	
	
	public WorldStats(LevelState levelState) {
		super();
		this.levelState = levelState;
		
		this.levelNumber = 1;
		this.worldIndex = 0;
		this.levelIndex = 0;
		
		this.bonusXp = 0;
		this.bonusEnergy = 0;
		this.bonusTreasure = 0;
		this.bonusTime = 0;
		
		this.energy = 0;
		this.reservedSlots = 0;

		this.diamonds = 0;
		this.coins = 0;
		this.treasures = 0;
		
		this.actions = 0;
		
		this.xp = 0;
		this.accuracy = .90;
		this.elapsed = 0;

		this.progress = 0;
		this.rank = 0;
		this.good = false;
		// Thresholds are score percents of the time goal; a lower score passes more of them.
		this.oneStarThreshold = 100;
		this.perfect = false;
		this.twoStarThreshold = 80;
		this.excellent = false;
		this.threeStarThreshold = 60;
		this.hintsShown = false;
		this.won = false;
		this.lost = false;
	}
	
	/**
	 * Only ever sets flags to true, so a later update with fewer stars leaves earlier flags set;
	 * three stars sets all three flags.
	 */
	private void markStars(int stars) {
		if(stars>0){
			this.setGood(true);
		}
		if(stars>1){
			this.setPerfect(true);
		}
		if(stars>2){
			this.setExcellent(true);
		}
	}
	
	
	/*
	 * Internal score board
	 */
	  int levelNumber;
	  int worldIndex;
	  int levelIndex;
	  
	  private int bonusXp;
	  private int bonusEnergy;
	  private int bonusTreasure;
	  private int bonusTime;
	  
	  double energy;
	private int reservedSlots;
	  
	private int diamonds;
	private int coins;
	  int    treasures;
	  
	private int actions;
	  
	  int xp;
	private int elementMoves;
	private int splits;
	private double accuracy;
	private double elapsed;
	  
	  double progress;
	private int rank;
	
	private boolean good;
	private double oneStarThreshold;
	
	private boolean perfect;
	private double twoStarThreshold;
	
	private boolean excellent;
	private double threeStarThreshold;
	
	private boolean hintsShown;
	private boolean won;
	private boolean lost;
	private boolean unlocked;
	private boolean current;
	private boolean replayable;
	
	  public int getBonusTime(){
		  return bonusTime;
	  }
	  
	  public double getTime(){
		  return progress;
	  }
	  
	  public int getDiamonds(){
		  return diamonds;
	  }
	  
	  public int getCoins(){
		  return coins;
	  }
	  
	  /**
	   * Call this after progress changes; rank and the star flags are not recomputed on their own.
	   */
	  public void update(){
		  this.rank = getScore();
		  this.markStars(calculateStars());
		  
	  }
	  
	  public void addElapsed(double ms){
		 this.elapsed+=ms; 
	  }
	  
	  public void setLevelNumber(int levelNumber){
		  this.levelNumber=levelNumber;
	  }
	  
	  public void setHintsShownFlag(boolean flag){
		  this.hintsShown=flag;
	  }
	  
	  public void setWon(boolean flag){
		  this.won=flag;
	  }
	  
	  public void setLost(boolean flag){
		  this.lost=flag;
	  }
	  
	  public void setLocation(int location){
		  this.worldIndex=location;
	  }
	  
	  public int getScore(){
		  // Truncated percent of the time goal, which falls back to 600 when the goal is 0 or
		  // less; for example, progress 450 against goal 600 gives 75.
		  return (int)((progress*100)/((this.levelState.getGoals().getTimeGoal()>0?this.levelState.getGoals().getTimeGoal():600)));
	  }
	   
	public void setElapsed(double i){
		  this.elapsed=i;
	  }
	  
	  public void updateAccuracy(double i){
		  this.accuracy+=i;
		  // Averages the new value with the running value, so the latest call weighs half;
		  // starting at .90, adding .70 gives .80.
		  this.accuracy/=2;
	  }
	  
	  public void setLevel(int level){
	      this.levelIndex=level;
	    }
	  
	  public int calculateStars(){ 
	    int i=getScore();
	    // One star for each threshold the score does not exceed: with thresholds 100, 80 and 60, a
	    // score of 75 gives 2 stars, 50 gives 3 and 120 gives 0.
	    return (i>this.oneStarThreshold?0:1)+
	           (i>this.twoStarThreshold?0:1)+(i>this.threeStarThreshold?0:1);
	  }
	  
	public void setAccuracy(double accuracy){
		this.accuracy=accuracy;
	}
	
	public double getStarThreshold() {
		  // Time limit for the current star count; with goal 600 and three stars it returns
		  // 600*60/100 = 360, and zero stars falls through to the one-star limit of 600.
		  double limit=(this.levelState.getGoals().getTimeGoal()>0?this.levelState.getGoals().getTimeGoal():600);

		  int stars=calculateStars();
		  
		  return (stars == 3 ? (limit * this.threeStarThreshold / 100) :
				  stars == 2 ? (limit * this.twoStarThreshold / 100) :
					  		   (limit * this.oneStarThreshold / 100));
	  }
	  
	  public String getResultMessage(){
		  // A rank of 0 shows "--" whatever the flags are; otherwise the highest star flag that is
		  // set picks the message.
		  return this.getRank()==0?"--":isExcellent()?"Excellent!":isPerfect()?"Perfect!":isGood()?"Good!":"FAILED!";
	  }
	  
	  public void addEnergy(double i){
		  this.energy+=i;
	  }
	  
	  public void setXp(int i){
		  this.xp=i;
	  }
	  
	  public int getTreasurePercent(){
		  int result=0;
	    // Coins plus diamonds; with a goal of 20 and 15 collected the result is 75. A goal of 0 or
	    // less gives 100, nothing collected against a positive goal gives 0, and the result can
	    // exceed 100.
	    double total = getTotalGained();
	    double goal=this.levelState.goals.getTreasureGoal();
	    if(total>0&&goal>0){
	        result=(int)((total/goal)*100);
	    }else if( goal<=0 ){
	    	result=100;
	    }
	    return result;
	  }
	  
	  public void setEnergy(double i){
		  this.energy=i;
	  }
	  
	public void addMoves(int i){
		  this.actions+=i;
	  }
	  
	  public void setMoves(int i){
		  this.actions=i;
	  }
	  
	  public int getMoves(){
		  return this.actions;
	  }
	  
	  /**
	   * Seconds per move, 0 before the first move.
	   */
	  public double getTimePerMove(){
		  return this.actions>0?this.progress/this.actions:0;
	  }
	  
	  public int getLevelNumber(){
		  return this.levelNumber;
	  }
	  
	  public void setTime(double i){
		  this.progress=i;
	  }
	  
	  public void addProgress(double i){
		  this.progress+=i;
	  }
	  
	  public int getLocation(){
		  return this.worldIndex;
	  }
	  
	  public int getLevel(){
		  return this.levelIndex;
	  }
	  
	  public void addTreasures(int i){
		  this.treasures+=i;
	  }
	  
	  public void setTreasures(int i){
		  this.treasures=i;
	  }
	  
	  public int getTreasures(){
		  return this.treasures;
	  }
	  
      public void setSlot(int i){
          this.reservedSlots=i;
    }
	  
	  public int getSlot(){
		  return this.reservedSlots;
	  }
	  
	  public void addElementMoves(int i){
		  this.elementMoves+=i;
	  }
	  
	  public void setElementMoves(int i){
		  this.elementMoves=i;
	  }
	  
	  public int getElementMoves(){
		  return this.elementMoves;
	  }
	  
	  public void addSplits(int i){
		  this.splits+=i;
	  }
	  
	  public boolean isHintsShown(){
		  return this.hintsShown;
	  }
	  
	public void setRank(int i){
		  this.rank=i;
	  }
	  
	  public boolean isWon(){
		  return this.won;
	  }
	  
	  public boolean isLost(){
		  return this.lost;
	  }
	  
	  public void addXp(int i){
		  this.xp+=i;
	  }
	  
	  public int getXp(){
		  return this.xp;
	  }
	  
	  public void setUnlocked(boolean flag){
		  this.unlocked=flag;
	  }
	  
	  public boolean isUnlocked(){
		  return this.unlocked;
	  }
	  
	  /**
	   * Marks the level that the saved progress points at, which the level list offers to
	   * continue.
	   */
	  public void setCurrent(boolean flag){
		  this.current=flag;
	  }
	  
	  public boolean isInProgress(){
		  return this.current;
	  }
	  
	  public void setReplayable(boolean flag){
		  this.replayable=flag;
	  }
	  
	  public boolean isReplayable(){
		  return this.replayable;
	  }
	  
	  /**
	   * Energy that a refill up to the cap would add.
	   */
	  public int getGainableEnergy(){
		  // The cast truncates fractional energy, so 7.9 energy against a cap of 10 gives 3. This
		  // reads the level state's stats, not this object's energy field.
		  return this.levelState.stats.getEnergyCap()-(int)this.levelState.stats.getEnergy();
	  }

	  /**
	   * Energy still missing for the level's energy cost, 0 when the energy covers it.
	   */
	  public int getEnergyPointsToCharge(){
		  // For example, a cost of 5 with 3.5 energy gives 5-3 = 2; Math.max keeps the result from
		  // going negative.
		  return Math.max(0, this.levelState.goals.getEnergyCost()-(int)this.levelState.stats.getEnergy());
	  }

		public void setGood(boolean i){
			this.good=i;
		}

		public boolean isGood(){
			return this.good;
		}
		
		public void setPerfect(boolean i){
			this.perfect=i;
		}

		public boolean isPerfect(){
			return this.perfect;
		}
		
		public void setExcellent(boolean i){
			this.excellent=i;
		}

		public boolean isExcellent(){
			return this.excellent;
		}
		
		

		public void addBonusXp(int i){
			this.bonusXp+=i;
		}
		
		public void setBonusXp(int i){
			this.bonusXp=i;
		}
		
		public int getBonusXp(){
			return this.bonusXp;
		}

		public void addBonusEnergy(int i){
			this.bonusEnergy+=i;
		}
		
		public void setBonusEnergy(int i){
			this.bonusEnergy=i;
		}

		public int getBonusEnergy(){
			return this.bonusEnergy;
		}

		public void addBonusTreasure(int i){
			this.bonusTreasure+=i;
		}
		
		public void setBonusTreasure(int i){
			this.bonusTreasure=i;
		}

		public int getBonusTreasure(){
			return this.bonusTreasure;
		}

		public void addBonusTime(int i){
			this.bonusTime+=i;
		}
		
		public void setBonusTime(int i){
			this.bonusTime=i;
		}

		public int getTotalGained(){
			// Counts only coins and diamonds; bonusTreasure and values set through setTreasures
			// are not included.
			return coins+diamonds;
		}
		
		public double getEnergy(){
			return energy;
		}
		
		public void setDiamonds(int i){
			this.diamonds=i;
		}
		
		/**
		 * Collected diamonds and coins also count as the level's treasures.
		 */
		public void addDiamonds(int i){
			this.diamonds+=i;
			this.treasures+=i;
		}
		
		public void setCoins(int i){
			this.coins=i;
		}
		
		public void addCoins(int i){
			this.coins+=i;
			this.treasures+=i;
		}
		
		public int getRank(){
			return this.rank;
		}
		
		public double getAccuracy(){
		 return accuracy;
		}
		
		public double getElapsed(){
		 return elapsed;
		}
}
