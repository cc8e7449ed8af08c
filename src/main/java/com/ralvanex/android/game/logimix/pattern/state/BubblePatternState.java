/*
 * Plays a timed bubble effect on a pattern, then hands it to ChargeBehavior. The constructor
 * refreshes counts, takes the controller's pattern size as the limit and lays the pattern out.
 * Update then raises a progress value by 100 per second of interval until it reaches that limit.
 * Every 0.3 seconds it also bursts particles and drops an EnergyLostIcon at a random point near
 * the pattern, which goes straight to the world's labels.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyLostIcon;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;
import java.util.Random;

public class BubblePatternState implements PatternState {

	private BasePattern board;
	private ArrayList bubbles = new ArrayList();
	private CooldownTimer timer = new CooldownTimer();
	/**
	 * Because progress starts at 1, a limit of 1 or less sends the first update straight to
	 * ChargeBehavior.
	 */
	private double spawnProgress = 1;
	private int spawnLimit = 0;
	private Random random = new Random();
	
	public BubblePatternState(BasePattern board) {
		this.board = board;
		board.updateCounts();
		spawnLimit = (int) this.board.controller.getPatternSize();
		this.board.layoutPattern();
	}
	
	@Override
	public void onEnter() {
		this.board.setListener(new ChargeBehavior(this.board));
	}

	@Override
	public void update(double interval, World world) {
	
		if( spawnProgress < spawnLimit ) {
			spawnProgress += (100 * interval);
		}
		else {		
			this.board.setListener(new ChargeBehavior(this.board));	
			return;
		}
		
		if( timer.hasElapsed(0.3) ) {
			world.getParticleSystem().burstOnImpact(this.board);
				
			// the spread around the pattern grows with the progress
			int qty = (int) spawnProgress + 50;
			double x = board.position.x + (random.nextInt(qty) - (qty/2));
			double y = board.position.y + (random.nextInt(qty) - (qty/2)) + 60;
			
			EnergyLostIcon element = new EnergyLostIcon( 1, x, y);
			bubbles.add(element);
		}
		
		if( bubbles.size() > 0 ) {
			// Icons are handed to the world's labels and the local list is emptied.
			world.addLabels(bubbles);
			bubbles.clear();
		}
			
	}

}
