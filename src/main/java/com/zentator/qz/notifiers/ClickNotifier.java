package com.zentator.qz.notifiers;

import com.zentator.qz.listeners.ClickedListener;

/**
 * Tells the home screen which bottom tab ("read", "topic", "you") has just been opened.
 */
public class ClickNotifier {
    private static ClickNotifier instance;
    private ClickedListener listener;

    private ClickNotifier() {
    }

    public static ClickNotifier getInstance() {
        if (instance == null) {
            instance = new ClickNotifier();
        }
        return instance;
    }

    public void setOnItemAddedHandler(ClickedListener listener) {
        // A second call replaces the first listener, so only one screen hears tab changes.
        this.listener = listener;
    }

    public void clickItem(String tab) {
        // With no listener set, the tab name is dropped.
        if (listener != null) {
            listener.onClicked(tab);
        }
    }
}
