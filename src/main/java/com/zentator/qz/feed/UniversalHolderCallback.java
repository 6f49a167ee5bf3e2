package com.zentator.qz.feed;

import com.zentator.main.Holder.UniversalHolder;

import g.b_2;
import g.d_2;
import g.u;

/**
 * Response and failure are both ignored. The request is sent only for its effect.
 */
class UniversalHolderCallback implements d_2<UniversalHolder> {
  final HomeFragment homeFragment;
  
  UniversalHolderCallback(HomeFragment homeFragment0) {
    this.homeFragment = homeFragment0;
  }
  
  @Override
  public void onResponse(b_2<UniversalHolder> call, u<UniversalHolder> response) {
  }
  
  @Override
  public void onFailure(b_2<UniversalHolder> call, Throwable t) {}
}
