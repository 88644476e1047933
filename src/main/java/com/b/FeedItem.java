package com.b;

/**
 * Holds a title, a count and a url. getAction returns the url and getStatus returns the count.
 */
public class FeedItem {

	private String title;
	private int count;
	private String url;
	
	public FeedItem() {}

	public String getAction() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public int getStatus() {
		return count;
	}	
}
