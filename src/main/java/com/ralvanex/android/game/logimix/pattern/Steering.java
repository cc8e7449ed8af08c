/*
 * Steering sets pattern body speeds. applyFriction overwrites the vertical speed with a drag
 * derived from a constant force. attract adds an acceleration pulling b1 toward b2 onto b1's
 * current speed.
 */
package com.ralvanex.android.game.logimix.pattern;

import com.ralvanex.android.game.logimix.properties.DimensConfig;

/**
 * Pattern attraction and drag logic
 *
 */
class Steering {
	/**
	 * A constant drag
	 */
	private static final double baseDrag = -1f * (DimensConfig.earthGravityYForce + 1);
	private static final double attractorMass = DimensConfig.spatialGravityMass;
	
	/**
	 * Applies slow down force
	 * */
	public static void applyFriction(BasePattern pattern) {
		double gravity = baseDrag;
		pattern.speed.getY();
		// The drag depends only on the constant, never on the current speed, and it replaces the Y
		// speed instead of adding to it.
		double drag = pattern.counter.forceToAcceleration(gravity) * -1 * 1;
		if (drag > 50 || drag < -1 * 50) {
			drag *= 0.7;
		}
		pattern.speed.setY(drag);
	}
	
	/**
	 * Applies attraction force
	 * */
	public static void attract(BasePattern b1, BasePattern b2) {
		double x2 = b2.position.x;
		double y2 = b2.position.y;

		double x1 = (b1.position.x);
		double y1 = (b1.position.y);
		double dx = x1 - x2;
		double dy = y1 - y2;
		// The distance is truncated and then 2 is added, so it is at least 2 and the divisions
		// below never divide by zero. For example, dx 3 and dy 4 give 7.
		double dist = (int)Math.hypot(dx, dy) + 2;

		double f = b1.counter.gravitationalPull(attractorMass, dist);
		
		double speedX = b1.speed.getX();
		double accelX = b1.counter.forceToAcceleration((dx * f) / dist) * -1 * 1;
		double speedY = b1.speed.getY();
		double accelY = b1.counter.forceToAcceleration((dy * f) / dist) * -1 * 1;
		
		speedX += accelX;
		speedY += accelY;
		
		//Limit forces!
		if (speedX > 60 || speedY > 60 || speedX < -1 * 60 || speedY < -1 * 60) {
			double slower = 0.7;
			b1.speed.set(slower * speedX, slower * speedY);
		}
		else {
			b1.speed.set(speedX, speedY);
		}
	}
	
	
	
}
