/*
 * Round-trips the game's saves through SaveStorage: the main progress, stats, boosts and message;
 * the settings config; and a level file together with its backup slot. Each test fills a
 * LevelState, saves it, loads it into a new LevelState and compares the fields one by one, so a
 * field the save or load code leaves out shows up as a default value. setUp initializes the level
 * and score properties and gives SaveStorage its context before any save or load runs.
 */
package com.ralvanex.android.game.logimix.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.properties.ScoreProperties;
import com.ralvanex.android.game.logimix.world.LevelState;
import com.ralvanex.android.game.logimix.world.WorldStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveStorageTest {

	private Context context;

	@Before
	public void setUp() {
		// Resources for both property classes and the SaveStorage context are set before every
		// test, so saves never run without them.
		context = RuntimeEnvironment.getApplication();
		LevelProperties.initResources(context.getResources());
		ScoreProperties.initResources(context.getResources());
		SaveStorage.setContext(context);
	}

	@Test
	public void saveAllAndLoadAllGiveBackProgressStatsBoostsAndHelp() {
		// Location 1 level 1 is set through the constructor and must come back as the progress
		// location and level.
		LevelState saved = new LevelState(1, 1);
		saved.getProgress().setLevelNumber(5);
		// A fractional energy of 12.5 is compared with tolerance 0, so it must round-trip exactly.
		saved.getStats().setEnergy(12.5);
		saved.getStats().setEnergyCap(70);
		saved.getStats().setDiamonds(7);
		saved.getStats().setCoins(9);
		saved.getStats().setExperience(1234);
		saved.getStats().setCollectedCoins(11);
		saved.getStats().setCollectedDiamonds(13);
		saved.getStats().setScaredCrabs(2);
		saved.getStats().setScaredFishes(3);
		saved.getStats().setHighestLocation(2);
		// A long start time is used so the load must keep it as a long.
		saved.setStartTime(987654321L);
		saved.getMultipliers().setBigBoom(4);
		saved.getMultipliers().setElementCollision(5);
		saved.getMultipliers().setCheapEnergy(6);
		saved.getMultipliers().setTimeFreeze(7);
		// The message text is an opaque string that must come back unchanged.
		saved.getMessage().setText("|0|21|");

		SaveStorage.saveAll(context, saved);
		LevelState loaded = new LevelState();
		SaveStorage.loadAll(context, loaded);

		assertEquals(1, loaded.getProgress().getLocation());
		assertEquals(1, loaded.getProgress().getLevel());
		assertEquals(5, loaded.getProgress().getLevelNumber());
		assertEquals(12.5, loaded.getStats().getEnergy(), 0);
		assertEquals(70, loaded.getStats().getEnergyCap());
		assertEquals(7, loaded.getStats().getDiamonds());
		assertEquals(9, loaded.getStats().getCoins());
		assertEquals(1234, loaded.getStats().getExperience());
		assertEquals(11, loaded.getStats().getCollectedCoins());
		assertEquals(13, loaded.getStats().getCollectedDiamonds());
		assertEquals(2, loaded.getStats().getScaredCrabs());
		assertEquals(3, loaded.getStats().getScaredFishes());
		assertEquals(2, loaded.getStats().getHighestLocation());
		assertEquals(987654321L, loaded.getStartTime());
		// The multipliers are set through one set of names and read back as counts through others,
		// so each setter has to match its getter.
		assertEquals(4, loaded.getMultipliers().getBigBoomCount());
		assertEquals(5, loaded.getMultipliers().getElmCollisionCount());
		assertEquals(6, loaded.getMultipliers().getCheapEnergyCount());
		assertEquals(7, loaded.getMultipliers().getTimeFreezeCount());
		assertEquals("|0|21|", loaded.getMessage().getText());
	}

	@Test
	public void saveConfigAndLoadConfigGiveBackTheSettings() {
		LevelState saved = new LevelState();
		// Both volumes differ from each other, so swapped fields would fail the assertions.
		saved.getLimits().setMusicVolume(30);
		saved.getLimits().setEffectsVolume(70);
		// Auto login off and failed login on are both non-default, so a flag dropped from the
		// config would fail.
		saved.getLimits().setAutoLogIn(false);
		saved.getLimits().setFailedLogIn(true);

		SaveStorage.saveConfig(context, saved);
		LevelState loaded = new LevelState();
		SaveStorage.loadConfig(context, loaded);

		assertEquals(30, loaded.getLimits().getMusicVolume());
		assertEquals(70, loaded.getLimits().getEffectsVolume());
		assertFalse(loaded.getLimits().isAutoLogIn());
		assertTrue(loaded.getLimits().isFailedLogIn());
	}

	@Test
	public void levelFileAndItsBackupEachGiveBackTheLevelProgress() {
		// The level is created for location 0 level 2 and saved under the same pair, so both the
		// file and its backup are keyed by it.
		LevelState saved = new LevelState(0, 2);
		WorldStats progress = saved.getProgress();
		progress.setLevelNumber(3);
		progress.setSlot(1);
		progress.setTime(95.5);
		progress.setElapsed(101.25);
		progress.setMoves(12);
		progress.setElementMoves(4);
		// Negative energy checks that the sign survives the save.
		progress.setEnergy(-17.0);
		progress.setTreasures(3);
		progress.setCoins(2);
		progress.setDiamonds(1);
		progress.setXp(60);
		progress.setGood(true);
		progress.setPerfect(true);

		// One call writes both the level file and its backup, read back separately below.
		SaveStorage.saveLevelWithBackup(context, saved, 0, 2);
		LevelState file = new LevelState();
		SaveStorage.loadLevel(context, 0, 2, file);
		LevelState backup = new LevelState();
		// The backup is read from slot 0, and loadLevelSlot returns true when it finds it.
		assertTrue(SaveStorage.loadLevelSlot(context, 0, 2, 0, backup));

		// This levelExists takes no context and relies on the context given to SaveStorage in
		// setUp.
		assertTrue(SaveStorage.levelExists(0, 2));
		assertLevelProgress(file.getProgress());
		assertLevelProgress(backup.getProgress());
	}

	private static void assertLevelProgress(WorldStats progress) {
		assertEquals(0, progress.getLocation());
		assertEquals(2, progress.getLevel());
		assertEquals(3, progress.getLevelNumber());
		assertEquals(1, progress.getSlot());
		assertEquals(95.5, progress.getTime(), 0);
		assertEquals(101.25, progress.getElapsed(), 0);
		assertEquals(12, progress.getMoves());
		assertEquals(4, progress.getElementMoves());
		assertEquals(-17.0, progress.getEnergy(), 0);
		assertEquals(3, progress.getTreasures());
		assertEquals(2, progress.getCoins());
		assertEquals(1, progress.getDiamonds());
		assertEquals(60, progress.getXp());
		assertTrue(progress.isGood());
		assertTrue(progress.isPerfect());
		// Excellent is never set, so it must load as false while good and perfect load as true.
		assertFalse(progress.isExcellent());
	}
}
