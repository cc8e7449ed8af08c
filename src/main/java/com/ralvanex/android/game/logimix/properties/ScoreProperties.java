/*
 * Serves integer score values read from an XML resource into one static Properties set shared by
 * all callers. initResources must run first: until then getIntegerProperty only logs a warning and
 * returns 0.
 */
package com.ralvanex.android.game.logimix.properties;

import android.content.res.Resources;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.Logger;

import java.util.Properties;

/**
 * Reads the score values from the default_score XML resource.
 */
public class ScoreProperties extends PropertyReader {
	private static Logger logger = new Logger("ScoreProperty", true);
	
	private static Properties scoreProperties = new Properties();

	/**
	 * Returns 0 before initResources runs, with a warning, and for a missing key.
	 */
	public static int getIntegerProperty(String key) {
		int returnValue = 0;
		// An empty set counts as not loaded, so a resource with no entries also gives the warning.
		if (scoreProperties.size() > 0) {
			String readVal = scoreProperties.getProperty(key);
			if (readVal != null) {
				returnValue = Integer.parseInt(readVal);
			}
		} else {
			logger.warn("getIntegerProperty", "Failed to read SCORE value for the key:" + key);
		}
		return returnValue;
	}

	public static void initResources(Resources resources) {
		ScoreProperties.resources = resources;
		scoreProperties = readProperties(R.xml.default_score);
	}

}
