/*
 * Supplies the fragments for a tabbed pager: position 0 builds a new CustomizeFragment, 1 a
 * HomeFragment and 2 a FactWebFragment, each time the pager asks. The tab count comes from the
 * constructor, and positions above 2 return null.
 */
package com.zentator.qz.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zentator.qz.feed.CustomizeFragment;
import com.zentator.qz.feed.FactWebFragment;
import com.zentator.qz.feed.HomeFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private int mNumOfTabs;

    public TabPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After the fragment's view is removed, the container is invalidated so it redraws.
        container.invalidate();
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new CustomizeFragment();
            case 1:
                return new HomeFragment();
            case 2:
                return new FactWebFragment();
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
