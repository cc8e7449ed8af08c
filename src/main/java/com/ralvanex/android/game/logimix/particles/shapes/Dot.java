/*
 * Spark variant that fades from alpha 100 rather than 200, set both when built and on each
 * activate.
 */
package com.ralvanex.android.game.logimix.particles.shapes;

public class Dot extends Spark {
    public Dot(double x, double y, double size) {
        super(x, y, size);
        this.alpha = 100;
    }
    @Override
    public void reset() {
        super.reset();
    }
    @Override
    public void activate() {
        super.activate();
        this.alpha = 100;
    }
}
