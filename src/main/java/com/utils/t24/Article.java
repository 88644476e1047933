/*
 * A holder for one list row, filled through its setters by the loaders. Besides the id, title,
 * category and ad, only the list image can be read back, through getImageUrl. A row whose ad is
 * set stands for a native ad rather than a story.
 */
package com.utils.t24;

import com.facebook.ads.NativeAd;

/**
 * One story of a list, or the native ad row that takes a story's place.
 */
public class Article {
	private String id;
	private String alias;
	private String excerpt;
	private String title;
	private String publishingDate;
	private String webUrl;
	private String category;
	private String categoryId;
	private String listImage;
	private String boxImage;
	private String gridImage;
	private String pageImage;
	/**
	 * Non-null marks the row as an ad. The failure row of StoriesParser is marked differently, by
	 * the id "0".
	 */
	private NativeAd ad;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setExcerpt(String excerpt) {
		this.excerpt = excerpt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPublishingDate(String publishingDate) {
		this.publishingDate = publishingDate;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * Returns the list image, not the box, grid or page image.
	 */
	public String getImageUrl() {
		return listImage;
	}

	public void setListImage(String listImage) {
		this.listImage = listImage;
	}

	public void setBoxImage(String boxImage) {
		this.boxImage = boxImage;
	}

	public void setGridImage(String gridImage) {
		this.gridImage = gridImage;
	}

	public void setPageImage(String pageImage) {
		this.pageImage = pageImage;
	}

	public NativeAd getAd() {
		return ad;
	}

	public void setAd(NativeAd ad) {
		this.ad = ad;
	}
}
