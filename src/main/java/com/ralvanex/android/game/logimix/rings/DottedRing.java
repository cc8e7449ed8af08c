/*
 * A SegmentedRing that differs only in its paints: a black stroke for the inner progress arcs and
 * bright red for the outer segments.
 */
package com.ralvanex.android.game.logimix.rings;

import com.ralvanex.android.game.logimix.pattern.element.PatternElementPool;
import com.ralvanex.android.game.logimix.theme.ThemePaints;

public class DottedRing extends SegmentedRing {

    public DottedRing(PatternElementPool pool, int level, double xIn, double yIn, double speedX, double speedY) {
        super(pool, level, xIn, yIn, speedX, speedY);

        innerPaint = ThemePaints.blackStroke;
        outerPaint = ThemePaints.redBrightStroke;
    }
}
