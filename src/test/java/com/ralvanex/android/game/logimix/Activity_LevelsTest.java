/*
 * Tests the levels screen: the rows it lists for a location, the dialogs for continue, jump,
 * replay and unlock, paying in diamonds, the treasure tabs, and purchases. open() reaches the
 * screen through the locations grid, so the levels activity gets the same intent a real tap would
 * give it. Progress is set up beforehand with SaveStorage, and the outcome is read back with
 * loadAll. Dialog buttons and purchases post work to the main looper, so the helpers idle the
 * looper, or poll it, before anything is checked. Purchases run under the static BillingStore paid
 * flag, which is reset after every test.
 */
package com.ralvanex.android.game.logimix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvanex.android.game.billing.BillingStore;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.purchase.PurchaseItems;
import com.ralvanex.android.game.logimix.world.LevelState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Activity_LevelsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private Activity_Levels activity;
	private GridView grid;

	@After
	public void unpaid() {
		// The paid flag is static, so it is cleared here; otherwise a later test's purchase would
		// succeed.
		BillingStore.setPaid(false);
	}

	/** Opens the levels of the location at the given position of the locations grid, as a tap does. */
	private void open(int position) {
		Activity_Locations locations = Robolectric.buildActivity(Activity_Locations.class).setup().get();
		GridView locationGrid = (GridView) locations.findViewById(R.id.listLocations);
		// getView builds a fresh row for the clicked position, and the intent the locations screen
		// starts is handed on to the levels activity.
		locationGrid.performItemClick(locationGrid.getAdapter().getView(position, null, locationGrid), position, position);
		Intent intent = shadowOf(locations).getNextStartedActivity();
		activity = Robolectric.buildActivity(Activity_Levels.class, intent).setup().get();
		grid = (GridView) activity.findViewById(R.id.listLevels);
	}

	private View screen() {
		return activity.getWindow().getDecorView();
	}

	private View row(int position) {
		// Builds a new row each call, with no convertView, so it always shows the adapter's
		// current data for that position.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private AlertDialog tap(int position) {
		// The latest dialog is returned without checking that this click opened it, so callers
		// rely on every tap showing one.
		grid.performItemClick(row(position), position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void yes(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's handler posts its work, so the main looper is idled before
		// anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private LevelState saved() {
		LevelState state = new LevelState();
		SaveStorage.loadAll(context, state);
		return state;
	}

	private void saveMain(int levelNumber, int diamonds) {
		LevelState state = new LevelState();
		// Only the level number and diamonds are set; every other field keeps the LevelState
		// default when saved.
		state.getProgress().setLevelNumber(levelNumber);
		state.getStats().setDiamonds(diamonds);
		SaveStorage.saveAll(context, state);
	}

	private void assertGameStarted() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.ralvanex.android.game.logimix.Activity_Game", next.getComponent().getClassName());
		// The levels activity both starts the game and finishes itself.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void listWalksTheChainForTheLocation() {
		open(0);
		assertEquals("Shallow Reef", text(screen(), R.id.label_SelectedLocation));
		assertEquals(3, grid.getAdapter().getCount());
		// Location 0 lists three levels; the first is the one in progress, and the locked row
		// shows its price.
		assertEquals("1", text(row(0), R.id.level_number));
		assertEquals("CONTINUE", text(row(0), R.id.text_LevelAction));
		assertEquals("LOCKED", text(row(1), R.id.text_LevelAction));
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.text_ReplayPrice).getVisibility());

		activity.findViewById(R.id.button_LevelsBack).performClick();
		assertEquals(Activity_Locations.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// 999 comes last on the chain 0.0 0.1 0.2 1.0 1.1 2.0 2.1 999.0 999.1
		open(3);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("8", text(row(0), R.id.level_number));
		assertEquals("9", text(row(1), R.id.level_number));
	}

	@Test
	public void continueReplayAndJumpPlayTheLevelAfterYes() {
		// level 1 played with a score (so level 2 is open), level 3 in progress
		LevelState played = new LevelState();
		played.getProgress().setMoves(12);
		played.getProgress().setTime(300);
		// The saved moves and time give level 1 a score, which opens level 2; saveMain then marks
		// level 3 as the one in progress.
		SaveStorage.saveLevelIfMissing(context, played, 0, 0);
		saveMain(3, 0);
		// each choice is saved as the level in progress, so continue goes first
		String[] asked = { "Continue to play level 3 ?", "Jump to the unlocked level 2 ?", "Replay this level?" };

		for (int i = 0; i < 3; i++) {
			open(0);
			// Pass 0 taps row 2, asks to continue and saves level number 3 at index 2; pass 1 taps
			// row 1, jumps, and saves 2 at index 1; pass 2 taps row 0, replays, and saves 1 at
			// index 0.
			AlertDialog dialog = tap(2 - i);
			assertEquals(asked[i], message(dialog));
			yes(dialog);
			assertGameStarted();
			assertEquals(3 - i, saved().getProgress().getLevelNumber());
			assertEquals(2 - i, saved().getProgress().getLevel());
		}
	}

	@Test
	public void lockedLevelIsUnlockedForItsPriceInDiamonds() {
		saveMain(1, 40);
		open(0);
		// The price is read from the row instead of being written into the test; with 40 diamonds
		// saved, 40 minus price are left after the unlock.
		int price = Integer.parseInt(text(row(2), R.id.text_ReplayPrice));
		AlertDialog dialog = tap(2);
		assertEquals("Unlock level 3 for " + price + " diamonds?", message(dialog));
		yes(dialog);

		assertGameStarted();
		assertEquals(40 - price, saved().getStats().getDiamonds());
		// Unlocking writes the level's own save for location 0 level 2 and makes it the level in
		// progress.
		assertTrue(SaveStorage.levelExists(context, 0, 2));
		assertEquals(3, saved().getProgress().getLevelNumber());
	}

	@Test
	public void adminModeUnlocksForFree() {
		((Logimix) RuntimeEnvironment.getApplication()).setAdminMode(true);
		open(0);
		AlertDialog dialog = tap(1);
		// In admin mode the dialog asks 0 diamonds, and no diamonds are taken from the default
		// balance.
		assertEquals("Unlock level 2 for 0 diamonds?", message(dialog));
		yes(dialog);
		assertGameStarted();
		assertEquals(0, saved().getStats().getDiamonds());
	}

	@Test
	public void tooFewDiamondsOpensTheDiamondsTabAndTheTabsMoveAndClose() {
		saveMain(1, 3);
		open(0);
		AlertDialog dialog = tap(1);
		// Only the start of the message is matched; its yes button opens the treasure panel on the
		// diamonds tab with only diamond buy buttons shown.
		assertTrue(message(dialog).startsWith("You don't have enought diamonds"));
		yes(dialog);

		View panel = activity.findViewById(R.id.layout_GameInfoTreasure);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("DIAMONDS", text(screen(), R.id.label_TreasureTreasure));
		assertEquals("3", text(screen(), R.id.text_TreasureDiamonds));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_Buy25TreasurePoints).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_Buy25Coins).getVisibility());

		assertEquals(View.VISIBLE, activity.findViewById(R.id.selectorButtons).getVisibility());
		activity.findViewById(R.id.button_SelectNext).performClick();
		// The tab change is posted with a delay, so the clock is moved 300 ms forward before the
		// label is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("COINS", text(screen(), R.id.label_TreasureTreasure));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_Buy25Coins).getVisibility());
		activity.findViewById(R.id.button_SelectPrevious).performClick();
		// Two steps back from coins pass diamonds and end on treasures.
		activity.findViewById(R.id.button_SelectPrevious).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("TREASURES", text(screen(), R.id.label_TreasureTreasure));

		activity.findViewById(R.id.button_TreasureClose).performClick();
		// Closing hides the panel, the fade and the selector together.
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.fade_background).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.selectorButtons).getVisibility());
	}

	@Test
	public void tooFewDiamondsAfterAYesNoQuestionOffersOnlyOk() {
		saveMain(1, 3);
		open(0);
		AlertDialog dialog = tap(0);
		// Answering no to the continue question closes that dialog without playing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		dialog = tap(1);
		assertTrue(message(dialog).startsWith("You don't have enought diamonds"));
		// The next dialog keeps only a positive button, even though a yes/no dialog was just
		// shown.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	/** Taps a buy button and lets the purchase (and its consumption on a worker thread) finish. */
	private AlertDialog buy(int button, boolean spoilPayload) throws InterruptedException {
		activity.findViewById(button).performClick();
		if (spoilPayload)
			PurchaseItems.resetPayloadCheck();
		View wait = activity.findViewById(R.id.layout_Wait);
		// Polls up to 500 times with 10 ms sleeps, about 5 seconds, because consumption finishes
		// on a worker thread and only the main looper shows the result.
		for (int i = 0; i < 500 && wait.getVisibility() == View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Fails if the wait layout was still showing when the polling stopped.
		assertEquals(View.INVISIBLE, wait.getVisibility());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void unpaidPurchaseShowsTheErrorAndGrantsNothing() throws InterruptedException {
		open(0);
		assertEquals("Purchase has failed.", message(buy(R.id.button_Buy25TreasurePoints, false)));
		// A failed purchase saves no diamonds at all.
		assertEquals(0, saved().getStats().getDiamonds());
	}

	@Test
	public void paidPurchaseGrantsSavesAndShowsTheItem() throws InterruptedException {
		BillingStore.setPaid(true);
		open(0);
		// The 55-diamond button grants exactly 55, which is saved and also shown on the open
		// panel.
		assertEquals("You got 55 Diamonds!", message(buy(R.id.button_Buy55TreasurePoints, false)));
		assertEquals(55, saved().getStats().getDiamonds());
		assertEquals("55", text(screen(), R.id.text_TreasureDiamonds));
	}

	@Test
	public void purchaseWithAnotherPayloadIsRefused() throws InterruptedException {
		BillingStore.setPaid(true);
		open(0);
		assertEquals("Purchase has failed.", message(buy(R.id.button_Buy120Coins, true)));
		// A refused purchase leaves the saved coins at 0.
		assertEquals(0, saved().getStats().getCoins());
	}
}
