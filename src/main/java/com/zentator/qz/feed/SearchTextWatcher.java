/*
 * Filters TopicFragment's tags and facts on every text change. The filtered lists come from the
 * fragment's updateSearchTagList and updateSearchList, and a fresh TagAdapter and FactsAdapter are
 * attached for them. A no-tags message replaces the tag list when nothing matches.
 */
package com.zentator.qz.feed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zentator.qz.adapter.FactsAdapter;
import com.zentator.qz.adapter.TagAdapter;

class SearchTextWatcher implements TextWatcher {
    private final TopicFragment outer;

    SearchTextWatcher(TopicFragment topicFragment) {
        this.outer = topicFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        outer.searchTagsList = outer.updateSearchTagList(charSequence, outer.tagList);
        // A new adapter is created for each change instead of updating the existing one.
        outer.tagsAdapter = new TagAdapter(outer.getActivity(), outer.searchTagsList);
        outer.tagsRecycler.setAdapter(outer.tagsAdapter);

        // When no tag matches, no_tagsTxt is shown in place of the tag RecyclerView; any match
        // brings the list back.
        if (outer.searchTagsList.size() == 0) {
            outer.no_tagsTxt.setVisibility(View.VISIBLE);
            outer.tagsRecycler.setVisibility(View.GONE);
        } else {
            outer.no_tagsTxt.setVisibility(View.GONE);
            outer.tagsRecycler.setVisibility(View.VISIBLE);
        }

        outer.searchFactsList = outer.updateSearchList(charSequence, outer.feedList);
        // This replaces tagsFactAdapter with one over the filtered list. The page callbacks check
        // and refresh this same field while appending later pages to feedList.
        outer.tagsFactAdapter = new FactsAdapter(outer.getActivity(), outer.topic_Id, outer.searchFactsList,
                outer.newsFeedMainHolder, outer.from);
        outer.tagsFactsRecycler.setAdapter(outer.tagsFactAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
