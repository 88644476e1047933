/*
 * Downloads a JSON document from a URL and turns each element of its "data" array into an Article.
 * fetch, or fetchBody, must run first: it stores the body in response, and parseArticles reads
 * that stored text and appends to the list that getArticles returns. Text fields pass through
 * decodeHtml, and image paths pass through App.resolveImageUrl. Because the list is never cleared,
 * calling parseArticles twice adds every article again.
 */
package com.zalvovel.parser;

import com.utils.t24.App;
import com.utils.t24.Article;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleLoader {
	JSONObject root = null;
	protected String response;
	private String url;
	/**
	 * Keeps the articles parsed before a failing element, because a JSONException stops the loop
	 * but leaves earlier additions in place.
	 */
	ArrayList<Article> articles = new ArrayList<Article>();
	Article currentArticle;

	public ArticleLoader(String url) {
		this.url = url;
	}

	public void parseArticles() {
		JSONArray data = null;
		// A failed fetch leaves response null, and then there is nothing to parse.
		if (response == null) {
			return;
		}
		try {
			root = new JSONObject(response);
			data = root.getJSONArray("data");

			for (int i = 0; i < data.length(); i++) {
				currentArticle = new Article();
				JSONObject jsonRootObject = data.getJSONObject(i);

				// optString yields an empty string for a missing key, so these reads do not fail.
				// The getJSONObject calls for urls, category and images do throw, ending parsing
				// at that element.
				String id = jsonRootObject.optString("id");
				currentArticle.setId(id);

				String alias = jsonRootObject.optString("alias");
				currentArticle.setAlias(decodeHtml(alias));

				String excerpt = jsonRootObject.optString("excerpt");
				currentArticle.setExcerpt(decodeHtml(excerpt));

				String title = jsonRootObject.optString("title");
				currentArticle.setTitle(decodeHtml(title));

				String publishDate = jsonRootObject.optString("publishingDate");
				currentArticle.setPublishingDate(publishDate);

				JSONObject urls = jsonRootObject.getJSONObject("urls");
				String artUrl = urls.optString("web");
				currentArticle.setWebUrl(artUrl);

				JSONObject category = jsonRootObject.getJSONObject("category");
				String cname = category.optString("name");
				currentArticle.setCategory(decodeHtml(cname));
				cname = category.optString("alias");
				currentArticle.setCategory(decodeHtml(cname));
				String cid = category.optString("id");
				currentArticle.setCategoryId(cid);

				JSONObject images = jsonRootObject.getJSONObject("images");

				String imalist = images.optString("list");
				imalist = App.resolveImageUrl(imalist);
				currentArticle.setListImage(imalist);

				String imabox = images.optString("box");
				imabox = App.resolveImageUrl(imabox);
				currentArticle.setBoxImage(imabox);

				String imagrid = images.optString("grid");
				imagrid = App.resolveImageUrl(imagrid);
				currentArticle.setGridImage(imagrid);

				String imapage = images.optString("page");
				imapage = App.resolveImageUrl(imapage);
				currentArticle.setPageImage(imapage);

				articles.add(currentArticle);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void fetch() {

		BufferedReader reader = null;

		try {
			URL url1 = new URL(this.url);
			URLConnection conn = url1.openConnection();

			reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			StringBuilder sb = new StringBuilder();

			String line = null;
			// readLine strips line breaks and they are not added back, so a body whose two lines
			// are "{" and "}" is stored as "{}".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			this.response = sb.toString();

		} catch (Exception e) {
			// Any failure, such as a malformed URL or a network error, leaves response unchanged,
			// which is null on a first call.
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The name the loaders built on this one download under.
	 */
	public void fetchBody() {
		fetch();
	}

	public ArrayList<Article> getArticles() {
		return articles;
	}

	// Replaces HTML entities with plain characters
	public String decodeHtml(String str) {
		// Replacements run in sequence on the previous result, and "&amp;" is handled last, so
		// "&amp;ouml;" ends as the text "&ouml;" rather than "ö".
		str = str.replace("#39;", "'");
		str = str.replace("\n", " ");
		str = str.replace("&Ouml;", "Ö");
		str = str.replace("&ouml;", "ö");
		str = str.replace("&Uuml;", "Ü");
		str = str.replace("&uuml;", "ü");
		str = str.replace("&Ccedil;", "Ç");
		str = str.replace("&ccedil;", "ç");
		str = str.replace("&#304;", "İ");
		str = str.replace("&#305;", "ı");
		str = str.replace("&#286;", "Ğ");
		str = str.replace("&#287;", "ğ");
		str = str.replace("&#350;", "Ş");
		str = str.replace("&#351;", "ş");
		str = str.replace("&#34;", "\"");
		str = str.replace("#34;", "\"");
		// This finishes "&#39;": the first replacement turned it into "&'", and this step reduces
		// that to "'".
		str = str.replace("&'", "'");
		str = str.replace("&lsquo;", "‘");
		str = str.replace("&rsquo;", "’");
		str = str.replace("&sbquo;", "‚");
		str = str.replace("&ldquo;", "“");
		str = str.replace("&rdquo;", "”");
		str = str.replace("&bdquo;", "„");
		str = str.replace("&prime;", "′");
		str = str.replace("&Prime;", "″");
		str = str.replace("&acute;", "´");
		str = str.replace("&#59;", ";");
		str = str.replace("&#58;", ":");
		str = str.replace("&prime;", "′");
		str = str.replace("&nbsp;", " ");
		str = str.replace("&amp;", "&");
		return str;
	}
}
