/*
 * Home screen that opens the game, locations, settings and help screens, and manages sign-in to
 * Google Play Games for achievements and a leaderboard. Config is loaded in onCreate and again in
 * onStart. signInRequired, derived from the stored auto-login and failed-login flags, decides
 * whether onStart connects, and onStop always disconnects. onConnected, onConnectionFailed and
 * onActivityResult record success or failure in the failed-login flag, and the sign-in and
 * sign-out buttons swap visibility to match.
 */
package com.ralvanex.android.game.logimix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvanex.android.game.lib.games.util.PlayServicesHelper;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.world.LevelState;
import com.ralvanex.android.game.logimix.world.helper.LevelHelper;

//---------------------------------------------
public class Activity_Home extends Activity implements View.OnClickListener, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
		com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

	private Logger logger = new Logger("Activity_Home", true);

	/**
	 * Request code passed to the failure resolution and matched in onActivityResult.
	 */
	private static int RC_SIGN_IN = 9001;
	com.google.android.gms.common.api.GoogleApiClient googleApiClient;


	/**
	 * resolvingError blocks a second resolution while one is in progress, shouldResolve allows
	 * exactly one automatic attempt without a click, and signInClicked marks an attempt the user
	 * started.
	 */
	private boolean resolvingError = false;
	private boolean shouldResolve = true;
	private boolean signInClicked = false;
	/**
	 * When true, onStart does not connect on its own.
	 */
	boolean signInRequired = false;
	boolean started = false;
	private LevelState settings = new LevelState();

	// ----------- [ Methods ] -------------------------------------
	private void startSignIn() {
		logger.info("onClick", "Trying to sign in");
		// Flagging the click lets onConnectionFailed resolve this failure even after the one
		// automatic attempt is used up.
		signInClicked = true;
		googleApiClient.connect();

	}

	private void highScore(){
		if (googleApiClient != null && googleApiClient.isConnected()) {



			// The submitted score is the total star count; zero is not submitted, but the
			// leaderboard still opens.
			int highScore = LevelHelper.countStars(this);
			logger.info("highScore", "highscore is:" + highScore);
			logger.info("highScore", "Tryint to submit highscore:" + highScore);
			if (highScore > 0) {
				com.google.android.gms.games.Games.Leaderboards.submitScore(googleApiClient, "YOUR_LEADERBOARD_ID", highScore);
			}
			logger.info("highScore", "Tryint to display lederboard!");
			// onActivityResult does not handle request code 100, so returning from the leaderboard
			// changes nothing here.
			startActivityForResult(com.google.android.gms.games.Games.Leaderboards.getLeaderboardIntent(googleApiClient, "YOUR_LEADERBOARD_ID"), 100);

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Please Sign In to submit and view highScore!");
			builder.setNeutralButton("OK", null);
			AlertDialog dialog = builder.create();
			dialog.show();

		}
	}

	// ----------- [ On - Signgin Handlers ] -------------------------------------
	// connection suspended
	@Override
	public void onConnectionSuspended(int code) {
		logger.error("onConnectionSuspended", "something");
	}

	// connected
	@Override
	public void onConnected(Bundle connectionHint) {
		// Signed in hides the sign-in button and shows sign-out; signOut reverses this.
		findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
		logger.info("onConnected", "You are connected!");
		settings.getLimits().setFailedLogIn(false);
		signInRequired = false;
		//-- Saving autosignin status  --
		if (settings != null){
			SaveStorage.saveConfig(this, settings);
		}
	}

	// connection failed
	@Override
	public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
		// While a resolution is running, further failures are ignored instead of starting another
		// one.
		if (resolvingError) {
		    logger.error("onConnectionFailed", "Already resolvnig connection falure");
		    return;
		}
		// On the first failure after launch, shouldResolve is still true, so resolution runs
		// without a click. A later failure is resolved only if the sign-in button set
		// signInClicked.
		if (signInClicked || shouldResolve) {
			shouldResolve = false;
		    logger.error("onConnectionFailed", "Attemting to resolve connection failure");
			signInClicked = false;
			resolvingError = true;
			if (!PlayServicesHelper.resolveConnectionFailure(
				this, googleApiClient, result,
				RC_SIGN_IN,
				"Unable to Sign In due to unknown error")){
			    
			    // When resolveConnectionFailure returns false, the guard is lifted at once and the
			    // failure is saved. On the next launch, onCreate turns that saved flag into
			    // signInRequired = true.
			    resolvingError = false;
			    settings.getLimits().setFailedLogIn(true);
			    //-- Saving autosignin status  --
			    if (settings != null){
				SaveStorage.saveConfig(Activity_Home.this, settings);
			    }
			    logger.error("onConnectionFailed", "Unabel to resolve connection falure");
			}
		}
	}

	// ----------- [ [ Touch Handlers] ] -------------------------------------
	public void config(View view) {
		Log.i("button", "Config Game Called");
		TextView message = (TextView) findViewById(R.id.label_Loading);
		message.setVisibility(View.VISIBLE);

		Log.i("CONFIG", "Config Game Called");
		// The loading label shown above stays up until this activity's onResume hides it on
		// return.
		Intent intentLoad = new Intent(this, Activity_Config.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		startActivity(intentLoad);

	}

	public void help(View view) {

		Log.i("button", "Help Game Called");
		TextView message = (TextView) findViewById(R.id.label_Loading);
		message.setVisibility(View.VISIBLE);
		Intent intentLoad = new Intent(this, Activity_Help.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		startActivity(intentLoad);

	}

	public void highScore(View view) {
		highScore();
	}

	// ---------------------------------------------
	public void location(View view) {

		Log.i("LOCAIION", "Location Game Called");
		TextView message = (TextView) findViewById(R.id.label_Loading);
		message.setVisibility(View.VISIBLE);
		Intent intentLoad = new Intent(this, Activity_Locations.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		startActivity(intentLoad);
	}

	// ----------- [ Touch Handlers ] -------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Only RC_SIGN_IN is handled; results for the leaderboard (100) and achievements (10023)
		// pass through untouched.
		if (requestCode == RC_SIGN_IN) {
			// Both flags are cleared whatever the outcome, so a new click or resolution can begin.
			signInClicked = false;
			resolvingError = false;
			if (responseCode == RESULT_OK) {
			    logger.error("onActivityResult", "No failure");
				// On success the client connects again, and onConnected later saves the cleared
				// failed flag.
				googleApiClient.connect();
				settings.getLimits().setFailedLogIn(false);
			} else {
				logger.error("onActivityResult", "failure");
				// Tell the user that sign-in failed
				PlayServicesHelper.handleSignInResult(this, requestCode, responseCode, R.string.sign_in_failed);
				// A failed or declined resolution is saved as a failed login, so on the next
				// launch sign-in waits for the button.
				settings.getLimits().setFailedLogIn(true);
				//-- Saving autosignin status  --
				if (settings != null){
					SaveStorage.saveConfig(this, settings);
				}
			}
		}
	}

	// ----------- [ On - Sign In Handlers ] -------------------------------------
	@Override
	public void onClick(View v) {

		logger.info("onClick", "getting id:" + v.getId());
		// Registered in onResume. Pressing sign-in also turns auto-login on, so later launches
		// connect by themselves.
		if (v.getId() == R.id.sign_in_button) {
		    startSignIn();
		    settings.getLimits().setAutoLogIn(true);
		    //-- Saving autosingin status  --
		    SaveStorage.saveConfig(Activity_Home.this, settings);
		}
	}

	// ----------- [ Configuration Changes ] -------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("Codnfiguration", "ORIENTATION is changed!!! Layout direction:" + getResources());
		// check orientation
		switch (((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				Log.d("Codnfiguration", "ORIENTATION is:" + 270);
				break;
			case Surface.ROTATION_270:
				Log.d("Codnfiguration", "ORIENTATION is:" + 90);
				break;
			default:
				Log.d("Codnfiguration", "ORIENTATION is:" + 0);
				break;
		}
	}

	// ----------- [ Activity Life Cycle ] -------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The level data must be readable before highScore counts the stars along the chain.
		LevelProperties.initResources(getResources());
		SaveStorage.loadConfig(this, settings);
		// Example: autoLogIn true and failedLogIn false give false, so onStart connects at once.
		// If auto-login is off or the last attempt failed, sign-in waits for the button.
		signInRequired = !settings.getLimits().isAutoLogIn() || settings.getLimits().isFailedLogIn();


		// ---** Sign in **---
		googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addConnectionCallbacks(
			this).addOnConnectionFailedListener(
				this).addApi(
					com.google.android.gms.games.Games.API)
					.addScope(
					com.google.android.gms.games.Games.SCOPE_GAMES).build();

		// Density is only logged. Any exception is swallowed, and densities outside the five
		// listed buckets log nothing.
		try {
			Log.i("DENCITY ", "++" + getResources().getDisplayMetrics().density);
			Log.i("DENCITY Dpi", "++" + getResources().getDisplayMetrics().densityDpi);
			switch (getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_XXHIGH:
				Log.i("DENCITY ", "XXHIGH");
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				Log.i("DENCITY ", "XHIGH");
				break;
			case DisplayMetrics.DENSITY_HIGH:
				Log.i("DENCITY ", "HIGH");
				break;
			case DisplayMetrics.DENSITY_LOW:
				Log.i("DENCITY ", "LOW");
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				Log.i("DENCITY ", "MEDIUM");
				break;
				default:
					break;
			}
		} catch (Exception error) {}
		setContentView(R.layout.layout_home);
		TextView message = (TextView) findViewById(R.id.label_Loading);
		// The label starts hidden; the navigation handlers show it just before launching another
		// screen.
		message.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("Activity_Home:RESUME", "....");
		TextView message = (TextView) findViewById(R.id.label_Loading);
		message.setVisibility(View.INVISIBLE);
		// + Sign in +
		findViewById(R.id.sign_in_button).setOnClickListener(this);
		// + Sign in +
		if (googleApiClient != null){
			googleApiClient.isConnected();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		//-- Saving autosignin status  --
		if (settings != null){
			// Saving here means a recreated activity reads the current sign-in flags in onCreate.
			SaveStorage.saveConfig(this, settings);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Other screens save the config too, so what is stored now is read before it is saved again.
		SaveStorage.loadConfig(this, settings);
		// Connects on every start while sign-in is not required; since onStop disconnects, each
		// return to this screen reconnects.
		if (!started){
			if (!signInRequired){
				logger.info("onStart", "Trying to connect");
				googleApiClient.connect();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		googleApiClient.disconnect();
	}

	public void showAchievements(View view) {
		logger.info("showAchievements", "Trying to show achievements...");
		// Achievements open only with a connected client; otherwise a dialog asks the user to sign
		// in.
		if (googleApiClient != null && googleApiClient.isConnected()) {

			startActivityForResult(com.google.android.gms.games.Games.Achievements.getAchievementsIntent(googleApiClient), 10023);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Please Sign In to view achievements!");
			builder.setNeutralButton("OK", null);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	public void signOut(View view) {
		logger.info("onClick", "SignOut is clicked");
	    // Setting this stops onStart from trying again until a sign-in connects.
	    signInRequired = true;
	    // Auto-login is switched off and saved, so after a restart onCreate also computes
	    // signInRequired as true.
	    settings.getLimits().setAutoLogIn(false);
				//-- Saving autosingin status  --
				SaveStorage.saveConfig(Activity_Home.this, settings);


		signInClicked = false;

		// Games.signOut and disconnect run only with a live connection, but the buttons below swap
		// back either way.
		if (googleApiClient != null && googleApiClient.isConnected()) {
			logger.info("onClick", "Trying to sign out");
			com.google.android.gms.games.Games.signOut(googleApiClient);
			googleApiClient.disconnect();
		}

		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
		findViewById(R.id.sign_out_button).setVisibility(View.GONE);
	}

	// ---------------------------------------------
	public void start(View view) {
		Log.i("START", "START Game Called");
		TextView message = (TextView) findViewById(R.id.label_Loading);
		message.setVisibility(View.VISIBLE);
		Intent intentLoad = new Intent(this, Activity_Game.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		startActivity(intentLoad);
	}
}
