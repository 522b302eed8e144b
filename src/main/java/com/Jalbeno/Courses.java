/*
 * Fetches one page as JSON from a remote endpoint and shows its HTML content, with clickable
 * links, in a text view. onCreate binds the view, creates PostList and starts GetPage. GetPage
 * shows a non-cancelable progress dialog, downloads and parses the response off the UI thread into
 * a map added to PostList, then renders that content and dismisses the dialog. PostList and
 * pDialog are shared between the activity and the task, so PostList must exist before the task
 * starts.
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

public class Courses extends Activity {


    private ProgressDialog pDialog;

    /**
     * Static, so shared by every instance; doInBackground assigns it just before the request.
     */
    private static String url = "";

    private static  final  String  TAG_PAGE = "page";
    private static final String TAG_ID = "id";
    private static final String TAG_CONTENT = "content";

    public static String LOG_TAG="ZOOM";


    JSONArray posts = null;

    /**
     * Written on the background thread and read in onPostExecute; AsyncTask runs these in order,
     * so the entry is in place before it is read.
     */
    ArrayList<HashMap<String,String>> PostList;

    TextView t_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courses);

        t_content = (TextView)findViewById(R.id.textView1);

        // Created before execute() because doInBackground adds to it.
        PostList = new ArrayList<HashMap<String, String>>();

        //load the page content in the background

        new GetPage().execute();
    }

    @Override
    protected void onDestroy() {
        // a page still loading takes its dialog with it
        pDialog.dismiss();
        super.onDestroy();
    }

    class GetPage extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Courses.this);
            pDialog.setMessage("Loading. Please wait...");
            pDialog.setIndeterminate(false);
            // The user cannot dismiss the dialog while the fetch runs; it closes in onPostExecute
            // or onDestroy.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            url = "http://www.pagehost.example/healthapp/api/get_page/?id=986";

            JSONParser jParser = new JSONParser();

            JSONObject json = jParser.getJSONFromUrl(url);

            try{
                // If "page", "id" or "content" is absent, getJSONObject or getString throws
                // JSONException, which is only printed; PostList stays empty and the view keeps
                // its layout text.
                JSONObject page = json.getJSONObject(TAG_PAGE);

                String id = page.getString(TAG_ID);
                String content = page.getString(TAG_CONTENT);

                HashMap<String, String> map = new HashMap<String, String>();


                map.put(TAG_ID, id);
                map.put(TAG_CONTENT, content);

                //Adding the map into PostList

                PostList.add(map);

            } catch (JSONException e){
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads PostList instead.
            return null;
        }

        @Override
        protected void onPostExecute(final String file_url) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
            // once and the text is set before the dialog closes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.d(LOG_TAG,"PostList size ="+PostList.size());

                    for (int i=0;i<PostList.size();i++){
                        HashMap<String,String> postlists = PostList.get(0);
                        final String content = postlists.get(TAG_CONTENT);

                        //Spannable Logic
                        Spanned htmSpan = Html.fromHtml(content);

                        t_content.setText(htmSpan);

                        //Making links in the text clickable

                        t_content.setMovementMethod(LinkMovementMethod.getInstance());

                    }

                }
            });

            //dismiss The pDialog when all Task in backgrounds are done.
            pDialog.dismiss();

        }
    }
}
