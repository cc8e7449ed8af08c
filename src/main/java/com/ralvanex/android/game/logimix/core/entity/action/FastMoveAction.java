/*
 * Steers a label toward a fixed point near the world's top-right edge. Each frame it resets the
 * label's speed in proportion to the distance left, so the label slows as it closes in.
 */
package com.ralvanex.android.game.logimix.core.entity.action;

import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.world.World;

public class FastMoveAction implements Action {

	private FloatingLabel sprite;
	private int offsetX;
	private final double scale = 1.5;
	
	public FastMoveAction(FloatingLabel label, World world) {
		this.sprite = label;
		this.offsetX = world.getWidth() - (int) DimensConfig.scoreSymbolPaddedSize;
	}
	
	@Override
	public void update(double dTime, World world) {
		int remainingX = (int) (offsetX - this.sprite.position.x );
		int remainingY = (int) (20 - this.sprite.position.y);

		// Distances are truncated to int first, so under one pixel away the speed is zero; 200
		// left in x gives a speed of 300.
		this.sprite.speed.set(remainingX * scale, remainingY * scale);
	}

}
