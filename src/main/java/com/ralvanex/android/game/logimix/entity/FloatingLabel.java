/*
 * Base for on-screen score labels made of an icon and a signed number. setup readies a label for
 * reuse: it sets the amount, loads the icon from ImageHelper by iconId, places the label at a
 * start position with zero speed and gives it a fresh ItemMoveAction. updatePosition then turns
 * the position into the coordinates that draw uses.
 */
package com.ralvanex.android.game.logimix.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralvanex.android.game.logimix.model.Body;
import com.ralvanex.android.game.logimix.core.entity.action.Action;
import com.ralvanex.android.game.logimix.core.entity.action.ItemMoveAction;
import com.ralvanex.android.game.logimix.physics.ImageHelper;

public abstract class FloatingLabel extends Body {

    protected volatile float iconY;
    protected double baselineOffset;
    protected String text;
    private Action behavior;
    protected int iconId;
    protected volatile float textX;
    protected volatile float iconX;
    protected Paint textPaint = null;
    protected Bitmap icon;
    private double amount;

    public void setup(double value, double xIn, double yIn) {
        amount = value;
        icon = ImageHelper.getScoreSymbolBitmap(iconId);

        // The int cast truncates, so 3.7 shows "+3", 0.5 shows "+0", -2.5 shows "-2" and 0 shows
        // "0".
        if (value > 0) {
            text = "+" + Integer.toString((int) value);
        } else {
            text = Integer.toString((int) value);
        }

        position.x = xIn;
        position.y = yIn;
        speed.set(0, 0);

        // Each setup replaces the behavior, so a recycled label does not keep the Action from its
        // last use.
        behavior = new ItemMoveAction(this);
    }

    public void draw(Canvas canvas) {
        if (icon != null) {
            canvas.drawBitmap(icon, iconX, iconY, null);
        }

        canvas.drawText(text, textX, (float) (iconY + baselineOffset), textPaint);
    }

    public void setBehavior(Action action) {
        behavior = action;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public abstract boolean isExpired();

    /**
     * Recalculate rendering variables based on current position
     */
    public void updatePosition() {
        // The icon sits baselineOffset to the left of and above the position, and the text starts
        // at the position with its baseline at iconY + baselineOffset, which equals position.y.
        // With position (100, 200) and offset 20, the icon goes at (80, 180) and the text at (100,
        // 200).
        textX = (float) position.x;
        iconX = (float) (position.x - baselineOffset);
        iconY = (float) (position.y - baselineOffset);
    }

    public double getAmount() {
        return amount;
    }

    public Action getBehavior() {
        return behavior;
    }

    public boolean showTime() {
        return true;
    }
}
