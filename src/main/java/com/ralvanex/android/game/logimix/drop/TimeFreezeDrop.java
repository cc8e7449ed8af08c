/*
 * Time-freeze drop, state 4, built falling from above a random x under DropBehavior or launched
 * from y at mid-width under LandBehavior; TimedBehavior zeroes ScaleFactors.scaleY while it is
 * active and ExplodeBehavior sets it back. Its movement and fade-out overrides are empty.
 */
package com.ralvanex.android.game.logimix.drop;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.sprite.base.ActorSprite;
import com.ralvanex.android.game.logimix.behavior.DropBehavior;
import com.ralvanex.android.game.logimix.behavior.LandBehavior;

import java.util.Random;

public class TimeFreezeDrop extends ActorSprite {

	private Random random = new Random();
	private int width;

	/**
	 * Default
	 */
	public TimeFreezeDrop() {
		setState(4);
	}

	public TimeFreezeDrop(int width) {

		this();
		
		// width holds the width argument in both constructors.
		this.width = width;

		setBitmapResId(R.drawable.boost_timefreeze_drop);

		this.setRadius(ImageHelper.getBoostBitmap(this.getBitmapResId()).getWidth() / 2);

		position.x = random.nextInt(width - width / 2) + width / 4;
		// Negative y places it two radii above the top, so it falls into view.
		position.y = -2 * this.getRadius();

		this.setBehavior(new DropBehavior(this));

	}
	
	public TimeFreezeDrop(int y, int width) {

		this();

		setBitmapResId(R.drawable.boost_timefreeze_drop);

		this.setRadius(ImageHelper.getBoostBitmap(this.getBitmapResId()).getWidth() / 2);

		position.x = width / 2;
		position.y = y;
		
		this.width = width;

		speed.y = -1.0F * DimensConfig.smoothBoostSpeedY - MathUtil.nextIntInRange(0, (int)(DimensConfig.smoothBoostSpeedY * 0.4));
		// Fast leftward launch: minus 2.5 times smoothBoostSpeedX plus a random 0 to 4% of it;
		// upward speed gains a random 0 to 40% extra.
		speed.x = -1.0F * DimensConfig.smoothBoostSpeedX * 2.5 + MathUtil.nextIntInRange(0, (int)(DimensConfig.smoothBoostSpeedX * 0.04));
		speed.ay = DimensConfig.smoothBoostAccY * 1.1;

		this.setBehavior(new LandBehavior(this));
		
	}
	
	@Override
	public void updateMovement() {
		// no movement
	}

	@Override
	public void fadeOut() {
		// no movement
	}

}
