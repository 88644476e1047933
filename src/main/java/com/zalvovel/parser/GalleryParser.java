/*
 * Reads data.items of the fetched JSON into SourceInfo photos, each with an HTML-decoded caption
 * and an absolute image address, for SetsPagerAdapter to page through.
 */
package com.zalvovel.parser;

import com.utils.t24.App;
import com.utils.t24.SourceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The photos of one set, with their captions.
 */
public class GalleryParser extends ArticleLoader {
	private ArrayList<SourceInfo> items = new ArrayList<SourceInfo>();

	public GalleryParser(String url) {
		super(url);
	}

	public void parseItems() {
		if (response == null) {
			return;
		}
		try {
			// A missing "data" object or "items" array throws here and leaves the list empty; a
			// bad entry later on keeps the photos before it.
			JSONArray photos = new JSONObject(response).getJSONObject("data").getJSONArray("items");
			for (int i = 0; i < photos.length(); i++) {
				JSONObject photo = photos.getJSONObject(i);
				SourceInfo item = new SourceInfo();
				item.setTitle(decodeHtml(photo.optString("title")));
				item.setImage(App.resolveImageUrl(photo.optString("image")));
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<SourceInfo> getItems() {
		return items;
	}
}
