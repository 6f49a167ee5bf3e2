package com.zentator.qz.Activity;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * A second callback for a request whose result is not used either.
 */
class PollIgnoredCallbackB implements d_2<y> {
    final PollActivity outer;

    PollIgnoredCallbackB(PollActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(b_2<y> call, Throwable throwable) {
    }

    @Override
    public void onResponse(b_2<y> call, u<y> response) {
    }
}
