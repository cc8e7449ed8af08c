/*
 * Freezes an entity in shock. The constructor plays a sound, and each frame sets state 1 and
 * redraws without any physics. Once the timer reports one unit elapsed, a FishHunter counts as a
 * scared fish and the entity hands over to DropBehavior.
 */
package com.ralvanex.android.game.logimix.enemy.behavior;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.enemy.sprite.FishHunter;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.world.World;

public class ShockBehavior implements Behavior{
	private Entity sprite;
	private CooldownTimer timer = new CooldownTimer(true);

	public ShockBehavior(final Entity sprite){
		this.sprite = sprite;
		SoundManager.playSound(R.raw.electric_shock);
	}

	@Override
	public void update(final double delta, World world) {
		if(timer.hasElapsed(1)){
			if(sprite instanceof FishHunter){
				world.getContext().getStats().addScaredFishes(1L);
			}
			// No movement runs while shocked, so the entity stays where it was hit until this
			// switch.
			sprite.setBehaviour(new DropBehavior(sprite));
		}else{
			sprite.setState(1);
			sprite.prepareDraw();
		}
	}
}
