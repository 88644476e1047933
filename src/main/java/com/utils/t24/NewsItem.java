package com.utils.t24;

import com.facebook.ads.NativeAd;

/**
 * One photo set of the gallery: its id, title and image. The native ad row carries only the ad.
 */
public class NewsItem {
	private String id;
	private String title;
	private String imageUrl;
	private NativeAd ad;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public NativeAd getAd() {
		return ad;
	}

	public void setAd(NativeAd ad) {
		this.ad = ad;
	}
}
