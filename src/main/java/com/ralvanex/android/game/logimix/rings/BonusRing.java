/*
 * A ProgressRing subtype that passes every constructor argument through and adds nothing of its
 * own.
 */
package com.ralvanex.android.game.logimix.rings;

import com.ralvanex.android.game.logimix.pattern.element.PatternElementPool;

public class BonusRing extends ProgressRing {

    public BonusRing(PatternElementPool pool, int level, double xIn, double yIn, double speedX, double speedY) {
        super(pool, level, xIn, yIn, speedX, speedY);
    }
}
