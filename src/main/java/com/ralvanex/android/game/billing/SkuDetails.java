/*
 * Parses one product-details JSON string into plain fields and keeps the raw text for toString.
 */
package com.ralvanex.android.game.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

	String itemType;

	String json;
	String productId;
	String type;
	String price;
	String title;
	String description;

	public SkuDetails(String itemType, String jsonString) throws JSONException {
		// itemType comes from the caller and is kept apart from the JSON's own type field.
		this.itemType = itemType;
		this.json = jsonString;
		// Throws JSONException when the text is not a JSON object; optString turns any missing key
		// into an empty string.
		JSONObject jsonObject = new JSONObject(json);
		productId = jsonObject.optString("productId");
		type = jsonObject.optString("type");
		price = jsonObject.optString("price");
		title = jsonObject.optString("title");
		description = jsonObject.optString("description");
	}

	public String getProductId(){
		return productId;
	}

	@Override
	public String toString(){
		return "SkuDetails:" + json;
	}
}
