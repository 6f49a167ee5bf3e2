package com.zentator.main.CustomClasses;

import d.a.d.y;

import g.b_2;
import g.d_2;
import g.u;

/**
 * The tutorial read call's outcome, success or failure, is ignored.
 */
class ReadTutorialCallback implements d_2<y> {
    final TutorialApi owner;

    ReadTutorialCallback(TutorialApi tutorialApi) {
        owner = tutorialApi;
    }

    public void onFailure(b_2<y> call, Throwable th) {
    }

    public void onResponse(b_2<y> call, u<y> response) {
    }
}
