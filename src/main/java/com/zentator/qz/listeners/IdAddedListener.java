/*
 * Callback interface receiving a string payload when an id is added.
 */
package com.zentator.qz.listeners;

public interface IdAddedListener {
    void onIdAdded(String data);
}
