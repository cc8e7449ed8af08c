/*
 * Runnable posted to a Handler that hands the purchase and result lists to a ConsumeMultiListener,
 * so the callback runs on that Handler's thread instead of the thread that did the consuming.
 */
package com.ralvanex.android.game.billing;

import java.util.List;

class ConsumeMultiResultRunner implements Runnable{
	final ConsumeTask task;
	private final ConsumeMultiListener multiListener;
	private final List purchases;
	private final List results;
	ConsumeMultiResultRunner(ConsumeTask task, ConsumeMultiListener listener, List purchases, List results){
		this.task = task;
		this.multiListener = listener;
		this.purchases = purchases;
		this.results = results;
	}

	@Override
	public void run() {
		multiListener.onConsumeMultiFinished(purchases, results);

	}

}
