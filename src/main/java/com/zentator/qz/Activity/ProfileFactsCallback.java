/*
 * Merges one page of a profile's facts into the submitter screen's grid. On a 2xx it clears the
 * cached likes and bookmarks lists and re-enables requests. With a non-null body it also stores
 * the read-more flag, advances page_no and hides the picture loader. When factsList is empty it
 * builds a three-column grid and a new adapter around the returned list; otherwise it appends and
 * notifies the adapter. A failed call only hides the loading views.
 */
package com.zentator.qz.Activity;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.qz.adapter.FactGridAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileFactsCallback implements Callback<ProfileResponse2> {
     final Submitter_Activity submitter;
     ProfileFactsCallback(Submitter_Activity activity) {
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
               // Set before the body is checked, so a 2xx with an empty body still allows another
               // request while page_no stays unchanged.
               submitter.callAPIFlag = true;
               submitter.profileDatamainHolder_submitter = response.body();
               if (submitter.profileDatamainHolder_submitter != null) {
                    submitter.readmoreFlag = submitter.profileDatamainHolder_submitter.getRead_more();
                    // Advances only when a body arrived, for example from 2 to 3 after page 2
                    // loads.
                    submitter.page_no++;
                    submitter.piccontentLoadingProgressBar.hide();
                    submitter.piccontentLoadingProgressBar.smoothToHide();
                    submitter.picloadingRel.setVisibility(8);
                    if (submitter.factsList != null) {
                         if (submitter.factsList.isEmpty()) {
                              // factsList now refers to the response's own list, which the new
                              // adapter holds and later pages grow through addAll.
                              submitter.factsList = submitter.profileDatamainHolder_submitter.getUser_facts();
                              // Three spans; orientation value 1 is vertical, and the layout is
                              // not reversed.
                              submitter.recyclerLayoutmanager = new GridLayoutManager(submitter, 3, 1, false);
                              submitter.recyclerView.setLayoutManager(submitter.recyclerLayoutmanager);
                              submitter.recyclerviewAdapter = new FactGridAdapter(submitter, submitter.factsList, submitter.profileId, submitter.tabName, "VIEW_PROFILE");
                              submitter.recyclerView.setAdapter(submitter.recyclerviewAdapter);
                              submitter.loadingRel.setVisibility(8);
                              submitter.contentLoadingProgressBar.hide();
                         } else {
                              // Appends to the list the adapter was built on, so
                              // notifyDataSetChanged shows the new items; this needs the adapter
                              // from an earlier first-page response.
                              submitter.factsList.addAll(submitter.profileDatamainHolder_submitter.getUser_facts());
                              submitter.recyclerviewAdapter.notifyDataSetChanged();
                         }
                    }
               }
          }
     }

     @Override
     public void onFailure(Call<ProfileResponse2> call, Throwable t) {
          Log.e("ProfileFactsCallback", "Facts page request failed", t);
          // Marks the request as answered so the same page may be requested again.
          submitter.callAPIFlag = true;
          // page_no and the lists are left as they were, so the same page is requested next time.
          submitter.piccontentLoadingProgressBar.hide();
          submitter.picloadingRel.setVisibility(8);
          submitter.loadingRel.setVisibility(8);
          submitter.contentLoadingProgressBar.hide();
     }
}
