/*
 * A Snackbar callback whose shown and dismissed hooks only defer to the base Snackbar.Callback
 * behaviour.
 */
package com.zentator.main;

import com.google.android.material.snackbar.Snackbar;

final class SnackbarCallback extends Snackbar.Callback {
     @Override
     public void onDismissed(Snackbar snackbar, int event) {
          super.onDismissed(snackbar, event);
     }

     @Override
     public void onShown(Snackbar sb) {
          super.onShown(sb);
     }
}
