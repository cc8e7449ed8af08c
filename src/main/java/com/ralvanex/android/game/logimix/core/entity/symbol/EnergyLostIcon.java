/*
 * An icon-only lost-energy label: it sets no text or text paint, and its draw paints just the
 * bitmap. It drifts toward larger y at 10 and gets no credit in ItemMoveAction. The scoreboard
 * action removes it once its timer reports 1.0 elapsed.
 */
package com.ralvanex.android.game.logimix.core.entity.symbol;

import android.graphics.Canvas;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.core.entity.action.ItemMoveAction;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;

public class EnergyLostIcon extends FloatingLabel {
	
	private CooldownTimer timer = new CooldownTimer(true);
	
	public EnergyLostIcon(int value, double x, double y) {
		this.baselineOffset = SpriteSizes.energyLostSymbolHalfWidth;		
		
		this.setAmount(value);
		
		this.position.set(x, y);
		this.speed.setY(10.0);
		this.iconId = R.drawable.score_symbol_energy_lost;
		this.icon = ImageHelper.getScoreSymbolBitmap(this.iconId);
		this.setBehavior(new ItemMoveAction(this));
	}
	
	@Override
	public void draw(Canvas canvas) {
		// A null paint makes Canvas draw the bitmap with default settings.
		canvas.drawBitmap(this.icon, this.iconX, this.iconY, null);
	}
	
	@Override
	public boolean isExpired() {
		return timer.hasElapsed(1.0);
	}
}
