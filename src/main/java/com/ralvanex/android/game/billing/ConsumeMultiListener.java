/*
 * Callback for a batch consume, handed the purchase list and a list of results.
 */
package com.ralvanex.android.game.billing;

import java.util.List;

public interface ConsumeMultiListener {
    public abstract void onConsumeMultiFinished(List purchases, List results);
}
