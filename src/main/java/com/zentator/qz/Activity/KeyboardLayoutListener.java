/*
 * Detects the soft keyboard on each global layout pass by comparing the visible window frame with
 * the screen height. While the difference is non-zero, it hides the share-content panel and pads
 * the decor view at the bottom by that height. When the difference returns to zero, the panel may
 * show again, a pending tooltip is dismissed once, and the padding is removed.
 */
package com.zentator.qz.Activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
     final AddinFactActivity addinFact;
     KeyboardLayoutListener(AddinFactActivity activity) {
          addinFact = activity;
     }

     @Override
     public void onGlobalLayout() {
          Rect r = new Rect();
          addinFact.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
          int screenHeight = addinFact.getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
          // Example: a screen of 2000 px with a visible frame bottom of 1200 px gives 800 px,
          // which is treated as the keyboard height; 0 means no keyboard.
          int keypadHeight = screenHeight - r.bottom;
          if (keypadHeight != 0) {
               addinFact.shareContentLayout.setVisibility(View.GONE);
               // Padding is set only when it differs, because setPadding requests a new layout,
               // which calls this listener again.
               if (addinFact.getWindow().getDecorView().getPaddingBottom() != keypadHeight) {
                    addinFact.getWindow().getDecorView().setPadding(0, 0, 0, keypadHeight);
                    return;
               }
               return;
          }
          // The panel comes back only when both the edit text and the share URL text are
          // non-empty.
          if (!(addinFact.editText.getText().toString().equalsIgnoreCase("") || addinFact.shareContentUrlTxt.getText().toString().equalsIgnoreCase(""))) {
               addinFact.shareContentLayout.setVisibility(View.VISIBLE);
          }
          // helpSimpleToolTip limits the tooltip dismissal to the first layout pass with no
          // keyboard.
          if (!addinFact.helpSimpleToolTip) {
               if (addinFact.simpleTooltip != null && addinFact.simpleTooltip.isShowing()) {
                    addinFact.simpleTooltip.dismiss();
               }
               addinFact.helpSimpleToolTip = true;
          }
          if (addinFact.getWindow().getDecorView().getPaddingBottom() != 0) {
               addinFact.getWindow().getDecorView().setPadding(0, 0, 0, 0);
          }
     }
}
