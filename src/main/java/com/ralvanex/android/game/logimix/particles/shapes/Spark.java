/*
 * Draws a pooled particle as a filled white oval that fades out. Each update lowers alpha, moves
 * the path to follow the body's position, and when wobbleTimer allows, rebuilds the oval with its
 * half-sizes nudged one unit toward random targets. When alpha reaches 0 the particle marks itself
 * finished so its owner can recycle it. activate must run after size and position are set; reset
 * hides the particle and puts it back at the origin.
 */
package com.ralvanex.android.game.logimix.particles.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.ralvanex.android.game.logimix.particles.Particle;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;

import java.util.Random;

public class Spark extends Particle {

    private final int segments = 3;
    public final Path path = new Path();
    private RectF bounds = new RectF(0f, 0f, 0f, 0f);
    /**
     * The offsets grow the oval beyond radius: offsetX moves toward targets in 0 to 2 and offsetY
     * toward targets in 0 to 4.
     */
    private int targetX = 0;
    private int offsetX = 0;
    private int targetY = 0;
    private int offsetY = 0;
    private Random random = new Random();

    private CooldownTimer wobbleTimer;
    private CooldownTimer flickerTimer;

    private float cx = 0f;
    private float cy = 0f;
    private float radius;
    private boolean visible = false;

    protected final Paint paint;
    protected int alpha = 240;

    private Path trail = new Path();

    public Spark(double x, double y, double size) {
        super();
        this.wobbleTimer = new CooldownTimer();
        this.flickerTimer = new CooldownTimer(true);

        this.paint = new Paint();

        this.position.setPosition(x, y);
        this.setSize(size);
        this.radius = (float)size;
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAlpha(this.alpha);

        rebuildShape();
    }

    /**
     * Morph the shape of the particle.
     */
    private void rebuildShape() {
        // Each call moves an offset one unit toward its target, or picks a new target once it
        // arrives. For example, offsetX 0 with targetX 2 needs two rebuilds to reach 2, so the
        // shape changes gradually.
        if (offsetX == targetX) {
           targetX = random.nextInt(3);
        } else if ((offsetX - targetX) > 0) {
            offsetX -= 1;
        } else {
            offsetX += 1;
        }
        if (offsetY == targetY) {
            targetY = random.nextInt(5);
        } else if ((offsetY - targetY) > 0) {
            offsetY -= 1;
        } else {
            offsetY += 1;
        }

        float left = cx - radius - offsetX;
        float top = cy - radius - offsetY;
        float right = cx + radius + offsetX;
        float bottom = cy + radius + offsetY;

        bounds.set(left, top, right, bottom);

        path.reset();
        path.addArc(bounds, 0.0f, 360f);
    }

    @Override
    public void draw(Canvas c) {
        if (visible) {
            c.drawPath(path, paint);
        }
    }

    @Override
    public void update() {
        // Starting from activate's 200, alpha reaches 0 on the 67th update after the clamp, and
        // the update after that sets finished.
        if (alpha > 0) {
            alpha -= 3;
            alpha = (alpha < 0 ) ? 0 : alpha;
            paint.setAlpha(alpha);

            float prevX = cx;
            float prevY = cy;

            cx = (float)position.x;
            cy = (float)position.y;

            if (wobbleTimer.hasElapsed(0.5)) {
                rebuildShape();
            } else {
                // Between rebuilds the existing path is only shifted by the movement since the
                // last update.
                path.offset(cx - prevX, cy - prevY);
            }

        } else {
            setFinished(true);
        }
    }

    @Override
    public void reset() {
        // Alpha and radius are left unchanged here; activate sets them again.
        visible = false;
        flickerTimer.reset();
        this.setFinished(false);
        cx = 0f;
        cy = 0f;
        position.setPosition(0.0, 0.0);
        speed.setVelocity(0.0, 0.0);
        speed.setAcceleration(0.0, 0.0);
    }

    public void activate() {
        radius = (float)size;
        cx = (float)position.x;
        cy = (float)position.y;

        rebuildShape();

        alpha = 200;
        visible = true;
    }
}
