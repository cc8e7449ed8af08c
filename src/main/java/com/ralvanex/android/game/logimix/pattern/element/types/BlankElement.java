/*
 * Fills a grid spot that takes no part in play. The constructor loads the default image, sizes it
 * from the bubble half width and stores the screen and grid positions. Every override after that
 * does nothing, returns a fixed value or reports no overlap.
 */
package com.ralvanex.android.game.logimix.pattern.element.types;

import android.graphics.Canvas;

import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

/**
 * Blank spot, invalid for gameplay.
 */
public class BlankElement extends PatternElement
{
	public BlankElement(double x, double y, double gridX, double gridY)
	{
		super();
		
		bitmap = ImageHelper.getElmBitmap(defaultImage);
		baseScale = (float) SpriteSizes.bubbleHalfWidth;
		scale = baseScale;
		
		position.set(x,y);
		position2.set(gridX, gridY);
	}
	
	@Override
	public double getRadius()
	{
		return -10;
	}
	
	@Override
	public boolean overlaps(PatternElement e)
	{
		// Returns false for any element, including another blank one.
		return false;
	}
	
	@Override
	public void reset()
	{
		
	}
	
	@Override
	public void configure(double x, double y, double gridX, double gridY) {}
	
	@Override
	public void draw(Canvas canvas) {}
	
	@Override
	public void update() {}
}
