// Stand-in for Google Play services' connection result. Play Games can't be had here; this only
// carries the error code and, where the failure can be resolved by the user, the intent of the
// screen that resolves it.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {

	private final int errorCode;
	private final Intent resolution;

	public ConnectionResult(int errorCode, Intent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	/** Starts the resolving screen; its answer comes back to the activity's onActivityResult. */
	public void startResolutionForResult(Activity activity, int requestCode) {
		// Starts a plain Intent; Play services sends a PendingIntent through
		// startIntentSenderForResult instead.
		activity.startActivityForResult(resolution, requestCode);
	}
}
