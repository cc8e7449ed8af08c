/*
 * Drops a sprite at speed 400 with a fresh random sideways speed each frame; once its y passes the
 * world height it stops and switches to ExplodeBehavior.
 */
package com.ralvanex.android.game.logimix.behavior;

import com.ralvanex.android.game.logimix.sprite.base.ActorSprite;
import com.ralvanex.android.game.logimix.world.World;

import java.util.Random;

/**
 * Falls down with a random horizontal jitter and explodes once below the screen.
 *
 */
public class DropBehavior implements Behavior {

	private Random random = new Random();
	private ActorSprite sprite;

	public DropBehavior(ActorSprite sprite) {
		this.sprite = sprite;
		this.sprite.speed.y = 400;
	}

	@Override
	public void update(double dt, World world) {

		if (sprite.position.y > world.getHeight()) {
			sprite.speed.y = 0;
			sprite.speed.x = 0;
			sprite.setBehavior(new ExplodeBehavior(sprite));
		} else {
			// With speed.y at 400, nextInt yields 0..399, so x speed falls in -200..199; the bound
			// must stay positive.
			sprite.speed.x = random.nextInt((int)sprite.speed.y) - (sprite.speed.y / 2);
			sprite.accelerate();
			sprite.move(dt);
		}

	}

}
