/*
 * Handles Play Games connection and sign-in failures. It either starts the failure's own
 * resolution flow or shows a plain dialog with a message and an OK button.
 */
package com.ralvanex.android.game.lib.games.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Helpers for Play Games sign-in failures.
 */
public class PlayServicesHelper {

	/**
	 * Starts the resolution of a failed connection when the result has one; its answer comes back
	 * to the activity's onActivityResult with requestCode. Otherwise shows fallbackMessage and
	 * returns false.
	 */
	public static boolean resolveConnectionFailure(Activity activity, com.google.android.gms.common.api.GoogleApiClient client,
			com.google.android.gms.common.ConnectionResult result, int requestCode, String fallbackMessage) {
		if (result.hasResolution()) {
			// The true return only means the resolution was started, not that it worked.
			result.startResolutionForResult(activity, requestCode);
			return true;
		}
		showMessage(activity, fallbackMessage);
		return false;
	}

	/**
	 * Tells the user that sign-in failed.
	 */
	public static void handleSignInResult(Activity activity, int requestCode, int responseCode, int errorMessageId) {
		// requestCode and responseCode are not read; the message always comes from the string
		// resource errorMessageId.
		showMessage(activity, activity.getString(errorMessageId));
	}

	private static void showMessage(Activity activity, String message) {
		// The OK button has no listener, so pressing it only closes the dialog.
		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton("OK", null).create().show();
	}
}
