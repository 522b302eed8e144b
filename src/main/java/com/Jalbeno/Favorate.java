/*
 * Lists the titles of posts whose id is stored as a favourite, reusing CatList's fetch and
 * replacing only keep(). Titles keep server order, not the order in which they were starred.
 */
package com.Jalbeno;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The titles of the favourite posts. */
public class Favorate extends CatList {

	List<String> fav_id = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// the favourites are read before the posts are loaded
		CommentsDataSource datasource = new CommentsDataSource(this);
		datasource.open();
		for (Comment comment : datasource.getAllComments()) {
			fav_id.add(comment.toString());
		}
		datasource.close();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean keep(JSONObject post) throws JSONException {
		// An exact string match on the id, with one list lookup per post.
		return fav_id.contains(post.getString(TAG_ID));
	}
}
