/*
 * Immutable holder of a feed entry's title, link and description; FeedLoader passes an empty
 * string for any tag the entry lacks.
 */
package com.zalralor.android.feed;

/**
 * One feed entry. The link is the entry's guid when it has one, as that carries the post id.
 */
public class ArticleItem {

	private final String title;
	private final String link;
	private final String description;

	public ArticleItem(String title, String link, String description) {
		this.title = title;
		this.link = link;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getDescription() {
		return description;
	}
}
