/*
 * Pattern state that raises a pattern's size from its current value up to the controller's base
 * size and then picks the next state. The constructor reads the target and starting size and lays
 * the pattern out. update raises the size each frame until it reaches the target or maxLevel. It
 * then switches to SplitPatternState for an enabled pattern that has full cells, and to
 * GrowBehavior otherwise. onEnter skips the animation by jumping straight to the target; for an
 * enabled pattern it sets the split state only after update has stored the world.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.world.World;

/**
 * Slowly increase the slider.
 */
public class ChargeBehavior implements PatternState
{
	private BasePattern pattern;
	private CooldownTimer timer = new CooldownTimer();
	private volatile double progress = 1.0f;
	private double target = 0.0f;
	
	private boolean isCollector = false;
	/**
	 * maxLevel caps the size at the collector maximum, truncated, plus one.
	 */
	private int maxLevel = (int) DimensConfig.collectorMaxSize + 1;
	private World game;
	
	private double speedFactor = 1.6;
	
	public ChargeBehavior(BasePattern charging)
	{
		pattern = charging;
		isCollector = pattern.enabled;
		
		if (isCollector)
		{
			target = pattern.controller.getBaseSize();
			SoundManager.playSound(R.raw.pattern_created3);
		}
		else
		{
			target = pattern.controller.getBaseSize();
		}
		
		progress = pattern.controller.getPatternSize();
		pattern.updateCounts();
		pattern.layoutPattern();
		
		// With integer division a maxLevel of 7 gives 3, so targets below 3 charge at 2.0 instead
		// of 1.6.
		if (target < maxLevel/2)
		{
			speedFactor = 2.0f;
		}
	}

	@Override
	public void onEnter() 
	{
		progress = target;
		pattern.controller.setPatternSize(progress);
		
		if (isCollector)
		{
			// enable spawning
			if (game != null)
			{
				pattern.setListener( new SplitPatternState(pattern, game));
			}
		}
		else
		{
		    pattern.setListener(new GrowBehavior(pattern));
		}
	}
	
	@Override
	public void update(double dt, World g) 
	{
		game = g;
		
		if (progress < target && progress < maxLevel)
		{
			pattern.controller.setPatternSize(progress);
			// With target 4, speedFactor 1.6 and dt 0.05 the size rises by 0.32 per frame. The
			// controller is set before this increase, so it shows the previous step's value.
			progress += target * dt * speedFactor;
			pattern.updatePhysics(dt);
	    	pattern.layoutPattern();
	    	
	    	// For enabled patterns, a particle burst fires whenever the timer's hasElapsed(1.0)
	    	// returns true.
	    	if (isCollector &&
	    		timer.hasElapsed(1.0f))
	    	{
	    		g.getParticleSystem().burstOnImpact(pattern);
	    	}
		}
		else
		{
			// Reached once the size meets the target or maxLevel.
			if (isCollector && pattern.fullCount > 0)
			{
				// An overshoot is clamped back to the target, but only when both the size and the
				// target stay below maxLevel.
				if (progress > target && progress < maxLevel && target < maxLevel)
				{
					pattern.controller.setPatternSize(target);
				}
				
				pattern.setListener( new SplitPatternState(pattern, g));
			}
			else
			{
			    pattern.setListener(new GrowBehavior(pattern));
			}
		}

	} 
}
