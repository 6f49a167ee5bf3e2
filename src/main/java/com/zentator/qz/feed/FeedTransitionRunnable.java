/*
 * Opens a GridClickFragment for a feed list and position in one container, using the transaction
 * and views held statically on HomeFragment, then leaves only that container visible.
 */
package com.zentator.qz.feed;

import com.zentator.main.R;

import java.util.List;

final class FeedTransitionRunnable implements Runnable {
  final List feeds;
  
  final int position;
  
  final String profileId;
  
  final String tabName;
  
  final String from;
  
  FeedTransitionRunnable(List feeds, int position, String profileId, String tabName, String from) {
    this.feeds = feeds;
    this.position = position;
    this.profileId = profileId;
    this.tabName = tabName;
    this.from = from;
  }
  
  @Override
  public void run() {
    // HomeFragment.transaction must be fresh when run starts, because a FragmentTransaction can be
    // committed only once; from names both the fragment tag and the back-stack entry.
    HomeFragment.transaction.add(R.id.frameslayout3, 
        GridClickFragment.newInstance(this.feeds, this.position, this.profileId, this.tabName, this.from), this.from);
    HomeFragment.transaction.addToBackStack(this.from);
    HomeFragment.transaction.commit();
    HomeFragment.activity.runOnUiThread(() -> {
          HomeFragment.content.findViewById(R.id.frameslayout3).setVisibility(0);
          HomeFragment.content.findViewById(R.id.frameslayout2).setVisibility(8);
          HomeFragment.content.findViewById(R.id.frameslayout).setVisibility(8);
        });
  }
}
