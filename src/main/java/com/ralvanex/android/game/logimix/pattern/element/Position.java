/*
 * A mutable pair of doubles used for both pixel and grid coordinates. isAt compares with ==, so
 * lookups match only identical values, and set does the same as setPosition.
 */
package com.ralvanex.android.game.logimix.pattern.element;

public class Position {
	public volatile double x = 0;
	public volatile double y = 0;

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setPosition(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void set(double x, double y) {
		setPosition(x, y);
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public boolean isAt(double x, double y) {
		return this.x == x && this.y == y;
	}

	@Override
	public String toString() {
		return "PlaHolder: (" + x + "/" + y + ")";
	}

}
