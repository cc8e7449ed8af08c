package com.ralvanex.android.game.logimix.model;

/**
 * Abstract base for a moving object. It has a position, velocity and
 * acceleration.
 */
public abstract class Body {
	
	public Velocity speed = new Velocity();
	public Coordinates position = new Coordinates();
	private int pointerId;
	private final double worldLimit = 4000.0;
	private final double speedLimit = 2000.0;
	private long timestamp;
	
	/**
	 * Constructs a new moving Body with default values.
	 */
	public Body(){
		
	}
	
	/**
	 * Calculates the next velocity, but cuts off relatively major jumps.
	 * Basically the body speed increases quickly, but not indefinitely.
	 */
	public void accelerate() {
		// Runs only while there is acceleration. It adds one whole acceleration step with no time
		// scaling.
		if((speed.ax != 0) || (speed.ay != 0)) {
			double possibleX = speed.x + speed.ax;
			double possibleY = speed.y + speed.ay;
			// If either axis goes past 4000, both are scaled to 70 percent. This is a single cut,
			// so 6000 becomes 4200 and stays above the bound.
			if(possibleX > 4000.0 || possibleY > 4000.0 || possibleX < -4000.0 || possibleY < -4000.0){
				possibleX *= 0.7;
				possibleY *= 0.7;
			}
			speed.x = possibleX;
			speed.y = possibleY;
		}
	}
	
	/**
	 * Updates position of sprite.
	 */
	public void move(final double passedTime){
		// Moves by velocity times elapsed time. Acceleration is not applied here.
		if(speed.x != 0.0 || speed.y != 0.0){
			// apply changes according to time
			final double newX = position.x + speed.x * passedTime;
			final double newY = position.y + speed.y * passedTime;
			position.x = newX;
			position.y = newY;
		}
	}
	
	public void setPointerId(final int someId){
		pointerId = someId;
	}
	
	public void setTimestamp(final long someValue){
		timestamp = someValue;
	}
	
	public int getPointerId(){
		return pointerId;
	}
	
	public void updatePhysics(final double delta) {
		if(speed.ax != 0.0) {
			// Velocity is updated before position, so the new speed already moves this step. For
			// example, with v 0, a 10 and delta 0.1, v becomes 1 and x moves 0.1.
			speed.x = speed.x + speed.ax * delta;
		}
		if(speed.ay != 0.0) {
			speed.y = speed.y + speed.ay * delta;
		}
		
		if(speed.x != 0.0) {
			position.x = position.x + speed.x * delta;
		}
		if(speed.y != 0.0) {
			position.y = position.y + speed.y * delta;
		}
	}
	
	public long getTimestamp(){
		return timestamp;
	}
}
