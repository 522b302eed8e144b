/*
 * Downloads the whole category index, keeps the entries whose parent equals the cat_id extra and
 * lists their titles with row_layout. cat_id and cat_name are filled together in doInBackground,
 * so row n's id is cat_id.get(n), which onListItemClick passes to CatList. The progress dialog is
 * shown and dismissed the same way as in CatList, including in onDestroy.
 */
package com.Jalbeno;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.ortho.library.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The categories whose parent is cat_id; a tap opens the post list of one. */
public class SubCatList extends ListActivity {

	// Progress Dialog
	private ProgressDialog pDialog;

	private static String url = "";

	// JSON Node names
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "title";
	private static final String TAG_CATEGORIES = "categories";
	private static final String TAG_PARENT = "parent";

	/**
	 * Parallel with cat_id: both get one entry per kept category in the same loop step.
	 */
	ArrayList<String> cat_name = new ArrayList<String>();
	ArrayList<String> cat_id = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loading sub-categories in Background Thread
		new GetCategories().execute();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// opening the post list of the selected category
		Intent intent = new Intent(getApplicationContext(), CatList.class);
		// A tap needs the adapter, which is set only after cat_id is complete. E.g. with parent
		// "1" the rows are "Knee surgery" and "Knee exercises", and row 1 opens CatList with
		// cat_id "4".
		intent.putExtra("cat_id", cat_id.get(position));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// a page still loading takes its dialog with it
		pDialog.dismiss();
		super.onDestroy();
	}

	class GetCategories extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SubCatList.this);
			pDialog.setMessage("Loading... Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the categories under cat_id from url
		 * */
		protected String doInBackground(String... args) {

			url = "http://www.ortho-api.example/healthapp/api/get_category_index/";
			// Compared as a string with each category's parent field.
			String parent_id = getIntent().getStringExtra("cat_id");

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(url);

			try {
				// A failed fetch gives an empty object, so this throws and the list stays empty. A
				// category without a parent field also throws, which keeps only the categories
				// gathered before it.
				JSONArray categories = json.getJSONArray(TAG_CATEGORIES);
				for (int j = 0; j < categories.length(); j++) {
					JSONObject c = categories.getJSONObject(j);
					if (c.getString(TAG_PARENT).equals(parent_id)) {
						cat_id.add(c.getString(TAG_ID));
						cat_name.add(c.getString(TAG_NAME));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			// dismiss the dialog
			pDialog.dismiss();
			// Unlike CatList, rows use row_layout, with the title shown in its label view.
			setListAdapter(new ArrayAdapter<String>(SubCatList.this, R.layout.row_layout, R.id.label, cat_name));
		}
	}
}
