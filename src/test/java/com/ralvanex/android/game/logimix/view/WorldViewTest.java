/*
 * Drives a tap through WorldView's own touch handling onto a collector during play. The view's
 * constructor supplies the world through the static WorldView.world, which the test then sizes
 * itself. A piece is first dropped into the collector with GameSetup.dropPiece. The same tap then
 * counts nothing in game mode 0, while in mode 10 it starts a rotation and counts one move.
 * tearDown clears the static world so that a later test gets a fresh one from its own view.
 */
package com.ralvanex.android.game.logimix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.state.GrowBehavior;
import com.ralvanex.android.game.logimix.pattern.state.RotatePatternState;
import com.ralvanex.android.game.logimix.world.GameSetup;
import com.ralvanex.android.game.logimix.world.World;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralvanex.android.game.logimix")
public class WorldViewTest {

	@After
	public void tearDown() {
		WorldView.world = null;
	}

	@Test
	public void aTapOnACollectorInPlayRotatesItAndCountsAMove() {
		Activity activity = GameSetup.init();
		// The constructor fills the static WorldView.world, which the next line reads.
		WorldView view = new WorldView(activity, null);
		World world = WorldView.world;
		world.resize(GameSetup.WIDTH, GameSetup.HEIGHT);
		view.set_GameMode(10);
		GameSetup.play(world, 1.5);
		BasePattern collector = (BasePattern) world.getRestingPatterns().get(0);
		// The drop goes through the view's onTouchEvent and leaves the collector with the one full
		// cell checked at the end.
		assertTrue(GameSetup.dropPiece(world, view::onTouchEvent));
		GameSetup.play(world, 0.5);
		double x = collector.position.x;
		// The tap aims 0.6 of a pattern size below the collector's position rather than at it.
		double y = collector.position.y + collector.controller.patternSize * 0.6;

		view.set_GameMode(0);
		tap(view, x, y);
		assertEquals(0, world.getContext().getProgress().getMoves());

		view.set_GameMode(10);
		tap(view, x, y);
		assertTrue(collector.state instanceof RotatePatternState);
		assertEquals(1, world.getContext().getProgress().getMoves());

		// After one second the rotation is over, the collector is growing again, and the dropped
		// cell is still its only full one.
		GameSetup.play(world, 1);
		assertTrue(collector.state instanceof GrowBehavior);
		assertEquals(1, collector.getFullCells().size());
	}

	private static void tap(WorldView view, double x, double y) {
		view.onTouchEvent(GameSetup.event(MotionEvent.ACTION_DOWN, x, y));
		view.onTouchEvent(GameSetup.event(MotionEvent.ACTION_UP, x, y));
	}
}
