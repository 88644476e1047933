/*
 * Reads one story from the "data" object of the JSON into a UserProfile. The title is decoded from
 * HTML, the body is kept as HTML text and the page image is resolved against the API host.
 */
package com.zalvovel.parser;

import com.utils.t24.App;
import com.utils.t24.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One story with its body, as the story screens show it.
 */
public class ArticleParser extends ArticleLoader {
	private UserProfile article;

	public ArticleParser(String url) {
		super(url);
	}

	/**
	 * A failed fetch gives no article.
	 */
	public void parseArticle() {
		if (response == null) {
			return;
		}
		// The article exists before parsing starts, so a JSON error leaves it partly filled rather
		// than null. A missing "images" object, for example, stops before the image and web
		// address are set.
		article = new UserProfile();
		try {
			JSONObject data = new JSONObject(response).getJSONObject("data");
			article.setId(data.optString("id"));
			article.setTitle(decodeHtml(data.optString("title")));
			article.setBody(data.optString("text"));
			article.setDate(data.optString("publishingDate"));
			article.setImageUrl(App.resolveImageUrl(data.getJSONObject("images").optString("page")));
			article.setWebUrl(data.getJSONObject("urls").optString("web"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public UserProfile getArticle() {
		return article;
	}
}
