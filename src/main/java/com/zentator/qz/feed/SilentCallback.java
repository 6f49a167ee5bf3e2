package com.zentator.qz.feed;

import d.a.d.y;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for a request whose result is deliberately ignored on both success and failure.
 */
class SilentCallback implements Callback<y> {
    final TrendFragment trendFragment;

    SilentCallback(TrendFragment trendFragment) {
        this.trendFragment = trendFragment;
    }

    @Override
    public void onResponse(Call<y> call,
                           Response<y> response) {
    }

    @Override
    public void onFailure(Call<y> call, Throwable t) {
    }
}
