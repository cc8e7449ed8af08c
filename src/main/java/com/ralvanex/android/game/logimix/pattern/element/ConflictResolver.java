/*
 * Finds pairs of disabled cells in a pattern that collide, tested with Collision.collides and 90.
 * In static mode it sorts them into cells to keep and cells to drop, then hands both lists back to
 * the pattern. Pairs are tested in both orders, and a cell already sorted into either list is
 * skipped.
 */
package com.ralvanex.android.game.logimix.pattern.element;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.types.BubbleElement;
import com.ralvanex.android.game.logimix.physics.Collision;

import java.util.ArrayList;
import java.util.Iterator;

public class ConflictResolver {
	/**
	 * With staticOnly, two colliding non-bubble cells are both dropped. Otherwise the first cell
	 * of the pair is saved and the second dropped, whichever one is the bubble, and the inner loop
	 * ends. Without staticOnly nothing is sorted: the first collision only sets anyConflict, which
	 * blocks later matches, so the result can be true only in that mode.
	 */
	public static boolean resolveConflicts(BasePattern pattern, boolean staticOnly) {
		final ArrayList eventuallyCorrupt = new ArrayList();
		final ArrayList savedCells = new ArrayList();

		final ArrayList dynamicCells = pattern.getAllCells();

		boolean anyConflict = false;
		for (Iterator iterator = dynamicCells.iterator(); iterator.hasNext();) {

			PatternElement dynamicCell = (PatternElement) iterator.next();
			for (Iterator iterator2 = dynamicCells.iterator(); iterator2
					.hasNext();) {
				PatternElement dynamicCell2 = (PatternElement) iterator2
						.next();
				if (dynamicCell != dynamicCell2
						&& dynamicCell.getState().getEnabled() == false
						&& dynamicCell2.getState().getEnabled() == false
						&& !anyConflict
						&& Collision.collides(dynamicCell, dynamicCell2, 90)
						&& !eventuallyCorrupt.contains(dynamicCell)
						&& !eventuallyCorrupt.contains(dynamicCell2)
						&& !savedCells.contains(dynamicCell)
						&& !savedCells.contains(dynamicCell2)) {
					if (staticOnly == true) {
						if (!(dynamicCell instanceof BubbleElement)
								&& !(dynamicCell2 instanceof BubbleElement)) {

							eventuallyCorrupt.add(dynamicCell);
							eventuallyCorrupt.add(dynamicCell2);
							break;
						}
						savedCells.add(dynamicCell);
						eventuallyCorrupt.add(dynamicCell2);
						break;
					}
					anyConflict = true;
				}
			}
		}

		// Saved cells are released with true and dropped ones with false, and dropped ones also go
		// to addToRemoved. In non-static mode both lists are empty.
		pattern.releaseCells(savedCells, true, false);
		pattern.releaseCells(eventuallyCorrupt, false, false);

		pattern.addToRemoved(eventuallyCorrupt);
		return anyConflict;
	}
}
