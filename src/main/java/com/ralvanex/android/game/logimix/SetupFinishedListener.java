/*
 * Continues game-screen billing once the helper's setup has finished. A failed setup is logged and
 * stops there. If the helper was disposed meanwhile, nothing happens. Otherwise the inventory
 * query starts, with its result going to game.inventoryListener.
 */
package com.ralvanex.android.game.logimix;

import com.ralvanex.android.game.billing.BillingResult;
import com.ralvanex.android.game.billing.PurchaseResultListener;

class SetupFinishedListener implements PurchaseResultListener 
{
	
	SetupFinishedListener(final Activity_Game activity)
	{
		game= activity;
	}

    @Override
    public void onPurchaseResult(final BillingResult result)
    {
        // The failure check comes before the disposed check, so a failed setup is logged even
        // after the helper is gone.
        if (!result.isSuccess())
        {
            game.logPurchaseError("Problem setting up in-app billing: " + result);
            return;
        }
        // Have we been disposed of in the meantime? If so, quit.
        if (game.billing == null) return;

        // Billing is set up. Now, let's query the inventory.
        game.billing.queryInventoryAsync(game.inventoryListener);
    }
    
    final Activity_Game game;
}
