/*
 * Hands out pattern cells from three prefilled lists of bubble, diamond and coin elements, and
 * takes them back. The obtain methods take the first pooled element and reconfigure it, or create
 * one when the list is empty; recycle resets an element and returns it to its list.
 * spawnNeighborsLimited and spawnNeighbor add bubbles next to a source cell, and spawnGrid fills
 * free grid spots the pattern covers. All three read the pattern's full and empty lists and its
 * controller's scale and step, so the controller must be current before they run.
 */
package com.ralvanex.android.game.logimix.pattern.element;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.types.BlankElement;
import com.ralvanex.android.game.logimix.pattern.element.types.BubbleElement;
import com.ralvanex.android.game.logimix.pattern.element.types.CoinElement;
import com.ralvanex.android.game.logimix.pattern.element.types.DiamondElement;
import com.ralvanex.android.game.logimix.physics.Collision;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class PatternElementPool {
	private static Logger logger = new Logger("PatternElementManager", true);

	private final boolean poolEnabled = true;

	/**
	 * Free bubble elements; cellPool holds diamonds and blockPool coins. None of the lists is
	 * bounded.
	 */
	private ArrayList plainPool;
	private ArrayList cellPool;
	private ArrayList blockPool;

	public PatternElementPool() {

		this.plainPool = new ArrayList();
		this.cellPool = new ArrayList();
		this.blockPool = new ArrayList();
		fillPools();
	}

	private void fillPools() {
		for (int i = 0; i < 15; i++) {
			this.plainPool.add(new BubbleElement(0, 0, 0, 0));
		}

		for (int i = 0; i < 5; i++) {
			this.cellPool.add(new DiamondElement(0, 0, 0, 0));
		}

		for (int i = 0; i < 5; i++) {
			this.blockPool.add(new CoinElement(0, 0, 0, 0));
		}
	}

	/**
	 * Judging by copy, x and y are the pixel position and x2, y2 the grid coordinates. The element
	 * is removed from the pool before it is returned, so it is not handed out again until it is
	 * recycled.
	 */
	public PatternElement obtainPlain(final double x, final double y,
			final double x2, final double y2) {
		PatternElement patternElement;

		if (this.poolEnabled && plainPool.size() > 0) {
			patternElement = (PatternElement) this.plainPool.get(0);
			this.plainPool.remove(patternElement);
			patternElement.configure(x, y, x2, y2);
		} else {
			patternElement = new BubbleElement(x, y, x2, y2);
		}

		return patternElement;
	}

	/**
	 * Obtains a new element of the same type and at the same position as the
	 * given one.
	 */
	public PatternElement copy(PatternElement p) {
		// Returns null for any type other than the three pooled ones.
		PatternElement patternElement = null;
		if (p instanceof DiamondElement) {
			patternElement = obtainCell(p.position.x, p.position.y,
					p.position2.getX(), p.position2.getY());
		} else if (p instanceof BubbleElement) {
			patternElement = obtainPlain(p.position.x, p.position.y,
					p.position2.getX(), p.position2.getY());
		} else if (p instanceof CoinElement) {
			patternElement = obtainBlock(p.position.x, p.position.y,
					p.position2.getX(), p.position2.getY());
		}

		return patternElement;
	}

	/**
	 * Only free spots are filled, meaning those held by neither a full nor an empty cell. Each new
	 * cell is disabled (full), sized and placed from the controller, then passed to restoreCell;
	 * with testcollision it is kept only when it collides with the pattern. Returns the cells
	 * added.
	 */
	public ArrayList spawnNeighborsLimited(final BasePattern pattern,
			PatternElement source, final int nCellsCount,
			boolean testcollision, boolean checkNeighbors) {
		final ArrayList emptyCells = pattern.getEmptyCells();
		final ArrayList fullCells = pattern.getFullCells();

		final ArrayList neighbors = new ArrayList();
		int cellsCreated = 0;
		double sourceCol = source.position2.getX();
		double sourceRow = source.position2.getY();
		// Columns are scanned in the outer loop and rows in the inner. Example: source (0, 0),
		// count 2, all spots free: (-1, 0) then (0, -1) are added, and at (0, 1) the limit is
		// reached.
		for (double x = sourceCol - 1; x <= 1 + sourceCol; x = x + 1) {
			for (double y = sourceRow - 1; y <= 1 + sourceRow; y = y + 1) {
				// the four direct neighbours, or the whole 3x3 block when
				// nCellsCount > 4 or nCellsCount == 1
				if ((((x == sourceCol) || (y == sourceRow))
						&& ((x != sourceCol) || (y != sourceRow)))
						|| (nCellsCount > 4) || (nCellsCount == 1)) {
					// Positions step by exactly 1 from the source, so a half-integer source gives
					// half-integer neighbours that contains can match.
					boolean result = false;
					for (Iterator iterator = fullCells.iterator(); iterator
							.hasNext();) {
						PatternElement r = (PatternElement) iterator.next();
						if (r.contains(x, y)) {
							result = true;
							break;
						}
					}
					if ((result == false)) {
						for (Iterator iterator = emptyCells.iterator(); iterator
								.hasNext();) {
							PatternElement r = (PatternElement) iterator.next();
							if (r.contains(x, y)) {
								result = true;
								break;
							}
						}
					}
					if ((result == false)) {
						if (cellsCreated < nCellsCount) {
							PatternElement patternElement = obtainPlain(0, 0,
									x, y);
							patternElement.setSize(pattern.controller.scale);
							patternElement.getState().setEnabled(false);
							patternElement.placeAt(pattern.position.getX(),
									pattern.position.getY(), pattern
											.controller.step);
							if (testcollision == true) {
								if (Collision.collides(patternElement, pattern,
										100)) {
									// new cell collides with the pattern
									pattern.restoreCell(patternElement);
									cellsCreated = cellsCreated + 1;
									neighbors.add(patternElement);
								}
							} else {
								pattern.restoreCell(patternElement);
								cellsCreated = cellsCreated + 1;
								neighbors.add(patternElement);
							}
						} else {
							// Leaves only the row loop. Later columns are still scanned but add
							// nothing, since the count stays at the limit.
							break;
						}
					}
				}
			}
		}
		return neighbors;
	}

	/**
	 * padding is the grid step. One BlankElement probe is moved to each free spot within extent
	 * around the center, and where it collides with the pattern a fresh bubble is obtained and
	 * marked empty. The probe is never pooled.
	 */
	public void spawnGrid(BasePattern pattern, double padding) {// step in cells
		double formerCellX = 0;
		double formerCellY = 0;
		final ArrayList emptyCells = pattern.getEmptyCells();
		final ArrayList fullCells = pattern.getFullCells();
		if (fullCells.size() > 0) {
			formerCellX = ((PatternElement) fullCells.get(0)).position2.getX();
			formerCellY = ((PatternElement) fullCells.get(0)).position2.getY();
		} else if (emptyCells.size() > 0) {
			formerCellX = ((PatternElement) emptyCells.get(0)).position2.getX();
			formerCellY = ((PatternElement) emptyCells.get(0)).position2.getY();
		}
		// What matters is whether the first cell's coordinate has a fractional part; if so, the
		// scan shifts by 0.5 to stay on the cells' half-integer lattice. Example: x = -1.5 becomes
		// 1.5, and (int) 1 < 1.5 gives a shift of 0.5.
		if (formerCellX < 0)
			formerCellX = formerCellX * -1;
		double grShiftX = 0;
		if ((int) formerCellX < formerCellX) {

			grShiftX = 0.5;
		}

		if (formerCellY < 0)
			formerCellY = formerCellY * -1;
		double grShiftY = 0;
		if ((int) formerCellY < formerCellY) {

			grShiftY = 0.5;
		}
		double extent = MathUtil.roundTo(pattern.controller.extent, 0);

		double scale = pattern.controller.scale;
		double spacing = pattern.controller.step;

		double centerX = pattern.position.getX();
		double centerY = pattern.position.getY();

		PatternElement patternElement = new BlankElement(0, 0, 0, 0);
		// Example: extent 2, shift 0.5 and step 1 scan x = -2.5, -1.5, … 2.5.
		for (double x = (extent + grShiftX) * -1; x <= extent + grShiftX; x = x
				+ padding) {
			for (double y = (extent + grShiftY) * -1; y <= extent + grShiftY; y = y
					+ padding) {
				boolean result = false;
				for (Iterator iterator = fullCells.iterator(); iterator
						.hasNext();) {
					PatternElement r = (PatternElement) iterator.next();
					if (r.contains(x, y)) {
						result = true;
						break;
					}
				}
				if ((result == false)) {
					for (Iterator iterator = emptyCells.iterator(); iterator
							.hasNext();) {
						PatternElement r = (PatternElement) iterator.next();
						if (r.contains(x, y)) {
							result = true;
							break;
						}
					}
				}
				if ((result == false)) {
					patternElement.position.setPosition(0, 0);
					patternElement.position2.setPosition(x, y);
					patternElement.getState().setEnabled(true);

					patternElement.setSize(scale);
					patternElement.placeAt(centerX, centerY, spacing);
					if (Collision.collides(patternElement, pattern, 100)) {
						pattern.markEmpty(obtainPlain(0, 0, x, y));
					}
				}
			}
		}

		// Positions are refreshed once, after all new cells are added.
		pattern.updateCellPositions();
	}

	/**
	 * Empties the caller's list after recycling every element in it.
	 */
	public void recycleAll(final ArrayList elements) {
		for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
			PatternElement entity = (PatternElement) iterator.next();
			this.recycle(entity);

		}
		elements.clear();
	}

	/**
	 * Same scan as spawnNeighborsLimited, but new cells are enabled (empty) and go through
	 * markEmpty. A cell that fails the collision test is recycled. Returns true when at least one
	 * cell was added.
	 */
	public boolean spawnNeighbor(BasePattern pattern, PatternElement source, int nCellsCount,
			boolean testcollision) {
		boolean result = false;
		final ArrayList emptyCells = pattern.getEmptyCells();
		final ArrayList fullCells = pattern.getFullCells();

		int cellsCreated = 0;
		double sourceCol = source.position2.getX();
		double sourceRow = source.position2.getY();
		for (double x = sourceCol - 1; x <= 1 + sourceCol; x = x + 1) {
			for (double y = sourceRow - 1; y <= 1 + sourceRow; y = y + 1) {
				// the four direct neighbours, or the whole 3x3 block when
				// nCellsCount > 4 or nCellsCount == 1
				if ((((x == sourceCol) || (y == sourceRow))
						&& ((x != sourceCol) || (y != sourceRow)))
						|| (nCellsCount > 4) || (nCellsCount == 1)) {
					boolean occupied = false;

					for (Iterator iterator = emptyCells.iterator(); iterator
							.hasNext();) {

						PatternElement r = (PatternElement) iterator.next();
						if (r.contains(x, y)) {
							occupied = true;
							break;
						}

					}

					for (Iterator iterator = fullCells.iterator(); iterator
							.hasNext();) {

						PatternElement r = (PatternElement) iterator.next();
						if (r.contains(x, y)) {
							occupied = true;
							break;
						}

					}

					if ((occupied == false)) {
						if (cellsCreated < nCellsCount) {
							PatternElement patternElement = obtainPlain(0, 0,
									x, y);

							patternElement.setSize(pattern.controller
									.getScale());
							patternElement.getState().setEnabled(true);
							patternElement.placeAt(pattern.position.getX(),
									pattern.position.getY(), pattern
											.controller.step);
							if (testcollision == true) {
								if (Collision.collides(patternElement, pattern,
										100)) {
									// new cell collides with the pattern

									pattern.markEmpty(patternElement);
									cellsCreated = cellsCreated + 1;
									result = true;

								} else {
									this.recycle(patternElement);
								}
							} else {
								pattern.markEmpty(patternElement);
								cellsCreated = cellsCreated + 1;
								result = true;
							}
						} else {
							break;
						}
					}
				}
			}
		}
		return result;
	}

	public PatternElement obtainCell(final double x, final double y,
			final double x2, final double y2) {
		PatternElement patternElement;

		if (this.poolEnabled && cellPool.size() > 0) {
			patternElement = (PatternElement) this.cellPool.get(0);
			this.cellPool.remove(patternElement);
			patternElement.configure(x, y, x2, y2);
		} else {
			patternElement = new DiamondElement(x, y, x2, y2);
		}

		return patternElement;
	}

	public PatternElement obtainBlock(final double x, final double y,
			final double x2, final double y2) {
		PatternElement patternElement;

		if (this.poolEnabled && blockPool.size() > 0) {
			patternElement = (PatternElement) this.blockPool.get(0);
			this.blockPool.remove(patternElement);
			patternElement.configure(x, y, x2, y2);
		} else {
			patternElement = new CoinElement(x, y, x2, y2);
		}

		return patternElement;
	}

	/**
	 * The indexOf check keeps an element from being pooled twice, which would let two obtain calls
	 * return one object. Types other than the three pooled ones are reset but not kept.
	 */
	public void recycle(final PatternElement patternElement) {
		patternElement.reset();

		if (patternElement instanceof BubbleElement) {
			if (this.plainPool.indexOf(patternElement) == -1)
				this.plainPool.add(patternElement);
		} else if (patternElement instanceof DiamondElement) {
			if (this.cellPool.indexOf(patternElement) == -1)
				this.cellPool.add(patternElement);
		} else if (patternElement instanceof CoinElement) {
			if (this.blockPool.indexOf(patternElement) == -1)
				this.blockPool.add(patternElement);
		}

	}
}
