/*
 * A SegmentedRing with dark green inner and bright red outer paints, whose difficulty rule halves
 * the requested level before adding a random term.
 */
package com.ralvanex.android.game.logimix.rings;

import com.ralvanex.android.game.logimix.pattern.element.PatternElementPool;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.theme.ThemePaints;

public class ThickRing extends SegmentedRing {

    public ThickRing(PatternElementPool pool, int level, double xIn, double yIn, double speedX, double speedY) {
        super(pool, level, xIn, yIn, speedX, speedY);

        innerPaint = ThemePaints.darkGreenStroke;
        outerPaint = ThemePaints.redBrightStroke;
    }

    @Override
    public void setDifficulty(int n) {
        // Halves n with integer division and keeps it at 2 or more, then adds MathUtil.nextInt(3)
        // and raises any result under 4 to 4. For n = 7, the base is 3, so the total is 3 plus the
        // random term and at least 4.
        n /= 2;
        n = n < 2 ? 2 : n;

        totalProgress = n + MathUtil.nextInt(3);
        if (totalProgress < 4) {
            totalProgress = 4;
        }
        currentProgress = totalProgress;
    }

}
