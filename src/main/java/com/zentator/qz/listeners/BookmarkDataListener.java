/*
 * Callback interface reporting a boolean result when bookmark data is added.
 */
package com.zentator.qz.listeners;

public interface BookmarkDataListener {
    void onBookmarkDataAdded(boolean data);
}
