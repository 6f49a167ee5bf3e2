/*
 * Retrofit callback for a notification request whose outcome is not used: success and failure are
 * both ignored, so the caller gets no feedback either way.
 */
package com.zentator.qz.adapter;

import com.zentator.main.Holder.NotificationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EmptyCallback implements Callback<NotificationResponse> {
    final NotificationAdapter adapter;

    EmptyCallback(NotificationAdapter adapter) {
        this.adapter=adapter;
    }

 @Override
 public void onFailure(Call<NotificationResponse> call, Throwable t) {

 }
        @Override
        public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        }
        }
