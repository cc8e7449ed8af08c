package com.ralvanex.android.game.logimix.model;

/**
 * Velocity and acceleration per axis. Fields are volatile for cross-thread reads, but two-field
 * setters can be seen half done.
 */
public class Velocity {

	public volatile double vx = 0.0;
	public volatile double vy = 0.0;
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

	public void setVx(final double newX){
		vx = newX;
	}

	public void setVelocity(final double newX, final double newY){
		vx = newX;
		vy = newY;
	}

	public double getAy(){
		return ay;
	}

	public void setVy(final double newY){
		vy = newY;
	}

	/**
	 * Replaces the acceleration rather than adding to it.
	 */
	public void setAcceleration(final double toAddX, final double toAddY){
		ax = toAddX;
		ay = toAddY;
	}

	/**
	 * This will swap the velocity and acceleration from the X axis with
	 * those from the Y axis.
	 */
	public void swapAxes(){
		// All four values are copied before any write, so no swapped value overwrites its partner.
		final double tempVx = vx;
		final double tempVy = vy;
		final double tempAy = ay;
		final double tempAx = ax;

		vx = tempVy;
		vy = tempVx;
		ax = tempAy;
		ay = tempAx;
	}

	public void setAx(final double newAx){
		ax = newAx;
	}

	public void setAy(final double newAy){
		ay = newAy;
	}

	public String toString(){
		return "Speed: vx: " + vx + " | vy: " + vy + " Acc: ax:" + ax + " ay: " + ay;
	}
}
