/*
 * Shows a welcome screen whose body text is a page fetched as JSON over the network, plus a button
 * that opens the Contact screen. onCreate applies the saved text size, starts the GetPage task and
 * wires the button. The task shows a blocking progress dialog, parses one page object into
 * PostList off the main thread, then renders its content as HTML and dismisses the dialog.
 * PostList and pDialog are the state the activity and its task share.
 */
package com.Jalbeno;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.ortho.library.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Welcome extends Activity{
	/** Shared preferences file name */
	public static final String PREFS_NAME="Ortho shared preferences";
	Button click,help;
	private ProgressDialog pDialog;
	private static String url = "";
	
	private static final String TAG_PAGE = "page";
	private static final String TAG_ID = "id";
	private static final String TAG_CONTENT = "content";
	public static String LOG_TAG = "ZOOM";

	JSONArray posts = null;
	// Parsed page entries
	ArrayList<HashMap<String, String>> PostList;

	TextView t_content,t_help;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		help=(Button) findViewById(R.id.button1);
		PostList = new ArrayList<HashMap<String, String>>();
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE); 
		// The size is stored as a string and must parse as an integer, or Integer.parseInt throws
		// NumberFormatException; the default "14" gives 14sp on each of the three views.
		String text_size=prefs.getString("textsize", "14");
		// t_content is looked up after the task starts, but it is used only in onPostExecute,
		// which runs on the main thread after onCreate returns.
		new GetPage().execute();
		t_content=(TextView) findViewById(R.id.textView3);
		t_content.setTextSize(Integer.parseInt(text_size));
		
		t_help=(TextView) findViewById(R.id.textView1);
		t_help.setTextSize(Integer.parseInt(text_size));
		help.setTextSize(Integer.parseInt(text_size));		
		help.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent= new Intent(getApplicationContext(), Contact.class);
					startActivity(intent);
				}
		});

	}
	@Override
	protected void onDestroy() {
		// a page still loading takes its dialog with it
		pDialog.dismiss();
		super.onDestroy();
	}

	class GetPage extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Welcome.this);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// (or onDestroy) dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {

			url = "http://www.orthoapp.example/healthapp/api/get_page/?id=982";
			// Creating JSON Parser instance
			JSONParser jParser = new JSONParser();

			JSONObject json = jParser.getJSONFromUrl(url);

			try {
				// Expects a response shaped like {"page":{"id":...,"content":...}}; a missing key
				// throws JSONException, which is only printed, leaving PostList empty.
				JSONObject c = json.getJSONObject(TAG_PAGE);

				String id = c.getString(TAG_ID);
				String content = c.getString(TAG_CONTENT);
				
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();

				// adding each child node to HashMap key => value
				map.put(TAG_ID, id);
				map.put(TAG_CONTENT, content);
				

				// adding HashList to ArrayList
				PostList.add(map);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The return value goes unused; onPostExecute reads PostList instead.
			return null;
		}
		@Override
		protected void onPostExecute(String file_url) {
			// updating UI
			runOnUiThread(new Runnable() {
				public void run() {
					Log.d(LOG_TAG, "PostList size =" + PostList.size());
					/**
					 * Shows the parsed page content
					 * */
					for (int i = 0; i < PostList.size(); i++) {
						HashMap<String, String> postlists = PostList.get(0);
						String content = postlists.get(TAG_CONTENT);
						// Html.fromHtml turns the page's HTML markup into styled text the TextView
						// can show.
						Spanned Content = Html.fromHtml(content);
						t_content.setText(Content);
					}
				}
			});

			// The dialog is dismissed whether or not a page was parsed.
			pDialog.dismiss();
		}
	}
	
}
