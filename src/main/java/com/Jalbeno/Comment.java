/*
 * Holds one stored favourite post id; toString gives it back as stored.
 */
package com.Jalbeno;

/** A favourite: the id of a starred post. */
public class Comment {

	private final String comment;

	public Comment(String comment) {
		this.comment = comment;
	}

	@Override
	public String toString() {
		return comment;
	}
}
