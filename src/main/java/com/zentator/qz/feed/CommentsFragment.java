/*
 * Fragment that shows a list of comments in a vertical RecyclerView, or a "no comments" panel when
 * there are none. The list is passed in through newInstance and bound to a CommentsAdapter when
 * the view is created. The layout manager and adapter sit in static fields, so each instance that
 * builds its view overwrites them for all the others.
 */
package com.zentator.qz.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.Comment;
import com.zentator.main.R;
import com.zentator.qz.adapter.CommentsAdapter;

import java.util.List;
import java.util.Objects;

public class CommentsFragment extends Fragment {

    static LinearLayoutManager linearLayoutManager;
    static CommentsAdapter commentsMainAdapter;
    private View content;
    /**
     * Kept per instance and not in arguments, so a fragment recreated from saved state sees null
     * and shows the empty notice.
     */
    private List<Comment> cmtList;
    private RecyclerView most_liked_recycler;
    private RelativeLayout noCmtTxtRel;


    public CommentsFragment() {
        // Required empty public constructor
    }

    public static CommentsFragment newInstance(List<Comment> feedItem) {
        CommentsFragment commentsFragment = new CommentsFragment();
        // The caller's list is stored as given, with no copy made.
        commentsFragment.cmtList=feedItem;
        return commentsFragment;
    }

    private void initViews() {
        most_liked_recycler=(RecyclerView)content.findViewById(R.id.replysRecycler);
    noCmtTxtRel=(RelativeLayout)content.findViewById(R.id.noCmtTxtRel);
    }

    private void initManagers() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        most_liked_recycler.setLayoutManager(linearLayoutManager);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.comments_sub_fragment, container, false);
        // initViews must run first, because initManagers attaches the layout manager to the
        // RecyclerView that initViews finds.
        initViews();
        initManagers();
        // A null list and an empty list both show the empty panel, but only a non-null list, even
        // an empty one, gets an adapter.
        if(cmtList!=null) {
            if (cmtList.isEmpty())
                noCmtTxtRel.setVisibility(View.VISIBLE);
            // requireNonNull throws if the fragment is no longer attached to an activity at this
            // point.
            commentsMainAdapter = new CommentsAdapter(Objects.requireNonNull(getActivity()), cmtList);
            most_liked_recycler.setAdapter(commentsMainAdapter);
        }
        else
            noCmtTxtRel.setVisibility(View.VISIBLE);

       return content;
    }



}
