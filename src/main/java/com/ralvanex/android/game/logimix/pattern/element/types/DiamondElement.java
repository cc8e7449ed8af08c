/*
 * Builds a diamond element with one of three randomly chosen default images and shared images for
 * its other looks, sized from the bubble half width. configure places it again at screen and grid
 * positions, clears offsets and the transform, and returns the scale to its base. It then sets
 * active on and marked, selected and locked off. reset sets only those four flags.
 */
package com.ralvanex.android.game.logimix.pattern.element.types;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

import java.util.Random;

/**
 * Simple Diamond power element.
 */
public class DiamondElement extends PatternElement
{
	private Random random = new Random();
	
	public DiamondElement(double x, double y, double gridX, double gridY)
	{
		super();
		
		// Values 0, 1 and 2 each pick one diamond image; any other value leaves defaultImage as
		// the superclass left it.
		int rand = random.nextInt(3);
		
		if (rand == 0)
		{
			defaultImage = R.drawable.elm_diamond0;
		}
		else
		if (rand == 1)
		{
			defaultImage = R.drawable.elm_diamond1;
		}
		else
		if (rand == 2)
		{
			defaultImage = R.drawable.elm_diamond2;
		}
		
		// The state images always come from the first diamond set, whichever default image was
		// picked.
		markedImage = R.drawable.elm_diamond0_impload;
		selectedImage = R.drawable.elm_diamond0_target;
		lockedImage = R.drawable.elm_diamond0_target_collision;
		enabledImage = R.drawable.elm_diamond0_empty;
		selectedEnabledImage = R.drawable.elm_diamond0_empty_target;
		
		bitmap = ImageHelper.getElmBitmap(defaultImage);
		baseScale = (float) SpriteSizes.bubbleHalfWidth;
		scale = baseScale;
		
		position.set(x,y);
		position2.set(gridX, gridY);
	}
	
	@Override
	public void configure( double x, double y, double gridX, double gridY) 
	{		
		offsetX = 0.0f;
		offsetY = 0.0f;
		transform.reset();
		
		scale = baseScale;
		
		position.set(x,y);
		position2.set(gridX, gridY);
		
		state.setActive(true);
		state.setMarked(false);
		state.setSelected(false);
		state.setLocked(false);
	}
	
	@Override
	public double getRadius()
	{
		// Reports a radius of 25, the same as coins.
		return 25.0f;
	}
	
	@Override
	public boolean overlaps(PatternElement e)
	{
		// Overlap depends only on type: any DiamondElement matches, with no distance check.
		if (e instanceof DiamondElement)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public void reset()
	{
		state.setActive(true);
		state.setMarked(false);
		state.setSelected(false);
		state.setLocked(false);
	}

}
