/*
 * Callback interface receiving the full changed list of topic selections.
 */
package com.zentator.qz.listeners;

import com.zentator.main.Holder.TopicSelection;

import java.util.List;

public interface PlusTopicsListener {
    void onIPlusTopicsChanged(List<TopicSelection> data);
}
