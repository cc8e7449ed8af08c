/*
 * Checks the result of a purchase flow started on the game screen and, if it passes, asks the
 * billing helper to consume the item. A disposed helper, a failed result or a payload that fails
 * isPurchaseValid ends the chain with the wait view hidden. On success the wait view stays shown
 * until ConsumeFinishedListener hides it.
 */
package com.ralvanex.android.game.logimix;

import com.ralvanex.android.game.billing.BillingResult;
import com.ralvanex.android.game.billing.Purchase;
import com.ralvanex.android.game.logimix.view.WaitView;

class PurchaseFinishedListener 
implements com.ralvanex.android.game.billing.PurchaseFinishedListener
{

	PurchaseFinishedListener(final Activity_Game activity)
	{
		game= activity;
	}
    // Callback for when a purchase is finished
    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase)
    {
        // if we were disposed of in the meantime, quit.
    	if (game.billing == null)
    	{
    		WaitView.hide();
    		return;
    	}
    	
        // Did we get an error?
        if (result.isFailure())
        {
            game.logPurchaseError("Purchase has failed.");
            game.logger.warn("onIabPurchaseFinished",
                 "Error purchasing: " + result);
            WaitView.hide();
            return;
        }
        
        // Verify developer payload
        if (!game.isPurchaseValid(purchase))
        {
            game.logPurchaseError("Purchase has failed.");
            game.logger.warn("onIabPurchaseFinished",
            "Error while purchase due to failed authenticity.");
            WaitView.hide();
            return;
        }
        
        
        // consume the purchased item
        game.billing.consumeAsync(purchase, game.consumeListener);
    }
    
    final Activity_Game game;
}
