package com.zentator.qz.notifiers;

import com.zentator.qz.listeners.BookmarkDataListener;

/**
 * Publishes whether the fact now shown is bookmarked to the one listener set; with none set the
 * value is dropped.
 */
public class BookmarkChangeNotifier {
    private static BookmarkChangeNotifier instance;
    private BookmarkDataListener listener;

    private BookmarkChangeNotifier() {
    }

    public static BookmarkChangeNotifier getInstance() {
        // Created on first use. Every caller then shares this instance and its single listener.
        if (instance == null) {
            instance = new BookmarkChangeNotifier();
        }
        return instance;
    }

    public void setOnItemAddedHandler(BookmarkDataListener listener) {
        // A new listener replaces the previous one, and null stops delivery.
        this.listener = listener;
    }

    public void addBookmarkData(boolean bookmarked) {
        if (listener != null) {
            listener.onBookmarkDataAdded(bookmarked);
        }
    }
}
