// Stand-in for Google Play services' API client (the name Activity_Home uses). Play Games can't be
// had here: connecting succeeds at once, as on a device signed in to a games account, and the
// callbacks run on the caller's thread. A test's own call to setConnectionFailure makes connecting
// fail with that result instead.
package com.google.android.gms.common.api;

import com.google.android.gms.common.a;

import java.util.List;

public class k {

	private static a connectionFailure;

	private final List<m> connectionCallbacks;
	private final List<n> failureListeners;
	private boolean connected;

	k(List<m> connectionCallbacks, List<n> failureListeners) {
		this.connectionCallbacks = connectionCallbacks;
		this.failureListeners = failureListeners;
	}

	/** Only a test's own call sets a failure; null lets connecting succeed again. */
	public static void setConnectionFailure(a failure) {
		connectionFailure = failure;
	}

	/** Connects. */
	public void b() {
		if (connectionFailure != null) {
			connected = false;
			for (n listener : failureListeners) {
				listener.a(connectionFailure);
			}
			return;
		}
		connected = true;
		for (m callbacks : connectionCallbacks) {
			callbacks.a((android.os.Bundle) null);
		}
	}

	/** Disconnects. */
	public void c() {
		connected = false;
	}

	/** Whether it is connected. */
	public boolean d() {
		return connected;
	}
}
