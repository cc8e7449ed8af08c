/*
 * An energy gain label showing "+" and the truncated value, so 2.8 reads "+2". Unlike the coin and
 * diamond labels it drifts toward larger y, at 60. Its timer is created with the label, and
 * isExpired turns true once that timer reports 5.0 elapsed, though the scoreboard action steers
 * this type without checking that.
 */
package com.ralvanex.android.game.logimix.core.entity.symbol;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.core.entity.action.ItemMoveAction;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

public class EnergyGainSymbol extends FloatingLabel {
	
	private CooldownTimer timer = new CooldownTimer(true);
	
	public EnergyGainSymbol(double value, double x, double y) {
		this.baselineOffset = SpriteSizes.energySymbolHalfWidth;		
		
		this.setAmount(value);
		
		this.position.set(x, y);
		this.speed.setY(60.0);
		this.text = "+" + Integer.toString((int) value);
		this.iconId = R.drawable.score_symbol_energy;
		this.icon = ImageHelper.getScoreSymbolBitmap(this.iconId);
		this.textPaint = Fonts.whiteTextPaint;
		
		this.setBehavior(new ItemMoveAction(this));
	}
	
	@Override
	public boolean isExpired() {
		return timer.hasElapsed(5.0);
	}
}
