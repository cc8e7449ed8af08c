package com.ralvanex.android.game.logimix.enemy.behavior;

import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.world.World;

import java.util.Random;

public class FloatBehavior implements Behavior{
	Random random = new Random();
	Entity sprite;
	private int phase = 0;

	public FloatBehavior(final Entity sprite){
		this.sprite = sprite;

		if(MathUtil.rollPercent(50)){
			sprite.position.x = sprite.getLeft() - sprite.getRadius() * 2;
		}else{
			sprite.position.x = sprite.getRight() + sprite.getRadius() * 2;
		}
		// The y roll spans 2r..bottom+4+2r; e.g. bottom 100, r 10 gives 20..124. bottom+5 must stay
		// positive.
		sprite.position.y = random.nextInt((int)sprite.getBottom() + 5) + sprite.getRadius() * 2;
	}

	@Override
	public void update(final double delta, World world) {
		// Four-phase cycle: the bounds check runs on phase 1 and steerAndAnimate on phase 3, each every
		// fourth frame.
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
