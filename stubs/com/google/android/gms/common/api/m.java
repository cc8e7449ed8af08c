// Stand-in for Google Play services' connection callbacks (the name Activity_Home implements).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface m {

	/** Connected. */
	void a(Bundle connectionHint);

	/** Connection suspended. */
	void a(int cause);
}
