/*
 * A per-frame step an entity runs; entities change state by installing another implementation.
 */
package com.ralvanex.android.game.logimix.enemy.behavior;

import com.ralvanex.android.game.logimix.world.World;

public interface Behavior {
	public void update(final double delta, World world);
}
