/*
 * Numeric helpers: absolute values, rounding and random draws from one shared Random or from
 * Math.random.
 */
package com.ralvanex.android.game.logimix.physics;

import java.util.Random;

public class MathUtil {
	
	private static Random random = new Random();
	
	public static double abs(double value) {
		if(value < 0)
			return (value*-1);
		return value;
	}
	
	/**
	 * returns the absolute difference of the two values
	 */
	public static double distance(double value1, double value2) {
		if((value1-value2)>=0)
			return (value1-value2);
		else
			return ((value1-value2)*-1);
	}
	
	public static double roundTo(double value, int decimals) {
		double power = Math.pow(10, decimals);
		
		// Scales, rounds to the nearest long and scales back: roundTo(3.14159, 2) computes
		// Math.round(314.159) = 314, then 3.14.
		return Math.round(value * power) / power;
	}
	
	public static int nextInt(int value) {
		return random.nextInt(value);
	}
	
	public static int nextIntInRange(int minValue, int maxValue) {
		// Both bounds are inclusive: for 3 and 5 the product lies in [0, 3), so the cast yields 3,
		// 4 or 5.
		return (int) (minValue + (Math.random() * (maxValue-minValue+1)));
	}
	
	public static boolean rollPercent(int percent) {
		if(percent >= 100)
			return true;
		
		// Draws 0 to 100, so a percent from 1 to 99 succeeds on percent + 1 of 101 outcomes; 0 or
		// below always fails.
		int nextInt = random.nextInt(100+1);
		if(nextInt <= percent && (percent > 0 && percent <= 100))
			return true;
		else
			return false;
	}
}
