package com.zentator.qz.feed;

import android.content.Context;
import android.content.Intent;

import com.zentator.qz.Activity.InviteActivity;
import com.zentator.qz.listeners.GestureTouchListener;

/**
 * Handles taps and swipes on the read page's vertical pager: a tap on an invite or add-fact card,
 * a double tap that likes the card shown, and swipes that move one card when the pager itself
 * did not.
 */
class GestureListener extends GestureTouchListener {
    final ReadPageFragment fragment;

    GestureListener(ReadPageFragment readPageFragment, Context ctx) {
        super(ctx);
        this.fragment = readPageFragment;
    }

    @Override
    public void onClick() {
        super.onClick();
        // The flags are set by setConditions for the card shown. An add-fact tap without an access
        // token shows the sign-in prompt instead of the add popup.
        if (fragment.invite_flag) {
            Intent intent = new Intent(fragment.activity, InviteActivity.class);
            fragment.activity.startActivity(intent);
        } else if (fragment.addfactFlag) {
            if (fragment.sharedPreference.getAccessToken() != null && !fragment.sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                fragment.addinFactPopup();
            } else {
                fragment.loginPopUp("Login to add inFact");
            }
        }
    }

    @Override
    public void onDoubleClick() {
        super.onDoubleClick();
        // Only cards that allow it are liked, and only once the pager has an adapter.
        if (fragment.canDoubleTapFlag && fragment.mainPageAdapter != null) {
            // The liked card is the one at newPosition, not the pager's own current item.
            fragment.mainPageAdapter.setLike(fragment.newPosition);
        }
    }

    @Override
    public void onSwipeDown() {
        // On the first card there is nothing above, so a swipe down is ignored.
        if (fragment.verticalView.getCurrentItem() > 0) {
            // Checked 20 ms later: if the pager has already changed page (swiped), no extra move
            // is made. swiped is cleared for the next gesture either way.
            fragment.verticalView.postDelayed(() -> {
                // The pager is moved only when newPosition has not passed currentItemID downwards
                // and the pager did not change page by itself. This keeps one swipe from moving
                // two cards.
                if (fragment.newPosition <= fragment.currentItemID && !fragment.swiped) {
                    fragment.verticalView.setCurrentItem(fragment.newPosition - 1, true);
                }
                fragment.swiped = false;
            }, 20);
        }
    }

    @Override
    public void onSwipeUp() {
        // This mirrors onSwipeDown after the same 20 ms wait: it moves one card forward only when
        // newPosition has not fallen behind currentItemID and swiped is still false. swiped is
        // cleared either way.
        fragment.verticalView.postDelayed(() -> {
            if (fragment.newPosition >= fragment.currentItemID && !fragment.swiped) {
                fragment.verticalView.setCurrentItem(fragment.newPosition + 1, true);
            }
            fragment.swiped = false;
        }, 20);
    }
}
