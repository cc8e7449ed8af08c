/*
 * An XP label showing "+value" with the XP icon, drifting toward smaller y at 60. ItemMoveAction
 * credits the value as XP, and the dispatcher gives it the fast move toward the rightmost score
 * slot. isExpired turns true once its timer reports 3.0, which the fast move never checks.
 */
package com.ralvanex.android.game.logimix.core.entity.symbol;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.core.entity.action.ItemMoveAction;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

public class XpSymbol extends FloatingLabel {
	
	private CooldownTimer timer = new CooldownTimer(true);
	
	public XpSymbol(int value, double x, double y) {
		this.baselineOffset = SpriteSizes.xpSymbolHalfWidth;		
		
		this.setAmount(value);
		
		this.position.set(x, y);
		this.speed.setY(-60.0);
		this.text = "+" + Integer.toString(value);
		this.iconId = R.drawable.score_symbol_xp;
		this.icon = ImageHelper.getScoreSymbolBitmap(this.iconId);
		this.textPaint = Fonts.whiteTextPaint;
		
		this.setBehavior(new ItemMoveAction(this));
	}
	
	@Override
	public boolean isExpired() {
		return timer.hasElapsed(3.0);
	}
}
