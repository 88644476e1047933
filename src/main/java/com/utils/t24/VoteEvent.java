package com.utils.t24;

/**
 * A vote on the comment at a position of the comment list.
 */
public class VoteEvent {
	private int position;

	public VoteEvent(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
