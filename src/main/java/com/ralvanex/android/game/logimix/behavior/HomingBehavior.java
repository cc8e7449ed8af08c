/*
 * Pulls a drop toward the world's bottom-right corner; on arrival it adds one to its type's
 * multiplier count and removes it from the back sprites.
 */
package com.ralvanex.android.game.logimix.behavior;

import com.ralvanex.android.game.logimix.sprite.base.ActorSprite;
import com.ralvanex.android.game.logimix.drop.BigBoomDrop;
import com.ralvanex.android.game.logimix.drop.CheapEnergyDrop;
import com.ralvanex.android.game.logimix.drop.ElmCollisionDrop;
import com.ralvanex.android.game.logimix.drop.TimeFreezeDrop;
import com.ralvanex.android.game.logimix.world.World;

public class HomingBehavior implements Behavior {

	ActorSprite sprite;

	public HomingBehavior(ActorSprite sprite) {
		this.sprite = sprite;
		// Starts moving up at 550, so the downward pull must turn it around first.
		this.sprite.speed.y = -550;
	}

	@Override
	public void update(double dt, World world) {
		
		double targetY = world.getHeight() - sprite.position.y;
		double targetX = world.getWidth() - sprite.position.x;

		// Pull grows with the distance left: at width 1000 and x 200, ax is 800 / 50 = 16; the y
		// gap is divided by 30, pulling harder per unit.
		sprite.speed.ax = targetX / 50d;
		sprite.speed.ay = targetY / 30d;

		// Arrival means within 260 of the bottom or past the right edge. The drop is then removed
		// from the back sprites only.
		if (sprite.position.y > world.getHeight() - 260 || sprite.position.x > world.getWidth()) {
			
			if (sprite instanceof BigBoomDrop) {
				world.getContext().getMultipliers().addBigBoomCount(1);
			} else if (sprite instanceof ElmCollisionDrop) {
				world.getContext().getMultipliers().addElmCollisionCount(1);
			} else if (sprite instanceof CheapEnergyDrop) {
				world.getContext().getMultipliers().addCheapEnergyCount(1);
			} else if (sprite instanceof TimeFreezeDrop) {
				world.getContext().getMultipliers().addTimeFreezeCount(1);
			}
			
			world.getBackSprites().remove(sprite);

		} else {
			sprite.accelerate();
			// Passes three times the frame time to move.
			sprite.move(3d * dt);
		}

	}

}
