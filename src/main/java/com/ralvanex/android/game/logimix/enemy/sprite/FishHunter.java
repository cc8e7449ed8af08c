/*
 * An enemy that swims inside a band spanning the screen height and 2.5 radii past each side,
 * swapping animation frames and randomly turning or pausing on each axis. steerAndAnimate does
 * nothing until turnTimer reaches 3 units, then steps a seven-frame swim loop and flips or parks
 * each speed component, saving the negated value so a later call resumes in the opposite
 * direction. setState switches to the skellet frames and resets the turn and animation timers.
 * prepareDraw shrinks the sprite while it accelerates sideways, then builds displayBitmap from
 * frameBitmap, mirrored when moving right. moveTo re-rolls speed, resets scale and starts
 * FloatBehavior, and deactivate returns to IdleBehavior.
 */
package com.ralvanex.android.game.logimix.enemy.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.enemy.behavior.DropBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.FloatBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.IdleBehavior;

import java.util.Random;

public class FishHunter extends Entity {

	/**
	 * Shared by the swim and skellet loops; it is set to -1 on wrap so the next increment lands on
	 * 0.
	 */
	private int frameIndex = 0;
	private int frameResId;

	private CooldownTimer animTimer = new CooldownTimer();
	private CooldownTimer skeletonTimer = new CooldownTimer();
	private CooldownTimer turnTimer = new CooldownTimer();
	private CooldownTimer fadeTimer = new CooldownTimer();
	private Random random = new Random();

	public double savedSpeedX = 0;
	/**
	 * Holds the negated vertical speed while that axis is parked at zero. steerAndAnimate restores
	 * it once it finds speed.y at 0.
	 */
	private double savedSpeedY = 0;
	private double savedAccelX = 0;
	private double savedAccelY = 0;

	private Bitmap displayBitmap;
	private Bitmap frameBitmap;

	private float scaleX = 1;
	private float scaleY = 1;
	private boolean flipped = false;
	private boolean bitmapDirty = false;

	private double drawOffsetX;
	private double drawOffsetY;

	public FishHunter(int h, int w) {
		super();
		double r = SpriteSizes.fishHunterRadius;
		this.frameResId = R.drawable.beast_fish_hunter_move_0;
		this.displayBitmap = ImageHelper.getFishFrame(this.frameResId);
		this.frameBitmap = ImageHelper.getFishFrame(this.frameResId);
		this.setRadius(r);
		drawOffsetX = r;
		drawOffsetY = r;
		// Base of 1.3 S plus 0 to 0.4 S minus one: S=100 gives 130 to 169. (int)(0.4 S) must be
		// positive, or nextInt throws.
		speed.x = random.nextInt((int) (DimensConfig.beastFishSwimSpeedX * 0.4)) + (DimensConfig.beastFishSwimSpeedX * 1.3);
		// With S=10, nextInt(10) adds 0 to 9 to the integer half 5, giving 5 to 14.
		speed.y = random.nextInt((int) DimensConfig.beastFishSwimSpeedY) + ((int) DimensConfig.beastFishSwimSpeedY / 2);
		resize(h, w);
		// Starts idle, so draw shows nothing until a behaviour such as the FloatBehavior set in
		// moveTo replaces it.
		setBehaviour(new IdleBehavior(this));
	}

	/**
	 * While facing right, the mirrored copy is built once and reused until flipped is cleared by
	 * a new frame in setState or steerAndAnimate, by moveTo or by a left-facing pass. Facing left at full
	 * scale shares the base bitmap itself.
	 */
	private void applyFacing(Bitmap base) {
		if (speed.x < 0) {
			// A shrunk left-facing frame is rebuilt on every call, since only the mirrored branch
			// caches through flipped.
			if (this.scaleX < 1) {
				Matrix matrix = new Matrix();
				matrix.setScale(this.scaleX, this.scaleY);
				this.displayBitmap = Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), matrix, false);
			} else {
				this.displayBitmap = base;
			}
			this.flipped = false;
			return;
		}
		if (!this.flipped) {
			this.flipped = true;
			Matrix matrix = new Matrix();
			// A negative x scale mirrors the left-facing art so it faces right.
			matrix.setScale(this.scaleX * -1F, this.scaleY);
			this.displayBitmap = Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), matrix, false);
		}
	}

	@Override
	public void resize(int h, int w) {
		setTop(0.0);
		// The bottom limit sits half of ImageHelper.offsetY above the height.
		setBottom(h - ImageHelper.offsetY / 2.0);
		// Horizontal limits reach 2.5 radii past both screen edges.
		setLeft(0.0 - radius * 2.5);
		setRight(w + radius * 2.5);
	}

	@Override
	public void draw(Canvas c) {
		if (displayBitmap == null || behaviour instanceof IdleBehavior) {
			return;
		}
		c.drawBitmap(displayBitmap, (float) (position.x - drawOffsetX), (float) (position.y - drawOffsetY), null);
	}

	@Override
	public void setState(int state) {
		int previousResId = frameResId;
		// The argument is ignored. Every 0.1 units the index advances, and it may still hold a
		// swim value: from index 3 it becomes 4, hits the else branch, shows skellet_2 and wraps
		// to -1.
		if (skeletonTimer.hasElapsed(0.1)) {
			frameIndex++;
			if (frameIndex == 0) {
				frameResId = R.drawable.beast_fish_hunter_skellet_0;
			} else if (frameIndex == 1) {
				frameResId = R.drawable.beast_fish_hunter_skellet_1;
			} else if (frameIndex == 2) {
				frameResId = R.drawable.beast_fish_hunter_skellet_2;
			} else {
				frameResId = R.drawable.beast_fish_hunter_skellet_2;
				frameIndex = -1;
			}
		}
		
		// A new frame clears flipped, so applyFacing mirrors the new image instead of keeping the
		// old copy.
		if (previousResId != frameResId) {
			this.frameBitmap = ImageHelper.getFishFrame(this.frameResId);
			this.flipped = false;
		}

		// Resetting turnTimer makes steerAndAnimate() return early again until 3 more units have passed.
		this.turnTimer.reset();
		this.animTimer.reset();
	}

	@Override
	public void moveTo(int h, int w) {
		double r = SpriteSizes.fishHunterRadius;
		this.displayBitmap = ImageHelper.getFishFrame(frameResId);
		this.frameBitmap = ImageHelper.getFishFrame(frameResId);
		this.setRadius(r);
		resize(h, w);
		speed.x = random.nextInt((int) (DimensConfig.beastFishSwimSpeedX * 0.4)) + (DimensConfig.beastFishSwimSpeedX * 1.3);
		speed.y = random.nextInt((int) DimensConfig.beastFishSwimSpeedY) + ((int) DimensConfig.beastFishSwimSpeedY / 2);
		speed.ay = 0;
		speed.ax = 0;
		scaleX = 1;
		scaleY = 1;
		flipped = false;
		setBehaviour(new FloatBehavior(this));
	}

	@Override
	public void steerAndAnimate() {
		int previousResId = frameResId; 
		
		if (!turnTimer.hasElapsed(3)) {
			return;
		}
		// Swim frames advance only while moving sideways, once per 2.08 units.
		if ((speed.x != 0) && animTimer.hasElapsed(2.08)) {
			frameIndex++;
			if (frameIndex == 0) {
				frameResId = R.drawable.beast_fish_hunter_move_0;
			} else if (frameIndex == 1) {
				frameResId = R.drawable.beast_fish_hunter_move_1;
			} else if (frameIndex == 2) {
				frameResId = R.drawable.beast_fish_hunter_move_2;
			} else if (frameIndex == 3) {
				frameResId = R.drawable.beast_fish_hunter_move_3;
			} else if (frameIndex == 4) {
				frameResId = R.drawable.beast_fish_hunter_move_4;
			} else if (frameIndex == 5) {
				frameResId = R.drawable.beast_fish_hunter_move_5;
			} else if (frameIndex == 6) {
				frameResId = R.drawable.beast_fish_hunter_move_6;
			} else {
				frameResId = R.drawable.beast_fish_hunter_move_6;
				frameIndex = -1;
			}
		}
		
		if (speed.y == 0) {
			speed.y = savedSpeedY;
			speed.ay = savedAccelY;
		}

		// A third of the time the vertical direction flips. Otherwise a third of the rest, 2 in 9
		// overall, parks it with the negated speed saved.
		if (random.nextInt(3) == 0) {
			speed.y *= -1;
			speed.ay *= -1;
		} else if (random.nextInt(3) == 0) {
			savedSpeedY = speed.y * -1;
			savedAccelY = speed.ay * -1;
			speed.y = 0;
			speed.ay = 0;
		}

		if (speed.x == 0) {
			speed.x = savedSpeedX;
			speed.ax = savedAccelX;
		}

		// Horizontal parking is skipped under DropBehavior, so a dropping fish keeps moving
		// sideways.
		if (random.nextInt(3) == 0) {
			speed.x *= -1;
			// After flipping, the sign of ax is made to match x, so acceleration keeps pushing the
			// new way.
			if ((speed.ax < 0) && (speed.x > 0)) {
				speed.ax *= -1;
			}

			if ((speed.ax > 0) && (speed.x < 0)) {
				speed.ax *= -1;
			}
		} else if (random.nextInt(3) == 0 && !(behaviour instanceof DropBehavior)) {
			savedSpeedX = speed.x * -1;
			savedAccelX = speed.ax * -1;
			speed.x = 0;
			speed.ax = 0;
		}
		
		if (previousResId != frameResId) {
			this.frameBitmap = ImageHelper.getFishFrame(this.frameResId);
			this.bitmapDirty = false;
			this.flipped = false;
		}
	}

	@Override
	public void prepareDraw() {
		// Scale falls by 0.03 per 0.4 units and stops just under 0.5, near 0.49 after 17 steps
		// from 1. Only moveTo restores it.
		if ((speed.ax != 0) && (speed.x != 0) && fadeTimer.hasElapsed(0.4) && 
				scaleX > 0.5) {
			this.scaleX -= 0.03F;
			this.scaleY -= 0.03F;
		}
		
		applyFacing(this.frameBitmap);
	}

	/**
	 * Bounces the fish back from the edges of its area.
	 *
	 * @return whether an edge was touched
	 */
	@Override
	public boolean bounceOffBounds() {
		boolean touched = false;

		// Values are copied first so each check below uses the pre-bounce speed and acceleration.
		// bottom and top bound y from below and above, right and left bound x.
		double x = this.position.x;
		double y = this.position.y;
		double aax = this.speed.ax;
		double aay = this.speed.ay;
		double svx = this.speed.x;
		double svy = this.speed.y;
		double r = this.radius;
		double top = this.top;
		double bottom = this.bottom;
		double left = this.left;
		double right = this.right;

		if (bottom <= y + r) {
			// Moving down gives an acceleration equal to the negated speed, and a stopped fish
			// gets -50, both pushing it back up.
			if (svy > 0) {
				speed.setAccY(-1 * svy);
			}

			double distance = bottom - (y + r);

			if (svy == 0) {
				speed.setAccY(-1 * 50.0);
			}
			// Snaps the edge of the circle onto the bound: y becomes bottom - r, e.g. bottom=500, r=20,
			// y=490 gives 480.
			this.position.y = (y + distance / 1);
			if (aay > 0) {
				speed.setY(0);
			}
			touched = true;
		} else if (y - r <= top) {
			if (svy < 0) {
				speed.setAccY(-1 * svy);
			}

			double distance = top - (y - r);

			if (svy == 0) {
				speed.setAccY(50.0);
			}
			this.position.y = (y + distance / 1);
			if (aay < 0) {
				speed.setY(0);
			}
			touched = true;
		}

		// The horizontal check is independent of the vertical one, so a corner hit adjusts both
		// axes.
		if (right <= x + r) {
			if (svx > 0) {
				speed.setAccX(-1 * svx);
			}

			double distance = right - (x + r);

			if (svx == 0) {
				speed.setAccX(50.0 * -1);
			}
			this.position.x = (x + distance / 1);
			if (aax > 0) {
				speed.setX(0);
			}
			touched = true;
		} else if (x - r <= left) {
			if (svx < 0) {
				speed.setAccX(-1 * svx);
			}

			double distance = left - (x - r);

			if (svx == 0) {
				speed.setAccX(50.0);
			}
			this.position.x = (x + distance / 1);
			if (aax < 0) {
				speed.setX(0);
			}
			touched = true;
		}
		return touched;
	}

	@Override
	public void deactivate() {
		setBehaviour(new IdleBehavior(this));
		active = false;
		// moveTo loads its bitmaps from this id, so a respawn begins on the first swim frame.
		this.frameResId = R.drawable.beast_fish_hunter_move_0;
	}
}
