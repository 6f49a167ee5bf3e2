/*
 * Handles the initial comment load for CommentSheet, working only through its static fields. A
 * "Success" reply appends the comments to the shared list, attaches the pager adapter and tabs,
 * hides the loader and records a timestamp; another status toasts the server message. apiCompleted
 * is set after any successful HTTP response whatever its status, while a failed call only hides
 * the loader and shows a generic toast.
 */
package com.zentator.qz.comments;

import android.view.View;

import com.zentator.main.Holder.CommentResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class CommentsCallback implements Callback<CommentResponse> {
    @Override
    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
        if (response.isSuccessful()) {
            // Stored before the activity check, so the body is kept even when no activity is set.
            CommentSheet.commentsMainHolder = response.body();
            if (CommentSheet.activity != null) {
                if (CommentSheet.commentsMainHolder != null) {
                    if (CommentSheet.commentsMainHolder.getStatus().equalsIgnoreCase("Success")) {
                        if (CommentSheet.commentsMainHolder.getComment() != null) {
                            // addAll appends rather than replaces, so a later successful response
                            // adds its comments after those already held.
                            CommentSheet.commentList.addAll(CommentSheet.commentsMainHolder.getComment());
                            if (CommentSheet.vpPager != null && CommentSheet.mainPagerAdapter != null) {
                                // Any exception from wiring the pager and tabs is swallowed, so
                                // the loader below is still hidden.
                                try {
                                    CommentSheet.vpPager.setAdapter(CommentSheet.mainPagerAdapter);
                                    CommentSheet.vpPager.setCurrentItem(0);
                                    CommentSheet.tabLayout.setupWithViewPager(CommentSheet.vpPager);
                                } catch (Exception ex) {
                                }
                            }
                            if (CommentSheet.commentLoadingRel != null) {
                                CommentSheet.commentLoadingRel.setVisibility(View.GONE);
                            }
                            // Needs more than one comment: with two, index 1's timestamp is
                            // stored; with one, lasttimestamp keeps its earlier value.
                            if (CommentSheet.commentList.size() > 1) {
                                CommentSheet.lasttimestamp = CommentSheet.commentList.get(CommentSheet.commentList.size() - 1).getTimestamp();
                            }
                        }
                    } else {

                        // Concatenating with "" turns a null message into the text "null" rather
                        // than throwing.
                        CommentSheet.showtoast("" + response.body().getMsg());
                    }
                }
            }
            CommentSheet.apiCompleted = true;
        } else {
            if (response.body() != null) {
                if (response.body().getMsg() != null) {
                    CommentSheet.showtoast(response.body().getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<CommentResponse> call, Throwable t) {
        if (CommentSheet.commentLoadingRel != null) {
            CommentSheet.commentLoadingRel.setVisibility(View.GONE);
        }
        CommentSheet.showtoast("Something went wrong!");
    }
}
