/*
 * Abstract base for pooled visual effects built on Body: subclasses supply draw, update and reset,
 * while size and the finished flag tell the owner when to recycle them.
 */
package com.ralvanex.android.game.logimix.particles;

import android.graphics.Canvas;

import com.ralvanex.android.game.logimix.model.Body;

public abstract class Particle extends Body {
    public volatile double size = 0.0;
    public boolean finished = false;

    public abstract void draw(Canvas canvas);

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public abstract void update();

    public abstract void reset();

    public void setSize(double size) {
        this.size = size;
    }

    public double getSize() {
        return this.size;
    }
}
