/*
 * Checks that ProgressArc and RedProgressArc both draw a full arc within wide, non-square bounds.
 * Each one draws into a 200 by 200 bitmap with bounds 200 by 100, and single pixels are then read
 * back.
 */
package com.ralvanex.android.game.logimix.drawable;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressArcTest {

	@Test
	public void aFullArcFollowsWideBounds() {
		for (Drawable arc : new Drawable[] { new ProgressArc(Color.GREEN, 100), new RedProgressArc(Color.GREEN, 100) }) {
			Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
			arc.setBounds(0, 0, 200, 100);
			arc.draw(new Canvas(bitmap));

			// the arc runs along the right edge and nothing is drawn below the bounds
			assertEquals(255, Color.green(bitmap.getPixel(194, 50)));
			// Row 193 is below the 100-pixel bounds, so the pixel must stay fully transparent.
			assertEquals(0, bitmap.getPixel(50, 193));
		}
	}
}
