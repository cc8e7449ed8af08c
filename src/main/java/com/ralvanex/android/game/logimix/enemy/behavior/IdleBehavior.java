/*
 * Parks an entity: update does nothing, so position, speed and draw coordinates stay frozen until
 * another behavior is set, as CrabSprite.moveTo does.
 */
package com.ralvanex.android.game.logimix.enemy.behavior;

import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.world.World;

public class IdleBehavior implements Behavior{
	private Entity sprite;
	private CooldownTimer timer = new CooldownTimer();

	public IdleBehavior(final Entity sprite){
		this.sprite = sprite;
	}

	@Override
	public void update(final double delta, World world) {
	}
}
