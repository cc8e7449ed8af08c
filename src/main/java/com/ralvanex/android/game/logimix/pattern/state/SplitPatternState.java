/*
 * Splits a pattern once through the pattern manager and then waits before handing it on. Both
 * constructors reset progress, record the full-cell count and choose the energy cost per split
 * cell by whether the pattern is enabled. The three-argument constructor also emits particles from
 * the pattern. The first update performs the split and charges energy for the cells that left.
 * Later updates move to GrowBehavior when the pattern size is over 5, or otherwise to
 * ChargeBehavior once the 0.5 s timer has elapsed.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.world.Balance;
import com.ralvanex.android.game.logimix.world.World;

public class SplitPatternState implements PatternState {
	
	private Logger logger = new Logger("LC_Split", true);
	private boolean started = false;
	private CooldownTimer timer = new CooldownTimer(true);
	private BasePattern board;
	private int initialCount = 0;
	private int splitGroup;
	private int splitSize = 1;
	private int scorePerSplit = 0;
	private int attempts = 0;
	
	public SplitPatternState(BasePattern board, World world) {
		
		this.board = board;
		this.board.resetProgress();
		this.board.updateCounts();
		this.initialCount = this.board.fullCount; //for score calcs in update(...) 
		Balance balance = world.getContext().getBalance();
		
		if( board.enabled ) {
			this.scorePerSplit = balance.getCollectorElementSplit();
		}
		else {
			this.scorePerSplit = balance.getProviderElementSplit();
		}
	}
	
	public SplitPatternState(BasePattern board, World world, boolean addParticle) {
		
		this.board = board;
		this.board.resetProgress();
		world.getParticleSystem().emitFrom(board);
		this.board.updateCounts();
		this.initialCount = this.board.fullCount; //for score calcs in update(...) 
		Balance balance = world.getContext().getBalance();
		
		if( board.enabled ) {
			this.scorePerSplit = balance.getCollectorElementSplit();
		}
		else {
			this.scorePerSplit = balance.getProviderElementSplit();
		}
	}
	
	private void splitOnce(World world) {
		if( this.board.isEnabled() ) {
			Balance balance = world.getContext().getBalance();
			// Enabled patterns take their split size and group from Balance. Disabled ones split 2
			// cells when more than 2 are full and 1 otherwise, and keep splitGroup at its last
			// value, which starts at 0.
			this.splitSize = balance.getProviderComplexity();
			this.splitGroup = balance.getProviderExpirationTime();
		}
		else {
			if( this.board.fullCount > 2 ) {
				this.splitSize = 2;					
			}
			else {
				this.splitSize = 1;
			}			
		}

		long start = System.currentTimeMillis();
		world.getPatternManager().splitPattern(
			this.board, 
			this.splitSize, 
			this.splitGroup);	
		
			
		this.board.updateCounts();
		// Charges energy for the cells lost since construction: 6 cells down to 4 at a cost of 3
		// per split cell gives 6.
		world.getEntityPool().addEnergyLost( (initialCount - this.board.fullCount) * this.scorePerSplit , board.position.getX(), board.position.getY());

		this.attempts++;
		
		long time = System.currentTimeMillis() - start;
		this.logger.debug("updateState", "Split attempt: " + this.attempts + ", time: " + time );
	}
	
	@Override
	public void onEnter() {
		// Entering this state moves straight to GrowBehavior without splitting.
		this.board.setListener(new GrowBehavior(this.board));
	}

	@Override
	public void update(double interval, World world) {
		if( !this.started ) {
			this.splitOnce(world);
			this.started = true;
		}
		else if(this.board.controller.getPatternSize() > 5 ) {
			this.board.setListener(new GrowBehavior(this.board));
		}
		else {
			if( timer.hasElapsed(.5) ) {
				board.setListener(new ChargeBehavior(this.board));																				
			}				
		}
	}

}
