/*
 * Global x and y scale factors, both starting at 1.0.
 */
package com.ralvanex.android.game.logimix.sprite.base;

public class ScaleFactors {
    public static double scaleX = 1.0;
    public static double scaleY = 1.0;
}
