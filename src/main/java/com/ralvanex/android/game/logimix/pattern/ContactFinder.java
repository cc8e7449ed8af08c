/*
 * Searches for a placement where the full cells of pattern B land on cells of pattern A, then
 * either marks the matched cells or hands them to a merge. setGroupA caches all of A's cells and
 * clears old pairs, and setGroupB caches B's full cells. findPair stores the matches for the
 * nearest cell pair, and applyContacts then locks them, so these calls run in that order.
 * collide(World) repeats the same search and gives the nearest matching cells to a
 * MergePatternState instead. Both searches begin with isValidPair.
 */
package com.ralvanex.android.game.logimix.pattern;

import com.ralvanex.android.game.logimix.particles.Particle;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.pattern.state.ExplodeBehavior;
import com.ralvanex.android.game.logimix.pattern.state.GrowBehavior;
import com.ralvanex.android.game.logimix.pattern.state.MergePatternState;
import com.ralvanex.android.game.logimix.pattern.state.SpreadBehavior;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;

public class ContactFinder {

	private BasePattern groupA;
	private BasePattern groupB;
	/**
	 * findMatches walks these in order, so pairs lines up with this list index by index.
	 */
	private ArrayList targetsB = new ArrayList();
	private ArrayList pairs = new ArrayList();
	private ArrayList targetsA = new ArrayList();


	/**
	 * Returns the centre distance of overlapping cells, or 200000 for no contact, so callers can
	 * keep the smallest value.
	 */
	private double collisionDistance(Particle a, Particle b, int basePercent) {

		double maxSize = 200000;

		double radiusA = a.size;
		double radiusB = b.size;

		final double aX = a.position.x;
		final double aY = a.position.y;

		final double bX = b.position.x;
		final double bY = b.position.y;

		double radiusSum = radiusB + radiusA;

		double deltaX = aX - bX;

		if (MathUtil.abs(deltaX) < radiusSum) {

			double deltaY = aY - bY;
			if (MathUtil.abs(deltaY) > radiusSum) {
				return maxSize;
			}

			// The extra 0.1 keeps the divisor above zero when centres coincide.
			double distance = Math.hypot(deltaX, deltaY) + .1d;
			if (distance < radiusSum) {
				// Here distance is below radiusSum, so the ratio exceeds 100 and any basePercent
				// up to 100 passes; sizes 10 and 10 at distance 15.1 give 132.
				int collideLevel = (int) (radiusSum / distance * 100d);
				if (collideLevel >= basePercent) {
					return distance;
				} else {
					return maxSize;
				}
			} else {
				return maxSize;
			}
		} else {
			return maxSize;
		}
	}

	// Returns the cells of targetsA that mirror every cell of targetsB when p2 is laid on p1,
	// or an empty list if any cell has no counterpart.
	private ArrayList findMatches(PatternElement p1, PatternElement p2) {

		ArrayList matches = new ArrayList();

		boolean matchFound = false;

		final double p1x = p1.position2.x;
		final double p1y = p1.position2.y;

		final double p2x = p2.position2.x;
		final double p2y = p2.position2.y;

		// Each B cell moved by this offset must land exactly on an A cell of the same class.
		final double offsetX = 0f + p1x - p2x;
		final double offsetY = 0f + p1y - p2y;

		for (PatternElement l : (ArrayList<PatternElement>) targetsB) {
			double nX = l.position2.x + offsetX;
			double nY = l.position2.y + offsetY;

			matchFound = false;

			for (PatternElement tA : (ArrayList<PatternElement>) targetsA) {
				if (tA.position2.x == nX && tA.position2.y == nY
						&& tA.getClass() == l.getClass()) {

					matchFound = true;
					
					matches.add(tA);
					break;
				}
			}

			// One unmatched cell ends the search and the clear below empties the list, so partial
			// matches are never returned; an empty targetsB also gives an empty list.
			if (!matchFound) {
				break;
			}
		}

		if (!matchFound) {
			matches.clear();
		}
		return matches;
	}

	/**
	 * Tests whether two pattern circles overlap by at least basePercent of the smaller diameter.
	 */
	private boolean canCollide(BasePattern a, BasePattern b, double basePercent) {

		boolean doCollides = false;

		double radiusA = a.controller.patternSize;
		double radiusB = b.controller.patternSize;

		final double aX = a.position.x;
		final double aY = a.position.y;

		final double bX = b.position.x;
		final double bY = b.position.y;

		double radiusSum = radiusB + radiusA;

		double deltaX = aX - bX;

		if (MathUtil.abs(deltaX) < radiusSum) {

			double deltaY = aY - bY;
			if (MathUtil.abs(deltaY) > radiusSum) {
				return false;
			}

			// Deltas are truncated to ints and 1 is added, so the distance is a little larger than
			// the exact value.
			double distance = Math.hypot((int) deltaX, (int) deltaY) + 1;

			if (distance < radiusSum) {

				double r1 = radiusA;
				double r2 = radiusB;

				if (!(radiusA <= radiusB)) {
					r1 = radiusB;
					r2 = radiusA;
				}

				double collideLevel = 100d;
				if (distance + r1 <= r2) {
				} else {
					// Overlap as a percentage of the smaller diameter: r1 10 and r2 20 at distance
					// 25 give (20 - 25 + 10) / 20 * 100 = 25; full containment counts as 100.
					collideLevel = (int) ((r2 - distance + r1) / (r1 * 2) * 100d);
				}

				doCollides = (collideLevel * collideLevel) >= (basePercent * basePercent);

			}
		}
		return doCollides;
	}

	/**
	 * B's cell is selected only when cellA.state.locked still reads false after setLocked(true).
	 */
	private void markContact(PatternElement cellA, PatternElement cellB) {
		cellA.state.setLocked(true);
		cellB.state.setLocked(true);
		cellA.state.setSelected(true);

		if (!cellA.state.locked) {
			cellB.state.setSelected(true);
		} else {
			cellB.state.setSelected(false);
		}
	}

	public void setGroupB(BasePattern b) {
		this.groupB = b;
		this.targetsB = this.groupB.getFullCells();
	}

	public boolean findPair(){
		if(!this.isValidPair(this.groupA,this.groupB)){
			return false;
		}
		boolean pairIsFound = false;

		{
			double tempDistance = 10000f;
			double distance;
			ArrayList matches = null;
			int firstpassPercent = 30;
			
			for (final PatternElement c1 : (ArrayList<PatternElement>) this.groupA.getEmptyCells()) {

				// Only enabled empty cells of A are compared against full cells of B whose state
				// is not enabled.
				if (!c1.state.enabled) {
					continue;
				}

				for (final PatternElement c2 : (ArrayList<PatternElement>) this.groupB.getFullCells()) {

					if (c2.state.enabled) {
						continue;
					}

					distance = this.collisionDistance(c1, c2, firstpassPercent);
					// tempDistance moves to each nearer distance whether or not the cells match,
					// so pairs holds the matches of the last nearer candidate that did match.
					if (tempDistance > distance) {
						matches = this.findMatches(c1, c2);
						if (matches.size() > 0) {
							this.pairs.clear();
							this.pairs.addAll(matches);
							pairIsFound = true;
						}
						tempDistance = distance;
					}
				}
			}
		}
		
		return pairIsFound;
	}
	
	/**
	 * a must be enabled and b not, the two must differ, both must be growing, exploding or
	 * spreading, b's full cells must be at least one and no more than a's total, and the circles
	 * must overlap at least 1 percent.
	 */
	public boolean isValidPair(BasePattern a, BasePattern b){
		if (!a.enabled || b.enabled) {
			return false;
		}
		if ( a == b
				||  !(a.state instanceof GrowBehavior || a.state instanceof ExplodeBehavior || a.state instanceof SpreadBehavior )
				|| !(b.state instanceof GrowBehavior || b.state instanceof ExplodeBehavior || b.state instanceof SpreadBehavior )
				||  (b.getFullCount() <= 0)
				||  (a.getTotalCount() < b.getFullCount())
				||  !canCollide(a, b, 1)) {
			return false;
		}
		
		return true;
	}
	public boolean collide(World world) {

		BasePattern a = this.groupA;
		BasePattern b = this.groupB;
		
		boolean pairIsFound = false;
		
		if(!this.isValidPair(a, b))
			return false;
		{
			PatternElement p1 = null;
			PatternElement p2 = null;
			double tempDistance = 10000f;
			double distance;
			ArrayList matches = null;
			int patPercent = 30;
			for (final PatternElement c1 : (ArrayList<PatternElement>) a.getEmptyCells()) {

				if (!c1.state.enabled) {
					continue;
				}

				for (final PatternElement c2 : (ArrayList<PatternElement>) b.getFullCells()) {

					if (c2.state.enabled) {
						continue;
					}

					distance = this.collisionDistance(c1, c2, patPercent);
					if (tempDistance > distance) {
						matches = this.findMatches(c1, c2);
						if (matches.size() > 0) {
							p1 = c1;
							p2 = c2;
							pairIsFound = true;
						}
						tempDistance = distance;
					}
				}
			}

			if (pairIsFound) {
				// The nearest matching cells go to the merge state set on a; pairs is left
				// unchanged.
				a.setListener(new MergePatternState(world, a, b, p1, p2));
				return true;
			}
		}
		return false;
	}

	public void applyContacts() {
		int max = this.pairs.size();

		// Does nothing unless every cell of targetsB was matched; pair i and target i are then
		// marked together.
		if (max != this.targetsB.size()) {
			return;
		}

		for (int i = 0; i < max; i++) {
			this.markContact((PatternElement) this.pairs.get(i),
					(PatternElement) this.targetsB.get(i));
		}

	}

	public void setGroupA(BasePattern a) {
		this.groupA = a;
		this.targetsA = this.groupA.getAllCells();
		// Clearing pairs stops applyContacts from using matches found for a previous group.
		this.pairs.clear();
	}
}
