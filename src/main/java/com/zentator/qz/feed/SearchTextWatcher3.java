/*
 * Text watcher for the topic search box of a TopicsFragment2. On every keystroke it refilters the
 * fragment's topic list and rebuilds the grid adapter from the matches. It also switches headers
 * and empty notices by result count and by whether the box holds any text. It works directly on
 * the fragment's fields, so those views and lists must exist before any text changes.
 */
package com.zentator.qz.feed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentator.main.R;
import com.zentator.qz.adapter.TopicAdapter;

import java.util.ArrayList;

class SearchTextWatcher3 implements TextWatcher {
    final TopicsFragment2 fragment;

    SearchTextWatcher3(TopicsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Filters the full feedsList afresh each time, not the previous matches, so deleting
        // characters widens the results again.
        fragment.searchList = fragment.updateSearchList(charSequence, fragment.feedsList);
        // More than one match hides the empty notice. Exactly one match shows the topic heading
        // but leaves the empty notice as it was. No match hides the heading.
        if (fragment.searchList.size() > 1) {
            fragment.gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fragment.searchemptyLinear.setVisibility(View.GONE);
            fragment.topicTxt.setVisibility(View.VISIBLE);

        }else if(fragment.searchList.size()==1) {
            fragment.topicTxt.setVisibility(View.VISIBLE);

            fragment.gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            fragment.gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fragment.topicTxt.setVisibility(View.GONE);
        }

        {
            try {
                fragment.gridViewAdapterForFacts = new TopicAdapter(fragment.getActivity(), R.layout.recycler_item_layout_new, fragment.searchList, "news");
                fragment.gridView.setAdapter(fragment.gridViewAdapterForFacts);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Old profile results are cleared on every keystroke.
            fragment.profilesearchrecyclerView.setAdapter(null);
            // Reads the static search box here instead of charSequence.
            if (TopicsFragment2.mSearchView.getText().length() > 0) {
                fragment.trendingheaderRel.setVisibility(View.GONE);
                fragment.getActivity().runOnUiThread(() -> {
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) fragment.topicTxt.getLayoutParams();
                    marginLayoutParams.topMargin = 150; //in pixel;
                });
            } else {
                // Once the box is emptied, the heading margin is reset and searchList becomes a
                // new empty list, while the adapter built above keeps the list it was given.
                fragment.getActivity().runOnUiThread(() -> {
                    ViewGroup.MarginLayoutParams marginLayoutParams =
                            (ViewGroup.MarginLayoutParams) fragment.topicTxt.getLayoutParams();
                    marginLayoutParams.topMargin = 0; //in pixel;
                });

                fragment.searchList = new ArrayList<>();
                fragment.trendingheaderRel.setVisibility(View.VISIBLE);
                fragment.topicTxt.setVisibility(View.GONE);
            }

        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
    @Override
    public void afterTextChanged(Editable editable) { }
}
