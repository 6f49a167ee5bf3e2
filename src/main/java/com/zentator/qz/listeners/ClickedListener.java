/*
 * Callback interface receiving the voted option string when something is clicked.
 */
package com.zentator.qz.listeners;

public interface ClickedListener {
    void onClicked(String votedOption);
}
