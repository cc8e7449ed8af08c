/*
 * Handles the result of billing setup for the levels screen. On failure it shows a purchase error.
 * On success it starts an asynchronous inventory query, whose result goes to the activity's
 * inventory listener.
 */
package com.ralvanex.android.game.logimix;

import com.ralvanex.android.game.billing.BillingResult;
import com.ralvanex.android.game.billing.PurchaseResultListener;

class BillingSetupListener implements PurchaseResultListener
{
	final Activity_Levels activity;

	BillingSetupListener(Activity_Levels activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPurchaseResult(BillingResult result)
	{
		if (!result.isSuccess())
		{
			activity.showPurchaseError("Problem setting up in-app billing: " + result);
		}
		else
		{
            // Have we been disposed of in the meantime? If so, quit.
            if (activity.billingHelper == null)
            {
            	return;
            }
            
			activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
		}
	}
}
