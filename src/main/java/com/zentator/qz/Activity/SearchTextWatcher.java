/*
 * Clears the three per-tab search flags on every change to the search text. The next time each tab
 * is selected, SearchPageChangeListener searches it again with the new text.
 */
package com.zentator.qz.Activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchPageActivity outer;

    SearchTextWatcher(SearchPageActivity activity) {
        this.outer = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // All three flags are reset together, because the new text makes every tab's earlier
        // results stale.
        outer.newsSearchFlag = false;
        outer.learnSearchFlag = false;
        outer.peopleSearchFlag = false;
    }
}
