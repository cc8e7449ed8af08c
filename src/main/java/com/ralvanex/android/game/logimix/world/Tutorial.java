/*
 * Holds one flag for whether the tutorial is active; it starts false, and LevelState.reset() sets
 * it false again.
 */
package com.ralvanex.android.game.logimix.world;

public class Tutorial {

    final LevelState state;
    boolean active;

    public Tutorial(LevelState state) {
        this.state = state;
        active = false;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
