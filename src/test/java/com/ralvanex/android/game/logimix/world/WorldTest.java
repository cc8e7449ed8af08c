/*
 * Plays whole levels of the shipped data through World in GameSetup's 20 ms frames. The tests
 * cover the first collector and the pieces it splits into, the standstill when frames run outside
 * play, and the energy, XP and treasure credited when pieces are dropped with a TouchController.
 * They also cover winning by meeting the goals, losing by running out of time, and the crab limit
 * of location 2. The end-of-level tests show that finished marks a won level and cleared a lost
 * one, and each clears its flag by hand after world.reset.
 */
package com.ralvanex.android.game.logimix.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralvanex.android.game.logimix.enemy.sprite.CrabSprite;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.types.CoinElement;
import com.ralvanex.android.game.logimix.pattern.element.types.DiamondElement;
import com.ralvanex.android.game.logimix.rings.BonusRing;
import com.ralvanex.android.game.logimix.rings.FlatRing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralvanex.android.game.logimix")
public class WorldTest {

	@Before
	public void setUp() {
		GameSetup.init();
	}

	@Test
	public void playSpawnsACollectorThatSplitsIntoPiecesPushedClearOfIt() {
		World world = GameSetup.world(0, 0);
		// One frame (0.02 × 50) is enough for the first collector, an enabled FlatRing, to be
		// resting and waiting.
		GameSetup.play(world, 0.02);

		BasePattern collector = (BasePattern) world.getRestingPatterns().get(0);
		assertTrue(collector instanceof FlatRing && collector.enabled);
		assertTrue(world.getWaitingPatterns().contains(collector));

		// 75 more frames let the collector split into one BonusRing per empty cell. Each ring ends
		// up farther than one pattern size from the collector and costs one energy, so energy is
		// -pieces, and the clock has passed 1.5 s (1.52).
		GameSetup.play(world, 1.5);
		int pieces = 0;
		for (Object o : world.getRestingPatterns()) {
			BasePattern piece = (BasePattern) o;
			if (piece instanceof BonusRing) {
				pieces++;
				double distance = Math.hypot(piece.position.x - collector.position.x, piece.position.y - collector.position.y);
				assertTrue(distance > collector.controller.patternSize);
			}
		}
		assertEquals(collector.getEmptyCells().size(), pieces);
		assertTrue(pieces > 0);
		assertEquals(-pieces, world.getContext().getProgress().getEnergy(), 0.001);
		assertTrue(world.getContext().getProgress().getTime() > 1.5);
		// Drawing the whole state onto an ARGB bitmap of screen size must not throw.
		new WorldRenderer(world).draw(new Canvas(Bitmap.createBitmap(GameSetup.WIDTH, GameSetup.HEIGHT, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void framesOutsidePlayKeepTheLevelStill() {
		World world = GameSetup.world(0, 0);
		GameSetup.play(world, 1);
		double time = world.getContext().getProgress().getTime();
		int patterns = world.getRestingPatterns().size();

		// 250 frames with playing false change neither the level time nor the number of resting
		// patterns.
		GameSetup.frames(world, 5, false);
		assertEquals(time, world.getContext().getProgress().getTime(), 0.001);
		assertEquals(patterns, world.getRestingPatterns().size());
	}

	@Test
	public void mergingAndCollectingCreditTheLevel() {
		World world = GameSetup.world(0, 0);
		// With the proportion at 100, the test expects every empty cell to be a treasure, as the
		// treasure count below requires.
		world.getContext().getBalance().setTreasureProportion(100);
		GameSetup.play(world, 1.5);
		BasePattern collector = (BasePattern) world.getRestingPatterns().get(0);
		int coins = 0;
		int diamonds = 0;
		for (Object o : collector.getEmptyCells()) {
			coins += o instanceof CoinElement ? 1 : 0;
			diamonds += o instanceof DiamondElement ? 1 : 0;
		}
		int cells = collector.getEmptyCells().size();
		WorldStats progress = world.getContext().getProgress();
		TouchController touch = new TouchController(world);

		// The first drop fills one cell. All pieces cost one energy each and the merge gives one
		// back, so with 4 cells the energy is -4 + 1 = -3.
		assertTrue(GameSetup.dropPiece(world, touch::onTouchEvent));
		GameSetup.play(world, 0.1);
		assertEquals(1, collector.getFullCells().size());
		assertEquals(1 - cells, progress.getEnergy(), 0.001);
		assertEquals(1, progress.getElementMoves());

		// a merged piece that had rotated brings its point, which earns the ring bonus
		collector.addPoints(1);
		// Drops continue 0.1 s apart until the collector has no empty cell left or no piece fits.
		while (GameSetup.dropPiece(world, touch::onTouchEvent) && !collector.getEmptyCells().isEmpty()) {
			GameSetup.play(world, 0.1);
		}
		GameSetup.play(world, 1);
		// Each filled cell brings 10 XP, so 4 cells give 40.
		assertEquals(cells * 10, progress.getXp());
		// the pieces' cost and their merges cancel out; the collector, reused, splits again
		int bonus = world.getContext().getBalance().getCollectorComplete();
		// For example, a completion bonus of 20 and 4 empty cells from the new split would leave
		// energy at 16.
		assertEquals(bonus - collector.getEmptyCells().size(), progress.getEnergy(), 0.001);
		assertEquals(coins, progress.getCoins());
		assertEquals(diamonds, progress.getDiamonds());
		assertEquals(cells, progress.getTreasures());
		// Coins and diamonds are credited to the stats as well as to the level's progress.
		assertEquals(coins, world.getContext().getStats().getCoins());
		assertEquals(diamonds, world.getContext().getStats().getDiamonds());
	}

	@Test
	public void aLevelWhoseGoalsAreMetEndsCompleted() {
		World world = GameSetup.world(0, 0);
		TouchController touch = new TouchController(world);
		// At most 400 rounds of 0.2 s, 80 game seconds, each dropping one piece when any fits.
		for (int i = 0; i < 400 && !world.isFinished(); i++) {
			GameSetup.play(world, 0.2);
			GameSetup.dropPiece(world, touch::onTouchEvent);
		}
		assertTrue(world.isFinished());
		assertFalse(world.isCleared());
		assertTrue(world.getContext().getGoals().isWon());

		// Advancing the context, resetting the world and then clearing finished, in that order,
		// starts level 0.1 with no XP and a fresh FlatRing.
		world.getContext().advanceLevel();
		world.reset();
		world.setFinished(false);
		GameSetup.play(world, 1);
		assertEquals(1, world.getContext().getProgress().getLevel());
		assertEquals(0, world.getContext().getProgress().getXp());
		assertFalse(world.isFinished());
		assertTrue(world.getRestingPatterns().get(0) instanceof FlatRing);
	}

	@Test
	public void aLevelWhoseTimeRunsOutEndsLost() {
		World world = GameSetup.world(0, 0);
		// With no piece dropped, the loop runs up to 200 one-second rounds. Passing 180 seconds
		// ends the level as cleared, with finished still false.
		for (int i = 0; i < 200 && !world.isCleared(); i++) {
			GameSetup.play(world, 1);
		}
		assertTrue(world.isCleared());
		assertFalse(world.isFinished());
		assertTrue(world.getContext().getProgress().getTime() > 180);

		// After the reset and the cleared flag set back, the clock starts over: it reads under 2 s
		// after one second of frames, with a new FlatRing resting.
		world.reset();
		world.setCleared(false);
		GameSetup.play(world, 1);
		assertFalse(world.isCleared());
		assertTrue(world.getContext().getProgress().getTime() < 2);
		assertTrue(world.getRestingPatterns().get(0) instanceof FlatRing);
	}

	@Test
	public void crabsSpawnUpToTheLevelsMaximum() {
		World world = GameSetup.world(2, 0);
		int most = 0;
		// The crab count is sampled once a second for 100 s. The largest count must equal the
		// level's crab maximum, so the limit is reached and never passed within that time.
		for (int i = 0; i < 100; i++) {
			GameSetup.play(world, 1);
			int crabs = 0;
			for (Object o : world.getFrontEntities()) {
				crabs += o instanceof CrabSprite ? 1 : 0;
			}
			most = Math.max(most, crabs);
		}
		assertEquals(world.getContext().getBalance().getCrabHunterMax(), most);
	}
}
