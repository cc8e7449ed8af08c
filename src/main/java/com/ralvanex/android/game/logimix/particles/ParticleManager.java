/*
 * Spawns and steps short-lived particles for a World. Sparks come from a fixed pool and go into
 * the world's back list, while pattern elements passed to addBodies or updateBodies join the front
 * list as moving bodies. update takes turns between the two lists, so the order of calls runs back
 * list, front list, then idle, and each list moves once every three calls with dt scaled by 1.5.
 * Particles that leave the screen bounds or report finished are reset, returned to their pool, and
 * removed from the active list after the loop. setScreenBounds must run before spawnTimed, since
 * nextInt(maxX - 10) needs maxX above 10.
 */
package com.ralvanex.android.game.logimix.particles;

import com.ralvanex.android.game.logimix.particles.shapes.Dot;
import com.ralvanex.android.game.logimix.particles.shapes.Spark;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.pattern.element.PatternElementPool;
import com.ralvanex.android.game.logimix.pattern.element.types.BlankElement;
import com.ralvanex.android.game.logimix.pattern.element.types.CoinElement;
import com.ralvanex.android.game.logimix.pattern.element.types.DiamondElement;
import com.ralvanex.android.game.logimix.physics.Collision;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.properties.DimensConfig;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;
import java.util.Random;

public class ParticleManager {

    private static Logger log = new Logger("ElementManager", true);

    /**
     * bubbleSize sets a radius range: radii fall in [bubbleSize/3, bubbleSize +
     * bubbleSize/3). It must be positive for nextInt.
     */
    private static final int bubbleSize = (int) DimensConfig.bgBubbleSize;

    /**
     * Static, so every ParticleManager shares one spawn cooldown.
     */
    private static final CooldownTimer spawnTimer = new CooldownTimer();
    /**
     * Used as a Random.nextInt bound (spreadX / 2 in spawnTimed), so it must be at least 2 there.
     */
    private static final int spreadX = (int) DimensConfig.bgBubbleCreationSpeed;
    /**
     * Also a nextInt bound, so it must be positive wherever a burst or body emits sparks.
     */
    private static final int jitter = (int) DimensConfig.bgBubbleExplosionSpeed;

    /**
     * Sparks get -gravity as vertical acceleration, while coin and diamond bodies get +gravity, so
     * the two move in opposite directions.
     */
    private static final int gravity = (int) DimensConfig.bgBubbleAccY;

    /**
     * These counts track the free entries in each pool and are checked in place of the list sizes,
     * so they must change together with the lists.
     */
    private int sparkPoolSize = 50;
    private int dotPoolSize = 50;

    private Random random;
    private ArrayList sparkPool;
    private ArrayList dotPool;
    private ArrayList activeParticles;
    private ArrayList activeBodies;
    /**
     * Reused scratch list: update collects particles here and removes them only after the loop,
     * because removing during the for-each would throw ConcurrentModificationException.
     */
    private ArrayList expired;

    /**
     * Reusable area placed over a pattern in burstOnImpact and tested against sample.
     */
    private Particle probe;
    private Dot sample;

    /**
     * Until setScreenBounds runs, maxX and maxY are 0 and minY is 50, so every particle fails the
     * bounds test in updateParticle and is recycled.
     */
    private int minX = 0;
    private int maxX = 0;
    private int minY = 50;
    private int maxY = 0;

    private PatternElementPool elementPool;

    /**
     * 0 only before the first update; afterwards it cycles 1, 2, 3.
     */
    private int phase = 0;
    private double sparkElapsed = 0.0;
    private double dotElapsed = 0.0;

    private World game;

    public ParticleManager(World world) {

        random = new Random();
        sparkPool = new ArrayList();
        dotPool = new ArrayList();
        expired = new ArrayList();

        probe = new BlankElement(0.0, 0.0, 0.0, 0.0);
        sample = new Dot(1.0, 1.0, 1.0);

        game = world;
        // Active sparks go into the list from getBackParticles and moving bodies into the one
        // from getFrontParticles.
        activeParticles = world.getBackParticles();
        activeBodies = world.getFrontParticles();

        // Requires the world's pattern manager to exist; its factory receives recycled pattern
        // elements.
        elementPool = world.getPatternManager().getPatternFactory();
        initPools();
    }

    /**
     * Fills each pool with 50 objects at the origin with radius bubbleSize; later spawns reuse
     * these objects instead of allocating.
     */
    private void initPools() {

        for (int i = 0; i < sparkPoolSize; i++) {
            Spark element = new Spark(0.0, 0.0, bubbleSize);
            sparkPool.add(element);
        }

        for (int i = 0; i < dotPoolSize; i++) {
            Dot element = new Dot(0.0, 0.0, bubbleSize);
            dotPool.add(element);
        }

    }

    /**
     * Takes the first pooled spark and moves it into the back list. A size of 0 or less keeps the
     * spark's previous size. When the pool is empty the request is dropped.
     */
    private void spawnSpark(double size, double x, double y, double speedX, double speedY, double accelerationX, double accelerationY) {
        if (sparkPoolSize > 0) {
            Spark element = (Spark) sparkPool.get(0);
            if (size > 0.0) {
                element.setSize(size);
            }
            element.position.x = x;
            element.position.y = y;
            element.speed.x = speedX;
            element.speed.y = speedY;
            element.speed.ax = accelerationX;
            element.speed.ay = accelerationY;
            // activate copies size and position into the drawn shape, so it has to come after they
            // are set.
            element.activate();
            activeParticles.add(element);
            sparkPool.remove(0);
            sparkPoolSize--;
        }
    }

    // Dots are currently not spawned.
    private void spawnDot(double size, double x, double y, double speedX, double speedY, double accelerationX, double accelerationY) {
    }

    public void spawnDefault() {
        // Passes a fixed 3.0 to spawnTimer.hasElapsed through spawnTimed.
        spawnTimed(3.0);
    }

    /**
     * At most one spark per call. It starts on the bottom bound maxY at x in [5, maxX - 6] and
     * rises at speed.y in (-(spreadX / 2), 0]. Its radius lies in [bgBubbleSize, 2 *
     * bgBubbleSize); for example, 10 gives radii 10 to 19.
     */
    public void spawnTimed(double dt) {
        if (sparkPoolSize > 0) {
            if (spawnTimer.hasElapsed(dt)) {
                spawnSpark(random.nextInt((int)DimensConfig.bgBubbleSize) + (int)DimensConfig.bgBubbleSize,  // Radius
                        random.nextInt(this.maxX - 10) + 5, this.maxY,       // x, y
                        0.0, random.nextInt(spreadX / 2) * -1.0,             // Speed
                        0.0, gravity * -1);                                  // Acceleration
            }
        }
    }

    /**
     * For a height of 1000 with ImageHelper.offsetY 100, this gives maxY 900 and minY 100; minX
     * stays 0.
     */
    public void setScreenBounds(int x, int y) {
        this.maxX = x;
        this.maxY = y - (int)ImageHelper.offsetY;
        this.minY = (int)(y * 0.1);
    }

    /**
     * Dot is tested before Spark because Dot extends Spark. The indexOf check stops an object from
     * entering its pool twice, which would let one object be spawned into two places at once.
     */
    private void recycle(Particle element) {
        if (element instanceof Dot) {
            if (dotPool.indexOf(element) == -1) {
                element.reset();
                dotPool.add(element);
                dotPoolSize++;
            }
        } else if (element instanceof Spark) {
            if (sparkPool.indexOf(element) == -1) {
                element.reset();
                sparkPoolSize++;
                sparkPool.add(element);
            }
        } else if (element instanceof PatternElement) {
            this.elementPool.recycle((PatternElement)element);
        }
    }

    /**
     * Particles on the bounds still count as inside. Any that are outside or finished are recycled
     * at once and listed in outgoing so the caller can drop them after its loop.
     */
    private void updateParticle(Particle particle, ArrayList outgoing, double dt) {

        if (!(particle.position.y < this.minY || particle.position.x < this.minX || particle.position.y > this.maxY || particle.position.x > this.maxX || particle.finished)) {
            // speed.x is rolled again every step from the vertical speed: speed.y -8 gives spread
            // 8 and speed.x in [-4, 3]. When |speed.y| is below 1, the cast gives 0 and speed.x
            // keeps its old value.
            int spread = (int) particle.speed.y;

            if (spread < 0) {
                spread *= -1;
            }

            // Random horizontal drift scaled by the vertical speed
            if (spread > 0) {
                particle.speed.x = random.nextInt(spread) - (spread / 2);
            }

            // Physics runs first so that update draws the shape at the new position.
            particle.updatePhysics(dt);
            particle.update();

        } else {
            recycle(particle);
            outgoing.add(particle);
        }
    }

    public void update(double dt) {
        Particle particle;

        if (phase == 1 && activeParticles.size() > 0) {
            for (Object o : activeParticles) {
                particle = (Particle) o;
                updateParticle(particle, this.expired, dt * 1.5);
            }
            if (expired.size() > 0) {
                activeParticles.removeAll(expired);
                expired.clear();
            }
        }

        if (phase == 2 && activeBodies.size() > 0) {
            for (Object o : activeBodies) {
                particle = (Particle) o;
                updateParticle(particle, this.expired, dt * 1.5);
            }
            if (expired.size() > 0) {
                activeBodies.removeAll(expired);
                expired.clear();
            }
        }

        // From phase 0 or 3 the next value is 1, so lists are only stepped on the two calls that
        // follow.
        if (phase == 1) {
            phase ++;
            sparkElapsed = 0.0;
            dotElapsed += dt;
        } else if (phase == 2) {
            phase ++;
            sparkElapsed += dt;
            dotElapsed = 0.0;
        } else {
            phase = 1;
            sparkElapsed += dt;
            dotElapsed += dt;
        }
    }

    /**
     * nextInt(spread) - spread lies in [-spread, -1], so once negated it places each point 1 to
     * spread units beyond (x, y) on both axes. For example, size 3 gives spread 6 and offsets 1 to
     * 6. A size of 2 or less does nothing.
     */
    public void burst(int x, int y, int size) {

        int spread = size * 2;

        double radius;
        double speedX;
        double speedY;
        double pX;
        double pY;

        if (spread > 4) {
            for (int i = 0; i <= 2; i++) {

                pX = x + (((random.nextInt(spread) - spread)) * -1);
                pY = y + (((random.nextInt(spread) - spread)) * -1);

                speedY = random.nextInt((int)(jitter * 1.5));
                speedX = random.nextInt(jitter) - jitter / 2;

                radius = random.nextInt(bubbleSize) + bubbleSize / 3;

                spawnDot(radius, pX, pY, speedX, speedY, 0.0, gravity * -1);
            }
        }
    }

    /**
     * Only patterns whose patternSize exceeds 20 are used. The loop runs getTotalCount() + 1 times
     * and picks points within [-size, size - 1] of the pattern position; with size 30, offsets
     * range from -30 to 29. Each point that Collision.collides (third argument 100) reports
     * against the probe is passed to spawnDot.
     */
    public void burstOnImpact(BasePattern pattern) {

        if (pattern != null) {

            int size = (int) pattern.controller.patternSize;

            if (size > 20) {
                this.probe.position.setPosition(pattern.position.x, pattern.position.y);
                this.probe.setSize(size);
                int spread = size * 2;
                double radius;

                int speedX;
                int speedY;
                double pX;
                double pY;

                for (int i = 0; i <= pattern.getTotalCount(); i++) {
                    pX = random.nextInt(spread) - (spread / 2);
                    pY = random.nextInt(spread) - (spread / 2);
                    pX = pattern.position.x + pX;
                    pY = pattern.position.y + pY;
                    this.sample.position.x = pX;
                    this.sample.position.y = pY;

                    if (Collision.collides(this.sample, this.probe, 100)) {

                        radius = random.nextInt(bubbleSize) + bubbleSize / 3;
                        speedX = random.nextInt(spreadX) - spreadX / 2;
                        // The vertical speed copies the unhalved horizontal one, and only speedX
                        // is halved when passed on.
                        speedY = speedX;

                        spawnDot(radius, pX, pY, speedX / 2, speedY, 0.0, gravity * -1);
                    }
                }
            }
        }
    }

    /**
     * Coin and diamond elements whose state.enabled is false become front-list bodies with speed.y
     * jitter * 1.5 and acceleration +gravity. They are removed from incoming after the loop
     * through purge, while enabled ones stay and emit nothing. Every other element whose truncated
     * size exceeds 2 emits three sparks at offsets 1 to size, with speed.y in (-jitter, 0]. Those
     * elements stay in incoming.
     */
    public void updateBodies(ArrayList incoming) {

        if (incoming != null) {
            PatternElement element;
            ArrayList purge = new ArrayList();

            for (Object o : incoming) {
                element = (PatternElement) o;
                if (element instanceof DiamondElement || element instanceof CoinElement) {
                    if (!element.state.enabled) {
                        element.speed.setY(this.jitter * 1.5);
                        element.speed.setAccY(gravity);
                        activeBodies.add(element);
                        purge.add(element);
                    }
                } else {
                    int spread = (int)element.getSize();

                    double speedX;
                    double speedY;
                    double pX;
                    double pY;
                    double size;

                    if (spread > 2) {
                        for (int i = 0; i <= 2; i++) {

                            size = random.nextInt(bubbleSize) + bubbleSize / 3;

                            pX = element.position.x + (((random.nextInt(spread) - spread)) * -1);
                            pY = element.position.y + (((random.nextInt(spread) - spread)) * -1);

                            speedY = random.nextInt(jitter) * -1;
                            speedX = random.nextInt(jitter) - jitter / 2;

                            spawnSpark(size, pX, pY, speedX, speedY, 0.0, gravity * -1);
                        }
                    }
                }
            }

            incoming.removeAll(purge);
        }
    }

    public void emitFrom(BasePattern pattern) {
        // The list that getFullCells returns loses the coin and diamond cells that updateBodies
        // moves.
        updateBodies(pattern.getFullCells());
    }

    /**
     * Every element joins the front list with speed.y set to jitter and stays in the given list.
     * Coin and diamond elements accelerate at 1.5 * gravity, and all others at -3 * gravity.
     */
    public void addBodies(ArrayList elements) {

        if (elements != null) {
            PatternElement element;
            for (Object o : elements) {
                element = (PatternElement) o;

                if (element instanceof DiamondElement || element instanceof CoinElement) {
                    element.speed.setAccY(gravity * 1.5);
                } else {
                    element.speed.setAccY(gravity * -1 * 3);
                }

                element.speed.setY(jitter);
                activeBodies.add(element);

                // BURST!
                // Explosion-ize!

                double size;
                double speedX;
                double speedY;
                double pX;
                double pY;

                // The cast truncates the size before doubling, so only sizes of 3 or more give
                // spread above 4 and emit sparks.
                int spread = (int) element.getSize() * 2;

                if (spread > 4) {
                    for (int i = 0; i <= 2; i++) {

                        size = random.nextInt(bubbleSize) + bubbleSize / 3;

                        pX = (((random.nextInt(spread) - spread)) * -1) + element.position.x;
                        pY = (((random.nextInt(spread) - spread)) * -1) + element.position.y;

                        speedY = random.nextInt(jitter) * -1;
                        speedX = random.nextInt(jitter) - jitter / 2;

                        spawnSpark(size, pX, pY, speedX, speedY, 0.0, gravity * -1);
                    }
                }
            }
        }
    }
}
