/*
 * Lists every category from the web service, with no parent filtering, and opens CatList for the
 * one tapped. onCreate wires the navigation buttons and a two-step search control, then starts
 * GetCategories. That task fills the parallel cat_name and cat_id arrays off the UI thread and
 * sets the list adapter. onListItemClick maps the tapped name back to its id through those arrays.
 */
package com.Jalbeno;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ortho.library.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category extends ListActivity {

	Button back;
	TextView tv,blog,blog_title;
	AutoCompleteTextView et;
	ImageButton contact,home,latest,favourate,category,settings,search;
	/**
	 * Search control state: 0 means the field is hidden, and 1 means it is shown and the next tap
	 * on the search button runs the query.
	 */
	int search_int = 0;

	// Progress Dialog
	private ProgressDialog pDialog;

	// categories JSONArray
	JSONArray categories = null;

	ArrayList<HashMap<String, String>> PostList;

	// URL to get categories JSON
	private static String url = "http://www.ortho-api.example/healthapp/api/get_category_index/";
	private static String ID = "";


	// JSON Node names
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "title";
	private static final String TAG_CATEGORIES = "categories";
	/**
	 * Parallel arrays in which cat_id[k] belongs to cat_name[k]; both are null until GetCategories
	 * has finished.
	 */
	String[] cat_name = null;
	String[] cat_id = null;
	LinearLayout favo;
	ListView lv;
	LinearLayout linearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);

		contact = (ImageButton) findViewById(R.id.contact);
		home = (ImageButton) findViewById(R.id.home);
		latest = (ImageButton) findViewById(R.id.latest);
		back = (Button) findViewById(R.id.back);
		favourate = (ImageButton) findViewById(R.id.favourate);
		favo = (LinearLayout) findViewById(R.id.fav);
		category = (ImageButton) findViewById(R.id.category);
		search = (ImageButton) findViewById(R.id.search);

		tv = (TextView) findViewById(R.id.title_text);
		linearLayout = (LinearLayout)findViewById(R.id.linearLayout2);
		et = (AutoCompleteTextView) findViewById(R.id.editText1);

		PostList = new ArrayList<HashMap<String, String>>();

		// The search field starts hidden to match search_int 0; back is only ever hidden in this
		// class.
		et.setVisibility(View.GONE);
		back.setVisibility(View.GONE);

		// Loading categories in Background Thread
		new GetCategories().execute();

		contact.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Contact.class);
				startActivity(i);
			}});


		home.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
			}});

		
		latest.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Latest.class);
				startActivity(i);
			}});


		favourate.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Favorate.class);
				startActivity(i);
			}});

		// first click shows the search field, second click runs the search
		search.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(search_int == 0){
					category.setVisibility(View.GONE);
					tv.setVisibility(View.GONE);
					et.setVisibility(View.VISIBLE);
					search_int = 1;
				}
				else if(search_int == 1){

					String st = et.getText().toString();
					// An empty query still closes the field and resets the state, but does not
					// open Search.
					if (!st.equals("")){
						Intent intent = new Intent(getApplicationContext(), Search.class);
						intent.putExtra("search_str", st);
						startActivity(intent);
					}

					et.setVisibility(View.GONE);
					category.setVisibility(View.VISIBLE);
					tv.setVisibility(View.VISIBLE);
					search_int = 0;
				}
			}});

		et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter does what the second search tap does, whichever state the control is in.
				// Returning true keeps the key from also being handled by the field.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) ) {
					String st = et.getText().toString();

					if (!st.equals("")){
						Intent intent = new Intent(getApplicationContext(), Search.class);
						intent.putExtra("search_str", st);
						startActivity(intent);
					}

					et.setVisibility(View.GONE);
					back.setVisibility(View.GONE);
					search.setVisibility(View.VISIBLE);
					category.setVisibility(View.VISIBLE);
					tv.setVisibility(View.VISIBLE);
					search_int = 0;
					return true;
				}
				return false;
			}});

		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search IME action is swallowed; a search runs only through Enter or the
				// button.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
					return true;
				else
					return false;
			}
		});

	}


	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String post_click_id = null;

		// The rows show names, so the id is found by name. Duplicate names resolve to the first
		// match, and an unmatched name sends a null cat_id.
		String selectedValue = (String) getListAdapter().getItem(position);

		for(int j = 0 ; j < cat_name.length ; j++){
			if(selectedValue.equals(cat_name[j])){
				post_click_id = cat_id[j];
				break;
			}
		}

		// opening the post list of the selected category
		Intent intent = new Intent(getApplicationContext(), CatList.class);
		// CatList receives the category id under the cat_id key.
		intent.putExtra("cat_id", post_click_id);
		startActivity(intent);  
	}






	@Override
	protected void onDestroy() {
		// a page still loading takes its dialog with it
		pDialog.dismiss();
		super.onDestroy();
	}

	class GetCategories extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A non-cancellable dialog, created before the download and dismissed in onPostExecute
			// or onDestroy.
			pDialog = new ProgressDialog(Category.this);
			pDialog.setMessage("Loading Posts. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all categories from url
		 * */
		protected String doInBackground(String... args) {

			url = "http://www.ortho-api.example/healthapp/api/get_category_index/";

			JSONParser jParser = new JSONParser();

			// making a request to url and getting response
			JSONObject json = jParser.getJSONFromUrl(url);

			try {
				// Getting Array of Categories
				categories = json.getJSONArray(TAG_CATEGORIES);

				// Unlike the settings screen's task, this one keeps every category, so slot j
				// holds the j-th entry and no trimming is needed; with 5 entries both arrays have
				// 5 filled slots.
				int a = categories.length();
				cat_name = new String[a];
				cat_id = new String[a];

				// looping through All Categories
				for (int j = 0; j < categories.length(); j++) {
					JSONObject c = categories.getJSONObject(j);

					// Storing each json item in variable
					String c_id = c.getString(TAG_ID);
					String c_name = c.getString(TAG_NAME);
					cat_id[j] = c_id;
					cat_name[j] = c_name;

				}

			} catch (JSONException e) {
				e.printStackTrace();
				// a malformed answer lists no categories
				cat_name = new String[0];
				cat_id = new String[0];
			}

			return null;

		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/



		protected void onPostExecute(String file_url) {
			// dismiss the dialog
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					// simple_list_item_1 shows each name as a plain row. The adapter reads
					// cat_name as doInBackground left it, which is the empty array after a parse
					// failure.
					ArrayAdapter<String> adapter=new ArrayAdapter<String>(Category.this,
	                        android.R.layout.simple_list_item_1, cat_name);
					setListAdapter(adapter);
				}
			});

		}

	}

}
