/*
 * Draws a backdrop made of a gradient and two bitmap layers, and animates a swap to new random
 * images. updateForScreenSize decodes the bitmaps and scales them to the screen width, and
 * positionLayers sets them at rest near the bottom edge. The static stage and active fields drive
 * update: stage 1 scrolls both layers down off screen, and stage 2 loads new images in one frame.
 * Stage 3 scrolls the new layers back up to their resting targets, and the transition then stops
 * at stage 4. startTransition begins this sequence, while reset and ensureLoaded snap the layers
 * back to rest.
 */
package com.ralvanex.android.game.logimix.world;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.properties.DimensConfig;

public class WorldBackgroundManager {
    private static Logger log =  new Logger("WorldBackgroundManager", true);
    /**
     * These fields are static, so every instance shares one transition state.
     */
    public static boolean active = false;
    public static int stage = 0;

    private int gradientResId;
    private int layer1ResId;
    private int layer2ResId;
    private GradientDrawable gradient;
    private Bitmap layer1;
    private Bitmap layer2;

    /**
     * DimensConfig value cast to int. It is multiplied by the frame delta both in the speed term
     * and in the easing divisor of the scroll methods.
     */
    private int scrollSpeed = (int) DimensConfig.switchBackgroundSpeedY;

    /**
     * Current and resting top edges of each layer in pixels. The scroll methods move the current
     * values toward screenHeight or back to the targets.
     */
    private volatile int layer1Y = 0;
    private volatile int layer2Y = 0;
    private volatile int layer1TargetY = 0;
    private volatile int layer2TargetY = 0;


    private final Rect bounds = new Rect(0,0,0,0);

    private int left = 0;
    private int screenWidth = 0;
    private int top =  0;
    private int screenHeight = 0;

    private LevelState context;

    public WorldBackgroundManager(World world) {
        context = world.getContext();
        loadResourceIds();
    }

    /**
     * Runs only when all three images are loaded; otherwise it logs and leaves positions
     * unchanged. Example: a screen height of 800, with layer2 200 tall and layer1 300 tall, gives
     * layer2TargetY 600 and layer1TargetY 800 - 300 - 150 = 350. Layer1 then sits above layer2 and
     * overlaps its top quarter.
     */
    private void positionLayers(boolean aFinishTween) {
        if (layer1 == null || layer2 == null || gradient == null) {
            log.warn("positionLayers", "Unable to position bgd!");
            return;
        }
        layer2TargetY = screenHeight - layer2.getHeight();
        layer1TargetY = screenHeight - layer1.getHeight()
                - (int) (layer2.getHeight() * 0.75);
        // Snapping ends any tween and fits the gradient above the layers; otherwise the gradient
        // covers the whole screen while the layers travel.
        if (aFinishTween) {
            layer1Y = layer1TargetY;
            layer2Y = layer2TargetY;
            setPartialBounds();
        } else {
            fitBoundsToScreen();
        }
        // Publishes the lower layer's height to ImageHelper as static offsets, with offsetX set to
        // three quarters of it.
        ImageHelper.offsetY = layer2.getHeight();
        ImageHelper.offsetX = ImageHelper.offsetY * 0.75;
    }

    /**
     * Moves each layer down by a fixed 3 or 2 pixels plus a speed term plus an eased term.
     * Example: screenHeight 800, layer1Y 350, scrollSpeed 100 and delta 0.02 give 3 + 2 + 450 / 20
     * = 27.5, and the compound assignment truncates 377.5 to 377.
     */
    private void scrollLayers(double delta) {
        if (layer1Y < screenHeight) {
            layer1Y += 3 + scrollSpeed * delta
                    + (screenHeight - layer1Y) / (scrollSpeed * delta * 10);
        }
        if (layer2Y < screenHeight) {
            layer2Y += 2 + scrollSpeed * delta
                    + (screenHeight - layer2Y) / (scrollSpeed * delta * 10);
        }
    }

    /**
     * With recycle set, it frees both bitmaps first so that new images are decoded. An Exception
     * or OutOfMemoryError is only logged, which can leave some images null; positionLayers then
     * returns early, and ensureLoaded retries on its next call.
     */
    private void updateForScreenSize(boolean recycle) {
        try {
            if (recycle) {
                gradient = null;
                if (layer1 != null) layer1.recycle();
                layer1 = null;
                if (layer2 != null) layer2.recycle();
                layer2 = null;
            }
            if (gradient == null) {
                gradient = ImageHelper.loadGradientDrawable(gradientResId);
                // The gradient takes the shared bounds rect, which positionLayers later resizes.
                gradient.setBounds(bounds);
            }
            log.warn("updateForScreenSize()", "screenXMax:" + screenWidth
                    + " screenYmax:" + screenHeight);
            if (layer1 == null) {
                BitmapFactory.Options optionsLayer1 = ImageHelper
                        .readBitmapBounds(layer1ResId);
                log.warn("updateForScreenSize()", "layer1: width:"
                        + optionsLayer1.outWidth + " height:"
                        + optionsLayer1.outHeight);
                // An image of a different width is scaled to the screen width, and its height is
                // scaled by the same factor. For example, a 1080 by 400 image on a 720 wide screen
                // gives a factor of 0.667 and a height of 266.
                if (optionsLayer1.outWidth != screenWidth) {
                    double scaleFactor1 = (double) screenWidth
                            / (double) optionsLayer1.outWidth;
                    log.warn("updateForScreenSize()", "layer1: scaleFactor:"
                            + scaleFactor1);

                    layer1 = ImageHelper.scaleBitmap(ImageHelper
                                    .decodeWithSampling(layer1ResId),
                            (int) (scaleFactor1 * optionsLayer1.outHeight),
                            screenWidth);
                } else {
                    layer1 = ImageHelper.decodeWithSampling(layer1ResId);
                }
            }
            if (layer2 == null) {
                BitmapFactory.Options optionsLayer2 = ImageHelper
                        .readBitmapBounds(layer2ResId);
                log.warn("updateForScreenSize()", "layer1: width:"
                        + optionsLayer2.outWidth + " height:"
                        + optionsLayer2.outHeight);
                if (optionsLayer2.outWidth != screenWidth) {
                    double scaleFactor2 = (double) screenWidth
                            / (double) optionsLayer2.outWidth;
                    log.warn("updateForScreenSize()", "layer2: scaleFactor:"
                            + scaleFactor2);
                    layer2 = ImageHelper.scaleBitmap(ImageHelper
                                    .decodeWithSampling(layer2ResId),
                            (int) (scaleFactor2 * optionsLayer2.outHeight),
                            screenWidth);
                } else {
                    layer2 = ImageHelper.decodeWithSampling(layer2ResId);
                }
            }

        } catch (Exception e) {
            log.warn("updateForScreenSize()", e.toString());
        } catch (OutOfMemoryError e) {
            log.warn("updateForScreenSize()", e.toString());
        }
    }

    /**
     * Mirror of scrollLayers, moving toward the resting targets. The last step can overshoot, and
     * update then snaps the layers onto the targets.
     */
    private void scrollLayersBack(double delta) {
        if (layer1Y > layer1TargetY) {
            layer1Y -= 3 + scrollSpeed * delta
                    + (layer1Y - layer1TargetY) / (scrollSpeed * delta * 10);
        }
        if (layer2Y > layer2TargetY) {
            layer2Y -= 2 + scrollSpeed * delta
                    + (layer2Y - layer2TargetY) / (scrollSpeed * delta * 10);
        }
    }

    private void fitBoundsToScreen() {
        bounds.set(0, 0, screenWidth, screenHeight);
        if (gradient != null) {
            gradient.setBounds(bounds);
        }
    }

    private void setPartialBounds() {
        // The gradient's height stops 35% of the way from layer2's top back up toward layer1's
        // top. With layer1Y 350 and layer2Y 600, it is 600 - 87.5, truncated to 512.
        bounds.set(0, 0, screenWidth, (int) (layer2Y - (layer2Y - layer1Y) * 0.35));
        if (gradient != null) {
            gradient.setBounds(bounds);
        }
    }

    private void loadResourceIds() {
        // Level 999 always uses a fixed gradient. Every other level, and both layers, take random
        // resources, so each call can change the images.
        if (context.getProgress().getLevel() == 999) {
            gradientResId = R.drawable.bg_layer0_alt999;
        } else {
            gradientResId = ImageHelper.randomBackgroundLayer0();
        }
        layer1ResId = ImageHelper.randomBackgroundLayer1();
        layer2ResId = ImageHelper.randomBackgroundLayer2();
    }

    public void reset() {
        stage = 0;
        active = false;
        positionLayers(true);
    }

    /**
     * Does nothing unless a transition is active. Stage 2 lasts one call: it parks both layers at
     * the bottom edge, swaps and reloads the images, and computes new targets from their heights
     * before stage 3 scrolls them in.
     */
    public void update(double delta) {
        if (active) {
            if (stage == 1) {
                if (layer1Y >= screenHeight && layer2Y >= screenHeight) {
                    stage++;
                } else {
                    scrollLayers(delta);
                }
            } else if (stage == 2) {
                layer1Y = screenHeight;
                layer2Y = screenHeight;
                loadResourceIds();
                updateForScreenSize(true);
                positionLayers(false);
                stage++;
            } else if (stage == 3) {
                if (layer1Y <= layer1TargetY && layer2Y <= layer2TargetY) {
                    positionLayers(true);
                    stage++;
                    active = false;
                } else
                    scrollLayersBack(delta);
            }
        }
    }

    /**
     * Snaps the layers to rest after reloading but leaves stage and active alone, so a running
     * transition carries on from the new positions.
     */
    public void resize(int aWidth, int aHeight) {
        final double oldScreenYSize = screenHeight;
        final double oldScreenXSize = screenWidth;

        this.screenWidth = aWidth;
        this.screenHeight = aHeight;

        log.info("updateScreenSize", "width:" + this.screenWidth + " height: "
                + this.screenHeight);

        bounds.set(left, top, screenWidth, screenHeight);
        updateForScreenSize(true);
        positionLayers(true);

    }

    public void draw(Canvas canvas) {
        if (gradient != null) {
            gradient.draw(canvas);
        }
    }

    /**
     * The full-screen gradient is set before stage 1, so it fills the screen while the layers
     * leave.
     */
    public void startTransition() {
        positionLayers(false);
        stage = 1;
        active = true;
    }


    public void drawLayer1(Canvas canvas) {
        if (layer1 != null) {
            canvas.drawBitmap(layer1, 0, layer1Y, null);
        }
    }

    /**
     * Reloads only when an image is missing. Any stage other than 0, including 4 after a finished
     * transition, goes through reset, which also stops a running transition.
     */
    public void ensureLoaded() {
        if (gradient == null || layer1 == null || layer2 == null) {
            updateForScreenSize(true);
            if (stage != 0) reset();
            else positionLayers(true);
        }
    }


    public void drawLayer2(Canvas canvas) {
        if (layer2 != null) {
            canvas.drawBitmap(layer2, 0, layer2Y, null);
        }
    }

    /**
     * The draw methods skip null images, so drawing after release paints nothing until
     * ensureLoaded reloads them.
     */
    public void release() {
        gradient = null;
        if (layer1 != null) layer1.recycle();
        layer1 = null;
        if (layer2 != null) layer2.recycle();
        layer2 = null;
    }

}
