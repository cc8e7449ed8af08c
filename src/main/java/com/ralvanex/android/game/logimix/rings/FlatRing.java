/*
 * A SegmentedRing that sets its paints explicitly, red accent outer and blue inner, the same pair
 * SegmentedRing starts with.
 */
package com.ralvanex.android.game.logimix.rings;

import com.ralvanex.android.game.logimix.pattern.element.PatternElementPool;
import com.ralvanex.android.game.logimix.theme.ThemePaints;

public class FlatRing extends SegmentedRing {

    public FlatRing(PatternElementPool pool, int level, double xIn, double yIn, double speedX, double speedY) {
        super(pool, level, xIn, yIn, speedX, speedY);

        outerPaint = ThemePaints.redAccentStroke;
        innerPaint = ThemePaints.blueStroke;
    }
}
