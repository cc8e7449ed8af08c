/*
 * Drives the game's in-app purchases against BillingStore. Setup answers at once, while inventory
 * reading and consuming each run on a new thread. A purchase is started in launchPurchaseFlow and
 * finished in handleActivityResult. The asynchronous calls create their Handler on the calling
 * thread, so they must be called from a thread with a Looper, and their listeners then run on that
 * thread. launchPurchaseFlow stores the request code and listener that handleActivityResult later
 * matches and calls. asyncOperation only names the running step for the debug log.
 */
package com.ralvanex.android.game.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;

import java.util.Collections;
import java.util.Iterator;

/**
 * Runs in-app billing against the store: setup, inventory query, purchase flow and consume. The
 * inventory query and consume run on a worker thread and hand their results back on the caller's
 * thread through a Handler. The purchase screen's answer comes back through the activity's
 * onActivityResult, which passes it on to handleActivityResult.
 */
public class BillingHelper {

	/**
	 * Every purchase and every SKU detail is built with this one item type, and only this type is
	 * queried.
	 */
	static final String ITEM_TYPE_INAPP = "inapp";

	// the store's response codes, and the extras of the purchase screen's answer
	static final int RESPONSE_OK = 0;
	static final int RESPONSE_USER_CANCELED = 1;
	/**
	 * Used when JSON fails to parse, and as the default when a successful purchase answer has no
	 * RESPONSE_CODE extra.
	 */
	static final int RESPONSE_BAD = -1002;
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";

	private static final String TAG = "BillingHelper";

	// The key verifies the store's signatures; the store signs nothing, so no check is made with it.
	private final String publicKey;

	// read by the worker threads: results are not posted once disposed
	volatile boolean disposed = false;

	private boolean debugLog = false;

	/**
	 * Read only by the debug log; it is empty when no operation is running.
	 */
	private String asyncOperation = "";

	// the purchase flow in progress
	private int requestCode;
	private PurchaseFinishedListener purchaseListener;

	public BillingHelper(Context ctx, String base64PublicKey) {
		publicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	/**
	 * The store needs no connection, so setup reports success at once.
	 */
	public void startSetup(PurchaseResultListener listener) {
		logDebug("Starting in-app billing setup.");
		listener.onPurchaseResult(new BillingResult(RESPONSE_OK, "Setup successful."));
	}

	public void dispose() {
		logDebug("Disposing.");
		disposed = true;
	}

	/**
	 * Reads the owned purchases and their SKU details from the store.
	 */
	public void queryInventoryAsync(final InventoryReadyListener listener) {
		// new Handler() binds to the caller's Looper, so the inventory result is posted back to
		// the thread that asked for it.
		final Handler handler = new Handler();
		startOperation("refresh inventory");
		new Thread(new Runnable() {
			@Override
			public void run() {
				BillingResult result = new BillingResult(RESPONSE_OK, "Inventory refresh successful.");
				Inventory inventory = new Inventory();
				try {
					// A parse failure stops the loop and skips the SKU details, so the posted
					// inventory can be partial while the result reports RESPONSE_BAD.
					for (Iterator json = BillingStore.getPurchases().iterator(); json.hasNext(); ) {
						inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, (String) json.next()));
					}
					// Details are requested only for the SKUs just read as owned.
					for (Iterator json = BillingStore.getSkuDetails(inventory.getSkusOfType(ITEM_TYPE_INAPP)).iterator(); json.hasNext(); ) {
						inventory.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, (String) json.next()));
					}
				}
				catch (JSONException e) {
					result = new BillingResult(RESPONSE_BAD, "Error parsing JSON response while refreshing inventory.");
				}
				// Cleared before posting, so the operation name is already empty when the listener
				// runs.
				finishOperation();
				// After dispose the listener is never called, but the thread still finishes its
				// store reads.
				if (!disposed) {
					handler.post(new InventoryReadyRunner(BillingHelper.this, listener, result, inventory));
				}
			}
		}).start();
	}

	/**
	 * Opens the store's purchase screen for the SKU. Its answer arrives at the activity's
	 * onActivityResult with this request code.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener, String payload) {
		startOperation("launchPurchaseFlow");
		logDebug("Launching purchase flow for " + sku);
		// Stored so that handleActivityResult can tell this flow's answer from other activity
		// results; a second launch overwrites both the code and the listener.
		this.requestCode = requestCode;
		purchaseListener = listener;
		BillingStore.purchase(act, requestCode, sku, payload);
	}

	/**
	 * Returns false for a request code that is not the purchase flow's; otherwise reports the
	 * purchase, or the failure, to the flow's listener and returns true.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode) {
			return false;
		}
		finishOperation();

		// Any result code other than RESULT_OK counts as a user cancel (1). With RESULT_OK, the
		// store's RESPONSE_CODE extra decides, and it defaults to -1002 when absent. For example,
		// RESULT_OK with RESPONSE_CODE 0 goes on to parse the purchase.
		int response = resultCode == Activity.RESULT_OK ? data.getIntExtra(RESPONSE_CODE, RESPONSE_BAD) : RESPONSE_USER_CANCELED;
		if (response != RESPONSE_OK) {
			logDebug("Purchase not completed, response " + response);
			purchaseListener.onPurchaseFinished(new BillingResult(response, "Purchase not completed"), null);
			return true;
		}
		try {
			// A purchase missing some JSON fields still succeeds here, with an empty sku or token.
			Purchase purchase = new Purchase(ITEM_TYPE_INAPP, data.getStringExtra(PURCHASE_DATA));
			logDebug("Purchase successful: " + purchase.getSku());
			purchaseListener.onPurchaseFinished(new BillingResult(RESPONSE_OK, "Success"), purchase);
		}
		catch (JSONException e) {
			purchaseListener.onPurchaseFinished(new BillingResult(RESPONSE_BAD, "Failed to parse purchase data."), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, ConsumeListener listener) {
		startOperation("consume");
		// Wraps the single purchase in a one-element list for ConsumeTask, and builds the Handler
		// on the calling thread so the listener runs there.
		new Thread(new ConsumeTask(this, Collections.singletonList(purchase), listener, new Handler(), null)).start();
	}

	/**
	 * Consumes the purchase in the store; runs on the worker thread.
	 */
	void consume(Purchase purchase) throws BillingException {
		logDebug("Consuming sku: " + purchase.getSku() + ", token: " + purchase.getToken());
		// Any response other than RESPONSE_OK becomes a BillingException that carries that code.
		int response = BillingStore.consume(purchase.getToken());
		if (response != RESPONSE_OK) {
			throw new BillingException(response, "Error consuming sku " + purchase.getSku());
		}
	}

	/**
	 * Called here after the inventory read and after a purchase answer; it only resets the name
	 * the log uses.
	 */
	void finishOperation() {
		logDebug("Ending async operation: " + asyncOperation);
		asyncOperation = "";
	}

	private void startOperation(String operation) {
		logDebug("Starting async operation: " + operation);
		asyncOperation = operation;
	}

	private void logDebug(String msg) {
		if (debugLog) {
			Log.d(TAG, msg);
		}
	}
}
