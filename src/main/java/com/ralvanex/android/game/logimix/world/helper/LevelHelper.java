/*
 * Reads saved progress through SaveStorage and the level list through LevelProperties to answer
 * questions about locations: average success, star totals, whether a location is played or has
 * saved data, and a verbose log report. Every walk starts at level 0 and steps through level
 * indices until LevelProperties reports that a level does not exist. The whole-game walks,
 * countStars and levelReport, also jump to another location when a positive .location.goto value
 * is found, while countStarsInLocation, isLocationPlayed and isLocationSolved stop there. Each
 * level's progress is loaded into a new or reset LevelState.
 */
package com.ralvanex.android.game.logimix.world.helper;

import android.content.Context;

import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.world.LevelState;

/** Helper class for level info. */
public class LevelHelper {
	
	/**
	 * Set only through setContext; while it is null, getAverageSuccess logs a warning and returns
	 * 0.
	 */
	private static Context appContext;
	private static Logger log = new Logger("LevelHelper", true);

	public static int getAverageSuccess(int location) {
		int averageSuccess = 0;
		if (appContext != null) {
			averageSuccess = getAverageSuccessForLocation(appContext, location);
		} else
			log.warn("getAverageLocationSuccess",
					"Context is not initiated for this method!");
		return averageSuccess;
	}

	/** Average success of a location: 100 per scored level, divided by the number of levels. */
	public static int getAverageSuccessForLocation(Context context,
			int location) {

		// The result lies in the range 0 to 100. Each scored level adds 100, and the sum is
		// divided by the number of levels found, using integer division: 3 scored out of 4 gives
		// 300 / 4 = 75, and 2 out of 3 gives 200 / 3 = 66.
		int totalScore = 0;
		int level = 0;
		boolean findingLevels = true;

		int lCount = 1;
		boolean previousWasSuccess = true;
		boolean firstLevel = true;
		boolean canExit = false;
		LevelState lastState = new LevelState();
		// lastState provides the level number compared below to mark the current level.
		SaveStorage.loadAll(context, lastState);
		
		log.info("getAverageLocationSuccess","*Location: "+location);
		while (canExit == false) {
			while (findingLevels == true) {
				// Only level indices in this one location are walked, from 0 up to the first
				// missing index. .location.goto is not checked here, unlike countStarsInLocation.
				if (LevelProperties.isLevelExists(location, level) == true) {
					LevelState l = new LevelState(location, level);
					SaveStorage.loadLevel(context, location, level, l);
					l.getProgress().setLevelNumber(lCount);
					if (l.getProgress().getLevelNumber() == lastState.getProgress()
							.getLevelNumber())
						l.getProgress().setCurrent(true);
					if (firstLevel == true)
						l.getProgress().setUnlocked(true);
					firstLevel = false;
					if (lCount > 1) {
						if (previousWasSuccess == true) {
							l.getProgress().setUnlocked(true);
						}
					}
					if (l.getProgress().getMoves() > 0)
						previousWasSuccess = true;
					else
						previousWasSuccess = false;
					// Only a positive score counts toward the average; the move count only sets
					// previousWasSuccess.
					if (l.getProgress().getScore() > 0)
						totalScore += 100;
					lCount++;
					log.debug("getAverageLocationSuccess","Location: "+location+", level: "+ level);
				} else {
					// level has been incremented once for each level found, so here it equals the
					// level count. An empty location skips the division and returns 0.
					if (level > 0)
						totalScore /= (level);
					
					log.debug("getAverageLocationSuccess","End- Level is identified: Location: "+location+", level: "+ level);
					findingLevels = false;
					canExit = true;
					break;
				}

				level += 1;
			}

		}

		return totalScore;
	}

	/**
	 * Must be called before getAverageSuccess, which otherwise returns 0.
	 */
	public static void setContext(Context context) {
		appContext = context;

	}

	/**
	 * Reports slots 0 to 99 of one level, tagging each with the level prefix plus "." and the slot
	 * number, for example "|lvl007|2|3.0". The walk stops at the first slot that fails to load.
	 */
	private static void reportLocation(Context c, String locationReport,
			int location, int level) {

		String tempReport = locationReport;
		LevelState l = new LevelState();
		if(location == 8) log.verbose("blabla", "why?");
		for (int sub = 0; sub < 100; sub++) {

			// One LevelState is reused for every slot, so its fields are reset before each load.
			l.resetLevelFields();
			if (SaveStorage.loadLevelSlot(c, location, level, sub, l)) {

				reportLevel(tempReport + "." + sub, l);
			} else {
				break;
			}
			l.resetLevelFields();

		}
	}

	/**
	 * Logs one verbose line per progress field, each built as the given prefix plus "|name" and
	 * "|value". The prefix is restored after each line so no line carries the one before it.
	 */
	private static void reportLevel(String levelReport, LevelState level) {

		String tempReport = levelReport;

		tempReport += "|lvlEnergy";
		// The energy value is truncated to an int; time below is rounded to 0 decimals and then
		// cast.
		tempReport += "|" + (int) level.getProgress().getEnergy();
		log.verbose("levelReport", tempReport);
		tempReport = levelReport;
		
		tempReport += "|lvlTreasure ";
		tempReport += "|" + level.getProgress().getTreasures();
		log.verbose("levelReport", tempReport);
		tempReport = levelReport;
		
		tempReport += "|xp ";
		tempReport += "|" + level.getProgress().getXp();
		log.verbose("levelReport", tempReport);
		tempReport = levelReport;

		tempReport += "|lvlActualMoves ";
		tempReport += "|" + level.getProgress().getMoves();
		log.verbose("levelReport", tempReport);
		tempReport = levelReport;

		tempReport += "|expectedMoves ";
		tempReport += "|" + level.getProgress().getElementMoves();
		log.verbose("levelReport", tempReport);
		tempReport = levelReport;

		tempReport += "|lvlTime ";
		int time = (int) MathUtil.roundTo(level.getProgress().getTime(),0);
		tempReport += "|" + time;
		log.verbose("levelReport", tempReport);
		tempReport = levelReport;

		tempReport += "|lvlScore ";
		tempReport += "|"
				+ level.getProgress().getScore();
		log.verbose("levelReport", tempReport);
		tempReport = levelReport;

		tempReport += "|lvlStar1 ";
		// Each star is logged as 1 or 0. The same variable is reused for the good, perfect and
		// excellent flags.
		int isStar1 = 0;
		if (level.getProgress().isGood() == true)
			isStar1 = 1;
		tempReport += "|" + isStar1;
		log.verbose("levelReport", tempReport);
		tempReport = levelReport;

		tempReport += "|lvlStar2 ";
		isStar1 = 0;
		if (level.getProgress().isPerfect() == true)
			isStar1 = 1;
		tempReport += "|" + isStar1;
		log.verbose("levelReport", tempReport);
		tempReport = levelReport;

		tempReport += "|lvlStar3 ";
		isStar1 = 0;
		if (level.getProgress().isExcellent() == true)
			isStar1 = 1;
		tempReport += "|" + isStar1;
		log.verbose("levelReport", tempReport);
	}

	/**
	 * Counts stars over the whole game. Each scored level adds one star for each of good, perfect
	 * and excellent, so at most 3 per level. The walk follows .location.goto jumps and ends at the
	 * first location and level pair that does not exist.
	 */
	public static int countStars(Context c) {
		int starsCount = 0;
		int level = 0;
		int location = 0;
		boolean findingLevels = true;

		int lCount = 1;
		boolean previousWasSuccess = true;
		boolean firstLevel = true;
		LevelState lastState = new LevelState();
		SaveStorage.loadAll(c, lastState);
		lastState.getProgress().update();
		boolean canExit = false;
		while (canExit == false) {
			while (findingLevels == true) {
				if (LevelProperties.isLevelExists(location, level) == true) {
					LevelState l = new LevelState(location, level);
					SaveStorage.loadLevel(c, location, level, l);
					l.getProgress().setLevelNumber(lCount);
					if (l.getProgress().getLevelNumber() == lastState
							.getProgress().getLevelNumber())
						l.getProgress().setCurrent(true);
					if (firstLevel == true)
						l.getProgress().setUnlocked(true);
					firstLevel = false;
					if (lCount > 1) {
						if (previousWasSuccess == true) {
							l.getProgress().setUnlocked(true);
						}

					}
					lCount++;
					previousWasSuccess = false;
					if (l.getProgress().getMoves() > 0)
						previousWasSuccess = true;

					// A level with a score of 0 or less adds no stars, even if its star flags are
					// set.
					if (l.getProgress().getScore() > 0) {
						if (l.getProgress().isGood() == true)
							starsCount++;
						if (l.getProgress().isPerfect() == true)
							starsCount++;
						if (l.getProgress().isExcellent() == true)
							starsCount++;
					}

					// The goto property is read for the next level index, so a jump marker on
					// level N+1 moves the walk before level N+1 is visited.
					level++;
					int newLoc = LevelProperties.getIntegerProperty(
							".location.goto", location, level);
					if (newLoc > 0) {
						// The target level is read from the location being left.
						level = LevelProperties.getIntegerProperty(
								".location.goto.level", location, level);
						// A target level of 0 or less becomes 0. With a goto of 3 and a target
						// level of -1, for example, the walk resumes at location 3, level 0.
						if (level <= 0)
							level = 0;
						location = newLoc;
					}
				} else {

					log.debug("getAverageLocationSuccess","End- Level is identified: Location: "+location+", level: "+ level);
					findingLevels = false;
					canExit = true;
					break;
				}
			}

		}

		return starsCount;
	}

	/**
	 * Uses the same star rule as countStars, but only within one location. It returns at the first
	 * level index carrying a positive .location.goto, or at the first missing level, without
	 * jumping.
	 */
	public static int countStarsInLocation(Context c, int location) {
		int starsCount = 0;
		int level = 0;
		boolean findingLevels = true;

		int lCount = 1;
		LevelState lastState = new LevelState();
		SaveStorage.loadAll(c, lastState);
		boolean canExit = false;
		while (canExit == false) {
			while (findingLevels == true) {
				if (LevelProperties.isLevelExists(location, level) == true) {
					LevelState l = new LevelState(location, level);
					SaveStorage.loadLevel(c, location, level, l);
					l.getProgress().setLevelNumber(lCount);
					if (l.getProgress().getScore() > 0) {
						if (l.getProgress().isGood() == true)
							starsCount++;
						if (l.getProgress().isPerfect() == true)
							starsCount++;
						if (l.getProgress().isExcellent() == true)
							starsCount++;
					}
					lCount++;
					level++;
					// The marker is checked for the next index, so the level holding it is not
					// counted.
					if (LevelProperties.getIntegerProperty(".location.goto",
							location, level) > 0)
						return starsCount;
				} else {
				
					log.debug("getAverageLocationSuccess","End- Level is identified: Location: "+location+", level: "+ level);
					findingLevels = false;
					canExit = true;
					break;
				}
			}

		}

		return starsCount;
	}

	/** Returns false as soon as a level of the location has no score. */
	public static boolean isLocationPlayed(Context c, int location) {

		int level = 0;
		boolean findingLevels = true;

		int lCount = 1;
		LevelState lastState = new LevelState();
		SaveStorage.loadAll(c, lastState);
		boolean canExit = false;
		while (canExit == false) {
			while (findingLevels == true) {
				if (LevelProperties.isLevelExists(location, level) == true) {
					LevelState l = new LevelState(location, level);
					SaveStorage.loadLevel(c, location, level, l);
					l.getProgress().setLevelNumber(lCount);
					if (l.getProgress().getScore() <= 0) {
						return false;
					}
					lCount++;
					level++;
					// Reaching the goto marker means every earlier level was scored.
					if (LevelProperties.getIntegerProperty(".location.goto",
							location, level) > 0)
						return true;
				} else {
				
					log.debug("getAverageLocationSuccess","End- Level is identified: Location: "+location+", level: "+ level);
					findingLevels = false;
					canExit = true;
					break;
				}
			}

		}

		return true;

	}

	/** Returns true if saved data exists for any level of the location. */
	public static boolean isLocationSolved(Context c, int location) {

		int level = 0;
		boolean findingLevels = true;

		int lCount = 1;
		LevelState lastState = new LevelState();
		SaveStorage.loadAll(c, lastState);
		boolean canExit = false;
		while (canExit == false) {
			while (findingLevels == true) {
				if (LevelProperties.isLevelExists(location, level) == true) {
					LevelState l = new LevelState(location, level);
					SaveStorage.loadLevel(c, location, level, l);
					l.getProgress().setLevelNumber(lCount);
					// Whether a level counts depends only on SaveStorage.levelExists; the level
					// state loaded just above plays no part in this check.
					if (SaveStorage.levelExists(location, level) == true) {
						return true;
					}
					level++;
					if (LevelProperties.getIntegerProperty(".location.goto",
							location, level) > 0)
						return false;
				} else {
				
					log.debug("getAverageLocationSuccess","End- Level is identified: Location: "+location+", level: "+ level);
					findingLevels = false;
					canExit = true;
					break;
				}
				lCount++;
			}

		}

		return false;

	}

	/**
	 * Walks the same route as countStars. For each level it logs the tuning properties, then the
	 * saved progress through reportLevel and every saved slot through reportLocation. Each line
	 * starts with a zero-padded counter: lCount 7 gives "|lvl007", 42 gives "|lvl042" and 123
	 * gives "|lvl123".
	 */
	public static void levelReport(Context context) {

		log.verbose("levelReport", "START");
		LevelState l = new LevelState();

		boolean findingLevels = true;

		int lCount = 1;
		int level = 0;
		int location = 0;
		while (findingLevels == true) {
			if (LevelProperties.isLevelExists(location, level) == true) {
				// The single LevelState is reused for every level, so it is reset to this level,
				// which also selects its properties for the lines below, before each load.
				l.reset(location, level);
				SaveStorage.loadLevel(context, location, level, l);

				String tempReport = "";

				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;

				// Location and level follow the counter, so "|lvl007|2|3" is the seventh level
				// visited, at location 2, level 3.
				tempReport += "|" + location + "|" + level;

				tempReport += "|.collector.ammount";
				tempReport += "|"
						+ LevelProperties
								.getIntegerProperty(".collector.ammount");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;

				tempReport += "|" + location + "|" + level;

				tempReport += "|.collector.complexity";
				tempReport += "|"
						+ LevelProperties
								.getIntegerProperty(".collector.complexity");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.collector.rotation.time";
				tempReport += "|"
						+ LevelProperties
								.getIntegerProperty(".collector.rotation.time");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.collector.create.delay";
				tempReport += "|"
						+ LevelProperties
								.getDoubleProperty(".collector.create.delay");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.collector.fill.complexity.chance";
				tempReport += "|"
						+ LevelProperties
								.getIntegerProperty(".collector.fill.complexity.chance");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.collector.fill.chance";
				tempReport += "|"
						+ LevelProperties
								.getIntegerProperty(".collector.fill.chance");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.provider.complexity";
				tempReport += "|"
						+ LevelProperties
								.getIntegerProperty(".provider.complexity");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.provider.expiration.time";
				tempReport += "|"
						+ LevelProperties
								.getIntegerProperty(".provider.expiration.time");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.target.xp";
				tempReport += "|"
						+ LevelProperties.getIntegerProperty(".target.xp");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.target.time";
				tempReport += "|"
						+ LevelProperties.getIntegerProperty(".target.time");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.target.energy";
				tempReport += "|"
						+ LevelProperties.getIntegerProperty(".target.energy");
				log.verbose("levelReport", tempReport);
				tempReport = "";

				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;

				tempReport += "|" + location + "|" + level;
				tempReport += "|.target.boost";
				tempReport += "|"
						+ LevelProperties.getIntegerProperty(".target.boost");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;
				tempReport += "|" + location + "|" + level;
				tempReport += "|.target.treasure";
				tempReport += "|"
						+ LevelProperties.getIntegerProperty(".target.treasure");
				log.verbose("levelReport", tempReport);
				tempReport = "";
				if (lCount < 10)
					tempReport += "|lvl" + "00" + lCount;
				else if (lCount < 100)
					tempReport += "|lvl" + "0" + lCount;
				else
					tempReport += "|lvl" + lCount;

				tempReport += "|" + location + "|" + level;

				// The full prefix, including location and level, is passed on, so the progress and
				// slot lines line up with the property lines.
				reportLevel(tempReport, l);

				reportLocation(context, tempReport, location, level);

				lCount++;
				level++;
				// The jump works as in countStars: a positive goto on the next index moves to that
				// location, at the target level clamped to 0 or more.
				int newLoc = LevelProperties.getIntegerProperty(
						".location.goto", location, level);
				if (newLoc > 0) {
					// The target level is read from the location being left.
					level = LevelProperties.getIntegerProperty(
							".location.goto.level", location, level);
					if (level <= 0)
						level = 0;
					location = newLoc;
				}
			} else {

				// Unlike the other walks, this one has a single loop and ends at the first missing
				// location and level pair.
				findingLevels = false;
				break;
			}
		}

		log.verbose("levelReport", "END");
	}

}
