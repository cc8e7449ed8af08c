/*
 * Opens the help screen, taps each topic, and checks its title and page text. It also checks that
 * Back returns to the topic menu each time and closes the screen only from the menu.
 */
package com.ralvanex.android.game.logimix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_HelpTest {

	private static Button button(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			// Depth-first search for a Button whose text equals this text exactly. The first match
			// wins, and null means none was found.
			if (group.getChildAt(i) instanceof Button && text.equals(((Button) group.getChildAt(i)).getText().toString())) {
				return (Button) group.getChildAt(i);
			}
			if (group.getChildAt(i) instanceof ViewGroup) {
				Button found = button((ViewGroup) group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void eachTopicShowsItsPageAndBackReturnsToTheMenuThenCloses() {
		Activity_Help help = Robolectric.buildActivity(Activity_Help.class).setup().get();
		TextView title = (TextView) help.findViewById(R.id.label_HelpTopc);
		ViewGroup content = (ViewGroup) help.findViewById(R.id.help_content);
		// Back is looked up from the window's content root rather than from help_content.
		ViewGroup root = (ViewGroup) help.findViewById(android.R.id.content);
		String[] topics = { "About", "Basic Game Play", "Rotation", "Advanced Game Play", "Beasts" };
		int[] pages = { R.string.help_0, R.string.help_1, R.string.help_2, R.string.help_3, R.string.help_4 };
		for (int i = 0; i < topics.length; i++) {
			button(content, topics[i]).performClick();
			assertEquals(topics[i], title.getText().toString());
			// A page's text is read as the first child of help_content's first child.
			TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
			assertEquals(help.getString(pages[i]), text.getText().toString());

			button(root, "Back").performClick();
			assertEquals("Help", title.getText().toString());
			// The menu is back when its last topic button is found again.
			assertTrue(button(content, "Beasts") != null);
			assertFalse(help.isFinishing());
		}
		button(root, "Back").performClick();
		assertTrue(help.isFinishing());
	}
}
