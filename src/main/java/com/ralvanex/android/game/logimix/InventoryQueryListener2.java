/*
 * Receives the inventory query that starts after billing setup; it only reports a failed query as
 * a purchase error and does nothing with the returned inventory.
 */
package com.ralvanex.android.game.logimix;

import com.ralvanex.android.game.billing.BillingResult;
import com.ralvanex.android.game.billing.Inventory;
import com.ralvanex.android.game.billing.InventoryReadyListener;

class InventoryQueryListener2 implements InventoryReadyListener
{
    final Activity_Levels activity;
  
    InventoryQueryListener2(Activity_Levels activity)
    {
		this.activity = activity;
    }

    @Override
    public void onInventoryReady(BillingResult result, Inventory inventory)
    {
		// Have we been disposed of in the meantime? If so, quit.
		if (activity.billingHelper == null) {
			return;
		}

		// A successful result falls through with no further action.
		if (result.isFailure()) {
			activity.showPurchaseError("Failed to query inventory: " + result);
			return;
		}
    }
}
