/*
 * Maps buy buttons to store SKUs, keeps the developer payload for the purchase in progress, and
 * turns a consumed SKU into stat gains. A caller takes the SKU from getProductSku and calls
 * resetPayloadCheck before the purchase starts. After consumption it passes the SKU to
 * applyPurchase, which reads the amount from the SKU's own text.
 */
package com.ralvanex.android.game.logimix.purchase;

import java.util.UUID;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.world.LevelState;

/**
 * The in-app items: each buy button's SKU, the developer payload of the purchase in progress, and
 * what a consumed purchase grants. A SKU names the item and its amount, e.g. "diamonds_25".
 */
public class PurchaseItems {

	/**
	 * Null until resetPayloadCheck first runs. One value is shared by the whole app, so a second
	 * reset replaces the payload of any purchase still open.
	 */
	private static String payloadCheck;

	/**
	 * The SKU a buy button sells, or "" for any other view.
	 */
	public static String getProductSku(int viewId) {
		switch (viewId) {
		// treasure panel: diamonds and coins
		case R.id.button_Buy25TreasurePoints: return "diamonds_25";
		case R.id.button_Buy55TreasurePoints: return "diamonds_55";
		case R.id.button_Buy120TreasurePoints: return "diamonds_120";
		case R.id.button_Buy25Coins: return "coins_25";
		case R.id.button_Buy55Coins: return "coins_55";
		case R.id.button_Buy120Coins: return "coins_120";
		// energy panel, and its doubled amounts while cheap energy is active
		case R.id.button_Buy5EnergyPoints: return "energy_5";
		case R.id.button_Buy12EnergyPoints: return "energy_12";
		case R.id.button_Buy19EnergyPoints: return "energy_19";
		case R.id.button_Buy15EnergyPoints: return "energy_15";
		case R.id.button_Buy27EnergyPoints: return "energy_27";
		case R.id.button_Buy49EnergyPoints: return "energy_49";
		case R.id.button_Buy10EnergyPoints: return "energy_10";
		case R.id.button_Buy25EnergyPoints: return "energy_25";
		case R.id.button_Buy40EnergyPoints: return "energy_40";
		case R.id.button_Buy30EnergyPoints: return "energy_30";
		case R.id.button_Buy55EnergyPoints: return "energy_55";
		case R.id.button_Buy100EnergyPoints: return "energy_100";
		default: return "";
		}
	}

	/**
	 * Makes a fresh developer payload for the next purchase.
	 */
	public static void resetPayloadCheck() {
		// A random UUID gives each purchase its own payload.
		payloadCheck = UUID.randomUUID().toString();
	}

	/**
	 * The payload sent with the purchase; a purchase is authentic when it comes back with it.
	 */
	public static String getPayloadCheck() {
		return payloadCheck;
	}

	/**
	 * Grants the purchased item to the state and returns the text shown to the player. The caller
	 * saves the state.
	 */
	public static String applyPurchase(String sku, LevelState state) {
		// Takes the text after the first underscore: for "energy_12", indexOf gives 6 and the
		// amount is 12. A SKU without an underscore is parsed whole, and any non-numeric remainder
		// makes parseInt throw before the prefix checks.
		int amount = Integer.parseInt(sku.substring(sku.indexOf('_') + 1));
		if (sku.startsWith("diamonds_")) {
			state.getStats().addDiamonds(amount);
			return "You got " + amount + " Diamonds!";
		}
		if (sku.startsWith("coins_")) {
			state.getStats().addCoins(amount);
			return "You got " + amount + " Coins!";
		}
		if (sku.startsWith("energy_")) {
			state.getStats().addEnergy(amount);
			return "You got " + amount + " Energy Points!";
		}
		// An unknown prefix grants nothing.
		return "";
	}
}
