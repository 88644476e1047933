package com.adapter.t24;

import android.content.Context;

import com.utils.t24.Article;

import java.util.ArrayList;

/**
 * The home list's adapter: its rows are the list it is given, which the home screen extends in
 * place as pages load.
 */
public class StoryListAdapter extends MainCardAdapter {
	public StoryListAdapter(Context context, int resource, ArrayList<Article> objects) {
		super(context, resource, objects);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void updateItems(ArrayList<Article> objs) {
		setItems(objs);
	}
}
