/*
 * Animates a 90-degree turn of a pattern's cell offsets around its centre. The constructors set a
 * one-off energy cost and a speed of 360 degrees per second for manual turns or 180 for automatic
 * ones. They also set the direction from the pattern's scale and pick a message. Each update
 * charges the cost once and advances by speed times interval, clamped to land exactly on the end.
 * It then queues the message and picks GrowBehavior or ChargeBehavior by pattern size. onEnter
 * instead finishes the turn at once and goes to GrowBehavior.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.world.Balance;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;

public class RotatePatternState implements PatternState {
	
	private volatile int step = 0;
	private int totalSteps = 90;
	private volatile int speed = 360;
	private String message = "";
	private int messageCode = 0;
	private ArrayList cells = new ArrayList();
	private BasePattern board;
	private double pendingRotation = 0d;
	
	private RotatePatternState( BasePattern board ) {		
		this.board = board;
		this.board.resetProgress();
		cells = this.board.getAllCells();
	}
		
	public RotatePatternState(World world, BasePattern target, boolean manuallyRotated) {		
		this(target);
		Balance b = world.getContext().getBalance();
		
		if( manuallyRotated ) {

			if( target.enabled ) {				
				this.pendingRotation = b.getCollectorRotate();
			}
			else {
				this.pendingRotation = b.getProviderRotate();
			}		
			this.speed = 360;
		}
		else {
			if( target.enabled ) {
				this.pendingRotation = b.getCollectorAutoRotate();
			}
			else {
				this.pendingRotation = b.getProviderAutoRotate();
				int misses = target.getMisses();
				if( misses != 0 ) {
					// When misses is already a key of the split counts, that entry is set to 1.
					if( world.getPatternManager().getSplitCounts().indexOfKey(misses) > -1 ) {
						world.getPatternManager().getSplitCounts().put(misses, 1);					
					}
				}
			}
			this.speed = 180;			
		}
				

		// a flipped scale rotates the other way
		if( target.getScale() != 1f ) {
			// Setting messageCode here skips the tutorial messages below.
			this.messageCode = 5;
			this.message = MessageTexts.clockwiseMessage();
			this.totalSteps *= -1;
			this.speed *= -1;
		}

		if( this.messageCode == 0 ) {		
			//few messages for the player to read
			if( manuallyRotated ) {
				
				// Enabled patterns get the learned message with code 6, and disabled ones with
				// more than one full cell get the tutorial with code 8. Otherwise the message
				// stays empty with code 0.
				if( target.enabled ) {
					messageCode = 6;
					message = MessageTexts.rotateLearnedMessage();
				}
				else if( target.fullCount > 1 ) {				
					messageCode = 8;
					message = MessageTexts.rotateTutorialMessage();
				}
				
			}
		}
	}

	
	// rotates every cell offset around the pattern centre by the given angle in degrees
	private void rotateCells( double angle ) {
		for(PatternElement cell : (ArrayList<PatternElement>) cells) {			
		    double currentX = cell.offset.x;
		    double currentY = cell.offset.y;
		    
		    if( currentX != 0 || currentY != 0 ) {
			
			    double radius = Math.hypot(currentX, currentY);
			    // Example: offset (1, 0) turned by 5 degrees has radius 1 and theta 0, giving
			    // about (0.996, 0.087).
			    double theta = Math.toDegrees( Math.atan2( currentY, currentX ) );
			    
			    double xCoor = Math.cos(Math.toRadians(theta + angle));
			    double yCoor = Math.sin(Math.toRadians(theta + angle));
	
			    double x;
			    double y;
			    
			    // On the final step offsets are only rounded to one decimal, which removes drift
			    // left by the trigonometry.
			    if( step == totalSteps ) {
				    x = MathUtil.roundTo(currentX, 1);
				    y = MathUtil.roundTo(currentY, 1);
			    }
			    else {
				    x = radius * xCoor;
				    y = radius * yCoor;
			    }
			

			    cell.offset.set(x, y);			    
		    }
		    else {
		    	cell.offset.set(currentX, currentY);
		    }
		}		
	}
	
	@Override
	public void onEnter() {
		if( this.board != null ) {
			int remaining = this.totalSteps - this.step;
			this.step = this.totalSteps - 1;
			// The first call, one step short of the end, applies the whole remaining angle; the
			// second, at the end, only rounds the offsets.
			this.rotateCells( remaining );
			this.step = this.totalSteps;
			this.rotateCells( remaining );
			this.board.setListener( new GrowBehavior( this.board ) );
		}
	}


	@Override
	public void update(double interval, World world) {
		// Truncated to whole degrees: speed 360 over 0.016 s gives 5.76, so 5; a very short
		// interval gives 0 and no turn.
		int diff = (int)(this.speed * interval);

		
		if( this.pendingRotation != 0 ) {
			world.getEntityPool().addEnergyLost(pendingRotation, this.board.position.x, this.board.position.y + 60d);
			this.pendingRotation = 0;
		}
		
		// The clamp makes the last move land exactly on totalSteps: step 88 plus 5 becomes a move
		// of 2.
		if( totalSteps > 0 && (this.step + diff) > this.totalSteps ) {
			diff = this.totalSteps - this.step;
		}
		if( totalSteps < 0 && (this.step + diff) < this.totalSteps) {
			diff = this.totalSteps - this.step;
		}
		
		this.board.updatePhysics(interval);
		this.board.updateCellPositions();			
		this.rotateCells( diff );
		this.board.layoutPattern();

		// The update after the end is reached clamps diff to 0, so it only rounds the offsets
		// before finishing.
		if( this.step == this.totalSteps ) {
			world.getContext().getMessage().queueMessage(message, messageCode);
			if( this.board.controller.patternSize > 5 ) {
				this.board.setListener( new GrowBehavior(this.board) );
			}
			else {
				this.board.setListener( new ChargeBehavior(this.board) );
			}
		}
		else {
			this.step += diff;					
		}

	}

}
