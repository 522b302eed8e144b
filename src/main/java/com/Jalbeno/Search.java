/*
 * Keeps posts whose title or content contains search_str in any case; e.g. "KNEE" matches "Knee
 * pain after running". Content is searched with its HTML tags.
 */
package com.Jalbeno;

import org.json.JSONException;
import org.json.JSONObject;

/** The titles of the posts whose title or content holds search_str, ignoring case. */
public class Search extends CatList {

	@Override
	protected boolean keep(JSONObject post) throws JSONException {
		String search_str = getIntent().getStringExtra("search_str").toLowerCase();
		return post.getString(TAG_NAME).toLowerCase().contains(search_str)
				|| post.getString(TAG_CONTENT).toLowerCase().contains(search_str);
	}
}
