/*
 * Shows one blog post, namely the one after the post whose id arrives in the "post_id" extra,
 * along with a sliding category menu, a search box that remembers past queries, and a star that
 * marks the post as a favourite. onCreate wires the views, seeds or reloads the search history
 * from shared preferences, starts GetNextPost and attaches the click handlers. GetNextPost opens
 * the favourites data source and fetches the post list and the category index off the main thread,
 * leaving the chosen post in PostList, its id in ID and the categories in cat_name and cat_id.
 * onPostExecute then fills the text views, places the arrow, sets the star image and installs the
 * category list. The star handler and onListItemClick read datasource, ID and cat_name, which only
 * the task sets.
 */
package com.Jalbeno;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ortho.library.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.shipp.util.MenuEventController;

public class NextPostList extends ListActivity {
public static final String PREFS_NAME = "Ortho shared preferences";
	ImageButton contact,home,favourate,star,arrow,category,search;
	TextView blog,blog_title,tv;
	AutoCompleteTextView et;
	Button back;
	LinearLayout linearLayout;
	LinearLayout ll;
	/**
	 * 0 means the title and category button are showing; 1 means the search box is showing and the
	 * next press of the search button submits it.
	 */
	int search_int=0;
	ArrayList<HashMap<String, String>> PostList;
	ImageButton latest;
	ImageButton settings;
	
	private static String url = "";
	private static final String TAG_POSTS = "posts";
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "title";
	private static final String TAG_CONTENT = "content";
	private static final String TAG_CATEGORIES = "categories";
	JSONArray posts = null;
	JSONArray categories = null;
	private ProgressDialog pDialog;
	/**
	 * Static, so every instance of this activity shares it; the background task leaves the
	 * displayed post's id here, and the star handler adds or removes that id as a favourite.
	 */
	private static String ID="";
	private CommentsDataSource datasource;
	
	private ListView listMenu;
	private boolean open = false;
	private RelativeLayout layout;
	private final Context context = this;
	private TextView appName;
	String[] cat_name = null;
	String[] cat_id = null;
	
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
      
       setContentView(R.layout.single);
       
       contact=(ImageButton)findViewById(R.id.contact);
       home=(ImageButton)findViewById(R.id.home);
  	   favourate=(ImageButton)findViewById(R.id.favourate);
  	   star=(ImageButton)findViewById(R.id.star);
  	   arrow=(ImageButton)findViewById(R.id.arrow);
		
       category=(ImageButton)findViewById(R.id.category);
       search=(ImageButton)findViewById(R.id.search);
       blog=(TextView)findViewById(R.id.textView1); 
       blog_title=(TextView)findViewById(R.id.textView2); 
       settings=(ImageButton)findViewById(R.id.settings);
       tv=(TextView)findViewById(R.id.title_text);
       linearLayout=(LinearLayout)findViewById(R.id.linearLayout2);
  	   
       et=(AutoCompleteTextView)findViewById(R.id.editText1);
       back=(Button)findViewById(R.id.back);
       
       

  	   
       // Search history is stored as a count under "array_size" plus one entry per key "search_0"
       // up to "search_{count-1}"; both search handlers append to it.
       SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
       
       
       PostList = new ArrayList<HashMap<String, String>>();
       
       
       et.setVisibility(View.GONE);
       back.setVisibility(Button.GONE);
	   
       //Left menu handle
		listMenu = (ListView) findViewById(android.R.id.list);

		layout = (RelativeLayout) findViewById(R.id.main_content);
		appName = (TextView) findViewById(R.id.title_text);
		
       //auto complete
       
       
if (prefs.getInt("array_size", 0)==0) {
    	   
        
			// On first run there is no stored count, so three default suggestions are written as
			// search_0 to search_2 with array_size 3, and later runs take the else branch.
			String[] search_fun = new String[]{"Health","Ortho","Search"};
			
	        
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putInt("array_size", search_fun.length);

	        for (int i=0;i<search_fun.length;i++)
	        {
	           editor.putString("search_" + i, search_fun[i]);
	        }
	        editor.commit();
	        et.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, search_fun));
		}
else
{
	// The suggestion array is rebuilt from the search_i keys in order; a key that is missing
	// becomes a null entry.
	int size = prefs.getInt("array_size", 0);
	String[] auto_search = new String[size];
	
	for (int i = 0; i < size; i++) {
		auto_search[i] = prefs.getString("search_" + i, null);
	}
	
	ArrayAdapter<String> adapter = new ArrayAdapter<String>
    (this,android.R.layout.simple_dropdown_item_1line, auto_search);
	
	et.setAdapter(adapter);
	
}
       
       //load the post and the category menu
       new GetNextPost().execute();

     //handle menu
       contact.setOnClickListener(new View.OnClickListener() {
   		
   		@Override
   		public void onClick(View arg0) {
   			
   			Intent i = new Intent(getApplicationContext(), Contact.class);
			startActivity(i);
			
   		}
   	});
   
       home.setOnClickListener(new View.OnClickListener() {
      		
      		@Override
      		public void onClick(View arg0) {
      			
      			Intent i = new Intent(getApplicationContext(), MainActivity.class);
   			startActivity(i);
   			
      		}
      	});
       
       favourate.setOnClickListener(new View.OnClickListener() {
       		
       		@Override
       		public void onClick(View arg0) {
       			
       			Intent i = new Intent(getApplicationContext(), Favorate.class);
    			startActivity(i);
    			
       		}
       	});
       
 //handle menu
       settings.setOnClickListener(new View.OnClickListener() {
      		
      		@Override
      		public void onClick(View arg0) {
      			
      			Intent i = new Intent(getApplicationContext(), AppSettings.class);
   			startActivity(i);
   			
      		}
      	});    
   	// Toggles the shown post as a favourite by scanning every stored Comment for one whose
   	// toString equals ID. A match deletes it and shows the plain star; no match creates it and
   	// shows the yellow star.
   	star.setOnClickListener(new View.OnClickListener() {
   		
   		@Override
   		public void onClick(View v) {

   			

   			char check = '0';
   			List<Comment> values = datasource.getAllComments();
   			String _id= ID; 
   		    
   			
   			for ( int i = 0; i < values.size(); i++ ) {
   		    	
   		        Comment comment = values.get( i );
   		        if(_id.equals(comment.toString()))
   		   		{
   		   			check = '1';
   		   		}
   		        
   		    }
   			
   			if(check=='1')
   			{
   				datasource.deleteComment(_id);
   				star.setBackgroundResource(R.drawable.star);
   			}
   			else if(check=='0')
   			{
   				datasource.createComment(_id);
   				star.setBackgroundResource(R.drawable.star_y);
   			}
   			
   			
   			
   		}
   	});
   	
	category.setOnClickListener(new View.OnClickListener() {
   		
   		@Override
   		public void onClick(View v) {

   			openCloseMenu(v);
   			
   			
   			
   		}
   	});
	
	// The first press swaps the title for the search box. The second press stores any non-empty
	// text, opens Search with it, and always restores the title.
	search.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(search_int==0)
			{
				category.setVisibility(ImageButton.GONE);
				tv.setVisibility(TextView.GONE);
				et.setVisibility(View.VISIBLE);
				search_int=1;
			}
			else if(search_int==1)
			{
				
				String st=et.getText().toString();
			
				if(!st.equals("")) {
									
					 // The query is appended at index size and the count is then raised. With
					 // array_size 3 it goes to search_3 and the count becomes 4. Repeated queries
					 // are stored again, and the adapter already attached to et only picks them up
					 // when the activity is created again.
					 int size = prefs.getInt("array_size", 0);
					 
					 SharedPreferences.Editor editor = prefs.edit();
					 
					 editor.putString("search_" + size, st);
					 
					 editor.putInt("array_size", size + 1);
					   
					 editor.commit();
					 
					 
					 
					 
					Intent intent = new Intent(getApplicationContext(),Search.class);
	    			intent.putExtra("search_str", st);
	    			startActivity(intent);
					
					
				}
								
				et.setVisibility(View.GONE);
				category.setVisibility(ImageButton.VISIBLE);
				tv.setVisibility(TextView.VISIBLE);
				
				search_int=0;
				
			}
			
		}
	});	   	
    
    // Enter does the same as the second search press and additionally hides back and shows the
    // search button. It returns true so the key is consumed; every other key returns false and
    // passes through.
    et.setOnKeyListener(new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_ENTER) {
				
				String st=et.getText().toString();
			
				if(!st.equals("")) {
					 int size = prefs.getInt("array_size", 0);
					 
					 SharedPreferences.Editor editor = prefs.edit();
					 
					 editor.putString("search_" + size, st);
					 
					 editor.putInt("array_size", size + 1);
					   
					 editor.commit();
					 
					Intent intent = new Intent(getApplicationContext(),Search.class);
	    			intent.putExtra("search_str", st);
	    			startActivity(intent);
					
					
				}
								
				et.setVisibility(View.GONE);
				back.setVisibility(Button.GONE);
				search.setVisibility(ImageButton.VISIBLE);
				category.setVisibility(ImageButton.VISIBLE);
				tv.setVisibility(TextView.VISIBLE);
				
				search_int=0;
				
				return true;
			}
			return false;
		}
	});
    
    et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// consume only the search action
			return actionId == EditorInfo.IME_ACTION_SEARCH;
		}
	});
   
   }
   public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
protected void onListItemClick(ListView l, View v, int position, long id) {
	super.onListItemClick(l, v, position, id);
	
	// Maps the tapped category name back to its id through the parallel arrays. When names repeat,
	// the first match wins; when none matches, post_click_id stays null and is still passed to
	// CatList.
	String selectedValue = (String) getListAdapter().getItem(position);
	String post_click_id = null;
	
	for(int i=0;i<cat_name.length;i++)
	{
		if(selectedValue.equals(cat_name[i]))
		{
			post_click_id=cat_id[i];
			break;
		}
	}

	Intent intent = new Intent(getApplicationContext(),CatList.class);
	intent.putExtra("cat_id", post_click_id);
	startActivity(intent);
	
}
    
    /**
     * Each call flips open, so presses alternate between showing and hiding the list; the keyboard
     * is closed in both cases.
     */
    public void openCloseMenu(View view) {
        //open the menu if it is closed, otherwise close it.
        if (!open) {
        	open = true;
        	listMenu.setVisibility(ListView.VISIBLE);
			MenuEventController.open(context, layout, appName);
			
			MenuEventController.closeKeyboard(context, view);
		} else {
			open = false;
			listMenu.setVisibility(ListView.INVISIBLE);
			MenuEventController.close_mar(context, layout, appName);
			
			MenuEventController.closeKeyboard(context, view);
		}
		
	}
    
    
	@Override
	protected void onDestroy() {
		// a page still loading takes its dialog with it
		pDialog.dismiss();
		super.onDestroy();
	}

	class GetNextPost extends AsyncTask<String, String, String> {

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown before the background work starts and cannot be cancelled, so
			// the screen waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(NextPostList.this);
			pDialog.setMessage("Loading Post. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... args) {
			
			// datasource is created and opened here, on the background thread; the star handler
			// and onPostExecute both use this instance.
			datasource = new CommentsDataSource(NextPostList.this);
			datasource.open();
		
			Intent intent = getIntent();
			String post_id = null;
			Bundle extras = intent.getExtras();
			// post_id comes from whichever intent started this screen, which may be the arrow of
			// an earlier NextPostList.
			post_id=extras.getString("post_id");
			
		//get post
			
			url = "http://www.health-posts.example/healthapp/api/get_posts/";
			
			
			
			datasource.getAllComments();
			JSONParser jParser = new JSONParser();
			JSONObject json = jParser.getJSONFromUrl(url);
			
			
			
			try {
				// Getting Array of Posts
				
				posts = json.getJSONArray(TAG_POSTS);

				// looping through All Posts
				
				
				for (int i = 0; i < posts.length(); i++) {
					// ID is overwritten with each post's id as the loop goes. It therefore ends at
					// the matched post's successor, or at the last post's id when nothing matches.
					JSONObject c = posts.getJSONObject(i);

					// Storing each json item in variable
				
					ID = c.getString(TAG_ID);
					
					if(ID.equals(post_id))
					{
						// With five posts and a match at index 4, (4 + 1) % 5 = 0 picks the first
						// post.
						JSONObject b = posts.getJSONObject((i+1) % posts.length());
						
						// the shown post is the next one (after the last, the first): its id goes to the star and the arrow
						String id = b.getString(TAG_ID);
						ID = id;
						String name = b.getString(TAG_NAME);
						String content = b.getString(TAG_CONTENT);
						// Html.fromHtml turns the HTML body into styled text, and toString keeps
						// only its plain characters for the text view.
						String content_text = Html.fromHtml(content).toString();
						
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put(TAG_ID, id);
						map.put(TAG_NAME, name);
						map.put(TAG_CONTENT, content_text);

						// adding HashList to ArrayList
						PostList.add(map);
						// Stops after the first match, so each run adds at most one entry to
						// PostList.
						break;
					}
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			//get menu
			
			url = "http://www.health-posts.example/healthapp/api/get_category_index/";
			
			JSONParser jParser1 = new JSONParser();
			JSONObject json1 = jParser1.getJSONFromUrl(url);
		
			try {
			// Getting Array of Categories
			categories = json1.getJSONArray(TAG_CATEGORIES);

			// looping through All Categories
			cat_name = new String[categories.length()];
			// Both arrays share the category count so that index i pairs a name with its id, which
			// onListItemClick relies on.
			cat_id = new String[categories.length()];
			
			for (int i = 0; i < categories.length(); i++) {
				
				JSONObject d = categories.getJSONObject(i);

				// Storing each json item in variable
			
					cat_id[i]=d.getString(TAG_ID);
					cat_name[i]=d.getString(TAG_NAME);

					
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
			// dismiss the dialog once done
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {
					/**
					 * Updating parsed JSON data into the views
					 * */
					
					SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	       			String text_size = prefs.getString("textsize","14");
	       			String position_value = prefs.getString("position_value", "left");
	       			// The text size preference is stored as a string and the title gets 4 more
	       			// than the body: the default "14" gives 18 for the title and 14 for the body.
	       			int text_size_head=Integer.parseInt(text_size)+4;
	               
	            	
	              //assign values to post   
					for(int j=0;j<PostList.size();j++)
					{
						HashMap<String, String> postlists =  PostList.get(j);
						final String id= postlists.get(TAG_ID);
						String titleText=postlists.get(TAG_NAME);
						String display=postlists.get(TAG_CONTENT);
						
						// The arrow starts a new NextPostList with the shown post's id, so each
						// press moves one post forward and wraps from the last to the first.
						arrow.setOnClickListener(new View.OnClickListener() {
			      			@Override
			      			public void onClick(View arg0) {
			      				
			      				Intent i = new Intent(getApplicationContext(), NextPostList.class);
			      				i.putExtra("post_id",id);
			                          				
			                          				startActivity(i);
			      			
			      			}
			      		});
						
									
						
       			blog_title.setText(titleText);
       			blog_title.setTextSize(text_size_head);
       			blog.setText(display);
       			blog.setTextSize(Integer.parseInt(text_size));
       			
       			RelativeLayout.LayoutParams params =
       					(RelativeLayout.LayoutParams) arrow
       			        .getLayoutParams();
       			
       			// position_value "left" or "right" pins the arrow to that side. Setting the
       			// opposite rule to 0 removes it, so both alignments never apply at once; any other
       			// value leaves the layout unchanged.
       			if(position_value.equals("left"))
       			{
       			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
       			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
       			arrow.setLayoutParams(params);
       			
       			
       			}
       			else if(position_value.equals("right"))
       			{
       				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
       				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
           			arrow.setLayoutParams(params);
       			}
       			
       			// Repeats the star handler's lookup so the star opens showing the saved favourite
       			// state of this post.
       			char check = '0';
       			
       			
       			List<Comment> values = datasource.getAllComments();
       			for ( int i = 0; i < values.size(); i++ ) {
       		    	
       		        Comment comment = values.get( i );
       		        if(id.equals(comment.toString()))
       		        {
       		        	check = '1';
       		        }

       		    }
       			
       			if(check=='0')
       			{
       				star.setBackgroundResource(R.drawable.star);
       			}
       			else if(check=='1')
       			{
       				star.setBackgroundResource(R.drawable.star_y);
       			}
       			
					}
					
			//get menu
   					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                               NextPostList.this,R.layout.row_layout,R.id.label,cat_name
                               );
                   // Fills the ListActivity's list, the left menu found as android.R.id.list, with
                   // category names; taps on it reach onListItemClick.
                   setListAdapter(adapter);
					
				}
			});
		}
		
	}
	
	
	
	
	
}
