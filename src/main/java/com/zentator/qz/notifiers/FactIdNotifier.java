package com.zentator.qz.notifiers;

import com.zentator.qz.listeners.FactIdAddedListener;

/**
 * Publishes the id of the fact now shown to the one listener set; with none set the id is
 * dropped.
 */
public class FactIdNotifier {
    private static FactIdNotifier instance;
    private FactIdAddedListener listener;

    private FactIdNotifier() {
    }

    public static FactIdNotifier getInstance() {
        // Created on first use and shared by every caller afterwards.
        if (instance == null) {
            instance = new FactIdNotifier();
        }
        return instance;
    }

    public void setOnItemAddedHandler(FactIdAddedListener listener) {
        // This replaces any earlier listener. Passing null stops delivery.
        this.listener = listener;
    }

    public void addItem(String factId) {
        if (listener != null) {
            listener.onFactIdAdded(factId);
        }
    }
}
