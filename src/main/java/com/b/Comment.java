/*
 * Plain data holder for one comment, with only a no-argument constructor and getters. Its fields
 * are package-private and have no setters, so only code in com.b can assign them directly.
 */
package com.b;

import java.util.Date;

public class Comment {
	String userName;
	String title;
	String text;
	String summary;
	Date date;
	int likes;
	int unlikes;
	String source;
	
	public Comment() {}

	public String getUserName() {
		return userName;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getSummary(){
        return summary;
    }

	public Date getDate() {
		return date;
	}

	public int getLikes() {
		return likes;
	}

	public int getUnlikes() {
		return unlikes;
	}
	
	public String getSource(){
		return source;
	}

}
