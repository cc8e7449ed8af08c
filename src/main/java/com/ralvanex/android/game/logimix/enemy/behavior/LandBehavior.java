package com.ralvanex.android.game.logimix.enemy.behavior;

import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.world.World;

public class LandBehavior implements Behavior{
	Entity sprite;
	private int phase = 0;

	public LandBehavior(final Entity sprite){
		this.sprite = sprite;
		// Stops all motion; a chained crab is then positioned by steerAndAnimate.
		sprite.speed.x = 0;
		sprite.speed.y = 0;
	}

	@Override
	public void update(final double delta, World world) {
		// steerAndAnimate runs first, so a still-chained crab snaps above its prev before prepareDraw.
		sprite.steerAndAnimate();
		if(sprite.getPrev() == null){//Nothing below to stand on, so fall
			if(sprite.getNext() != null) {
				sprite.getNext().setPrev(null);
			}
			sprite.setNext(null);
			// A crab with no prev starts falling on its first update here.
			sprite.setBehaviour(new CrabFallBehavior(sprite));
		}else{
			sprite.prepareDraw();
		}
	}
}
