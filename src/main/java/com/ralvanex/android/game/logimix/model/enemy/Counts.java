/*
 * Live enemy counts, written at the end of each EntityManager.update call and read by spawnIfDue.
 */
package com.ralvanex.android.game.logimix.model.enemy;

public class Counts {
	
	public static int crabCount = 0;
	public static int fishCount = 0;
	public static int fishHunterCount = 0;
}
