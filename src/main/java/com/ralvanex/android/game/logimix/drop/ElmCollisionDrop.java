/*
 * Elm-collision drop, state 2, entered as a falling drop at a random x in the middle half of width
 * or as a launched one from y at mid-width; TimedBehavior later zeroes ScaleFactors.scaleX for it
 * and ExplodeBehavior restores it. updateMovement and fadeOut are no-ops.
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

public class ElmCollisionDrop extends ActorSprite {

	private Random random = new Random();

	/**
	 * Default
	 */
	public ElmCollisionDrop() {
		setState(2);
	}

	public ElmCollisionDrop(int width) {
		
		this();

		setBitmapResId(R.drawable.boost_elmcollision_drop);

		this.setRadius(ImageHelper.getBoostBitmap(this.getBitmapResId()).getWidth() / 2);

		position.x = random.nextInt(width - width / 2) + width / 4;
		// Starts two radii above the top edge.
		position.y = -2 * this.getRadius();

		this.setBehavior(new DropBehavior(this));

	}
	
	public ElmCollisionDrop(int y, int width) {
		
		this();

		setBitmapResId(R.drawable.boost_elmcollision_drop);

		this.setRadius(ImageHelper.getBoostBitmap(this.getBitmapResId()).getWidth() / 2);

		position.x = width / 2;
		position.y = y;

		// Launch varies most here upward, by a random 0 to half of smoothBoostSpeedY, while x
		// stays near 2.5 times smoothBoostSpeedX less a random 0 to 3% of it.
		speed.y = -1.0F * DimensConfig.smoothBoostSpeedY - MathUtil.nextIntInRange(0, (int)(DimensConfig.smoothBoostSpeedY * 0.5));
		speed.x = DimensConfig.smoothBoostSpeedX * 2.5 - MathUtil.nextIntInRange(0, (int)(DimensConfig.smoothBoostSpeedX * 0.03));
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
