package com.utils.t24;

import com.facebook.ads.NativeAd;

/**
 * One photo set of the gallery: title is the set's id, link the title shown and description its
 * image. The native ad row carries only the ad.
 */
public class NewsItem {
	private String title;
	private String link;
	private String description;
	private NativeAd ad;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public NativeAd getAd() {
		return ad;
	}

	public void setAd(NativeAd ad) {
		this.ad = ad;
	}
}
