/*
 * Runnable carrying a billing result and an Inventory that, when run, passes both to an
 * InventoryReadyListener on the thread that runs it.
 */
package com.ralvanex.android.game.billing;

class InventoryReadyRunner implements Runnable{

	private final InventoryReadyListener listener;
	private final BillingResult result;
	private final Inventory inventory;
	final BillingHelper helper;

	InventoryReadyRunner(BillingHelper helper, InventoryReadyListener listener, BillingResult result, Inventory inventory){
		this.helper = helper;
		this.listener = listener;
		this.result = result;
		this.inventory = inventory;
	}
	@Override
	public void run() {
		listener.onInventoryReady(result, inventory);

	}

}
