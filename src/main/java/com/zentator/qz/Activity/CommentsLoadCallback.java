/*
 * Handles the reply to a comments request for the poll screen. It hides the loading row in every
 * case. On a successful reply with a "Success" status, it replaces the shared commentList with the
 * returned comments, updates the count and the empty-state views, and attaches a new adapter.
 * After a two-second delay it then hands off to ScrollToCommentRunnable, which scrolls to the
 * comment named by cmtid.
 */
package com.zentator.qz.Activity;

import android.os.Handler;
import android.view.View;

import com.zentator.main.Holder.Comment;
import com.zentator.main.Holder.CommentResponse;
import com.zentator.qz.adapter.CommentAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentsLoadCallback implements Callback<CommentResponse> {
    final PollActivity outer;

    CommentsLoadCallback(PollActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable throwable) {
        outer.commentLoadingLin.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            outer.commentLoadingLin.setVisibility(View.GONE);
            outer.commentsMainHolder = response.body();
            // The body is checked for null before its status is read. The status test ignores
            // case.
            if (outer.commentsMainHolder != null && outer.commentsMainHolder.getStatus().equalsIgnoreCase("Success")) {
                if (outer.commentsMainHolder.getComment() != null) {
                    // The empty-state text and the list swap visibility, so exactly one of them
                    // shows.
                    if (outer.commentsMainHolder.getComment().isEmpty()) {
                        outer.noCmtTxt.setVisibility(View.VISIBLE);
                        outer.commentsRecyclerview.setVisibility(View.GONE);
                    } else {
                        outer.noCmtTxt.setVisibility(View.GONE);
                        outer.commentsRecyclerview.setVisibility(View.VISIBLE);
                    }

                    // Clearing before addAll replaces the old comments rather than appending to
                    // them.
                    outer.commentList.clear();
                    outer.commentList.addAll(outer.commentsMainHolder.getComment());
                    outer.commetsSizeTxt.setText(String.valueOf(outer.commentList.size()));
                    // The adapter is given cmtid, the id of the comment to jump to, which is
                    // cleared once that scroll has happened.
                    outer.commentsAdapter = new CommentAdapter(outer, outer.commentList, outer.cmtid, "");
                    outer.commentsRecyclerview.setAdapter(outer.commentsAdapter);
                    // The last timestamp is only taken when there are two or more comments. With
                    // exactly one, lasttimestamp keeps its earlier value.
                    if (outer.commentList.size() > 1) {
                        outer.lasttimestamp = ((Comment) outer.commentList.get(outer.commentList.size() - 1)).getTimestamp();
                    }
                }

                // The scroll is posted even when the comment list was null, and runs two seconds
                // later on the current thread's looper.
                new Handler().postDelayed(new ScrollToCommentRunnable(this), 2000L);
            }
        } else {
            outer.commentLoadingLin.setVisibility(View.GONE);
            if (response.body() != null) {
                response.body().getMsg();
            }
        }

    }
}
