/*
 * Finishes a drop: while its timer is under 1.5 the sprite is scattered and moved; after that it
 * resets the scale factor its type zeroed, plays a sound, bursts particles at its position and
 * leaves the world's sprite lists.
 */
package com.ralvanex.android.game.logimix.behavior;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.Collision;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.sprite.base.ActorSprite;
import com.ralvanex.android.game.logimix.sprite.base.ScaleFactors;
import com.ralvanex.android.game.logimix.drop.ElmCollisionDrop;
import com.ralvanex.android.game.logimix.drop.TimeFreezeDrop;
import com.ralvanex.android.game.logimix.world.World;

public class ExplodeBehavior implements Behavior {

	private CooldownTimer timer = new CooldownTimer(true);
	private ActorSprite sprite;

	public ExplodeBehavior(ActorSprite sprite) {
		this.sprite = sprite;
		this.sprite.resetPath();
	}

	@Override
	public void update(double dt, World world) {

		if (!timer.hasElapsed(1.5)) {
			Collision.scatter(sprite, 300);
			sprite.move(dt);
		} else {
			
			// TimedBehavior sets scaleX to 0 for ElmCollisionDrop and scaleY to 0 for
			// TimeFreezeDrop; restoring 1 here ends that effect.
			if (sprite instanceof ElmCollisionDrop) {
				ScaleFactors.scaleX = 1;
			} else if (sprite instanceof TimeFreezeDrop) {
				ScaleFactors.scaleY = 1;
			}
			
			SoundManager.playSound(R.raw.sound6);
			// Position is cast to int for the burst.
			world.getParticleSystem().burst((int)sprite.position.x, (int)sprite.position.y, 100);
			// Removed from both the front and back sprites, so it leaves whichever list holds it.
			world.getFrontSprites().remove(sprite);
			world.getBackSprites().remove(sprite);
		}

	}

}
