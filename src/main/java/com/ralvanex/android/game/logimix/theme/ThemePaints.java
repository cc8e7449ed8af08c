/*
 * Shared static Paint objects for outlines and translucent white fills, each configured once in a
 * static block when the class loads. Strokes keep the default width of 0, which Android draws as a
 * one-pixel hairline. Some fields carry identical settings, such as greenStroke and
 * greenAccentStroke or redBrightStroke and redAccentStroke, yet are separate objects, so changing
 * one leaves the other as it is. Every caller receives the same instance, so a change made to a
 * field affects all later drawing with it.
 */
package com.ralvanex.android.game.logimix.theme;

import android.graphics.Color;
import android.graphics.Paint;

public class ThemePaints {
    public static final Paint greenStroke = new Paint();
    static {
        greenStroke.setColor(Color.GREEN);
        greenStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint yellowStroke = new Paint();
    static {
        yellowStroke.setColor(Color.YELLOW);
        yellowStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint redStroke = new Paint();
    static {
        redStroke.setColor(Color.RED);
        redStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint greenAccentStroke = new Paint();
    static {
        greenAccentStroke.setColor(Color.GREEN);
        greenAccentStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint yellowAccentStroke = new Paint();
    static {
        yellowAccentStroke.setColor(Color.YELLOW);
        yellowAccentStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint yellowDimStroke = new Paint();
    static {
        yellowDimStroke.setColor(Color.YELLOW);
        yellowDimStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint darkGreenStroke = new Paint();
    static {
        // Color.rgb builds a fully opaque color from three 0 to 255 components.
        darkGreenStroke.setColor(Color.rgb(0, 101, 9));
        darkGreenStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint blackStroke = new Paint();
    static {
        blackStroke.setColor(Color.BLACK);
        blackStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint redBrightStroke = new Paint();
    static {
        redBrightStroke.setColor(Color.rgb(227, 50, 56));
        redBrightStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint blueStroke = new Paint();
    static {
        blueStroke.setColor(Color.rgb(1, 70, 135));
        blueStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint redAccentStroke = new Paint();
    static {
        redAccentStroke.setColor(Color.rgb(227, 50, 56));
        redAccentStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint whiteStroke = new Paint();
    static {
        whiteStroke.setColor(Color.WHITE);
        whiteStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint redOutlineStroke = new Paint();
    static {
        redOutlineStroke.setColor(Color.RED);
        redOutlineStroke.setStyle(Paint.Style.STROKE);
    }
    public static final Paint softWhiteFill = new Paint();
    static {
        softWhiteFill.setColor(Color.WHITE);
        softWhiteFill.setStyle(Paint.Style.FILL);
        // setAlpha must follow setColor, because setColor also sets alpha from the color, 255 for
        // Color.WHITE; 140 of 255 is about 55% opacity.
        softWhiteFill.setAlpha(140);
    }
    public static final Paint brightWhiteFill = new Paint();
    static {
        brightWhiteFill.setColor(Color.WHITE);
        brightWhiteFill.setStyle(Paint.Style.FILL);
        // 190 of 255 is about 75% opacity, so this fill is more opaque than softWhiteFill.
        brightWhiteFill.setAlpha(190);
    }
    public static final Paint tealStroke = new Paint();
    static {
        tealStroke.setColor(Color.rgb(0, 135, 87));
        tealStroke.setStyle(Paint.Style.STROKE);
    }
}
