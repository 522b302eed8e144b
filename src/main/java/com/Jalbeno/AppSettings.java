/*
 * Shows a settings screen with a seek bar for text size and a toggle for left or right position,
 * and saves each change at once into the preferences file named by PREFS_NAME. The screen also has
 * the shared navigation bar and a search field that opens on demand. Past queries are kept in the
 * same preferences as an indexed list and offered as suggestions. A slide-in menu lists the
 * top-level categories. onCreate wires all of this and starts GetCategories, which fills cat_name
 * and cat_id off the UI thread and then sets the list adapter; onListItemClick reads those arrays
 * to open the chosen category's sub-categories.
 */
package com.Jalbeno;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.ortho.library.JSONParser;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.shipp.util.MenuEventController;

public class AppSettings extends ListActivity {

	/**
	 * Preferences file holding textsize, position_value, array_size and the search_N history
	 * entries; every write below uses commit, so the value is on disk before the listener returns.
	 */
	public static final String PREFS_NAME = "Ortho shared preferences";
	Button back,back_search;
	ImageButton contact,home,latest,favourate,category,settings,search, star;
	TextView tv,font_label,position_label;
	AutoCompleteTextView et;
	int search_int = 0;

    // URL to get categories JSON
    private static String url = "";
    private static String ID = "";


    // JSON Node names
    private static final String TAG_POSTS = "posts";
    private static final String TAG_ID = "id";
    private static final String TAG_NAME = "title";
    private static final String TAG_DATE = "date";
    private static final String TAG_EXCERPT = "excerpt";
    private static final String TAG_CATEGORIES = "categories";
    private static final String TAG_PARENT = "parent";


    // categories JSONArray
    JSONArray categories = null;

    /**
     * True while the category menu is shown; openCloseMenu flips it on every call, so the menu
     * state depends on calls strictly alternating.
     */
    private boolean open = false;
	private RelativeLayout layout;
	private ListView listMenu;
	private final Context context = this;
	
    // Progress Dialog
    private ProgressDialog pDialog;
    private TextView appName;
    
    /**
     * Parallel arrays filled by GetCategories: cat_id[k] is the id of the category named
     * cat_name[k]. Both stay null until the task has run, and onListItemClick reads them.
     */
    String[] cat_name = null;
    String[] cat_id = null;

    SeekBar sbar;
    ToggleButton position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appsettings);
        
        contact = (ImageButton) findViewById(R.id.contact);
	    home = (ImageButton) findViewById(R.id.home);
	    latest = (ImageButton) findViewById(R.id.latest);
	    favourate = (ImageButton) findViewById(R.id.favourate);
        category = (ImageButton) findViewById(R.id.category);
        search = (ImageButton) findViewById(R.id.search);
        back = (Button) findViewById(R.id.back);
        back_search = (Button) findViewById(R.id.back_search);

        tv = (TextView) findViewById(R.id.title_text);
        et = (AutoCompleteTextView) findViewById(R.id.editText1);
        font_label = (TextView) findViewById(R.id.textView1);
        position_label = (TextView) findViewById(R.id.textView2);
        position = (ToggleButton) findViewById(R.id.toggleButton1);
        sbar = (SeekBar) findViewById(R.id.seekBar1);

        // Final so the anonymous listeners below can capture it and write settings without
        // fetching the preferences again.
        final SharedPreferences s = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // seek bar progress 0..13 maps to text size 12..25
        String text_size = s.getString("textsize", "14");
        // Text size is stored as a string and parsed here; the default "14" gives progress 14 - 12
        // = 2.
        int text_size_int = Integer.parseInt(text_size);
        int text_size_set = text_size_int - 12;
        // Progress is restored before the change listener is attached further down, so this call
        // does not write the value back to preferences.
        sbar.setProgress(text_size_set);
        sbar.incrementProgressBy(1);
        sbar.setMax(13);

        // The labels preview the stored size. They are sized only here, so moving the seek bar
        // saves a new size but does not resize them until the screen is created again.
        font_label.setTextSize(text_size_int);
        position_label.setTextSize(text_size_int);
        
        // The search field, its button and its back button start hidden; tapping the title shows
        // them.
        et.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        back_search.setVisibility(View.GONE);

        listMenu = (ListView) findViewById(android.R.id.list);
		layout = (RelativeLayout) findViewById(R.id.main_content);
        appName = (TextView) findViewById(R.id.title_text);

        // Search history is stored as array_size plus one string per index, search_0 to
        // search_(array_size-1).
        int array_size = s.getInt("array_size", 0);
            
        // seeding the search history on first run
        if (array_size == 0){
        	String[] search_fun = new String[] { "Health", "Ortho", "Search"};
        		// Writes the three seed words as search_0 to search_2 and sets array_size to 3 in
        		// one commit, so later runs take the else branch.
        		SharedPreferences.Editor o = s.edit();
        		o.putInt("array_size", search_fun.length);
        		for(int i = 0 ; i < search_fun.length ; i++) {
        			o.putString("search_" + i, search_fun[i]);
        		}
        		o.commit();
        		et.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, search_fun));
            }
        else{
        	// Rebuilds the history in index order; with array_size 4 this reads search_0 to
        	// search_3.
        	int size = s.getInt("array_size", 0);
        	String[] auto_search = new String[size];

        	for(int i = 0 ; i < size ; i++) {
        		auto_search[i] = s.getString("search_"+i, null);
            }

            // The adapter is built once from this array, so queries saved later appear as
            // suggestions only when the screen is created again.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, auto_search);
            et.setAdapter(adapter);
        }

        // Only the exact values left and right set the toggle; any other stored string leaves it
        // in its layout default.
        String position_value = s.getString("position_value","left");

        if (position_value.equals("left")){
        	position.setChecked(false);
        }
        else
        	if (position_value.equals("right")){
        		position.setChecked(true);
        	}

        // Checked means right and unchecked means left, which matches how the stored value is read
        // above; each flip is saved immediately.
        position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked){
						
						SharedPreferences.Editor o = s.edit();
						o.putString("position_value", "right");
						o.commit();
					}
					else{
						SharedPreferences.Editor o = s.edit();
						o.putString("position_value", "left");
						o.commit();
					}
				}
			});

        sbar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					// Inverse of the start-up mapping: progress 5 is saved as "17". A write
					// happens for every progress step.
					int progress_value = progress + 12;
					SharedPreferences.Editor o = s.edit();
					o.putString("textsize", String.valueOf(progress_value));
					o.commit();
				}
			});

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

        // The category button toggles the slide-in menu of top-level categories.
        category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				
				openCloseMenu(v);
			}
		});

        
        // Tapping the title puts the bar into search mode. Title, category and back are hidden;
        // the field, the search button and the search back button are shown.
        tv.setOnClickListener(new  View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			tv.setVisibility(View.GONE);
    			category.setVisibility(View.GONE);
    			et.setVisibility(View.VISIBLE);
    			search.setVisibility(View.VISIBLE);
    			back_search.setVisibility(View.VISIBLE);
    			back.setVisibility(View.GONE);
        }});
        
        
        search.setOnClickListener(new  View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			String st = et.getText().toString();
    			
    			// Saves the query as the next history entry before opening Search: with array_size
    			// 3 it writes search_3 and sets array_size to 4.
    			int size = s.getInt("array_size", 0);
                SharedPreferences.Editor o = s.edit();
                o.putString("search_" + size, st);
                o.putInt("array_size",(size+1) );
                o.commit();
        
            	// The query reaches Search in the search_str extra.
            	Intent intent = new Intent(getApplicationContext(), Search.class);
            	intent.putExtra("search_str", st);
            	startActivity(intent);

        }});
        

        et.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) 
				{
				    // Enter does the same save-and-search as the search button but skips both when
				    // the text is empty. Either way the field closes and the normal title bar
				    // returns, and returning true keeps the key from reaching the field.
				    if ((keyCode == KeyEvent.KEYCODE_ENTER) ) 
				    {
				    	String st = et.getText().toString();
				    	if(!st.equals("")){
				    		int size = s.getInt("array_size", 0);
				    		SharedPreferences.Editor o = s.edit();
				    		o.putString("search_" + size, st);
				    		o.putInt("array_size",(size+1) );
				    		o.commit();
				    		
				    		Intent intent = new Intent(getApplicationContext(), Search.class);
				    		intent.putExtra("search_str", st);
				    		startActivity(intent);
				    	}
			    		et.setVisibility(View.GONE);
			    		search.setVisibility(View.GONE);
			    		back_search.setVisibility(View.GONE);
			    		back.setVisibility(View.VISIBLE);
			    		tv.setVisibility(View.VISIBLE);
			    		category.setVisibility(View.VISIBLE);
				    	search_int = 0;
				    	return true;
				    }
				    return false;
				}
			});


        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				 
				@Override
				public boolean onEditorAction(TextView v, int actionId,
				    KeyEvent event) {
				    // The search IME action is consumed and does nothing else; a search starts
				    // only from Enter or the search button.
				    if (actionId == EditorInfo.IME_ACTION_SEARCH)
				        return true;
				    else
				        return false;
				}
			});

	
        back.setOnClickListener(new  View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Back closes this screen and returns to the one below it on the stack.
    			finish();
        }});
        
        
	    back_search.setOnClickListener(new  View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Leaves search mode without searching, undoing exactly the visibility changes
    			// made by the title tap.
    			et.setVisibility(View.GONE);
	    		search.setVisibility(View.GONE);
	    		back_search.setVisibility(View.GONE);
	    		back.setVisibility(View.VISIBLE);
	    		tv.setVisibility(View.VISIBLE);
	    		category.setVisibility(View.VISIBLE);
        }});
        
        
	    }




    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        String post_click_id = null;
        
    	// The adapter holds names, not ids, so the id is found by matching the clicked name in
    	// cat_name. If two categories share a name the first match wins, and if nothing matches a
    	// null cat_id is sent.
    	String selectedValue = (String) getListAdapter().getItem(position);
    	
    	for(int j = 0 ; j < cat_name.length ; j++){
    		if(selectedValue.equals(cat_name[j])){
    			post_click_id = cat_id[j];
    			break;
    		}
    	}
    	
        // opening the sub-category list of the selected category
        Intent intent = new Intent(getApplicationContext(), SubCatList.class);
       	// SubCatList receives the parent category id under the cat_id key.
       	intent.putExtra("cat_id", post_click_id);
        startActivity(intent);  
          }
    
	// category on click listener
	public void openCloseMenu(View view) {
		// Each call flips between open and closed; MenuEventController moves layout and appName,
		// and the keyboard is closed in both directions.
		if (! open) {
			open = true;
			listMenu.setVisibility(View.VISIBLE);
			MenuEventController.open(context, layout, appName);
			MenuEventController.closeKeyboard(context, view);
		} else {
			open = false;
			listMenu.setVisibility(View.INVISIBLE);
			MenuEventController.close(context, layout, appName);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layout
					.getLayoutParams());
			params.setMargins(0, 150, 0, 0);
			MenuEventController.closeKeyboard(context, view);
		}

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
            // Created here on the UI thread before the download starts; onPostExecute and
            // onDestroy both dismiss this same instance.
            pDialog = new ProgressDialog(AppSettings.this);
            pDialog.setMessage("Loading... Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting the top-level categories from url
         * */
        protected String doInBackground(String... args) {

        	url = "http://www.ortho-api.example/healthapp/api/get_category_index/";


            JSONParser jParser = new JSONParser();

            // making a request to url and getting response
            JSONObject json = jParser.getJSONFromUrl(url);
			
            try {
                // Getting Array of Categories
                categories = json.getJSONArray(TAG_CATEGORIES);
				
				// The arrays are sized for every category because the number of top-level ones is
				// known only after the loop; i counts the ones kept.
				int a = categories.length();
				cat_name = new String[a];
		        cat_id = new String[a];
				
                int i = 0;
                // keeping only categories without a parent
                for (int j = 0; j < categories.length(); j++) {
                    JSONObject c = categories.getJSONObject(j);

                    // Storing each json item in variable
                    String c_parent = c.getString(TAG_PARENT);
                    
                    // Top-level categories have a parent of "0". For example, 5 categories of
                    // which 2 are top-level fill slots 0 and 1 and leave i at 2.
                    if(c_parent.equals("0")){
	                    String c_id = c.getString(TAG_ID);
	                    String c_name = c.getString(TAG_NAME);
	                    cat_id[i] = c_id;
						cat_name[i] = c_name;
						i++;
                    }
                }

                // Trims both arrays to the kept count, so the example above ends with two-element
                // arrays and the list shows no empty rows.
                cat_id = Arrays.copyOf(cat_id, i);
				cat_name = Arrays.copyOf(cat_name, i);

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
                      // onPostExecute already runs on the UI thread, so this Runnable runs at
                      // once; each name in cat_name is shown through the label view of row_layout.
                      ArrayAdapter<String> adapter=new ArrayAdapter<String>(AppSettings.this, R.layout.row_layout, R.id.label, cat_name);
                      setListAdapter(adapter);
                   
                }
            });

        }

    }
 
}
