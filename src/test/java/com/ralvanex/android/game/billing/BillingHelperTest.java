/*
 * Runs the billing helper under Robolectric with a test activity that forwards purchase results.
 * It checks that an unpaid buy fails, that a paid one returns its SKU and payload and can be
 * consumed once, and that an owned item appears in the inventory. The paid flag on BillingStore is
 * static, so it is reset after each test.
 */
package com.ralvanex.android.game.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralvanex.android.game.logimix.purchase.PurchaseItems;
import com.ralvanex.android.game.logimix.world.LevelState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

	/** Hands the purchase screen's answer to the helper, as the screens' onActivityResult does. */
	public static class BuyActivity extends Activity {
		BillingHelper helper;
		boolean handled;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Records whether the helper claimed this result; buy asserts it, so a result the
			// helper ignores fails the test.
			handled = helper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	private BuyActivity activity;
	private BillingHelper helper;
	private BillingResult result;
	private Purchase purchase;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
		helper = new BillingHelper(activity, "key");
		// Wired before any purchase so that the activity's result reaches this helper.
		activity.helper = helper;
		helper.enableDebugLogging(true);
		helper.startSetup(r -> result = r);
		// Asserted at once, so the setup callback must run before startSetup returns.
		assertTrue(result.isSuccess());
	}

	@After
	public void unpaid() {
		BillingStore.setPaid(false);
	}

	private void buy(String sku) {
		result = null;
		// Request code 10001 and payload "payload-7" go in, and the paid test checks that the
		// payload comes back on the purchase.
		helper.launchPurchaseFlow(activity, sku, 10001, (r, p) -> { result = r; purchase = p; }, "payload-7");
		// Idling the main looper delivers the purchase screen's result to onActivityResult.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.handled);
	}

	private void consume(Purchase p) throws InterruptedException {
		result = null;
		helper.consumeAsync(p, (consumed, r) -> result = r);
		awaitResult();
	}

	private void awaitResult() throws InterruptedException {
		// Consume and inventory answer later, so this waits up to 500 × 10 ms and idles the looper
		// on each pass to run posted callbacks. If nothing arrives, result stays null for the
		// caller's assertion.
		for (int i = 0; i < 500 && result == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void unpaidPurchaseFails() {
		buy("coins_25");
		assertTrue(result.isFailure());
		assertNull(purchase);
	}

	@Test
	public void paidPurchaseIsConsumedOnce() throws InterruptedException {
		BillingStore.setPaid(true);
		buy("diamonds_55");
		assertTrue(result.isSuccess());
		assertEquals("diamonds_55", purchase.getSku());
		assertEquals("payload-7", purchase.getDeveloperPayload());

		consume(purchase);
		assertTrue(result.isSuccess());
		LevelState state = new LevelState();
		assertEquals("You got 55 Diamonds!", PurchaseItems.applyPurchase(purchase.getSku(), state));
		assertEquals(55, state.getStats().getDiamonds());
		// the store no longer holds it
		consume(purchase);
		assertTrue(result.isFailure());
	}

	@Test
	public void inventoryListsOwnedPurchases() throws InterruptedException {
		BillingStore.setPaid(true);
		buy("energy_12");
		Inventory[] inventory = new Inventory[1];
		result = null;
		helper.queryInventoryAsync((r, inv) -> { result = r; inventory[0] = inv; });
		awaitResult();
		assertTrue(result.isSuccess());
		assertTrue(inventory[0].getSkusOfType("inapp").contains("energy_12"));
	}
}
