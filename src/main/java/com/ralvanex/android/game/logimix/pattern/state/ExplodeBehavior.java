/*
 * Pattern state that scatters a pattern's elements on every update. When its timer reports 2.5
 * seconds, the explosion is settled once. That step charges energy lost for the full cells counted
 * at construction and grants energy for the empty cells of an enabled pattern. It also moves
 * matching pieces from other rings into the particle system, plays a pop and releases the pattern.
 * Until then the pattern keeps updating its physics and layout.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.pattern.element.types.DiamondElement;
import com.ralvanex.android.game.logimix.physics.Collision;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;
import com.ralvanex.android.game.logimix.rings.ProgressRing;
import com.ralvanex.android.game.logimix.rings.SegmentedRing;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;

public class ExplodeBehavior implements PatternState
{
	private BasePattern pattern;
	private boolean exploded = false;
	private CooldownTimer timer = new CooldownTimer(true);
	private int explodeSpeed = (int) DimensConfig.patternExplosionSpeed;

	// get from props
	private int chainCount = 0;
	/**
	 * Energy values come from score properties looked up by key; a value of 0 skips that award.
	 */
	private int explodeScore = ScoreProperties.getIntegerProperty("score.energy.pattern.provider.element.lc.explode"); 
	private int mergeScore = ScoreProperties.getIntegerProperty("score.energy.pattern.collector.element.lc.merge");

	public ExplodeBehavior(BasePattern pattern)
	{
		this.pattern = pattern;
		pattern.updateCounts();
		// chainCount is fixed at construction, so cells that change later do not alter the energy
		// lost.
		chainCount = pattern.fullCount;
	}
	
	/**
	 * Only for ProgressRing targets: for each full diamond cell, takes the pieces of the first
	 * SegmentedRing among waiting patterns and pickups that returns exactly one matching empty piece.
	 */
	private ArrayList collectProviders(World g, BasePattern target)
	{
		ArrayList sources = new ArrayList();
		sources.addAll( g.getWaitingPatterns() );
		sources.addAll( g.getPickups() );

		ArrayList items = new ArrayList();
		
		if (target instanceof ProgressRing)
		{		
			ArrayList full = target.getFullCells();
			for (Object obj:full)
			{
				PatternElement elm = (PatternElement) obj;
				if (elm instanceof DiamondElement)
				{
					// Waiting patterns are searched before pickups. The break stops at the first
					// ring that yields exactly one piece, so each diamond cell adds one piece at
					// most, and two diamonds may draw from the same ring.
					for (Object obj2:sources)
					{
						BasePattern candidate = (BasePattern) obj2;
						if (candidate instanceof SegmentedRing)
						{
							// take the first ring with exactly one matching empty piece
							ArrayList matches = candidate.removeMatchingEmpty(elm);
							if (matches.size() == 1)
							{
								items.addAll(matches);
								break;
							}
						}
					}
				}
			}
		}
		
		return items;
	}
	
	/**
	 * Only for SegmentedRing targets: for each empty cell, takes the pieces of the first
	 * ProgressRing in the resting patterns or pickups that returns exactly one matching full piece.
	 */
	private ArrayList collectCollectors(World g, BasePattern target)
	{
		ArrayList sources = new ArrayList();
		sources.addAll( g.getRestingPatterns() );
		sources.addAll( g.getPickups() );

		ArrayList items = new ArrayList();
		
		if (target instanceof SegmentedRing)
		{		
			ArrayList empty = target.getEmptyCells();
			for (Object obj:empty)
			{
				PatternElement elm = (PatternElement) obj;
				// Every empty cell is searched, whatever its type, unlike the diamond-only filter
				// in collectProviders.
				for (Object obj2:sources)
				{
					BasePattern candidate = (BasePattern) obj2;
					if (candidate instanceof ProgressRing)
					{
						// take the first ring with exactly one matching full piece
						ArrayList matches = candidate.removeFullMatch(elm);
						if (matches.size() == 1)
						{
							items.addAll(matches);
							break;
						}
					}
				}
			}
		}
		
		return items;
	}
	
	@Override
	public void onEnter() 
	{
	}
	
	@Override
	public void update(double dt, World g) 
	{
		
		Collision.scatter(pattern, explodeSpeed);
		
		// exploded makes the settling step run once; after it, update only scatters.
		if (!exploded)
		{
			if (timer.hasElapsed( 2.5f ))
			{
			    exploded = true;
			    
			    if (explodeScore != 0)
			    {
			      // For example, 6 full cells at an explodeScore of 10 lose 60 energy.
			      g.getEntityPool().addEnergyLost(chainCount * explodeScore , pattern.position.getX(), pattern.position.getY());
			    }
			    
			    if (pattern.isEnabled() && mergeScore != 0)
			    {
			    	// The empty count is read at explosion time, unlike chainCount.
			    	g.getEntityPool().addEnergyGain(pattern.getEmptyCount() * mergeScore , pattern.position.getX(), pattern.position.getY());
			    }
			    
				// Pieces taken from other rings become new bodies in the particle system, while
				// this pattern's own full cells go to updateBodies.
				g.getParticleSystem().addBodies( collectProviders(g, pattern) );
				g.getParticleSystem().addBodies( collectCollectors(g, pattern) );
				g.getParticleSystem().updateBodies( pattern.getFullCells() );
				
				SoundManager.playSound(R.raw.sound4_pop);
				// The pattern is released only after the helper methods have read its cells.
				g.getPatternManager().release(pattern);
			}
			else
			{
		    	pattern.updatePhysics(dt);
		    	pattern.layoutPattern();
			}
		}

	}

}
