/*
 * Draws a pattern as a full circular track with an arc over it whose length grows as
 * currentProgress falls below totalProgress, plus the pattern's full cells. layoutPattern keeps
 * both paths in step with the moving position. It rebuilds a path when the radius or the progress
 * value changes, and otherwise offsets it by the distance moved since the last recorded origin.
 * setDifficulty or update set the progress values that the next layoutPattern turns into an arc.
 */
package com.ralvanex.android.game.logimix.rings;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.pattern.element.PatternElementPool;
import com.ralvanex.android.game.logimix.pattern.state.BubblePatternState;
import com.ralvanex.android.game.logimix.pattern.state.InitiatePatternState;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.theme.ThemePaints;

/**
 * Ring whose arc shows the current progress against the total progress
 */

public class ProgressRing extends BasePattern {
    private static final Paint trackPaint = ThemePaints.whiteStroke;
    private static final Paint progressPaint = ThemePaints.redOutlineStroke;

    private double lastValue;
    private double radius;
    private double lastX;
    private double lastY;
    private double left;
    private double top;
    private double right;
    private double bottom;
    private Path progressPath = new Path();
    private Path trackPath = new Path();
    private RectF bounds = new RectF(0, 0, 0, 0);

    /**
     * Extra margin added on every side of the bounds square, taken from getSize() when the field
     * is initialized.
     */
    private int padding = getSize();

    public ProgressRing(PatternElementPool pool, int level, double xIn, double yIn, double speedX, double speedY) {
        super(pool, DimensConfig.providerStrokeWidth);

        position.set(xIn, yIn);
        speed.set(speedX, speedY);
        setListener(new InitiatePatternState(this));
    }

    /**
     * Records the current position as the origin for later offsets and sets the bounds square
     * around it to radius (controller.sizeLimit) plus padding on each side.
     */
    private void rebuildBounds() {
        lastX = position.x;
        lastY = position.y;
        radius = controller.sizeLimit;
        left = lastX - radius;
        top = lastY - radius;
        right = lastX + radius;
        bottom = lastY + radius;
        bounds.set((float) left - padding, (float) top - padding, (float) right + padding, (float) bottom + padding);
    }

    /**
     * Unlike SegmentedRing, this ignores level and does not regenerate. controller.reset runs
     * before layoutPattern so the layout reads the reset sizeLimit.
     */
    @Override
    public void respawn(int level, double xIn, double yIn, double speedX, double speedY) {
        position.set(xIn, yIn);
        speed.set(speedX, speedY);

        controller.reset();
        layoutPattern();
        setListener(new InitiatePatternState(this));
    }

    @Override
    public void draw(Canvas canvas, boolean active) {

        // The track and the arc are drawn only when active, but the cells are drawn either way.
        if (radius > 5 && !(state instanceof BubblePatternState)) {
            if (active) {
                canvas.drawPath(trackPath, trackPaint);
                canvas.drawPath(progressPath, progressPaint);
            }

            for (PatternElement element : fullCells) {
                element.draw(canvas);
            }
        }

    }

    @Override
    public void setDifficulty(int n) {
        // Both values start equal, so the progress arc starts empty.
        totalProgress = n + MathUtil.nextInt(4);
        currentProgress = totalProgress;
    }

    @Override
    public void layoutPattern() {
        // radius starts at 0, so the first layout rebuilds both paths whenever sizeLimit is
        // nonzero.
        boolean resetPath = radius != controller.sizeLimit;

        if (resetPath) {
            rebuildBounds();
            trackPath.rewind();
            trackPath.addArc(bounds, 0, 360);
        } else {
            double dx = (float) position.x - lastX;
            double dy = (float) position.y - lastY;

            trackPath.offset((float) dx, (float) dy);
        }

        double v = currentProgress;

        //track value
        if (lastValue != v || resetPath) {
            rebuildBounds();

            lastValue = v;
            // The arc starts at angle and sweeps back by 360 minus angle, so it covers the share
            // of the circle already used up. With 6 of 12 left, angle is 180 and the arc sweeps
            // -180 before scale; with 12 of 12 the sweep is 0, and with 0 left it is the full
            // circle.
            float angle = (float) ((v / totalProgress) * 360.0);

            progressPath.rewind();
            progressPath.addArc(bounds, angle * scale, (-1 * (360 - angle)) * scale);
        } else {
            double dx = (float) position.x - lastX;
            double dy = (float) position.y - lastY;

            progressPath.offset((float) dx, (float) dy);

            // The origin moves only here or in rebuildBounds(), after the track has already been
            // offset from the old origin.
            lastX = position.x;
            lastY = position.y;
        }

        //place cells
        for (PatternElement element : fullCells) {
            // Every full cell gets the pattern timestamp, is placed around the center at
            // controller.step and is updated on each layout.
            element.setTimestamp(getTimestamp());
            element.placeAt(position.x, position.y, controller.step);
            element.update();
        }
    }

    /**
     * Solved once currentProgress reaches zero or below.
     */
    @Override
    public boolean checkSolved() {
        return currentProgress <= 0;
    }

    @Override
    public void update() {
        //progress is the number of cells plus eight
        currentProgress = 8 + fullCells.size();
        // Both values are set to the same number, so the next layoutPattern draws an empty arc;
        // for example, 4 full cells give 12 of 12.
        totalProgress = currentProgress;
    }
}
