/*
 * Knocks a crab out of its chain and lets it tumble. The constructor detaches both neighbours and
 * launches it upward under downward acceleration. update moves it to the back layer once it starts
 * falling, jitters its x speed, and parks it idle once it leaves the world.
 */
package com.ralvanex.android.game.logimix.enemy.behavior;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.world.World;

import java.util.Random;

public class CrabFallBehavior implements Behavior{
	private Entity sprite;
	private Random random = new Random();
	private Boolean landed = false;

	public CrabFallBehavior(final Entity sprite){
		this.sprite = sprite;
		sprite.speed.y = -400;
		sprite.speed.ay = 450;
		// nextInt(400) gives 0..399, so x speed starts between -200 and 199.
		sprite.speed.x = random.nextInt(400) - 200;
		if(sprite.getNext() != null){
			sprite.getNext().setPrev(null);
		}

		if(sprite.getPrev() != null){
			sprite.getPrev().setNext(null);
		}
		sprite.setNext(null);
		sprite.setPrev(null);
		SoundManager.playSound(R.raw.crab_fall);
	}

	@Override
	public void update(final double delta, final World world) {
		// The first frame with positive y speed moves it from the front to the back entities; landed keeps that
		// to once.
		if(sprite.speed.y > 0 && !landed){
			world.getFrontEntities().remove(sprite);
			world.getBackEntities().add(sprite);
			world.getContext().getStats().addScaredCrabs(1L);
			landed = true;
		}

		//Go idle once off-screen
		if(sprite.position.y < 0 || sprite.position.y > world.getHeight()
				|| sprite.position.x < 0 || sprite.position.x > world.getWidth()){
			sprite.setBehaviour(new IdleBehavior(sprite));
		}

		if(sprite.speed.y > 0){
			int ySpeed = (int)sprite.speed.y;
			// The int cast can make a small speed 0, which nextInt rejects; e.g. ySpeed 100 picks
			// an x speed of -50..49.
			if(ySpeed > 0){
				sprite.speed.x = random.nextInt(ySpeed) - ySpeed/2;
			}
		}

		sprite.updatePhysics(delta);
		sprite.prepareDraw();
	}
}
