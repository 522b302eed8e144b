/*
 * Keeps favourite post ids as text rows of the comments table in comments.db. open() must be
 * called before createComment, deleteComment or getAllComments, since they use the database field
 * it sets; close() then closes it through the helper. Inserting the same id twice stores two rows,
 * and deleteComment removes every row whose text equals the argument.
 */
package com.Jalbeno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The favourites: the ids of the starred posts, kept in SQLite. */
public class CommentsDataSource {

	private static final String TABLE_COMMENTS = "comments";
	private static final String COLUMN_COMMENT = "comment";

	private final SQLiteOpenHelper dbHelper;
	private SQLiteDatabase database;

	public CommentsDataSource(Context context) {
		dbHelper = new SQLiteOpenHelper(context, "comments.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The table is created on first open. _id only numbers the rows; every lookup goes
				// by the comment text.
				db.execSQL("create table " + TABLE_COMMENTS + " (_id integer primary key autoincrement, "
						+ COLUMN_COMMENT + " text not null)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public void createComment(String comment) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_COMMENT, comment);
		database.insert(TABLE_COMMENTS, null, values);
	}

	public void deleteComment(String comment) {
		database.delete(TABLE_COMMENTS, COLUMN_COMMENT + " = ?", new String[] { comment });
	}

	public List<Comment> getAllComments() {
		List<Comment> comments = new ArrayList<Comment>();
		// There is no ORDER BY, so rows come in whatever order SQLite returns them, each row
		// becoming one Comment.
		Cursor cursor = database.query(TABLE_COMMENTS, new String[] { COLUMN_COMMENT }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			comments.add(new Comment(cursor.getString(0)));
		}
		cursor.close();
		return comments;
	}
}
