package com.json.parser;

import com.utils.t24.Article;
import com.zalvovel.parser.ArticleLoader;

import java.util.ArrayList;

/**
 * A page of home stories. A failed or empty load gives a single item whose slug is "0".
 */
public class StoriesParser extends ArticleLoader {

	public StoriesParser(String url) {
		super(url);
	}

	public void parseItems() {
		if (response != null) {
			parseArticles();
		}
		if (getArticles().isEmpty()) {
			Article failed = new Article();
			failed.setId("0");
			getArticles().add(failed);
		}
	}

	public ArrayList<Article> getItems() {
		return getArticles();
	}
}
