package com.ralvanex.android.game.logimix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.world.LevelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Activity_LocationsTest {

	private static int image(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void gridListsTheAvailableLocationsAndImpossibleFromTheSaves() {
		// a level played in location 0, the highest location 1
		Context context = RuntimeEnvironment.getApplication();
		LevelState played = new LevelState();
		played.getProgress().setMoves(12);
		played.getProgress().setTime(300);
		SaveStorage.saveLevelIfMissing(context, played, 0, 0);
		LevelState main = new LevelState();
		main.getStats().setXp(1);
		SaveStorage.saveAll(context, main);

		Activity_Locations activity = Robolectric.buildActivity(Activity_Locations.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.listLocations);
		ListAdapter adapter = grid.getAdapter();

		// locations.available.count = 3, then "impossible"
		assertEquals(4, adapter.getCount());
		View first = adapter.getView(0, null, grid);
		assertEquals("Shallow Reef", ((TextView) first.findViewById(R.id.text_LocationTopic)).getText().toString());
		// one of its three levels scored
		assertEquals("33%", ((TextView) first.findViewById(R.id.text_LocationAverageScore)).getText().toString());
		assertEquals(R.drawable.button_gamemenu_play, image(first, R.id.image_center));
		View second = adapter.getView(1, null, grid);
		assertEquals(View.INVISIBLE, second.findViewById(R.id.image_center).getVisibility());
		assertEquals(R.drawable.symbol_level_unlocked, image(second, R.id.image_corner));
		// above the highest location, "impossible" (999) too, locations are locked
		View impossible = adapter.getView(3, null, grid);
		assertEquals("Impossible Abyss", ((TextView) impossible.findViewById(R.id.text_LocationTopic)).getText().toString());
		assertEquals(View.INVISIBLE, impossible.findViewById(R.id.image_corner).getVisibility());
		assertEquals(R.drawable.symbol_level_locked, image(impossible, R.id.image_center));

		activity.findViewById(R.id.button_LocationsBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingALocationOpensItsLevels() {
		Activity_Locations activity = Robolectric.buildActivity(Activity_Locations.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.listLocations);

		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);

		assertEquals(999, ((Logimix) RuntimeEnvironment.getApplication()).getSelectedLocation());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Activity_Levels.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
