package com.zentator.qz.notifiers;

import com.zentator.qz.listeners.IdAddedListener;

/**
 * Publishes the id of the user who added the fact now shown to the one listener set; with none
 * set the id is dropped.
 */
public class IdNotifier {
    private static IdNotifier instance;
    private IdAddedListener listener;

    private IdNotifier() {
    }

    public static IdNotifier getInstance() {
        // Created on first use and shared by every caller afterwards.
        if (instance == null) {
            instance = new IdNotifier();
        }
        return instance;
    }

    public void setOnItemAddedHandler(IdAddedListener listener) {
        // This replaces any earlier listener. Passing null stops delivery.
        this.listener = listener;
    }

    public void addItem(String id) {
        if (listener != null) {
            listener.onIdAdded(id);
        }
    }
}
