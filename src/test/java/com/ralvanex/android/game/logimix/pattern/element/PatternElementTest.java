/*
 * Checks that halving a bubble cell's size twice, 64 to 32 to 16, scales its drawn transform to a
 * quarter. The x scale is read from the transform matrix after each update, and the last one is
 * compared with the first over 4.
 */
package com.ralvanex.android.game.logimix.pattern.element;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;

import com.ralvanex.android.game.logimix.pattern.element.types.BubbleElement;
import com.ralvanex.android.game.logimix.world.GameSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatternElementTest {

	@Test
	public void aCellHalvedTwiceIsDrawnAtAQuarterOfItsSize() {
		GameSetup.init();
		BubbleElement cell = new BubbleElement(100, 100, 0, 0);
		cell.setSize(64);
		// update() must follow setSize, since the transform is read only after it.
		cell.update();
		float[] values = new float[9];
		cell.transform.getValues(values);
		float drawn = values[Matrix.MSCALE_X];

		cell.setSize(32);
		// Each halving is applied with its own update, so the changes must compound to a quarter,
		// not stop at a half.
		cell.update();
		cell.setSize(16);
		cell.update();
		cell.transform.getValues(values);
		assertEquals(drawn / 4, values[Matrix.MSCALE_X], 1e-4);
	}
}
