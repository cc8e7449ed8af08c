package com.ralvanex.android.game.logimix.enemy.behavior;

import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.world.World;

public class DropBehavior implements Behavior{
	private Entity sprite;
	private boolean added = false;
	private int phase = 0;
	/**
	 * Acceleration magnitude comes from config, truncated to int.
	 */
	private int swimAwayAccel = (int) DimensConfig.beastFishHunterSwimAwayAccX;

	public DropBehavior(final Entity sprite){
		this.sprite = sprite;
		// Accelerates along the current direction; zero speed goes positive.
		if(sprite.speed.x < 0){
			sprite.speed.ax = -swimAwayAccel;
		}else{
			sprite.speed.ax = swimAwayAccel;
		}
	}

	@Override
	public void update(final double delta, World world) {
		// Moves it to the back entities only once, on the first update.
		if(!added) {
			world.getFrontEntities().remove(sprite);
			world.getBackEntities().add(sprite);
			added = true;
		}
		// bounceOffBounds applies the bounce, and any wall contact ends the drop as idle.
		if(!sprite.bounceOffBounds()){
			// steerAndAnimate runs only on phase 0, once every four frames.
			if(phase == 0){
				sprite.steerAndAnimate();
			}
			sprite.updatePhysics(delta);
			sprite.prepareDraw();
		}else{
			sprite.setBehaviour(new IdleBehavior(sprite));
		}

		if(phase < 3){
			phase++;
		}else{
			phase = 0;
		}
	}
}
