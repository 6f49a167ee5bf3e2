/*
 * Callback interface receiving a string payload when an item is added.
 */
package com.zentator.qz.listeners;

public interface ItemAddedListener {
    void onItemAdded(String data);
}
