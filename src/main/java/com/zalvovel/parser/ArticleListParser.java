/*
 * Turns the "data" array of the fetched JSON into NewsItem sets. Titles are decoded from HTML, and
 * image paths are made absolute through App.resolveImageUrl. parseItems must run after the
 * inherited fetch has filled response; a failed fetch leaves the list empty.
 */
package com.zalvovel.parser;

import com.utils.t24.App;
import com.utils.t24.NewsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The photo sets of the gallery.
 */
public class ArticleListParser extends ArticleLoader {
	private ArrayList<NewsItem> items = new ArrayList<NewsItem>();

	public ArticleListParser(String url) {
		super(url);
	}

	public void parseItems() {
		if (response == null) {
			return;
		}
		try {
			// A malformed document or a non-object entry stops the loop, and any sets parsed
			// before it stay in the list.
			JSONArray data = new JSONObject(response).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject set = data.getJSONObject(i);
				NewsItem item = new NewsItem();
				item.setId(set.optString("id"));
				item.setTitle(decodeHtml(set.optString("title")));
				item.setImageUrl(App.resolveImageUrl(set.optString("image")));
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<NewsItem> getItems() {
		return items;
	}
}
