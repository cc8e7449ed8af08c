package com.ralvanex.android.game.logimix.pattern;

import android.graphics.Canvas;

import com.ralvanex.android.game.logimix.model.Body;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.pattern.element.PatternElementPool;
import com.ralvanex.android.game.logimix.pattern.state.PatternState;
import com.ralvanex.android.game.logimix.physics.Collision;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.MathUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * Base class of a pattern made of full and empty cells.
 */
public abstract class BasePattern extends Body{

    private PatternElementPool board;
    /**
     * This one generator is shared by all patterns.
     */
    private static final Random random = new Random();
    private Logger log = new Logger("Pattern", true);
    public PatternState state;

    /**
     * Controller
     */
    public PatternShape controller;
    public final MassCounter counter = new MassCounter();
    private int complexity = 1;
    protected float scale = 1.0f;
    public boolean enabled = false;
    private ArrayList marked = new ArrayList();
    /**
     * Amount of filled cells
     */
    public int fullCount = 0;
    protected ArrayList<PatternElement> fullCells = new ArrayList<PatternElement>();

    /**
     * Number of empty cells
     */
    public int emptyCount = 0;
    protected ArrayList<PatternElement> emptyCells = new ArrayList<PatternElement>();
    private ArrayList removedCells = new ArrayList<PatternElement>();
    /**
     * Cell size, one more than the whole part of the size given to the constructor
     */
    private int size = 0;
    private int points = 0;
    /**
     * Empty cells matched and removed
     */
    private int hits = 0;
    private int misses = 0;
    protected CooldownTimer timer = new CooldownTimer(true);
    /**
     * Progress accumulated while the timer elapses
     */
    protected double currentProgress = 1;
    /**
     * Progress that the current progress is reset to
     */
    protected double totalProgress = 1;

    /**
     * Child constructor
     *
     * @param board
     * @param size
     */
    protected BasePattern(PatternElementPool board, float size) {
        this.board = board;
        // The cast truncates toward zero, so 2.7 and 2.0 both give 3.
        this.size = (int)size + 1;
        // The controller must exist before initPattern runs, because initPattern calls
        // controller.reset.
        controller = new PatternShape(this);
    }

    /**
     * Main constructor
     *
     * @param board
     * @param complexity
     * @param size
     */
    protected BasePattern(PatternElementPool board, int complexity, float size) {
        // Complexity is set before initPattern because populateCells loops on it. The child
        // constructor alone does not populate the pattern.
        this(board,size);
        this.complexity = complexity;
        this.initPattern();
    }

    /**
     * Initiate patterns spawns random empty cells within a grid
     */
    private void initPattern() {
        log.debug("initPattern", " cempty: " + emptyCells.size() + ", cfull" + fullCells.size());
        // Random part of the spawn depends on the complexity
        this.populateCells();
        // Now let the shape take the cell and place in on the screen
        controller.reset();
        // Update the cell and settle into position
        this.updateCellPositions();
        log.debug("initPattern", " cempty: " + emptyCells.size() + ", cfull" + fullCells.size());
        // Prevent conflicts with neighbors
        this.pruneInvalid();
        log.debug("initPattern", "Initiation is done!");
        log.debug("initPattern", " cempty: " + emptyCells.size() + ", cfull" + fullCells.size());
    }

    /**
     * Update the state of cells
     *
     */
    private void swapLists() {
        ArrayList<PatternElement> emp = new ArrayList<PatternElement>();
        ArrayList<PatternElement> ful = new ArrayList<PatternElement>();

        // Both lists are copied before they are cleared. Clearing first would lose the cells, and
        // addAll of the other list would then add nothing.
        for(PatternElement c: emptyCells){
            c.getState().setEmpty(false);
            emp.add(c);
        }
        for(PatternElement c: fullCells){
            c.getState().setEmpty(true);
            ful.add(c);
        }
        emptyCells.clear();
        emptyCells.addAll(ful);
        fullCells.clear();
        fullCells.addAll(emp);

        emp.clear();
        ful.clear();
    }

    /**
     * Flash a cell in the specified grid location
     *
     * @param cell
     */
    private void flashCell(PatternElement cell) {
        board.spawnNeighbor(this, cell, 8, false);
    }

    /**
     * Check whether the pattern is solved
     *
     * @return Completed status ("solved")
     */
    public abstract boolean checkSolved();

    /**
     * Update the pattern
     */
    public abstract void update();

    public boolean isEnabled() {
        return enabled;
    }

    public ArrayList getMarked() {
        return marked;
    }

    public float getScale() {
        return scale;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Get pattern size
     *
     * @return cell size
     */
    public int getSize() {
        return this.size;
    }

    public PatternElementPool getBoard() {
        return this.board;
    }

    public int getHits() {
        return hits;
    }

    public int getMisses() {
        return misses;
    }

    /**
     * Obtain and clear empty match from the list of empty cells
     *
     */
    public ArrayList removeMatchingEmpty(PatternElement c) {
        ArrayList<PatternElement> found = new ArrayList<PatternElement>();

        // Obtain the first one of the empty cell that will overlap with cell to be cleared
        for(PatternElement e: emptyCells){
            if(e.overlaps(c)){
                found.add(e);
                hits++;
                break;
            }
        }

        if(found.size() > 0){
            // emptyCount is a cached value, not the list size. It drops by at most one per call
            // because of the break. fullCount is left alone, and updateCounts resyncs both.
            emptyCount = emptyCount - found.size();
            //Remove the the item from the picked list from the form pattern map
            emptyCells.removeAll(found);
        }

        return found;
    }

    public void advance(double value, double threshold){
        // Progress grows only when the timer reports the threshold as elapsed. resetProgress puts
        // it back to totalProgress.
        if(timer.hasElapsed(threshold))
            currentProgress += value;
    }

    public void setScale(float value){
        scale = value;
    }

    /**
     * Respawn the pattern
     *
     * @param level
     * @param x
     * @param y
     * @param speedX
     * @param speedY
     */
    public abstract void respawn(int level, double x, double y, double speedX, double speedY);

    /**
     * Abstract Method to draw patterns
     *
     * @param g
     */
    public abstract void draw(Canvas g, boolean force);

    public void setListener(PatternState state) {
        this.state = state;
    }

    /**
     * Spawn other grids as a 'ripple' during invert action
     */
    public void pulseTo(BasePattern target){
        board.spawnGrid(target, 1.0);
    }

    public void removeCells(ArrayList targets){
        fullCells.removeAll(targets);
        emptyCells.removeAll(targets);
        // Every target is recycled, whether or not it belonged to this pattern's lists.
        board.recycleAll(targets);
    }

    public void releaseCells(ArrayList cells, boolean invert, boolean recycle) {
        if(cells.size() > 0){
            // Manipulate the cells
            for(PatternElement each: (ArrayList<PatternElement>) cells){
                // Only cells that are currently full are touched. invert wins over recycle. With
                // both false the cell leaves fullCells without being recycled. cells must not be
                // fullCells itself, or the loop throws ConcurrentModificationException.
                if(fullCells.indexOf(each) > -1){

                    //Remove from the list
                    fullCells.remove(each);

                    if(invert){
                        each.getState().setEmpty(true);
                        emptyCells.add(each);
                    } else if(recycle){
                        board.recycle(each);
                    }
                }
            }
        }
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Clear first of the filled cells with a matching location
     *
     * @param c
     */
    public ArrayList removeFullMatch(PatternElement c) {
        ArrayList<PatternElement> found = new ArrayList<PatternElement>();
        for(PatternElement e : fullCells){
            if(e.overlaps(c)){
                found.add(e);
                break;
            }
        }
        if(found.size() > 0){
            // Update metrics when pattern cell is cleared
            fullCount = fullCount - found.size();
            fullCells.removeAll(found);
        }
        return found;
    }

    /**
     * Spawn particle movement FROM the other grid
     *
     * @param target
     */
    public void pulseFrom(BasePattern target){
        // The padding is set on the target before the flow is spawned from it.
        target.controller.setPadding(1.0);
        // Spawn particle flow from other grid
        board.spawnGrid(target, 0.5);
    }

    public void addToRemoved(ArrayList cells){
        removedCells.addAll(cells);
    }

    public void addTotalProgress(double value){
        totalProgress += value;
    }

    /**
     * Process pattern regeneration
     *
     * @param complexity
     */
    public void regenerate(int complexity) {
        long startTime = System.currentTimeMillis();
        log.debug("RegeneratePattern", "Start, Complexity:" + complexity );
        this.complexity = complexity;

        // Recycle existing cells
        board.recycleAll(fullCells);
        fullCells.clear();
        board.recycleAll(emptyCells);
        emptyCells.clear();

        // Init with new configuration
        this.initPattern();
        log.debug("RegeneratePattern","End, time: "+ (System.currentTimeMillis() - startTime));
    }

    public void moveCellToEmpty(PatternElement c){
        fullCells.remove(c);
        // The highlight is dropped so a cell that was highlighted while full does not show as
        // highlighted when empty.
        c.getState().setEmpty(true);
        c.getState().setSelected(false);
        emptyCells.add(c);
    }

    /**
     * Set grid difficulty
     *
     * @param value
     */
    public abstract void setDifficulty(int value);

    /**
     * Change empty cells into full cells
     * @param chance
     */
    public void moveEmptyToFull(int chance){
        ArrayList<PatternElement> found = new ArrayList<PatternElement>();
        if(this.emptyCells.size() > 0){
            for(PatternElement c: this.emptyCells){
                // A chance of 100 or more skips the roll, so every empty cell turns full. Neither
                // count is updated.
                if(chance < 100 && !MathUtil.rollPercent(chance))
                    continue;
                c.getState().setEmpty(false);
                fullCells.add(c);
                found.add(c);
            }
            this.emptyCells.removeAll(found);
        }
    }

    /**
     * Turn a cell into a full cell
     *
     * @param cell
     */
    public void restoreCell(PatternElement cell){
        cell.state.setEmpty(false); // Should be full
        //Add to full elements only if it is not already in the full list
        if(fullCells.indexOf(cell) == -1){
            fullCells.add(cell);
        }
        emptyCells.remove(cell);

        // Check against existing empty cells, empty can't be on same spot as full cells
        for(PatternElement e : emptyCells){
            if(e.position2.getX() == cell.position2.getX()
                    && e.position2.getY() == cell.position2.getY()){
                // Only remove for now, do not recycle
                emptyCells.remove(e);
                break;
            }
        }
    }

    /**
     * Lay out the whole pattern
     *
     */
    public abstract void layoutPattern();

    /**
     * Mark a cell as empty
     */
    public void markEmpty(PatternElement e){
        // The cell is not taken out of fullCells, so a full cell passed here ends up in both
        // lists.
        e.state.setEmpty(true);
        emptyCells.add(e);
    }

    /**
     * Replace random full cells with new elements
     *
     */
    public void scrambleCells(int chance) {
        ArrayList<PatternElement> targets = new ArrayList<PatternElement>();
        ArrayList<PatternElement> replacements = new ArrayList<PatternElement>();
        for(PatternElement c : fullCells){
            // Roll to see if this cell should be included from the chance specified
            if(MathUtil.rollPercent(chance)){
                double x = c.position.getX();
                double y = c.position.getY();
                double x2 = c.position2.getX();
                double y2 = c.position2.getY();

                PatternElement replace;
                // Use a different type depending on the results
                if(MathUtil.rollPercent(50)){
                    // The replacement takes the old cell's two positions, so the pattern's layout
                    // is unchanged. The old cell is recycled only after it has left fullCells.
                    replace = board.obtainBlock(x,y,x2,y2);
                } else{
                    replace = board.obtainCell(x,y,x2,y2);
                }

                replace.getState().setEmpty(false);
                targets.add(c);
                replacements.add(replace);
            }
        } // End collection

        // Begin replacing the full cells with result list
        if(targets.size() > 0){
            fullCells.removeAll(targets);
            board.recycleAll(targets);
            fullCells.addAll(replacements);
            targets.clear();
            replacements.clear();
        }
    }

    /**
     * Add to the points of the pattern
     *
     * @param value
     */
    public void addPoints(int value){
        this.points += value;
    }

    public void resetProgress() {
        timer.reset();
        currentProgress = totalProgress;
    }

    /**
     * Set the points for pattern
     *
     * @param points
     */
    public void setPoints(int points){
        this.points = points;
    }

    /**
     * Inverts the pattern, swapping empty and full cells
     *
     */
    public void invert(){
        log.debug("invertPattern", " initiating...");
        log.debug("invertPattern", " cempty: " + emptyCells.size() + ", cfull" + fullCells.size());

        pulseTo(this);
        // The order matters. Empty cells that no longer collide with the pattern are recycled
        // first, so only the ones that still collide become full after the swap.
        pruneInvalid();
        swapLists();
        log.debug("invertPattern", " cempty: " + emptyCells.size() + ", cfull" + fullCells.size());
    }

    public void setHits(int hits){
        this.hits = hits;
    }

    /**
     * Get number of filled cells
     *
     * @return Number of full cells
     */
    public int getFullCount() {
        return fullCount;
    }

    public void setMisses(int misses){
        this.misses = misses;
    }

    /**
     * Get number of empty cells
     *
     * @return Number of empty cells
     */
    public int getEmptyCount() {
        return this.emptyCount;
    }

    /**
     * Get count of full and empty cells combined
     *
     * @return Number of full and empty cells
     */
    public int getTotalCount() {
        // This sums the cached counts, so it can differ from the list sizes until updateCounts
        // runs.
        return this.emptyCount + this.fullCount;
    }

    public ArrayList getAllCells(){
        // This returns a new list with full cells first, then empty cells. getFullCells and
        // getEmptyCells return the live lists instead.
        ArrayList cells = new ArrayList();
        cells.addAll(fullCells);
        cells.addAll(emptyCells);
        return cells;
    }

    public ArrayList getFullCells(){
        return this.fullCells;
    }

    public ArrayList getEmptyCells(){
        return this.emptyCells;
    }

    /**
     * Move all full cells to empty
     */
    public void moveAllFullToEmpty(){
        if(fullCells.size() > 0){
            for(PatternElement c: fullCells){
                c.getState().setEmpty(true);
                emptyCells.add(c);
            }
            fullCells.clear();
        }
    }

    /**
     * Move all empty cells to full cells
     */
    public void moveAllEmptyToFull(){
        if(emptyCells.size() > 0){
            for(PatternElement c: emptyCells){
                c.getState().setEmpty(false);
                fullCells.add(c);
            }
            emptyCells.clear();
        }
    }

    /**
     * Populate the pattern, turning randomly picked empty cells into full cells
     *
     */
    public void populateCells() {
        int idx = 0;
        for(int x = 0; x <= this.complexity; ++x){
            if(x == 0){
                // The first pass adds one plain cell at the origin and leaves idx at 0, so that
                // new cell is always the first to become full. The loop runs complexity + 1 times.
                emptyCells.add(board.obtainPlain(0.0, 0.0, 0.0, 0.0));
            } else{
                // From the second pass on, emptyCells must hold at least two cells, or nextInt
                // throws IllegalArgumentException. The result is 0 to size-2, so the last empty
                // cell is never picked.
                idx = random.nextInt(emptyCells.size() - 1);
            }
            PatternElement rc = emptyCells.get(idx);
            //Turn the empty cell into a full cell
            this.restoreCell(rc);
            flashCell(rc);
        }
    }

    public void updateStats(){
        // Add up cell radius and number of empty cells
        double sumCellRadius = 0;
        for(PatternElement e: fullCells){
            sumCellRadius += e.getRadius();
        }
        // Worked example: full radii 3 and 4, three empty cells. 7 + 3*5 = 22, plus the 5 cells in
        // total gives a mass of 27.
        double sumMass = sumCellRadius + (emptyCells.size() * 5);

        // Update mass based on the radius and empty cells
        counter.setMass(sumMass + getAllCells().size());
    }

    /**
     * Update cell counter
     *
     */
    public void updateCounts() {
        this.emptyCount = emptyCells.size();
        this.fullCount = fullCells.size();
    }

    /**
     * Recycle the empty cells that do not collide with the pattern
     *
     */
    public void pruneInvalid() {
        // Update cell positions
        updateCellPositions();
        ArrayList<PatternElement> temp = new ArrayList<PatternElement>();

        // Check position of each cell
        for(PatternElement c : emptyCells){
            // Collision is tested against positions that updateCellPositions has just set, so a
            // cell is never judged by an old placement.
            if(!Collision.collides(c, this, 100)){
                // Add to the temporary list if no collision occurred
                temp.add(c);
            }
        }
        // Recycle all the cells that are in the list
        if(temp.size() > 0){
            emptyCells.removeAll(temp);
            board.recycleAll(temp);
        }
    }

    /**
     * Clears all the empty cells
     */
    public void clearEmpty(){
        board.recycleAll(emptyCells);
        emptyCells.clear();
    }

    /**
     * Clear all cells
     *
     */
    public void clearAll(){
        board.recycleAll(emptyCells);
        emptyCells.clear();
        board.recycleAll(fullCells);
        fullCells.clear();

        // Toss any removed cells as well
        board.recycleAll(removedCells);
        removedCells.clear();
    }

    public ArrayList getRemovedCells(){
        return this.removedCells;
    }

    public void clearRemoved(){
        // The list is emptied without recycling its cells.
        removedCells.clear();
    }

    /**
     * Update cell positions based on root
     *
     */
    public void updateCellPositions() {
        // Update full cells
        if(fullCells.size() > 0){
            // Apply cell size to full cells except to ones which were recently cleared
            for(PatternElement c : fullCells){
                c.placeAt(this.position.x, this.position.y, controller.step);
                // Cells in the cleared state keep their current size, while every empty cell is
                // always resized to the controller scale.
                if(!c.state.marked){
                    c.size  = controller.scale;
                }
            }
        }
        // Update empty cells
        if(emptyCells.size() > 0){
            for(PatternElement c : emptyCells){
                c.placeAt(this.position.x, this.position.y, controller.step);
                c.size = controller.scale;
            }
        }
    }

    /**
     *  Clear cell animations for all cell types
     *
     */
    public void clearCellAnimations(){
        // Clear full cells first
        if(fullCells.size() > 0){
            for(PatternElement c : fullCells){
                c.state.clearFlags();
            }
        }
        // Then the empty cells
        if(emptyCells.size() > 0){
            for(PatternElement c : emptyCells){
                c.state.clearFlags();
            }
        }
    }
}
