package com.ralvanex.android.game.logimix.pattern;

import android.util.SparseIntArray;

import com.ralvanex.android.game.logimix.model.enemy.EntityManager;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.pattern.element.PatternElementPool;
import com.ralvanex.android.game.logimix.rings.BonusRing;
import com.ralvanex.android.game.logimix.rings.CountdownRing;
import com.ralvanex.android.game.logimix.rings.DottedRing;
import com.ralvanex.android.game.logimix.rings.FlatRing;
import com.ralvanex.android.game.logimix.rings.ThickRing;
import com.ralvanex.android.game.logimix.pattern.state.ExplodeBehavior;
import com.ralvanex.android.game.logimix.pattern.state.GrowBehavior;
import com.ralvanex.android.game.logimix.pattern.state.ResetBehavior;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.world.Balance;
import com.ralvanex.android.game.logimix.world.LevelState;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;
import java.util.Random;

/**
 * PatternManager maintains a group of patterns 'bodies'
 * alternate creation of providers/collectors  
 *
 */
public class PatternManager {
	
	private static final Logger log = new Logger("PatternManager", true);
	
	/**
	 * Cooldown timer pacing the spawning of new patterns
	 * */
	private static final CooldownTimer spawnTimer = new CooldownTimer(true);
	private static final CooldownTimer attractTimer = new CooldownTimer();
	private static final CooldownTimer feedTimer = new CooldownTimer();
	private Random random = new Random();
    /**
     * Storage of collector shapes that have been instantiated.
     * They will be recycled as needed instead of being new'd.
     * */
	private ArrayList collectorPool = new ArrayList();
	private ArrayList splitterPool = new ArrayList();
	private ArrayList eaterPool = new ArrayList();
    /**
     * Storage of provider shapes that have been instantiated.
     * They will be recycled as needed instead of being new'd.
     * */
	private ArrayList providerPool = new ArrayList();
	private ArrayList growerPool = new ArrayList();
	
	/**
	 * General factory for pattern elements
	 * */
	private PatternElementPool patternFactory;
	/**
	 * External blockers
	 * This is shared with the World it is obtained from
	 * */
	private ArrayList blockers;
	/**
	 * All existing pattern "bodies"
	 * This is shared with the World it is obtained from
	 * */
	private ArrayList allCreatures;
	/**
	 * Patterns waiting to be filled
	 * This is shared with the World it is obtained from
	 * */
	private ArrayList waitingCreatures;
	/**
	 * External collision resolution utility
	 * */
	private CollisionResolver collisionResolver;
	/**
	 * Checks pattern hits against the player
	 * */
	private EntityManager entityManager;
	/**
	 * Level state holder
	 * */
	private LevelState gameState;
	
	private Balance levelConfig;
	private World gameContext;
    private boolean hasSpawned = false;
    private int spawnLevel = 0;
    private SparseIntArray splitCounts = new SparseIntArray();
    private int splitCount = 0;
	boolean repelEnabled = true;
	boolean attractEnabled = true;
	boolean feedEnabled = true;
	private int frameCounter = 0;
	private int boundsWidth = 0;
	private int unusedCounter = 0;
	private int boundsHeight = 0;
	
	int maxCreatures = 1;
	int levelDifficulty = 1;
	double growthFactor = 1.0;
	int growChance = 0;
	int eatChance = 0;

	public PatternManager(World gameState) {
		this.gameContext = gameState;
		patternFactory = new PatternElementPool();
		blockers = gameState.getPickups();
		allCreatures = gameState.getRestingPatterns();
		waitingCreatures = gameState.getWaitingPatterns();
		collisionResolver = new CollisionResolver(gameState.getWidth(), gameState.getHeight(), 0);
		entityManager = gameState.getEntityManager();
		this.gameState = gameState.getContext();
		this.levelConfig = gameState.getContext().getBalance();
		populatePools();
	}
	/**
	 * Pre-fills the pools with one collector and five providers
	 * */
	private void populatePools() {
		release(new FlatRing(patternFactory, 0, 0d, 0d, 0d, 0d));
		for (int i = 0; i < 5; i++) {
			release(new BonusRing(patternFactory, 0, 0d, 0d, 0d, 0d));		
		}
	}
	/**
	 * Updates pattern flying behaviour
	 * */
	public void update(double frameDelta) {
        // A new list every frame, so bodies queued here can be released after the loop.
        ArrayList tmpDestroy = new ArrayList();
		ArrayList<BasePattern> tmpAllBodies = new ArrayList<>();
		// Iterate a snapshot so that changes to allCreatures during the pass do not disturb the
		// loops. Bodies with no cells are only taken out after the loop.
		tmpAllBodies.addAll(allCreatures);
		repelEnabled = true;
		// Attraction and feeding are each gated by their own timer (3.0 and 0.5). Collision
		// repulsion runs every frame.
		attractEnabled = attractTimer.hasElapsed(3.0);
		feedEnabled = feedTimer.hasElapsed(0.5);
		collisionResolver.setDamping(frameDelta);
		// Each body's speed is zeroed and then rebuilt from collisions and steering. The order is
		// collide, player hit, bounds, friction, state update.
		for (BasePattern aBody : tmpAllBodies) {
			//patterns without any cells are recycled after the loop
			if (aBody.emptyCount == 0 && aBody.fullCount == 0) {
				tmpDestroy.add(aBody);
			}
			//reset body speed
			aBody.speed.set(0, 0);
			//perform collision resolution for whole body
			collisionResolver.setBodyA(aBody);
			for (BasePattern bBody: tmpAllBodies) {
				if (aBody == bBody) {
					continue;
				}
				// Blockers are skipped only as the second body. A blocker in allCreatures still
				// collides as the first body.
				if (blockers.contains(bBody)) {
					continue;
				}
				collisionResolver.setBodyB(bBody);
		    	boolean hasCollided = collisionResolver.collide(repelEnabled);
				//make new providers crawl towards the old ones
		    	if (!hasCollided && attractEnabled) {
			    	if (!aBody.enabled && bBody.enabled) {
				    	if (aBody.state instanceof GrowBehavior && bBody.state instanceof GrowBehavior) {
				    		Steering.attract(aBody, bBody);
				    	}
			    	}
		    	}
			}
			// A disabled grower hit by the player while the feed window is open turns into an
			// explosion and shows the unstable message.
			if (!aBody.enabled && aBody.state instanceof GrowBehavior && feedEnabled && entityManager.checkPlayerHit(aBody)) {
					aBody.setListener(new ExplodeBehavior(aBody));
					String tmp = MessageTexts.unstableMessage();
					gameContext.getContext().getMessage().queueMessage(tmp, 9);
			}
			if (repelEnabled) {
				collisionResolver.enforceBounds(1, true);
			}
			
		    if (attractEnabled && aBody.state instanceof GrowBehavior) {
		    	Steering.applyFriction(aBody);
		    }
		    aBody.state.update(frameDelta, gameContext);
		}
		// Empty bodies leave both shared lists before they go back to their pools.
		if (tmpDestroy.size() > 0) {
			allCreatures.removeAll(tmpDestroy);
			waitingCreatures.removeAll(tmpDestroy);
			recycleAll(tmpDestroy);
			tmpDestroy.clear();
		}
	}
	/**
	 * Adjust box collision limits for pattern elements
	 * */
	public void setBounds(int width, int height) {
		// Only a height change resets the bodies. A width-only change just updates the collision
		// bounds.
		double oldHeight = boundsHeight;
		double oldWidth = boundsWidth;
		this.boundsWidth= width;
		this.boundsHeight = height;
		collisionResolver.setBounds(width, height);
		if (oldHeight != height) {
			for (BasePattern body : (ArrayList<BasePattern>) allCreatures) {
				body.position.swapState();
				body.speed.swapAxes();
				body.layoutPattern();
			}
		}
	}
	
	/**
	 * Removes pattern 'body' from all managed bodies
	 * Empties the body and adds it to pools for recycling   
	 * */
	public void release(BasePattern aBody) {
		// The body leaves both shared lists. Pool membership is checked first, so releasing twice
		// does not add it to a pool twice.
		allCreatures.remove(aBody);
		waitingCreatures.remove(aBody);
		// The first matching type decides the pool. A body matching none of these types is still
		// cleared but kept in no pool.
		if (aBody instanceof CountdownRing) {
			if (growerPool.indexOf(aBody) == -1) {
				growerPool.add(aBody);
			}
		}
		else if (aBody instanceof BonusRing) {
			if (providerPool.indexOf(aBody) == -1) {
				providerPool.add(aBody);
			}
		}
		else if (aBody instanceof ThickRing) {
			if (splitterPool.indexOf(aBody) == -1) {
				splitterPool.add(aBody);
			}
		}
		else if (aBody instanceof DottedRing) {
			if (eaterPool.indexOf(aBody) == -1) {
				eaterPool.add(aBody);
			}			
		}
		else if (aBody instanceof FlatRing) {
			if (collectorPool.indexOf(aBody) == -1) {
				collectorPool.add(aBody);
			}
		}
		aBody.clearAll();
		aBody.getMarked().clear();
		// Every released body leaves with a ResetBehavior, whatever state it had.
		aBody.state = new ResetBehavior(aBody);
	}
	
	/**
	 * Copies a group of neighbouring PatternElements of master into pattern
	 * @param pattern BasePattern receiving the copied PatternElements
	 * @param master BasePattern the PatternElements are taken from
	 * @param howMany number of PatternElements to be copied
	 * @param full "true" copies the master's empty cells as hidden full cells,
	 * "false" copies the master's full cells as empty cells
	 * */  
	public void adaptToPattern(BasePattern pattern, BasePattern master, 
			int howMany, boolean full) {
		long timestamp = System.currentTimeMillis();
		log.debug("adaptToPattern", "START...");
		ArrayList cells = new ArrayList();
		ArrayList<PatternElement> chosen = new ArrayList<>();
		if (full) {
			cells.addAll(master.getEmptyCells());
		}
		else {
			cells.addAll(master.getFullCells());
		}
		// howMany is clamped to 1..cells.size(). With no source cells it ends at 0 and nothing is
		// copied.
		if (howMany == 0) howMany = 1;
		if (howMany > cells.size()) {
			howMany = cells.size();
		}
		int countLoop = 0;
		double selectedX = 0;
		double selectedY = 0;
		// The attempt limit is cells.size() * howMany. Picking a cell that is already chosen does
		// not count towards it.
		while (chosen.size() < howMany && cells.size() > 0 && countLoop < cells.size() * howMany) {
			int index = 0;
			if (cells.size() > 1) {
				index = random.nextInt(cells.size());
			}
			// The first pick is the seed. Later cells must be within 1 of the seed on both axes,
			// not of any chosen cell. For example, seed (3,5) accepts x 2..4 and y 4..6, which is
			// at most 9 cells.
			if (chosen.size() == 0) {
				PatternElement element = (PatternElement)cells.get(index);
				chosen.add(element);
				selectedX = element.position2.getX();
				selectedY = element.position2.getY();
			}
			else {
				PatternElement element = (PatternElement)cells.get(index);
				if (chosen.contains(element)) {
					continue;
				}
				countLoop++;
				double testX = element.position2.getX();
				double testY = element.position2.getY();
				boolean selectable = true;
				selectable = selectable && (testX + 1 == selectedX 
						|| testX - 1 == selectedX
						|| testX == selectedX);
				selectable = selectable && (testY + 1 == selectedY 
						|| testY - 1 == selectedY
						|| testY == selectedY);
				if (selectable) {
					chosen.add(element);
				}
			}
		}
		log.debug("adaptToPattern", "...adding PatternElements...");
		for (PatternElement e : chosen) {
			PatternElement aCell = this.getPatternFactory().copy(e);
			// Copies taken from the master's empty cells become hidden full cells.
			if (full) {
				aCell.getState().setEnabled(false);
				pattern.fullCells.add(aCell);
			}
			else {
				pattern.emptyCells.add(aCell);
			}
		}
		pattern.updateCounts();
		if (pattern.getTotalCount() > 0) {
			// arrange() runs while the copies sit in the full list. Empty copies are moved there
			// and then moved back.
			if (!full) {
				pattern.moveAllEmptyToFull();
				pattern.controller.rebuild();
				pattern.moveAllFullToEmpty();
			}
			else {
				pattern.controller.rebuild();
			}
		}
		else {
			log.error("adaptToPattern", "0 PatternElements in the pattern?");
		}
		log.debug("adaptToPattern", "...END, time: " + (System.currentTimeMillis() - timestamp));
	}
	
	/**
	 * Split the full cells of a pattern into multiple provider patterns
	 * @param pattern BasePattern that needs to be split
	 * @param groupSize preferred number of cells in each new provider
	 * @param scale not used
	 * @return number of newly generated providers
	 * */
	public int splitPattern(BasePattern pattern, int groupSize, int scale) {
		ArrayList cells = pattern.getFullCells();
		return splitProviders(pattern, cells, groupSize, scale);
	}
	/**
	 * Switches Grower patterns of enabled bodies into Explode,
	 * or all Grower patterns when no body is enabled and there are no blockers
	 * */
	public void switchEatersToIdle() {
		ArrayList<BasePattern> tmpAllBodies = new ArrayList<>();
		tmpAllBodies.addAll(allCreatures);
		int eaterCount = 0;
		for (BasePattern aBody : tmpAllBodies) {
			if (aBody.enabled) {
				eaterCount++;											
				if (aBody.state instanceof GrowBehavior) {
					aBody.state = new ExplodeBehavior(aBody);
				}
			}
		}
		if (eaterCount == 0 && blockers.size() == 0) {
			for (BasePattern aBody : tmpAllBodies) {
				if (aBody.state instanceof GrowBehavior) {
					aBody.state = new ExplodeBehavior(aBody);				
				}
			}			
		}
	}
	
	/**
	 * Switches existing Explode patterns back into Grow
	 * */
	public void resetEatersToWander() {
		ArrayList<BasePattern> tmpAllBodies = new ArrayList<>();
		tmpAllBodies.addAll(allCreatures);
		for (BasePattern aBody : tmpAllBodies) {
			if (aBody.state instanceof ExplodeBehavior) {
				aBody.state = new GrowBehavior(aBody);
			}
		}
	}
	/**
	 * Reports the stored split counts to the progress and clears them
	 * */
	public void flushSplitCounts() {
		for (int i =1; i <= splitCount; i++) {
			if (splitCounts.indexOfKey(i) > -1) {
				gameContext.getContext().getProgress().addSplits(splitCounts.get(i));
			}
		}
		splitCount = 0;
		splitCounts.clear();
	}
	/**
	 * Spawns an eater, splitter or collector pattern
	 * at a random position around the middle of the area
	 * */
	private void spawnRandomCreature(int width, int height) {
        //random spawn starting position
		int startX = width/4 + MathUtil.nextInt(width/2);
		int startY = height/4 + MathUtil.nextInt(height/2);

        int level = 0;
		// A random level is used only when the last spawn level was above 3, was at least the
		// difficulty, and others are waiting. The chosen level is remembered for the next spawn.
		if (spawnLevel > 3 && spawnLevel >= levelDifficulty && waitingCreatures.size() > 0) {
			level = MathUtil.nextInt(levelDifficulty-3) + 3;
        }
        else {
        	level = levelDifficulty;
        }
        spawnLevel = level;
        BasePattern creature;
    	// The eat chance is only rolled when the grow roll fails. An eater therefore takes
    	// precedence over a splitter.
    	if (MathUtil.rollPercent(growChance)) {
    		String tmp = MessageTexts.overgrownMessage();
			gameContext.getContext().getMessage().queueMessage(tmp, 34);
    		creature = obtainEater(level, startX, startY, 0, 0);
    	}
    	else if (MathUtil.rollPercent(eatChance)) {
    		String tmp = MessageTexts.greenFieldMessage();
			gameContext.getContext().getMessage().queueMessage(tmp, 33);
    		creature = obtainSplitter(level, startX, startY, 0, 0);
    	}
    	else {
    		creature = obtainCollector(level, startX, startY, 0, 0);
    	}
    	allCreatures.add(creature);
    	waitingCreatures.add(creature);
	}

	/**
	 * Spawns a grower holding a few cells adapted from a random waiting pattern
	 * */
	private void spawnChild(int width, int height) {
        // Random.nextInt needs a positive bound, so width and height must be at least 2. For width
        // 800, startX is 200..599.
        int startX = width/4 + random.nextInt(width/2);
		int startY = height/4 + random.nextInt(height/2);
		if (waitingCreatures.size() > 0) {
			int index = random.nextInt(waitingCreatures.size());
			BasePattern mother = (BasePattern)waitingCreatures.get(index);
			// Only a waiting mother with empty cells and GrowBehavior gets a child. The child is
			// not added to waitingCreatures.
			if (mother.getEmptyCount() > 0) {
				if (mother.state instanceof GrowBehavior) {
					// Cells copied = value + 1. Complexity 0 gives 1, complexity 1 gives 1..2, and
					// 2 or more gives 1..3. A negative complexity gives Random.nextInt a bound of
					// 0 or less.
					int value = LevelProperties.getIntegerProperty(".provider.complexity");
					if (value < 2) {
						if (value == 0) {
							value = random.nextInt(1);
						}
						else {
							value = random.nextInt(value + 1);
						}
					}
					else {
						value = random.nextInt(3);
					}
					BasePattern child = obtainGrower(0, startX, startY, 0, 0);
					adaptToPattern(child, mother, value + 1, true);
					child.controller.setBaseSize(SpriteSizes.bubbleWidth);
					allCreatures.add(child);						
				}
			}
		}
	}
	
	/**
	 * @return CountdownRing from the pool, or new if none available
	 * */
	private BasePattern obtainGrower(int level, double x, double y, double speedX, double speedY) {
		// Pooled bodies are reused from the front and re-placed through respawn. Otherwise a
		// new ring is built with the same arguments.
		BasePattern aBody;
		if (growerPool.size() > 0) {
			aBody = (BasePattern)growerPool.get(0);
			growerPool.remove(0);
			aBody.respawn(level, x, y, speedX, speedY);
		}
		else {
			aBody = new CountdownRing(patternFactory, level, x, y, speedX, speedY);		
		}
		return aBody;
	}

    /**
     * @return BonusRing from the pool, or new if none available
     * */
    public BasePattern obtainProvider(int level, double x, double y, double speedX, double speedY) {
        BasePattern aBody;
        if (providerPool.size() > 0) {
            aBody = (BasePattern)providerPool.get(0);
            providerPool.remove(0);
            aBody.respawn(level, x, y, speedX, speedY);
        }
        else {
            aBody = new BonusRing(patternFactory, level, x, y, speedX, speedY);
        }
        return aBody;
    }
    /**
     * @return ThickRing from the pool, or new if none available
     * */
	public BasePattern obtainSplitter(int level, double x, double y, double speedX, double speedY) {
		BasePattern aBody;
		if (splitterPool.size() > 0) {
	        aBody = (BasePattern)splitterPool.get(0);
	        splitterPool.remove(0);
			aBody.respawn(level, x, y, speedX, speedY);
		}
		else {
			aBody = new ThickRing(patternFactory, level, x, y, speedX, speedY);
		}
		return aBody;
	}
	/**
	 * @return DottedRing from the pool, or new if none available
	 * */
	public BasePattern obtainEater(int level, double x, double y, double speedX, double speedY) {
		BasePattern aBody;
		if (eaterPool.size() > 0) {
	        aBody = (BasePattern)eaterPool.get(0);
	        eaterPool.remove(0);
			aBody.respawn(level, x, y, speedX, speedY);
		}
		else {
			aBody = new DottedRing(patternFactory, level, x, y, speedX, speedY);
		}
		return aBody;
	}
	/**
	 * @return FlatRing from the pool, or new if none available
	 * */
	public BasePattern obtainCollector(int level, double x, double y, double speedX, double speedY) {
		BasePattern aBody;
		if (collectorPool.size() > 0) {
	        aBody = (BasePattern)collectorPool.get(0);
	        collectorPool.remove(0);
			aBody.respawn(level, x, y, speedX, speedY);
		}
		else {
			aBody = new FlatRing(patternFactory, level, x, y, speedX, speedY);
		}
		return aBody;
	}
	/**
	 * Splits the given cells of firstInGroup into provider patterns
	 * */	
	public void splitInto(BasePattern firstInGroup, ArrayList cells, 
			int howMany, int scale) {
		splitProviders(firstInGroup, cells, howMany, scale);
	}
	
	/**
	 * Splits ArrayList of PatternElements from BasePattern into multiple provider patterns
	 * @param firstInGroup pattern for which the PatternElements belong to
	 * @param cells PatternElements collected to be split
	 * @param howMany preferred number of cells in each provider
	 * @param scale not used
	 * @return The actual number of BasePatterns allocated
	 * */
	private int splitProviders(BasePattern firstInGroup, ArrayList cells,
			int howMany, int scale) {
		long timestamp = System.currentTimeMillis();
		log.debug("getSplittedProviders", "START...");
		Random random = new Random();
		ArrayList<BasePattern> providers = new ArrayList<>();
		ArrayList selectedCells = new ArrayList();
		ArrayList grouped = new ArrayList();
		int spawnCount = 0;
		int countLoop = 0;
		// howMany is clamped to 1..cells.size(). With howMany 1, every cell becomes its own
		// provider.
		if (howMany == 0) howMany = 1;
		if (howMany > cells.size()) {
			howMany = cells.size();
		}
		boolean shouldContinue = true;
		// Cells are removed from the passed list as each group is made, so the outer loop ends
		// when it is empty.
		while (cells.size() > 0 && shouldContinue) {
			int index = 0;
			int selectCount = 0;
			double avgX = 0;
			double avgY = 0;
			while (selectedCells.size() < howMany && cells.size() > 0  && selectCount < 50) {
				if (cells.size() > 1) {
					index = random.nextInt(cells.size());
				}
				selectCount++;
					// The picked cell is the group's seed. Neighbours are accepted only within 1
					// of it on both axes, up to howMany.
					selectedCells.add(cells.get(index));
					avgX += ((PatternElement)cells.get(index)).position.x;
					avgY += ((PatternElement)cells.get(index)).position.y;
					if (howMany > 1) { //collectors
						double selectedX = ((PatternElement)cells.get(index)).position2.getX();
						double selectedY = ((PatternElement)cells.get(index)).position2.getY();
						for (Object aCell : cells) {
							if (selectedCells.contains(aCell) || grouped.contains(aCell)) {
								if (selectedCells.size() >= howMany) {
									break;
								}					
								continue;
							}
							double testX = ((PatternElement)aCell).position2.getX();
							double testY = ((PatternElement)aCell).position2.getY();
							boolean selectable = true;
							selectable = selectable && (testX + 1 == selectedX || testX - 1 == selectedX
									|| testX == selectedX);
							selectable = selectable && (testY + 1 == selectedY || testY - 1 == selectedY 
									|| testY == selectedY);
							
									if (selectable) {
										selectedCells.add(aCell);
										avgX += ((PatternElement)aCell).position.x;				
										avgY += ((PatternElement)aCell).position.y;				
									}
							if (selectedCells.size() >= howMany) {
								break;
							}					
						}
						// Grouping for howMany > 1 is done in a single scan, so the inner loop
						// exits after it.
						selectCount = 100; //force exit once the cells are grouped 
						if (selectedCells.size() == 0) {
							shouldContinue = false;
						}
					}
				countLoop++;
			}
			log.debug("getSplittedProviders", "...end of Loop countLoop:" + countLoop 
					+ " ... (" +(System.currentTimeMillis() - timestamp)+")");
			timestamp = System.currentTimeMillis();
			if (selectedCells.size() > 0) {
				log.debug("getSplittedProviders", "...adding PatternElements...");
				// The provider is placed at the mean position of its cells. For example, cells at
				// x 10, 20 and 30 give x 20.
				BasePattern aProvider = obtainProvider(0, avgX/selectedCells.size(), 
						avgY/selectedCells.size(), 0d, 0d);
				for (Object e : selectedCells) {
					PatternElement aCell = getPatternFactory().copy((PatternElement)e);
					aCell.getState().setEnabled(false);
		            aProvider.restoreCell(aCell);
		            // The original cell stays in firstInGroup but is moved to its empty side.
		            firstInGroup.moveCellToEmpty((PatternElement)e);
				}
				// A disabled source keeps no empty cells after splitting.
				if (!firstInGroup.enabled) {
					firstInGroup.getEmptyCells().clear();
				}
				aProvider.setScale(firstInGroup.getScale());
				aProvider.controller.rebuild();
				aProvider.controller.setPatternSize(SpriteSizes.bubbleWidth);
				aProvider.controller.setBaseSize(SpriteSizes.bubbleWidth);
				aProvider.updateCounts();
				aProvider.update();


				providers.add(aProvider);
				grouped.addAll(selectedCells);
				cells.removeAll(selectedCells);
				selectedCells.clear();
			}
		}
		spawnCount = providers.size();
		// Progress, bonus and split tracking only apply when the source body is enabled.
		if (firstInGroup.enabled) {
			gameContext.getContext().getProgress().addSplits(spawnCount);
			// For example, difficulty 3, 4 providers and growthFactor 1.5 give 0.85 + 0.08*2*3/1.5
			// = 1.17.
			double bonus = 0.85 + (0.08 * (levelDifficulty - 1) * (spawnCount - 1)/ growthFactor);
			// splitCount only grows until flushSplitCounts, so append always receives increasing
			// keys. Each entry starts at 0.
			splitCount++;
			splitCounts.append(splitCount, 0);

			for (BasePattern pattern: providers) {
				double multiplier = 0;
				// Provider size gives the multiplier: 3 or fewer cells give 0.05, 4 gives 0.48,
				// 5..9 give n*0.15 (6 gives 0.9), and 10 or more give n*0.2.
				if (pattern.fullCount <= 3) {
					multiplier = 0.05;
				}
				else if (pattern.fullCount < 5) {
					multiplier = pattern.fullCount * 0.12;
				}
				else if (pattern.fullCount > 4 && pattern.fullCount < 10) {
					multiplier = pattern.fullCount * 0.15;
				}
				else if (pattern.fullCount > 9) {
					multiplier = pattern.fullCount * 0.2;
				}
				gameContext.getContext().getProgress().updateAccuracy(multiplier + bonus);
				// Each provider is tagged with the key of the split it came from.
				pattern.setMisses(splitCount);
			}
		}
		// New providers join allCreatures but not waitingCreatures.
		allCreatures.addAll(providers);
		log.debug("getSplittedProviders", "...END (" +
			(System.currentTimeMillis() - timestamp)+")");
		return spawnCount;
	}
	
	/**
	 * Reads the level balance values and the creation chances
	 * */
	public void loadConfig() {
		this.maxCreatures = gameContext.getContext().getBalance().getMaxCreatures();
		this.growthFactor = gameContext.getContext().getBalance().getCollectorCreateDelay();
		this.levelDifficulty = gameContext.getContext().getBalance().getDifficulty();
		growChance = LevelProperties.getIntegerProperty(".collector.grow.create.chance");
		eatChance = LevelProperties.getIntegerProperty(".collector.eat.create.chance");
	}
	/**
	 * Main ticker
	 * */
	public void tick() {
		double timeLeft;
		double growth = growthFactor;
		
		int waiting = waitingCreatures.size();
		// Bodies in allCreatures but not in waitingCreatures count as growing.
		int growing = allCreatures.size() - waiting;
		timeLeft = this.gameState.getStats().getEnergy();
		// Once time runs out, one more spawn is allowed if the last spawn happened with time left.
		// That spawn clears hasSpawned.
		if (!gameContext.isFinished() && !gameContext.isWaiting() && (timeLeft > 0 || hasSpawned)) {
			// More than 2 waiting lengthens the spawn delay. With growthFactor 1.5, this gives 3.0
			// at difficulty above 3, or else 3.5.
			if (waiting > 2) {
				if (levelDifficulty > 3) {
					growth *= 2;
				}
				else {
					growth += 2;
				}
			}
			
			//spawn new creature
			if (waiting == 0 || (waiting < maxCreatures && spawnTimer.hasElapsed(growth))) {
				spawnRandomCreature(boundsWidth, boundsHeight - (int) ImageHelper.offsetX);
				spawnTimer.reset();
				// The local count includes the new body, so the spawnChild check below sees it.
				waiting++;
				if (timeLeft > 0) {
					hasSpawned = true;
				}
				else {
					hasSpawned = false;
				}
			}
			else if (waiting >= maxCreatures) {
				// While at the cap, the timer keeps restarting, so the delay counts from when room
				// opens.
				spawnTimer.reset();				
			}
		}
		// This runs even when finished or waiting, whenever there are no growing bodies, something
		// is waiting and there are no blockers.
		if (growing == 0 && waiting > 0 && blockers.size() == 0) {
			spawnChild(boundsWidth, boundsHeight - (int) ImageHelper.offsetX);
		}
		
	}

	/**
	 * @return general factory for the PatternElement bubbles 
	 * */
	public PatternElementPool getPatternFactory() {
		return patternFactory;
	}
	
	/**
	 * Puts all the given patterns back to their pools
	 * */
	public void recycleAll(ArrayList patterns) {
		for (BasePattern pattern : (ArrayList<BasePattern>) patterns) {
			release(pattern);
		}
		log.info("recycle", "number of collectors: " + collectorPool.size());
		log.info("recycle", "number of providers: " + providerPool.size());
	}

	/**
	 * The live map is returned; callers share it with flushSplitCounts.
	 */
	public SparseIntArray getSplitCounts() {
		return splitCounts;
	}

}
