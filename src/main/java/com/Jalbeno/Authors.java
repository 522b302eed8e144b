/*
 * Fetches one page from the web service in a background task and shows its content as HTML with
 * clickable links. GetPage opens a progress dialog and parses the page's id and content into a map
 * that it adds to PostList. onPostExecute then renders from that list and dismisses the dialog.
 */
package com.Jalbeno;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.example.ortho.library.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Authors extends Activity {

    // Progress Dialog
    private ProgressDialog pDialog;

    // post JSONArray
    JSONArray posts = null;

    /**
     * Filled only by GetPage; one run adds at most one map, keyed by id and content.
     */
    ArrayList<HashMap<String, String>> PostList;

    // URL to get the page JSON
    private static String url = "";

    // JSON Node names
    private static final String TAG_PAGE = "page";
    private static final String TAG_ID = "id";
    private static final String TAG_CONTENT = "content";

    TextView t_content;
    /**
     * Tag for the debug line that logs how many maps PostList holds.
     */
    public static String LOG_TAG = "ZOOM";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authors);

        t_content = (TextView) findViewById(R.id.textView1);

        PostList = new ArrayList<HashMap<String, String>>();

        new GetPage().execute();
    }

    @Override
    protected void onDestroy() {
        // a page still loading takes its dialog with it
        pDialog.dismiss();
        super.onDestroy();
    }

    class GetPage extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pDialog = new ProgressDialog(Authors.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting the page from url
         * */
        protected String doInBackground(String... args) {
			
        	url = "http://www.ortho-api.example/healthapp/api/get_page/?id=992";

            JSONParser jParser = new JSONParser();

            // making a request to url and getting response
            JSONObject json = jParser.getJSONFromUrl(url);

            // looking for page node in json response
            try {

				// A missing key throws JSONException, which is caught below, so PostList stays
				// empty and nothing is rendered.
				JSONObject c = json.getJSONObject(TAG_PAGE);

				String id = c.getString(TAG_ID);

			    String content = c.getString(TAG_CONTENT);

				HashMap<String, String> map = new HashMap<String, String>();

				map.put(TAG_ID, id);
				map.put(TAG_CONTENT, content);

					// adding HashList to ArrayList
				PostList.add(map);
           } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
      
		
		
		protected void onPostExecute(String file_url) {
			
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					Log.d( LOG_TAG, "PostList size =" + PostList.size());
					// After a parse failure the list is empty, so the loop body never runs and the
					// text view keeps its layout text.
					for(int i = 0 ; i < PostList.size() ; i++){
						HashMap<String, String> postlists = PostList.get(0);
						String content = postlists.get(TAG_CONTENT);
						
				    	// The content arrives as HTML; it is turned into styled text, and
				    	// LinkMovementMethod makes its links respond to taps.
				    	Spanned htmlSpan = Html.fromHtml(content);
						t_content.setText(htmlSpan);
						t_content.setMovementMethod(LinkMovementMethod.getInstance());
					}
				}
			});

		// dismiss the dialog
		pDialog.dismiss();

	}

    }
}
