/*
 * Prepares the game's static configuration and a World under Robolectric, then advances that world
 * frame by frame and feeds it touches. init must run first: it builds an activity and loads the
 * resource-backed configuration, fonts, storage, images and sounds into the static holders that
 * world() and the tests read. frames moves the shadow clock before each world.update, and event
 * stamps its MotionEvents with that same clock's uptime. dropPiece picks a collector and a piece
 * that fits, using fits to check the shape, and replays a press, a drag and a release through the
 * touch handler it is given.
 */
package com.ralvanex.android.game.logimix.world;

import android.app.Activity;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.pattern.state.GrowBehavior;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.properties.BoostConfig;
import com.ralvanex.android.game.logimix.properties.DefaultConfig;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;
import com.ralvanex.android.game.logimix.theme.Fonts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The set-up the game screen does before it shows the world, and a fixed-step frame driver. Tests
 * that use it run with the app's package instrumented, so the world's System.currentTimeMillis
 * reads Robolectric's clock, which play advances.
 */
public final class GameSetup {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	private GameSetup() {
	}

	public static Activity init() {
		// setup() takes the activity through create, start and resume, so its resources and
		// context are ready to load from.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Resources resources = activity.getResources();
		DefaultConfig.loadDefaults(resources);
		LevelProperties.initResources(resources);
		ScoreProperties.initResources(resources);
		BoostConfig.loadBoosts(resources);
		DimensConfig.loadDimensions(resources);
		Fonts.loadFonts(activity);
		SaveStorage.setContext(activity);
		ImageHelper.init(activity);
		SoundManager.loadSounds(activity);
		return activity;
	}

	/**
	 * A world on the given level of the shipped data, sized as the surface sizes it.
	 */
	public static World world(int location, int level) {
		// The world starts at 0 by 0. The level is chosen on its context before world.reset, and
		// the size is set last.
		World world = new World(0, 0);
		world.getContext().reset(location, level);
		world.reset();
		world.resize(WIDTH, HEIGHT);
		return world;
	}

	/**
	 * Runs frames of 20 ms for the given number of seconds, as the draw thread does.
	 */
	public static void play(World world, double seconds) {
		frames(world, seconds, true);
	}

	public static void frames(World world, double seconds, boolean playing) {
		// The loop runs seconds * 50 frames, rounded up: 0.02 gives 1 frame, 0.1 gives 5 and 1.5
		// gives 75, while 0.03 gives 2, since i takes 0 and 1 while it stays below 1.5.
		for (int i = 0; i < seconds * 50; i++) {
			// The clock moves before the update, so each update sees 20 ms passed since the
			// previous one.
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			// With playing false the world is updated outside play; WorldTest expects the level
			// time and the resting patterns to stay unchanged then.
			world.update(playing);
		}
	}

	/**
	 * Plays like a player: drags a resting piece onto empty cells of a collector that hold its
	 * shape. Returns false when no piece fits anywhere.
	 */
	public static boolean dropPiece(World world, Consumer<MotionEvent> touch) {
		// Both loops walk copies of the list, because the touches sent below can change the
		// resting patterns while they are being walked.
		for (Object a : new ArrayList(world.getRestingPatterns())) {
			BasePattern collector = (BasePattern) a;
			if (!collector.enabled || !(collector.state instanceof GrowBehavior)) {
				continue;
			}
			for (Object b : new ArrayList(world.getRestingPatterns())) {
				BasePattern piece = (BasePattern) b;
				// A piece is the reverse of a collector: it is not enabled, it is growing and it
				// holds at least one full cell.
				if (piece.enabled || !(piece.state instanceof GrowBehavior) || piece.getFullCells().isEmpty()) {
					continue;
				}
				// The piece's first full cell is the anchor: each empty slot is tried for it, and
				// fits checks that the rest of the piece follows.
				PatternElement first = (PatternElement) piece.getFullCells().get(0);
				for (Object c : collector.getEmptyCells()) {
					PatternElement slot = (PatternElement) c;
					if (fits(collector, piece, first, slot)) {
						// The press lands one pixel right of and below the piece's position.
						double x = piece.position.x + 1;
						double y = piece.position.y + 1;
						touch.accept(event(MotionEvent.ACTION_DOWN, x, y));
						// If the press did not put the piece into the world's pickups, the gesture
						// is cancelled and the next slot is tried with a fresh press.
						if (!world.getPickups().contains(piece)) {
							touch.accept(event(MotionEvent.ACTION_CANCEL, x, y));
							continue;
						}
						// The release point moves the piece by the gap from its anchor to the
						// slot, plus the position's extra offset. For example, slot x 200, anchor
						// x 150, piece x 100 and extraX 0 give 150, a move of 50.
						x = slot.position.x - first.position.x + piece.position.x + piece.position.extraX;
						y = slot.position.y - first.position.y + piece.position.y + piece.position.extraY;
						touch.accept(event(MotionEvent.ACTION_MOVE, x, y));
						touch.accept(event(MotionEvent.ACTION_UP, x, y));
						// Only one piece is dropped per call.
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Every full cell of the piece, shifted the way the anchor is shifted onto the slot, must sit
	 * on an empty collector cell of the same class. For example, anchor (0,0), cell (1,0) and slot
	 * (3,2) need an empty cell at (4,2); one miss fails the whole fit.
	 */
	private static boolean fits(BasePattern collector, BasePattern piece, PatternElement first, PatternElement slot) {
		for (Object o : piece.getFullCells()) {
			PatternElement cell = (PatternElement) o;
			double x = cell.position2.x - first.position2.x + slot.position2.x;
			double y = cell.position2.y - first.position2.y + slot.position2.y;
			boolean found = false;
			for (Object e : collector.getEmptyCells()) {
				PatternElement empty = (PatternElement) e;
				// The search runs over all empty cells and does not stop at the first match.
				found |= empty.position2.isAt(x, y) && empty.getClass() == cell.getClass();
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	public static MotionEvent event(int action, double x, double y) {
		// Down time and event time are both the current uptime, so a move or up event carries no
		// earlier down time.
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, (float) x, (float) y, 0);
	}
}
