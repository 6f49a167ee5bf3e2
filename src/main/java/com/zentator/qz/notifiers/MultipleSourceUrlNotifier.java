package com.zentator.qz.notifiers;

import com.zentator.qz.listeners.MultipleSourceItemListener;

/**
 * Passes the source url picked in the sources list to the source page, which loads it.
 */
public class MultipleSourceUrlNotifier {
    private static MultipleSourceUrlNotifier instance;
    private MultipleSourceItemListener listener;

    private MultipleSourceUrlNotifier() {
    }

    public static MultipleSourceUrlNotifier getInstance() {
        if (instance == null) {
            instance = new MultipleSourceUrlNotifier();
        }
        return instance;
    }

    public void setOnItemAddedHandler(MultipleSourceItemListener listener) {
        // This replaces any earlier listener, so only the latest source page receives urls.
        this.listener = listener;
    }

    public void addURLItem(String url) {
        if (listener != null) {
            // With no listener set, the picked url is dropped and nothing loads.
            listener.onMultipleSourceItemAdded(url);
        }
    }
}
