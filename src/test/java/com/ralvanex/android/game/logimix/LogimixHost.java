/*
 * The launch intent is looked up from the installed package, so the activity that starts is
 * whichever one the manifest marks as launcher, not a class named in the test. After setup the
 * decor view is laid out at the configured screen size, so its width and height give the picture's
 * size. print walks the view tree depth first and skips every view that is not VISIBLE, so a
 * hidden parent hides its whole subtree from the listing.
 */
package com.ralvanex.android.game.logimix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts Logimix under Robolectric, its host here, as a launcher would: the launcher activity that
 * the manifest names, then prints what the home screen shows and saves a picture of it as
 * target/home.png. Not part of the test run: `mvn -q test -Dtest=LogimixHost`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class LogimixHost {

	@Test
	public void start() throws Exception {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
		// asSubclass throws at once if the named launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

		View screen = home.getWindow().getDecorView();
		System.out.println("Started " + launcher.getSimpleName() + ", showing:");
		print(screen);

		// Uses the decor view's size after layout, so the picture covers the whole window.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 does not change the output.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture saved as " + file.getPath());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only TextViews, including Buttons, with non-empty text are printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		// The instanceof test is part of the loop condition, so for a plain view the loop runs
		// zero times.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
