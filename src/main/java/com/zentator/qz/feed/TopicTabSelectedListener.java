/*
 * Reacts to a tab being selected in TopicsSwitchingFragment by keeping its tab strip visible and
 * calling the static hidesearchNews of TopicsFragment2 and TopicsFragment; unselect and reselect
 * do nothing.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

class TopicTabSelectedListener implements TabLayout.BaseOnTabSelectedListener
{
    final TopicsSwitchingFragment fragment;

    TopicTabSelectedListener( TopicsSwitchingFragment topic_Fragment_switching) {
        this.fragment = topic_Fragment_switching;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.tabLayout.setVisibility(View.VISIBLE);
        TopicsFragment2.hidesearchNews();
        TopicsFragment.hidesearchNews();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
