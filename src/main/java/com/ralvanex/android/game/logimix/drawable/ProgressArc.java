/*
 * Draws a round progress indicator: a faint blue disc filling the bounds, topped by a stroked arc
 * whose sweep is a percentage turned into degrees. setProgress swaps the constructor's own paint
 * for a shared ThemePaints stroke chosen by the percentage and copies that paint's width into
 * strokeWidth, which draw uses to inset the arc.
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

public class ProgressArc extends Drawable {

	private int defaultStroke = 10;
	private int strokeWidth = 11;
	private int color;
	private int sweepAngle;
	private Paint progressPaint;
	private Paint backgroundPaint;
	private RectF arcBounds;
	
	public ProgressArc() {
		this(Color.BLUE, 360);
	}
	
	public ProgressArc(int whichColor, int whichPercentage) {
		color = whichColor;
		sweepAngle = this.percentToDegrees(whichPercentage);
		
		progressPaint = new Paint();
		progressPaint.setColor(color);
		progressPaint.setStyle(Style.STROKE);
		progressPaint.setAlpha(255);
		progressPaint.setStrokeWidth(strokeWidth);
		
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.BLUE);
		backgroundPaint.setAlpha(20);
		
		arcBounds = new RectF();
	}
	
	/**
	 * Integer maths truncates, so 33 percent gives 11880 / 100 = 118 degrees. Only the top end is
	 * capped, so 150 gives 360 while -10 gives -36.
	 */
	private int percentToDegrees(int whichPercentage) {
		int deg = whichPercentage * 360 / 100;
		
		return deg <= 360 ? deg : 360;
	}
	
	/**
	 * Above 50 picks the green stroke, 1 to 50 yellow, and 0 or below red; 75 gives green with a
	 * 270 degree sweep.
	 */
	public void setProgress(final int newPercent) {
		if(newPercent > 50){
			progressPaint = ThemePaints.greenStroke;
		} else if(newPercent > 0){
			progressPaint = ThemePaints.yellowStroke;
		} else {
			progressPaint = ThemePaints.redStroke;
		}
		strokeWidth = (int) progressPaint.getStrokeWidth();
		// Writes the truncated width back onto that same paint object, so a width of 11.5 becomes
		// 11 on it.
		progressPaint.setStrokeWidth(strokeWidth);
		sweepAngle = this.percentToDegrees(newPercent);
	}
	
	@Override
	public void draw(Canvas canvas) {
		final Canvas c = canvas;
		c.save();
		
		final Rect b = this.getBounds();
		
		arcBounds.set(b);
		c.drawArc(arcBounds, 0, 360, true, backgroundPaint);
		
		// inset by half the stroke width
		arcBounds.set(b.left + strokeWidth / 2, b.top + strokeWidth / 2, 
				b.right - strokeWidth / 2, b.bottom - strokeWidth / 2);
		
		// The sweep starts at 0 degrees, the right-hand point, and runs clockwise.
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
