/*
 * Resolves contact between two circular pattern bodies and keeps bodies inside the view rectangle.
 * setBodyA and setBodyB cache each body's position, velocity and radius, and skip bodies that are
 * completing or initiating. collide then calls overlaps, which fills the delta fields, and
 * penetrationDepth, which fills distance. Only after that does resolveOverlap move positions and
 * resolveVelocities exchange speeds. Because these cached fields carry over between calls, both
 * setters must run before collide, while enforceBounds reads the live body instead.
 */
package com.ralvanex.android.game.logimix.pattern;

import com.ralvanex.android.game.logimix.pattern.state.BubblePatternState;
import com.ralvanex.android.game.logimix.pattern.state.ChargeBehavior;
import com.ralvanex.android.game.logimix.pattern.state.CompleteBehavior;
import com.ralvanex.android.game.logimix.pattern.state.InitiatePatternState;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.properties.DimensConfig;

import java.util.Random;

public class CollisionResolver {

	private static Logger logger = new Logger("CollisionManager",
			true);

	private BasePattern bodyA;
	private BasePattern bodyB;

	private double deltaX;
	private double deltaY;

	private double distance;

	private double deltaXSquared;
	private double deltaYSquared;

	private double radiusA;
	private double radiusB;

	private double originalRadiusA;
	private double originalRadiusB;

	private double positionAX;
	private double positionAY;

	private double velocityAX;
	private double velocityAY;

	private double positionBX;
	private double positionBY;

	private double velocityBX;
	private double velocityBY;

	private double boundsMinX = 0;
	private double boundsMinY = 0;

	private double boundsMaxX;
	private double boundsMaxY;

	/**
	 * Set for landscape views; overlaps then rejects on the X gap before computing the Y gap.
	 */
	private boolean horizontalFirst;

	/**
	 * True when the body is not enabled; with the blocked flags it decides which body moves and
	 * which gets a new velocity.
	 */
	private boolean aStatic;
	private boolean bStatic;

	/**
	 * True when body A already touches a view bound at load time, as reported by enforceBounds
	 * without applying a correction.
	 */
	private boolean aBlocked;
	private boolean bBlocked;

	private double radiusSum;

	/**
	 * Divisor for bound corrections, so each enforceBounds call undoes only that fraction of an
	 * overshoot.
	 */
	private double stepSize = 25;
	private double pushStep = 50;
	private double minStep = 5;

	private Random random;
	private int forceLevel = 1;
	private double damping;

	private boolean aCollidable = false;

	private boolean bCollidable = false;

	/**
	 * The step sizes follow one setting: a configured smoothing of 15 gives pushStep 30 and
	 * minStep 2.
	 */
	public CollisionResolver(int viewWidth, int viewHeight,
			double damping) {
		super();
		this.random = new Random();
		this.setBounds(viewWidth, viewHeight);
		this.damping = damping;
		this.stepSize = (int) DimensConfig.screenCollisionSmoothing;
		this.pushStep = this.stepSize * 2;
		this.minStep = this.stepSize / 7.5;
	}

	private double absValue(double v) {
		return v < 0 ? -v : v;
	}

	/**
	 * Without isPenetrating the push is scaled by damping times (minStep + forceLevel), so the
	 * distance moved per call depends on that factor.
	 */
	private void resolveOverlap(boolean isPenetrating) {
		double depthX, depthY;
		if (this.distance > 0) {
			double penetrationDepth = this.distance - this.radiusSum;
			// Each body takes half the gap: A at (0,0) and B at (30,0), both radius 20, give
			// distance 30, penetration -10 and depthX 5, so A moves to -5 and B to 35, exactly 40
			// apart.
			depthX = penetrationDepth / this.distance * this.deltaX / 2;
			depthY = penetrationDepth / this.distance * this.deltaY / 2;
		} else {
			// Centres coincide: push along a random direction.
			int xs = this.random.nextInt(2) - 1;
			// xs is -1 or 0 and ys its negation; the both-zero case picks one of the two
			// opposite-sign diagonals at random, so the push is always diagonal.
			int ys = xs * -1;

			if (xs == 0 && ys == 0) {
				if (MathUtil.rollPercent(50)) {
					ys = -1;
					xs = 1;
				} else {
					xs = -1;
					ys = 1;
				}
			}

			depthX = this.radiusSum / 2 * xs;
			depthY = this.radiusSum / 2 * ys;
		}

		if (!isPenetrating) {
			depthX *= this.damping * (this.minStep + this.forceLevel);
			depthY *= this.damping * (this.minStep + this.forceLevel);
		}

		// When B is charging or bubbling, or A is movable while B is static and unblocked, A stays
		// and the doubled depth gives B the whole correction below.
		if ((!this.aStatic && this.bStatic && !this.bBlocked)
				|| this.bodyB.state instanceof ChargeBehavior
				|| this.bodyB.state instanceof BubblePatternState) {
			depthX *= 2;
			depthY *= 2;

		} else if (this.distance > 0 || this.originalRadiusB > this.originalRadiusA) {
			// Otherwise A takes its half; with coincident centres A moves only when B was the
			// larger body.
			this.bodyA.position.x = this.positionAX - depthX;
			this.bodyA.position.y = this.positionAY - depthY;
		}

		// When B is movable, A static and unblocked, and B neither charging nor bubbling, A
		// absorbs the correction; otherwise B moves, but only when the centres are distinct.
		if (!this.bStatic && this.aStatic
				&& !(this.bodyB.state instanceof ChargeBehavior)
				&& !(this.bodyB.state instanceof BubblePatternState)
				&& !this.aBlocked) {
			if (this.aStatic || this.bBlocked) {
				this.bodyA.position.x = this.positionAX - depthX;
				this.bodyA.position.y = this.positionAY - depthY;
			}
		} else if (this.distance > 0) {
			this.bodyB.position.x = depthX + this.positionBX;
			this.bodyB.position.y = depthY + this.positionBY;
		}
	}

	// Rotates both velocities onto the collision axis, exchanges them by radius-weighted
	// momentum, rotates back and damps the result.
	private void resolveVelocities() {
		// Radii stand in for masses in the exchange below.
		double rMassA = this.originalRadiusA;
		double rMassB = this.originalRadiusB;
		double angle = Math.atan2(this.deltaY, this.deltaX);
		double c = Math.cos(angle);
		double s = Math.sin(angle);

		double vxPrime0 = this.velocityAX * c + this.velocityAY * s;
		double vxPrime1 = this.velocityBX * c + this.velocityBY * s;
		double vyPrime0 = this.velocityAY * c - this.velocityAX * s;
		double vyPrime1 = this.velocityBY * c - this.velocityBX * s;

		double bigmass = rMassB + rMassA;
		double coeff = bigmass <= 0 ? 1 : bigmass;
		// vPxP0 becomes B's axial speed and vpxP1 A's, reversing their relative speed: equal radii
		// of 10 with A at 4 and B at 0 give vPxP0 = (40 + 40) / 20 = 4 and vpxP1 = 0, so they
		// swap.
		double vPxP0 = rMassA * (vxPrime0 - vxPrime1) + (rMassA * vxPrime0
				+ rMassB * vxPrime1);
		vPxP0 /= coeff;
		double vpxP1 = vPxP0 - vxPrime0 + vxPrime1;

		double velocityAX = vpxP1 * c - vyPrime0 * s;
		double velocityAY = vpxP1 * s + vyPrime0 * c;
		double velocityBX = vPxP0 * c - vyPrime1 * s;
		double velocityBY = vPxP0 * s + vyPrime1 * c;

		velocityAX = velocityAX * .8;
		velocityBX = velocityBX * .8;
		velocityAY = velocityAY * .8;
		velocityBY = velocityBY * .8;

		// A's velocity is written when both bodies are movable, when A is not enabled, or when B
		// is blocked.
		if ((!this.aStatic && !this.bStatic)
				|| this.aStatic
				|| this.bBlocked
				|| (!this.aBlocked && this.bBlocked)) {
			this.bodyA.speed.x = velocityAX;
			this.bodyA.speed.y = velocityAY;
		}

		if ((!this.aStatic && !this.bStatic)
				|| this.bStatic
				|| this.aBlocked
				|| (this.aBlocked && !this.bBlocked)) {
			this.bodyB.speed.x = velocityBX;
			this.bodyB.speed.y = velocityBY;
		}
	}

	public void setDamping(double damping) {
		this.damping = damping;
	}

	/**
	 * The top bound leaves room for score symbols, half the truncated symbol size in landscape and
	 * 0.7 of it in portrait; the bottom bound is the height less the image offset.
	 */
	public void setBounds(int viewWidth, int viewHeight) {
		this.boundsMaxX = viewWidth;
		this.boundsMaxY = viewHeight;
		this.boundsMaxY -= ImageHelper.offsetX;
		if (viewWidth > viewHeight) {
			this.boundsMinY = (int) DimensConfig.scoreSymbolSize * .5d;
			this.horizontalFirst = true;
		} else {
			this.horizontalFirst = false;
			this.boundsMinY = (int) DimensConfig.scoreSymbolSize * .7d;
		}
	}

	/**
	 * A completing or initiating body is not cached and clears aCollidable, which makes collide
	 * return false.
	 */
	public void setBodyA(BasePattern bodyA) {

		this.aCollidable = !(bodyA.state instanceof CompleteBehavior || bodyA.state instanceof InitiatePatternState);

		if (this.aCollidable) {
			this.bodyA = bodyA;
			this.radiusA = bodyA.controller.patternSize;

			this.positionAX = bodyA.position.x;
			this.positionAY = bodyA.position.y;
			this.originalRadiusA = bodyA.controller.patternSize;

			this.velocityAX = bodyA.speed.x;
			this.velocityAY = bodyA.speed.y;

			this.aStatic = !this.bodyA.enabled;
			// bodyA must be assigned first, because enforceBounds with 1 reads this.bodyA; apply
			// false leaves the body untouched.
			this.aBlocked = this.enforceBounds(1, false);
		}
	}

	public boolean overlaps() {
		// Bodies with a radius of 5 or less never collide.
		if (!(this.radiusA > 5 && this.radiusB > 5)) {
			return false;
		}
		this.radiusSum = this.radiusA + this.radiusB;

		// region COLLISION QUICK CHECK ( X Y )
		if (this.horizontalFirst) {
			this.deltaX = this.positionAX - this.positionBX;
			if (!(this.absValue(this.deltaX) < this.radiusSum)) {
				return false;
			}

			this.deltaY = this.positionAY - this.positionBY;
			if (this.absValue(this.deltaY) > this.radiusSum) {
				return false;
			}
		} else {
			this.deltaY = this.positionAY - this.positionBY;
			if (!(this.absValue(this.deltaY) < this.radiusSum)) {
				return false;
			}

			this.deltaX = this.positionAX - this.positionBX;
			if (this.absValue(this.deltaX) > this.radiusSum) {
				return false;
			}
		}
		// endregion

		double rSumPow2 = this.radiusSum * this.radiusSum;
		this.deltaXSquared = this.deltaX * this.deltaX;
		this.deltaYSquared = this.deltaY * this.deltaY;

		// Each axis is compared alone against the squared radius sum; collide then decides using
		// the true distance from penetrationDepth.
		return (rSumPow2 > this.deltaXSquared && rSumPow2 > this.deltaYSquared);
	}

	// Reports whether the body touches a view bound; with apply set it is also pushed back inside.
	public boolean enforceBounds(int forceFor, boolean apply) {
		// forceFor 1 selects body A and any other value selects body B.
		BasePattern body = forceFor == 1 ? this.bodyA : this.bodyB;

		if (body == null || body.state instanceof CompleteBehavior) {
			return false;
		}

		boolean fixedCollision = false;

		double x = body.position.x;
		double y = body.position.y;

		double accX = body.speed.ax;
		double accY = body.speed.ay;

		double speedX = body.speed.x;
		double speedY = body.speed.y;
		double radius = body.controller.patternSize;

		// Bottom wins over top and right over left, so at most one vertical and one horizontal
		// correction happen per call.
		if (this.boundsMaxY <= y + radius) {

			// stopped is read before any reversal, so a body at rest is given pushStep toward the
			// inside.
			final boolean stopped = (speedY == 0.0f);
			if (apply) {
				if (speedY > 0) {
					speedY = -1 * speedY;
					body.speed.setY(speedY);
				}

				// Only a stepSize fraction of the overshoot is undone: bound 800, y 790, radius 20
				// and stepSize 15 move y by -10/15, about -0.67.
				double yDiff = (this.boundsMaxY - (y + radius)) / this.stepSize;

				if (stopped) {
					speedY = -1 * this.pushStep;
					body.speed.setY(speedY);
				}

				y += yDiff;
				if (accY > 0) {
					body.speed.setAccY(0);
				}
				body.position.y = y;
			}
			fixedCollision = true;
		} else if (y - radius <= this.boundsMinY) {
			
			final boolean stopped = (speedY == 0.0f);

			if (apply) {
				if (speedY < 0) {
					speedY = -1 * speedY;
					body.speed.setY(speedY);
				}

				double yDiff = (this.boundsMinY - (y - radius)) / this.stepSize;

				if (stopped) {
					speedY = this.pushStep;
					body.speed.setY(speedY);
				}

				y += yDiff;

				if (accY < 0) {
					body.speed.setAccY(0);
				}
				body.position.y = y;
			}
			fixedCollision = true;
		}

		if (this.boundsMaxX <= x + radius) {

			final boolean stopped = (speedX == 0.0f);

			if (apply) {
				if (speedX > 0) {
					speedX = -1 * speedX;
					body.speed.setX(speedX);
				}
				double xDiff = (this.boundsMaxX - (x + radius)) / this.stepSize;
				if (stopped) {
					speedX = -1f * this.pushStep;
					body.speed.setX(speedX);
				}

				x += xDiff;

				if (accX > 0) {
					body.speed.setAccX(0);
				}

				body.position.x = x;
			}
			fixedCollision = true;
		} else if (x - radius <= this.boundsMinX) {

			final boolean stopped = (speedX == 0.0f);

			if (apply) {
				if (speedX < 0) {
					speedX = -1 * speedX;
					body.speed.setX(speedX);
				}

				double xDiff = (this.boundsMinX - (x - radius)) / this.stepSize;
				if (stopped) {
					speedX = this.pushStep;
					body.speed.setX(speedX);
				}

				x += xDiff;

				if (accX < 0) {
					body.speed.setAccX(0);
				}

				body.position.x = x;
			}
			fixedCollision = true;
		}

		return fixedCollision;
	}

	/**
	 * Returns true for any pair overlapping by true distance, whether or not resolve is set.
	 */
	public boolean collide(boolean resolve) {
		if (this.bodyA == this.bodyB || !this.aCollidable || !this.bCollidable) {
			return false;
		}

		if (this.overlaps()) {
			double depth = this.penetrationDepth();

			// A positive depth means the per-axis test passed but the centres lie farther apart
			// than the radius sum.
			if (!(depth <= 0)) {
				return false;
			} else if (resolve) {

				// Overlaps deeper than 1 get only the scaled positional push; shallower ones get
				// the half split plus a velocity exchange.
				if (depth < -1) {
					this.resolveOverlap(false);
				} else {
					this.resolveOverlap(true);
					this.resolveVelocities();
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Also stores distance for resolveOverlap, so it must follow overlaps and precede
	 * resolveOverlap.
	 */
	public double penetrationDepth() {
		this.distance = Math.sqrt(this.deltaXSquared + this.deltaYSquared);
		return this.distance - this.radiusSum;
	}

	public void setBodyB(BasePattern bodyB) {
		this.bCollidable = !(bodyB.state instanceof CompleteBehavior || bodyB.state instanceof InitiatePatternState);
		if (this.bCollidable) {
			this.bodyB = bodyB;
			this.radiusB = bodyB.controller.patternSize;

			this.positionBX = bodyB.position.x;
			this.positionBY = bodyB.position.y;

			this.originalRadiusB = bodyB.controller.patternSize;
			this.velocityBX = bodyB.speed.x;
			this.velocityBY = bodyB.speed.y;

			this.bStatic = !this.bodyB.enabled;

			// B is never marked blocked, while A's flag comes from enforceBounds.
			this.bBlocked = false;
		}
	}

}
