/*
 * Settings screen that loads the stored config into settings and shows the music and effects
 * volumes as both text and seek bars, passing slider changes to the seek listeners. The reset and
 * help-reset buttons open confirm dialogs, each handled by its own listener. reset() and
 * clearData() write through SaveStorage and, when WorldView.world is set, also update the running
 * world.
 */
package com.ralvanex.android.game.logimix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.world.LevelState;
import com.ralvanex.android.game.logimix.world.helper.LevelHelper;
import com.ralvanex.android.game.logimix.view.WorldView;

public class Activity_Config extends Activity {

    // ----------- [ Members ] -------------------------------------------
    private SeekBar musicSeekBar;
    private SeekBar sfxSeekBar;
    Context context;
    /**
     * Stays a default LevelState until onCreate fills it from stored config.
     */
    LevelState settings = new LevelState();

    // ----------- [ On - Handlers ] -------------------------------------
    DialogInterface.OnClickListener resetConfirmListener = new ResetConfirmListener(this);
    DialogInterface.OnClickListener resetHelpConfirmListener = new ConfirmClickListener(this);
    TextView sfxText;
    TextView musicText;

    // ----------- [ Methods ] -------------------------------------
    final void clearData() {
	// A brand-new LevelState is saved as the help state, and when a world is running its message
	// text is emptied as well.
	LevelState state = new LevelState();
	SaveStorage.saveHelp(getApplication().getApplicationContext(), state);
	if (WorldView.world != null) {
	    WorldView.world.getContext().getMessage().setText("");
	}
    }

    final void reset() {

	// Saves are deleted first. Whatever loadAll can still read then supplies the message text, and
	// only after that is the fresh state written, so the stored data comes from the fresh state.
	SaveStorage.deleteAllSaves(getApplication().getApplicationContext());
	LevelState state = new LevelState();
	SaveStorage.loadAll(Activity_Config.this, state);
	// carry the stored text over into the fresh state
	LevelState newState = new LevelState();
	newState.getMessage().setText(state.getMessage().getText());
	SaveStorage.saveAll(Activity_Config.this, newState);

	// The running world's context is refilled from the just-written save before world.reset()
	// runs.
	if (WorldView.world != null) {
	    SaveStorage.loadAll(Activity_Config.this, WorldView.world.getContext());
	    WorldView.world.reset();
	}
    }

    void showMessage(String message) {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage(message);
	builder.setNeutralButton("OK", null);
	AlertDialog dialog = builder.create();
	dialog.show();
    }

    // ----------- [ Touch Handlers ] -------------------------------------
    public void authenticate(View view) {
	// The same EditText is the dialog's view and the listener's argument, so the listener sees
	// whatever was typed when Ok is pressed.
	final EditText input = new EditText(this);
	DialogInterface.OnClickListener listener = new AdminPasswordListener(this, input);
	new AlertDialog.Builder(this).setTitle("Authenticate")
		.setMessage("Provide your password").setView(input)
		.setPositiveButton("Ok", listener).setNegativeButton("Cancel", new CancelClickListener(this)).show();
    }

    public void goBack(View view) {
	finish();
    }

    public void levelReport(View view) {
	LevelHelper.levelReport(this);
    }

    // ----------- [ Life Cycle ] -------------------------------------
    @Override
    public void onCreate(Bundle bundle) {
	super.onCreate(bundle);
	context = this;
	setContentView(R.layout.layout_config);

	// Config must be loaded before the volumes are read below, or they come from a default
	// LevelState.
	SaveStorage.loadConfig(this, settings);
	LevelProperties.initResources(this.getResources());

	int volume = settings.getLimits().getMusicVolume();
	musicText = (TextView)findViewById(R.id.text_MusicVolume);
	// Concatenating with an empty string turns the int into text; TextView.setText(int) would
	// treat the number as a resource id.
	musicText.setText(volume+"");


	musicSeekBar = (SeekBar)findViewById(R.id.seekBar_Music);
	musicSeekBar.setProgress(volume); // Main Volume

	volume = settings.getLimits().getEffectsVolume();
	sfxText = (TextView)findViewById(R.id.text_SoundEffectsVolume);
	sfxText.setText(volume+"");

	sfxSeekBar = (SeekBar)findViewById(R.id.seekBar_SoundEffects);
	sfxSeekBar.setProgress(volume); // Effects Volume


	// Listeners are attached after the initial setProgress calls, so showing the stored volumes
	// does not fire them.
	musicSeekBar.setOnSeekBarChangeListener(new SoundSeekListener(this, this));
	sfxSeekBar.setOnSeekBarChangeListener(new EffectsSeekListener(this, this));

    }

    @Override
    public void onPause() {
	super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
	super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
	super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStop() {
	super.onStop();
    }

    public void reset(View view) {
	new AlertDialog.Builder(this).setMessage("!!--WARNING--!!\n*All game progress will be deleted! \n*All purhased items will be lost! \n!!--WARNING--!!\n\n  -ARE YOU SURE?")
		.setPositiveButton("Yes", resetConfirmListener)
		.setNegativeButton("No", resetConfirmListener).show();
    }

    public void resetHelp(View view) {
	// Yes and No share resetHelpConfirmListener, the same way the reset dialog shares its
	// listener.
	new AlertDialog.Builder(this)
		.setMessage("!!--WARNING--!!\n *Interactive help will be activated! \n!!--WARNING--!!\n\n  -ARE YOU SURE?")
		.setPositiveButton("Yes", resetHelpConfirmListener)
		.setNegativeButton("No", resetHelpConfirmListener).show();
    }
}
