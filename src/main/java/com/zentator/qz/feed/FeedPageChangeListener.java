/*
 * Reacts to each page the user selects in GridClickFragment's pager. It starts video playback when
 * the fact has a video string and records the selection in the fragment's fields. It publishes the
 * fact's url, added_by, id and bookmark state to the shared notifiers and applies setConditions
 * for the position. While readMoreFlag is set, it requests the next page from the API that matches
 * the current tab. Two checks can trigger that request: the selection sitting eight items before
 * FactsNum, or its identifier matching the second-to-last item. Of the three hooks, only
 * onPageSelected has a body.
 */
package com.zentator.qz.feed;

import android.util.Log;
import android.view.View;

import com.zentator.main.CustomClasses.CustomViewPager2;
import com.zentator.qz.network.InfactApiService;
import com.zentator.qz.notifiers.BookmarkChangeNotifier;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.IdNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;

class FeedPageChangeListener implements CustomViewPager2.OnPageChangeListener {
    private final GridClickFragment outer;
    private final InfactApiService apiRestService;

    FeedPageChangeListener(GridClickFragment gridClickFragment, InfactApiService apiRestService) {
        this.outer = gridClickFragment;
        this.apiRestService = apiRestService;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // A null or empty video string means no video; only otherwise is the adapter told to play
        // at this position.
        if (outer.set_feedlist.get(i).getVideo()!=null &&
                !outer.set_feedlist.get(i).getVideo().equalsIgnoreCase("")){
            outer.pagerAdapter.setVideoAndPlay(i);
        }

        outer.swiped=true;
        outer.currentFeed = outer.set_feedlist.get(i);
        // currentItem moves one step toward i instead of jumping to it. A selection that goes from
        // 2 straight to 5 raises it by just 1.
        if (i > outer.currentItem) {
            outer.currentItem++;
        } else if (i < outer.currentItem) {
            outer.currentItem--;
        }

        outer.newPosition = i;

        // All four notifiers receive values from the same list entry, in this order, on every
        // selection.
        UrlAndFactIdNotifier.getInstance().addURLItem(outer.set_feedlist.get(i).getUrl());
        IdNotifier.getInstance().addItem(outer.set_feedlist.get(i).getAdded_by());
        FactIdNotifier.getInstance().addItem(outer.set_feedlist.get(i).getId());
        BookmarkChangeNotifier.getInstance().addBookmarkData(outer.set_feedlist.get(i).isBookmarked());

        outer.clickedposition = i;

        outer.setConditions(i);

        /** API CALL **/
        if (outer.readMoreFlag) {

            // First trigger: with FactsNum 20 it fires when position 12 is selected. It runs
            // independently of the identifier check below.
            if ((outer.FactsNum - 8) == i) {

                outer.progressBar.setVisibility(View.VISIBLE);
                // Tab routing: liked and bookmarked use the injected apiRestService, featured
                // chooses between the featured and profile requests by from_, news uses the news
                // request, and any other name falls back to the learn request. All of them pass
                // pageNo.
                if (outer.tab_Name.equalsIgnoreCase("liked")) {


                    outer.calllikesAPI(apiRestService, outer.pageNo);

                } else if (outer.tab_Name.equalsIgnoreCase("bookmarked")) {

                    outer.callBookmarksApi(apiRestService, outer.pageNo);

                } else if (outer.tab_Name.equalsIgnoreCase("featured")) {

                    Log.e("featured", "featured1");

                    // For a from_ of FROM_YOU_PAGE_NEW the featured request is made; otherwise the
                    // profile request for profile_Id is made. Both carry lastfact_id.
                    if (outer.from_.equalsIgnoreCase("FROM_YOU_PAGE_NEW")) {
                        outer.callFeaturedAPI(outer.pageNo, outer.lastfact_id);
                    } else {
                        outer.callProfileAPI(outer.profile_Id, outer.pageNo, outer.lastfact_id);
                    }

                } else if (outer.tab_Name.equalsIgnoreCase("news")) {

                    outer.call_newsAPI(outer.topicID, outer.pageNo);
                } else {

                    outer.Call_learn_API(outer.topicID, outer.pageNo);

                }


            }

            // Second trigger: it compares the selected item with the item at index FactsNum - 2,
            // using fact_id when the selected item has one and id otherwise. With FactsNum 20,
            // selecting any item whose identifier equals item 18's starts the request.
            if (outer.set_feedlist.get(i).getFact_id() != null) {

                if ((outer.set_feedlist.get((outer.FactsNum - 2))).getFact_id().equalsIgnoreCase(outer.set_feedlist.get(i).getFact_id())) {

                    outer.progressBar.setVisibility(View.VISIBLE);
                    if (outer.tab_Name.equalsIgnoreCase("liked")) {


                        outer.calllikesAPI(apiRestService, outer.pageNo);


                    } else if (outer.tab_Name.equalsIgnoreCase("bookmarked")) {

                        outer.callBookmarksApi(apiRestService, outer.pageNo);

                    } else if (outer.tab_Name.equalsIgnoreCase("featured")) {

                        Log.e("featured", "featured2");

                        if (outer.from_.equalsIgnoreCase("FROM_YOU_PAGE_NEW")) {
                            outer.callFeaturedAPI(outer.pageNo, outer.lastfact_id);
                        } else {
                            outer.callProfileAPI(outer.profile_Id, outer.pageNo, outer.lastfact_id);
                        }

                    } else if (outer.tab_Name.equalsIgnoreCase("news")) {

                        outer.call_newsAPI(outer.topicID, outer.pageNo);
                    } else {

                        outer.Call_learn_API(outer.topicID, outer.pageNo);


                    }

                } else {

                    // A non-match hides the progress bar, even when the first trigger showed it
                    // for this same selection.
                    outer.progressBar.setVisibility(View.GONE);
                }

            } else {

                if ((outer.set_feedlist.get((outer.FactsNum - 2))).getId().equalsIgnoreCase(outer.set_feedlist.get(i).getId())) {

                    outer.progressBar.setVisibility(View.VISIBLE);
                    if (outer.tab_Name.equalsIgnoreCase("liked")) {


                        outer.calllikesAPI(apiRestService, outer.pageNo);


                    } else if (outer.tab_Name.equalsIgnoreCase("bookmarked")) {

                        outer.callBookmarksApi(apiRestService, outer.pageNo);

                    } else if (outer.tab_Name.equalsIgnoreCase("featured")) {

                        if (outer.from_.equalsIgnoreCase("FROM_YOU_PAGE_NEW")) {
                            outer.callFeaturedAPI(outer.pageNo, outer.lastfact_id);
                        } else {
                            outer.callProfileAPI(outer.profile_Id, outer.pageNo, outer.lastfact_id);
                        }

                    } else if (outer.tab_Name.equalsIgnoreCase("fact")) {

                        outer.Call_learn_API(outer.topicID, outer.pageNo);
                    } else if (outer.tab_Name.equalsIgnoreCase("news")) {

                        outer.call_newsAPI(outer.topicID, outer.pageNo);
                    } else {

                        outer.Call_learn_API(outer.topicID, outer.pageNo);

                    }

                } else {
                    outer.progressBar.setVisibility(View.GONE);
                }

            }

        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
