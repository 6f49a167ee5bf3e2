/*
 * After a like request succeeds, increments the like count kept in shared preferences and acts on
 * milestone counts. A Play Store prompt opens at 5, 25, 50, 250, 500 and 1000 likes. When no
 * access token is stored, a sign-in pop-up also shows at 10, 100 and 500.
 */
package com.zentator.qz.feed;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LikeCallback2 implements Callback<JsonObject> {
    private final GridClickFragment outer;

    LikeCallback2(GridClickFragment gridClickFragment) {
        this.outer = gridClickFragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // An empty stored count is left unchanged, so counting and prompts begin only once a
            // number has been saved. The saved value must parse as an int.
            if (!outer.sharedPreference.getLikesNum().equalsIgnoreCase("")) {
                int likesCount = Integer.parseInt(outer.sharedPreference.getLikesNum());
                likesCount++;

                String likes = String.valueOf(likesCount);
                outer.sharedPreference.saveNumLikes(likes);

                if (likesCount == 5 || likesCount == 25 || likesCount == 50 || likesCount == 250 || likesCount == 500 || likesCount == 1000) {
                    outer.gotoPlayStore();
                }
                if (outer.sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    if (likesCount == 10 || likesCount == 100 || likesCount == 500) {
                        outer.loginPopUp("SIGNIN FOR BEST EXPERIENCE");
                    }
                }

            }

        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

    }
}
