package com.b;

/**
 * A result posted on the event bus: type 2 for comments, 3 for images and votes, with the action
 * that produced it.
 */
public class ImageAddedEvent {
	private String result;
	private int type;
	private String action;

	public ImageAddedEvent(String result, int type, String action) {
		this.result = result;
		this.type = type;
		this.action = action;
	}

	public String getResult() {
		return result;
	}

	public int getType() {
		return type;
	}

	public String getAction() {
		return action;
	}
}
