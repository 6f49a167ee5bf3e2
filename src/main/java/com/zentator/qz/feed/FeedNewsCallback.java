/*
 * Handles the reply to a feed request made for GridClickFragment and writes the results straight
 * into that fragment's fields. A successful reply closes MainActivity's loading view and stores
 * the read_more flag. It then appends the returned feed at the clicked position, advances the page
 * counter and gives the first item of the fragment's list to four singleton notifiers. A reply
 * whose status is not "Success" reports a server problem with the signed request string, and a
 * failed call only calls MainActivity.setUpLoading.
 */
package com.zentator.qz.feed;

import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.qz.notifiers.BookmarkChangeNotifier;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.IdNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FeedNewsCallback implements Callback<FeedResponse>
{
    /**
     * Fragment whose list, page counter and flags this callback updates.
     */
    final GridClickFragment fragment;

    /**
     * Parameter string and signature of the request, kept only to pass to the server-problem
     * report.
     */
    final String data;
    final String sign;

    FeedNewsCallback(GridClickFragment gridClickFragment, String data, String sign) {
        this.fragment = gridClickFragment;
        this.data = data;
        this.sign = sign;
    }

    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {
        // The cast and the static MainActivity call are made only when the host activity's simple
        // class name equals "MainActivity", ignoring case.
        if (fragment.activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
            MainActivity activity = (MainActivity) fragment.activity;
            MainActivity.setUpLoading();
        }
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        if (response.isSuccessful()) {
            if (fragment.activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                MainActivity activity = (MainActivity) fragment.activity;
                MainActivity.closeLoading();
            }
            if (response.body() != null) {
                // Stored before the status check, so it is updated even when the status is not
                // "Success".
                fragment.readMoreFlag = response.body().isRead_more();
                try {
                    if (response.body().getStatus().equalsIgnoreCase("Success")) {

                        if (!fragment.set_feedlist.isEmpty())
                            fragment.setItems(response.body().getFeed(),fragment.clickedposition);
                        // pageNo rises even when set_feedlist was empty and setItems was skipped.
                        fragment.pageNo = fragment.pageNo + 1;
                        // Each notifier gets the matching field of set_feedlist's first item; if
                        // the list is empty, get(0) throws IndexOutOfBoundsException and the catch
                        // below shows a toast instead.
                        UrlAndFactIdNotifier.getInstance().addURLItem(fragment.set_feedlist.get(0).getUrl());
                        IdNotifier.getInstance().addItem(fragment.set_feedlist.get(0).getAdded_by());
                        FactIdNotifier.getInstance().addItem(fragment.set_feedlist.get(0).getId());
                        BookmarkChangeNotifier.getInstance().addBookmarkData(fragment.set_feedlist.get(0).isBookmarked());

                    } else {

                        if (fragment.activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                            MainActivity activity2 = (MainActivity) fragment.getActivity();
                            // The request's params and signature are passed as one string joined
                            // by the literal "sign".
                            MainActivity.serverProblem("Server issue!", "get_read_fact",data + "sign" + sign, "");
                        }

                    }
                } catch (IndexOutOfBoundsException e) {
                    fragment.showtoast("No facts in this category");

                }
            }
        }
    }
}
