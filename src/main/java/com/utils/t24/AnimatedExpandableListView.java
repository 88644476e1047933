/*
 * Wraps expandGroup and collapseGroup so that each call first starts a fade animation on the whole
 * list. It then returns the framework call's result, which is true only when the group's state
 * changed.
 */
package com.utils.t24;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;

/**
 * The drawer's list, which fades in as a group opens or closes.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	/**
	 * The two-argument constructor lets the list be inflated from XML.
	 */
	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean expandGroupWithAnimation(int groupPosition) {
		startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
		return expandGroup(groupPosition);
	}

	public boolean collapseGroupWithAnimation(int groupPosition) {
		startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
		return collapseGroup(groupPosition);
	}
}
