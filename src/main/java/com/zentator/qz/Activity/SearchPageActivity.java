/*
 * Runs a search screen with three tabs (news, learn, people) backed by a ViewPager that holds one
 * fixed fragment instance per tab. The text field and the search button both send the typed word
 * to the fragment of the tab now selected, by casting it and calling search. The flags record
 * which tabs have run a search, and a text watcher and a page-change listener receive this
 * activity.
 */
package com.zentator.qz.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.R;
import com.zentator.qz.feed.SearchFragment;
import com.zentator.qz.feed.SearchFactFragment;
import com.zentator.qz.feed.SearchNewsFragment;

import java.util.Objects;

public class SearchPageActivity extends AppCompatActivity {
    TabLayout tabLayout;
    /**
     * Built once in onCreate and returned by the pager adapter, so the search calls reach the same
     * instances the pager shows.
     */
    Fragment newsfragment, factFragment, profilefragment;
    private LinearLayout backLinear, searchLinear;
    private ViewPager searchViewpager;
    SearchViewpagerAdapter searchViewpagerAdapter;

    String searchWord = "";
    EditText searchEdtTxt;
    /**
     * Set to true when a search is sent to the matching tab, and never reset in this class.
     */
    boolean newsSearchFlag = false, learnSearchFlag = false, peopleSearchFlag = false;


    private void initViews() {
        searchViewpager = findViewById(R.id.searchViewpager);
        tabLayout = findViewById(R.id.searchTabs);
        searchLinear = findViewById(R.id.searchLinear);
        backLinear = findViewById(R.id.backLinear);
        searchEdtTxt = findViewById(R.id.searchEdtTxt);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, with the soft keyboard asked to be visible as soon as the screen opens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_search_page);

        initViews();

        factFragment = SearchFactFragment.newInstance();
        newsfragment = SearchNewsFragment.newInstance();
        profilefragment = SearchFragment.newInstance();


        searchViewpagerAdapter = new SearchViewpagerAdapter(getSupportFragmentManager());
        searchViewpager.setAdapter(searchViewpagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so tabs 0 to 2 exist before their
        // titles are set.
        tabLayout.setupWithViewPager(searchViewpager);

        // The order of these titles must match the order in getItem: 0 news, 1 fact or learn, 2
        // people.
        Objects.requireNonNull(tabLayout.getTabAt(0)).setText("NEWS");
        Objects.requireNonNull(tabLayout.getTabAt(1)).setText("LEARN");
        Objects.requireNonNull(tabLayout.getTabAt(2)).setText("PEOPLE");

        // A limit of 3 on each side covers all three pages, so none of the fragments is destroyed
        // while swiping.
        searchViewpager.setOffscreenPageLimit(3);

        searchEdtTxt.requestFocus();

        // Needs the activity, which gives it access to the shared fields.
        searchEdtTxt.addTextChangedListener(new SearchTextWatcher(this));


        // This button searches with whatever text is present, including empty text.
        searchLinear.setOnClickListener(view -> {
            searchWord = searchEdtTxt.getText().toString();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdtTxt.getWindowToken(), 0);

            // The tab index picks the fragment and its concrete type for the cast. For example,
            // index 1 sends the text to the fact fragment.
            if (searchViewpager.getCurrentItem() == 0) {
                newsSearchFlag = true;
                ((SearchNewsFragment) newsfragment).search(searchEdtTxt.getText().toString());
            } else if (searchViewpager.getCurrentItem() == 1) {
                learnSearchFlag = true;
                ((SearchFactFragment) factFragment).search(searchEdtTxt.getText().toString());
            } else if (searchViewpager.getCurrentItem() == 2) {
                peopleSearchFlag = true;
                ((SearchFragment) profilefragment).search(searchEdtTxt.getText().toString());
            }

        });

        // The keyboard's action key becomes a search key, which the listener below checks for.
        searchEdtTxt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdtTxt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdtTxt.getWindowToken(), 0);

                // With empty text only a toast appears; otherwise the routing is the same as for
                // the search button.
                if (searchEdtTxt.getText().length() > 0) {
                    if (searchViewpager.getCurrentItem() == 0) {
                        newsSearchFlag = true;
                        ((SearchNewsFragment) newsfragment).search(searchEdtTxt.getText().toString());
                    } else if (searchViewpager.getCurrentItem() == 1) {
                        learnSearchFlag = true;
                        ((SearchFactFragment) factFragment).search(searchEdtTxt.getText().toString());
                    } else if (searchViewpager.getCurrentItem() == 2) {
                        peopleSearchFlag = true;
                        ((SearchFragment) profilefragment).search(searchEdtTxt.getText().toString());
                    }
                } else {
                    new ToastHelper().showtoast(SearchPageActivity.this, "Enter keyword");
                }
                // Returning true marks the search action as handled, so the editor takes no
                // further default action.
                return true;
            }
            // Other editor actions are left to the default handling.
            return false;
        });


        backLinear.setOnClickListener(view -> finish());

        // Needs the activity, which gives it access to the shared fields.
        searchViewpager.addOnPageChangeListener(new SearchPageChangeListener(this));
    }


    /**
     * Pages come from the activity's three prebuilt fragments and are not created inside getItem.
     */
    public class SearchViewpagerAdapter extends FragmentStatePagerAdapter {

        SearchViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Redraws the pager container after a page is removed.
            container.invalidate();
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return newsfragment;

                case 1:
                    return factFragment;

                case 2:
                    return profilefragment;

            }
            // Not reached while getCount returns 3.
            return null;
        }

        @Override
        public int getCount() {
            // Must equal both the number of cases in getItem and the number of tab titles set in
            // onCreate.
            return 3;
        }
    }


}
