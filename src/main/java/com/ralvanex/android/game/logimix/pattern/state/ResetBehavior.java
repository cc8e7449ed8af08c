/*
 * Pattern state that zeroes the pattern's points, hits and misses when constructed and sets its
 * pointer id to -100; its onEnter and update do nothing.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.world.World;

/**
 * Reset stats.
 */
public class ResetBehavior implements PatternState
{
	private BasePattern pattern;

	public ResetBehavior(BasePattern pattern)
	{
		this.pattern = pattern;
		pattern.setPoints(0);
		pattern.setHits(0);
		pattern.setMisses(0);
		pattern.setPointerId(-100);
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
