/*
 * Downloads the whole post list on a background thread, runs each post through keep() and lists
 * the titles of the posts it keeps. onCreate starts GetPosts. onPreExecute shows a progress dialog
 * that can't be cancelled, doInBackground fills post_name, and onPostExecute closes the dialog and
 * binds post_name to a one-line list. Subclasses override only keep(). Any state keep() needs must
 * be ready before super.onCreate, because the task starts there.
 */
package com.Jalbeno;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.example.ortho.library.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The titles of the posts in the category cat_id; Search and Favorate list posts the same way. */
public class CatList extends ListActivity {

	// Progress Dialog
	private ProgressDialog pDialog;

	/**
	 * Shared by every instance and reassigned on each fetch in doInBackground.
	 */
	private static String url = "";

	// JSON Node names
	private static final String TAG_POSTS = "posts";
	/**
	 * These three keys are package-visible so Search and Favorate can read the same post fields in
	 * their keep().
	 */
	static final String TAG_ID = "id";
	static final String TAG_NAME = "title";
	static final String TAG_CONTENT = "content";
	private static final String TAG_CATEGORIES = "categories";

	/**
	 * Titles in server order. They are written only on the background thread and read by the
	 * adapter after onPostExecute.
	 */
	ArrayList<String> post_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		post_name = new ArrayList<String>();

		// Loading posts in Background Thread
		new GetPosts().execute();
	}

	/** Whether the post belongs in this list: here, whether it is in the category cat_id. */
	protected boolean keep(JSONObject post) throws JSONException {
		// Read from the launching intent once per post. A post is kept when any entry of its
		// categories array has an id equal to it as a string; e.g. cat_id "1" keeps a post filed
		// under ids 1 and 3.
		String cat_id = getIntent().getStringExtra("cat_id");
		JSONArray categories = post.getJSONArray(TAG_CATEGORIES);
		for (int j = 0; j < categories.length(); j++) {
			if (categories.getJSONObject(j).getString(TAG_ID).equals(cat_id)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// a page still loading takes its dialog with it
		pDialog.dismiss();
		super.onDestroy();
	}

	class GetPosts extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CatList.this);
			pDialog.setMessage("Loading Posts. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all posts from url, keeping those of this list
		 * */
		protected String doInBackground(String... args) {

			url = "http://www.health-posts.example/healthapp/api/get_posts/";

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(url);

			try {
				// A failed fetch gives an empty object, so this throws a JSONException, which is
				// caught below, and the list stays empty. A post with a field missing also throws,
				// which ends the loop with the titles gathered so far.
				JSONArray posts = json.getJSONArray(TAG_POSTS);
				for (int i = 0; i < posts.length(); i++) {
					JSONObject c = posts.getJSONObject(i);
					if (keep(c)) {
						post_name.add(c.getString(TAG_NAME));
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
			// Runs on the main thread after doInBackground, so post_name is complete here.
			setListAdapter(new ArrayAdapter<String>(CatList.this, android.R.layout.simple_list_item_1, post_name));
		}
	}
}
