package com.json.parser;

import com.utils.t24.Article;
import com.zalvovel.parser.ArticleLoader;

import java.util.ArrayList;

/**
 * A page of home stories. A failed load gives a single item whose id is "0"; an empty page none.
 */
public class StoriesParser extends ArticleLoader {

	public StoriesParser(String url) {
		super(url);
	}

	public void parseItems() {
		if (response != null) {
			parseArticles();
		} else {
			Article failed = new Article();
			failed.setId("0");
			getArticles().add(failed);
		}
	}

	public ArrayList<Article> getItems() {
		return getArticles();
	}
}
