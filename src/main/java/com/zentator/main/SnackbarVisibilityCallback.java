/*
 * Keeps MainActivity.snackbarVisible in step with a Snackbar: it becomes true once the Snackbar is
 * shown and false once it is dismissed. The base callbacks are called first.
 */
package com.zentator.main;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;

class SnackbarVisibilityCallback extends Snackbar.Callback {private final MainActivity mainActivity;

    SnackbarVisibilityCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);
        Log.e("snackbarVisible", "onDismissed");
        // The dismissal cause in event is not checked, so a swipe, a timeout or an action all
        // clear the flag.
        mainActivity.snackbarVisible = false;
    }

    @Override
    public void onShown(Snackbar sb) {
        super.onShown(sb);
        Log.e("snackbarVisible", "snackbarVisible");
        mainActivity.snackbarVisible = true;
    }
}
