/*
 * Drives the settings screen under Robolectric: volume sliders, the progress and help reset
 * dialogs, the admin password dialog, the level report and Back. Each test writes state through
 * SaveStorage before open so the screen reads it at creation. It then acts through the helpers
 * below and checks what SaveStorage reads back. The last test checks that a home screen resumed
 * after settings closes keeps the new volumes.
 */
package com.ralvanex.android.game.logimix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.physics.SoundManager;
import com.ralvanex.android.game.logimix.world.LevelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity_ConfigTest {

	/**
	 * The application context used for every SaveStorage call.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private Activity_Config config;

	private void open() {
		config = Robolectric.buildActivity(Activity_Config.class).setup().get();
	}

	/** Taps the screen's button with this text, as its android:onClick does. */
	private AlertDialog tap(String text) {
		// Matches views whose text contains this text and clicks the first one. The returned
		// dialog is the latest one shown, so it is an older dialog, or null, if the tap opened
		// none.
		ArrayList<View> found = new ArrayList<View>();
		config.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs anything the button's handler posts, such as a follow-up dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static EditText input(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		// The instanceof test in the condition stops the loop at leaf views. The search is
		// depth-first and returns the first EditText it meets.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = input(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void volumeSlidersStartAtTheSavedValuesSaveWhenReleasedAndSoundManagerPlaysAtThem() {
		LevelState saved = new LevelState();
		saved.getLimits().setMusicVolume(40);
		saved.getLimits().setEffectsVolume(60);
		// Saved before open, so the sliders' starting positions come from this config.
		SaveStorage.saveConfig(context, saved);
		open();
		SeekBar music = (SeekBar) config.findViewById(R.id.seekBar_Music);
		SeekBar effects = (SeekBar) config.findViewById(R.id.seekBar_SoundEffects);
		assertEquals(40, music.getProgress());
		assertEquals(60, effects.getProgress());

		music.setProgress(75);
		effects.setProgress(0);
		assertEquals("75", ((TextView) config.findViewById(R.id.text_MusicVolume)).getText().toString());
		assertEquals("0", ((TextView) config.findViewById(R.id.text_SoundEffectsVolume)).getText().toString());
		// setProgress only moves the labels. The save runs when the listener's stop-tracking
		// callback fires, which the test calls directly in place of a drag.
		shadowOf(music).getOnSeekBarChangeListener().onStopTrackingTouch(music);
		shadowOf(effects).getOnSeekBarChangeListener().onStopTrackingTouch(effects);

		LevelState read = new LevelState();
		SaveStorage.loadConfig(context, read);
		assertEquals(75, read.getLimits().getMusicVolume());
		assertEquals(0, read.getLimits().getEffectsVolume());

		// Each created player reports a 1000 ms length so it can be prepared, and the create
		// listener collects its shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		SoundManager.playMusic(context, R.raw.dst_lightness);
		shadowOf(Looper.getMainLooper()).idle();
		// The saved music volume of 75 becomes a player volume of 75 / 100 = 0.75.
		assertEquals(0.75f, players.get(0).getLeftVolume(), 0.001f);
	}

	@Test
	public void resetProgressAfterYesDeletesTheLevelSavesAndKeepsTheHelpState() {
		LevelState played = new LevelState(0, 1);
		played.getStats().setDiamonds(30);
		// A help state that must survive the progress reset.
		played.getMessage().setText("|0|21|");
		SaveStorage.setContext(context);
		SaveStorage.saveAll(context, played);
		SaveStorage.saveLevelWithBackup(context, played, 0, 1);
		open();

		// No leaves the level save in place.
		press(tap("Reset progress"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(SaveStorage.levelExists(0, 1));

		press(tap("Reset progress"), DialogInterface.BUTTON_POSITIVE);
		assertFalse(SaveStorage.levelExists(0, 1));
		LevelState read = new LevelState();
		SaveStorage.loadAll(context, read);
		assertEquals(0, read.getStats().getDiamonds());
		assertEquals(0, read.getProgress().getLevel());
		// Yes deletes level 0.1's save and resets stats and progress, but keeps the help text.
		assertEquals("|0|21|", read.getMessage().getText());
	}

	@Test
	public void resetHelpAfterYesSavesAFreshHelpState() {
		LevelState seen = new LevelState();
		seen.getMessage().setText("|0|21|");
		SaveStorage.saveAll(context, seen);
		open();

		press(tap("Reset interactive help"), DialogInterface.BUTTON_NEGATIVE);
		LevelState read = new LevelState();
		SaveStorage.loadAll(context, read);
		// No keeps the help text; Yes saves it empty.
		assertEquals("|0|21|", read.getMessage().getText());

		press(tap("Reset interactive help"), DialogInterface.BUTTON_POSITIVE);
		read = new LevelState();
		SaveStorage.loadAll(context, read);
		assertEquals("", read.getMessage().getText());
	}

	@Test
	public void adminPasswordTurnsAdminModeOnAndAnyOtherTextTurnsItOff() {
		open();
		Logimix app = (Logimix) config.getApplication();
		AlertDialog dialog = tap("Admin");
		// The accepted password turns admin mode on, and a shorter text turns it off again and
		// shows the failure message.
		input(dialog.getWindow().getDecorView()).setText("12345");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(app.isAdminMode());
		assertEquals("WazZup ADMIN!", message(ShadowAlertDialog.getLatestAlertDialog()));

		dialog = tap("Admin");
		input(dialog.getWindow().getDecorView()).setText("1234");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(app.isAdminMode());
		assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("Bad Password!"));
	}

	@Test
	public void levelReportWritesEveryLevelOnTheChainAndBackCloses() {
		LevelState played = new LevelState(0, 1);
		played.getProgress().setMoves(17);
		SaveStorage.setContext(context);
		SaveStorage.saveLevelWithBackup(context, played, 0, 1);
		open();
		tap("Level report");
		List<String> rows = new ArrayList<String>();
		List<String> moves = new ArrayList<String>();
		// The report is read from log lines under the LevelHelper tag. Each level's row comes from
		// its collector line, and its moves come from its actual-moves line.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LevelHelper")) {
			if (item.msg.contains("|lvlActualMoves |")) {
				moves.add(item.msg.substring(item.msg.indexOf("|lvl")));
			}
			if (item.msg.contains("|.collector.ammount|")) {
				rows.add(item.msg.substring(item.msg.indexOf("|lvl"), item.msg.indexOf("|.collector")));
			}
		}
		// Nine levels in chain order. The saved LevelState(0, 1) appears as lvl002|0|1 with its 17
		// moves, while an unplayed level reports 0.
		assertEquals("[|lvl001|0|0, |lvl002|0|1, |lvl003|0|2, |lvl004|1|0, |lvl005|1|1, |lvl006|2|0, |lvl007|2|1, "
				+ "|lvl008|999|0, |lvl009|999|1]", rows.toString());
		assertTrue(moves.contains("|lvl002|0|1|lvlActualMoves |17"));
		assertTrue(moves.contains("|lvl001|0|0|lvlActualMoves |0"));

		tap(config.getString(R.string.back));
		assertTrue(config.isFinishing());
	}

	@Test
	public void volumesSetInSettingsOutlastAHomeScreenThatConnectsAgain() {
		ActivityController<Activity_Home> home = Robolectric.buildActivity(Activity_Home.class).setup();
		// Home is created and put in the background first, as when settings opens over it.
		home.pause().stop();
		open();
		SeekBar music = (SeekBar) config.findViewById(R.id.seekBar_Music);
		SeekBar effects = (SeekBar) config.findViewById(R.id.seekBar_SoundEffects);
		music.setProgress(25);
		effects.setProgress(80);
		shadowOf(music).getOnSeekBarChangeListener().onStopTrackingTouch(music);
		shadowOf(effects).getOnSeekBarChangeListener().onStopTrackingTouch(effects);
		tap(config.getString(R.string.back));
		// Home comes back, pauses and saves its state after settings has closed. Reopening
		// settings must still show 25 and 80.
		home.start().resume().pause().saveInstanceState(new Bundle());

		open();
		assertEquals(25, ((SeekBar) config.findViewById(R.id.seekBar_Music)).getProgress());
		assertEquals(80, ((SeekBar) config.findViewById(R.id.seekBar_SoundEffects)).getProgress());
	}
}
