package com.utils.t24;

import java.util.ArrayList;
import java.util.List;

/**
 * The front pages of the newspapers of NewspaperSources.sourceLabels, in the same order: a
 * thumbnail for the grid and the whole page, both on the news API's host.
 */
public class NewspaperImages {
	private static final String[] papers = {"hurriyet", "milliyet", "sabah", "sozcu",
			"cumhuriyet", "haberturk", "posta", "star", "takvim"};

	public static List<String> getThumbnailUrls() {
		return urls("manset/thumb/");
	}

	public static List<String> getImageUrls() {
		return urls("manset/page/");
	}

	private static List<String> urls(String folder) {
		List<String> urls = new ArrayList<String>();
		for (String paper : papers) {
			urls.add(App.resolveImageUrl(folder + paper + ".png"));
		}
		return urls;
	}
}
