/*
 * A lost-energy label drawn with the title paint; it drifts toward larger y at 70 and expires once
 * its timer reports 3.0. ItemMoveAction passes its amount to the same addEnergy calls used for
 * gains.
 */
package com.ralvanex.android.game.logimix.core.entity.symbol;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.core.entity.action.ItemMoveAction;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

public class EnergyLostSymbol extends FloatingLabel {
	
	private CooldownTimer timer = new CooldownTimer(true);
	
	public EnergyLostSymbol(double value, double x, double y) {
		this.baselineOffset = SpriteSizes.energyLostSymbolHalfWidth;		
		
		this.setAmount(value);
		
		this.position.set(x, y);
		this.speed.setY(70.0);
		
		// No "+" is added, so the value's own sign shows; -3.6 truncates to "-3".
		this.text = Integer.toString((int) value);
		this.iconId = R.drawable.score_symbol_energy_lost;
		this.icon = ImageHelper.getScoreSymbolBitmap(this.iconId);
		this.textPaint = Fonts.titlePaint;
		
		this.setBehavior(new ItemMoveAction(this));
	}
	
	@Override
	public boolean isExpired() {
		return timer.hasElapsed(3.0);
	}
}
