/*
 * Steers energy symbols toward a target left of the other score slots. Each frame it sets their
 * speed from the remaining distance, with a softer factor than the other moves. Any other label is
 * removed from the world once it reports itself expired.
 */
package com.ralvanex.android.game.logimix.core.entity.action;

import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyGainSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyLostSymbol;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.world.World;

public class ScoreBoardMoveAction implements Action {

	private FloatingLabel sprite;
	private int offsetX;
	private final double scale = 1.1;
	
	public ScoreBoardMoveAction(FloatingLabel label, World world) {
		this.sprite = label;
		this.offsetX = world.getWidth() - (int) DimensConfig.scoreSymbolSlotGap;
	}
	
	@Override
	public void update(double dTime, World world) {
		if (this.sprite instanceof EnergyGainSymbol) {
			int remainingX = (int) (offsetX - this.sprite.position.x );
			int remainingY = (int) (20 - this.sprite.position.y);

			// scale/2.0 gives 0.55 per pixel, so 200 px left yields 110; lost symbols use
			// scale/2.5, 0.44, which gives 88.
			this.sprite.speed.set(remainingX * scale/2.0, remainingY * scale/2.0);
		} else if (this.sprite instanceof EnergyLostSymbol) {
			int remainingX = (int) (offsetX - this.sprite.position.x );
			int remainingY = (int) (20 - this.sprite.position.y);

			this.sprite.speed.set(remainingX * scale/2.5, remainingY * scale/2.5);
		} else if (this.sprite.isExpired()) {
			world.removeLabel(this.sprite);
		}
	}

}
