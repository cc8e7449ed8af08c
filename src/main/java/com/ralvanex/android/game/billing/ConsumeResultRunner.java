/*
 * Runnable posted to a Handler that reports only element 0 of the purchase and result lists to a
 * ConsumeListener, so both lists must hold at least one entry when it runs.
 */
package com.ralvanex.android.game.billing;

import java.util.List;

class ConsumeResultRunner implements Runnable{
	private final ConsumeListener listener;
	private final List purchases;
	private final List results;
	final ConsumeTask task;

	ConsumeResultRunner(ConsumeTask task, ConsumeListener listener, List purchases, List results){
		this.task = task;
		this.listener = listener;
		this.purchases = purchases;
		this.results = results;
	}
	@Override
	public void run() {
		listener.onConsumeFinished((Purchase)purchases.get(0), (BillingResult)results.get(0));
	}

}
