/*
 * Tests that LevelHelper.countStars sums the stars of saved levels, using SaveStorage on the
 * Robolectric application after levels and scores have been loaded. saveLevel turns a star count
 * into a LevelState's flags and saves that state with a backup. The three scored levels give 2 + 1
 * + 3 = 6, and level 2.0, saved with time 0, adds nothing.
 */
package com.ralvanex.android.game.logimix.world.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;
import com.ralvanex.android.game.logimix.world.LevelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelHelperTest {

	@Test
	public void countStarsAddsTheStarsOfScoredLevelsAlongTheChain() {
		Context context = RuntimeEnvironment.getApplication();
		LevelProperties.initResources(context.getResources());
		ScoreProperties.initResources(context.getResources());
		SaveStorage.setContext(context);
		saveLevel(context, 0, 0, 90, 2);
		saveLevel(context, 1, 1, 100, 1);
		saveLevel(context, 999, 1, 150, 3);
		// stars without a score count for nothing
		saveLevel(context, 2, 0, 0, 3);

		assertEquals(6, LevelHelper.countStars(context));
	}

	private static void saveLevel(Context context, int location, int level, double time, int stars) {
		LevelState state = new LevelState(location, level);
		// The time serves as the score, and a time of 0 leaves the level unscored.
		state.getProgress().setTime(time);
		// Stars map to flags by threshold: 1 sets good, 2 adds perfect and 3 adds excellent.
		state.getProgress().setGood(stars > 0);
		state.getProgress().setPerfect(stars > 1);
		state.getProgress().setExcellent(stars > 2);
		SaveStorage.saveLevelWithBackup(context, state, location, level);
	}
}
