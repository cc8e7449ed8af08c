/*
 * Final step of a game-screen purchase, run after the billing helper consumes the bought item. On
 * success it applies the item to the world's context, shows the resulting text, saves all game
 * state, restarts the game's time task and queues a thanks message. On failure it only logs. The
 * wait view shown when the purchase started is hidden on every path.
 */
package com.ralvanex.android.game.logimix;

import com.ralvanex.android.game.billing.BillingResult;
import com.ralvanex.android.game.billing.ConsumeListener;
import com.ralvanex.android.game.billing.Purchase;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.purchase.PurchaseItems;
import com.ralvanex.android.game.logimix.view.WaitView;
import com.ralvanex.android.game.logimix.view.WorldView;

// Called when consumption is complete
class ConsumeFinishedListener 
implements ConsumeListener
{
	ConsumeFinishedListener(final Activity_Game activity)
	{
		game= activity;
	}
    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result)
    {
        // if we were disposed of in the meantime, quit.
        if (game.billing == null)
        {
        	WaitView.hide();
        	return;
        }
    	
        if (result.isSuccess())
        {
            // successfully consumed, so we apply the effects of the item in our
            // game world's logic...
            game.showMessage(PurchaseItems.applyPurchase(
            purchase.getSku(), WorldView.world.getContext()));
            
            // Saving right after applying the item keeps the item in storage even if the game
            // closes at once.
            SaveStorage.saveAll(game.gameView.getContext(), WorldView.world.getContext());
            
            game.restartTimeTask();
            
            // The 31 is passed through to queueMessage unchanged.
            WorldView.world.getContext().getMessage().queueMessage(MessageTexts.purchaseThanksMessage(), 31);
        }
        else
        {
            game.logPurchaseError("Consuming has failed");
            game.logger.warn("onConsumeFinished", "Error while consuming: " + result);
        }
        WaitView.hide();
    }   
    
    final Activity_Game game;
}
