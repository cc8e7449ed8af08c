/*
 * Tests the locations screen: what the grid shows for each location from the saved progress, how
 * the rotate tips get their score values, and what a tap on a location does. Progress is saved
 * with SaveStorage before the activity is built, so the adapter's rows show those saves. Rows are
 * taken straight from the adapter, and images are checked by the drawable resource they were
 * created from.
 */
package com.ralvanex.android.game.logimix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.world.helper.LevelHelper;
import com.ralvanex.android.game.logimix.world.LevelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class Activity_LocationsTest {

	private static int image(View row, int id) {
		// Returns the resource id the image's drawable was created from, so a test compares it
		// with an R.drawable id.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void gridListsTheAvailableLocationsAndImpossibleFromTheSaves() {
		// a level played in locations 0 and 1, the highest location 1
		Context context = RuntimeEnvironment.getApplication();
		LevelState played = new LevelState();
		played.getProgress().setMoves(12);
		played.getProgress().setTime(300);
		// Moves and time give a level a score; the same played level is saved as level 0 in both
		// location 0 and location 1.
		SaveStorage.saveLevelIfMissing(context, played, 0, 0);
		SaveStorage.saveLevelIfMissing(context, played, 1, 0);
		LevelState main = new LevelState();
		// Only the highest location is set; the other stats keep their defaults.
		main.getStats().setHighestLocation(1);
		SaveStorage.saveAll(context, main);

		Activity_Locations activity = Robolectric.buildActivity(Activity_Locations.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.listLocations);
		ListAdapter adapter = grid.getAdapter();

		// locations.available.count = 3, then "impossible"
		assertEquals(4, adapter.getCount());
		View first = adapter.getView(0, null, grid);
		assertEquals("Shallow Reef", ((TextView) first.findViewById(R.id.text_LocationTopic)).getText().toString());
		// one of its three levels scored, below the target of 50%
		TextView average = (TextView) first.findViewById(R.id.text_LocationAverageScore);
		// Location 0 has one scored level out of three, 1/3 shown as 33%, below the target, so the
		// text is red.
		assertEquals("33%", average.getText().toString());
		assertEquals(Color.RED, average.getCurrentTextColor());
		assertEquals(R.drawable.button_gamemenu_play, image(first, R.id.image_center));
		// its row, reused for location 1, which meets the target with one of two levels
		View second = adapter.getView(1, first, grid);
		assertEquals("50%", average.getText().toString());
		assertEquals(Color.WHITE, average.getCurrentTextColor());
		// The second location shows no center image, only an unlocked symbol in the corner.
		assertEquals(View.INVISIBLE, second.findViewById(R.id.image_center).getVisibility());
		assertEquals(R.drawable.symbol_level_unlocked, image(second, R.id.image_corner));
		// above the highest location, "impossible" (999) too, locations are locked
		View impossible = adapter.getView(3, null, grid);
		assertEquals("Impossible Abyss", ((TextView) impossible.findViewById(R.id.text_LocationTopic)).getText().toString());
		assertEquals(View.INVISIBLE, impossible.findViewById(R.id.image_corner).getVisibility());
		assertEquals(R.drawable.symbol_level_locked, image(impossible, R.id.image_center));

		activity.findViewById(R.id.button_LocationsBack).performClick();
		// Back only finishes the screen.
		assertTrue(activity.isFinishing());
	}

	/**
	 * Its own instrumentation gives this case a fresh run of the app, with no score values loaded.
	 */
	@Test
	@Config(instrumentedPackages = "com.ralvanex.android.game.logimix.properties")
	public void theRotateTipsShowTheScoreValuesOnceTheScreenLoadsThem() {
		// High Score on the home screen counts the stars before any screen loads the score values
		Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
		// Counting stars from home before any screen has loaded the score values must not leave
		// the tips without them.
		LevelHelper.countStars(home);

		// Building the locations screen loads the values, which then appear in both tip texts.
		Robolectric.buildActivity(Activity_Locations.class).setup();
		assertTrue(MessageTexts.rotateTutorialMessage().contains("requires \"-1\" energy points"));
		assertTrue(MessageTexts.rotateLearnedMessage().contains("consumes \"-2\" energy"));
	}

	@Test
	public void tappingALocationOpensItsLevels() {
		Activity_Locations activity = Robolectric.buildActivity(Activity_Locations.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.listLocations);

		// Clicks the row at position 3 with the same position and id, the last location.
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);

		// The tap stores location 999 on the application before it starts the levels screen and
		// finishes.
		assertEquals(999, ((Logimix) RuntimeEnvironment.getApplication()).getSelectedLocation());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_Levels.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
