/*
 * Builds one ViewPager page per SourceInfo photo. instantiateItem inflates the page, sets the
 * caption, starts Picasso's load of the image, adds the page to the container and returns that
 * same view as the page's key. destroyItem removes that view, and isViewFromObject matches by
 * identity because the key is the view.
 */
package com.adapter.t24;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.haber.t24.R;
import com.squareup.picasso.Picasso;
import com.utils.t24.SourceInfo;

import java.util.ArrayList;

/**
 * One page a photo of the set, with its caption under it.
 */
public class SetsPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<SourceInfo> elements;

	public SetsPagerAdapter(Context context, ArrayList<SourceInfo> elements) {
		this.context = context;
		this.elements = elements;
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(context).inflate(R.layout.sets_pager_item, container, false);
		SourceInfo element = elements.get(position);
		((TextView) page.findViewById(R.id.set_caption)).setText(element.getTitle());
		Picasso.with(context).load(element.getImage()).error(R.drawable.close)
				.into((ImageView) page.findViewById(R.id.set_image));
		// The adapter has to add the page itself; the pager only keeps the object returned.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
