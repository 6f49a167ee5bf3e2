/*
 * Scrolls the dialog's nested scroll view back to the top.
 */
package com.zentator.qz.comments;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {

          final CommentRepliesDialog dialog;
          ScrollToTopRunnable(CommentRepliesDialog dialog) {this.dialog = dialog;}
		@Override
		public void run() {
			// scrollTo(0, 0) jumps straight to the top, and fullScroll(FOCUS_UP) then also moves
			// focus toward the top.
			dialog.newstedscrollView.scrollTo(0, 0);
			dialog.newstedscrollView.fullScroll(ScrollView.FOCUS_UP);
		}
	}
