/*
 * Steers a label toward a slot between the XP and energy targets, setting its speed each frame to
 * 0.9 times the remaining distance; the dispatcher gives this move to diamonds and coins.
 */
package com.ralvanex.android.game.logimix.core.entity.action;

import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.world.World;

public class SlowMoveAction implements Action {

	private FloatingLabel sprite;
	private int offsetX;
	private final double scale = 0.9;
	
	public SlowMoveAction(FloatingLabel label, World world) {
		this.sprite = label;
		this.offsetX = world.getWidth() - (int) DimensConfig.scoreSymbolSlotSpacing;
	}
	
	@Override
	public void update(double dTime, World world) {
		int remainingX = (int) (offsetX - this.sprite.position.x );
		int remainingY = (int) (20 - this.sprite.position.y);

		// 100 px left gives a speed of 90.
		this.sprite.speed.set(remainingX * scale, remainingY * scale);
	}

}
