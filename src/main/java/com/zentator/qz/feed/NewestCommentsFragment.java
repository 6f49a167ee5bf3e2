/*
 * Fragment that lists the newest comments and can scroll to one comment picked by id. The list,
 * target id, adapter, layout manager and empty panel are all static. newInstance therefore sets
 * them for whichever instance next builds its view, and the static updateList can refresh that
 * view without holding a fragment reference. updateList only has views to update after
 * onCreateView has filled those statics.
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
import com.zentator.qz.adapter.CommentsAdapter2;

import java.util.ArrayList;
import java.util.List;

public class NewestCommentsFragment extends Fragment {

    private static List<Comment> newestList=new ArrayList<>();
    static LinearLayoutManager linearLayoutManager;
    private static CommentsAdapter2 commentsMainAdapter;
    private View content;
    private RecyclerView newest_recycler;
    private static RelativeLayout noCmtTxtRel;
    private static String cmtID;


    public NewestCommentsFragment() {
        // Required empty public constructor
    }


    public static NewestCommentsFragment newInstance(List<Comment> newestItem,String cmtIDString) {
        NewestCommentsFragment commentsFragment = new NewestCommentsFragment();
        // Stores the caller's list object itself, and updateList later clears and refills this
        // same object.
        newestList=newestItem;
        cmtID=cmtIDString;
        return commentsFragment;
    }


    private void initViews() {
        newest_recycler=(RecyclerView)content.findViewById(R.id.replysRecycler);
        noCmtTxtRel=(RelativeLayout)content.findViewById(R.id.noCmtTxtRel);
    }

    private void initManagers() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        newest_recycler.setLayoutManager(linearLayoutManager);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.comments_sub_fragment, container, false);
        initViews();
        initManagers();
        if(newestList!=null) {
            if (newestList.isEmpty())
                noCmtTxtRel.setVisibility(View.VISIBLE);
            // Ids are compared case-insensitively. A match at index 2 scrolls to position 3, one
            // past the matching index. Every match issues a scroll, so with duplicate ids the last
            // match gives the final request.
            if (cmtID != null)
                for (int i = 0; i < newestList.size(); i++) {
                    if (cmtID.equalsIgnoreCase(newestList.get(i).getId())) {
                        newest_recycler.smoothScrollToPosition(i + 1);
                    }
                }

            commentsMainAdapter = new CommentsAdapter2(getActivity(), newestList, cmtID);
            newest_recycler.setAdapter(commentsMainAdapter);

        }

        return content;
    }
     public static void updateList(List<Comment> newList) {
        // Contents are replaced in place rather than swapping the reference, so the list object
        // handed to the adapter stays the same one.
        if(newestList!=null) {
            newestList.clear();
            newestList.addAll(newList);
        }
        if (commentsMainAdapter!=null)
        commentsMainAdapter.notifyDataSetChanged();
        // Any update hides the empty panel, even when newList is empty.
        if(noCmtTxtRel!=null)
            noCmtTxtRel.setVisibility(View.GONE);
        // Jumps to the last item, for example index 4 for five comments.
        if(linearLayoutManager != null){
            linearLayoutManager.scrollToPosition(newestList.size() - 1);
        }
     }
}
