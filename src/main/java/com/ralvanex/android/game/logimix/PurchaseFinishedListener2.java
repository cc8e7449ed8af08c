/*
 * Handles the end of a purchase flow. If the helper is torn down, the result failed or the
 * purchase fails the activity's authenticity check, it hides the wait view and stops; the last two
 * cases also show and log an error. Otherwise the purchase is consumed.
 */
package com.ralvanex.android.game.logimix;

import com.ralvanex.android.game.billing.BillingResult;
import com.ralvanex.android.game.billing.Purchase;
import com.ralvanex.android.game.billing.PurchaseFinishedListener;
import com.ralvanex.android.game.logimix.view.WaitView;

class PurchaseFinishedListener2 implements PurchaseFinishedListener
{
    final Activity_Levels activity;
  
    PurchaseFinishedListener2(Activity_Levels activity)
    {
		this.activity = activity;
    }

	@Override
	public void onPurchaseFinished(final BillingResult result, final Purchase purchase) {
		if (activity.billingHelper == null) {
			WaitView.hide();
			return;
		}

		if (result.isFailure()) {
			activity.showPurchaseError("Purchase has failed.");
			activity.logger.debug("onIabPurchaseFinished", "Error purchasing: " + result);
			WaitView.hide();
			return;
		}

		if (!activity.isPurchaseAuthentic(purchase)) {
			activity.showPurchaseError("Purchase has failed.");
			activity.logger.debug("onIabPurchaseFinished", "Error while purchase due to failed authenticity.");
			WaitView.hide();
			return;
		}

		// The wait view stays up here, because the flow continues in the consume listener's
		// callback.
		activity.billingHelper.consumeAsync(purchase,activity.consumeListener);
	}
}
