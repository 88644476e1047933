package com.utils.t24;

import java.io.Serializable;

/**
 * One photo of a set, handed to SetsElementsActivity in its intent.
 */
public class SourceInfo implements Serializable {
	private String title;
	private String image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
