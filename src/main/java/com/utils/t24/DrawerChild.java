package com.utils.t24;

/**
 * A row under a drawer group: an icon and a title.
 */
public class DrawerChild {
	private int icon;
	private String title;

	public DrawerChild(int icon, String title) {
		this.icon = icon;
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
