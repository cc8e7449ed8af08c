/*
 * Tests pattern movement and scaling in a world that GameSetup builds for location 0 level 0 and
 * plays for 1.5. Before each test, the first two resting patterns are taken as the collector and
 * the piece pulled toward it. The package instrumentation keeps the game classes' static state
 * apart from other test classes.
 */
package com.ralvanex.android.game.logimix.pattern;

import static org.junit.Assert.assertEquals;

import com.ralvanex.android.game.logimix.world.GameSetup;
import com.ralvanex.android.game.logimix.world.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralvanex.android.game.logimix")
public class PatternTest {

	private BasePattern collector;
	private BasePattern piece;

	@Before
	public void setUp() {
		GameSetup.init();
		World world = GameSetup.world(0, 0);
		GameSetup.play(world, 1.5);
		collector = (BasePattern) world.getRestingPatterns().get(0);
		piece = (BasePattern) world.getRestingPatterns().get(1);
	}

	@Test
	public void aPieceDrawnFasterThanTheLimitIsSlowed() {
		piece.position.set(collector.position.x + 300, collector.position.y);
		piece.speed.set(0, 0);
		// With zero speed, the speed after attract is the pull alone, measured for this distance
		// of 300.
		Steering.attract(piece, collector);
		double pullX = piece.speed.getX();
		double pullY = piece.speed.getY();

		piece.speed.set(100, 0);
		Steering.attract(piece, collector);
		// At speed 100 the pull is added and the sum is scaled by 0.7; with pull p, x becomes 0.7
		// times (100 + p) and y becomes 0.7 times pull y.
		assertEquals(0.7 * (100 + pullX), piece.speed.getX(), 1e-9);
		assertEquals(0.7 * pullY, piece.speed.getY(), 1e-9);
	}

	@Test
	public void aPatternWithNoCellsLeftKeepsItsScale() {
		piece.clearAll();
		// The recalculation with no cells sets the scale that must survive the resize below.
		piece.controller.recalculate(true);
		double scale = piece.controller.getScale();

		piece.controller.setPatternSize(40);
		// A tolerance of 0 requires the scale to stay exactly the same after setSize 40.
		assertEquals(scale, piece.controller.getScale(), 0);
	}
}
