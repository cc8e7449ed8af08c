/*
 * Finishes a purchase after the billing helper has consumed it. On success it credits the bought
 * item to the game data, shows the returned message, saves all data and refreshes the treasure
 * texts. On failure it shows and logs an error. The wait indicator is hidden on every path.
 */
package com.ralvanex.android.game.logimix;

import com.ralvanex.android.game.billing.BillingResult;
import com.ralvanex.android.game.billing.ConsumeListener;
import com.ralvanex.android.game.billing.Purchase;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.purchase.PurchaseItems;
import com.ralvanex.android.game.logimix.view.TreasurePanel;
import com.ralvanex.android.game.logimix.view.WaitView;

class ConsumeFinishedListener2 implements ConsumeListener
{
    final Activity_Levels activity;
  
    ConsumeFinishedListener2(Activity_Levels activity)
    {
		this.activity = activity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result)
    {
        // A null helper means the activity's billing was torn down, but the wait view still has to
        // be hidden before leaving.
        if (activity.billingHelper == null) {
            WaitView.hide();
        	return;
        }

        if (result.isSuccess()) {
            //Purchase was consumed!
            String succeed = PurchaseItems.applyPurchase(purchase.getSku(), activity .gameData);

            activity.showMessage(succeed);

            //We need to commit that change to different persistant storage!
            SaveStorage.saveAll(activity.context, activity .gameData);

            TreasurePanel.updateTexts();
        } else {
            activity.showPurchaseError("Consuming has failed");

            activity.logger.debug("onConsumeFinished", "Error while consuming: " + result);
        }

        WaitView.hide();
    }
}
