/*
 * Wraps a failed billing call's response code and message so that the caller can read them back as
 * a BillingResult.
 */
package com.ralvanex.android.game.billing;

/**
 * Thrown by a billing operation that fails; carries the failure's BillingResult.
 */
public class BillingException extends Exception {

	private final BillingResult result;

	public BillingException(int response, String message) {
		super(message);
		result = new BillingResult(response, message);
	}

	public BillingResult getBillingResult() {
		return result;
	}
}
