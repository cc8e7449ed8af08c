/*
 * Holds app-wide typefaces and two text paints as static fields. The paints get white fake-bold
 * styling when the class loads, but they keep the default typeface, and the six Typeface fields
 * stay null, until loadFonts runs with a Context whose assets contain the named font files.
 */
package com.ralvanex.android.game.logimix.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class Fonts {
    public static Typeface bubbleFont;
    public static Typeface boldItalicFont;
    public static Typeface flubberFont;
    public static Typeface futureFont;
    public static Typeface athleticFont;
    public static Typeface funRaiserFont;

    public static final Paint whiteTextPaint = new Paint();
    static {
        whiteTextPaint.setColor(Color.WHITE);
        // setFlags replaces the paint's whole flag set instead of adding to it, so fake bold
        // becomes the only flag.
        whiteTextPaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
    }

    public static final Paint titlePaint = new Paint();
    static {
        titlePaint.setColor(Color.WHITE);
        titlePaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
    }

    /**
     * Loads the bundled typefaces and applies the bubble font to the text paints.
     * @param context
     */
    public static void loadFonts(Context context) {
        bubbleFont =  Typeface.createFromAsset(context.getAssets(), "fonts/bubble_sharp.ttf");
        boldItalicFont =  Typeface.createFromAsset(context.getAssets(), "fonts/DroidSerif-BoldItalic.ttf");
        flubberFont =  Typeface.createFromAsset(context.getAssets(), "fonts/flubber.ttf");
        futureFont =  Typeface.createFromAsset(context.getAssets(), "fonts/future.ttf");
        athleticFont =  Typeface.createFromAsset(context.getAssets(), "fonts/athletic.ttf");
        funRaiserFont =  Typeface.createFromAsset(context.getAssets(), "fonts/FunRaiser.ttf");

        // Both paints get bubbleFont; they are single static objects, so this changes all text
        // drawn with them from here on.
        whiteTextPaint.setTypeface(bubbleFont);
        titlePaint.setTypeface(bubbleFont);
    }
}
