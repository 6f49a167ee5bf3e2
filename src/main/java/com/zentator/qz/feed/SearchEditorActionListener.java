/*
 * Sends the keyboard Done action from a text field to ProfileFragment.editAction().
 */
package com.zentator.qz.feed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final ProfileFragment profileFragment;

    SearchEditorActionListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        // Returning true consumes Done; any other action returns false, so normal editor handling
        // still applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            profileFragment.editAction();
            return true;
        }
        return false;
    }
}
