/*
 * Tests the home screen under Robolectric: button visibility on start, menu navigation, sign-in
 * and sign-out, failed connections, and the high score and achievements buttons. Every test starts
 * a fresh Activity_Home through start(), often after saving a config with SaveStorage so the new
 * activity reads it while it starts. The helpers click views the way a user would and read the
 * results from three places: view visibility, the latest alert dialog, and the config read back
 * from storage. The connection failure installed on GoogleApiClient is static, so it is cleared
 * after each test.
 */
package com.ralvanex.android.game.logimix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.world.LevelState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Activity_HomeTest {

	/**
	 * The application context is shared by every SaveStorage call, so a config saved here is what
	 * the next started activity loads.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<Activity_Home> controller;
	private Activity_Home home;

	/**
	 * Runs after every test to clear a failure that a test installed, so the next test connects
	 * normally.
	 */
	@After
	public void connectable() {
		GoogleApiClient.setConnectionFailure(null);
	}

	private void start() {
		// setup() drives the activity through create, start and resume; each call replaces
		// controller and home, so later assertions read the newest activity.
		controller = Robolectric.buildActivity(Activity_Home.class).setup();
		home = controller.get();
	}

	/** Starts home with auto sign-in saved off, as after a sign-out. */
	private void startSignedOut() {
		// The config is saved before start() so the activity reads it while starting; with auto
		// sign-in off, it stays signed out.
		LevelState saved = new LevelState();
		saved.getLimits().setAutoLogIn(false);
		SaveStorage.saveConfig(context, saved);
		start();
	}

	private View view(int id) {
		return home.findViewById(id);
	}

	/** Taps the home button with this text, as its android:onClick does. */
	private void tap(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Searches the whole window rather than a fixed id and clicks the first match, so the text
		// must reach the intended button before any other view.
		home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog has been shown yet, so a test can tell that no message
		// appeared.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	private LevelState savedConfig() {
		// Loads into a new state on every call, so each assertion sees what is stored now, not a
		// cached copy.
		LevelState state = new LevelState();
		SaveStorage.loadConfig(context, state);
		return state;
	}

	private void signIn() {
		view(R.id.sign_in_button).performClick();
	}

	@Test
	public void homeStartsWithTheLoadingLabelHiddenAndSignsInAutomaticallyUnlessTheSavedConfigSaysOtherwise() {
		start();
		// With no config saved, the activity signs in by itself, so only the sign-out button
		// shows.
		assertEquals(View.INVISIBLE, view(R.id.label_Loading).getVisibility());
		assertEquals(View.GONE, view(R.id.sign_in_button).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.sign_out_button).getVisibility());

		startSignedOut();
		assertEquals(View.VISIBLE, view(R.id.sign_in_button).getVisibility());
		assertEquals(View.GONE, view(R.id.sign_out_button).getVisibility());

		// The failed-login flag alone, with auto sign-in left unchanged, also keeps the sign-in
		// button showing.
		LevelState saved = new LevelState();
		saved.getLimits().setFailedLogIn(true);
		SaveStorage.saveConfig(context, saved);
		start();
		assertEquals(View.VISIBLE, view(R.id.sign_in_button).getVisibility());
	}

	@Test
	public void eachMenuButtonOpensItsScreenAndShowsTheLoadingLabel() {
		start();
		String[] buttons = { "Play", "Locations", "Settings", "Help" };
		Class<?>[] screens = { Activity_Game.class, Activity_Locations.class, Activity_Config.class, Activity_Help.class };
		for (int i = 0; i < buttons.length; i++) {
			// Hides the label again before each tap, so every button has to show it for itself.
			view(R.id.label_Loading).setVisibility(View.INVISIBLE);
			tap(buttons[i]);
			assertEquals(View.VISIBLE, view(R.id.label_Loading).getVisibility());
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// screen its own tap opened.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void signingInSwapsTheButtonsAndSavesAndSigningOutSwapsThemBack() {
		startSignedOut();
		signIn();
		assertEquals(View.GONE, view(R.id.sign_in_button).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.sign_out_button).getVisibility());
		// The config is read back from storage, so a sign-in both turns auto sign-in on and clears
		// the failed flag.
		assertTrue(savedConfig().getLimits().isAutoLogIn());
		assertFalse(savedConfig().getLimits().isFailedLogIn());

		tap("Sign Out");
		assertEquals(View.VISIBLE, view(R.id.sign_in_button).getVisibility());
		assertEquals(View.GONE, view(R.id.sign_out_button).getVisibility());
		assertFalse(savedConfig().getLimits().isAutoLogIn());
	}

	@Test
	public void aFailedConnectionIsResolvedAndAFailedResolutionIsShownAndSaved() {
		Intent resolution = new Intent("sign-in");
		// Installed before the activity starts, so the sign-in click below meets this failure and
		// starts the resolution intent it carries.
		GoogleApiClient.setConnectionFailure(new ConnectionResult(4, resolution));
		startSignedOut();
		signIn();
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(9001, started.requestCode);
		assertEquals("sign-in", started.intent.getAction());

		// A canceled resolution ends in the failure dialog and a saved failed flag, and sign-in
		// stays offered.
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals(home.getString(R.string.sign_in_failed), dialogMessage());
		assertTrue(savedConfig().getLimits().isFailedLogIn());
		assertEquals(View.VISIBLE, view(R.id.sign_in_button).getVisibility());

		// a failure that can't be resolved shows the fallback message and is saved at once
		GoogleApiClient.setConnectionFailure(new ConnectionResult(8, null));
		startSignedOut();
		signIn();
		// This failure carries no resolution intent, so nothing is started for a result and the
		// message is shown at once.
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		assertEquals("Unable to Sign In due to unknown error", dialogMessage());
		assertTrue(savedConfig().getLimits().isFailedLogIn());
	}

	@Test
	public void highScoreAndAchievementsNeedSignInThenSubmitTheStarsAndOpenTheirScreens() {
		startSignedOut();
		tap("High Score");
		assertEquals("Please Sign In to submit and view highScore!", dialogMessage());
		tap("Achievements");
		assertEquals("Please Sign In to view achievements!", dialogMessage());

		// A level with good and perfect set, saved for location 0 level 0, adds up to a submitted
		// score of 2 below; SaveStorage needs its context before it saves.
		LevelState level = new LevelState(0, 0);
		level.getProgress().setTime(90);
		level.getProgress().setGood(true);
		level.getProgress().setPerfect(true);
		SaveStorage.setContext(context);
		SaveStorage.saveLevelWithBackup(context, level, 0, 0);
		signIn();
		tap("High Score");
		// The score is taken only after signIn(); the same tap before signing in showed the
		// sign-in prompt instead.
		assertEquals(Integer.valueOf(2), Games.Leaderboards.getScore("YOUR_LEADERBOARD_ID"));
		ShadowActivity.IntentForResult board = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(100, board.requestCode);
		tap("Achievements");
		assertEquals(10023, shadowOf(home).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void aSignInByTheButtonLastsPastLeavingHome() {
		startSignedOut();
		signIn();
		// another screen opened and closed
		controller.pause().stop();
		controller.start().resume();

		// After a full pause, stop, start and resume, the sign-out button still shows and High
		// Score still opens its board, so the sign-in was kept.
		assertEquals(View.VISIBLE, view(R.id.sign_out_button).getVisibility());
		tap("High Score");
		assertEquals(100, shadowOf(home).getNextStartedActivityForResult().requestCode);
	}
}
