/*
 * Help screen that swaps one page at a time into help_content. Each topic handler records a
 * section number, sets the title, clears the container and inflates that topic's sublayout.
 * currentSection 99 marks the topic menu, and goBack uses it to decide between leaving the
 * activity and returning to the menu.
 */
package com.ralvanex.android.game.logimix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.physics.Logger;

public class Activity_Help extends Activity {

    private RelativeLayout contentLayout;
    private Logger logger = new Logger("Activity_Help", true);
    
    //------------ [ Pages ] -------------------
    private TextView titleLabel;
    /**
     * 99 means the topic menu (sublayout_help). 0 to 4 are About, Basic, Rotation, Advanced and
     * Beasts, matching sublayout_help_0 to sublayout_help_4.
     */
    private int currentSection = 99;
    
    //------------ [ Menu Callbacks ] -------------------
    public void goBack(View view) {
	// From the menu, Back closes the screen. From a topic it rebuilds the menu in place, so
	// leaving from a topic takes two presses.
	if(currentSection == 99){
	    finish();
	}else{
	    this.currentSection = 99;
	    this.titleLabel.setText("Help");
	    // Views are cleared before adding, so the container only ever holds one page.
	    this.contentLayout.removeAllViews();

		LayoutInflater inflater = this.getLayoutInflater();
		View layout = inflater.inflate(R.layout.sublayout_help, null);
		contentLayout.addView(layout);
	}
    }
    public void helpAbout(View view) {
	this.currentSection = 0;
	logger.info("helpAbout", "triggered");
	this.titleLabel.setText("About");
	this.contentLayout.removeAllViews();

	LayoutInflater inflater = this.getLayoutInflater();
	// Inflating with a null root and then calling addView is what attaches the page to
	// contentLayout.
	View layout = inflater.inflate(R.layout.sublayout_help_0, null);
	contentLayout.addView(layout);

    }

    public void helpAdvanced(View view) {
	this.currentSection = 3;
	logger.info("helpAbout", "triggered");
	this.titleLabel.setText("Advanced Game Play");
	this.contentLayout.removeAllViews();

	LayoutInflater inflater = this.getLayoutInflater();
	View layout = inflater.inflate(R.layout.sublayout_help_3, null);
	contentLayout.addView(layout);
    }

    public void helpBasic(View view) {
	this.currentSection = 1;
	logger.info("helpAbout", "triggered");
	this.titleLabel.setText("Basic Game Play");
	this.contentLayout.removeAllViews();

	LayoutInflater inflater = this.getLayoutInflater();
	View layout = inflater.inflate(R.layout.sublayout_help_1, null);
	contentLayout.addView(layout);
    }

    public void helpBeasts(View view) {
	this.currentSection = 4;
	logger.info("helpAbout", "triggered");
	this.titleLabel.setText("Beasts");
	this.contentLayout.removeAllViews();

	LayoutInflater inflater = this.getLayoutInflater();
	View layout = inflater.inflate(R.layout.sublayout_help_4, null);
	contentLayout.addView(layout);
    }

    public void helpRotation(View view) {
	this.currentSection = 2;
	logger.info("helpAbout", "triggered");
	this.titleLabel.setText("Rotation");
	this.contentLayout.removeAllViews();

	LayoutInflater inflater = this.getLayoutInflater();
	View layout = inflater.inflate(R.layout.sublayout_help_2, null);
	contentLayout.addView(layout);
    }

    //------------ [ Life Cycle ] -------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// If inflating throws, including OutOfMemoryError, the error layout is shown instead, and
	// titleLabel and contentLayout are then left unset.
	try {
	    setContentView(R.layout.layout_help);
	    this.titleLabel = (TextView) this.findViewById(R.id.label_HelpTopc);
	    this.contentLayout = (RelativeLayout) this.findViewById(R.id.help_content);
	} catch (Exception | OutOfMemoryError error) {
	    this.setContentView(R.layout.layout_error);
	}
    }

    @Override
    public void onPause() {
	super.onPause();
	Log.i("LOCATION", "PAUSE Game Paused by System?");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
	super.onResume();
	Log.i("LOCATION", "RESUME Game which is paused by System");

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
	super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onStop() {
	super.onStop();
	Log.i("LOCATION", "STOP Game stoped by System?");
    }
}
