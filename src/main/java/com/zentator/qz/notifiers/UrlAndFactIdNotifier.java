package com.zentator.qz.notifiers;

import com.zentator.qz.listeners.FactIdAddedAltListener;
import com.zentator.qz.listeners.ItemAddedListener;

/**
 * Publishes the url and the fact id of the card now shown to the one screen that listens (the
 * source page). Each value is passed on at once; with no listener set it is dropped.
 */
public class UrlAndFactIdNotifier {
    private static UrlAndFactIdNotifier instance;
    private ItemAddedListener urlListener;
    private FactIdAddedAltListener factIdListener;

    private UrlAndFactIdNotifier() {
    }

    /**
     * Made on the first call and kept for the process, so every caller reaches the same listeners.
     */
    public static UrlAndFactIdNotifier getInstance() {
        if (instance == null) {
            instance = new UrlAndFactIdNotifier();
        }
        return instance;
    }

    // A later call replaces both listeners.
    public void setOnItemAddedHandler(ItemAddedListener urlListener, FactIdAddedAltListener factIdListener) {
        this.urlListener = urlListener;
        this.factIdListener = factIdListener;
    }

    /**
     * The url and the fact id go to separate listeners. Either may be null, and the other still
     * delivers.
     */
    public void addURLItem(String url) {
        if (urlListener != null) {
            urlListener.onItemAdded(url);
        }
    }

    public void addFactId(String factId) {
        // A fact id sent before a listener is set is lost. Set the handler before the card shows.
        if (factIdListener != null) {
            factIdListener.onFactIdAdded(factId);
        }
    }
}
