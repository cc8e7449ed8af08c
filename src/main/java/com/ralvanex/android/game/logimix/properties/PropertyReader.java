/*
 * Parses an XML resource into a Properties table by walking pull-parser events. An entry start tag
 * sets the current key, the text inside becomes its value, and any end tag clears the key.
 * Subclasses share one static resources field, which must be set before readProperties runs.
 */
package com.ralvanex.android.game.logimix.properties;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.Properties;

/**
 * Reads the key/value entries of an XML resource: each entry element carries its key in the key
 * attribute and its value as text. The resources are shared by every reader.
 */
public class PropertyReader {
	
	protected static Resources resources;

	/**
	 * Entries read before a parse error are kept. An empty entry is left out, so it reads as
	 * missing.
	 */
	protected static Properties readProperties(int xmlResId) {
		Properties properties = new Properties();
		XmlResourceParser parser = resources.getXml(xmlResId);
		try {
			String key = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
					key = parser.getAttributeValue(null, "key");
				} else if (event == XmlPullParser.TEXT && key != null) {
					properties.setProperty(key, parser.getText().trim());
				} else if (event == XmlPullParser.END_TAG) {
					// Clearing the key on every end tag keeps text that follows an entry from
					// being stored under its key.
					key = null;
				}
			}
		} catch (Exception e) {
		} finally {
			parser.close();
		}
		return properties;
	}

}
