/*
 * Callback interface receiving a fact id string when one is added.
 */
package com.zentator.qz.listeners;

public interface FactIdAddedListener {
    void onFactIdAdded(String factId);
}
