package com.ralvanex.android.game.logimix.physics;

/**
 * Every output method is empty, so nothing is ever written, but callers still build their message
 * strings.
 */
public class Logger {
	private String tag;
	private boolean enabled = true;
	private final boolean muted = false;
	
	public Logger(String tag, boolean enabled) {
		this.tag = tag;
		this.enabled = enabled;
	}
	
	// logging is disabled: all output methods are no-ops
	public void verbose(String method, String msg) {
	}
	
	public void debug(String method, String msg) {
	}
	
	public void info(String method, String msg) {
	}
	
	public void warn(String method, String msg) {
	}
	
	public void error(String method, String msg) {
	}
}
