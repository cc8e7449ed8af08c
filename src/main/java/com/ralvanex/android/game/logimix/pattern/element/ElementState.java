/*
 * Holds the flags PatternElement.updateImage reads to pick an image; enabled also serves as the
 * empty and active flag.
 */
package com.ralvanex.android.game.logimix.pattern.element;

public class ElementState {

	public boolean enabled = true;
	public boolean selected = false;
	public boolean locked = false;
	public boolean marked = false;

	/**
	 * Leaves marked and enabled as they are.
	 */
	public void clearFlags() {
		this.selected = false;
		this.locked = false;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public boolean getMarked() {
		return this.marked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;

	}

	/**
	 * An empty cell is an enabled one: it shows the enabled (empty) image.
	 */
	public void setEmpty(boolean empty) {
		this.enabled = empty;
	}

	public boolean isEmpty() {
		return this.enabled;
	}

	public void setActive(boolean active) {
		this.enabled = active;
	}

}
