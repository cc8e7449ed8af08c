/*
 * Reacts to the end of the inventory query started by SetupFinishedListener on the game screen. A
 * failure is logged through the game, and a success is ignored, so the returned inventory is not
 * used.
 */
package com.ralvanex.android.game.logimix;

import com.ralvanex.android.game.billing.BillingResult;
import com.ralvanex.android.game.billing.Inventory;
import com.ralvanex.android.game.billing.InventoryReadyListener;

class InventoryQueryListener 
implements InventoryReadyListener
{
	InventoryQueryListener(final Activity_Game activity)
	{
		game= activity;
	}
    // Listener that's called when the inventory query finishes
    @Override
    public void onInventoryReady(BillingResult result, Inventory inventory)
    {
        // Have we been disposed of in the meantime? If so, quit.
        if (game.billing == null) return;

        // Is it a failure?
        if (result.isFailure())
        {
            game.logPurchaseError("Failed to query inventory: " + result);
        }
    }
	
	final Activity_Game game;
}
