package com.ralvanex.android.game.logimix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Activity_LocationsTest {

	@Test
	public void gridListsTheAvailableLocationsAndImpossible() {
		Activity_Locations activity = Robolectric.buildActivity(Activity_Locations.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.listLocations);
		ListAdapter adapter = grid.getAdapter();

		// locations.available.count = 3, then "impossible"
		assertEquals(4, adapter.getCount());
		View first = adapter.getView(0, null, grid);
		assertEquals("Shallow Reef", ((TextView) first.findViewById(R.id.text_LocationTopic)).getText().toString());
		assertEquals("0%", ((TextView) first.findViewById(R.id.text_LocationAverageScore)).getText().toString());
		// a fresh start plays location 0; the others, "impossible" (999) too, are locked
		View impossible = adapter.getView(3, null, grid);
		assertEquals("Impossible Abyss", ((TextView) impossible.findViewById(R.id.text_LocationTopic)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.image_corner).getVisibility());
		assertEquals(View.INVISIBLE, impossible.findViewById(R.id.image_corner).getVisibility());
		assertEquals(View.VISIBLE, impossible.findViewById(R.id.image_center).getVisibility());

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
