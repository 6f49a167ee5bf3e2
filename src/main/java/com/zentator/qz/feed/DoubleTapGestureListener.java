/*
 * Maps gestures on the notification fact view to actions. A double tap likes the fact and shows a
 * centre heart for 900 ms, a swipe up finishes the hosting activity with a slide-up close
 * animation, and a single tap gets only the base-class handling.
 */
package com.zentator.qz.feed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.zentator.main.R;
import com.zentator.qz.listeners.GestureTouchListener;

class DoubleTapGestureListener extends GestureTouchListener {
    final NotificationFactFragment notificationFactFragment;

    DoubleTapGestureListener(NotificationFactFragment notificationFactFragment, Context context) {
        super(context);
        this.notificationFactFragment = notificationFactFragment;
    }

    @Override
    public void onClick() {
        super.onClick();
    }


    @Override
    public void onDoubleClick() {
        super.onDoubleClick();
        // A double tap on an already liked fact does nothing, so the like request and the stored
        // like happen only from the unliked state.
        if (!notificationFactFragment.likeButton.isChecked()) {
            notificationFactFragment.likeFact(NotificationFactFragment.apiRestService);
            notificationFactFragment.sharedPreference.User_likes(notificationFactFragment.Fact.getId());
            notificationFactFragment.likeButton.setChecked(true);

            // The heart is reset to unchecked and then clicked in code. It stays disabled while
            // shown and is re-enabled when the 900 ms timer hides its container, so it cannot be
            // toggled during that time.
            notificationFactFragment.centreLike.setChecked(false);
            notificationFactFragment.centreLike.setVisibility(View.VISIBLE);
            notificationFactFragment.centerLikeRel.setVisibility(View.VISIBLE);
            notificationFactFragment.centreLike.callOnClick();
            notificationFactFragment.centreLike.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                notificationFactFragment.centerLikeRel.setVisibility(View.GONE);
                notificationFactFragment.centreLike.setEnabled(true);
            }, 900);
        }
    }

    @Override
    public void onSwipeUp() {
        super.onSwipeUp();
        notificationFactFragment.getActivity().finish();
        notificationFactFragment.getActivity().overridePendingTransition(R.anim.no_anim, R.anim.swipe_up_close_anim);
    }
}
