/*
 * Holds SkuDetails keyed by product id and Purchases keyed by sku, each in a HashMap, so adding an
 * entry with an existing key replaces the earlier one.
 */
package com.ralvanex.android.game.billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	Map skuDetails;
	Map purchases;


    Inventory(){
	skuDetails = new HashMap();
	purchases = new HashMap();
    }

    /**
     * Collects skus of purchases whose item type equals type, in no fixed order, and returns an
     * empty list when none match.
     */
    List getSkusOfType(String type){
	List ret = new ArrayList();
	for (Purchase purchase : (Collection<Purchase>) purchases.values()) {
	    if (purchase.getItemType().equals(type)) {
		ret.add(purchase.getSku());
	    }
	}

	return ret;
    }


    void addPurchase(Purchase purchase){
	purchases.put(purchase.getSku(), purchase);
    }

    void addSkuDetails(SkuDetails details){
	skuDetails.put(details.getProductId(), details);
    }
}
