/*
 * Holds the default integer settings in a static Properties set that loadDefaults fills from the
 * XML resource.
 */
package com.ralvanex.android.game.logimix.properties;

import android.content.res.Resources;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.Logger;

import java.util.Properties;

/**
 * Reads the properties from the default_ XML resource.
 */
public class DefaultConfig extends PropertyReader {
	private static Logger logger = new Logger("DefaultProperty", true);
	
	private static Properties defaultProperties = new Properties();

	public static int getIntProperty(String key) {
		int returnValue = 0;
		// An empty set, as before loadDefaults, logs a warning and gives 0. An absent key gives 0
		// silently, and a non-numeric value makes parseInt throw.
		if (defaultProperties.size() > 0) {
			String readVal = defaultProperties.getProperty(key);
			if (readVal != null) {
				returnValue = Integer.parseInt(readVal);								
			}
		} else {
			logger.warn("getIntegerProperty", "Failed to read value for the key:" + key);
		}
		return returnValue;
	}

	public static void loadDefaults(Resources resources) {
		DefaultConfig.resources = resources;
		defaultProperties = readProperties(R.xml.default_);		
	}

}
