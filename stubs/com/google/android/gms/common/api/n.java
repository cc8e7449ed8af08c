// Stand-in for Google Play services' connection-failed listener (the name Activity_Home implements).
package com.google.android.gms.common.api;

public interface n {

	/** Connection failed. */
	void a(com.google.android.gms.common.a result);
}
