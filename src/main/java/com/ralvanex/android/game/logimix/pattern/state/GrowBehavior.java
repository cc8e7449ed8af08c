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
	private BasePattern element;
	private CooldownTimer timer = new CooldownTimer(true);
	private int growSpeed  = 0;
	private int growChance = 0;
	private boolean isCollector = false;
	private boolean isPrimary = false;
	
	private int pieceCount = 0;
	private int pieceLimit = 0;
	
	/**
	 * Growth speed and chance are read only for DottedRing collectors; other patterns keep 0 and
	 * never take the spread branch.
	 */
	public GrowBehavior(BasePattern pattern)
	{
		element = pattern;
		isCollector = element instanceof DottedRing;
		
		if (isCollector)
		{
			growSpeed  = LevelProperties.getIntegerProperty(".collector.grow.speed");
			growChance = LevelProperties.getIntegerProperty(".collector.grow.chance");
		}
		
		// Stats and counts are refreshed before the total and full counts are read; both are
		// snapshots taken once and not updated later.
		element.updateStats();
		element.updateCounts();
		pieceCount = element.getTotalCount();
		pieceLimit = element.getFullCount();

		isPrimary = element.enabled;
	}

	@Override
	public void onEnter() 
	{
	}
	
	@Override
	public void update(double dt, World g) 
	{
		// Primary patterns check, in order: completion at zero empty cells, solved, a timed random
		// spread for collectors, then shrinking.
		if (isPrimary == true)
		{
			if (element.emptyCount <= 0)
			{	
				element.setListener(new CompleteBehavior(element));
				return;
			}
			
			if (element.checkSolved())
			{
				element.addTotalProgress(1.0f);
				
				if (pieceLimit > 0)
				{
					// Splitting does not return, so physics and clearing below still run this
					// frame; rotating returns at once.
					element.setListener(new SplitPatternState(element, g, true));
					
					g.getContext().getMessage().queueMessage(MessageTexts.timeWarningMessage(), 2);
				}
				else
				{
					element.setListener(new RotatePatternState(g, element, false));
					return;
				}
			}
			else
			if (isCollector &&
				 timer.hasElapsed(growSpeed) && MathUtil.rollPercent(growChance))
			{
				element.setListener(new SpreadBehavior(element,g));
			}
			else
			if (pieceCount > 1)
			{
				// advance possible only if has extra pieces
				element.advance(-1,0.9);
			}
		}
		else
		{
			// Non-primary patterns split only when solved and holding more than one piece.
			if (element.checkSolved() && pieceCount > 1)
			{
				element.resetProgress();
				element.setListener(new SplitPatternState(element,g));
				return;
			}
			else
			if (pieceCount > 1)
			{
				// advance possible only if has extra pieces
				element.advance(-0.1,0.1);
			}
		}
		
    	// Runs every frame unless a branch above returned early.
    	element.updatePhysics(dt);
    	element.layoutPattern();
		
	}
	
	

}
