/*
 * Parses one purchase's store JSON into the fields BillingHelper and the game read back: item
 * type, productId, developerPayload and purchaseToken.
 */
package com.ralvanex.android.game.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it in its purchase data (a JSON object).
 */
public class Purchase {

	String itemType;

	String sku;
	String developerPayload;
	String token;

	/**
	 * Throws JSONException only if the string is not a JSON object. A missing field becomes an
	 * empty string through optString.
	 */
	public Purchase(String itemType, String jsonString) throws JSONException {
		this.itemType = itemType;
		JSONObject jsonObject = new JSONObject(jsonString);
		sku = jsonObject.optString("productId");
		developerPayload = jsonObject.optString("developerPayload");
		token = jsonObject.optString("purchaseToken");
	}

	public String getItemType(){
		return itemType;
	}

	public String getSku(){
		return sku;
	}

	public String getDeveloperPayload(){
		return developerPayload;
	}

	/**
	 * Package-private; the token is read by billing code, and BillingHelper.consume passes it to
	 * the store.
	 */
	String getToken(){
		return token;
	}
}
