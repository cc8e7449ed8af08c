// Stand-in for Google Play services' API client, its builder and its connection listeners. Play
// Games can't be had here: connecting succeeds at once, as on a device signed in to a games
// account, and the callbacks run on the caller's thread. A test's own call to
// setConnectionFailure makes connecting fail with that result instead.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	private static ConnectionResult connectionFailure;

	private final List<ConnectionCallbacks> connectionCallbacks;
	private final List<OnConnectionFailedListener> failureListeners;
	private boolean connected;

	GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks, List<OnConnectionFailedListener> failureListeners) {
		this.connectionCallbacks = connectionCallbacks;
		this.failureListeners = failureListeners;
	}

	/** Only a test's own call sets a failure; null lets connecting succeed again. */
	public static void setConnectionFailure(ConnectionResult failure) {
		connectionFailure = failure;
	}

	public void connect() {
		// Each call reruns the callbacks, even on a client that is already connected; Play
		// services' connect does nothing on a client that is connected or connecting.
		if (connectionFailure != null) {
			connected = false;
			for (OnConnectionFailedListener listener : failureListeners) {
				listener.onConnectionFailed(connectionFailure);
			}
			return;
		}
		connected = true;
		for (ConnectionCallbacks callbacks : connectionCallbacks) {
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public interface ConnectionCallbacks {

		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {

		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failureListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failureListeners.add(listener);
			return this;
		}

		/** The stand-in offers Play Games only, so there is nothing to keep. */
		public Builder addApi(Object api) {
			return this;
		}

		/** The stand-in offers Play Games only, so there is nothing to keep. */
		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			// Builds even when no API was added, where Play services' build throws
			// IllegalArgumentException.
			return new GoogleApiClient(connectionCallbacks, failureListeners);
		}
	}
}
