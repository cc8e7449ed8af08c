/*
 * Callback receiving only a billing result, with no purchase attached.
 */
package com.ralvanex.android.game.billing;

public interface PurchaseResultListener {

	public abstract void onPurchaseResult(BillingResult result);

}
