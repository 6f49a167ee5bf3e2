package com.zentator.qz.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.main.R;
import com.zentator.qz.adapter.ProfileListAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.Objects;

import retrofit2.Call;

/**
 * Profile search page (the PEOPLE tab). Each query goes through search, and results are applied
 * by ProfileSearchCallback2.
 */
public class SearchFragment extends Fragment {

    private View content;
    RecyclerView profilesearchrecyclerView;
    LinearLayout infactsLinear;
    RelativeLayout loadingRel, searchemptyRel;
    private AppPreferences sharedPreference;
    TextView errormsgTxt;
    private RecyclerView recyclerView;
    ProfileListAdapter profileAdapter;
    private LinearLayout profilesLinear;


    /**
     * content must already be inflated. Both the callback and profileSearchAPI rely on these views.
     */
    private void initViews() {
        infactsLinear = content.findViewById(R.id.infactLinear);
        profilesLinear = content.findViewById(R.id.profilesLinear);
        recyclerView = content.findViewById(R.id.searchrecyclerView);
        profilesearchrecyclerView = content.findViewById(R.id.profilesearchrecyclerView);
        loadingRel = content.findViewById(R.id.loadingRel);
        searchemptyRel = content.findViewById(R.id.searchemptyRel);
        errormsgTxt = content.findViewById(R.id.errormsgTxt);
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * The latest search; a reply to an earlier one is dropped.
     */
    Call<ProfileResponse2> searchCall;

    /**
     * onCreateView must have run first, since this uses loadingRel and sharedPreference.
     */
    private void profileSearchAPI(String profileSearchKey) {
        loadingRel.setVisibility(View.VISIBLE);

        String timestamp = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // Same signing scheme as the other profile searches: each key name and value in the
        // order of the call's arguments.
        String signkey = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() +
                "profile_search" + profileSearchKey +
                "user_id" + userId +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp);

        searchCall = ApiServices.getApiService().getProfiles(sharedPreference.get_phoneID(),
                profileSearchKey,
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
                signkey
        );
        searchCall.enqueue(new ProfileSearchCallback2(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = Objects.requireNonNull(inflater).inflate(R.layout.search_page_layout, container, false);
        initViews();
        sharedPreference = new AppPreferences(getActivity());
        profilesearchrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The shared layout also holds the fact results section; this page shows only profiles.
        profilesLinear.setVisibility(View.VISIBLE);
        profilesearchrecyclerView.setVisibility(View.VISIBLE);
        infactsLinear.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        return content;
    }

    /**
     * A newer search replaces searchCall, so an earlier reply that arrives later is not applied.
     */
    public void search(String key) {
        profileSearchAPI(key);
    }
}
