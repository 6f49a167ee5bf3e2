/*
 * Dialog fragment that inflates a sheet layout holding a vertical list of sources, sets up that
 * list's layout manager and lets a close row dismiss it. newInstance creates a fresh fragment with
 * no arguments set. onCreateView inflates the layout first, because initViews looks up its views
 * in content.
 */
package com.zentator.qz.comments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.R;
import com.zentator.qz.adapter.SourcesAdapter;
import com.zentator.qz.data.AppPreferences;

public class MultipleSourceSheet extends ThemedDialogFragment {
    private View content;

    private SourcesAdapter multipleSourceAdapter;
    private LinearLayout closeTimelineLin;

    private void initViews(){
        // The list views are looked up as locals, so only the close row is kept in a field for
        // onCreateView.
        RecyclerView multipleSourceRecycler = (RecyclerView)content.findViewById(R.id.multipleSourceRecycler);

        // The list is vertical and not reversed, so the first item appears at the top.
        multipleSourceRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        RelativeLayout aviLoadingRel = (RelativeLayout)content.findViewById(R.id.aviLoadingRel);
        RelativeLayout noitemRel = (RelativeLayout)content.findViewById(R.id.noitemRel);

        closeTimelineLin = (LinearLayout)content.findViewById(R.id.closeSheetLin);

    }
    public static MultipleSourceSheet newInstance(String source,Activity activity) {
        MultipleSourceSheet fragment = new MultipleSourceSheet();

        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // content must be set before initViews, because every lookup there searches it.
        content = inflater.inflate(R.layout.multiple_source_sheet_layout, container);
        initViews();
        AppPreferences sharedPreference = new AppPreferences(getActivity());

        // The close row simply dismisses the dialog.
        closeTimelineLin.setOnClickListener(view -> dismiss());

        return content;
    }


}
