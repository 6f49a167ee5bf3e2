/*
 * Retrofit callback for a like or unlike request on the current video. A reply whose "status" is
 * "Success" updates the shared likeNumTxt label, and a failed call sets the activity's sparkButton
 * back. An action of "1" counts as a like, and any other value counts as an unlike.
 */
package com.zentator.main.CustomClasses.Youtube;

import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.currentVideo;
import static com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew.likeNumTxt;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LikeCallback implements Callback<JsonObject>{
    final VideoListDemoActivityNew activity;
    final String action;
    LikeCallback(VideoListDemoActivityNew activity, String action){
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Gson's toString on a JSON string keeps its quotes, hence the quoted literal. A reply
        // without "status", or one with an HTTP error, changes nothing.
        if (response.isSuccessful() && response.body().get("status") != null && response.body().get("status").toString().equalsIgnoreCase("\"Success\"")){
            if (currentVideo != null && currentVideo.getLikes() != null){
                // A stored count of "" or "0" sets the label outright, because that case shows a
                // blank label: a like gives "1" and an unlike blanks it.
                if (currentVideo.getLikes().equalsIgnoreCase("") || currentVideo.getLikes().equalsIgnoreCase("0")){
                    if (action.equalsIgnoreCase("1")){
                        likeNumTxt.setText("1");
                    }else{
                        likeNumTxt.setText("");
                    }
                }else{
                    // The new count comes from the label's text, not from currentVideo, so
                    // parseInt needs the label to hold digits. For example, "12" becomes "13" on a
                    // like and "11" on an unlike.
                    if (action.equalsIgnoreCase("1")){
                        int count = Integer.parseInt(likeNumTxt.getText().toString());
                        count = count + 1;
                        String sCount = String.valueOf(count);
                        likeNumTxt.setText(sCount);
                    }else{
                        int count = Integer.parseInt(likeNumTxt.getText().toString());
                        count = count - 1;
                        String sCount = String.valueOf(count);
                        likeNumTxt.setText(sCount);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Only transport-level failures reach here. An HTTP error goes to onResponse and leaves
        // the button as it was toggled.
        if ( action != null && activity.sparkButton != null ){
            // Revert the like button to its previous state
            if (action.equalsIgnoreCase("1")) {
                activity.sparkButton.setChecked(false);
            } else {
                activity.sparkButton.setChecked(true);
            }
        }
    }
}
