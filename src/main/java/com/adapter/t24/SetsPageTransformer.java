package com.adapter.t24;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a photo out as it slides away and the next one in.
 */
public class SetsPageTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View page, float position) {
		page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
	}
}
