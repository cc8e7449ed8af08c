/*
 * Tests the spawn manager's use of the player's stash and the touch path that fills the stash. The
 * stash items are placed by type number, and the tests check their effect on the level clock, on
 * crabs and on the bonus counters; they also collect a falling drop by tapping it. Each test
 * builds a world from the shipped level data through GameSetup and advances it in 20 ms frames on
 * Robolectric's clock, so every asserted time is in game seconds.
 */
package com.ralvanex.android.game.logimix.sprite.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.ralvanex.android.game.logimix.drop.TimeFreezeDrop;
import com.ralvanex.android.game.logimix.enemy.behavior.SidePatrolBehavior;
import com.ralvanex.android.game.logimix.enemy.sprite.CrabSprite;
import com.ralvanex.android.game.logimix.world.GameSetup;
import com.ralvanex.android.game.logimix.world.Multipliers;
import com.ralvanex.android.game.logimix.world.TouchController;
import com.ralvanex.android.game.logimix.world.World;
import com.ralvanex.android.game.logimix.world.WorldStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralvanex.android.game.logimix")
public class SpawnManagerTest {

	@Before
	public void setUp() {
		GameSetup.init();
	}

	@After
	public void tearDown() {
		// ScaleFactors holds static fields, so whatever one test leaves there would carry into the
		// next test of the same run.
		ScaleFactors.scaleX = 1;
		ScaleFactors.scaleY = 1;
	}

	@Test
	public void placingATimeFreezeFromTheStashTakesOneAndStopsTheLevelClockUntilItExpires() {
		World world = GameSetup.world(0, 0);
		// 0.1 s is five frames, which lets the level run before the stash is used.
		GameSetup.play(world, 0.1);
		Multipliers stash = world.getContext().getMultipliers();
		WorldStats progress = world.getContext().getProgress();
		int stock = stash.getTimeFreezeCount();

		// The first placement succeeds, takes one item from the stash and counts one bonus time.
		// While that item is on the field, a second placement of the same type is refused.
		assertTrue(world.getSpawnManager().tryPlaceItem(4));
		assertEquals(stock - 1, stash.getTimeFreezeCount());
		assertEquals(1, progress.getBonusTime());
		assertTrue(world.getSpawnManager().hasOfType(4));
		assertFalse(world.getSpawnManager().tryPlaceItem(4));

		// The clock is read five seconds after placing and again three seconds later; equal
		// readings show that it is stopped.
		GameSetup.play(world, 5);
		double frozenAt = progress.getTime();
		GameSetup.play(world, 3);
		assertEquals(frozenAt, progress.getTime(), 0.001);

		// Twelve more seconds, twenty in all after placing, outlast the freeze: the item is gone
		// and the clock has run more than a second past the reading.
		GameSetup.play(world, 12);
		assertFalse(world.getSpawnManager().hasOfType(4));
		assertTrue(progress.getTime() > frozenAt + 1);
	}

	@Test
	public void aBigBoomFromTheStashScaresTheCrabs() {
		World world = GameSetup.world(2, 0);
		// 65 seconds (3250 frames) on location 2 let at least one patrolling crab appear before
		// the item is placed.
		GameSetup.play(world, 65);
		assertTrue(patrollingCrabs(world) > 0);

		assertTrue(world.getSpawnManager().tryPlaceItem(1));
		// Five seconds after item 1 is placed, no crab patrols any more, the scare is counted in
		// the stats and one bonus XP is recorded.
		GameSetup.play(world, 5);
		assertEquals(1, world.getContext().getProgress().getBonusXp());
		assertEquals(0, patrollingCrabs(world));
		assertTrue(world.getContext().getStats().getScaredCrabs() > 0);
	}

	private static int patrollingCrabs(World world) {
		int count = 0;
		// Only crabs still on SidePatrolBehavior count, so a crab whose behaviour was swapped
		// drops out of the count.
		for (Object o : world.getFrontEntities()) {
			count += o instanceof CrabSprite && ((CrabSprite) o).getBehaviour() instanceof SidePatrolBehavior ? 1 : 0;
		}
		return count;
	}

	@Test
	public void aTouchedFallingDropFliesIntoTheStash() {
		World world = GameSetup.world(0, 0);
		// The drop is added to the back sprites by hand, so no spawn timing is involved.
		TimeFreezeDrop drop = new TimeFreezeDrop(world.getWidth());
		world.getBackSprites().add(drop);
		int stock = world.getContext().getMultipliers().getTimeFreezeCount();
		// Half a second (25 frames) lets the drop move; its position is read only after that, so
		// the tap lands where the drop is now.
		GameSetup.play(world, 0.5);

		TouchController touch = new TouchController(world);
		touch.onTouchEvent(GameSetup.event(MotionEvent.ACTION_DOWN, drop.position.x, drop.position.y));
		touch.onTouchEvent(GameSetup.event(MotionEvent.ACTION_UP, drop.position.x, drop.position.y));
		// Three seconds let the tapped drop finish its flight before the stash is checked.
		GameSetup.play(world, 3);

		assertFalse(world.getBackSprites().contains(drop));
		assertEquals(stock + 1, world.getContext().getMultipliers().getTimeFreezeCount());
	}
}
