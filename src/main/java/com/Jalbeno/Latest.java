/*
 * Downloads the post list, treats its first entry as the newest and shows its title and its
 * content as plain text. onCreate binds the views, starts GetLatestPost and wires the arrow, which
 * opens NextPostList with post_id. post_id stays null until the task has parsed a post, so a tap
 * before then passes null. doInBackground fills the three String fields, and onPostExecute closes
 * the dialog and writes the views.
 */
package com.Jalbeno;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.ortho.library.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class Latest extends Activity {

	// Progress Dialog
	private ProgressDialog pDialog;

	private static String url = "";

	// JSON Node names
	private static final String TAG_POSTS = "posts";
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "title";
	private static final String TAG_CONTENT = "content";

	TextView blog, blog_title;
	ImageButton arrow;
	/**
	 * Written on the background thread, then read in onPostExecute and in the arrow's click
	 * listener.
	 */
	String post_id, post_name, post_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latest);

		blog = (TextView) findViewById(R.id.textView1);
		blog_title = (TextView) findViewById(R.id.textView2);
		arrow = (ImageButton) findViewById(R.id.arrow);

		// Loading the newest post in Background Thread
		new GetLatestPost().execute();

		arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), NextPostList.class);
				i.putExtra("post_id", post_id);
				startActivity(i);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// a page still loading takes its dialog with it
		pDialog.dismiss();
		super.onDestroy();
	}

	class GetLatestPost extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Latest.this);
			pDialog.setMessage("Loading Post. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the newest post, the first of the list
		 * */
		protected String doInBackground(String... args) {

			url = "http://www.health-posts.example/healthapp/api/get_posts/";

			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(url);

			try {
				// An empty or missing posts array throws here and leaves all three fields null.
				JSONObject c = json.getJSONArray(TAG_POSTS).getJSONObject(0);

				post_id = c.getString(TAG_ID);
				post_name = c.getString(TAG_NAME);
				post_content = c.getString(TAG_CONTENT);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			// dismiss the dialog
			pDialog.dismiss();
			// A set post_id means at least the id parsed. On a failed fetch the views keep their
			// layout text.
			if (post_id != null) {
				blog_title.setText(post_name);
				// fromHtml drops the tags and toString drops the spans, so links in the content
				// are not clickable. Block tags can leave trailing line breaks.
				blog.setText(Html.fromHtml(post_content).toString());
			}
		}
	}
}
