// Stand-in for Google Play's in-app billing service and its purchase screen, which can't be had
// here. BillingHelper calls it. It answers unpaid (the purchase is not completed) unless a test's
// own call sets it paid. A paid purchase is kept as owned, like the device's store keeps it,
// until it is consumed.
package com.ralvanex.android.game.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingStore {

	private static boolean paid = false;

	// owned purchases: purchase token -> purchase data (JSON)
	private static final Map owned = new LinkedHashMap();

	private static int orders = 0;

	/**
	 * Only a test's own call sets the store paid; it stays so until the test sets it back.
	 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/**
	 * The purchase screen: its answer reaches the activity's onActivityResult on the main thread,
	 * as a screen's result does. Unpaid, the screen is cancelled with no data.
	 */
	static synchronized void purchase(final Activity act, final int requestCode, String sku, String payload) {
		final Intent data = paid ? new Intent() : null;
		final int resultCode = paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		if (paid) {
			// Every paid purchase gets a new token, even for a product already owned, where Play
			// billing answers 7 (item already owned).
			String token = "token." + (++orders);
			Map fields = new HashMap();
			fields.put("productId", sku);
			fields.put("developerPayload", payload);
			fields.put("purchaseToken", token);
			// The JSON carries only product, payload and token, and no INAPP_DATA_SIGNATURE is
			// added, unlike Play's purchase result.
			String json = new JSONObject(fields).toString();
			owned.put(token, json);
			data.putExtra(BillingHelper.RESPONSE_CODE, BillingHelper.RESPONSE_OK);
			data.putExtra(BillingHelper.PURCHASE_DATA, json);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// the public form, which calls the activity's own onActivityResult
				act.onActivityResult(requestCode, resultCode, data, null);
			}
		});
	}

	static synchronized List getPurchases() {
		return new ArrayList(owned.values());
	}

	static List getSkuDetails(List skus) {
		List details = new ArrayList();
		for (Iterator sku = skus.iterator(); sku.hasNext(); ) {
			Map fields = new HashMap();
			fields.put("productId", sku.next());
			fields.put("type", BillingHelper.ITEM_TYPE_INAPP);
			details.add(new JSONObject(fields).toString());
		}
		return details;
	}

	/**
	 * Returns 0 and removes the purchase if it is owned, else 8 (item not owned).
	 */
	static synchronized int consume(String token) {
		return owned.remove(token) != null ? BillingHelper.RESPONSE_OK : 8;
	}
}
