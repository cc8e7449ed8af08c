/*
 * Drives the game screen under Robolectric through loading, the level start, play, boosts, pause,
 * won and lost levels, energy, purchases, help messages, and a restart that continues saved
 * progress. AsyncTask work is held in a list rather than run. The test runs the loading task
 * itself, calls the poller's methods on its own thread, and calls the energy timer's
 * onProgressUpdate when it wants a refresh. The loaded world sits in the static WorldView.world,
 * which is cleared after each test, and each click idles the main looper so posted work has run
 * before the checks.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.view.WorldView;
import com.ralvanex.android.game.logimix.world.GameSetup;
import com.ralvanex.android.game.logimix.world.LevelState;
import com.ralvanex.android.game.logimix.world.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game screen started as the app starts it. The tasks it starts are held here: the test runs
 * the loading task, and does the poller's and the energy timer's work when it wants it done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralvanex.android.game.logimix")
public class Activity_GameTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Runnables handed to the AsyncTask executor; the first one queued on create is the loading
	 * task.
	 */
	private final List<Runnable> tasks = new ArrayList<>();
	private Activity_Game game;
	private LevelState state;

	@Before
	public void holdTasks() {
		// Every AsyncTask submitted from here on is only stored, never run, until a test takes it
		// from the list.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		// the music tracks play as a device plays them
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void tearDown() {
		// WorldView.world is static, so it is cleared to keep one test's world out of the next.
		WorldView.world = null;
	}

	private ActivityController<Activity_Game> controller;

	private void create() {
		create(new Intent(context, Activity_Game.class));
	}

	private void create(Intent intent) {
		// setup takes the screen through create, start and resume, and the controller is kept for
		// later lifecycle steps.
		controller = Robolectric.buildActivity(Activity_Game.class, intent).setup();
		game = controller.get();
	}

	/** Starts the game and lets its loading task run to the end. */
	private void load() {
		load(new Intent(context, Activity_Game.class));
	}

	private void load(Intent intent) {
		create(intent);
		// Runs the loading task on the test thread, then idles so its results posted to the main
		// thread are applied before the state is read from the world.
		tasks.remove(0).run();
		idle();
		state = WorldView.world.getContext();
	}

	/** Ready, then a tap on the level's start overlay. */
	private void play() {
		click(R.id.button_LevelNext_Ready);
		click(R.id.layout_GameInfoLevelNext);
	}

	/** The poller's work until it finds an event, which the game then handles. */
	private void poll() {
		// Calls the poller's background and finishing steps directly on the test thread. Each test
		// makes an event ready first (a queued message, a finished or cleared world, or no
		// energy), since the search for one only stops when it finds it.
		game.timeTask.onPostExecute(game.timeTask.doInBackground());
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view(int id) {
		return game.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void assertShown(int id) {
		assertEquals(View.VISIBLE, view(id).getVisibility());
	}

	private void assertHidden(int id) {
		// Checks INVISIBLE, not GONE, so a view hidden with GONE fails this check.
		assertEquals(View.INVISIBLE, view(id).getVisibility());
	}

	private static AlertDialog dialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message must match exactly. Because the latest dialog is taken, a test must check a
		// dialog before another one opens.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void yes(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void loadingShowsItsProgressThenTheWorld() {
		create();
		// Before the loading task runs, the world view is not in the layout.
		assertNull(view(R.id.worldView));
		ProgressBar bar = (ProgressBar) view(R.id.pb_progressbar);

		tasks.remove(0).run();
		idle();

		assertEquals(95, bar.getProgress());
		assertEquals("Loading . . . 95%", text(R.id.tv_progress));
		assertEquals(game.gameView, view(R.id.worldView));
		// The world view is placed inside the switcher's shown child, and the screen's state
		// equals the world's state.
		assertEquals(game.viewSwitcher.getCurrentView(), view(R.id.worldView).getParent());
		assertEquals(WorldView.world.getContext(), game.state);
	}

	@Test
	public void theLevelStartShowsItsTargetsAndReadyStartsPlay() {
		load();
		assertShown(R.id.layout_GameInfoLevelNext);
		assertEquals(state.getGoals().toString(), text(R.id.textView_LevelTarget));
		// level 0.0 plays its help animation until ready
		assertShown(R.id.image_HelpLevelUp);
		assertHidden(R.id.textView_LevelTarget);

		click(R.id.button_LevelNext_Ready);
		assertShown(R.id.textView_LevelTarget);
		// Ready alone leaves game mode 0. The tap on the overlay moves it to 10, the mode every
		// later test treats as play.
		assertEquals(0, game.gameView.get_GameMode());

		click(R.id.layout_GameInfoLevelNext);
		assertHidden(R.id.layout_GameInfoLevelNext);
		assertShown(R.id.layout_GameScore);
		assertEquals(10, game.gameView.get_GameMode());
	}

	@Test
	public void theSavedLevelIsPlayedAndTooLittleEnergyShowsTheEnergyPanel() {
		// level 2.1 costs 40 energy
		LevelState saved = new LevelState();
		saved.getProgress().setLocation(2);
		saved.getProgress().setLevel(1);
		// 10 energy is below the level's cost, so loading stops at the energy panel instead of the
		// level start.
		saved.getStats().setEnergy(10);
		SaveStorage.saveAll(context, saved);

		load();
		assertEquals(2, state.getProgress().getLocation());
		assertEquals(1, state.getProgress().getLevel());
		assertShown(R.id.layout_GameInfoEnergy);
		assertShown(R.id.ImageButton_LevelLocked_EnergyInfo);
		assertHidden(R.id.layout_GameInfoLevelNext);

		click(R.id.ImageButton_LevelLocked_EnergyInfo);
		// With energy still short, the lock button keeps the energy panel open; at 40 energy it
		// opens the level start.
		assertShown(R.id.layout_GameInfoEnergy);

		state.getStats().setEnergy(40);
		click(R.id.ImageButton_LevelLocked_EnergyInfo);
		assertShown(R.id.layout_GameInfoLevelNext);

		// the panel opened in play, then again on a replay without the energy
		play();
		click(R.id.indicator_GameScoreEnergy);
		// A refresh with enough energy keeps the restore label hidden. After the replay with 10
		// energy, the label shows the requirement.
		game.energyTask.onProgressUpdate();
		assertHidden(R.id.label_EnergyFullyRestored);
		state.getStats().setEnergy(10);
		click(R.id.ImageButton_MenuBottom_GamePause);
		click(R.id.button_GameMenuReplay);
		yes(dialog("Replay this level?"));
		assertShown(R.id.layout_GameInfoEnergy);
		game.energyTask.onProgressUpdate();
		assertShown(R.id.label_EnergyFullyRestored);
		assertEquals("Required Energy: 41", text(R.id.label_EnergyFullyRestored));
	}

	@Test
	public void aTouchInPlayRotatesAPatternAndCountsAMove() {
		load();
		play();
		World world = WorldView.world;
		// Sized to GameSetup's dimensions so touch positions map onto the world before GameSetup
		// plays and drops a piece.
		world.resize(GameSetup.WIDTH, GameSetup.HEIGHT);
		GameSetup.play(world, 1.5);
		BasePattern collector = (BasePattern) world.getRestingPatterns().get(0);
		assertTrue(GameSetup.dropPiece(world, game.gameView::onTouchEvent));
		GameSetup.play(world, 0.5);

		double x = collector.position.x;
		// The touch lands below the collector's centre, offset by 0.6 of its pattern size, and a
		// down-up pair there counts one move.
		double y = collector.position.y + collector.controller.patternSize * 0.6;
		game.gameView.onTouchEvent(GameSetup.event(MotionEvent.ACTION_DOWN, x, y));
		game.gameView.onTouchEvent(GameSetup.event(MotionEvent.ACTION_UP, x, y));
		assertEquals(1, state.getProgress().getMoves());

		// the score board follows the level's XP
		game.energyTask.onProgressUpdate();
		// Level 0.0's XP goal is 50, shown after the current XP.
		assertEquals(state.getProgress().getXp() + "/50", text(R.id.text_GameScoreXp));
	}

	@Test
	public void aBoostFromTheStashIsPlacedAndOneIsBoughtWithTreasure() {
		load();
		play();
		state.getMultipliers().setBigBoom(1);
		// With one Big Boom in the stash, a tap places it in the spawn manager and empties the
		// stash.
		click(R.id.image_BoostBigBoom);
		assertTrue(WorldView.world.getSpawnManager().hasOfType(1));
		assertEquals(0, state.getMultipliers().getBigBoomCount());

		// none left: its card shows, and one is bought for its price in diamonds
		click(R.id.image_BoostBigBoom);
		assertShown(R.id.layout_GameInfoBoost);
		assertEquals("BIG BOOM", text(R.id.label_BoostInfo));
		state.getStats().setDiamonds(7);
		click(R.id.button_BoostTrade);
		// 7 diamonds less the price leaves 2, so the Big Boom costs 5.
		assertEquals(2, state.getStats().getDiamonds());
		assertEquals(1, state.getMultipliers().getBigBoomCount());

		click(R.id.button_SelectNext);
		// Waiting 300 ms lets the card switch to the next boost.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("COLLISION", text(R.id.label_BoostInfo));

		// too few coins for a cheap energy boost: the coins tab opens
		int cheapEnergy = state.getMultipliers().getCheapEnergyCount();
		click(R.id.button_SelectNext);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		click(R.id.button_BoostTrade);
		// With too few coins, the count stays the same and the treasure panel opens on its coins
		// tab.
		assertEquals(cheapEnergy, state.getMultipliers().getCheapEnergyCount());
		assertShown(R.id.layout_GameInfoTreasure);
		assertEquals("COINS", text(R.id.label_TreasureTreasure));
	}

	@Test
	public void thePauseMenuResumesAndReplaysAfterItsConfirm() {
		load();
		play();
		click(R.id.ImageButton_MenuBottom_GamePause);
		assertShown(R.id.layout_GameMenuResume);
		// Pause drops game mode to 0, and resume returns it to 10.
		assertEquals(0, game.gameView.get_GameMode());
		click(R.id.button_GameMenuResume);
		assertHidden(R.id.layout_GameMenuResume);
		assertEquals(10, game.gameView.get_GameMode());

		state.getProgress().setMoves(4);
		click(R.id.ImageButton_MenuBottom_GamePause);
		click(R.id.button_GameMenuReplay);
		yes(dialog("Replay this level?"));
		// The confirmed replay resets moves to 0 and returns to the level start.
		assertEquals(0, state.getProgress().getMoves());
		assertHidden(R.id.layout_GameMenuResume);
		assertShown(R.id.layout_GameInfoLevelNext);

		click(R.id.ImageButton_MenuBottom_GamePause);
		click(R.id.button_GameMenuExit);
		yes(dialog("Exit the game?"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void aWonLevelShowsTheCompletedPanelSavesItAndNextReachesTheNextLevel() {
		load();
		play();
		World world = WorldView.world;
		// Taking the queued welcome message first means the poll finds the finished world, not the
		// message.
		state.getMessage().takePending();
		// level 0.0's goal of 50 XP met: the world ends the level (WorldTest plays one to its end)
		state.getProgress().setXp(50);
		world.setFinished(true);
		poll();

		assertShown(R.id.layout_GameInfoLevelCompleted);
		assertHidden(R.id.msg_LevelFailed);
		assertShown(R.id.button_LevelPlayNext);
		assertShown(R.id.image_LevelXP1);
		assertEquals(0, game.gameView.get_GameMode());
		// Winning saves level 0.0 through SaveStorage before Next is pressed.
		assertTrue(SaveStorage.levelExists(context, 0, 0));

		click(R.id.button_LevelPlayNext);
		assertShown(R.id.layout_GameInfoLevelUp);
		click(R.id.button_LevelNext_Continue);
		assertShown(R.id.layout_GameInfoLevelNext);
		assertEquals(1, state.getProgress().getLevel());
		// Level index 1 in location 0 is level number 2.
		assertEquals(2, state.getProgress().getLevelNumber());
		// Moving on clears the world's finished flag.
		assertFalse(world.isFinished());
	}

	@Test
	public void aLostLevelShowsTheFailedPanelAndIsReplayed() {
		load();
		play();
		World world = WorldView.world;
		state.getMessage().takePending();
		// past level 0.0's 180 s: the world clears the level as lost
		state.getProgress().setTime(181);
		world.setCleared(true);
		poll();

		assertShown(R.id.layout_GameInfoLevelCompleted);
		assertShown(R.id.msg_LevelFailed);
		assertHidden(R.id.button_LevelPlayNext);
		// the score label stands clear of the failed text
		assertTrue(view(R.id.label_LevelTotalScore).getBottom() <= view(R.id.msg_LevelFailed).getTop());

		click(R.id.button_LevelCompleted_ReplayThisLevel);
		yes(dialog("Replay this level?"));
		assertFalse(world.isCleared());
		// The confirmed replay clears the cleared flag and resets time to 0.
		assertEquals(0, state.getProgress().getTime(), 0);
		assertShown(R.id.layout_GameInfoLevelNext);
	}

	@Test
	public void withNoEnergyThePromptShowsAndEnergyRechargesWithTime() {
		load();
		play();
		state.getMessage().takePending();
		state.getStats().setEnergy(0);
		poll();

		AlertDialog prompt = dialog("You are out of energy! Use the Cheap Energy boost?");
		assertEquals(0, game.gameView.get_GameMode());
		assertShown(R.id.layout_GameInfoEnergy);

		// the energy timer's refresh: the first starts the recharge period, one after it adds a point
		game.energyTask.onProgressUpdate();
		// 180 s after the first refresh, the second refresh adds one point to 0 energy.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(180));
		game.energyTask.onProgressUpdate();
		assertEquals(1, state.getStats().getEnergy(), 0);
		assertEquals("1", text(R.id.text_EnergyStatus));

		// no cheap energy boost is placed, so Yes shows its card
		yes(prompt);
		assertShown(R.id.layout_GameInfoBoost);
		assertEquals("CHEAP ENERGY", text(R.id.label_BoostInfo));
	}

	@Test
	public void buyingEnergyInGameRunsThePurchaseFlowUnpaidByDefault() {
		load();
		play();
		double energy = state.getStats().getEnergy();
		click(R.id.indicator_GameScoreEnergy);
		assertShown(R.id.layout_GameInfoEnergy);
		click(R.id.button_SelectNext);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The buy buttons show after switching to the next page of the energy panel.
		assertShown(R.id.button_Buy5EnergyPoints);

		click(R.id.button_Buy5EnergyPoints);
		// BillingStore starts unpaid, so the purchase fails with a dialog, the wait overlay is
		// hidden again, and energy is unchanged.
		dialog("Purchase has failed.");
		assertHidden(R.id.layout_Wait);
		assertEquals(energy, state.getStats().getEnergy(), 0);
	}

	@Test
	public void aQueuedHelpMessageShowsAndDismissingItResumesPlay() {
		load();
		play();
		// the welcome message is queued when the level loads
		assertTrue(state.getMessage().isPending());
		poll();

		assertShown(R.id.help_foreground);
		assertEquals(MessageTexts.welcomeMessage(), text(R.id.text_HelpForeGround));
		// While the help shows, game mode is 0; dismissing it clears the pending message and play
		// resumes at 10.
		assertEquals(0, game.gameView.get_GameMode());

		click(R.id.help_foreground);
		assertHidden(R.id.help_foreground);
		assertFalse(state.getMessage().isPending());
		assertEquals(10, game.gameView.get_GameMode());
	}

	@Test
	public void helpDueAtTheLevelStartShowsOverItAndDismissingItGoesBackToIt() {
		load();
		// the welcome message comes due while the level start shows
		poll();
		assertShown(R.id.help_foreground);
		// Polled before play, the help opens over the level start, which stays shown; dismissing
		// it returns there in mode 0.
		assertShown(R.id.layout_GameInfoLevelNext);

		click(R.id.help_foreground);
		assertHidden(R.id.help_foreground);
		assertShown(R.id.layout_GameInfoLevelNext);
		assertEquals(0, game.gameView.get_GameMode());

		play();
		assertHidden(R.id.layout_GameInfoLevelNext);
		assertEquals(10, game.gameView.get_GameMode());
	}

	@Test
	public void progressSavedInOneRunIsReadBackByTheNextStartSoPlayContinuesTheSavedLevel() {
		load();
		play();
		state.getMessage().takePending();
		state.getProgress().setXp(50);
		WorldView.world.setFinished(true);
		poll();
		click(R.id.button_LevelPlayNext);
		state.getStats().setDiamonds(7);
		// the player leaves, and the app's process ends with the screen
		game.finish();
		// Destroying the finished screen clears the static world, as the next assert shows.
		controller.pause().stop().destroy();
		assertNull(WorldView.world);
		// Tasks queued by the old screen are dropped so that load takes the new screen's loading
		// task first.
		tasks.clear();

		Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
		home.start(null);
		// The intent home starts is the one loaded, so the new screen reads what the last run
		// saved: level 1 of location 0 and 7 diamonds.
		load(shadowOf(home).getNextStartedActivity());
		assertEquals(0, state.getProgress().getLocation());
		assertEquals(1, state.getProgress().getLevel());
		assertEquals(2, state.getProgress().getLevelNumber());
		assertEquals(7, state.getStats().getDiamonds());
		assertTrue(SaveStorage.levelExists(context, 0, 0));
	}
}
