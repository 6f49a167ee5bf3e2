package com.zentator.main.CustomClasses.html;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;

/**
 * Fetches a web page for the add-fact screen, which reads the page's title and preview image
 * from it. The fetching and parsing are done by jsoup.
 */
public class PageConnector {

    private final Connection connection;

    private PageConnector(Connection connection) {
        this.connection = connection;
    }

    /**
     * Prepares a request for the page at url; nothing is fetched until get().
     */
    public static PageConnector connect(String url) {
        // jsoup rejects a malformed url here with IllegalArgumentException, before anything is
        // fetched.
        return new PageConnector(Jsoup.connect(url));
    }

    /**
     * Fetches and parses the page. Blocks, so it must not run on the main thread.
     */
    public PageDocument get() throws IOException {
        // Network failures and HTTP error statuses surface as IOException. jsoup's default timeout
        // and headers apply.
        return new PageDocument(connection.get());
    }
}
