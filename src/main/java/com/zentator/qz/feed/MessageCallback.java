/*
 * Shows the server's message as a toast when a status request succeeds and the message is
 * non-null; unsuccessful replies and network failures produce no feedback.
 */
package com.zentator.qz.feed;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.InfactStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MessageCallback implements Callback<InfactStatusResponse> {
    final GridClickFragment gridClickFragment;

    MessageCallback(GridClickFragment gridClickFragment) {
        this.gridClickFragment=gridClickFragment;
    }

    @Override
    public void onResponse(Call<InfactStatusResponse> call, Response<InfactStatusResponse> response) {
        // The body is read without a null check, on the assumption that an HTTP success always
        // carries one.
        if(response.isSuccessful()){
            if (response.body().getMsg()!=null){
                new ToastHelper().showtoast(gridClickFragment.activity,response.body().getMsg());
            }
        }
    }

    @Override
    public void onFailure(Call<InfactStatusResponse> call, Throwable t) {

    }
}
