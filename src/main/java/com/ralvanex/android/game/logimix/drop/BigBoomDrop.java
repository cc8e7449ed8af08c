/*
 * Big-boom drop, state 1, built either falling from above a random x under DropBehavior or
 * launched from a given y at mid-width along an arc under LandBehavior. updateMovement and fadeOut
 * do nothing, so those behaviors' calls to them have no effect here.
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

public class BigBoomDrop extends ActorSprite {

	private Random random = new Random();

	public BigBoomDrop() {
		setState(1);
	}

	public BigBoomDrop(int width) {

		this();

		setBitmapResId(R.drawable.boost_bigboom_drop);

		this.setRadius(ImageHelper.getBoostBitmap(this.getBitmapResId()).getWidth() / 2);

		// For width 800, x is 200..599, the middle half; width must be at least 2 for nextInt's
		// bound.
		position.x = random.nextInt(width - width / 2) + width / 4;
		position.y = -2 * getRadius();

		this.setBehavior(new DropBehavior(this));

	}
	
	public BigBoomDrop(int y, int width) {

		this();

		setBitmapResId(R.drawable.boost_bigboom_drop);

		this.setRadius(ImageHelper.getBoostBitmap(this.getBitmapResId()).getWidth() / 2);

		position.x = width / 2;
		position.y = y;

		speed.y = -1.0F * DimensConfig.smoothBoostSpeedY - MathUtil.nextIntInRange(0, (int)(DimensConfig.smoothBoostSpeedY * 0.3));
		// Rightward: 1.5 times smoothBoostSpeedX, less a random amount drawn from 0 to a quarter
		// of it.
		speed.x = 1.0F * DimensConfig.smoothBoostSpeedX * 1.5 - MathUtil.nextIntInRange(0, (int)(DimensConfig.smoothBoostSpeedX * 0.25));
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
