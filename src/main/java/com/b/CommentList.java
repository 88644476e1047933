package com.b;

import java.util.List;

/**
 * Holds a list of Comment objects, exposed only through one getter.
 */
public class CommentList {
	private List<Comment> comments;

	public List<Comment> getComments() {
		return comments;
	}

}
