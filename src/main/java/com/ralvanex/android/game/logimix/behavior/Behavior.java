/*
 * Per-frame step contract: advances one sprite by dt within the given world.
 */
package com.ralvanex.android.game.logimix.behavior;

import com.ralvanex.android.game.logimix.world.World;

public interface Behavior {

	public void update(double dt, World world);

}
