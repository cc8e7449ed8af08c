/*
 * Contract for each state here: an entry hook and an interval-driven update.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.world.World;

public interface PatternState {
	public void onEnter();
	public void update(double interval, World world);

}
