/*
 * Sets up a newly created pattern from Balance chances on its first update and then hands it on.
 * An enabled pattern may have its scale flipped, gets a rotation time as difficulty, is filled,
 * inverted or only cleared of empty cells, and is scrambled. It then gets a start message and goes
 * to SplitPatternState or ChargeBehavior. A disabled CountdownRing goes to BubblePatternState; any
 * other disabled pattern either rotates via RotatePatternState or goes to ChargeBehavior.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.rings.CountdownRing;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.world.Balance;
import com.ralvanex.android.game.logimix.world.World;

public class InitiatePatternState implements PatternState {
	
	private Logger logger = new Logger("Pattern:LC_Initiate", true);
	private BasePattern board;
	
	
	public InitiatePatternState(BasePattern board) {
		this.board = board;
		this.board.updateCounts();
		this.board.updateCellPositions();
	}
	
		
	@Override
	public void onEnter() {
		this.board.setListener(new ChargeBehavior(this.board));
	}



	@Override
	public void update(double interval, World world) {

		Balance balance = world.getContext().getBalance();

		
		if( board.enabled ) {
			if( MathUtil.rollPercent(balance.getCollectorChangeRotationChance()) ) {
				// A scale of -1 makes RotatePatternState turn the other way.
				board.setScale(-1f);
			}
			
			board.setDifficulty(balance.getCollectorRotationTime());
			
			int fillChance = balance.getCollectorFillChance();
			if( MathUtil.rollPercent( fillChance ) ) {
				if (MathUtil.rollPercent( balance.getFillComplexityChance() )) {
					this.board.pulseFrom(this.board);
				}
				else {
					this.board.pulseTo(this.board);
				}
				// The same fill chance that won the roll is passed on as the fill amount.
				this.board.moveEmptyToFull(fillChance);
				this.board.clearEmpty();				
			}
			else if( MathUtil.rollPercent(balance.getCollectorInvertChance()) ) {								
				this.board.invert();
				this.board.clearEmpty();
			}
			else {
				this.board.clearEmpty();
			}
			
			this.board.scrambleCells( balance.getTreasureProportion() );
			
			world.getContext().getMessage().queueMessage(MessageTexts.startMessage(), 1);
		}
		else {
			board.setDifficulty(balance.getProviderExpirationTime());
		}
		
		if( board.enabled ) {
			// With size 1, RotatePatternState and SplitPatternState later pick ChargeBehavior
			// rather than GrowBehavior unless the size grows past 5.
			this.board.controller.setPatternSize(1d);
			this.board.layoutPattern();
			if( MathUtil.rollPercent(balance.getCollectorSplitCreateChance()) ) {
				this.board.setListener(new SplitPatternState(this.board, world));						}
			else {
				this.board.setListener(new ChargeBehavior(this.board));
			}
		}
		else if( this.board instanceof CountdownRing ) {
			this.board.controller.setPatternSize(1d);
			this.board.setListener( new BubblePatternState(this.board) );
		}
		else {
			
			if( MathUtil.rollPercent(balance.getProviderRotateCreateChance()) ) {
				world.getContext().getMessage().queueMessage(MessageTexts.splitWarningMessage(), 32);
				this.board.controller.setPatternSize(1d);		
			}

			int chance = balance.getProviderRotationChance();
			// Rotation needs more than one cell in total. The pattern earns one point and, if a
			// second roll succeeds, reverses its scale before an automatic rotation.
			if( this.board.getTotalCount() > 1 && MathUtil.rollPercent(chance) ) {
				this.board.addPoints(1);
				if( MathUtil.rollPercent( balance.getProviderChangeRotationChance() ) ) {
					board.setScale(board.getScale() * -1f);
				}
				this.board.setListener( new RotatePatternState(world, this.board, false) );

			}
			else {
				this.board.setListener( new ChargeBehavior(this.board) );			
			}
		}

	}

}
