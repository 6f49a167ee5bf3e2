package com.zentator.qz.adapter;

import androidx.fragment.app.FragmentActivity;

import com.zentator.qz.feed.ProfileFragment;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles the result of the remove-story request. On success it refreshes the profile screen. A
 * failure is silently ignored.
 */
class RemoveStoryCallback implements d_2<y> {
    final PendingFactAdapter adapter;

    RemoveStoryCallback(PendingFactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        // The status value is compared with its JSON quotes included, because toString of a JSON
        // string element keeps them.
        if (response.b() && response.a().a("status").toString().equalsIgnoreCase("\"Success\"")) {
            ProfileFragment currentfragment = (ProfileFragment) ((FragmentActivity) this.adapter.activity).getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
            // onResume is called directly to reload the visible profile fragment. A hidden or
            // absent fragment is left alone.
            if (currentfragment != null && currentfragment.isVisible()) {
                currentfragment.onResume();
            }
        }
    }

    @Override
    public void onFailure(b_2<y> call, Throwable t) {
    }
}
