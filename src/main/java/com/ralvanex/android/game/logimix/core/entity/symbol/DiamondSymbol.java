/*
 * A diamond pickup label showing "+value". It starts exactly at the given point and drifts toward
 * smaller y at 60. ItemMoveAction credits it as diamonds, and it never reports itself expired.
 */
package com.ralvanex.android.game.logimix.core.entity.symbol;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.core.entity.action.ItemMoveAction;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

public class DiamondSymbol extends FloatingLabel {

	public DiamondSymbol(int value, double x, double y) {
		this.baselineOffset = SpriteSizes.diamondHalfHeight;		
		
		this.setAmount(value);
		
		this.position.set(x, y);
		// Twice the coin's drift speed, and no offset from the spawn point.
		this.speed.setY(-60.0);
		this.text = "+" + Integer.toString(value);
		this.iconId = R.drawable.elm_diamond0;
		this.icon = ImageHelper.getScoreSymbolBitmap(this.iconId);
		this.textPaint = Fonts.whiteTextPaint;
		
		this.setBehavior(new ItemMoveAction(this));
	}
	
	@Override
	public boolean isExpired() {
		return false;
	}
}
