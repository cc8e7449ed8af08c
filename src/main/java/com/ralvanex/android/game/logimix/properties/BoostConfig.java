/*
 * Keeps the boost settings in one static Properties set loaded from the XML resource and answers
 * lookups keyed by boost type. loadBoosts has to run first; until then both getters find an empty
 * set, log a warning, and return "" or 0.
 */
package com.ralvanex.android.game.logimix.properties;

import android.content.res.Resources;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.Logger;

import java.util.Properties;

/**
 * Reads the boost properties from the default_boost XML resource.
 */
public class BoostConfig extends PropertyReader {
	
	private static Logger logger = new Logger("BoostProperty", true);
	
	private static Properties boostProperties = new Properties();
	
	public static String getBoostString(String key, int boostType) {
		String returnValue = "";
		if (boostProperties.size() > 0) { 
			// The type is joined to the key with no separator, so key "X" with type 2 becomes
			// "boost.2X"; callers put any separator in the key itself.
			key = "boost." + boostType + key;
			returnValue = boostProperties.getProperty(key);
			if (returnValue != null) {
				return returnValue;
			}
		} else {
			logger.warn("getStringProperty", "Failed to read BOOST value for key: " + key + " and boost type:" + boostType);
		}
		return "";
	}

	public static void loadBoosts(Resources resources) {
		BoostConfig.resources = resources;
		boostProperties = readProperties(R.xml.default_boost);		
	}


	public static int getBoostInt(String key, int boostType) {
		int returnValue = 0;
		if (boostProperties.size() > 0) { 
			key = "boost." + boostType + key;
			String readVal = boostProperties.getProperty(key);
			if (readVal != null) {
				// A non-numeric value makes parseInt throw NumberFormatException; an absent key
				// gives 0 without a warning.
				returnValue = Integer.parseInt(readVal);								
			}
		} else {
			logger.warn("getIntegerProperty", "Failed to read BOOST value for key: " + key + " and boost type:" + boostType);
		}
		return returnValue;
	}

}
