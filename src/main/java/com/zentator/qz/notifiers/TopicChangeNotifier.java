/*
 * A single lazily created instance holds at most one listener; addItem passes each topic list
 * straight to it, so lists sent before a listener is set are lost.
 */
package com.zentator.qz.notifiers;

import com.zentator.main.Holder.TopicSelection;
import com.zentator.qz.listeners.PlusTopicsListener;

import java.util.List;

/**
 * Hands the user's topic selection, as stored after sign-in, to the customize screen.
 */
public class TopicChangeNotifier {
    private static TopicChangeNotifier instance;
    private PlusTopicsListener listener;

    private TopicChangeNotifier() {
    }

    public static TopicChangeNotifier getInstance() {
        if (instance == null) {
            instance = new TopicChangeNotifier();
        }
        return instance;
    }

    /**
     * A later call replaces the earlier listener; null stops delivery.
     */
    public void setOnItemAddedHandler(PlusTopicsListener listener) {
        this.listener = listener;
    }

    public void addItem(List<TopicSelection> topics) {
        if (listener != null) {
            listener.onIPlusTopicsChanged(topics);
        }
    }
}
