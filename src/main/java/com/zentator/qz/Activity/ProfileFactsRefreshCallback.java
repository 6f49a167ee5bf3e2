/*
 * Merges a page of a profile's facts into the submitter screen's grid. On a 2xx it clears the
 * cached likes and bookmarks lists and re-enables requests. With a non-null body it stores the
 * read-more flag, advances page_no and hides every loading indicator before it touches the list.
 * Returned facts start a new three-column grid when factsList is empty and are appended otherwise.
 * A null facts list leaves the grid as it is, and a failure hides the same indicators without
 * moving page_no.
 */
package com.zentator.qz.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.qz.adapter.FactGridAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileFactsRefreshCallback implements Callback<ProfileResponse2> {
     final Submitter_Activity submitter;
     ProfileFactsRefreshCallback(Submitter_Activity activity) {
          submitter = activity;
     }

     @Override
     public void onResponse(Call<ProfileResponse2> call, Response<ProfileResponse2> response) {
          if (response.isSuccessful()) {
               if (submitter.bookmarksList != null) {
                    submitter.bookmarksList.clear();
               }
               if (submitter.likesList != null) {
                    submitter.likesList.clear();
               }
               // Set even for a null body, so another request is allowed although page_no does not
               // advance.
               submitter.callAPIFlag = true;
               submitter.profileDatamainHolder_submitter = response.body();
               if (submitter.profileDatamainHolder_submitter != null) {
                    submitter.readmoreFlag = submitter.profileDatamainHolder_submitter.getRead_more();
                    submitter.page_no++;
                    submitter.piccontentLoadingProgressBar.hide();
                    submitter.piccontentLoadingProgressBar.smoothToHide();
                    submitter.picloadingRel.setVisibility(8);
                    // Unlike ProfileFactsCallback, the full-screen loader is hidden before the
                    // list checks, so it clears even when no facts came back.
                    submitter.loadingRel.setVisibility(8);
                    submitter.contentLoadingProgressBar.hide();
                    // Both factsList and the returned facts must be non-null; either one null
                    // skips the grid update.
                    if (!(submitter.profileDatamainHolder_submitter.getUser_facts() == null || submitter.factsList == null)) {
                         if (submitter.factsList.isEmpty()) {
                              // The adapter is built on the response's own list, which later pages
                              // extend through addAll.
                              submitter.factsList = submitter.profileDatamainHolder_submitter.getUser_facts();
                              // Three spans; orientation value 1 is vertical, not reversed.
                              submitter.recyclerLayoutmanager = new GridLayoutManager(submitter, 3, 1, false);
                              submitter.recyclerView.setLayoutManager(submitter.recyclerLayoutmanager);
                              submitter.recyclerviewAdapter = new FactGridAdapter(submitter, submitter.factsList, submitter.profileId, submitter.tabName, "VIEW_PROFILE");
                              submitter.recyclerView.setAdapter(submitter.recyclerviewAdapter);
                         } else {
                              // Relies on recyclerviewAdapter having been set by an earlier
                              // first-grid response.
                              submitter.factsList.addAll(submitter.profileDatamainHolder_submitter.getUser_facts());
                              submitter.recyclerviewAdapter.notifyDataSetChanged();
                         }
                    }
               }
          }
     }

     @Override
     public void onFailure(Call<ProfileResponse2> call, Throwable t) {
          // page_no is not advanced, so the same page can be requested again.
          submitter.callAPIFlag = true;
          submitter.piccontentLoadingProgressBar.hide();
          submitter.piccontentLoadingProgressBar.smoothToHide();
          submitter.picloadingRel.setVisibility(8);
          submitter.loadingRel.setVisibility(8);
          submitter.contentLoadingProgressBar.hide();
     }
}
