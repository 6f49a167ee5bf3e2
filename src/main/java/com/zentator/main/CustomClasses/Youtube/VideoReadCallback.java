package com.zentator.main.CustomClasses.Youtube;

import d.a.d.y;

import g.Call;
import g.Callback;
import g.Response;

/**
 * Both outcomes of the read request are ignored, and nothing is updated.
 */
final class VideoReadCallback implements Callback<y> {

    @Override
    public void onResponse(Call<y> call, Response<y> response) {

    }


    @Override
    public void onFailure(Call<y> call, Throwable t) {

    }
}
