/*
 * Holds a point with volatile x and y, extra offsets, a saved previous position and a target.
 * isFarFrom compares the target stored by setTarget against a new point, using a threshold fixed
 * for each instance. swapState exchanges the axes of the position, the previous position and the
 * extra values.
 */
package com.ralvanex.android.game.logimix.model;

import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.physics.MathUtil;

public class Coordinates {

	public volatile double x = 0.0;
	public volatile double y = 0.0;
	private double prevX = 0.0;
	private double prevY = 0.0;
	private double targetX = 0.0;
	private double targetY = 0.0;
	/**
	 * Read from DimensConfig once, when this instance is created.
	 */
	private double threshold = DimensConfig.touchCircleStrokeWidth;
	public volatile double extraX = 0.0;
	public volatile double extraY = 0.0;
	
	public Coordinates(){
	}
	
	public double getX(){
		return x;
	}
	
	public void setExtraX(final double newX){
		extraX = newX;
	}
	
	public void setPosition(final double newX, final double newY){
		x = newX;
		y = newY;
	}

	public void set(final double newX, final double newY){
		setPosition(newX, newY);
	}
	
	public double getY(){
		return y;
	}
	
	public void setExtraY(final double newY){
		extraY = newY;
	}
	
	public boolean isFarFrom(final double xTarget, final double yTarget){
		// A match after truncation returns false at once, so target (10.7, 5.0) against (10.2,
		// 5.9) is not far.
		if((int) targetX == (int) xTarget && (int) targetY == (int) yTarget){
			return false;
		}
		
		// Each axis is tested on its own, so either one exceeding the threshold is enough.
		if(MathUtil.distance(targetX, xTarget) > threshold){
			return true;
		}
		
		if(MathUtil.distance(targetY, yTarget) > threshold){
			return true;
		}
		
		return false;
	}
	
	public void savePrevious(){
		prevX = x;
		prevY = y;
	}
	
	public void setTarget(final double xCoord, final double yCoord){
		targetX = xCoord;
		targetY = yCoord;
	}	
	
	/**
	 * The target and the threshold are not swapped.
	 */
	public void swapState(){
		// swap the values from coordinates, prev coordinates and extra values
		final double tX = x;
		x = y;
		y = tX;
		
		final double tPrevX = prevX;
		prevX = prevY;
		prevY = tPrevX;
		
		final double tExtraX = extraX;
		extraX = extraY;
		extraY = tExtraX;
	}
	
	public String toString(){
		return "Coordinates: (" + x + "/" + y + ")"; 
	}
}
