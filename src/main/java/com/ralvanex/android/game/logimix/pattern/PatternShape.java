/*
 * Turns a pattern's cell grid into pixel sizes and, as a side effect, recenters every cell's grid
 * coordinates on the origin. reset, rebuild and recalculate all run computeBounds (bounds, center,
 * shift of the cells, then computeRadius) and computeExtent before deriving step, patternSize =
 * step × radius, sizeLimit and area, so the radius is fresh before any pixel size. expand instead
 * grows the size by whole cells. setPatternSize goes the other way and derives scale from a
 * requested pixel size.
 */
package com.ralvanex.android.game.logimix.pattern;

import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

import java.util.ArrayList;

/**
 * Derives the on-screen size of a pattern from the grid coordinates (position2) of the pattern's
 * cells. Grid units are cells, and step converts them to pixels.
 */
public class PatternShape {
	private static Logger logger = new Logger("PatternShapeSize", true);
	/**
	 * Largest absolute grid coordinate on either axis after centering, set by computeExtent.
	 */
	public double extent = 0;
	/**
	 * Grid distance from the center to the outer edge of the farthest cell; multiplied by step it
	 * gives patternSize.
	 */
	public double radius = 0;
	public double area = 0;
	private double minX = 0;
	private double maxX = 0;
	private double minY = 0;
	private double maxY = 0;

	/**
	 * Half-width of a cell sprite in pixels; step = 2 × scale + padding is the pixel distance
	 * between neighbouring cell centers, e.g. a half-width of 20 gives step 42.
	 */
	public double scale = SpriteSizes.bubbleHalfWidth;
	public double step = 0;
	private double padding = 2;
	private double centerX = 0;
	private double centerY = 0;

	public volatile double patternSize = 0;
	private double baseSize = 0;
	private double offset = 0;
	public volatile double sizeLimit = 0;
	private double margin = 35;
	private BasePattern pattern;

	public PatternShape(BasePattern pattern) {
		this.pattern = pattern;
		// margin is replaced here from the pattern's size, so the initializer value does not
		// survive construction.
		margin = this.pattern.getSize()*1.5;
		step = (scale * 2) + padding;
	}

	/**
	 * onlyStatic limits the bounds to full cells, yet normalizeCoordinates shifts every cell. The
	 * first element seeds min and max; with no cells the bounds and center stay 0 and nothing
	 * moves. Example: cells at x = -1, 0, 3 give centerX = 1 and, after the shift, x = -2, -1, 2.
	 */
	private void computeBounds(boolean onlyStatic) {
		minX = 0;
		maxX = 0;
		minY = 0;
		maxY = 0;
		ArrayList<PatternElement> temp = new ArrayList<>();
		if (onlyStatic) {
			temp.addAll(pattern.getFullCells());
		} else {
			temp.addAll(pattern.getAllCells());
		}
		int idx = 0;
		for (PatternElement p : temp) {
			if (idx == 0) {
				minX = p.position2.getX();
				maxX = p.position2.getX();
				minY = p.position2.getY();
				maxY = p.position2.getY();
			}
			if (p.position2.getX() < minX) {
				minX = p.position2.getX();
			}
			if (p.position2.getX() > maxX) {
				maxX = p.position2.getX();
			}

			if (p.position2.getY() < minY) {
				minY = p.position2.getY();
			}
			if (p.position2.getY() > maxY) {
				maxY = p.position2.getY();
			}
			idx++;
		}

		if (minX == maxX) {
			centerX = minX;
		}
		else {
			centerX = (minX + maxX) / 2;
		}
		if (minY == maxY)
			centerY = minY;
		else
			centerY = (minY + maxY) / 2;
		temp.clear();
		// The shift has to come first because computeRadius measures distance from the origin,
		// which is the center only after it.
		normalizeCoordinates();
		computeRadius(onlyStatic);
	}

	private void computeRadius(boolean onlyStatic) {
		ArrayList<PatternElement> temp = new ArrayList<>();
		if (onlyStatic) {
			temp.addAll(pattern.getFullCells());
		} else {
			temp.addAll(pattern.getAllCells());
		}
		double maxDistance = 0;
		for (PatternElement p : temp) { // находим радиус удаления

			// Half a cell is added so the radius reaches the cell's edge, e.g. a cell at (1, 1)
			// gives 1.414 + 0.5 = 1.914.
			double distance = Math.hypot(p.position2.x, p.position2.y) + 0.5;
			if (maxDistance < distance)
				maxDistance = distance;
		}

		// A lone cell sits at the origin after centering, so its radius becomes 0.5 + 0.3 = 0.8.
		// With no cells the radius stays 0, which setPatternSize refuses.
		if (temp.size() == 1) {
			maxDistance = maxDistance + 0.3;
		}
		temp.clear();
		radius = maxDistance;
	}

	private void updateStep() {
		step = (scale * 2) + padding;
	}

	private void updateArea() {
		area = 3.14d * sizeLimit * sizeLimit;
	}

	/**
	 * An even span puts the center between cells, so shifted coordinates can be half-integers,
	 * e.g. x = 0 and 1 with centerX 0.5 become -0.5 and 0.5. The bounds are shifted too so
	 * computeExtent sees them relative to the center.
	 */
	private void normalizeCoordinates() {// centerX>=minX centerX<=maxX...

		ArrayList<PatternElement> cells = pattern.getAllCells();
		for (PatternElement p : cells) {

			double oldX = p.position2.x;
			double oldY = p.position2.y;

			double newX = MathUtil.roundTo(oldX - centerX, 2);
			double newY = MathUtil.roundTo(oldY - centerY, 2);

			p.position2.x = newX;
			p.position2.y = newY;

		}
		maxX = MathUtil.roundTo(maxX - centerX, 2);
		maxY = MathUtil.roundTo(maxY - centerY, 2);
		minX = MathUtil.roundTo(minX - centerX, 2);

		minY = MathUtil.roundTo(minY - centerY, 2);
		cells.clear();
	}

	private void computeExtent() {
		double x = 0;
		double y = 0;

		// The square root of a square is the absolute value, so extent is the largest of |minX|,
		// |maxX|, |minY|, |maxY|, e.g. bounds -2..2 and -0.5..0.5 give 2.
		if (Math.pow(maxX, 2) > Math.pow(minX, 2)) {
			x = Math.sqrt(Math.pow(maxX, 2));
		}
		else
			x = Math.sqrt(Math.pow(minX, 2));

		if (Math.pow(maxY, 2) > Math.pow(minY, 2)) {
			y = Math.sqrt(Math.pow(maxY, 2));
		}
		else {
			y = Math.sqrt(Math.pow(minY, 2));
		}

		if (x > y) {
			extent = x;
		}
		else {
			extent = y;
		}

	}

	public void reset() {
		computeBounds(true);
		computeExtent();
		scale = SpriteSizes.bubbleHalfWidth;
		updateStep();
		// Example: step 42 and radius 1.914 give a patternSize of about 80.4 pixels.
		patternSize = step * radius;
		baseSize = patternSize;
		sizeLimit = patternSize + margin;
		updateArea();
	}

	/**
	 * patternSize gains step pixels per cell and radius gains the cell count. Both are set before
	 * computeBounds, which leaves patternSize alone but would overwrite radius.
	 */
	public void expand(double cells) {
		updateStep();
		
		patternSize = patternSize + (step * cells);
		baseSize = patternSize;
		sizeLimit = patternSize + margin;
		radius = radius  + cells;
		// computeBounds recalculates the radius, keep the expanded one
		double expandedRadius = radius;
		computeBounds(false);
		computeExtent();
		radius = expandedRadius;
		updateArea();
	}

	/**
	 * Same steps as reset, but bounds and radius cover all cells rather than only full ones.
	 */
	public void recalculate(boolean isStatic) {
		computeBounds(false);
		computeExtent();
		scale = SpriteSizes.bubbleHalfWidth;
		updateStep();
		patternSize = step * radius;
		baseSize = patternSize;
		sizeLimit = patternSize + margin;
		updateArea();

	}

	/**
	 * Only a positive result goes through setPatternSize to rederive scale. Otherwise the new
	 * value is kept with the old scale and sizeLimit. Returns the value after the addition.
	 */
	public double addSize(double value) {
		patternSize = patternSize + value;
		if (patternSize > 0) {
			setPatternSize(patternSize);
		}
		return patternSize;
	}

	public void rebuild() {
		computeBounds(true);
		computeExtent();
		scale = SpriteSizes.bubbleHalfWidth;
		updateStep();
		patternSize = step * radius;
		baseSize = patternSize;
		sizeLimit = patternSize + margin;
		updateArea();
	}

	/**
	 * Returns the current pattern size.
	 */
	public double getPatternSize() {
		return patternSize;
	}

	/**
	 * Derives scale from a pixel size and the current radius, e.g. 84 pixels over radius 2 with
	 * padding 2 give 84 / 2 / 2 - 2 = 19. A negative size is clamped to 0. A zero radius throws
	 * inside the try and is caught, so only warnings are logged and no field changes. baseSize is
	 * not touched.
	 */
	public void setPatternSize(double patternSize) {
		double cellRadius = 0;
		try {
			cellRadius = radius;
			if (cellRadius == 0)
				throw new ArithmeticException("/ by zero");
			if (patternSize < 0)
				patternSize = 0;
			scale = (patternSize / cellRadius) / 2 - padding;
			this.patternSize = patternSize;
			sizeLimit = this.patternSize + margin;
			updateStep();
			updateArea();
		} catch (ArithmeticException e) {
			logger.warn("setPatternSize", "You divided by zero!!");
			logger.warn("setPatternSize", " numberOfPatternElements="
					+ cellRadius);
			logger.warn("setPatternSize", " numberOfPatternElements="
					+ cellRadius);
		}

	}

	public double getScale() {
		return scale;
	}

	public void setOffset(double offset) {
		this.offset = offset;

	}

	public double getOffset() {
		return offset;
	}

	/**
	 * Takes effect at the next updateStep; step and patternSize are not recomputed here.
	 */
	public void setPadding(double padding) {
		this.padding = padding;
	}

	public double getBaseSize() {
		return baseSize;
	}

	public void setBaseSize(double baseSize) {
		this.baseSize = baseSize;
	}

}
