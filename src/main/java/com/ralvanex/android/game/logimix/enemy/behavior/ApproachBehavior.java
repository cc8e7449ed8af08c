/*
 * Climbs a sprite onto the top of an entity chain: the constructor links it after the last entity,
 * and update rises until 1.5 radii above it, then switches to LandBehavior.
 */
package com.ralvanex.android.game.logimix.enemy.behavior;

import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.world.World;

public class ApproachBehavior implements Behavior {
	private Entity sprite;
	private double targetY;

	public ApproachBehavior(final Entity sprite){
		this.sprite = sprite;
		sprite.speed.y = -100;
		// Each pass steps prev to its next; a prev without a next gets the sprite appended, and
		// step 10000 ends the loop.
		for(int step = 1; step < 100; step++) {//Position to match last swimming
			Entity prev = sprite.getPrev();
			if(prev != null) {
				sprite.position.x = prev.position.x;
				targetY = prev.position.y - sprite.getRadius()*1.5;
				Entity tail = prev.getNext();
				if(tail != null) {
					sprite.setPrev(tail);
				}else{
					prev.setNext(sprite);
					step = 10000;
				}
			}

		}
	}

	@Override
	public void update(final double delta, World world) {
		if(sprite.position.y <= targetY || sprite.getPrev() == null){
			sprite.setBehaviour(new LandBehavior(sprite));
		}else{
			sprite.position.x = sprite.getPrev().position.x;
			sprite.move(delta);
			sprite.prepareDraw();
		}
	}
}
