/*
 * Draws the same round progress indicator as ProgressArc, but over a faint red background disc and
 * with its own thresholds and theme strokes. setProgress only reads the chosen paint's stroke
 * width into strokeWidth and leaves that paint unchanged. draw insets the arc by half that width
 * so the stroke stays inside the bounds.
 */
package com.ralvanex.android.game.logimix.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.ralvanex.android.game.logimix.theme.ThemePaints;

public class RedProgressArc extends Drawable {

	private int strokeWidth = 11;
	private final Paint sparePaint = new Paint();
	private final RectF spareBounds = new RectF();
	private int color;
	private int sweepAngle;
	private Paint progressPaint;
	private Paint backgroundPaint;
	private RectF arcBounds;
	
	
	public RedProgressArc() {
		this(Color.BLUE, 360);
	}
	
	public RedProgressArc(final int whichColor, final int whichPercentage) {
		color = whichColor;
		sweepAngle = this.percentToDegrees(whichPercentage);
		
		progressPaint = new Paint();
		progressPaint.setColor(color);
		progressPaint.setStyle(Style.STROKE);
		progressPaint.setAlpha(255);
		progressPaint.setStrokeWidth(strokeWidth);
		
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.RED);
		backgroundPaint.setAlpha(20);
		
		arcBounds = new RectF();
	}
	
	/**
	 * Truncating integer maths capped at 360, so 50 gives 180 and 120 gives 432, cut to 360.
	 */
	private int percentToDegrees(final int whichPercentage) {
		final int deg = whichPercentage * 360 / 100;
		
		return deg <= 360 ? deg : 360;
	}
	
	/**
	 * Above 60 uses the green accent stroke, 31 to 60 the yellow accent one, and 30 or below the
	 * dim yellow one.
	 */
	public void setProgress(final int newPercent) {
		if(newPercent > 60){
			progressPaint = ThemePaints.greenAccentStroke;
		} else if(newPercent > 30){
			progressPaint = ThemePaints.yellowAccentStroke;
		} else {
			progressPaint = ThemePaints.yellowDimStroke;
		}
		// Truncates the paint's float width, so 11.5 becomes 11 and draw insets the arc by 5 on
		// each side.
		strokeWidth = (int) progressPaint.getStrokeWidth();
		sweepAngle = this.percentToDegrees(newPercent);
	}
	
	@Override
	public void draw(Canvas canvas) {
		final Canvas c = canvas;
		c.save();
		
		final Rect b = this.getBounds();
		arcBounds.set(b);
		// A full sweep with useCenter set fills the whole bounds as a disc under the progress arc.
		c.drawArc(arcBounds, 0, 360, true, backgroundPaint);
		// inset by half the stroke width
		arcBounds.set(b.left + strokeWidth / 2, b.top + strokeWidth / 2, 
				b.right - strokeWidth / 2, b.bottom - strokeWidth / 2);
		
		c.drawArc(arcBounds, 0, sweepAngle, false, progressPaint);
		c.restore();
	}

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

}
