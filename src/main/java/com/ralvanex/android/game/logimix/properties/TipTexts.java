/*
 * Picks a random tip from a fixed table built once in the static initializer, keyed by the
 * Integers 0 to 5.
 */
package com.ralvanex.android.game.logimix.properties;

import com.ralvanex.android.game.logimix.physics.MathUtil;

import java.util.Properties;

public class TipTexts {
	
	private static Properties tips = new Properties();
	
	static {
		tips.put(0, "TIP: BOOSTS can be droped down - tap on the boost to add it to stash!");
		tips.put(1, "TIP: Use COLLISION BOOST to save your energy consumption!");
		tips.put(2, "TIP: Treasure can be used to buy BOOST's!");
		tips.put(3, "TIP: Use BIG BOOM BOOST to get rid of unwanted beasts!");
		tips.put(4, "TIP: Use CHEAP ENERGY BOOST to buy twice as much energy for the same price!");
		tips.put(5, "TIP: Use TIME FREEZE BOOST to stop timer!");
		
	}
			
	
	public static String randomTip() {
		
		int randTip = MathUtil.nextIntInRange(0, tips.size()-1);
		
		// Guards against an index past the table by returning the prompt instead; get autoboxes
		// randTip to Integer, which matches the keys put above.
		if (tips.size() > randTip) {
			return (String) tips.get(randTip);
		} else {
			return "Are you ready?";
		}
	}

}
