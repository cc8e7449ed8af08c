/*
 * Holds one level's simulation state and advances it once per frame. The lists of sprites,
 * entities, patterns, pickups, particles and labels live here and are handed out by reference, so
 * the managers built in the constructor fill and drain them directly. update turns wall-clock time
 * into a frame delta, runs the managers and then calls advancePhase. That method rotates through
 * four phases: phase 1 checks whether the level is won, and the other three check
 * goals.buildReport(). The resulting waiting, stalled, cleared and finished flags decide what
 * later frames may tick or spawn.
 */
package com.ralvanex.android.game.logimix.world;

import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.model.enemy.EntityManager;
import com.ralvanex.android.game.logimix.sprite.base.ScaleFactors;
import com.ralvanex.android.game.logimix.sprite.base.SpawnManager;
import com.ralvanex.android.game.logimix.entity.EntityPool;
import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.particles.ParticleManager;
import com.ralvanex.android.game.logimix.pattern.PatternManager;

import java.util.ArrayList;

public class World {
    private final static Logger log = new Logger("World", true);
    /**
     * Set at the start of each update. It is static, so all World instances share it.
     */
    public static long currentTime = 0L;
    private boolean needsReset;
    /**
     * context is created in the field initialiser, so it already exists when the constructor hands
     * this world to the managers; WorldBackgroundManager reads getContext() in its own
     * constructor. goals, progress and stats are fetched from it once, here.
     */
    private LevelState context = new LevelState();
    private Goals goals = context.getGoals();
    private WorldStats progress = context.getProgress();
    private Stats stats = context.getStats();
    private final ArrayList frontSprites = new ArrayList();
    private final ArrayList backSprites = new ArrayList();
    private final ArrayList frontEntities = new ArrayList();
    private final ArrayList backEntities = new ArrayList();
    private final ArrayList pickups = new ArrayList();
    private final ArrayList restingPatterns = new ArrayList();
    private final ArrayList waitingPatterns = new ArrayList();
    private final ArrayList backParticles = new ArrayList();
    private final ArrayList frontParticles = new ArrayList();
    private final ArrayList labels = new ArrayList();
    private boolean finished = false;
    private boolean waiting = false;
    private boolean cleared = false;
    private boolean stalled = false;
    private int width;
    private int height;
    /**
     * Millisecond timestamp of the previous update; 0 means no frame has run yet.
     */
    private volatile long lastFrameTime = 0;
    private volatile double frameDelta = 0.0d;
    private WorldBackgroundManager background;
    private SpawnManager spawnManager;
    private EntityPool entityPool;
    private EntityManager entityManager;
    private PatternManager patternManager;
    private ParticleManager particleSystem;
    /**
     * Cycles 0, 1, 2, 3, 0 with one step per playing update; only phase 1 runs the win check.
     */
    private int phase = 0;

    /**
     * Managers are built in this order, and each receives this world. Screen sizes reach them
     * later through resize, not here.
     */
    public World(final int aWidth, final int aHeight) {
        height = aHeight;
        width = aWidth;
        background = new WorldBackgroundManager(this);
        spawnManager = new SpawnManager(this);
        entityPool = new EntityPool(this);
        entityManager = new EntityManager(this);
        patternManager = new PatternManager(this);
        particleSystem = new ParticleManager(this);
    }

    /**
     * Acts only once the waiting patterns and pickups are both gone: it flushes the pattern split
     * counts and reapplies entity behaviours.
     */
    private void settleIfIdle() {
        if (waitingPatterns.size() == 0 && pickups.size() == 0) {
            patternManager.flushSplitCounts();
            entityManager.applyBehaviours();
        }
    }

    /**
     * Used when the level stalls: switches the pattern eaters to idle, then reapplies entity
     * behaviours.
     */
    private void resetSimulation() {
        patternManager.switchEatersToIdle();
        entityManager.applyBehaviours();
    }

    /**
     * Empties the pending per-level lists and clears needsReset, so it runs once per request. Back
     * entities, sprites and both particle lists are left as they are.
     */
    private void clearPending() {
        labels.clear();
        frontEntities.clear();
        restingPatterns.clear();
        waitingPatterns.clear();
        pickups.clear();
        needsReset = false;
    }

    private void advancePhase() {
        if (phase == 1) {
            if (goals.isWon()) {
                // A won level finishes only once every pending list is empty; until then it waits.
                // settleIfIdle acts only when waiting patterns and pickups are already gone.
                if (waitingPatterns.size() > 0 || pickups.size() > 0 || labels.size() > 0
                        || frontEntities.size() > 0) {
                    waiting = true;
                    settleIfIdle();
                } else {
                    // needsReset makes the next playing update call clearPending before anything
                    // else; finished then stops ticking and spawning.
                    needsReset = true;
                    waiting = false;
                    finished = true;
                }
            }
        } else {
            if (goals.buildReport()) {
                waiting = false;
                // Waiting patterns stall the level and switch the eaters to idle. The next phase where
                // buildReport is false clears stalled and sends the eaters back to wandering.
                if (waitingPatterns.size() > 0) {
                    stalled = true;
                    resetSimulation();
                } else {
                    // Cleared is declared only when both particle lists are empty.
                    if (backParticles.size() == 0 && frontParticles.size() == 0) {
                        // As in the won case, needsReset has the next playing update clear the
                        // pending lists, and cleared then blocks ticking and spawning.
                        needsReset = true;
                        stalled = false;
                        cleared = true;
                    }
                }
            } else {
                if (stalled) {
                    patternManager.resetEatersToWander();
                }
                stalled = false;
            }
        }
        // In a steady run the phases go 0, 1, 2, 3 and back to 0, so the win check happens on
        // every fourth playing update.
        if (phase < 3) phase++;
        else phase = 0;
    }

    /**
     * Resets the level context, then reloads the pattern and entity settings. The waiting,
     * stalled, cleared and finished flags are not changed here; callers use setFinished,
     * setCleared and setNeedsReset for the ones that have setters.
     */
    public void reset() {
        context.reset();
        patternManager.loadConfig();
        entityManager.loadSettings();
    }

    /**
     * Stores the new size and passes it to each manager. The background call decodes and rescales
     * its bitmaps.
     */
    public void resize(int aWidth, int aHeight) {
        height = aHeight;
        width = aWidth;
        background.resize(aWidth, aHeight);
        particleSystem.setScreenBounds(aWidth, aHeight);
        patternManager.setBounds(aWidth, aHeight);
        entityManager.setOrigin(aWidth, aHeight);
        entityPool.setBounds(aWidth, aHeight);
        spawnManager.onResize(aWidth, aHeight);
    }

    public void removeLabel(FloatingLabel aLabel) {
        // ArrayList.remove(Object) drops only the first equal element, so a label added twice
        // through addLabels stays in the list once.
        labels.remove(aLabel);
    }

    public void addLabels(ArrayList aLabels) {
        labels.addAll(aLabels);
    }

    public void update(boolean playing) {
        // Time comes from the wall clock, so a change to the system clock shows up as a jump in
        // frameDelta.
        currentTime = System.currentTimeMillis();
        // On the first frame only the timestamp is recorded, and frameDelta keeps its previous
        // value, which is 0 for a new world.
        if (lastFrameTime == 0) {
            lastFrameTime = currentTime;
        } else {
            long elapsed = currentTime - lastFrameTime;
            frameDelta = elapsed / 1000.0d;
        }
        lastFrameTime = currentTime;
        // Frames of one second or more are dropped whole. lastFrameTime has already been updated,
        // so after a 1.5 s pause that frame is skipped and the next one measures only from this
        // call.
        if (frameDelta >= 1) return;

        if (playing) {
            // Lists flagged for clearing by advancePhase or setNeedsReset are emptied before any
            // manager runs.
            if (needsReset) clearPending();
            if (!stalled && !cleared && !finished) patternManager.tick();
            // Progress, spawning and default particles need every blocking flag off, including
            // waiting. The update calls below run regardless, so existing objects keep moving
            // while the level waits or after it ends.
            if (!waiting && !finished && !stalled && !cleared) {
                progress.addElapsed(frameDelta);
                progress.addProgress(frameDelta * ScaleFactors.scaleY);
                spawnManager.maybeSpawn();
                entityManager.spawnIfDue();
                particleSystem.spawnDefault();
            }
            spawnManager.updateSprites(frameDelta);
            patternManager.update(frameDelta);
            entityManager.update(frameDelta);
            entityPool.update(frameDelta);
            particleSystem.update(frameDelta);
            // Phase logic runs after every manager has moved, so it sees this frame's list
            // contents.
            advancePhase();
        } else {
            // When not playing, only the background, entities and particles advance. The
            // background scroll runs only in this branch, and timed particles are spawned with
            // 0.3.
            context.getRemainingTime();
            background.update(frameDelta);
            entityManager.update(frameDelta);
            particleSystem.spawnTimed(0.3d);
            particleSystem.update(frameDelta);
        }
    }

    public void refreshBackground() {
        background.ensureLoaded();
    }

    public void addRestingPatterns(ArrayList aPatterns) {
        restingPatterns.addAll(aPatterns);
    }

    public void setFinished(boolean aState) {
        finished = aState;
    }

    public void releaseBackground() {
        background.release();
    }

    public void setNeedsReset(boolean aState) {
        needsReset = aState;
    }

    /**
     * Getters return the live lists, not copies, so callers' edits change the world directly.
     */
    public ArrayList getBackParticles() {
        return backParticles;
    }

    public void setCleared(boolean aState) {
        cleared = aState;
    }

    public ArrayList getFrontParticles() {
        return frontParticles;
    }

    public ArrayList getLabels() {
        return labels;
    }

    public ArrayList getPickups() {
        return pickups;
    }

    public ArrayList getRestingPatterns() {
        return restingPatterns;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCleared() {
        return cleared;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ArrayList getFrontEntities() {
        return frontEntities;
    }

    public ArrayList getBackEntities() {
        return backEntities;
    }

    public ArrayList getFrontSprites() {
        return frontSprites;
    }

    public ArrayList getBackSprites() {
        return backSprites;
    }

    public LevelState getContext() {
        return context;
    }

    public SpawnManager getSpawnManager() {
        return spawnManager;
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public ParticleManager getParticleSystem() {
        return particleSystem;
    }

    public EntityPool getEntityPool() {
        return entityPool;
    }

    public ArrayList getWaitingPatterns() {
        return waitingPatterns;
    }

    public PatternManager getPatternManager() {
        return patternManager;
    }

    public WorldBackgroundManager getBackground() {
        return background;
    }
}
