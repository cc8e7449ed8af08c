/*
 * Pattern state that runs each frame for a pattern and picks its next state. An enabled pattern
 * completes when it has no empty cells, and splits or rotates when solved. A DottedRing pattern
 * may also spread; otherwise the pattern advances. A pattern that is not enabled splits once it is
 * solved and has more than one piece. Piece counts are taken once in the constructor, so update
 * does not see later changes to them.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.rings.DottedRing;
import com.ralvanex.android.game.logimix.world.World;

/**
 * Slowly decrease the slider.
 */
public class GrowBehavior implements PatternState
{
	private BasePattern pattern;
	private CooldownTimer timer = new CooldownTimer(true);
	private int growSpeed  = 0;
	private int growChance = 0;
	private boolean isCollector = false;
	private boolean isPrimary = false;
	
	private int pieceCount = 0;
	private int fullPieceCount = 0;
	
	public GrowBehavior(BasePattern pattern)
	{
		this.pattern = pattern;
		// Only DottedRing patterns read grow speed and chance; the others keep 0 and never spread,
		// because isCollector is false.
		isCollector = pattern instanceof DottedRing;
		
		if (isCollector)
		{
			growSpeed  = LevelProperties.getIntegerProperty(".collector.grow.speed");
			growChance = LevelProperties.getIntegerProperty(".collector.grow.chance");
		}
		
		pattern.updateStats();
		pattern.updateCounts();
		pieceCount = pattern.getTotalCount();
		fullPieceCount = pattern.getFullCount();

		isPrimary = pattern.enabled;
	}

	@Override
	public void onEnter() 
	{
	}
	
	@Override
	public void update(double dt, World g) 
	{
		if (isPrimary == true)
		{
			if (pattern.emptyCount <= 0)
			{	
				pattern.setListener(new CompleteBehavior(pattern));
				return;
			}
			
			// A solved pattern gains one unit of total progress. With full pieces it splits in the
			// mode set by the extra true argument and falls through to physics and layout; without
			// them it rotates and returns first.
			if (pattern.checkSolved())
			{
				pattern.addTotalProgress(1.0f);
				
				if (fullPieceCount > 0)
				{
					pattern.setListener(new SplitPatternState(pattern, g, true));
					
					g.getContext().getMessage().queueMessage(MessageTexts.timeWarningMessage(), 2);
				}
				else
				{
					pattern.setListener(new RotatePatternState(g, pattern, false));
					return;
				}
			}
			else
			if (isCollector &&
				 timer.hasElapsed(growSpeed) && MathUtil.rollPercent(growChance))
			{
				pattern.setListener(new SpreadBehavior(pattern,g));
			}
			else
			if (pieceCount > 1)
			{
				// advance possible only if has extra pieces
				pattern.advance(-1,0.9);
			}
		}
		else
		{
			if (pattern.checkSolved() && pieceCount > 1)
			{
				// Progress is reset before the split state takes over.
				pattern.resetProgress();
				pattern.setListener(new SplitPatternState(pattern,g));
				return;
			}
			else
			if (pieceCount > 1)
			{
				// advance possible only if has extra pieces
				pattern.advance(-0.1,0.1);
			}
		}
		
    	pattern.updatePhysics(dt);
    	pattern.layoutPattern();
		
	}
	
	

}
