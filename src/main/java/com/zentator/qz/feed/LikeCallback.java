/*
 * Handles a successful like request by marking the item at currentItem in the fragment's feed as
 * liked and raising the locally stored like count. The new count decides which prompt to show.
 */
package com.zentator.qz.feed;

import com.zentator.main.Holder.FeedItem;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LikeCallback implements Callback<JsonObject> {
    final int currentItem;
    final ReadPageFragment fragment;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> u) {
        if (!u.isSuccessful()) {
            return;
        }


        ((FeedItem) fragment.feedMainList.get(currentItem)).setLiked(true);


        // The count is stored as a string. If it is empty, no count is kept and no prompt can
        // fire.
        if (!fragment.sharedPreference.getLikesNum().equalsIgnoreCase("")) {
            int newCount = Integer.parseInt(fragment.sharedPreference.getLikesNum()) + 1;
            String stringValue = String.valueOf(newCount);
            fragment.sharedPreference.saveNumLikes(stringValue);
            // For example, a stored "4" becomes 5, is saved, and opens the store prompt. The same
            // happens at 25 and 75.
            if (newCount == 5 || newCount == 25 || newCount == 75) {
                fragment.gotoPlayStore();
            }
            // The sign-in prompt shows only when no access token is saved, at counts of 40, 100
            // and 500.
            if (fragment.sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                if (newCount == 40 || newCount == 100 || newCount == 500) {
                    fragment.loginPopUp("SIGNIN FOR BEST EXPERIENCE");
                }
            }
            // Fires on every multiple of 54, such as 54 and 108.
            if (newCount%54==0){
                fragment.inViteFriendsPopUp();
            }

        }


    }


    /**
     * A failed like leaves the item and the count unchanged.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }

    LikeCallback(ReadPageFragment readPageFragment, int itemid) {
        this.fragment = readPageFragment;
        this.currentItem = itemid;
    }
}
