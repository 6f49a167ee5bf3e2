package com.zentator.qz.feed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.InfactStatusResponse;
import com.zentator.qz.adapter.PendingFactAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one page of the user's submitted stories (pending, approved, declined, uploaded) in the
 * profile list. The first page replaces facts_status_list and builds a one-column list with a
 * PendingFactAdapter; later pages are appended.
 */
class PendingFactsCallback implements Callback<InfactStatusResponse> {
    final ProfileFragment profileFragment;

    PendingFactsCallback(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onFailure(Call<InfactStatusResponse> call, Throwable t) {
        // A failed or non-2xx reply re-enables the screen and sets apicallSuccessFlag back to
        // true, so scrolling can ask again. page_no is not advanced, so the same page is
        // requested.
        profileFragment.setenabled(true);
        profileFragment.apicallSuccessFlag = true;
        profileFragment.loading_Main_Rel.setVisibility(View.GONE);
        profileFragment.picloading_more_Rel.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<InfactStatusResponse> call, Response<InfactStatusResponse> response) {
        if (response.isSuccessful()) {
            profileFragment.setenabled(true);
            profileFragment.apicallSuccessFlag = true;
            profileFragment.loading_Main_Rel.setVisibility(View.GONE);
            profileFragment.avLoadingIndicatorView_Main.hide();
            profileFragment.avLoadingIndicatorView_Main.smoothToHide();
            profileFragment.picloading_more_Rel.setVisibility(View.GONE);
            ProfileFragment.loading_more_pic.hide();
            ProfileFragment.loading_more_pic.smoothToHide();
            profileFragment.pendingFactsMain = response.body();
            // A 2xx reply without a body or list hides the loaders but leaves read and page_no
            // unchanged.
            if (profileFragment.pendingFactsMain == null || profileFragment.pendingFactsMain.getInfactStatus() == null) {
                return;
            }
            // When read is false, InfiniteScrollListener stops asking for more pages.
            profileFragment.read = profileFragment.pendingFactsMain.isRead_more();
            // page_no advances only after a usable page, for example from 1 to 2.
            profileFragment.page_no = profileFragment.page_no + 1;
            // An empty list means this is the first page: the response's list becomes the backing
            // list of a new adapter. Later pages are appended in place.
            if (ProfileFragment.facts_status_list.isEmpty()) {
                // If the first page arrives with an empty list, facts_status_list stays empty and
                // the next page is again treated as a first page.
                ProfileFragment.facts_status_list = profileFragment.pendingFactsMain.getInfactStatus();
                // One column, so the stories read as a vertical list.
                profileFragment.recyclerLayoutmanager = new GridLayoutManager(profileFragment.getActivity(), 1, RecyclerView.VERTICAL, false);
                ProfileFragment.recyclerView.setLayoutManager(profileFragment.recyclerLayoutmanager);
                profileFragment.pendingFactsAdapter = new PendingFactAdapter(ProfileFragment.activity, ProfileFragment.facts_status_list);
                ProfileFragment.recyclerView.setAdapter(profileFragment.pendingFactsAdapter);
            } else {
                ProfileFragment.facts_status_list.addAll(profileFragment.pendingFactsMain.getInfactStatus());
                if (profileFragment.pendingFactsAdapter != null) {
                    profileFragment.pendingFactsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A non-2xx reply takes the failure path, so the same flags are reset and the loaders
            // are hidden.
            onFailure(call, new RuntimeException("HTTP " + response.code()));
        }
    }
}
