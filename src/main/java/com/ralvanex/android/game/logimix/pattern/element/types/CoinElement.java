/*
 * Builds a coin element whose images all come from the first coin set and whose scale starts from
 * the coin half height. configure places it again at screen and grid positions, clears offsets and
 * the transform, and returns the scale to that base. It then sets active on and marked, selected
 * and locked off. reset sets only those four flags.
 */
package com.ralvanex.android.game.logimix.pattern.element.types;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.pattern.element.PatternElement;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

import java.util.Random;

/**
 * Simple Coin power element.
 */
public class CoinElement extends PatternElement
{
	private Random random = new Random();
	
	public CoinElement(double x, double y, double gridX, double gridY)
	{
		super();
		
		// Each of the values 0, 1 and 2 picks the same coin image.
		int rand = random.nextInt(3);
		
		if (rand == 0)
		{
			defaultImage = R.drawable.elm_coin0;
		}
		else
		if (rand == 1)
		{
			defaultImage = R.drawable.elm_coin0;
		}
		else
		if (rand == 2)
		{
			defaultImage = R.drawable.elm_coin0;
		}
		
		markedImage = R.drawable.elm_coin0_impload;
		selectedImage = R.drawable.elm_coin0_target;
		lockedImage = R.drawable.elm_coin0_target_collision;
		enabledImage = R.drawable.elm_coin0_empty;
		selectedEnabledImage = R.drawable.elm_coin0_empty_target;
		
		bitmap = ImageHelper.getElmBitmap(defaultImage);
		// Unlike the bubble and diamond elements, the base scale comes from the coin half height.
		baseScale = (float) SpriteSizes.coinHalfHeight;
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
		// Reports a radius of 25, the same as diamonds, while bubble and blank elements report
		// -10.
		return 25.0f;
	}
	
	@Override
	public boolean overlaps(PatternElement e)
	{
		// Overlap depends only on type: any CoinElement matches, with no distance check.
		if (e instanceof CoinElement)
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
