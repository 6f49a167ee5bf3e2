/*
 * Reacts to each page selection in ReadPageFragment's pager. It records the new position, sends
 * the current item's URL, ids, bookmark state and author to the notifier singletons, and marks the
 * item as read. It then triggers one-time tutorials and prompts at fixed positions, loads the next
 * page when the user nears the end, and schedules removal of the previous item from the local
 * cache. It shares the fragment fields currentItemID, newPosition, currentFeed, factID and handler
 * with the rest of the fragment.
 */
package com.zentator.qz.feed;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.zentator.main.Holder.FeedItem;
import com.zentator.main.MainActivity;
import com.zentator.main.CustomClasses.CustomViewPager2;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.tooltip.SimpleTooltip;
import com.zentator.qz.comments.SortSheet;
import com.zentator.qz.dialog.AutoStartPopup;
import com.zentator.qz.notifiers.BookmarkChangeNotifier;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.IdNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;

class PageSelectListener implements CustomViewPager2.OnPageChangeListener {
    final ReadPageFragment fragment;

    @Override
    public void onPageSelected(int position) {
        fragment.swiped = true;
        // currentItemID moves by only one step toward the new position, however far the pager
        // jumped. For example, if currentItemID is 3 and the user lands on 6, it becomes 4.
        if (position > fragment.currentItemID) {
            fragment.currentItemID = fragment.currentItemID + 1;
        } else if (position < fragment.currentItemID) {
            fragment.currentItemID = fragment.currentItemID - 1;
        }

        fragment.newPosition = position;
        // setConditions runs before the list check, so it sees every position, even when the feed
        // is empty.
        fragment.setConditions(position);
        if (fragment.feedMainList != null && !fragment.feedMainList.isEmpty()) {
            // get(position) assumes the pager and feedMainList stay the same length.
            fragment.currentFeed = fragment.feedMainList.get(position);
            if (fragment.feedMainList.get(position).getImage() != null) {
                // Landing on the upward-swipe tutorial card turns off MainActivity's main swipe.
                if (((FeedItem) fragment.feedMainList.get(position)).getImage().equalsIgnoreCase("https://trivio.example/user_data/tutorial/up.jpg")) {
                    MainActivity.mainSwipe(false);
                }
            }


            if (((FeedItem) fragment.feedMainList.get(position)).getUrl() != null) {
                UrlAndFactIdNotifier.getInstance().addURLItem(((FeedItem) fragment.feedMainList.get(position)).getUrl());
            }
            if (((FeedItem) fragment.feedMainList.get(position)).getId() != null) {
                UrlAndFactIdNotifier.getInstance().addFactId(((FeedItem) fragment.feedMainList.get(position)).getId());
                FactIdNotifier.getInstance().addItem(((FeedItem) fragment.feedMainList.get(position)).getId());
            }
            BookmarkChangeNotifier.getInstance().addBookmarkData(((FeedItem) fragment.feedMainList.get(position)).isBookmarked());
            if (((FeedItem) fragment.feedMainList.get(position)).getAdded_by() != null) {
                IdNotifier.getInstance().addItem(((FeedItem) fragment.feedMainList.get(position)).getAdded_by());
            }
            // factID prefers fact_id and falls back to id. commentOpen later reads it when a
            // comment is opened from a notification.
            if (fragment.feedMainList.get(position).getFact_id() != null) {
                fragment.factID = ((FeedItem) fragment.feedMainList.get(position)).getFact_id();
            } else {
                fragment.factID = ((FeedItem) fragment.feedMainList.get(position)).getId();
            }

            // Both branches store the same id, so the item type does not change which item is
            // marked read.
            if (fragment.feedMainList.get(position).getType() != null && !fragment.feedMainList.get(position).getType().equalsIgnoreCase("")) {
                fragment.sharedPreference.setReadByUser(fragment.feedMainList.get(position).getId());
            } else {
                fragment.sharedPreference.setReadByUser(fragment.feedMainList.get(position).getId());
            }


            // The video tooltip shows at most once. It needs the flag to be "false" and the item
            // to have a non-empty yt_url, and the flag is set to "true" inside the 100 ms runnable
            // just before the tooltip anchors to testR.
            if (fragment.sharedPreference.get_VideoTut() != null) {
                if (fragment.sharedPreference.get_VideoTut().equalsIgnoreCase("false") && fragment.feedMainList.get(position).getYt_url() != null && !fragment.feedMainList.get(position).getYt_url().equalsIgnoreCase("")) {
                    new Handler().postDelayed(() -> {
                        fragment.sharedPreference.setVideoTut("true");
                        SimpleTooltip.Builder builder = new SimpleTooltip.Builder(fragment.getActivity());
                        builder.anchorView(fragment.testR);

                        builder.text("Acme Video");
                        builder.gravity(Gravity.START);
                        builder.animated(true);
                        builder.transparentOverlay(true);
                        SimpleTooltip tooltip = builder.build();
                        tooltip.show();
                    }, 100);
                }
            }

        }


        // The remaining-count toast fires once each time showremainingFlag is raised, because the
        // flag is cleared first. For example, "120" shows "99+", "40" shows "40", and "0" or ""
        // shows nothing. A non-numeric string throws NumberFormatException.
        int remainingCounts = 0;
        if (fragment.showremainingFlag) {
            fragment.showremainingFlag = false;
            if (!fragment.remainingFactsString.equalsIgnoreCase("")) {
                remainingCounts = Integer.parseInt(fragment.remainingFactsString);
            }
            if (remainingCounts > 90) {
                fragment.showRemainingToast("99+");
            } else if (remainingCounts > 0) {
                fragment.showRemainingToast(fragment.remainingFactsString);
            }
        }


        // Like the block above, this reads feedMainList only when it has items, and an item
        // without an image counts as neither tutorial card.
        if (fragment.sharedPreference.getTapTargetFlag().equalsIgnoreCase("0")) {

            if (fragment.feedMainList != null && !fragment.feedMainList.isEmpty() && !"https://trivio.example/user_data/tutorial/up.jpg".equalsIgnoreCase(fragment.feedMainList.get(position).getImage())) {
                if (!"https://trivio.example/user_data/tutorial/left.jpg".equalsIgnoreCase(fragment.feedMainList.get(position).getImage())) {


                    // While the tap-target flag is "0", landing on any item other than the two
                    // tutorial cards sets the first-tutorial flag to "1". The swipe-hand animation
                    // is dismissed either way.
                    fragment.sharedPreference.setFirstTtutorialFlag("1");
                }

            }
            MainActivity.dismissSwipeHandAnim();
        }


        // These position prompts need currentFeed, which is set only once a selection happened
        // with a non-empty feed. Page 10 shows the right-swipe arrow while its flag is "0". Page
        // 30 shows the left arrow only when the selected language is "" (null skips it). Page 5
        // offers the auto-start popup 2 s later while that permission is "false".
        if (fragment.currentFeed != null) {
            if (position == 10) {
                if (fragment.sharedPreference.getSecondTtutorialSwipeRightFlag().equalsIgnoreCase("0")) {
                    MainActivity.arrowswipeAnim();
                }
            }
            if (position == 30) {
                if (fragment.sharedPreference.get_LanguageSelected() != null)
                    if (fragment.sharedPreference.get_LanguageSelected().equalsIgnoreCase("")) {
                        MainActivity.swipToLeftArrowAnim();
                    }

            }
            if (position == 5) {
                if (fragment.sharedPreference.getAutoStartPermission() != null && fragment.sharedPreference.getAutoStartPermission().equalsIgnoreCase("false")) {
                    new Handler().postDelayed(() -> new AutoStartPopup().enableAutoStartPopup(fragment.activity), 2000);

                }
            }

        }
        // The language sheet opens once, 300 ms after page 1. Its flag is set to "1" only if the
        // activity is still attached.
        if (position == 1) {

            if (fragment.sharedPreference.getLanguageSelection() != null) {
                if (fragment.sharedPreference.getLanguageSelection().equalsIgnoreCase("0")) {
                    new Handler().postDelayed(() -> {
                        if (fragment.activity != null) {
                            fragment.sharedPreference.setLanguageSelection("1");
                            fragment.sortBottomsheet = SortSheet.newInstance(fragment.activity);
                            fragment.sortBottomsheet.show(fragment.fragmentManager, fragment.sortBottomsheet.getTag());
                        }
                    }, 300);
                }
            }
        }
        // With no news languages and at least one learn language, a check runs 500 ms later. It
        // loads more only when 10 or fewer facts are cached, the device is online, and both
        // canCallApi and readMoreFlag are true.
        if (fragment.sharedPreference != null) {
            if (fragment.sharedPreference.get_SelectedNewsinFact_languagesList() != null && fragment.sharedPreference.get_SelectedLearninFact_languagesList() != null) {
                if (fragment.sharedPreference.get_SelectedNewsinFact_languagesList().size() < 1 && fragment.sharedPreference.get_SelectedLearninFact_languagesList().size() > 0) {
                    new Handler().postDelayed(() -> {
                        if (fragment.db.getAllInfact().size() <= 10) {
                            if (NetChecker.isConnected(fragment.activity)) {
                                if (fragment.canCallApi && fragment.readMoreFlag) {
                                    fragment.progressBar.setVisibility(View.VISIBLE);
                                    fragment.callAPI(fragment.sharedPreference.ischildFrendly(), fragment.pageNo);
                                }

                            } else {
                                new ToastHelper().showtoast(fragment.activity, "No Internet connection!");

                            }
                        }
                    }, 500);
                }
            }
        }
        if (fragment.sharedPreference != null) {
            if (fragment.sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
                if (fragment.sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
                    // With news languages chosen, loading starts only when the position exactly
                    // equals size minus 5. With 20 items that is position 15, so a jump past 15
                    // starts nothing.
                    if (fragment.feedMainList.size() - 5 == position) {
                        if (NetChecker.isConnected(fragment.activity)) {
                            if (fragment.canCallApi && fragment.readMoreFlag) {
                                fragment.progressBar.setVisibility(View.VISIBLE);
                                fragment.callAPI(fragment.sharedPreference.ischildFrendly(), fragment.pageNo);
                            }

                        } else {
                            new ToastHelper().showtoast(fragment.activity, "No Internet connection!");

                        }
                    }
                }
            }
        }
        // Drop the previously shown item from the local cache once the user has moved past it
        new Handler().postDelayed(() -> {
            // The removal runs after 100 ms and then 50 ms more, only while the cache holds facts.
            // It always removes the item at position - 1, whatever the swipe direction, so going
            // back from 4 to 3 removes item 2. fragment.handler is replaced on each selection, and
            // any exception, such as a bad index, is ignored.
            if (fragment.db != null) {
                if (fragment.db.getAllInfact().size() > 0) {

                    fragment.handler = new Handler();
                    fragment.handler.postDelayed(() -> {
                        if (position != 0) {
                            if (fragment.feedMainList != null && !fragment.feedMainList.isEmpty()) {
                                try {
                                    if (fragment.feedMainList.get(position - 1) != null) {

                                        fragment.db.removeInfact(fragment.feedMainList.get(position - 1));
                                        Log.e("after remove", "POSITION db> " + fragment.db.getAllInfact().size());
                                    }


                                } catch (Exception e) {

                                }

                            }
                        }
                    }, 50);

                }
            }
        }, 100);
        // Pages 7 and 65 call pollFish_(true) on the host. The cast requires the host activity to
        // be a MainActivity.
        if (position == 7) {
            ((MainActivity) fragment.getActivity()).pollFish_(true);
        }
        if (position == 12) {
            // Shown on page 12 only if the interstitial is loaded, as reported by isLoaded().
            if (fragment.mInterstitialAd.isLoaded()) {
                fragment.mInterstitialAd.show();
            }

        }
        if (position == 65) {
            ((MainActivity) fragment.getActivity()).pollFish_(true);

        }


    }


    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    PageSelectListener(ReadPageFragment readPageFragment) {
        this.fragment = readPageFragment;
    }
}
