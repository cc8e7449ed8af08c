package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.world.World;

/**
 * Reset stats.
 */
public class ResetBehavior implements PatternState
{
	private BasePattern element;

	/**
	 * All resetting happens here; status is set to -100 and update does nothing, so the pattern
	 * stays unchanged until another state replaces this one.
	 */
	public ResetBehavior(BasePattern pattern)
	{
		element = pattern;
		element.setPoints(0);
		element.setHits(0);
		element.setMisses(0);
		element.setPointerId(-100);
	}

	@Override
	public void onEnter() 
	{
	}
	
	@Override
	public void update(double dt, World g) 
	{

	}

}
