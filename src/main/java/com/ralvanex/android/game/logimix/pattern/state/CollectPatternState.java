/*
 * On construction, finds the first row or column through a full cell that has at least two
 * non-empty cells and no empty one, marks those cells and tallies diamonds, coins and score.
 * Update then pulls all cells toward that line in 0.1 steps every 0.05 s and shrinks the marked
 * ones. After that it pays out xp, diamonds and coins at the board, removes the matched cells, and
 * either starts a new CollectPatternState or switches to GrowBehavior. If nothing matched, update
 * goes straight to GrowBehavior.
 */
package com.ralvanex.android.game.logimix.pattern.state;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.pattern.element.types.CoinElement;
import com.ralvanex.android.game.logimix.pattern.element.types.DiamondElement;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;

public class CollectPatternState implements PatternState {
	
	/**
	 * Holds the cells of the chosen row and/or column; when it is empty, update skips all shifting
	 * and payout.
	 */
	private ArrayList matched = new ArrayList();
	private ArrayList rowMatches = new ArrayList();
	private ArrayList colMatches = new ArrayList();
	/**
	 * After construction these say which axis shiftCells pulls along, with rowY and colX as the
	 * target coordinates.
	 */
	private boolean rowValid = true;
	private boolean colValid = true;
	private double colX = 0d;
	private double rowY = 0d;
	private double elapsed = 0d;
	private BasePattern board = null;
	private CooldownTimer timer = new CooldownTimer();
	int diamondCount = 0;
	int coinCount = 0;
	int pendingScore = 0;
	int scorePerCell = 0;
		
	public CollectPatternState(BasePattern board) {
		this.board = board;
		
		scorePerCell = ScoreProperties.getIntegerProperty("score.xp.pattern.collector.element.lc.complete");

		// look for a row or column through a full cell that contains no empty cell
		ArrayList<PatternElement> cells = board.getFullCells();
		for(PatternElement cell : cells) {
			rowValid = true;
			colValid = true;
			colX = 0d;
			rowY =  0d;
			if( matched.indexOf(cell) != -1 ) {
				continue;
			}
			
			double yi = cell.offset.getY();
			double xi = cell.offset.getX();
			
			for( PatternElement p : (ArrayList<PatternElement>) board.getAllCells() ) {
				if( matched.indexOf(p) != -1 ) {
					continue;
				}
				double yj = p.offset.getY();
				double xj = p.offset.getX();
				if( yi == yj && rowValid ) {
					if( !p.getState().isEmpty() ) {
						rowMatches.add(p);
						rowY = yi;
						rowValid = true;
					}
					else {
						rowY = 0d;
						rowValid = false;
						rowMatches.clear();
					}

				}
				if( xi == xj && colValid ) {
					if( !p.getState().isEmpty() ) {
						colMatches.add(p);
						colX = xi;
						colValid = true;
					}
					else {
						colX = 0d;
						colValid = false;
						colMatches.clear();
					}

				}
				if( !rowValid && !colValid ) {
					break;
				}
			}
			// A line needs at least two non-empty cells and no empty cell among them; a shorter
			// line is dropped and its axis marked invalid.
			if( rowMatches.size() < 2 ) {
				rowMatches.clear();
				rowValid = false;
			}
			else {
				matched.addAll(rowMatches);
			}
			if( colMatches.size() < 2) {
				colMatches.clear();
				colValid = false;
			}
			else {
				matched.addAll(colMatches);
			}
			
			// Only the first full cell that yields a line is used, and the scan stops there.
			if( matched.size() > 0 ) {
				markCells(matched);
				board.resetProgress();
				return;
			}
		}
		
	}

	private void markCells(ArrayList cells) {
		for(PatternElement s : (ArrayList<PatternElement>) cells) {
			s.getState().setMarked(true);
			if( s instanceof DiamondElement ) {
				diamondCount++;
			}
			else if( s instanceof CoinElement ) {
				coinCount++;
			}
			// Each marked cell adds the configured per-cell score, so 3 cells at 10 each give 30.
			pendingScore += scorePerCell;
		}		
	}
	
	@Override
	public void onEnter() {
		
	}
	
	// moves all cells towards the matched row and/or column, shrinking collected ones
	public void shiftCells( double rate ) {
		for(PatternElement s : (ArrayList<PatternElement>) board.getAllCells()) {
			if( rowValid ) {
				if( s.offset.getY() != rowY ) {
					if( s.offset.getY() > rowY ) {
						// Moves by rate toward the target and rounds to two decimals, so with rate
						// 0.1 an offset of 0.3 reaches 0 in three calls.
						s.offset.setY(MathUtil.roundTo(s.offset.getY()-rate, 2));
					}
					else {
						s.offset.setY(MathUtil.roundTo(s.offset.getY()+rate, 2));						
					}
				}
			}
			if( colValid ) {
				if( s.offset.getX() != colX ) {
					if( s.offset.getX() > colX ) {
						s.offset.setX(MathUtil.roundTo(s.offset.getX()-rate, 2));
					}
					else {
						s.offset.setX(MathUtil.roundTo(s.offset.getX()+rate, 2));						
					}
				}
			}
			
			if( s.getState().getMarked() ) {
				// Marked cells shrink to 85% on each call, so five calls leave about 44% of their
				// size.
				s.setSize(s.getSize()*.85);
			}
		}				
	}
	
	@Override
	public void update(double interval, World world) {
		if( elapsed == 0d ) {
			timer.hasElapsed(0.25);
		}
		if( matched.size() > 0 ) {
			// Each shift adds 0.1 to elapsed, so about five shifts, at most one per 0.05 s of
			// timer, run before the payout branch.
			if( elapsed < .5d && (rowValid || colValid) ) {
				if( timer.hasElapsed(0.05d) ) {
					shiftCells(.1d);
					board.controller.recalculate(true);
					elapsed += .1d;
				}
			}
			else {
				
				if( pendingScore > 0 ) {
					world.getEntityPool().addXp(pendingScore, board.position.x, board.position.y);
					pendingScore = 0;
				}
				if( diamondCount > 0 ) {
					world.getEntityPool().addDiamond(diamondCount, board.position.x, board.position.y);
					diamondCount = 0;
				}
				if( coinCount > 0 ) {
					world.getEntityPool().addCoin(coinCount, board.position.x, board.position.y);
					coinCount = 0;				
				}
				

				if( matched.size() > 0 ) {
					this.board.removeCells(matched);
					matched.clear();
				}
				
				// If another qualifying line remains, a fresh CollectPatternState takes over, so
				// collections chain until none are left.
				if( hasAdjacentPair(this.board) ) {
					board.setListener(new CollectPatternState(board));
				}
				else {
					board.controller.recalculate(true);
					board.setListener(new GrowBehavior(this.board));
				}			
			}
		}
		else {
			board.setListener(new GrowBehavior(this.board));
		}
		this.board.updatePhysics(interval);
		this.board.layoutPattern();
	}
	
	/**
	 * Returns true when some cell's row or column holds at least two non-empty cells and no empty
	 * cell; the cells need not be side by side. Each count runs until the first empty cell, which
	 * zeroes it and stops it.
	 */
	public boolean hasAdjacentPair(BasePattern board) {
		ArrayList<PatternElement> elements = board.getAllCells();
		boolean res = false;
		
		for(PatternElement s : elements ) {
			int hcount = 0;
			int vcount = 0;
			boolean hvalid = true;
			boolean vvalid = true;
			double xi = s.offset.getX();
			double yi = s.offset.getY();
			
			for(PatternElement v : elements) {
				if( hvalid && yi == v.offset.getY() ) {
					if( !v.getState().isEmpty() ) {
						hcount++;
					}
					else {
						hvalid = false;
						hcount = 0;
					}
				}
				if( vvalid && xi == v.offset.getX() ) {
					if( !v.getState().isEmpty() ) {
						vcount++;
					}
					else {
						vvalid = false;
						vcount = 0;
					}
				}
				if( !hvalid && !vvalid ) {
					break;
				}
			}
			if( (hvalid || vvalid) && (hcount > 1 || vcount > 1) ) {
				res = true;
			}
		}
		return res;
	}

	
}
