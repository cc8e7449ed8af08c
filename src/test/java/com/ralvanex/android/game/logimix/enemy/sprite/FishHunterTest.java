/*
 * Checks that a FishHunter swimming right shows a different swimming frame after one steering
 * step. drawn() renders the fish into a bitmap the size of the game area, calling prepareDraw
 * before draw, so two renders can be compared with sameAs. GameSetup.init() must run first, since
 * it sets up what the constructor and the drawing use.
 */
package com.ralvanex.android.game.logimix.enemy.sprite;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralvanex.android.game.logimix.world.GameSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FishHunterTest {

	private static Bitmap drawn(FishHunter fish) {
		Bitmap bitmap = Bitmap.createBitmap(GameSetup.WIDTH, GameSetup.HEIGHT, Bitmap.Config.ARGB_8888);
		// prepareDraw must run before each draw so the render reflects the fish's current frame
		// and direction.
		fish.prepareDraw();
		fish.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void aFishSwimmingRightShowsEachNewSwimmingFrame() {
		GameSetup.init();
		FishHunter fish = new FishHunter(GameSetup.WIDTH, GameSetup.HEIGHT);
		// The fish is sent toward the far corner, then placed at 200,300, well inside the bitmap,
		// so it is drawn in full.
		fish.moveTo(GameSetup.WIDTH, GameSetup.HEIGHT);
		fish.position.set(200, 300);
		Bitmap first = drawn(fish);

		// the first turn check steps the swimming frame; the fish keeps swimming right
		fish.steerAndAnimate();
		// Speed is set after steering, so the second render still faces right and only the frame
		// can differ.
		fish.speed.x = 100;
		assertFalse(first.sameAs(drawn(fish)));
	}
}
