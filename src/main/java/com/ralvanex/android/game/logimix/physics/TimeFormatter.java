/*
 * Turns a count of seconds into display strings in three styles, each first splitting it into
 * hours, minutes under 60 and seconds under 60.
 */
package com.ralvanex.android.game.logimix.physics;

public class TimeFormatter {
	
	public static String formatLongDuration(int totalSeconds) {
		// For 3725: hours 1, minutes 62 - 60 = 2, seconds 3725 - 120 - 3600 = 5, giving "1h2min
		// 5sec " here.
		int hours = totalSeconds / (60*60);
		int minutes = (totalSeconds / 60)-(hours*60);
		int seconds = (totalSeconds-(minutes*60))-(hours*60*60);
		String clockTime = "";
		
		if(hours > 0)
			clockTime = "" + hours + "h" + minutes + "min " + seconds + "sec ";
		else if(minutes == 0)
			clockTime = seconds + "seconds";
		else {
			if(seconds > 0)
				clockTime = minutes + "min " + seconds + "sec";
			else {
				// A whole number of minutes is spelled out: 60 gives "1minute" and 120 gives
				// "2minutes".
				clockTime = minutes + "minute";
				if(minutes > 1)
					clockTime += "s";
			}
		}
		return clockTime;
	}

	public static String formatShortDuration(int totalSeconds) {
		int hours = totalSeconds / (60*60);
		int minutes = (totalSeconds / 60)-(hours*60);
		int seconds = (totalSeconds-(minutes*60))-(hours*60*60);
		String clockTime = "";

		if(hours > 0)
			clockTime = "" + hours + "h " + minutes + "m " + seconds + "s ";
		else if(minutes == 0)
			clockTime = seconds + "s";
		else {
			// A whole number of minutes keeps the trailing space: 120 gives "2m ".
			clockTime = minutes + "m ";
			if(seconds > 0)
				clockTime += "" + seconds + "s";
		}
		return clockTime;
	}
	
	public static String formatClockTime(int totalSeconds) {
		// The hour branch pads nothing: 3725 gives "1: 2: 5".
		int hours = totalSeconds / (60*60);
		int minutes = (totalSeconds / 60)-(hours*60);
		int seconds = (totalSeconds-(minutes*60))-(hours*60*60);
		String clockTime = "";
		
		// Seconds are padded below an hour: 65 gives "1:05" and 5 gives "0:05".
		if(hours > 0)
			clockTime = "" + hours + ": " + minutes + ": " + seconds;
		else if(minutes == 0)
			clockTime = "0" + ":" + (seconds < 10 ? "0" : "") + seconds;
		else if(seconds < 10)
			clockTime = "" + minutes + ":" + "0" + seconds;
		else
			clockTime = "" + minutes + ":" + seconds;
		
		return clockTime;
	}

}
