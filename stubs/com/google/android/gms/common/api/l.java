// Stand-in for Google Play services' API client builder (the name Activity_Home uses).
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class l {

	private final List<m> connectionCallbacks = new ArrayList<m>();
	private final List<n> failureListeners = new ArrayList<n>();

	public l(Context context) {
	}

	public l a(m callbacks) {
		connectionCallbacks.add(callbacks);
		return this;
	}

	public l a(n listener) {
		failureListeners.add(listener);
		return this;
	}

	/** Adds an API or a scope; the stand-in offers Play Games only, so there is nothing to keep. */
	public l a(Object apiOrScope) {
		return this;
	}

	/** Builds the client. */
	public k b() {
		return new k(connectionCallbacks, failureListeners);
	}
}
