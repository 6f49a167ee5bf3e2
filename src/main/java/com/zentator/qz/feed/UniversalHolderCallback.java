/*
 * Receives the result of a UniversalHolder request made for a HomeFragment and ignores it: neither
 * a response nor a failure changes any state or view.
 */
package com.zentator.qz.feed;

import com.zentator.main.Holder.UniversalHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UniversalHolderCallback implements Callback<UniversalHolder> {
  final HomeFragment homeFragment;
  
  UniversalHolderCallback(HomeFragment homeFragment0) {
    this.homeFragment = homeFragment0;
  }
  
  @Override
  public void onResponse(Call<UniversalHolder> call, Response<UniversalHolder> response) {
  }
  
  @Override
  public void onFailure(Call<UniversalHolder> call, Throwable t) {}
}
