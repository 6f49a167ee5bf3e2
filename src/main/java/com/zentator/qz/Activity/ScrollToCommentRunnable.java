/*
 * Run after comments load, it scrolls the comment list to the comment whose id matches the
 * activity's cmtid. It then clears cmtid, so the jump happens once.
 */
package com.zentator.qz.Activity;

import android.util.Log;
import android.view.View;

import com.zentator.main.Holder.Comment;

class ScrollToCommentRunnable implements Runnable {
    final CommentsLoadCallback callback;

    ScrollToCommentRunnable(CommentsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Does nothing when cmtid is null or empty.
        if (this.callback.outer.cmtid != null && !this.callback.outer.cmtid.equalsIgnoreCase("")) {
            int position = 0;

            for (int index = 0; index < this.callback.outer.commentList.size(); ++index) {
                // position runs one ahead of index, so a match at index 3 scrolls to position 4.
                ++position;
                if (this.callback.outer.cmtid.equalsIgnoreCase(((Comment) this.callback.outer.commentList.get(index)).getId())) {
                    // Clearing cmtid makes later runs of this task do nothing.
                    this.callback.outer.cmtid = "";
                    Log.e("ppp", "ppppp" + position);
                    this.callback.outer.commentsRecyclerview.scrollToPosition(position);
                    ((View) this.callback.outer.commentsRecyclerview.getParent().getParent()).getTop();
                    this.callback.outer.commentsRecyclerview.getTop();
                }
            }
        }

    }
}
