/*
 * Holds a landed drop until its progress timer passes an expiration read from BoostConfig for its
 * state, then hands it to ExplodeBehavior. Meanwhile, whenever its own timer reports 3 elapsed, it
 * applies its drop type's effect: entity behaviours or a zeroed scale factor, plus a bonus value
 * on the progress.
 */
package com.ralvanex.android.game.logimix.behavior;

import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.properties.BoostConfig;
import com.ralvanex.android.game.logimix.sprite.base.ActorSprite;
import com.ralvanex.android.game.logimix.sprite.base.ScaleFactors;
import com.ralvanex.android.game.logimix.drop.BigBoomDrop;
import com.ralvanex.android.game.logimix.drop.CheapEnergyDrop;
import com.ralvanex.android.game.logimix.drop.ElmCollisionDrop;
import com.ralvanex.android.game.logimix.drop.TimeFreezeDrop;
import com.ralvanex.android.game.logimix.world.World;

public class TimedBehavior implements Behavior {

	private ActorSprite sprite;
	private boolean active = false;
	private CooldownTimer timer = new CooldownTimer();
	/**
	 * 10 is replaced in the constructor by the config value.
	 */
	private int expiration = 10;

	public TimedBehavior(ActorSprite sprite) {
		this.sprite = sprite;
		// Looked up by key and the drop's state, which each drop class sets to 1, 2, 3 or 4.
		expiration = BoostConfig.getBoostInt(".expiration", this.sprite.getState());
		this.sprite.fadeOut();
	}

	@Override
	public void update(double dt, World world) {

		if (!sprite.progress.hasElapsed(expiration)) {
			
			if (sprite instanceof BigBoomDrop) {
				if(timer.hasElapsed(3)) {
					world.getEntityManager().applyBehaviours();
					// A bonus is set to 1 only while it is 0, so an existing value is kept.
					if(world.getContext().getProgress().getBonusXp() == 0) {
						world.getContext().getProgress().setBonusXp(1);
					}
				}
			} else if (sprite instanceof ElmCollisionDrop) {
				if(timer.hasElapsed(3)){
					// Global scale factor; ExplodeBehavior sets it back to 1.
					ScaleFactors.scaleX=0;
					if(world.getContext().getProgress().getBonusEnergy() == 0) {
						world.getContext().getProgress().setBonusEnergy(1);
					}
				}
			} else if (sprite instanceof CheapEnergyDrop) {
				if(timer.hasElapsed(3)){
					if(world.getContext().getProgress().getBonusTreasure() == 0) {
						world.getContext().getProgress().setBonusTreasure(1);
					}
				}
			} else if (sprite instanceof TimeFreezeDrop) {
				if(timer.hasElapsed(3)){
					ScaleFactors.scaleY = 0;
					if(world.getContext().getProgress().getBonusTime() == 0) {
						world.getContext().getProgress().setBonusTime(1);
					}
				}
			}
				
			this.sprite.fadeOut();
			this.sprite.updateProgressArc();
			
		} else {
			this.sprite.setBehavior(new ExplodeBehavior(sprite));
		}

	}

}
