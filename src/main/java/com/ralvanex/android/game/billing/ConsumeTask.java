/*
 * Consumes a list of purchases one at a time through BillingHelper and collects exactly one
 * BillingResult per purchase, so results line up index for index with purchases. After the loop it
 * calls finishOperation on the helper. Then, unless the helper is disposed, it posts a runner for
 * each non-null listener to the given Handler. Both runners share the same two lists, so the
 * callbacks run on that Handler's thread.
 */
package com.ralvanex.android.game.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConsumeTask implements Runnable{

	private final List purchases;

	private final ConsumeMultiListener multiListener;

	private final ConsumeListener listener;

	private final Handler handler;

	final BillingHelper helper;

	ConsumeTask(BillingHelper helper, List purchases, ConsumeListener listener, Handler handler, ConsumeMultiListener multiListener){
		this.helper = helper;
		this.purchases = purchases;
		this.listener = listener;
		this.handler = handler;
		this.multiListener = multiListener;
	}

	@Override
	public void run() {
		List results = new ArrayList();
		for(Iterator iterator = purchases.iterator(); iterator.hasNext(); ){
			Purchase purchase = (Purchase)iterator.next();
			try{
				helper.consume(purchase);
				results.add(new BillingResult(BillingHelper.RESPONSE_OK, "Successful consume of sku " + purchase.getSku()));
			}
			catch(BillingException e){
				// A failed consume still adds an entry. For example, purchases [a, b] where b
				// throws give results [OK for a, b's error].
				results.add(e.getBillingResult());
			}
		}

		helper.finishOperation();

		// report the first purchase and its result to the single listener
		if (!helper.disposed && listener != null){
			handler.post(new ConsumeResultRunner(this, listener, purchases, results));
		}

		// report all purchases and results to the multi listener
		if (!helper.disposed && multiListener!=null){
			handler.post(new ConsumeMultiResultRunner(this, multiListener, purchases, results));
		}

	}

}
