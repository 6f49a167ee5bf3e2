/*
 * Raises the displayed like count by one after a successful like request, without reading the
 * response body; a failure leaves the count as shown.
 */
package com.zentator.qz.feed;

import com.zentator.main.CustomClasses.NumberUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LikeCountCallback implements Callback<JsonObject> {
    final NotificationFactFragment notificationFactFragment;

    LikeCountCallback(NotificationFactFragment notificationFactFragment) {
        this.notificationFactFragment = notificationFactFragment;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            String numberString = notificationFactFragment.likesNum.getText().toString();

            // Only plain integers below 950 are incremented: 12 becomes 13 and 949 becomes 950,
            // while 950 and above stay as shown.
            if (NumberUtils.isInteger(numberString)) {
                int count = Integer.parseInt(numberString);
                if (count < 950) {
                    count = count + 1;
                    String numberasString = Integer.toString(count);
                    notificationFactFragment.likesNum.setText(numberasString);
                }
            } else {
                // Empty text counts as zero likes and becomes 1, and any other non-numeric text is
                // left unchanged.
                if (notificationFactFragment.likesNum.getText().toString().equalsIgnoreCase("")) {
                    notificationFactFragment.likesNum.setText("1");
                }
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {

    }
}
