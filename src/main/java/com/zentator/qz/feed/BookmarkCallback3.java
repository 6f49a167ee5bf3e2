package com.zentator.qz.feed;

import com.zentator.qz.notifiers.BookmarkChangeNotifier;

import d.a.d.y;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Any HTTP response, error codes included, tells listeners that bookmarks changed; network
 * failures notify nothing.
 */
class BookmarkCallback3 implements Callback<y> {
    final TrendFragment trendFragment;

    BookmarkCallback3(TrendFragment trendFragment) {
        this.trendFragment = trendFragment;
    }

    @Override
    public void onResponse(Call<y> call,
                           Response<y> response) {
        BookmarkChangeNotifier.getInstance().addBookmarkData(true);
    }

    @Override
    public void onFailure(Call<y> call, Throwable t) {
    }
}
