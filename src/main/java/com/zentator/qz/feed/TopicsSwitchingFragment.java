/*
 * Hosts a two-page ViewPager with tabs: page 0 is TopicsFragment2 under the news tab layout and
 * page 1 is TopicsFragment under the learn tab layout, both held as child fragments. The static
 * switchPager and loginPopUp use the static viewPager and activity set in onCreateView, so that
 * must run first, and the statics keep the values of the last instance to create its view.
 * Creating the view and each resume call MainActivity.mainSwipe(false). The view also reports
 * "topic" to ClickNotifier and opens SearchPageActivity from the search row, and the login popup
 * passes sign-in to MainActivity.
 */
package com.zentator.qz.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.Activity.SearchPageActivity;
import com.zentator.qz.notifiers.ClickNotifier;

import java.util.Objects;

public class TopicsSwitchingFragment extends Fragment {

    /**
     * Static so switchPager can reach it; null until onCreateView has run.
     */
    private static ViewPager viewPager;
    private View view;
    private LinearLayout searchLinear;
    /**
     * Set in onCreateView and read by loginPopUp and the search click listener; loginPopUp casts
     * it to MainActivity.
     */
    private static Activity activity;
    private TopicsSwitchingAdapter topicsSwitchingAdapter;
    private static PopupWindow loginPopup;
    /**
     * Package-visible so TopicTabSelectedListener can show it.
     */
    TabLayout tabLayout;

    private void initViews() {
        viewPager = view.findViewById(R.id.topics_viewPager);
        tabLayout = view.findViewById(R.id.topicTabs);
        searchLinear = view.findViewById(R.id.searchLinear);


    }

    public static TopicsSwitchingFragment newInstance() {
        return new TopicsSwitchingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.tabs_switching_layout, container, false);

        initViews();
        activity = getActivity();

        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the activity.
        topicsSwitchingAdapter = new TopicsSwitchingAdapter(getChildFragmentManager());
        viewPager.setAdapter(topicsSwitchingAdapter);
        ClickNotifier.getInstance().clickItem("topic");

        // setupWithViewPager builds the tabs from the adapter, so getTabAt(0) and getTabAt(1)
        // return tabs only after this line and only because getCount returns 2.
        tabLayout.setupWithViewPager(viewPager);
        Objects.requireNonNull(tabLayout.getTabAt(0)).setCustomView(R.layout.topic_news_tab_item);
        Objects.requireNonNull(tabLayout.getTabAt(1)).setCustomView(R.layout.topic_learn_tab_item);
        // The bold italic font is loaded from the app's assets and applied to both tab labels
        // below.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "OpenSans-BoldItalic.ttf");
        MainActivity activity = (MainActivity) getActivity();
        MainActivity.mainSwipe(false);

        // The labels have ids newsTxt and learnTxt inside the custom tab layouts; each is styled
        // only if its tab and custom view are present.
        if (tabLayout.getTabAt(0) != null && Objects.requireNonNull(tabLayout.getTabAt(0)).getCustomView() != null) {
            TextView fixedTxt = Objects.requireNonNull(Objects.requireNonNull(tabLayout.getTabAt(0)).getCustomView()).findViewById(R.id.newsTxt);
            fixedTxt.setTypeface(font);
        }
        if (tabLayout.getTabAt(1) != null && Objects.requireNonNull(tabLayout.getTabAt(1)).getCustomView() != null) {
            TextView fixedTxt = Objects.requireNonNull(Objects.requireNonNull(tabLayout.getTabAt(1)).getCustomView()).findViewById(R.id.learnTxt);
            fixedTxt.setTypeface(font);
        }
        tabLayout.addOnTabSelectedListener(new TopicTabSelectedListener(this));
        searchLinear.setOnClickListener(v -> {
            Intent intent = new Intent(TopicsSwitchingFragment.activity, SearchPageActivity.class);
            // Opens search without a transition animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        });

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the inflated view reference; the static viewPager still points at the old pager.
        view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TOPICS SWIT onResume", "onResume");
        MainActivity activity = (MainActivity) getActivity();
        // Turned off again on every resume, not only when the view is first created.
        MainActivity.mainSwipe(false);

    }

    /**
     * Shows a full-screen login popup with head_txt as its heading; activity must already be set
     * by onCreateView and must be a MainActivity.
     */
    public static void loginPopUp(String head_txt) {
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.login_popup, null);

        loginPopup = new PopupWindow(activity);

        loginPopup.setContentView(popupView);
        loginPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        loginPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        loginPopup.setFocusable(true);

        loginPopup.setOutsideTouchable(true);

        // The window shown is this one, full size in both directions and focusable; it replaces
        // the window configured above.
        loginPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        loginPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The transparent background is set after the window is first shown.
        loginPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView headTxt = popupView.findViewById(R.id.loginHeadingTxt);

        headTxt.setText(head_txt);
        loginPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        LinearLayout googleLoginBtn = (LinearLayout) popupView.findViewById(R.id.googleLoginBtnLinear);
        LinearLayout fbBtn = (LinearLayout) popupView.findViewById(R.id.fbLoginBtnLinear);

        LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.login_mainLinear);

        // Each sign-in button starts the matching MainActivity sign-in and then closes the popup.
        googleLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)activity).signIn();
                loginPopup.dismiss();
            }
        });

        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)activity).fbSignIn();
                loginPopup.dismiss();

            }
        });
        // Tapping the popup's main layout outside the buttons also closes it.
        layout.setOnClickListener(v -> loginPopup.dismiss());
    }

    /**
     * Moves the pager to index; it needs onCreateView to have run.
     */
    public static void switchPager(int index) {
        viewPager.setCurrentItem(index);
    }


    /**
     * Creates page fragments on demand; FragmentStatePagerAdapter can destroy them and build them
     * again as pages leave and return.
     */
    public class TopicsSwitchingAdapter extends FragmentStatePagerAdapter {

        TopicsSwitchingAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Invalidates the pager after a page is removed so it redraws.
            container.invalidate();
        }


        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return TopicsFragment2.newInstance();
                case 1:
                    return TopicsFragment.newInstance();
                // Only positions 0 and 1 exist, matching getCount.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
