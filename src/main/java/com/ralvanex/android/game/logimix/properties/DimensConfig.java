/*
 * Turns dimension resources into static float sizes, speeds and stroke widths shared across the
 * game, then pushes some of them into the shared theme paints and fonts. loadDimensions must run
 * before anything reads these fields or draws with those paints, since until then every field is
 * 0f. The flight actions subtract the three derived score-slot offsets from the world width,
 * placing the XP, diamond and coin, and energy targets from right to left.
 */
package com.ralvanex.android.game.logimix.properties;

import android.content.res.Resources;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.theme.ThemePaints;

public class DimensConfig {

	
	/**
	 * Resources.getDimension returns the value already converted to pixels as a float, so every
	 * field here is in pixels for the current screen density.
	 */
	public static void loadDimensions(Resources resources) {
		scoreSymbolSize = resources.getDimension(R.dimen.scoreBoardSymbolSize);
		float scoreSymbolMargin = resources.getDimension(R.dimen.scoreBoardSymbolMargin);
		// Example with a symbol size of 60 and a margin of 9: padded size is 36 + 3 = 39, slot
		// spacing is 90 + 9 + 3 = 102, and slot gap is 150 + 18 + 3 = 171. On a 1080-wide world
		// the targets then sit at 1041, 978 and 909.
		scoreSymbolPaddedSize = (scoreSymbolSize * 0.6f) + (scoreSymbolMargin/3f);		
		scoreSymbolSlotSpacing = (scoreSymbolSize * 1.5f) + scoreSymbolMargin + (scoreSymbolMargin/3f);
		scoreSymbolSlotGap = (scoreSymbolSize * 2.5f) + 2*scoreSymbolMargin + (scoreSymbolMargin/3f);
		screenCollisionSmoothing = resources.getDimension(R.dimen.smoothScreenCollision);
		smoothBoostSpeedX = resources.getDimension(R.dimen.smoothBoostSpeedX);
		smoothBoostSpeedY = resources.getDimension(R.dimen.smoothBoostSpeedY);
		smoothBoostAccY = resources.getDimension(R.dimen.smoothBoostAccY);
		touchCircleSize = resources.getDimension(R.dimen.touchCircleSize);
		// The stroke is one fifteenth of the circle size, so 45 gives 3.
		touchCircleStrokeWidth = touchCircleSize/15.0f;
		
		bgBubbleSize = resources.getDimension(R.dimen.bgBubbleSize);
		bgBubbleCreationSpeed = resources.getDimension(R.dimen.bgBubbleCreationSpeed);
		bgBubbleExplosionSpeed = resources.getDimension(R.dimen.bgBubbleExplosionSpeed);
		bgBubbleAccY = resources.getDimension(R.dimen.bgBubbleAccY);
		
		
		scoreTextSize = resources.getDimension(R.dimen.scoreTextSize);
		collectorStrokeWidth = resources.getDimension(R.dimen.colectorStorkeWidth);
		providerStrokeWidth = resources.getDimension(R.dimen.providerStorkeWidth);
		scoreIndicatorStrokeWidth = resources.getDimension(R.dimen.scoreIndicatorStrokeWidth);
		boostExpirationStrokeWidth = resources.getDimension(R.dimen.boostExpirationStrokeWidth);
		
		collectorMaxSize = resources.getDimension(R.dimen.collectorMaxSize);
		providerMaxSize = resources.getDimension(R.dimen.providerMaxSize);
		patternExplosionSpeed = resources.getDimension(R.dimen.patternExplosionSpeed);
		
		earthGravityYForce = resources.getDimension(R.dimen.earthGravityYForce);
		spatialGravityMass = resources.getDimension(R.dimen.spatialGravityMass);
		moveApartSmoothFactor = resources.getDimension(R.dimen.moveApartSmoothFactor);
		
		beastFishSize = resources.getDimension(R.dimen.beastFishSize);
		beastFishSwimSpeedY = resources.getDimension(R.dimen.beastFishSwimSpeedY);
		beastFishSwimSpeedX = resources.getDimension(R.dimen.beastFishSwimSpeedX);
		
		beastFishHunterSize = resources.getDimension(R.dimen.beastFishHunterSize);
		beastFishHunterSwimAwayAccX = resources.getDimension(R.dimen.beastFishHunterSwimAwayAccx);		
		
		beastCrabHunterSize = resources.getDimension(R.dimen.beastCrabHunterSize);
		beastCrabHunterMoveSpeedY = resources.getDimension(R.dimen.beastCrabHunterMoveSpeedY);
		beastCrabHunterMoveSpeedX = resources.getDimension(R.dimen.beastCrabHunterMoveSpeedX);
		
		patternElementDiameter = resources.getDimension(R.dimen.patternElementDiameter);
		
		switchBackgroundSpeedY = resources.getDimension(R.dimen.switchBackgroundSpeedY);
		
		// Runs last because it reads the widths and text size loaded above.
		applyStrokeWidths();
		
	}
	
	/**
	 * Writes into the static paint objects, so every later draw that uses them picks up these
	 * widths; calling it before the fields load would set them to 0.
	 */
	private static void applyStrokeWidths() {
		ThemePaints.greenStroke.setStrokeWidth(scoreIndicatorStrokeWidth);
		ThemePaints.yellowStroke.setStrokeWidth(scoreIndicatorStrokeWidth);
		ThemePaints.redStroke.setStrokeWidth(scoreIndicatorStrokeWidth);
		
		ThemePaints.greenAccentStroke.setStrokeWidth(scoreIndicatorStrokeWidth);
		ThemePaints.yellowAccentStroke.setStrokeWidth(scoreIndicatorStrokeWidth);
		
		ThemePaints.yellowDimStroke.setStrokeWidth(scoreIndicatorStrokeWidth);
		
		Fonts.whiteTextPaint.setTextSize(scoreTextSize);
		Fonts.titlePaint.setTextSize(scoreTextSize);
		
		// Slightly thinner than the provider outline: a provider width of 10 gives 9.
		ThemePaints.whiteStroke.setStrokeWidth((float) (providerStrokeWidth * 0.9));
		
		ThemePaints.redOutlineStroke.setStrokeWidth(providerStrokeWidth);
		// The red accent and red bright strokes take half the collector width; the blue, dark
		// green and black strokes take its full width.
		ThemePaints.redAccentStroke.setStrokeWidth(collectorStrokeWidth * 0.5f);
		ThemePaints.blueStroke.setStrokeWidth(collectorStrokeWidth);
		ThemePaints.darkGreenStroke.setStrokeWidth(collectorStrokeWidth);
		ThemePaints.blackStroke.setStrokeWidth(collectorStrokeWidth);
		ThemePaints.redBrightStroke.setStrokeWidth(collectorStrokeWidth * 0.5f);

		ThemePaints.tealStroke.setStrokeWidth(boostExpirationStrokeWidth);
	}

	/**
	 * Fish and crab sizes and speeds are stored as read, without further scaling.
	 */
	public static float beastFishSize;
	public static float beastFishSwimSpeedY;
	public static float beastFishSwimSpeedX;
	
	public static float beastFishHunterSize;
	public static float beastFishHunterSwimAwayAccX;
	
	public static float beastCrabHunterSize;
	public static float beastCrabHunterMoveSpeedX;
	public static float beastCrabHunterMoveSpeedY;

	public static float switchBackgroundSpeedY;
	
	public static float scoreSymbolSize;
	/**
	 * Offsets from the world width, used as x targets by the fast, slow and scoreboard moves in
	 * that order.
	 */
	public static float scoreSymbolPaddedSize;
	public static float scoreSymbolSlotSpacing;
	public static float scoreSymbolSlotGap;
	
	public static float screenCollisionSmoothing;
	
	public static float smoothBoostSpeedX;
	public static float smoothBoostSpeedY;
	public static float smoothBoostAccY;
	
	public static float collectorMaxSize;
	
	public static float providerMaxSize;
	
	public static float collectorStrokeWidth;
	
	public static float providerStrokeWidth;
	
	public static float patternExplosionSpeed;
	public static float patternElementDiameter;
	
	public static float touchCircleSize;
	public static float touchCircleStrokeWidth;
	
	public static float boostExpirationStrokeWidth;
	
	public static float scoreTextSize;
	
	public static float scoreIndicatorStrokeWidth;

	
	public static float bgBubbleSize;
	public static float bgBubbleCreationSpeed;
	public static float bgBubbleExplosionSpeed;
	public static float bgBubbleAccY;

	
	// OTHERS
	public static float earthGravityYForce;
	public static float spatialGravityMass;
	public static float moveApartSmoothFactor;
	
}
