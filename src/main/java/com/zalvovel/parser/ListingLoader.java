/*
 * Downloads a JSON document and builds one Article per element of its "data" array, keeping the
 * text fields, the category name and four image URLs. fetch stores the body in response.
 * parseItems then reads it and appends to items, which getItems returns. Unlike ArticleLoader, it
 * reads no publishing date, web URL or category id.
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

public class ListingLoader {
	JSONObject root = null;
	private String response;
	private String url;
	/**
	 * This list is never cleared, so each parseItems call appends to what earlier calls added.
	 * Elements parsed before a failing one stay in the list.
	 */
	ArrayList<Article> items = new ArrayList<Article>();
	Article currentItem;

	public ListingLoader(String url) {
		this.url = url;
	}

	public void parseItems() {
		JSONArray data = null;
		// A failed fetch leaves response null, and then there is nothing to parse.
		if (response == null) {
			return;
		}
		try {
			root = new JSONObject(response);
			data = root.getJSONArray("data");

			for (int i = 0; i < data.length(); i++) {
				currentItem = new Article();
				JSONObject jsonRootObject = data.getJSONObject(i);

				// Missing scalar keys become empty strings through optString. A missing category
				// or images object throws and stops parsing at that element.
				String id = jsonRootObject.optString("id");
				currentItem.setId(id);

				String alias = jsonRootObject.optString("alias");
				currentItem.setAlias(decodeHtml(alias));

				String excerpt = jsonRootObject.optString("excerpt");
				currentItem.setExcerpt(decodeHtml(excerpt));

				String title = jsonRootObject.optString("title");
				currentItem.setTitle(decodeHtml(title));

				JSONObject category = jsonRootObject.getJSONObject("category");
				String cname = category.optString("name");
				currentItem.setCategory(decodeHtml(cname));

				JSONObject images = jsonRootObject.getJSONObject("images");

				String imalist = images.optString("list");
				// Each image path goes through App.resolveImageUrl before it is stored, including
				// an empty one.
				imalist = App.resolveImageUrl(imalist);
				currentItem.setListImage(imalist);

				String imabox = images.optString("box");
				imabox = App.resolveImageUrl(imabox);
				currentItem.setBoxImage(imabox);

				String imagrid = images.optString("grid");
				imagrid = App.resolveImageUrl(imagrid);
				currentItem.setGridImage(imagrid);

				String imapage = images.optString("page");
				imapage = App.resolveImageUrl(imapage);
				currentItem.setPageImage(imapage);

				items.add(currentItem);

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
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			// response is set only once the whole body has been read. On any exception it keeps
			// its earlier value, null on a first call, and parseItems then does nothing.
			this.response = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
	}

	public ArrayList<Article> getItems() {
		return items;
	}

	// Replaces HTML entities with plain characters
	public String decodeHtml(String str) {
		// Replacements run in order, each on the previous result. For example, "&#34;" becomes a
		// quote first, then "#34;" catches the same mark without its ampersand.
		str = str.replace("#39;", "'");
		// Newlines become spaces, so text that spans several lines is stored as a single line.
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
		// This finishes "&#39;": the first replacement left "&'", and this step turns it into "'".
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
		// This runs last so an escaped entity survives as text: "&amp;nbsp;" ends as "&nbsp;", not
		// as a space.
		str = str.replace("&amp;", "&");
		return str;
	}
}
