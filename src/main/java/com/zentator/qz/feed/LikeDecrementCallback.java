/*
 * After a successful unlike request, lowers the like count shown in the fragment's likesNum view
 * by one. Failures and unsuccessful responses leave the text unchanged.
 */
package com.zentator.qz.feed;

import com.zentator.main.CustomClasses.NumberUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LikeDecrementCallback implements Callback<JsonObject> {
    final NotificationFactFragment fragment;

    LikeDecrementCallback(NotificationFactFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()){
            String textexisting = fragment.likesNum.getText().toString();
            // The count is parsed only when NumberUtils.isInteger accepts the text, so parseInt is
            // never given text that check rejects.
            if(NumberUtils.isInteger(textexisting)) {

                int totalLike = Integer.parseInt(textexisting);
                // Counts of 950 or more are left as they are; for example, "950" stays "950".
                if(totalLike < 950){
                    // A count of 1 or less clears the text instead of showing 0. For example, "5"
                    // becomes "4" and "1" becomes "".
                    if(totalLike > 1){
                        --totalLike;
                        String textadded = Integer.toString(totalLike);
                        fragment.likesNum.setText(textadded);
                    }
                    else {
                        fragment.likesNum.setText("");

                    }
                }

            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
