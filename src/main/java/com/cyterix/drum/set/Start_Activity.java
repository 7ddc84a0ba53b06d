/*
 * Builds a one-item list holding the app name string and gives it to GridViewAdapter for the grid
 * in the start_activity layout. The click listener never reads position or id, so a tap on any
 * item goes to Main_Activity.
 */
package com.cyterix.drum.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The launcher: a grid with one row for the drum set. Tapping it opens the drum screen and
 * finishes this one.
 */
public class Start_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or gridView is null and setAdapter throws.
		setContentView(R.layout.start_activity);
		ArrayList<String> title = new ArrayList<String>();
		title.add(getString(R.string.app_name));
		GridView gridView = findViewById(R.id.gridView);
		gridView.setAdapter(new GridViewAdapter(this, title));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(Start_Activity.this, Main_Activity.class));
				// finish() drops this screen once the drum screen is launched; the drum screen
				// comes back by starting a new Start_Activity, as MainActivityTest checks.
				finish();
			}
		});
	}
}
