/*
 * Applies one page of feed results to GridClickFragment. It stores the read-more flag and, on a
 * "Success" status, inserts the new items at the clicked position and advances the page counter.
 * It then publishes the first list item's URL, author id, fact id and bookmark flag to four
 * notifier singletons. A non-success status seen from MainActivity is reported as a server
 * problem, carrying the request data and signature. An empty list ends in a "No facts in this
 * category" toast.
 */
package com.zentator.qz.feed;

import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.MainActivity;
import com.zentator.qz.notifiers.BookmarkChangeNotifier;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.IdNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FeedLoadCallback implements Callback<FeedResponse> {
   final GridClickFragment gridClickFragment;
   /**
    * The request payload and its signature are kept only so they can be attached to the
    * server-problem report.
    */
   final String data;
   final String sign;

    FeedLoadCallback(GridClickFragment gridClickFragment, String data, String sign) {
        this.gridClickFragment=gridClickFragment;
        this.data=data;
        this.sign=sign;
    }

    @Override
    public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
        if (response.body() != null && response.body() != null) {


            // This is set before the status is checked, so a non-success body still updates the
            // read-more flag.
            gridClickFragment.readMoreFlag = response.body().isRead_more();

            try {


                if (response.body().getStatus().equalsIgnoreCase("Success")) {

                    // Items are merged only into a list that already has entries. With an empty
                    // list, get(0) below throws IndexOutOfBoundsException, which the catch turns
                    // into the "No facts" toast.
                    if(!gridClickFragment.set_feedlist.isEmpty()) {


                        gridClickFragment.setItems(response.body().getFeed(),gridClickFragment.clickedposition);
                    }

                    // The page number advances on every "Success" reply, before the notifiers read
                    // element 0.
                    gridClickFragment.pageNo += 1;
                    // Each notifier receives data from the list's first element, not from the
                    // items just added.
                    UrlAndFactIdNotifier.getInstance().addURLItem(((FeedItem) gridClickFragment.set_feedlist.get(0)).getUrl());
                    IdNotifier.getInstance().addItem(((FeedItem) gridClickFragment.set_feedlist.get(0)).getAdded_by());
                    FactIdNotifier.getInstance().addItem(((FeedItem) gridClickFragment.set_feedlist.get(0)).getId());
                    BookmarkChangeNotifier.getInstance().addBookmarkData(((FeedItem) gridClickFragment.set_feedlist.get(0)).isBookmarked());
                }
                else{

                    // The host check compares the activity's simple class name instead of using
                    // instanceof.
                    if(gridClickFragment.activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")){

                        // Report the failed getTopicReadNews request
                        MainActivity activity = (MainActivity) gridClickFragment.getActivity();
                        // The extra field joins the payload and the signature with the literal
                        // "sign". For example, data "a=1" and sign "xyz" give "a=1signxyz".
                        MainActivity.serverProblem( "Server issue!", "getTopicReadNews", data + "sign" + sign ,"");

                    }
                }
            }catch (IndexOutOfBoundsException e){
                gridClickFragment.showtoast("No facts in this category");
            }


        }
    }

    /**
     * A network failure is ignored: no flag, page number or notifier changes.
     */
    @Override
    public void onFailure(Call<FeedResponse> call, Throwable t) {

    }
}
