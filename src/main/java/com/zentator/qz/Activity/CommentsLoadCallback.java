package com.zentator.qz.Activity;

import android.os.Handler;
import android.view.View;

import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.CommentResponse;
import com.zentator.qz.adapter.CommentAdapter;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Replaces the comment list of the poll screen with the server's comments.
 */
class CommentsLoadCallback implements d_2<CommentResponse> {
    final PollActivity outer;

    CommentsLoadCallback(PollActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(b_2<CommentResponse> call, Throwable throwable) {
        outer.commentLoadingLin.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(b_2<CommentResponse> call, u<CommentResponse> response) {
        if (response.b()) {
            outer.commentLoadingLin.setVisibility(View.GONE);
            outer.commentsMainHolder = response.a();
            // A null body or a status other than Success leaves the list as it is, and the scroll
            // is not scheduled.
            if (outer.commentsMainHolder != null && outer.commentsMainHolder.getStatus().equalsIgnoreCase("Success")) {
                if (outer.commentsMainHolder.getComment() != null) {
                    if (outer.commentsMainHolder.getComment().isEmpty()) {
                        outer.noCmtTxt.setVisibility(View.VISIBLE);
                        outer.commentsRecyclerview.setVisibility(View.GONE);
                    } else {
                        outer.noCmtTxt.setVisibility(View.GONE);
                        outer.commentsRecyclerview.setVisibility(View.VISIBLE);
                    }

                    outer.commentList.clear();
                    outer.commentList.addAll(outer.commentsMainHolder.getComment());
                    outer.commetsSizeTxt.setText(String.valueOf(outer.commentList.size()));
                    outer.commentsAdapter = new CommentAdapter(outer, outer.commentList, outer.cmtid, "");
                    outer.commentsRecyclerview.setAdapter(outer.commentsAdapter);
                    // The last comment's timestamp is stored only when there are at least two
                    // comments, so a single comment leaves lasttimestamp unchanged.
                    if (outer.commentList.size() > 1) {
                        outer.lasttimestamp = ((Comment) outer.commentList.get(outer.commentList.size() - 1)).getTimestamp();
                    }
                }

                // The 2-second delay gives the new adapter time to lay out before the scroll to
                // the target comment.
                new Handler().postDelayed(new ScrollToCommentRunnable(this), 2000L);
            }
        } else {
            outer.commentLoadingLin.setVisibility(View.GONE);
            if (response.a() != null) {
                response.a().getMsg();
            }
        }

    }
}
