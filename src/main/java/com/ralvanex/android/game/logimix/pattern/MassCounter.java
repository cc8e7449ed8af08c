/*
 * Computes an inverse-square pull between this body and another, and turns a force into
 * acceleration using this body's mass, which starts at 1 and can be set.
 */
package com.ralvanex.android.game.logimix.pattern;

public class MassCounter {
	
	private double density = .01;
	private double mass = 1f;
	/**
	 * Fixed at 6.674 × 10^-4; every pull scales linearly with it.
	 */
	private final double gravitationalConstant = 6.674 * Math.pow(10, -4);

	/**
	 * Pull is mass times other mass times G over distance squared. A zero distance gives Infinity
	 * or NaN under double arithmetic.
	 */
	public double gravitationalPull(double otherBodyMass, double distance){
		
		// Masses 1 and 2 at distance 10 give 2 × 6.674e-4 / 100 ≈ 1.33e-5.
		return (this.mass * otherBodyMass) * this.gravitationalConstant /(distance*distance);
	}
	/**
	 * For example, a force of 3 on mass 2 gives 1.5.
	 */
	public double forceToAcceleration(double force){
		// Zero mass yields 0 instead of dividing by zero.
		return (this.mass != 0) ? (force / this.mass) : 0.0;
	}

	public void setMass(double mass){
		this.mass = mass;
	}
	@Override
	public String toString() {
		
		return "Body: mass: "+ this.mass + " | Dencity : " + this.density;
	}
}
