/*
 * Shows the result of a request made for a FactWebFragment as a toast: on success the msg field
 * appears one second later if the fragment is still attached, and any failure shows Server
 * Problem.
 */
package com.zentator.qz.feed;

import android.os.Handler;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MessageResponseCallback implements Callback<JsonObject> {
  final FactWebFragment factWebFragment;
  
  MessageResponseCallback(FactWebFragment factWebFragment0) {
    this.factWebFragment = factWebFragment0;
  }
  
  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    // Non-2xx responses show nothing.
    if (response.isSuccessful()) {
      (new Handler()).postDelayed(() -> {
              if (this.factWebFragment.getActivity() != null)
                this.factWebFragment.showtoast(response.body().get("msg").toString()); 
            },  1000L);
    } 
  }
  
  @Override
  public void onFailure(Call<JsonObject> call, Throwable t) {
    this.factWebFragment.showtoast("Server Problem");
  }
}
