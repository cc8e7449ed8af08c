/*
 * Per-frame behaviour a label runs, given elapsed time and world.
 */
package com.ralvanex.android.game.logimix.core.entity.action;

import com.ralvanex.android.game.logimix.world.World;

public interface Action {

	void update(double dTime, World world);
}
