package com.zentator.main.CustomClasses.html;

import org.jsoup.nodes.Document;

/**
 * A parsed web page, as fetched by PageConnector.
 */
public class PageDocument {

    private final Document document;

    /**
     * Package-private, so callers get pages from PageConnector.get.
     */
    PageDocument(Document document) {
        this.document = document;
    }

    /**
     * The elements matching a CSS selector, e.g. "meta[property=og:title]"; empty when none match.
     */
    public PageElement select(String cssQuery) {
        // Always returns a wrapper. A selector that matches nothing gives an empty one.
        return new PageElement(document.select(cssQuery));
    }

    /**
     * The text of the page's title element, or "" when it has none.
     */
    public String title() {
        return document.title();
    }
}
