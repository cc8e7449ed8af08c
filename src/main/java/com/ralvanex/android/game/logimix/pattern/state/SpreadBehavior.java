/*
 * Pattern state that splits new elements off a pattern. The constructor chooses the energy per
 * element, the split multiplier and the bonus, then spawns the neighbours of a random cell. The
 * first update charges energy for the spawned elements and hands them to the pattern manager. If
 * spawning gave up, the pattern then expands for up to 25 updates while its controller radius is
 * under 3.5. Otherwise, or once that ends, it returns to GrowBehavior.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.pattern.element.PatternElementPool;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;
import java.util.Random;

public class SpreadBehavior implements PatternState
{
	private BasePattern pattern;
	
	private PatternElementPool elementPool;
	private ArrayList candidates, spawned = new ArrayList();
	
	private int retries = 0, candidateCount;
	private boolean exhausted = false;
	private int steps = 0;
	
	private int minGroup = 3;

	// get valeu from props
	private int collectorEnergy = ScoreProperties.getIntegerProperty("score.energy.pattern.collector.element.lc.split");
	private int providerEnergy  = ScoreProperties.getIntegerProperty("score.energy.pattern.provider.element.lc.split");
	private int energyPerElement = 0;
	private Random random = new Random();
	
	private int multiplier = 1;
    private int bonus      = 0;
    
	
	public SpreadBehavior(BasePattern pattern, World g)
	{
		this.pattern = pattern;
		
		// Enabled patterns pay the collector split energy per element; the others pay the provider
		// split energy.
		if (pattern.enabled)
		{
		   energyPerElement  = collectorEnergy;
		}
		else
		{
		   energyPerElement  = providerEnergy;	
		}
		
		candidateCount = pattern.getAllCells().size();
		spawned.clear();
		
		// A pattern that is not enabled first moves all its empty cells to full; more than 2 full
		// cells then doubles the multiplier.
		if (!pattern.enabled)
		{
			// copy to full
			pattern.moveAllEmptyToFull();
			// check if bonus should apply
			if (pattern.fullCount > 2)
			{
				multiplier = 2;
			}
			else
			{
				multiplier = 1;
			}
		}
		else
		{
			// apply complexity and expiration factor
			multiplier = g.getContext().getBalance().getProviderComplexity();
			bonus      = g.getContext().getBalance().getProviderExpirationTime();
		}
		
		elementPool = pattern.getBoard();
		candidates =  pattern.getAllCells();
		
		spawnCandidates();
	}
	
	/**
	 * Picks a random candidate and collects its spawned neighbours. A total below minGroup (3)
	 * retries, recursing up to candidateCount + 1 times before setting exhausted; results from
	 * failed attempts stay in spawned. With no candidates nothing spawns and exhausted stays
	 * false.
	 */
	private void spawnCandidates()
	{
		if (candidateCount > 0)
		{
	        int choice = 0;
			
			if (candidateCount > 1)
			{
				choice = random.nextInt(candidateCount);
			}
			
			// With minGroup at 3, a first try of 2 followed by a retry of 1 reaches 3 and
			// succeeds.
			spawned.addAll( elementPool.spawnNeighborsLimited(pattern, (PatternElement) candidates.get(choice), 1, true, true) );
			
			if (spawned.size() != 0 && (spawned.size() >= minGroup) )
			{
				// ok
				retries = 0;
			}
			else
			{
				// retry if possible
				if (retries <= candidateCount)
				{
					retries++;
					spawnCandidates();
				}
				else
				{
					retries = 0;
					exhausted = true;
				} 
			}
		}
	}

	@Override
	public void onEnter() 
	{
	}
	
	@Override
	public void update(double dt, World g) 
	{	
		if (spawned.size() > 0)
		{
			// For example, 4 spawned elements at 3 energy each lose 12 energy.
			g.getEntityPool().addEnergyLost(spawned.size()*energyPerElement, pattern.position.getX(), pattern.position.getY());
			g.getPatternManager().splitInto(pattern,spawned, multiplier, bonus);
			// Clearing spawned makes the split happen only once.
			spawned.clear();
		}
		
		if (exhausted && steps < 25 && pattern.controller.radius < 3.5f)
		{
			// After expand, a nonzero base size replaces the pattern size; a result above 300
			// reverts to the size before expand.
			double oldProgress = pattern.controller.getPatternSize();
			pattern.controller.expand(dt);
			
			if (pattern.controller.getBaseSize() != 0.0f)
			{
				pattern.controller.setPatternSize(pattern.controller.getBaseSize());
			}
			
			if (pattern.controller.getPatternSize() > 300)
			{
				pattern.controller.setPatternSize(oldProgress);
			}
			
			steps++;
			pattern.updatePhysics(dt);
	    	pattern.layoutPattern();
		}
		else
		{
		    // Returns to GrowBehavior when spawning succeeded, after 25 expanding steps, or once
		    // the radius reaches 3.5.
		    pattern.setListener(new GrowBehavior(pattern));
		}

	}
	
	

}
