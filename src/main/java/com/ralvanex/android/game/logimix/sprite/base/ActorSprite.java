/*
 * A base sprite holding a behaviour, radius and state, plus a countdown arc drawn around its
 * bitmap. updateProgressArc rebuilds the arc from a square of radius plus stroke width only when
 * the percentage changes. Otherwise it shifts the cached path by the distance moved since the last
 * call. draw places the bitmap with its top-left corner at the position minus the radius, then
 * strokes the path.
 */
package com.ralvanex.android.game.logimix.sprite.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.model.Body;
import com.ralvanex.android.game.logimix.behavior.Behavior;
import com.ralvanex.android.game.logimix.theme.ThemePaints;

/**
 * Basic sprite with state, behaviour and coordinates.
 */
public abstract class ActorSprite extends Body {

	private Behavior behavior;
	public double radius = 0;
	private double currentHalfSize;
	private int bitmapResId;
	private int state = 0;
	private double left, top, right, bottom;
	private double lastX, lastY;
	/**
	 * Starts at 0, so a percentage of 0 takes the offset branch, and the path stays empty until
	 * the percentage first changes.
	 */
	private int lastProgress;
	
	/**
	 * A single static paint shared by every instance.
	 */
	private static final Paint arcPaint = ThemePaints.tealStroke;
	private Path progressPath = new Path();
	private RectF bounds = new RectF(0,0,0,0);

	/**
	 * Records the position used as the origin for later offsets, so it must run before each
	 * rebuild.
	 */
	private void updateBounds() {
		this.lastX = this.position.x;
		this.lastY = this.position.y;
		this.setHalfSize(this.getRadius() + DimensConfig.boostExpirationStrokeWidth);
		this.left = this.lastX - getHalfSize();
		this.top = this.lastY - getHalfSize();
		this.right = this.lastX + getHalfSize();
		this.bottom = this.lastY + getHalfSize();
		bounds.set(((float) left),((float) top),((float) right),((float) bottom));
	}
	
	private int frameCounter = 0;
	
	public void draw(Canvas canvas) {
		canvas.drawBitmap(ImageHelper.getBoostBitmap(getBitmapResId()), (float) (this.position.x - radius), (float) (this.position.y - radius), null);
		canvas.drawPath(progressPath, arcPaint);
	}
	
	public void setBehavior(Behavior behavior) {
		this.behavior = behavior;
	}
	
	public void setBitmapResId(int bitmapResId) {
		this.bitmapResId = bitmapResId;
	}
	
	public void setRadius(double radius) {
		this.radius = radius;
	}

	public void setState(int state) {
		this.state = state;
	}

	public abstract void updateMovement();
	
	public void setHalfSize(double halfSize) {
		this.currentHalfSize = halfSize;
	}
	
	public abstract void fadeOut();

	/**
	 * After a reset, the arc comes back only when the percentage changes again.
	 */
	public void resetPath() {
		progressPath.reset();
	}

	/**
	 * Rebuilds the progress arc when the percentage changes, otherwise moves it along with the sprite.
	 */
	public void updateProgressArc() {
		int progress = this.progress.getPercent();
		if (lastProgress != progress) {
			this.updateBounds();
			this.lastProgress = progress;
			
			// p=25 gives startAngle 90 and sweepAngle -270, so the arc
			// begins at 90 degrees and runs 270 degrees backwards. p=0 draws a full circle and
			// p=100 draws nothing.
			float startAngle = (float) ((progress / 100D) * 360D);
			float sweepAngle = (float) (-1D * (360D - startAngle));
			
			progressPath.reset();
			progressPath.addArc(this.bounds, startAngle, sweepAngle);
		} else {
			// Shifting the path instead of rebuilding it keeps it centred on the sprite without
			// allocating a new arc.
			double distanceX = ((float)this.position.x) - this.lastX;
			double distanceY = ((float)this.position.y) - this.lastY;
			progressPath.offset((float)distanceX, (float)distanceY);
			this.lastX = this.position.x;
			this.lastY = this.position.y;
		}
	}
	
	public CooldownTimer progress = new CooldownTimer(true);

	public Behavior getBehavior() {
		return behavior;
	}

	public int getBitmapResId() {
		return bitmapResId;
	}

	public double getRadius() {
		return radius;
	}

	public int getState() {
		return state;
	}

	public double getHalfSize() {
		return currentHalfSize;
	}
}
