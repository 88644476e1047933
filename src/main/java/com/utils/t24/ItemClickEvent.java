package com.utils.t24;

/**
 * A tap on a cell of the newspaper grid.
 */
public class ItemClickEvent {
	private int position;

	public ItemClickEvent(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
