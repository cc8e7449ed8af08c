/*
 * Merges a source pattern into a target, given element a of the target and element b of the
 * source. The constructor does the work: it shifts the source's full cells onto the target,
 * resolves overlaps, turns removed overlapping cells into small provider patterns and works out
 * the energy change. The first update then adds those providers to the world, pays out the energy
 * and removes the source from the world's lists. It then gives the target CollectPatternState if
 * it is a ThickRing, CompleteBehavior if it is enabled with no empty cells, or GrowBehavior
 * otherwise.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.PatternManager;
import com.ralvanex.android.game.logimix.pattern.element.ConflictResolver;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.rings.ThickRing;
import com.ralvanex.android.game.logimix.sprite.base.ScaleFactors;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.world.Balance;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;

public class MergePatternState implements PatternState {
	
	private Logger logger = new Logger("LC_Merge", true);
	private ArrayList mergedBoards = new ArrayList();
	private int messageCode = 0;
	private String message = "";
	private double pendingEnergyLoss = 0;
	private double pendingEnergyGain = 0;
	private BasePattern target;
	private BasePattern source;
	
	public MergePatternState( World world, BasePattern target, BasePattern source, PatternElement a, PatternElement b) {
		
		System.currentTimeMillis();
		Balance balance = world.getContext().getBalance();
		double elementMergeScore = balance.getCollectorElementMerge();
		// Energy per collision, scaled by the horizontal screen scale factor.
		double boostMargin = balance.getMergeCollision() * ScaleFactors.scaleX;
		this.target = target;
		this.source = source;
		
		double delta_x = 0d;
		double delta_y = 0d;
						
		double ax = a.offset.getX();
		double ay = a.offset.getY();
		
		double bx = b.offset.getX();
		double by = b.offset.getY();
		
		// move the source cells so that element b lands on element a
		delta_x = (0d - bx) + ax; 
		// Example: a at (1, 0) and b at (-1, 0) give a shift of (2, 0), which puts b on (1, 0).
		delta_y = (0d - by) + ay;
		double step = target.controller.step;
		for(PatternElement e : (ArrayList<PatternElement>) source.getFullCells() ) {
			e.offset.setX( e.offset.getX() + delta_x );
			e.offset.setY( e.offset.getY() + delta_y );
			e.placeAt(target.position.getX(), target.position.getY(), step);
			target.restoreCell(e);

		}
		
		source.getFullCells().clear();
		target.speed.set(0D, 0D);
		
		this.target.updateCellPositions();
				
		// Resolving conflicts fills the target's removed list that is read next; clearRemoved
		// below empties it once the providers are built.
		ConflictResolver.resolveConflicts(this.target, true);
	
		
		
		PatternManager manager = world.getPatternManager();
		ArrayList<PatternElement> collisions = this.target.getRemovedCells();
		world.getParticleSystem().addBodies(collisions);

		int position = 0;
		double collisionScore = 0d;
		// every overlapping cell spawns up to two new providers
		for(PatternElement collision : collisions) {
			// A provider is obtained on each of the two passes but is only kept in mergedBoards
			// when removeMatchingEmpty yields a cell. That cell is marked non-empty and restored
			// into the provider at bubble size.
			for(int i=1; i<=2; i++) {
				BasePattern provider = manager.obtainProvider(0,
							collision.position.x, 
							collision.position.y, 
							0d, 
							0d);			
				ArrayList found = this.target.removeMatchingEmpty(collision);
				PatternElement e = found.size() > 0 ? (PatternElement) found.get(0) : null;
				if( e!= null ) {
					e.getState().setEmpty(false);
					provider.restoreCell(e);
					provider.controller.reset();
					provider.controller.setPatternSize(SpriteSizes.bubbleWidth);
					provider.controller.setBaseSize(SpriteSizes.bubbleWidth);
					provider.updateCounts();
					provider.update();
					mergedBoards.add(provider);
				}				
			}
			position++;
			collisionScore += boostMargin;
		}
		
		// Example: 3 source cells at merge score 2 plus two collisions at margin 5 give 6 + 10 =
		// 16.
		double totalScore = (source.fullCount * elementMergeScore) + collisionScore;
		if( collisionScore != 0d ) {
			messageCode = 13;
			// Without collisions the message stays empty with code 0, and that is what update
			// queues.
			message = MessageTexts.collisionMessage(boostMargin + (2 * elementMergeScore), totalScore);
		}
		
		this.target.clearRemoved();
		
		
		// The sign decides whether update shows a loss or a gain; zero shows neither.
		if( totalScore < 0 ) {
			pendingEnergyLoss = totalScore;
		}
		else if( totalScore > 0 ) {
			pendingEnergyGain = totalScore;
		}

		
		target.addPoints(source.getPoints());
		
		
		target.updateCounts();
		
		SoundManager.playSound( R.raw.underwaterbubble3);
		
	}
	
	@Override
	public void onEnter() {
		
	}

	@Override
	public void update(double interval, World world) {
		if( this.mergedBoards.size() > 0 ) {
			world.addRestingPatterns(mergedBoards);
		}
			
		if( this.source != null ) {
			// At most one of these is non-zero, because the constructor sets only one.
			if( this.pendingEnergyLoss != 0 ) {
				world.getEntityPool().addEnergyLost(pendingEnergyLoss, source.position.x, source.position.y);
				this.pendingEnergyLoss = 0;
			}
			else if (this.pendingEnergyGain != 0 ) {
				world.getEntityPool().addEnergyGain(pendingEnergyGain, source.position.x, source.position.y);
				this.pendingEnergyGain = 0;
			}
			
			// The merged source is taken out of the world's waiting and spawn lists.
			world.getWaitingPatterns().remove(source);
			world.getRestingPatterns().remove(source);
			world.getContext().getProgress().addElementMoves(1);
			world.getContext().getMessage().queueMessage(message, messageCode);				
		}
		
		if( this.target instanceof ThickRing) {
			this.target.setListener(new CollectPatternState(this.target));
		}
		else {
			this.target.updateCounts();
			if( this.target.isEnabled() && this.target.emptyCount == 0 ) {					
				this.target.setListener(new CompleteBehavior(this.target));
			}
			else {
				this.target.setListener(new GrowBehavior(this.target));
			}
		}
	}

}
