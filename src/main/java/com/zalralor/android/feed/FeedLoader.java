/*
 * Downloads an RSS document over HTTP and turns each item element, in document order, into an
 * ArticleItem. The call blocks on the network and the XML parse, so it belongs off the main
 * thread. The connection is disconnected in every case, also when parsing throws.
 */
package com.zalralor.android.feed;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an RSS feed into its items, in feed order (newest first).
 */
public class FeedLoader {

	private final String feedUrl;

	public FeedLoader(String feedUrl, Context context, boolean isSavedBookmarks) {
		this.feedUrl = feedUrl;
	}

	public List<ArticleItem> load() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		try {
			InputStream in = connection.getInputStream();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With this feature set, a feed that declares a DOCTYPE fails to parse with an
			// exception.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(in);
			NodeList items = document.getElementsByTagName("item");
			List<ArticleItem> articles = new ArrayList<ArticleItem>();
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				String guid = text(item, "guid");
				// The guid becomes the link only when it contains "post-": guid "blog-post-12" is
				// used, while guid "12" gives way to the link tag.
				articles.add(new ArticleItem(text(item, "title"), guid.contains("post-") ? guid : text(item, "link"),
						text(item, "description")));
			}
			return articles;
		} finally {
			connection.disconnect();
		}
	}

	private static String text(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		// Text of the first matching descendant, or "" when the tag is absent.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
