/*
 * A pattern cell drawn as a bitmap. placeAt turns the grid coordinates in position2 into the pixel
 * position, update keeps the transform matrix in step with size and position, and updateImage
 * picks the bitmap from the ElementState flags. draw does nothing until a bitmap is set.
 */
package com.ralvanex.android.game.logimix.pattern.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.ralvanex.android.game.logimix.particles.Particle;
import com.ralvanex.android.game.logimix.physics.ImageHelper;

public abstract class PatternElement extends Particle {

	protected int imageId;
	protected int defaultImage;
	protected int markedImage;
	protected int selectedImage;
	protected int lockedImage;
	protected int enabledImage;
	protected int selectedEnabledImage;
	protected Bitmap bitmap;

	protected float scale;
	protected float baseScale;
	private float scaleP;
	private float offsetXP;
	private float offsetYP;

	protected final Matrix transform = new Matrix();
	protected float offsetX = 0;
	protected float offsetY = 0;
	private float scalePRatio = 0;

	public ElementState state;
	public Position position2;
	/**
	 * The grid coordinates under the name the pattern states use.
	 */
	public Position offset;

	public PatternElement() {
		super();

		state = new ElementState();
		position2 = new Position();
		// offset and position2 are one object, so a write through either is seen by both.
		offset = position2;
	}

	abstract public void configure(double x, double y, double x2, double y2);

	@Override
	public void draw(Canvas canvas) {
		if (this.bitmap != null) {
			canvas.drawBitmap(this.bitmap, transform, null);
		}
	}

	/**
	 * Grid y grows upward while pixel y grows downward, hence the minus. Example: center (100,
	 * 200), grid (1, -1) and step 42 give (142, 242).
	 */
	public void placeAt(double newPositionX, double newPositionY, double step) {
		position.x = newPositionX + (position2.x * step);
		position.y = newPositionY - (position2.y * step);

	}

	/**
	 * Matches only on exact equality of the grid coordinates.
	 */
	public boolean contains(double x, double y) {

		return position2.isAt(x, y);
	}

	public abstract boolean overlaps(PatternElement entity);

	@Override
	public void update() {

		scaleP = scale;
		scale = (float) ((size < 1) ? 1 : size);

		// the matrix is scaled by the change since the previous update
		scalePRatio = scale / scaleP;
		if (scalePRatio != 1) {
			transform.preScale(scalePRatio, scalePRatio);
		}

		offsetXP = offsetX;
		offsetYP = offsetY;
		// The top-left corner is the position minus size on both axes. Only the change is applied,
		// since the matrix already holds the earlier translation.
		offsetX = (float) (position.x - size);
		offsetY = (float) (position.y - size);
		if (offsetXP != offsetX || offsetYP != offsetY) {
			transform.postTranslate(offsetX - offsetXP, offsetY - offsetYP);
		}

		// updateImage sets imageUpdated itself, so an element left alone refreshes its image on
		// every second update. A direct call to updateImage also makes the next update skip it.
		if (imageUpdated == false)
			updateImage();
		else
			imageUpdated = false;
	}

	private boolean imageUpdated = false;
	private int imageIndexP;

	/**
	 * Frees the bitmap; draw then skips the element until updateImage loads another one.
	 */
	@Override
	public void reset() {
		if (this.bitmap != null) {
			this.bitmap.recycle();
		}
		this.bitmap = null;

	}

	public abstract double getRadius();

	public ElementState getState() {
		return state;
	}

	public void updateImage() {
		imageUpdated = true;
		imageIndexP = imageId;

		// Enabled cells show only the enabled or selected-enabled image. For the others, locked
		// wins over selected, then marked, then the default.
		if (state.enabled) {
			if (!state.selected) {
				imageId = enabledImage;
			} else {
				imageId = selectedEnabledImage;
			}
		} else {
			if (state.locked) {// locked
				imageId = lockedImage;
			} else if (state.selected) {// selected
				imageId = selectedImage;
			} else if (state.marked) {// marked
				imageId = markedImage;
			} else {// default
				imageId = defaultImage;
			}
		}

		// The bitmap is fetched only when the image id changes.
		if (imageIndexP != imageId) {
			this.bitmap = ImageHelper.getElmBitmap(this.imageId);
		}
	}
}
