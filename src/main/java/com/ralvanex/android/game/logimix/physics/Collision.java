/*
 * Circle-overlap tests and a random velocity kick for the physics step. Each collides overload
 * treats both objects as circles, using the particle size, sprite radius or pattern size. It
 * rejects far pairs with a per-axis check, then measures how much of the smaller circle lies
 * inside the larger one and compares that percentage with the caller's threshold. scatter does not
 * use the tests; it only adds a random offset to a body's speed.
 */
package com.ralvanex.android.game.logimix.physics;

import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.model.Body;
import com.ralvanex.android.game.logimix.sprite.base.ActorSprite;
import com.ralvanex.android.game.logimix.particles.Particle;
import com.ralvanex.android.game.logimix.pattern.BasePattern;

import java.util.Random;

public class Collision {
    static private double offset = -DimensConfig.earthGravityYForce - 1;

    /**
     * Returns true when the particle and sprite circles overlap by at least the given percentage
     * of the smaller diameter. A pair whose padded centre distance is not below the radius sum
     * returns false, even for a percentage of 0. If both radii are 0 the first axis test already
     * fails.
     */
    static public boolean collides(final Particle p, final ActorSprite s,
                                   final int percentage) {
        boolean returnValue = false;

        double aRadius = p.size;
        double bRadius = s.radius;
        double aX = p.position.x, aY = p.position.y, bX = s.position.x, bY = s.position.y;
        final double distance = aRadius + bRadius;
        aX -= bX; // dx
        aY -= bY; // dy

        // Per-axis rejection before the square root: a horizontal or vertical gap larger than the
        // radius sum rules out any overlap.
        if ((MathUtil.abs(aX) < distance)) {
            if (MathUtil.abs(aY) > distance) {
                returnValue = false;
            } else {
                // The 0.1 padding makes circles that just touch count as apart, so the real gap
                // must be below the radius sum minus 0.1.
                double centerDistance = Math.hypot(aX, aY) + 0.1;

                if (centerDistance < distance) {
                    int collision;

                    // aRadius becomes the smaller radius
                    if (aRadius > bRadius) {
                        double t = aRadius;
                        aRadius = bRadius;
                        bRadius = t;
                    }

                    // overlap of the smaller circle in percent
                    if (centerDistance + aRadius <= bRadius) {
                        // The smaller circle lies wholly inside the larger one. This branch also
                        // catches a smaller radius of 0, because the distance is then below the
                        // larger radius, so the division below never has a zero divisor.
                        collision = 100;
                    } else {
                        // Example: radii 10 and 20 at a padded distance 25 give (20 - 25 + 10) /
                        // 20 * 100 = 25. The distance is below the radius sum here, so the value is
                        // positive; the cast truncates it.
                        collision = (int) ((bRadius - centerDistance + aRadius)
                                / (aRadius * 2) * 100.0d);
                    }

                    // Squaring both sides compares magnitudes, so a negative percentage acts like
                    // its absolute value. With the overlap of 25 from the example above, a
                    // percentage of 20 passes and 30 fails.
                    returnValue = collision * collision >= percentage
                            * percentage;
                }
            }
        } else {
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Same test as the sprite overload, with both radii taken from particle sizes and the same 0.1
     * padding.
     */
    static public boolean collides(final Particle a, final Particle b,
                                   final int percentage) {
        boolean returnValue = false;

        double aRadius = a.size;
        double bRadius = b.size;
        double aX = a.position.x, aY = a.position.y, bX = b.position.x, bY = b.position.y;
        final double distance = aRadius + bRadius;
        aX -= bX; // dx
        aY -= bY; // dy

        if ((MathUtil.abs(aX) < distance)) {
            if (MathUtil.abs(aY) > distance) {
                returnValue = false;
            } else {
                double centerDistance = Math.hypot(aX, aY) + 0.1;
                if (centerDistance < distance) {
                    int collision;

                    // aRadius becomes the smaller radius
                    if (aRadius > bRadius) {
                        double t = aRadius;
                        aRadius = bRadius;
                        bRadius = t;
                    }

                    // overlap of the smaller circle in percent
                    if (centerDistance + aRadius <= bRadius) {
                        collision = 100;
                    } else {
                        collision = (int) ((bRadius - centerDistance + aRadius)
                                / (aRadius * 2) * 100.0d);
                    }
                    returnValue = collision * collision >= percentage
                            * percentage;
                }
            }
        } else {
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Same test against a pattern, whose radius is its controller's patternSize. The padding here
     * is 2 instead of 0.1, so a particle of size 5 and a pattern of size 20 must have centres
     * closer than 23 to overlap at all.
     */
    static public boolean collides(final Particle p, final BasePattern p1,
                                   final int percentage) {
        boolean returnValue = false;

        double aRadius = p.size;
        double bRadius = p1.controller.patternSize;
        double aX = p.position.x, aY = p.position.y, bX = p1.position.x, bY = p1.position.y;
        final double distance = aRadius + bRadius;
        aX -= bX; // dx
        aY -= bY; // dy

        if ((MathUtil.abs(aX) < distance)) {
            if (MathUtil.abs(aY) > distance) {
                returnValue = false;
            } else {
                double centerDistance = Math.hypot(aX, aY) + 2;
                if (centerDistance < distance) {
                    int collision;

                    // aRadius becomes the smaller radius
                    if (aRadius > bRadius) {
                        double t = aRadius;
                        aRadius = bRadius;
                        bRadius = t;
                    }

                    // overlap of the smaller circle in percent
                    if (centerDistance + aRadius <= bRadius) {
                        collision = 100;
                    } else {
                        collision = (int) ((bRadius - centerDistance + aRadius)
                                / (aRadius * 2) * 100.0d);
                    }
                    returnValue = collision * collision >= percentage
                            * percentage;
                }
            }
        } else {
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Adds a random whole-number offset to each speed component. offset must be positive, because
     * Random.nextInt throws for a bound of 0 or less. A new Random is created on every call.
     */
    static public void scatter(final Body body, final int offset) {
        Random random = new Random();
        // Integer division centres the range. With offset 10, nextInt gives 0 to 9, and
        // subtracting 5 puts each component in -5 to 4. With an odd offset of 7, nextInt gives 0
        // to 6, and subtracting 3 gives -3 to 3.
        double rnd = random.nextInt(offset) - offset / 2;
        double rnd1 = random.nextInt(offset) - offset / 2;
        double hyp = rnd * rnd + rnd1 * rnd1;
        if (hyp > (offset) * (offset)) {
            rnd = (rnd * 0.7);
            rnd1 = (rnd1 * 0.7);
        }
        body.speed.add(rnd, rnd1);
    }

}
