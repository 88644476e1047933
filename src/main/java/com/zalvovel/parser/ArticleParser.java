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
		article = new UserProfile();
		try {
			JSONObject data = new JSONObject(response).getJSONObject("data");
			article.setName(data.optString("id"));
			article.setCity(decodeHtml(data.optString("title")));
			article.setPhone(data.optString("text"));
			article.setAvatar(data.optString("publishingDate"));
			article.setWebsite(App.resolveImageUrl(data.getJSONObject("images").optString("page")));
			article.setZipCode(data.getJSONObject("urls").optString("web"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public UserProfile getArticle() {
		return article;
	}
}
