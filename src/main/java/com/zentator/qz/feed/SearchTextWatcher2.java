/*
 * Filters the topics grid while the user types in TopicsFragment's search box. Each change
 * rebuilds searchList from feedsList through updateSearchList and attaches a fresh TopicAdapter.
 * The grid fills its parent when at least one topic matches and collapses to zero height when none
 * do. A non-empty query hides the trending header; clearing the query restores the header, resets
 * searchList and detaches both result lists.
 */
package com.zentator.qz.feed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentator.main.Holder.FeedItem;
import com.zentator.main.R;
import com.zentator.qz.adapter.TopicAdapter;

import java.util.ArrayList;

class SearchTextWatcher2 implements TextWatcher {
    final TopicsFragment fragment;

    SearchTextWatcher2(TopicsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }



    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Filtering starts from the full feedsList on every change, not from the previous result,
        // so deleting characters widens the matches again.
        fragment.searchList = fragment.updateSearchList(charSequence, fragment.feedsList);

        // More than one match also hides the empty-search layout. A single match shows the heading
        // but leaves that layout's visibility unchanged.
        if (fragment.searchList.size()> 1)
        {
            Log.e("2222","3333");
            fragment.gridView.setLayoutParams(new LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
            fragment.searchemptyLinear.setVisibility(View.GONE);
            fragment.topicTxt.setVisibility(View.VISIBLE);
        }
        else if (fragment.searchList.size()==1)
        {
            Log.e("4444","5555");
            fragment.topicTxt.setVisibility(View.VISIBLE);
            fragment.gridView.setLayoutParams(new LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT));

        }
        else
        {
            // With no match the grid stays visible but has zero height, and the topic heading is
            // hidden.
            Log.e("6666","77777");
            fragment.gridView.setLayoutParams(new LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    0));
            fragment.topicTxt.setVisibility(View.GONE);

        }

        try {
            fragment.gridViewAdapterForFacts = new TopicAdapter(fragment.getActivity(),R.layout.recycler_item_layout_new, fragment.searchList,"fact");
            fragment.gridView.setAdapter(fragment.gridViewAdapterForFacts);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The branch reads the static search field's current text rather than charSequence.
        if (TopicsFragment.mSearchEdtTxt.getText().length() > 0) {
            fragment.trendingheaderRel.setVisibility(View.GONE);
            fragment.getActivity().runOnUiThread(() -> {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.topicTxt.getLayoutParams();
                // The existing LayoutParams object is changed in place. The top margin of 150
                // here, or 0 below, is in pixels and applies at the view's next layout pass.
                params.topMargin = 150;

            });
        } else {
            fragment.getActivity().runOnUiThread(() -> {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.topicTxt.getLayoutParams();
                params.topMargin = 0;

            });
            fragment.searchList = new ArrayList<FeedItem>();
            fragment.recyclerView.setAdapter(null);
            fragment.trendingheaderRel.setVisibility(View.VISIBLE);
            fragment.topicTxt.setVisibility(View.GONE);

            fragment.profilesearchrecyclerView.setAdapter(null);

        }

    }
}
