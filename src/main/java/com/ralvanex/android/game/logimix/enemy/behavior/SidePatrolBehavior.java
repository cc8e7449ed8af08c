package com.ralvanex.android.game.logimix.enemy.behavior;

import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.world.World;

public class SidePatrolBehavior implements Behavior{
	private Entity sprite;
	private CooldownTimer timer = new CooldownTimer();
	private int phase = 0;

	public SidePatrolBehavior(final Entity sprite){
		this.sprite = sprite;
		// Starts at the bottom bound, two radii outside the left bound or the right bound, chosen 50/50.
		sprite.position.y = sprite.getBottom();

		if(MathUtil.rollPercent(50)){
			sprite.position.x = sprite.getLeft() - sprite.getRadius() * 2;
		}else{
			sprite.position.x = sprite.getRight() + sprite.getRadius() * 2;
		}
	}

	@Override
	public void update(final double delta, World world) {
		// Four-phase cycle, so the bounds check runs every fourth frame on phase 1 and steerAndAnimate on
		// phase 3.
		if(phase == 1){
			sprite.bounceOffBounds();
		}else if(phase == 3){
			sprite.steerAndAnimate();
		}

		if(phase < 3){
			phase++;
		}else{
			phase = 0;
		}

		sprite.updatePhysics(delta);
		sprite.prepareDraw();
	}
}
