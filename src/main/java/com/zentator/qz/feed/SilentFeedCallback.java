package com.zentator.qz.feed;

import d.a.d.y;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that ignores both the response and failures; used where the result of the call does not
 * matter.
 */
class SilentFeedCallback implements Callback<y> {
    final ReadPageFragment fragment;

    SilentFeedCallback(ReadPageFragment readPageFragment) {
        this.fragment = readPageFragment;
    }

    @Override
    public void onResponse(Call<y> call, Response<y> response) {
    }

    @Override
    public void onFailure(Call<y> call, Throwable t) {
    }

}
