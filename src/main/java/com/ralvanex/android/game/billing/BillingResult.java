/*
 * Pairs a store response code with a message. Only RESPONSE_OK (0) is success, so both a cancel
 * (1) and a parse failure (-1002) are failures; toString gives, for example, "Success (response
 * 0)".
 */
package com.ralvanex.android.game.billing;

/**
 * The outcome of a billing operation: the store's response code and a message. Response 0 is
 * success; any other code is a failure.
 */
public class BillingResult {

	private final int response;

	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == BillingHelper.RESPONSE_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message + " (response " + response + ")";
	}
}
