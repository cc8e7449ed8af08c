/*
 * Second stage of a collected symbol: on update it picks a flight behaviour by the label's
 * concrete type and hands it over through setBehavior. XP symbols get the fast move, energy
 * symbols and the lost-energy icon the scoreboard move, and diamonds and coins the slow move. Any
 * other label keeps this action and nothing changes.
 */
package com.ralvanex.android.game.logimix.core.entity.action;

import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.core.entity.symbol.CoinSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.DiamondSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyGainSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyLostIcon;
import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyLostSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.XpSymbol;
import com.ralvanex.android.game.logimix.world.World;

public class ItemDispatchAction implements Action {
	
	private FloatingLabel sprite;
	
	public ItemDispatchAction(FloatingLabel label) {
		this.sprite = label;
	}
	
	@Override
	public void update(double dTime, World world) {
		if (this.sprite instanceof XpSymbol) {
			this.sprite.setBehavior(new FastMoveAction(this.sprite, world));
		} else if (this.sprite instanceof EnergyGainSymbol || 
				this.sprite instanceof EnergyLostSymbol ||
				this.sprite instanceof EnergyLostIcon) {
			// The icon matches neither of the scoreboard action's energy branches, so there it
			// only waits to be removed once expired.
			this.sprite.setBehavior(new ScoreBoardMoveAction(this.sprite, world));
		} else if (this.sprite instanceof DiamondSymbol ||
				this.sprite instanceof CoinSymbol) {			
			this.sprite.setBehavior(new SlowMoveAction(this.sprite, world));
		}
	}

}
