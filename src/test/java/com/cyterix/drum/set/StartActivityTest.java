/*
 * Finds the launcher activity through the manifest's launch intent rather than naming
 * Start_Activity, so a changed launcher entry fails this test. It then checks the grid's single
 * row and its title, checks on a separate two-title adapter that a recycled row is rewritten, and
 * checks that a click starts Main_Activity and finishes the start screen.
 */
package com.cyterix.drum.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launch intent opens the start screen, whose one row opens the drums. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launcherListsTheDrumSetAndOpensIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class named in the manifest is not
		// an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

		GridView grid = start.findViewById(R.id.gridView);
		assertEquals(1, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(0, null, grid);
		// The expected text is the app_name string, since Start_Activity fills the list from it.
		assertEquals("Drum Set", ((TextView) row.findViewById(R.id.txt_song_name)).getText().toString());
		// A recycled row shows its new position's title.
		GridViewAdapter two = new GridViewAdapter(start, new ArrayList<String>(Arrays.asList("Drum Set", "Second")));
		// The row built for position 0 is passed back as convertView for position 1; "Second"
		// proves that the adapter resets the text rather than keeping "Drum Set".
		TextView recycled = two.getView(1, two.getView(0, null, grid), grid).findViewById(R.id.txt_song_name);
		assertEquals("Second", recycled.getText().toString());

		// Position 0 and id 0 reach the listener, which ignores both.
		grid.performItemClick(row, 0, 0);
		assertEquals(Main_Activity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}
}
