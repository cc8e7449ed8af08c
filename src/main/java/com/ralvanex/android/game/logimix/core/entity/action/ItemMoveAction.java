/*
 * First stage of every symbol class here, set by their constructors: on update it credits the
 * label's amount to the game's stats and progress according to the symbol type. It then hands the
 * label to ItemDispatchAction for its flight to the score slot. A lost-energy icon matches no
 * branch, so it is dispatched without crediting anything.
 */
package com.ralvanex.android.game.logimix.core.entity.action;

import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.core.entity.symbol.CoinSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.DiamondSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyGainSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.EnergyLostSymbol;
import com.ralvanex.android.game.logimix.core.entity.symbol.XpSymbol;
import com.ralvanex.android.game.logimix.world.World;

public class ItemMoveAction implements Action {

	private FloatingLabel sprite;
	
	public ItemMoveAction(FloatingLabel label) {
		this.sprite = label;
	}
	
	@Override
	public void update(double dTime, World world) {
		if (this.sprite instanceof DiamondSymbol) {
			// The int casts truncate the double amount, so 2.7 credits 2; the collected total
			// takes a long cast instead.
			world.getContext().getStats().addDiamonds( (int) this.sprite.getAmount() );			
			world.getContext().getStats().addCollectedDiamonds( (long) this.sprite.getAmount() );
			world.getContext().getProgress().addDiamonds( (int) this.sprite.getAmount() );
		} else if (this.sprite instanceof CoinSymbol) {
			world.getContext().getStats().addCoins( (int) this.sprite.getAmount() );			
			world.getContext().getStats().addCollectedCoins( (long) this.sprite.getAmount() );
			world.getContext().getProgress().addCoins( (int) this.sprite.getAmount() );
		} else if (this.sprite instanceof XpSymbol) {
			world.getContext().getProgress().addXp( (int) this.sprite.getAmount() );
		}  else if (this.sprite instanceof EnergyGainSymbol) {
			// Energy is passed as a double without truncation; a lost-energy symbol goes through
			// the same two calls with its own amount.
			world.getContext().getStats().addEnergy( this.sprite.getAmount() );	
			world.getContext().getProgress().addEnergy( this.sprite.getAmount() );
		} else if (this.sprite instanceof EnergyLostSymbol) {
			world.getContext().getStats().addEnergy( this.sprite.getAmount() );	
			world.getContext().getProgress().addEnergy( this.sprite.getAmount() );
		}		
		//move towards the score slot
		this.sprite.setBehavior(new ItemDispatchAction(this.sprite));
	}

}
