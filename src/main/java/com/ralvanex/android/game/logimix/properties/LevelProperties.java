/*
 * Loads every level's settings once from an XML resource and answers lookups by key, either for a
 * given location and level or for the pair chosen with selectLocation. A missing value comes back
 * as an empty string, 0 or null depending on the getter, so callers cannot tell a missing key from
 * a stored zero. All state is static, so the loaded table and the selection are shared by every
 * caller in the process.
 */
package com.ralvanex.android.game.logimix.properties;

import android.content.res.Resources;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.Logger;

import java.util.Properties;

/**
 * Reads the level data from the default_levels XML resource. A level's key is
 * "location." + location + "." + level followed by the dot-prefixed key, e.g.
 * "location.0.1.target.xp". A level exists when it has a name; the index after a location's last
 * level carries only the ".location.goto" keys.
 */
public class LevelProperties extends PropertyReader {
	private static Logger logger = new Logger("LevelProperty", true);
	
	private static Properties levelProperties = new Properties();
	
	/**
	 * The level that the one-argument getters read, set by selectLocation.
	 */
	private static int selectedLocation = 0;
	/**
	 * Both start at 0, so the one-argument getters read location 0, level 0 until selectLocation
	 * is called.
	 */
	private static int selectedLevel = 0;

	public static void initResources(Resources resources) {
		// Sets the resources field shared by every PropertyReader subclass before reading.
		LevelProperties.resources = resources;
		levelProperties = readProperties(R.xml.default_levels);
	}

	public static void selectLocation(int location, int level) {
		selectedLocation = location;
		selectedLevel = level;
	}

	public static boolean isLevelExists(int location, int level) {
		// Existence rests on the .name key alone; for example, location 2, level 4 exists when
		// location.2.4.name is set.
		return readValue(".name", location, level) != null;
	}

	/**
	 * Returns "" for a missing key.
	 */
	public static String getStringProperty(String key, int location, int level) {
		String readVal = readValue(key, location, level);
		return readVal != null ? readVal : "";
	}

	public static String getStringProperty(String key) {
		return getStringProperty(key, selectedLocation, selectedLevel);
	}

	/**
	 * Returns 0 for a missing key. A non-numeric value throws NumberFormatException.
	 */
	public static int getIntegerProperty(String key, int location, int level) {
		String readVal = readValue(key, location, level);
		return readVal != null ? Integer.parseInt(readVal) : 0;
	}

	public static int getIntegerProperty(String key) {
		return getIntegerProperty(key, selectedLocation, selectedLevel);
	}

	public static double getDoubleProperty(String key) {
		String readVal = readValue(key, selectedLocation, selectedLevel);
		// Returns 0.0 for a missing key, and a non-numeric value throws NumberFormatException.
		return readVal != null ? Double.parseDouble(readVal) : 0d;
	}

	/**
	 * Warns and returns null before initResources runs.
	 */
	private static String readValue(String key, int location, int level) {
		// An empty table is taken to mean the data is not loaded, so a resource with no entries
		// also warns on every read.
		if (levelProperties.size() == 0) {
			logger.warn("getProperty", "Failed to read LEVEL value for the key:" + key);
			return null;
		}
		return levelProperties.getProperty("location." + location + "." + level + key);
	}

}
