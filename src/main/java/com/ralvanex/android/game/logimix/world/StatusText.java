/*
 * Holds a level's status message, starting empty, next to the LevelState it was built with.
 */
package com.ralvanex.android.game.logimix.world;

public class StatusText {

	final LevelState levelState;
	private String text;
	
	public StatusText(LevelState levelState){
		this.levelState=levelState;
		this.text="";
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
