/*
 * Callback receiving one consumed purchase together with the result of consuming it.
 */
package com.ralvanex.android.game.billing;

public interface ConsumeListener {
	public abstract void onConsumeFinished(Purchase purchase, BillingResult result);
}
