/*
 * Each instance binds one log tag and an enabled flag chosen at construction; the five level
 * methods differ only in which android.util.Log call they make.
 */
package com.ralvanex.android.game.logimix.physics;

import android.util.Log;

/**
 * Writes to the Android log under its tag, as "method: message", while enabled and not muted.
 */
public class Logger {
	private String tag;
	private boolean enabled = true;
	/**
	 * Being final and false, muted never blocks output, so the constructor's enabled flag alone
	 * decides.
	 */
	private final boolean muted = false;
	
	public Logger(String tag, boolean enabled) {
		this.tag = tag;
		this.enabled = enabled;
	}
	
	public void verbose(String method, String msg) {
		if (enabled && !muted) Log.v(tag, method + ": " + msg);
	}
	
	public void debug(String method, String msg) {
		if (enabled && !muted) Log.d(tag, method + ": " + msg);
	}
	
	public void info(String method, String msg) {
		if (enabled && !muted) Log.i(tag, method + ": " + msg);
	}
	
	public void warn(String method, String msg) {
		if (enabled && !muted) Log.w(tag, method + ": " + msg);
	}
	
	public void error(String method, String msg) {
		if (enabled && !muted) Log.e(tag, method + ": " + msg);
	}
}
