/*
 * The launcher list: four screen names, where a tap on row n starts screen_class[n]. The two
 * arrays are parallel, so a new screen needs its name and its class at the same index in both.
 */
package com.Jalbeno;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends ListActivity {

	String[] screen_name = new String[] { "Welcome", "Authors", "Courses", "Categories" };
	Class<?>[] screen_class = new Class<?>[] { Welcome.class, Authors.class, Courses.class, Category.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, screen_name));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position indexes screen_class directly; e.g. row 3, "Categories", starts Category.
		Intent intent = new Intent(getApplicationContext(), screen_class[position]);
		startActivity(intent);
	}
}
