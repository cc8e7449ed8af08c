/*
 * Turns Android touch events into pattern pickups, drags and drops in the game world. A press
 * hit-tests the resting patterns and moves the first one hit into the pickups list, tagged with
 * the pointer id. Move events look up each pickup's pointer in the event and drag that pickup.
 * Lifting the pointer runs release, which checks the pickup against the resting patterns and
 * either returns it to them or, on a collision, drops it from both lists. Both lists are the ones
 * the World returns and are changed in place. Cancel and releaseAll put every pickup back with no
 * collision check.
 */
package com.ralvanex.android.game.logimix.world;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import com.ralvanex.android.game.logimix.particles.Particle;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.ContactFinder;
import com.ralvanex.android.game.logimix.pattern.element.types.BlankElement;
import com.ralvanex.android.game.logimix.pattern.state.BubblePatternState;
import com.ralvanex.android.game.logimix.pattern.state.ChargeBehavior;
import com.ralvanex.android.game.logimix.pattern.state.GrowBehavior;
import com.ralvanex.android.game.logimix.pattern.state.RotatePatternState;
import com.ralvanex.android.game.logimix.sprite.base.ActorSprite;
import com.ralvanex.android.game.logimix.behavior.HomingBehavior;
import com.ralvanex.android.game.logimix.physics.Collision;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.properties.DimensConfig;

import java.util.ArrayList;

/**
 * Moves patterns between the resting patterns and the pickups, where a pointer holds
 * them.
 */
public class TouchController {

	/**
	 * Patterns lying in the world that a press can grab, as returned by the World.
	 */
	private ArrayList restingPatterns;

	/**
	 * Patterns currently held, each tagged with the id of the pointer that grabbed it; -1 means no
	 * pointer.
	 */
	private ArrayList pickups;
	
	/**
	 * The World's back sprites, which a press can switch to a homing behavior.
	 */
	private ArrayList sprites;
	
	/**
	 * Radius of the touch probe, also used to build the grab offset in press.
	 */
	private volatile int touchRadius;
	
	/**
	 * A grabbed pattern whose size is above 85% of this keeps the raw finger offset.
	 */
	private volatile int maxSize;
	
	private Logger logger;
	
	private World world;
	
	/**
	 * Sizes are read once and truncated to int, so later changes to DimensConfig do not reach this
	 * instance.
	 */
	public TouchController(World world) {
		super();
		this.logger = new Logger("WorldMotionEvents", true);
		this.world=world;
		this.restingPatterns = world.getRestingPatterns();
		this.pickups = world.getPickups();
		this.sprites = world.getBackSprites();
		touchRadius = (int)DimensConfig.touchCircleSize;
		maxSize = (int) DimensConfig.collectorMaxSize;
	}
	
	/**
	 * Returns every held pattern to the resting patterns, regardless of pointer, with speed zeroed and
	 * the pointer id cleared.
	 */
	private void releaseSelected(int pointer){
		// Pickups are collected here and removed after the loop, because removing from an
		// ArrayList while a foreach iterates over it throws ConcurrentModificationException.
		ArrayList unfinished = new ArrayList();		
		for (BasePattern pickup : (ArrayList<BasePattern>) pickups) {
			pickup.speed.set(0, 0);
			pickup.speed.setAcceleration(0, 0);
			pickup.updateCellPositions();
			pickup.clearCellAnimations();
			pickup.setPointerId(-1);
			if(!pickup.enabled){
				// A disabled pattern is reset to its base size, the same way release resets it
				// after a clean drop.
				pickup.controller.setPatternSize(pickup.controller.getBaseSize());
			}
			unfinished.add(pickup);
			restingPatterns.add(pickup);
		}
		if(unfinished.size()>0){
			pickups.removeAll(unfinished);
		}
	}
	
	/**
	 * Grabs at most one resting pattern per press: the first in list order whose size is above 5
	 * and that collides with a touch probe of touchRadius centred on the point.
	 */
	private void press(int pointerId,double x, double y){
		// The probe is a zero-speed blank element used only for collision tests.
		Particle t = new BlankElement(x, y, 0, 0);
		t.setSize(touchRadius);
		// Sprites under the touch turn homing even when no pattern is grabbed.
		reverseForce(t);
		for (BasePattern pattern : (ArrayList<BasePattern>) restingPatterns) {
			if (pattern.controller.getPatternSize() > 5.0) {
				if (Collision.collides(t, pattern, 40)) {
					// Charge and rotate states re-enter their state and are still picked up below,
					// because neither is a bubble state.
					if (pattern.state instanceof ChargeBehavior || pattern.state instanceof RotatePatternState) {
						pattern.state.onEnter();
					}

					// A bubble pattern only re-enters its state and stays in restingPatterns; it
					// is not picked up.
					if (pattern.state instanceof BubblePatternState) {
						pattern.state.onEnter();
					}else{
						double size = pattern.controller.getPatternSize();
						double xMod = x - pattern.position.getX();
						double yMod = y - pattern.position.getY();
						double mu = Math.hypot(xMod, yMod);
						// The offset is 90% of the touch radius, cut to 70% of that when size
						// reaches it. With radius 100 and size 50, mod is 140 divided by the
						// distance.
						double offset = touchRadius*.90;
						offset = size >= offset ? offset * .70 : offset;
						double mod = (size + offset) / mu;
						// Large patterns keep the raw touch offset.
						if (size > maxSize * 0.85) {
							mod = 1;
						}
						xMod *= mod;
						yMod *= mod;
						// With yMod non-negative, dragPattern subtracts it from the finger y, so
						// the pattern always sits at or above the finger on screen.
						if (yMod < 0) {
							yMod *= -1;
						}
						
						pattern.position.savePrevious();
						pattern.position.setExtraX(xMod);
						pattern.position.setExtraY(yMod);
						pattern.position.setTarget(x, y);
						if(!pattern.enabled){
							pattern.controller.setPatternSize(size);
						}
						pattern.updateCellPositions();
						pattern.setPointerId(pointerId);
						// isRecent in release reads this timestamp; a drop within 200 ms of the
						// press counts as a tap.
						pattern.setTimestamp(System.currentTimeMillis());
						restingPatterns.remove(pattern);
						pickups.add(pattern);
					}
					// Breaking right after restingPatterns.remove also keeps the foreach from
					// continuing over a modified list.
					break;
				}
			}
		}
		
		
	}
	
	/**
	 * Gives every back sprite that collides with the probe a new HomingBehavior built for that
	 * sprite; a sprite that is already homing gets a fresh instance.
	 */
	private void reverseForce(Particle p) {
		for (ActorSprite a : (ArrayList<ActorSprite>) sprites) {
			if (Collision.collides(p, a, 40)) {
				a.setBehavior(new HomingBehavior(a));
			}
		}
	}
	
	/**
	 * Moves only once the point is farther than the touch stroke from where it was pressed. The
	 * offsets keep the grab point under the finger.
	 */
	private void dragPattern(BasePattern pickup, double x,double y){
		if (pickup.position.isFarFrom(x, y)) {
			pickup.position.x=(x-pickup.position.extraX);			
			pickup.position.y=(y-pickup.position.extraY);
			pickup.updateCellPositions();
			if(!pickup.enabled){
				// Only disabled pickups look for contacts while they are dragged.
				ContactFinder finder = new ContactFinder();
				boolean animating = false;
				finder.setGroupB(pickup);
				for (BasePattern p : (ArrayList<BasePattern>) restingPatterns) {
					finder.setGroupA(p);
					// The pickup is removed from every pattern's marks first, so after this move
					// it stays marked only by the patterns it still touches.
					p.getMarked().remove(pickup);
					if(finder.findPair()){
						p.clearCellAnimations();
						if(p.getMarked().size()>0){
							// When other pickups already mark p, their contacts are applied again
							// after the animation clear, so the earlier marks stay shown.
							ContactFinder finder2 = new ContactFinder();
							 finder2.setGroupA(p);
							 for(BasePattern mark : (ArrayList<BasePattern>)p.getMarked()){
								 finder2.setGroupB(mark);
								 if(finder2.findPair()){
									 finder2.applyContacts();
								 }
							 }
							finder.applyContacts();
						}
						p.getMarked().add(pickup);
						finder.applyContacts();
						animating = true;
					}else if(p.getMarked().size()==0){
						p.clearCellAnimations();
					}
				}
				if(!animating){
					pickup.clearCellAnimations();
				}
			}
			// The layout runs only after the pattern has actually moved past the far check.
			pickup.layoutPattern();
		}
	}

	/**
	 * True when fewer than 200 ms have passed since press stored the timestamp; for example, a
	 * press at 1000 and a release at 1150 give 150, which counts as recent.
	 */
	private boolean isRecent(BasePattern pickup){
		return System.currentTimeMillis() - pickup.getTimestamp() < 200;
	}
	
	/**
	 * Handles only pickups whose pointer id matches the lifted pointer. After the first collision, the
	 * later checks are skipped, but marks on the rest of the resting patterns are still cleared.
	 */
	private void release(int pointerId,double x,double y){
		// Lists are changed only after the loop, so iterating pickups and restingPatterns stays
		// valid.
		ArrayList done = new ArrayList();
		ArrayList rejected = new ArrayList();
		ContactFinder finder = new ContactFinder();
		for (BasePattern pickup : (ArrayList<BasePattern>)pickups) {
			if(pickup.getPointerId()==pointerId){
				pickup.speed.set(0, 0);
				pickup.speed.setAcceleration(0, 0);
				pickup.updateCellPositions();
				pickup.clearCellAnimations();
				finder.setGroupB(pickup);
				
				boolean failure = false;
				for (BasePattern p : (ArrayList<BasePattern>) restingPatterns) {
					p.getMarked().remove(pickup);
					if(p.getMarked().size()==0){
						p.clearCellAnimations();
					}
					if (!failure) {
						finder.setGroupA(p);
						// Any collision between this pickup and a resting pattern rejects the
						// drop.
						if (finder.collide(this.world)) {
							rejected.add(pickup);
							failure = true;
						}
					}
				}
				// Every pickup with a matching pointer goes into done, whether it was rejected or
				// not.
				done.add(pickup);
				pickup.setPointerId(-1);
				if (!failure) {
					if(!pickup.enabled){
						pickup.controller.setPatternSize(pickup.controller.getBaseSize());
						pickup.updateCellPositions();
					}
					// A grow-state pickup with more than one element, dropped within 200 ms of its
					// press, counts as a tap: it adds one move and switches to a rotate state.
					if (pickup.state instanceof GrowBehavior) {
						if (pickup.getTotalCount() > 1 && isRecent(pickup)) {
							this.world.getContext().getProgress().addMoves(1);
							pickup.setListener(new RotatePatternState(this.world,
									pickup, true));
						}
					}
				}
			}
		}
		// Done pickups go back to restingPatterns; rejected ones are then removed again, so a
		// rejected pickup ends up in neither list.
		if(done.size()>0){
			pickups.removeAll(done);			
			restingPatterns.addAll(done);
		}
		
		if(rejected.size()>0){
			restingPatterns.removeAll(rejected);
		}
	
	}
	
	/**
	 * Lifting a secondary pointer takes the same path as lifting the last pointer.
	 */
	private void liftPointer(int pointer,double x, double y){
		release(pointer,x,y);
	}
	
	/**
	 * Puts every pickup back through releaseSelected, then clears animations on all resting
	 * patterns, including those that pickups had marked.
	 */
	public void releaseAll(){
		logger.info("releaseAll", "Releasing all selected elements or marked patterns");
		releaseSelected(-1);	
		for(BasePattern p : (ArrayList<BasePattern>)restingPatterns){
			p.clearCellAnimations();
		}		
	}
	
	public void onTouchEvent(MotionEvent event) {
		if(this.world != null){
			// Masking strips the pointer-index bits, so POINTER_DOWN and POINTER_UP events match
			// their cases.
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			int pointerIndex = MotionEventCompat.getActionIndex(event);
			// Pickups store the pointer id rather than the index, because indexes shift as other
			// fingers lift.
			int pointer = MotionEventCompat.getPointerId(event,pointerIndex);
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:			
				// Coordinates are truncated to whole values before use.
				double x = (int) MotionEventCompat.getX(event,pointerIndex);
				double y = (int) MotionEventCompat.getY(event,pointerIndex);
				press(pointer,x,y);
				break;
			case MotionEvent.ACTION_MOVE:
				for (BasePattern pickup : (ArrayList<BasePattern>)pickups) {					
					// findPointerIndex returns -1 when this pickup's pointer is not in the event,
					// and that pickup is skipped.
					int mIndex = event.findPointerIndex(pickup.getPointerId());
					if(mIndex>-1){
						x = (int) MotionEventCompat.getX(event,mIndex);
						y = (int) MotionEventCompat.getY(event,mIndex);						
						dragPattern(pickup,x,y);
					}					
				}
				break;
			case MotionEvent.ACTION_UP:
				x = (int) MotionEventCompat.getX(event,pointerIndex);
				y = (int) MotionEventCompat.getY(event,pointerIndex);
				release (pointer,x,y);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				x = (int) MotionEventCompat.getX(event,pointerIndex);
				y = (int) MotionEventCompat.getY(event,pointerIndex);
				liftPointer(pointer,x, y);
				break;
			case MotionEvent.ACTION_CANCEL:
				// Cancel returns every pickup, not only the one held by this pointer.
				releaseSelected(pointer);
				break;
			}
		}
	}
	
}
