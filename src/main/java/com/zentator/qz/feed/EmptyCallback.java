package com.zentator.qz.feed;

import d.a.d.y;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for calls whose result is not used; both outcomes are ignored.
 */
class EmptyCallback implements Callback<y> {
    private final GridClickFragment outer;

    EmptyCallback(GridClickFragment gridClickFragment) {
        this.outer = gridClickFragment;
    }

    @Override
    public void onFailure(Call<y> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<y> call, Response<y> response) {

    }
}
