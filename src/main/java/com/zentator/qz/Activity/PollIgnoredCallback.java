package com.zentator.qz.Activity;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Callback whose result is deliberately ignored, both on success and on failure.
 */
class PollIgnoredCallback implements d_2<y> {
    final PollActivity outer;

    PollIgnoredCallback(PollActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(b_2<y> call, Throwable throwable) {
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
    }
}
