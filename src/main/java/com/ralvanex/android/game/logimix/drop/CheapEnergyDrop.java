/*
 * Cheap-energy drop, state 3: one constructor drops it from two radii above the top at a random x
 * under DropBehavior, the other launches it from y at mid-width under LandBehavior. Its movement
 * and fade-out overrides are empty.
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

public class CheapEnergyDrop extends ActorSprite {

	private Random random = new Random();

	/**
	 * Default
	 */
	public CheapEnergyDrop() {
		setState(3);
	}

	public CheapEnergyDrop(int width) {

		this();

		setBitmapResId(R.drawable.boost_cheapenergy_drop);
		
		this.setRadius(ImageHelper.getBoostBitmap(this.getBitmapResId()).getWidth() / 2);

		// width - width / 2 rounds up, so odd widths work: width 801 gives nextInt(401) + 200, x
		// 200..600.
		position.x = random.nextInt(width - width / 2) + width / 4;
		position.y = -2 * this.getRadius();

		this.setBehavior(new DropBehavior(this));

	}
	
	public CheapEnergyDrop(int y, int width) {

		this();

		setBitmapResId(R.drawable.boost_cheapenergy_drop);

		this.setRadius(ImageHelper.getBoostBitmap(this.getBitmapResId()).getWidth() / 2);

		position.x = width / 2;
		position.y = y;

		speed.y = -1.0F * DimensConfig.smoothBoostSpeedY - MathUtil.nextIntInRange(0, (int)(DimensConfig.smoothBoostSpeedY * 0.3));
		// Leftward and slow: minus half of smoothBoostSpeedX, plus a random amount from 0 to a
		// quarter of it, with gravity at 0.9 times.
		speed.x = -1.0F * DimensConfig.smoothBoostSpeedX * 0.5 + MathUtil.nextIntInRange(0, (int)(DimensConfig.smoothBoostSpeedX * 0.25));
		speed.ay = DimensConfig.smoothBoostAccY * 0.9;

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
