/*
 * Fetches a URL over HTTP and parses the response body as one JSON object; every screen's
 * background task calls it. Because any failure yields an empty object rather than null, callers
 * hit a JSONException on their first getJSONArray and end with empty results.
 */
package com.example.ortho.library;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * Fetches url with a GET request and parses the body as a JSON object.
	 * When the request fails or the body is not JSON, it logs and returns an empty object.
	 */
	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// getInputStream throws an IOException on an HTTP error status such as 404, which
				// takes the empty-object path below.
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder body = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					body.append(line).append('\n');
				}
				reader.close();
				return new JSONObject(body.toString());
			} finally {
				// Runs whether reading and parsing succeed or throw, so the connection is released
				// before the catch logs.
				connection.disconnect();
			}
		} catch (IOException | JSONException e) {
			Log.e("JSONParser", "Error fetching " + url, e);
			return new JSONObject();
		}
	}
}
