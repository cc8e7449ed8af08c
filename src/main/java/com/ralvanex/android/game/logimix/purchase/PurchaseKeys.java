/*
 * Holds the store key and derives a level's diamond unlock price from its numbers and a seed.
 */
package com.ralvanex.android.game.logimix.purchase;

/**
 * The app's store key, and the unlock price of a locked level.
 */
public class PurchaseKeys {

	/**
	 * The app's base64 store key (a placeholder); the store signs nothing, so nothing is verified
	 * with it.
	 */
	public static String getPublicAppKey() {
		return "PUBLIC_APP_KEY_PLACEHOLDER";
	}

	/**
	 * The price in diamonds for unlocking a level: 5 to 24, always the same for the same inputs,
	 * so the price a level row shows is the price its unlock dialog charges.
	 */
	public static int mixSeed(int levelNumber, int locationLevel, long seed) {
		// Masking to 31 bits keeps the remainder between 0 and 19. For seed 0, level 2 and
		// location 1, mixed is 35, 35 % 20 = 15, and the price is 20.
		long mixed = seed * 31 + levelNumber * 17L + locationLevel;
		return 5 + (int) ((mixed & 0x7fffffff) % 20);
	}
}
