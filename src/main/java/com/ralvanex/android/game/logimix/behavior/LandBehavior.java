/*
 * Flies a launched drop along its arc until it falls past the bottom line or nears the left or top
 * edge, then halts it and hands it to TimedBehavior.
 */
package com.ralvanex.android.game.logimix.behavior;

import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.sprite.base.ActorSprite;
import com.ralvanex.android.game.logimix.world.World;

public class LandBehavior implements Behavior {

	ActorSprite sprite;

	public LandBehavior(ActorSprite sprite) {
		this.sprite = sprite;
	}

	@Override
	public void update(double dt, World world) {

		// Land (or stop near the left or top edge), then change behavior
		if (sprite.speed.y > 0 && sprite.position.y > world.getHeight() - ImageHelper.offsetY + (sprite.getRadius() / 2d)
				|| sprite.position.x <= sprite.getRadius() + 10 || sprite.position.y <= sprite.getRadius() * 3.5 + 10) {
			
			// The bottom test counts only while falling (speed.y > 0); the edge tests count at any
			// speed; ax is left unchanged.
			sprite.speed.y = 0;
			sprite.speed.x = 0;
			sprite.speed.ay = 0;
			
			sprite.fadeOut();
			
			sprite.setBehavior(new TimedBehavior(sprite));
			
		} else {
			
			sprite.updateMovement();
			sprite.accelerate();
			sprite.move(dt);
			
		}

	}

}
