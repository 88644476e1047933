package com.utils.t24;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer row with an icon and a title; children is null for a row that has none.
 */
public class DrawerGroup {
	private int icon;
	private String title;
	private List<DrawerChild> children;

	public DrawerGroup(int icon, String title, List<DrawerChild> children) {
		this.icon = icon;
		this.title = title;
		this.children = children == null ? new ArrayList<DrawerChild>() : children;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public List<DrawerChild> getChildren() {
		return children;
	}
}
