/*
 * Pattern state for a finished pattern. The constructor gives the pattern an upward speed and
 * acceleration, plays a sound and sets a shrink rate from its current size. Each update shrinks
 * the size by that rate; while the size stays above 10 the pattern moves and is laid out. Once it
 * drops, the pattern awards score from its cells, clears them and queues a message. On a later
 * update, when the pattern reports no cells, it is released to the pattern manager.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.particles.Particle;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.types.CoinElement;
import com.ralvanex.android.game.logimix.pattern.element.types.DiamondElement;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.world.Balance;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;

/**
 * Used when pattern is complete.
 * 
 *
 */
public class CompleteBehavior implements PatternState
{
	private BasePattern pattern;
	
	private ArrayList pendingElements = new ArrayList();
	private Logger log = new Logger("LC_Complete", true);
	private double scrollRate;
	
	private String message = "";
	/**
	 * effectId is 16 unless awardScore finds a diamond, which sets it to 19.
	 */
	private int effectId = 16;
	
	CompleteBehavior(BasePattern source)
	{
		pattern = source;
		
		pattern.speed.setY(-100.0f);
		pattern.speed.setAccY(-100.0f);
		// The shrink rate per second is four times the size at entry: a size of 50 gives 200, so
		// the size reaches 10 after 0.2 seconds.
		scrollRate = pattern.controller.getPatternSize() * 4.0f;
		
		SoundManager.playSound(R.raw.pattern_completed);
	}
	
	/**
	 * Starts from the ring-complete bonus; if points reach it, points are added, so 50 points
	 * against a bonus of 40 give 90. With no points the ring bonus is dropped. The energy gained
	 * is the ring bonus plus the merge score for each hit.
	 */
	private void awardScore(World g)
	{
		int bubblePoints = 0;
		int coinPoints   = 0;
		int treasureCount = 0;
		
		Balance balance = g.getContext().getBalance();
		
		int collectorBubble = balance.getCollectorElementMerge();
		int collectorBubbles = balance.getXpCollectorComplete();
		int collectorRing   = balance.getCollectorComplete();
		
		int points = pattern.getPoints();
		int hits = pattern.getHits();
		
		if ( points > 0)
		{
			if ( points >= collectorRing )
			{
				collectorRing += points;
			}
			
			log.info("generateScore", "count elements: " + pattern.fullCount);
		}
		else
		{
			collectorRing = 0;
		}
		
		// For example, a ring value of 90 plus 3 hits at a merge value of 5 gives 105.
		int total = collectorRing + (collectorBubble * hits);
		ArrayList list = pattern.getFullCells();
		// Each full cell is counted for treasure or coin rain by its type.
		for (Object obj:list)
		{
			// check for diamonds
			Particle source = (Particle) obj;
			if (source instanceof DiamondElement)
			{
				treasureCount++;
			}
			else
			if (source instanceof CoinElement)
			{
				coinPoints++;
			}
			
			// Every full cell adds the xp amount, whether it is a diamond, a coin or anything
			// else.
			bubblePoints+=collectorBubbles;
		}
		
		if (bubblePoints > 0)
		{
			g.getEntityPool().addXp(bubblePoints, pattern.position.getX(), pattern.position.getY());
		}
		
		if (total > 0)
		{
			g.getEntityPool().addEnergyGain(total, pattern.position.getX(), pattern.position.getY());
		}
		
		// treaPoints includes coins, so the message shows diamonds plus coins, but the message is
		// only built when at least one diamond was found.
		int treaPoints = treasureCount + coinPoints;
		if (treasureCount > 0)
		{
			// treasure rain
			g.getEntityPool().addDiamond(treasureCount, pattern.position.getX(),pattern.position.getY());
			effectId = 19;
			message = MessageTexts.treasureMessage(treaPoints);
		}
		
		if (coinPoints > 0)
		{
			// coin rain
			g.getEntityPool().addCoin(coinPoints, pattern.position.getX() - 60f, pattern.position.getY() - 60f);
		}
	}

	@Override
	public void onEnter() 
	{
		
	}
	
	@Override
	public void update(double dt, World g) 
	{
		
		// near screen end?
		if (pattern.controller.addSize(-scrollRate * dt) > 10.0f)
		{
            // move up
			pattern.updatePhysics(dt);
	    	pattern.layoutPattern();
		}
		else
		if (pattern.getTotalCount() > 0)
		{
			// Score is awarded before clearAll because it reads the full cells, points and hits.
			awardScore(g);
			
			// reset and wait
			pattern.clearAll();
			pattern.updateCounts();
			
			if (pendingElements.size() > 0)
			{
				g.addLabels(pendingElements);
				pendingElements.clear();
			}
			
			// The message is queued with whatever awardScore left in message and effectId.
			g.getContext().getMessage().queueMessage(message, effectId);
		}
		else
		{
			// remove elm.
			g.getPatternManager().release(pattern);
		}
		
	}
}
