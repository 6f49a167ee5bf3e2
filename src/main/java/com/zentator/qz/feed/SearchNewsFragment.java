/*
 * Runs news searches and lists the results in a vertical grid of three columns. After onCreateView
 * has bound the views and preferences, the host calls search(key). searchNewsAPI shows the loader,
 * builds the signed searchNews request with the kid_friendly preference, keeps the Call in
 * searchCall and passes the reply to SearchNewsCallback. The callback updates the package-private
 * views and recyclerviewAdapter directly and drops replies whose call is no longer searchCall. In
 * the shared search layout, only the facts section is shown.
 */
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.R;
import com.zentator.qz.adapter.FactGridAdapter2;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.Objects;

import retrofit2.Call;

public class SearchNewsFragment extends Fragment {

    /**
     * Root view set in onCreateView, which initViews depends on.
     */
    private View content;
    private  RecyclerView profilesearchrecyclerView;
    static String  from_;
    private LinearLayout infactsLinear;
     RelativeLayout loadingRel, searchemptyRel;
    private AppPreferences sharedPreference;
    TextView errormsgTxt;
    RecyclerView recyclerView;
    FactGridAdapter2 recyclerviewAdapter;
    private LinearLayout profilesLinear;


    private void initViews() {
        infactsLinear = content.findViewById(R.id.infactLinear);
        profilesLinear = content.findViewById(R.id.profilesLinear);
        recyclerView = content.findViewById(R.id.searchrecyclerView);
        profilesearchrecyclerView= content.findViewById(R.id.profilesearchrecyclerView);
        loadingRel = content.findViewById(R.id.loadingRel);
        searchemptyRel = content.findViewById(R.id.searchemptyRel);
        errormsgTxt = content.findViewById(R.id.errormsgTxt);
    }

    public static SearchNewsFragment newInstance() {
        return new SearchNewsFragment();
    }

    /**
     * The latest search; a reply to an earlier one is dropped.
     */
    Call<FeedResponse> searchCall;

    private void searchNewsAPI(String searchkey) {
        loadingRel.setVisibility(View.VISIBLE);

        String timestamp= AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // Signed over the sent values in the order phone_id, email, search_key, kid_friendly,
        // user_id, access_token, timestamp, with a single timestamp shared by the signature and
        // the request.
        String signkey= AppUtils.generateSign("phone_id"+ sharedPreference.get_phoneID() +
                "email"+ sharedPreference.getEmailId() + "search_key"+ searchkey + "kid_friendly"+ sharedPreference.ischildFrendly()
                + "user_id"+ userId + "access_token"+
                sharedPreference.getAccessToken() +  "timestamp"+ timestamp);

        // Assigned before enqueue so the callback can recognise this reply as the current one.
        searchCall = ApiServices.getApiService().searchNews(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                searchkey,
                sharedPreference.ischildFrendly(),
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
               signkey
        );
        searchCall.enqueue(new SearchNewsCallback(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = Objects.requireNonNull(inflater).inflate(R.layout.search_page_layout, container, false);
        initViews();
        sharedPreference = new AppPreferences(getActivity());
        // Three columns, vertical, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        profilesLinear.setVisibility(View.GONE);
        infactsLinear.setVisibility(View.VISIBLE);
        profilesearchrecyclerView.setVisibility(View.GONE);
        return content;
    }

    /**
     * A newer search replaces searchCall, so an earlier reply that arrives later is not applied.
     */
    public void search(String key){
        // Valid only after onCreateView, which sets loadingRel and sharedPreference.
        searchNewsAPI(key);
    }
}
