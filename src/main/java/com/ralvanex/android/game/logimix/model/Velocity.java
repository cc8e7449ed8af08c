package com.ralvanex.android.game.logimix.model;

/**
 * Velocity and acceleration per axis. Fields are volatile for cross-thread reads, but two-field
 * setters can be seen half done.
 */
public class Velocity {

	public volatile double x = 0.0;
	public volatile double y = 0.0;
	public volatile double ax = 0.0;
	public volatile double ay = 0.0;

	/**
	 * Creates a new Velocity object
	 */
	public Velocity(){
	}

	public double getAx(){
		return ax;
	}

	public void setX(final double newX){
		x = newX;
	}

	public void setVelocity(final double newX, final double newY){
		x = newX;
		y = newY;
	}

	public void set(final double newX, final double newY){
		setVelocity(newX, newY);
	}

	public double getX(){
		return x;
	}

	public double getY(){
		return y;
	}

	/**
	 * Adds to the velocity, e.g. a random kick.
	 */
	public void add(final double dX, final double dY){
		x += dX;
		y += dY;
	}

	public double getAy(){
		return ay;
	}

	public void setY(final double newY){
		y = newY;
	}

	/**
	 * Replaces the acceleration rather than adding to it.
	 */
	public void setAcceleration(final double newAx, final double newAy){
		ax = newAx;
		ay = newAy;
	}

	/**
	 * This will swap the velocity and acceleration from the X axis with
	 * those from the Y axis.
	 */
	public void swapAxes(){
		// All four values are copied before any write, so no swapped value overwrites its partner.
		final double tempVx = x;
		final double tempVy = y;
		final double tempAy = ay;
		final double tempAx = ax;

		x = tempVy;
		y = tempVx;
		ax = tempAy;
		ay = tempAx;
	}

	public void setAccX(final double newAx){
		ax = newAx;
	}

	public void setAccY(final double newAy){
		ay = newAy;
	}

	public String toString(){
		return "Speed: vx: " + x + " | vy: " + y + " Acc: ax:" + ax + " ay: " + ay;
	}
}
