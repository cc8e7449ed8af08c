/*
 * Builds a bubble element with one of three randomly chosen default images, plus shared images for
 * its marked, selected, locked, enabled and selected-enabled looks. The constructor and configure
 * both set the screen and grid positions. configure also clears offsets and the transform, puts
 * the scale back to its base, and sets the same four flags that reset sets: active on, marked,
 * selected and locked off.
 */
package com.ralvanex.android.game.logimix.pattern.element.types;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

/**
 * Simple Bubble collision element.
 */
public class BubbleElement extends PatternElement
{
	public BubbleElement(double x, double y, double gridX, double gridY)
	{
		super();
		
		// Values 0, 1 and 2 each pick one bubble image; any other value leaves defaultImage as the
		// superclass left it.
		int rand = MathUtil.nextInt(3);
		
		if (rand == 0)
		{
			defaultImage = R.drawable.elm_bubble0;
		}
		else
		if (rand == 1)
		{
			defaultImage = R.drawable.elm_bubble1;
		}
		else
		if (rand == 2)
		{
			defaultImage = R.drawable.elm_bubble2;
		}
		
		// The state images always come from the first bubble set, whichever default image was
		// picked.
		markedImage = R.drawable.elm_bubble0_impload;
		selectedImage = R.drawable.elm_bubble0_target;
		lockedImage = R.drawable.elm_bubble0_target_collision;
		enabledImage = R.drawable.elm_bubble0_empty;
		selectedEnabledImage = R.drawable.elm_bubble0_empty_target;
		
		bitmap = ImageHelper.getElmBitmap(defaultImage);
		// Both the scale and its base come from the bubble half width, so configure can restore
		// the scale later.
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
		return -10.0f;
	}
	
	@Override
	public boolean overlaps(PatternElement e)
	{
		// Overlap depends only on type: any BubbleElement matches, with no distance check; every
		// other element type does not.
		if (e instanceof BubbleElement)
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
