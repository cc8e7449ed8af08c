/*
 * Decodes and caches the game's bitmaps in static SparseArrays keyed by R.drawable IDs, so drawing
 * code can fetch a ready-sized bitmap by the same ID it uses for the resource. init(Activity) must
 * run first: it stores the Activity's Resources in a static field that every loading method reads,
 * then decodes each sprite and scales it to a width taken from DimensConfig while keeping its
 * aspect ratio. The get*Bitmap and get*Frame methods only read those maps. The
 * randomBackgroundLayer methods pick a drawable ID at random and decode nothing. releaseResources
 * drops the Resources reference but leaves every cached bitmap in place.
 */
package com.ralvanex.android.game.logimix.physics;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.properties.DimensConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class ImageHelper {
	
	/**
	 * Logging is switched on for this class, so the init and decode messages below reach the
	 * Android log.
	 */
	private static Logger logger = new Logger("ImageHelper", true);
	/**
	 * Null until init runs and null again after releaseResources; every decode in this class goes
	 * through it.
	 */
	private static Resources resources;
	/**
	 * Boost images at the size the resource decodes to, keyed by resource ID; a lookup for an ID
	 * that was not put here returns null.
	 */
	private static final SparseArray<Bitmap> boostBitmaps = new SparseArray<Bitmap>();
	/**
	 * Score symbols are 1.5 times the element width; elm_diamond0 and elm_coin0 are also keys in
	 * elmBitmaps, so the same ID gives a different-sized bitmap depending on which map is asked.
	 */
	private static final SparseArray<Bitmap> scoreSymbolBitmaps = new SparseArray<Bitmap>();
	private static final SparseArray<Bitmap> elmBitmaps = new SparseArray<Bitmap>();
	/**
	 * Crab animation frames under the seven move IDs, all scaled to one width.
	 */
	private static final SparseArray<Bitmap> crabFrames = new SparseArray<Bitmap>();
	/**
	 * Holds the plain fish frame at the fish size as well as the hunter frames at the hunter size,
	 * so the ID alone decides which size comes back.
	 */
	private static final SparseArray<Bitmap> fishHunterFrames = new SparseArray<Bitmap>();
	/**
	 * A separately decoded fish at the fish size and its left-right mirror with identical
	 * dimensions, both set by init.
	 */
	public static Bitmap fishBitmap, mirroredFishBitmap;
	public static double offsetX = 0, offsetY = 0;
	
	/**
	 * 
	 * @param drawable
	 * @param newHeight
	 * @param newWidth
	 * @return a bitmap with new height and width. If 0 is passed as height, the image ratio
	 * will be preserved.
	 */
	public static Bitmap loadScaledBitmap(int drawable, int newHeight, int newWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Decoding goes through the static resources field, so init must have run; the result is
		// handed to scaleBitmap, where a newHeight of 0 keeps the aspect ratio.
		return ImageHelper.scaleBitmap(BitmapFactory.decodeResource(resources, drawable), newHeight, newWidth);
	}
	
	/**
	 * Scales with a Matrix, so both factors are derived from the source size: a 200x100 bitmap
	 * with newWidth 50 and newHeight 0 gets 0.25 on both axes and comes back as 50x25. The whole
	 * source area is transformed, and the false filter flag means no bilinear smoothing is
	 * applied.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
	    int width = bitmap.getWidth();
	    int height = bitmap.getHeight();
	    // The float cast keeps the factor from truncating; in int division 50 / 200 would be 0.
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = 0;
	    // Any newHeight of 0 or below reuses the width factor; a positive value scales the height
	    // on its own, so the aspect ratio can change.
	    if(newHeight > 0)
	    	scaleHeight = ((float) newHeight) / height;
	    else
	    	scaleHeight = scaleWidth;

	    // CREATE A MATRIX FOR THE MANIPULATION
	    Matrix matrix = new Matrix();
	    // RESIZE THE BIT MAP
	    matrix.postScale(scaleWidth, scaleHeight);
	    
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    
	    // "RECREATE" THE NEW BITMAP
	    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
	}
	
	/**
	 * The cast assumes the resource inflates to a GradientDrawable, such as an XML shape drawable;
	 * any other drawable type makes it throw ClassCastException.
	 */
	public static GradientDrawable loadGradientDrawable(int drawableId) {
		return (GradientDrawable) resources.getDrawable(drawableId);
	}
	
	/**
	 * Only the Resources reference is dropped; the cached bitmaps stay, and init must run again
	 * before any method that decodes is called.
	 */
	public static void releaseResources() {
		if(resources != null)
			resources = null;
	}
	
	/**
	 * will initialize some heavily used resources
	 * @param c
	 */
	public static void init(Activity c) {
		logger.info("init", "Initiating resources");
		// Must be assigned before any decode below, since each of them reads this field.
		resources = c.getResources();
		
		// load boosts
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		// Boost images are stored without rescaling.
		ImageHelper.boostBitmaps.put(R.drawable.boost_bigboom_full, BitmapFactory.decodeResource(resources, R.drawable.boost_bigboom_full));
		ImageHelper.boostBitmaps.put(R.drawable.boost_bigboom_drop, BitmapFactory.decodeResource(resources, R.drawable.boost_bigboom_drop));
		ImageHelper.boostBitmaps.put(R.drawable.boost_elmcollision_full, BitmapFactory.decodeResource(resources, R.drawable.boost_elmcollision_full));
		ImageHelper.boostBitmaps.put(R.drawable.boost_elmcollision_drop, BitmapFactory.decodeResource(resources, R.drawable.boost_elmcollision_drop));
		ImageHelper.boostBitmaps.put(R.drawable.boost_cheapenergy_full, BitmapFactory.decodeResource(resources, R.drawable.boost_cheapenergy_full));
		ImageHelper.boostBitmaps.put(R.drawable.boost_cheapenergy_drop, BitmapFactory.decodeResource(resources, R.drawable.boost_cheapenergy_drop));
		ImageHelper.boostBitmaps.put(R.drawable.boost_timefreeze_full, BitmapFactory.decodeResource(resources, R.drawable.boost_timefreeze_full));
		ImageHelper.boostBitmaps.put(R.drawable.boost_timefreeze_drop, BitmapFactory.decodeResource(resources, R.drawable.boost_timefreeze_drop));
		
		// load element puzzle symbols
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		// Truncated to whole pixels; every element bitmap gets this width and a height from its
		// own aspect ratio.
		int elmSize = (int) DimensConfig.patternElementDiameter;
		
		// Each key is the same resource ID that was decoded, so callers look up a bitmap with the
		// R.drawable constant they already use.
		elmBitmaps.put(R.drawable.elm_bubble0, ImageHelper.loadScaledBitmap(R.drawable.elm_bubble0, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_bubble1, ImageHelper.loadScaledBitmap(R.drawable.elm_bubble1, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_bubble2, ImageHelper.loadScaledBitmap(R.drawable.elm_bubble2, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_bubble0_impload, ImageHelper.loadScaledBitmap(R.drawable.elm_bubble0_impload, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_bubble0_target, ImageHelper.loadScaledBitmap(R.drawable.elm_bubble0_target, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_bubble0_target_collision, ImageHelper.loadScaledBitmap(R.drawable.elm_bubble0_target_collision, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_bubble0_empty, ImageHelper.loadScaledBitmap(R.drawable.elm_bubble0_empty, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_bubble0_empty_target, ImageHelper.loadScaledBitmap(R.drawable.elm_bubble0_empty_target, 0, elmSize));
		
		elmBitmaps.put(R.drawable.elm_diamond0, ImageHelper.loadScaledBitmap(R.drawable.elm_diamond0, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_diamond1, ImageHelper.loadScaledBitmap(R.drawable.elm_diamond1, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_diamond2, ImageHelper.loadScaledBitmap(R.drawable.elm_diamond2, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_diamond0_impload, ImageHelper.loadScaledBitmap(R.drawable.elm_diamond0_impload, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_diamond0_target, ImageHelper.loadScaledBitmap(R.drawable.elm_diamond0_target, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_diamond0_target_collision, ImageHelper.loadScaledBitmap(R.drawable.elm_diamond0_target_collision, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_diamond0_empty, ImageHelper.loadScaledBitmap(R.drawable.elm_diamond0_empty, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_diamond0_empty_target, ImageHelper.loadScaledBitmap(R.drawable.elm_diamond0_empty_target, 0, elmSize));
		
		elmBitmaps.put(R.drawable.elm_coin0, ImageHelper.loadScaledBitmap(R.drawable.elm_coin0, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_coin0_impload, ImageHelper.loadScaledBitmap(R.drawable.elm_coin0_impload, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_coin0_target, ImageHelper.loadScaledBitmap(R.drawable.elm_coin0_target, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_coin0_target_collision, ImageHelper.loadScaledBitmap(R.drawable.elm_coin0_target_collision, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_coin0_empty, ImageHelper.loadScaledBitmap(R.drawable.elm_coin0_empty, 0, elmSize));
		elmBitmaps.put(R.drawable.elm_coin0_empty_target, ImageHelper.loadScaledBitmap(R.drawable.elm_coin0_empty_target, 0, elmSize));
		
		// load score symbols
		int symbolDimens = (int) (elmSize*1.5);
		
		// Symbols use 1.5 times the element width, cut to an int: an elmSize of 45 gives 67.
		scoreSymbolBitmaps.put(R.drawable.elm_diamond0, ImageHelper.loadScaledBitmap(R.drawable.elm_diamond0, 0, symbolDimens));
		scoreSymbolBitmaps.put(R.drawable.elm_coin0, ImageHelper.loadScaledBitmap(R.drawable.elm_coin0, 0, symbolDimens));
		scoreSymbolBitmaps.put(R.drawable.score_symbol_xp, ImageHelper.loadScaledBitmap(R.drawable.score_symbol_xp, 0, symbolDimens));
		scoreSymbolBitmaps.put(R.drawable.score_symbol_energy, ImageHelper.loadScaledBitmap(R.drawable.score_symbol_energy, 0, symbolDimens));
		scoreSymbolBitmaps.put(R.drawable.score_symbol_energy_lost, ImageHelper.loadScaledBitmap(R.drawable.score_symbol_energy_lost, 0, symbolDimens));
		
		
		// load beast frames
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		int crabWidth = (int) (DimensConfig.beastCrabHunterSize);
		
		// Crab frames pass the ARGB_8888 options straight to the decoder, then go through
		// scaleBitmap with a height of 0 to keep their ratio.
		crabFrames.put(R.drawable.beast_crab_move0, 
				ImageHelper.scaleBitmap(
						BitmapFactory.decodeResource(
								resources, R.drawable.beast_crab_move0, options), 0, crabWidth));
		crabFrames.put(R.drawable.beast_crab_move1, 
				ImageHelper.scaleBitmap(
						BitmapFactory.decodeResource(
								resources, R.drawable.beast_crab_move1, options), 0, crabWidth));
		crabFrames.put(R.drawable.beast_crab_move2, 
				ImageHelper.scaleBitmap(
						BitmapFactory.decodeResource(
								resources, R.drawable.beast_crab_move2, options), 0, crabWidth));
		crabFrames.put(R.drawable.beast_crab_move3, 
				ImageHelper.scaleBitmap(
						BitmapFactory.decodeResource(
								resources, R.drawable.beast_crab_move3, options), 0, crabWidth));
		crabFrames.put(R.drawable.beast_crab_move4, 
				ImageHelper.scaleBitmap(
						BitmapFactory.decodeResource(
								resources, R.drawable.beast_crab_move4, options), 0, crabWidth));
		crabFrames.put(R.drawable.beast_crab_move5, 
				ImageHelper.scaleBitmap(
						BitmapFactory.decodeResource(
								resources, R.drawable.beast_crab_move5, options), 0, crabWidth));
		crabFrames.put(R.drawable.beast_crab_move6, 
				ImageHelper.scaleBitmap(
						BitmapFactory.decodeResource(
								resources, R.drawable.beast_crab_move6, options), 0, crabWidth));
		
		int fishWidth = (int) (DimensConfig.beastFishSize);
		// The plain fish lives in the hunter map; getFishFrame(R.drawable.beast_fish) reads it
		// from here.
		fishHunterFrames.put(R.drawable.beast_fish, ImageHelper.loadScaledBitmap(R.drawable.beast_fish, 0, fishWidth));
		
		// horizontally mirrored copy of the fish
		Matrix m = new Matrix();
		// An x-scale of -1 flips the image left to right about the origin; createBitmap moves the
		// result back into positive space, so the mirror has the same width and height.
		m.setScale(-1, 1);
		// Decoded again instead of read from fishHunterFrames, so fishBitmap is a separate object
		// of the same size as the cached frame.
		fishBitmap = ImageHelper.loadScaledBitmap(R.drawable.beast_fish, 0, fishWidth);
		mirroredFishBitmap = Bitmap.createBitmap(fishBitmap, 0, 0, fishBitmap.getWidth(), fishBitmap.getHeight(), m, false);
		
		int fishHunterWidth = (int) (DimensConfig.beastFishHunterSize);
		// Skeleton and move frames of the hunter share fishHunterWidth, which can differ from the
		// plain fish width stored in the same map.
		fishHunterFrames.put(R.drawable.beast_fish_hunter_skellet_0, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_skellet_0, 0, fishHunterWidth));
		fishHunterFrames.put(R.drawable.beast_fish_hunter_skellet_1, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_skellet_1, 0, fishHunterWidth));
		fishHunterFrames.put(R.drawable.beast_fish_hunter_skellet_2, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_skellet_2, 0, fishHunterWidth));
		fishHunterFrames.put(R.drawable.beast_fish_hunter_move_0, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_move_0, 0, fishHunterWidth));
		fishHunterFrames.put(R.drawable.beast_fish_hunter_move_1, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_move_1, 0, fishHunterWidth));
		fishHunterFrames.put(R.drawable.beast_fish_hunter_move_2, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_move_2, 0, fishHunterWidth));
		fishHunterFrames.put(R.drawable.beast_fish_hunter_move_3, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_move_3, 0, fishHunterWidth));
		fishHunterFrames.put(R.drawable.beast_fish_hunter_move_4, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_move_4, 0, fishHunterWidth));
		fishHunterFrames.put(R.drawable.beast_fish_hunter_move_5, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_move_5, 0, fishHunterWidth));
		fishHunterFrames.put(R.drawable.beast_fish_hunter_move_6, ImageHelper.loadScaledBitmap(R.drawable.beast_fish_hunter_move_6, 0, fishHunterWidth));
	}
	
	/**
	 * decodes the image, retrying with a higher sample size after running out of memory
	 */
	public static Bitmap decodeWithSampling(int imageId) {
		Bitmap b = null;
	    BitmapFactory.Options o = new BitmapFactory.Options();
	    o.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    // Sample size 1 decodes at full resolution; larger values make the decoder skip pixels,
	    // shrinking width and height.
	    o.inSampleSize = 1;
   	    // Each out-of-memory failure raises the sample size by one, up to 32 attempts; if every
   	    // attempt fails the loop ends with b still null.
   	    while (o.inSampleSize <= 32) {
   	        try {
   	            b = BitmapFactory.decodeResource(resources, imageId, o);
   	            logger.debug("decodeFile", "Decoded successfully for sampleSize " + o.inSampleSize);
   	            // Stops at the first size that decodes, so b holds the least reduced image that
   	            // fit; a null result from the decoder also ends the loop here, since no error is
   	            // thrown.
   	            break;
   	        } catch (OutOfMemoryError e) {
       	        logger.warn("decodeFile", "outOfMemoryError while reading file for sampleSize " + o.inSampleSize +" retrying with higher value");
       	        o.inSampleSize++;
   	        }
   	    }
        // Null when every attempt ran out of memory or the resource could not be decoded.
        return b;
	}

    public static int randomBackgroundLayer0() {
     	int drawable = R.drawable.bg_layer0_alt1;
   	    Random r = new Random();
   	    
   	    // nextInt(7) yields 0 to 6 and each value has its own branch, so the initial alt1 is
   	    // always overwritten and all seven backgrounds are equally likely.
   	    int nextInt = r.nextInt(7);
   	    
   	    if(nextInt == 0)
   	    	drawable = R.drawable.bg_layer0_alt0;
   	    else if(nextInt == 1)
   	    	drawable = R.drawable.bg_layer0_alt1;
   	    else if(nextInt == 2)
   	    	drawable = R.drawable.bg_layer0_alt2;
   	    else if(nextInt == 3)
   	    	drawable = R.drawable.bg_layer0_alt3;
   	    else if(nextInt == 4)
   	    	drawable = R.drawable.bg_layer0_alt4;
   	    else if(nextInt == 5)
   	    	drawable = R.drawable.bg_layer0_alt5;
   	    else if(nextInt == 6)
   	    	drawable = R.drawable.bg_layer0_alt6;
   	    
   	    return drawable;
    }
    
    public static int randomBackgroundLayer1() {
     	int drawable = R.drawable.bg_layer1_alt0;
   	    Random r = new Random();
   	    
   	    // Values 0 to 8 map one to one onto alt0 to alt8.
   	    int nextInt = r.nextInt(9);
   	    
   	    if(nextInt == 0)
   	    	drawable = R.drawable.bg_layer1_alt0;
   	    else if(nextInt == 1)
   	    	drawable = R.drawable.bg_layer1_alt1;
   	    else if(nextInt == 2)
   	    	drawable = R.drawable.bg_layer1_alt2;
   	    else if(nextInt == 3)
   	    	drawable = R.drawable.bg_layer1_alt3;
   	    else if(nextInt == 4)
   	    	drawable = R.drawable.bg_layer1_alt4;
   	    else if(nextInt == 5)
   	    	drawable = R.drawable.bg_layer1_alt5;
   	    else if(nextInt == 6)
   	    	drawable = R.drawable.bg_layer1_alt6;
   	    else if(nextInt == 7)
   	    	drawable = R.drawable.bg_layer1_alt7;
   	    else if(nextInt == 8)
   	    	drawable = R.drawable.bg_layer1_alt8;
   	    
   	    return drawable;
    }
    
    public static int randomBackgroundLayer2() {
     	int drawable = R.drawable.bg_layer2_alt1;
   	    Random r = new Random();
   	    
   	    // Shifted by one to 1 to 3, matching the alt1 to alt3 suffixes.
   	    int nextInt = r.nextInt(3)+1;
   	    
   	    if(nextInt == 1)
   	    	drawable = R.drawable.bg_layer2_alt1;
   	    else if(nextInt == 2)
   	    	drawable = R.drawable.bg_layer2_alt2;
   	    else if(nextInt == 3)
   	    	drawable = R.drawable.bg_layer2_alt3;
   	    
   	    return drawable;
    }
    
    public static int randomBackgroundLayer3(int categoryNumber) {
     	int drawable = R.drawable.bg_location_layer3_alt10;
   	    Random r = new Random();
   	    
   	    // Draws 1 to 14, each selecting the alt with the matching two-digit suffix, so the alt10
   	    // default is replaced on every call.
   	    int nextInt = r.nextInt(14)+1;
   	    
   	    if(nextInt == 1)
   	    	drawable = R.drawable.bg_location_layer3_alt01;
   	    else if(nextInt == 2)
   	    	drawable = R.drawable.bg_location_layer3_alt02;
   	    else if(nextInt == 3)
   	    	drawable = R.drawable.bg_location_layer3_alt03;
   	    else if(nextInt == 4)
   	    	drawable = R.drawable.bg_location_layer3_alt04;
   	    else if(nextInt == 5)
   	    	drawable = R.drawable.bg_location_layer3_alt05;
   	    else if(nextInt == 6)
   	    	drawable = R.drawable.bg_location_layer3_alt06;
   	    else if(nextInt == 7)
   	    	drawable = R.drawable.bg_location_layer3_alt07;
   	    else if(nextInt == 8)
   	    	drawable = R.drawable.bg_location_layer3_alt08;
   	    else if(nextInt == 9)
   	    	drawable = R.drawable.bg_location_layer3_alt09;
   	    else if(nextInt == 10)
   	    	drawable = R.drawable.bg_location_layer3_alt10;
   	    else if(nextInt == 11)
   	    	drawable = R.drawable.bg_location_layer3_alt11;
  	    else if(nextInt == 12)
   	    	drawable = R.drawable.bg_location_layer3_alt12;
  	    else if(nextInt == 13)
   	    	drawable = R.drawable.bg_location_layer3_alt13;
  	    else if(nextInt == 14)
   	    	drawable = R.drawable.bg_location_layer3_alt14;
   	    
   	    return drawable;
    }
    
	/**
	 * These getters only read the maps filled by init; an ID that init did not put in the matching
	 * map returns null.
	 */
	public static Bitmap getBoostBitmap(int drawableId) {
		return boostBitmaps.get(drawableId);
	}
	
	public static Bitmap getScoreSymbolBitmap(int drawableId) {
		return scoreSymbolBitmaps.get(drawableId);
	}
	
	public static Bitmap getElmBitmap(int drawableId) {
		return elmBitmaps.get(drawableId);
	}
	
	public static Bitmap getCrabFrame(int drawableId) {
		return crabFrames.get(drawableId);
	}
	
	/**
	 * Reads fishHunterFrames, which holds the plain fish frame as well as the hunter frames.
	 */
	public static Bitmap getFishFrame(int drawableId) {
		return fishHunterFrames.get(drawableId);
	}
	
	/**
	 * reads the bitmap dimensions without decoding the pixels
	 * @param drawable
	 */
    public static BitmapFactory.Options readBitmapBounds(final int drawable) {
    	BitmapFactory.Options o = new BitmapFactory.Options(); 
    	try {
    		// Reading the raw stream skips the density scaling that decodeResource applies, so the
    		// bounds are the image file's own pixel size.
    		InputStream is = resources.openRawResource(drawable);
    		o.inJustDecodeBounds = true;
    		// In bounds-only mode the decoder returns no bitmap, so the return value is ignored
    		// and outWidth and outHeight are read from o.
    		BitmapFactory.decodeStream(is, null, o);
    		is.close();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
	    return o;
    }
}
