/*
 * Callback receiving a billing result and the Purchase it concerns.
 */
package com.ralvanex.android.game.billing;

public interface PurchaseFinishedListener {

	public abstract void onPurchaseFinished(BillingResult result, Purchase purchase);
}
