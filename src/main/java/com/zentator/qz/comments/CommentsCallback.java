package com.zentator.qz.comments;

import android.view.View;

import com.zentator.main.Holder.CommentResponse;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Handles the comments list response, updating the static state of CommentSheet.
 */
final class CommentsCallback implements d_2<CommentResponse> {
    @Override
    public void onResponse(b_2<CommentResponse> call, u<CommentResponse> response) {
        if (response.b()) {
            CommentSheet.commentsMainHolder = response.a();
            if (CommentSheet.activity != null) {
                if (CommentSheet.commentsMainHolder != null) {
                    if (CommentSheet.commentsMainHolder.getStatus().equalsIgnoreCase("Success")) {
                        if (CommentSheet.commentsMainHolder.getComment() != null) {
                            // New comments are added onto the existing list instead of replacing
                            // it.
                            CommentSheet.commentList.addAll(CommentSheet.commentsMainHolder.getComment());
                            if (CommentSheet.vpPager != null && CommentSheet.mainPagerAdapter != null) {
                                try {
                                    // The pager is set again with tab 0 selected, so the tabs show
                                    // the new list.
                                    CommentSheet.vpPager.setAdapter(CommentSheet.mainPagerAdapter);
                                    CommentSheet.vpPager.setCurrentItem(0);
                                    CommentSheet.tabLayout.setupWithViewPager(CommentSheet.vpPager);
                                } catch (Exception ex) {
                                }
                            }
                            if (CommentSheet.commentLoadingRel != null) {
                                CommentSheet.commentLoadingRel.setVisibility(View.GONE);
                            }
                            // The paging timestamp is taken only when more than one comment is
                            // held; a single comment leaves it unchanged.
                            if (CommentSheet.commentList.size() > 1) {
                                CommentSheet.lasttimestamp = CommentSheet.commentList.get(CommentSheet.commentList.size() - 1).getTimestamp();
                            }
                        }
                    } else {

                        CommentSheet.showtoast("" + response.a().getMsg());
                    }
                }
            }
            // Set only on HTTP success, whatever the status; on failure it stays as it was.
            CommentSheet.apiCompleted = true;
        } else {
            if (response.a() != null) {
                if (response.a().getMsg() != null) {
                    CommentSheet.showtoast(response.a().getMsg());
                }
            }
        }
    }

    @Override
    public void onFailure(b_2<CommentResponse> call, Throwable t) {

    }
}
