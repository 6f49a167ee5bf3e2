/*
 * Callback interface receiving a string payload when a multiple-source item is added.
 */
package com.zentator.qz.listeners;

public interface MultipleSourceItemListener {

    void onMultipleSourceItemAdded(String data);
}
