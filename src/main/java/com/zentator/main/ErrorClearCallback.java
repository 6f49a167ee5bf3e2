package com.zentator.main;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

final class ErrorClearCallback implements d_2<y> {
    @Override
    public void onResponse(b_2<y> call, u<y> response) {
        MainActivity.sharedPreference.saveErrorProblem("");
        MainActivity.sharedPreference.saveErrorApi("");
        MainActivity.sharedPreference.saveErrorData("");
        MainActivity.sharedPreference.saveErrorThrowable("");
    }

    @Override
    public void onFailure(b_2<y> call, Throwable t) {
    }
}
