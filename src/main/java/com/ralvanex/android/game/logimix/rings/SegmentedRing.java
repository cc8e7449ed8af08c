/*
 * Draws a pattern as a ring of totalProgress equal arc segments separated by 3-degree gaps, with
 * an inner path over it that fills currentProgress of those segments, plus the full and empty
 * cells. layoutPattern rebuilds each path when the radius or that path's segment count changes,
 * and otherwise offsets it by the movement since the last recorded origin. setDifficulty chooses
 * the segment count, and respawn moves, regenerates and lays out the ring again. Subclasses change
 * the paints, and ThickRing also changes setDifficulty.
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

public class SegmentedRing extends BasePattern {
    /**
     * Segment counts the current paths were built with; comparing them to the progress values
     * tells layoutPattern when to rebuild.
     */
    private int innerCount = 0;
    private int outerCount = 0;
    /**
     * Running start angle in degrees; 1.5 is half of the 3-degree gap, so the first and last
     * segments leave a gap centered on 0 degrees.
     */
    private float angle = 1.5f;
    private double left;
    private double top;
    private double right;
    private double bottom;
    private double lastX;
    private double lastY;
    protected double radius;
    protected final Path outerPath = new Path();
    protected final Path innerPath = new Path();
    private final RectF bounds = new RectF(0, 0, 0, 0);
    protected Paint outerPaint = ThemePaints.redAccentStroke;
    protected Paint innerPaint = ThemePaints.blueStroke;
    private int padding = getSize();


    public SegmentedRing(PatternElementPool pool, int level, double xIn, double yIn, double speedX, double speedY) {
        super(pool, level, DimensConfig.collectorStrokeWidth);
        setEnabled(true);
        position.set(xIn, yIn);
        speed.set(speedX, speedY);

        setListener(new InitiatePatternState(this));
    }

    /**
     * Rebuilds the bounds square around the current position, using radius = controller.sizeLimit
     * plus padding on every side. It also records lastX/lastY as the origin that later offsets are
     * measured from.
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
     * regenerate(level) runs first, and controller.reset runs before layoutPattern so the radius
     * check there compares against the reset sizeLimit.
     */
    @Override
    public void respawn(int level, double xIn, double yIn, double speedX, double speedY) {
        position.set(xIn, yIn);
        speed.set(speedX, speedY);
        regenerate(level);

        controller.reset();

        layoutPattern();


        setListener(new InitiatePatternState(this));
    }

    @Override
    public void update() {
    }

    @Override
    public void draw(Canvas canvas, boolean active) {

        // Nothing is drawn while the radius is 5 or less, or while a BubblePatternState is the
        // state.
        if (radius > 5 && !(state instanceof BubblePatternState)) {
            canvas.drawPath(outerPath, outerPaint);
            canvas.drawPath(innerPath, innerPaint);

            for (PatternElement element : fullCells) {
                element.draw(canvas);
            }
            for (PatternElement element : emptyCells) {
                element.draw(canvas);
            }
        }

    }

    @Override
    public void setDifficulty(int n) {
        // Raises n to at least 2. When getTotalCount() exceeds 8 and n is below 5, n becomes 4 and
        // the random term uses 5 instead of 3, so n = 1 with 10 total becomes 4 +
        // MathUtil.nextInt(5). Any result under 3 is raised to 3.
        n = n < 2 ? 2 : n;

        int diff = 3;

        if (getTotalCount() > 8 && n < 5) {
            diff = 5;
            n = 4;
        }

        totalProgress = n + MathUtil.nextInt(diff);
        if (totalProgress < 3) {
            totalProgress = 3;
        }
        currentProgress = totalProgress;

    }

    @Override
    public void layoutPattern() {

        boolean resetPath = radius != controller.sizeLimit;

        // The outer path is rebuilt on a new radius or a new totalProgress; its count is stored
        // first, so the next layout sees no change.
        if (resetPath || outerCount != (int) totalProgress) {
            outerCount = (int) totalProgress;

            rebuildBounds();

            //outer ring (full capacity)
            int n = (int) totalProgress;
            // n segments share 360 - 3n degrees. With n = 6, each segment spans 57 degrees and
            // starts 60 degrees after the last one, at -1.5, -61.5 and so on, sweeping in the
            // negative direction.
            float length = 360f - 3 * n;

            float step = length / n;

            angle = 1.5f;

            outerPath.rewind();
            for (int i = 0; i < n; i++) {
                outerPath.addArc(bounds, -1 * angle, -1 * step);
                angle += (step + 3);
            }

        } else {
            // This branch leaves lastX and lastY alone; the inner path's else branch updates them
            // after both offsets have used the old origin.
            outerPath.offset((float) (position.x - lastX), (float) (position.y - lastY));
        }

        if (innerCount != (int) currentProgress || resetPath) {
            innerCount = (int) currentProgress;
            //inner ring (current numbers)
            rebuildBounds();

            int n = (int) totalProgress;
            float length = 360f - 3 * n;

            float step = length / n;

            // Skips the first n - innerCount slots so the inner arcs fill the last slots of the
            // outer ring. With n = 6 and 4 left, the start is 1.5 + 2 * 60 = 121.5, giving arcs at
            // -121.5, -181.5, -241.5 and -301.5; only these inner arcs are multiplied by scale.
            angle = 1.5f + (n - innerCount) * (step + 3);

            innerPath.rewind();
            for (int i = 0, m = innerCount; i < m; i++) {
                innerPath.addArc(bounds, -1 * angle * scale, -1 * step * scale);
                angle += (step + 3);
            }
        } else {
            innerPath.offset((float) (position.x - lastX), (float) (position.y - lastY));
            lastX = position.x;
            lastY = position.y;
        }

        //place cells
        for (PatternElement element : fullCells) {
            element.placeAt(position.x, position.y, controller.step);

            // Full cells are placed and updated on every layout but get the pattern timestamp only
            // while disabled; empty cells always get it.
            if (!element.state.enabled) {
                element.setTimestamp(getTimestamp());
            }

            element.update();
        }

        for (PatternElement element : emptyCells) {
            element.placeAt(position.x, position.y, controller.step);
            element.setTimestamp(getTimestamp());
            element.update();
        }
    }

    /**
     * Solved only when currentProgress drops below zero; unlike ProgressRing, reaching zero is not
     * enough.
     */
    @Override
    public boolean checkSolved() {
        return currentProgress < 0;
    }


}
