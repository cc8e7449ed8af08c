/*
 * A coin pickup label showing "+value" with the coin icon. It starts 60 left of and 30 below the
 * given point and drifts toward smaller y at 30. ItemMoveAction credits the value as coins, and
 * isExpired never reports true.
 */
package com.ralvanex.android.game.logimix.core.entity.symbol;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.core.entity.action.ItemMoveAction;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

public class CoinSymbol extends FloatingLabel {

	public CoinSymbol(int value, double x, double y) {
		this.baselineOffset = SpriteSizes.diamondHalfHeight;		
		
		this.setAmount(value);
		
		// Example: a point of (200, 100) places it at (140, 130).
		this.position.set(x-60, 30 + y);
		this.speed.setY(-30.0);
		this.text = "+" + Integer.toString(value);
		this.iconId = R.drawable.elm_coin0;
		this.icon = ImageHelper.getScoreSymbolBitmap(this.iconId);
		this.textPaint = Fonts.whiteTextPaint;
		
		this.setBehavior(new ItemMoveAction(this));
	}
	
	@Override
	public boolean isExpired() {
		return false;
	}
}
