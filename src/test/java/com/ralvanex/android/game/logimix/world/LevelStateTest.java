/*
 * Tests LevelState against the shipped level and score data. It covers walking the goto chain with
 * advanceLevel, the goals and balance that reset loads, the energy recharge done inside
 * getRemainingTime, the won and lost verdicts of the goals, and the warning queued for location
 * 999. setUp loads levels, scores and boosts before each test, because LevelState reads them from
 * those static holders. No world or frames are involved, and start times are set relative to
 * System.currentTimeMillis.
 */
package com.ralvanex.android.game.logimix.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.ralvanex.android.game.logimix.properties.BoostConfig;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelStateTest {

	/**
	 * One recharge period is 180 seconds; the remaining-time test counts energy points in these
	 * periods.
	 */
	private static final long PERIOD_MS = 180 * 1000L;

	@Before
	public void setUp() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		LevelProperties.initResources(resources);
		ScoreProperties.initResources(resources);
		BoostConfig.loadBoosts(resources);
	}

	@Test
	public void advanceLevelFollowsTheGotoChainToItsEnd() {
		LevelState state = new LevelState(0, 0);
		List<String> chain = new ArrayList<String>();
		// The 20-entry limit ends the loop if the chain ever cycles. Otherwise the loop stops once
		// advanceLevel reaches a level that does not exist.
		while (chain.size() < 20 && LevelProperties.isLevelExists(state.getProgress().getLocation(), state.getProgress().getLevel())) {
			chain.add(state.getProgress().getLocation() + "." + state.getProgress().getLevel());
			state.advanceLevel();
		}

		assertEquals(Arrays.asList("0.0", "0.1", "0.2", "1.0", "1.1", "2.0", "2.1", "999.0", "999.1"), chain);
		// After 999.1 the chain leads to 999.2, which has no data. Nine advances leave the level
		// number at 10 and the highest location at 999.
		assertEquals(999, state.getProgress().getLocation());
		assertEquals(2, state.getProgress().getLevel());
		assertEquals(10, state.getProgress().getLevelNumber());
		assertEquals(999, state.getStats().getHighestLocation());
	}

	@Test
	public void resetLoadsTheLevelsGoalsAndBalance() {
		LevelState state = new LevelState(0, 1);
		// The state is built on 0.1 and then reset to 2.1, so every value below, including the
		// energy cap of 80, comes from 2.1's data.
		state.reset(2, 1);

		assertEquals(150, state.getGoals().getXpGoal());
		assertEquals(180, state.getGoals().getTimeGoal());
		assertEquals(40, state.getGoals().getEnergyCost());
		assertEquals(3, state.getBalance().getMaxCreatures());
		assertEquals(3.0, state.getBalance().getCollectorCreateDelay(), 0);
		assertEquals(2, state.getBalance().getDifficulty());
		assertEquals(1, state.getBalance().getFishHunterMax());
		assertEquals(-5, state.getBalance().getMergeCollision());
		assertEquals(80, state.getStats().getEnergyCap());
	}

	@Test
	public void remainingTimeRechargesOnePointPerPeriodUpToTheCap() {
		LevelState state = new LevelState();
		state.getStats().setEnergy(45);

		// Thirty seconds in, no period has ended: 180 - 30 = 150 seconds remain until the next
		// point, and energy stays at 45.
		state.setStartTime(System.currentTimeMillis() - 30 * 1000L);
		assertEquals(150, state.getRemainingTime());
		assertEquals(45, state.getStats().getEnergy(), 0);

		// two periods and 10 s: two points, and the seconds left in the period
		state.setStartTime(System.currentTimeMillis() - 2 * PERIOD_MS - 10 * 1000L);
		assertEquals(170, state.getRemainingTime());
		// Energy goes from 45 to 47, and 180 - 10 = 170 seconds are left in the third period.
		assertEquals(47, state.getStats().getEnergy(), 0);

		// Ten periods would add ten points, for 55, but energy stops at the cap of 50. The first
		// call credits the points, and the call after it, made at the cap, returns -1.
		state.setStartTime(System.currentTimeMillis() - 10 * PERIOD_MS);
		state.getRemainingTime();
		assertEquals(50, state.getStats().getEnergy(), 0);
		assertEquals(-1, state.getRemainingTime());
	}

	@Test
	public void levelWithGoalsMetIsWonAndPastItsEnergyBudgetIsLost() {
		LevelState state = new LevelState(0, 1);
		// Level 0.1 allows 30 energy to be spent. At -30, with 80 XP and 60 progress, the goals
		// are won and buildReport answers false; one point more loses the level and buildReport
		// answers true.
		state.getProgress().addXp(80);
		state.getProgress().addProgress(60);
		state.getProgress().addEnergy(-30);
		assertTrue(state.getGoals().isWon());
		assertFalse(state.getGoals().buildReport());

		state.getProgress().addEnergy(-1);
		assertFalse(state.getGoals().isWon());
		assertTrue(state.getGoals().buildReport());
	}

	@Test
	public void aLevelOfTheImpossibleLocationQueuesItsWarning() {
		LevelState state = new LevelState();
		// the welcome message seen before
		state.getMessage().setText("|0|");
		// Resetting to location 999 queues the impossible-location warning, which takePending
		// hands back.
		state.reset(999, 0);
		assertEquals(MessageTexts.impossibleLocationMessage(), state.getMessage().takePending());
	}
}
