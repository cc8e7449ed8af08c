/*
 * Callback receiving a billing result together with an Inventory.
 */
package com.ralvanex.android.game.billing;

public interface InventoryReadyListener {

	public abstract void onInventoryReady(BillingResult result, Inventory inventory);
}
