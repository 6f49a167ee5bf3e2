/*
 * Hosts the app's main screen: a bottom tab bar (read, topic, video, inbox, you) above three
 * stacked containers, frameslayout, frameslayout2 and frameslayout3, and swaps child screens into
 * them through the FragmentManager. The read, topic and you tabs and ReadPage follow one pattern:
 * remove any fragments found by known tags, each in its own transaction, replace the target
 * container, push a back stack entry, then show one container and hide the others. Views, the
 * manager, the activity and preferences live in static fields so other screens can call the static
 * methods. onCreateView fills the views and preferences, and onResume fills manager, activity and
 * frameLayout, so static calls without null checks need both to have run. A loading overlay and
 * short Handler delays pace several of these switches.
 */
package com.zentator.qz.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.qz.Activity.NewMessagesActivity;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.listeners.ClickedListener;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.notifiers.ClickNotifier;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import java.util.Objects;

/**
 * Static fields are shared by every instance, so the most recent onCreateView and onResume decide
 * which views and manager the static methods act on.
 */
@SuppressWarnings("ALL")
public class HomeFragment extends Fragment implements ClickedListener {

    /*Main guys*/
    private static FragmentManager manager;
    /**
     * Root of the inflated layout; every container visibility switch looks up frameslayout,
     * frameslayout2 and frameslayout3 through it.
     */
    static View content;
    /**
     * Taken from content's context on the first onResume and used for runOnUiThread, intents and
     * toasts.
     */
    static Activity activity;
    /**
     * The frameslayout container, set on the first onResume; Topics checks it for null, while
     * trendFragment and the tab listeners use it directly.
     */
    private static FrameLayout frameLayout;
    /**
     * Shared transaction slot reassigned by several methods; each use begins a fresh transaction
     * from manager before committing it.
     */
    static FragmentTransaction transaction;

    private static TextView name;
    private static ImageView icon;
    /**
     * Bell image whose drawable inboxImg switches between the red and plain versions.
     */
    private static ImageView inboxbaloonImg;
    private static CircleImageView pic;
    /**
     * Loading overlay paired with mainprogress_bar, shown around read page loads and tab switches.
     */
    private static RelativeLayout aviLoadingRel;
    private static AVLoadingIndicatorView mainprogress_bar;
    /**
     * True until the first onResume, which uses it to load the initial read page and to set
     * activity and frameLayout once; later resumes only refresh the profile icon.
     */
    private boolean load_read_frag_Flag = true;

    /**
     * Starts at construction time, so read, topic and video taps within 3000 ms of it are dropped;
     * for example, created at t, a tap at t + 2000 gives 2000 < 3000 and returns. Only the read
     * and video listeners move it forward.
     */
    private long mLastClickTime = System.currentTimeMillis();

    /*Bottom buttons*/
    private LinearLayout topic_tab, read_tab_tab, you_tab, video_linear;
    /**
     * Static, unlike the other tabs, because trendFragment and alertPage touch it from static
     * code.
     */
    private static LinearLayout trend_tab;

    /*Under lines*/
    private View topicUnderline, youUnderline, videoUnderline, readUnderline;

    /*Local db*/
    FeedDatabase db = null;

    /*app prefernces*/
    private static AppPreferences sharedPreference;

    /*login popup*/
    private PopupWindow popup;

    /**
     * Pushes a ProfileFragment built from page into frameslayout under tag YOU_FRAGMENT with a
     * back stack entry; does nothing before the first onResume sets manager, and leaves container
     * visibility as it is.
     */
    public static void YouPage(String page) {
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.addToBackStack("YOU_FRAGMENT");
            transaction.replace(R.id.frameslayout, ProfileFragment.newInstance(page), "YOU_FRAGMENT");
            transaction.commit();
        }
    }

    /**
     * Opens the read page for one fact: shows the overlay, drops any tagged YOU, TAGS,
     * GRID_DETAILS_TOPIC and READ fragments, pops the back stack, then pushes a fresh
     * ReadPageFragment for factID and source.
     */
    public static void ReadPage(String factID, String source) {
        if (aviLoadingRel != null) {
            aviLoadingRel.setVisibility(View.VISIBLE);
        }

        if (mainprogress_bar != null) {
            mainprogress_bar.show();
        }

        // Each removal is its own transaction, and commit() schedules rather than runs it, so the
        // removals, pops and final replace run later in the order they were queued.
        if (manager != null) {
            Fragment df1 = manager.findFragmentByTag("YOU_FRAGMENT");
            if (df1 != null) {
                FragmentTransaction transction = manager.beginTransaction();
                transction.remove(df1);
                transction.commit();
            }

            Fragment df2 = manager.findFragmentByTag("TAGS_FRAGMENT");
            if (df2 != null) {
                FragmentTransaction transction = manager.beginTransaction();
                transction.remove(df2);
                transction.commit();
            }

            Fragment df3 = manager.findFragmentByTag("GRID_DETAILS_TOPICFRAGMENT");
            if (df3 != null) {
                FragmentTransaction transction = manager.beginTransaction();
                transction.remove(df3);
                transction.commit();
            }

            Fragment df4 = manager.findFragmentByTag("READ_FRAGMENT");
            if (df4 != null) {
                FragmentTransaction transction = manager.beginTransaction();
                transction.remove(df4);
                transction.commit();
            }

            // manager.getBackStackEntryCount() is read again on every pass, so the loop bound changes if manager.popBackStack()
            // changes the count.
            for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                manager.popBackStack();
            }

            // Replace swaps whatever remains in frameslayout for the new ReadPageFragment and
            // reuses the READ_FRAGMENT tag, so later lookups by that tag find it.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.addToBackStack("READ_FRAGMENT");
            transaction.replace(R.id.frameslayout, ReadPageFragment.newInstance(factID, source), "READ_FRAGMENT");
            transaction.commit();
        }

        // Hides the overlay 300 ms later on the Looper of the calling thread; this is posted
        // whether or not manager was set.
        new Handler().postDelayed(() -> {
            mainprogress_bar.hide();
            aviLoadingRel.setVisibility(View.GONE);
        }, 300);
    }

    /**
     * This matches ReadPage except for two things. It skips the manager.popBackStack() loop, and it passes a
     * third empty argument to ReadPageFragment.newInstance. The overlay stays up for 1000 ms
     * instead of 300 ms.
     */
    public static void ReadPageWithFactIdForNotification(String factID, String source) {
        if (aviLoadingRel != null) {
            aviLoadingRel.setVisibility(View.VISIBLE);
        }

        if (mainprogress_bar != null) {
            mainprogress_bar.show();
        }

        if (manager != null) {
            Fragment df1 = manager.findFragmentByTag("YOU_FRAGMENT");
            if (df1 != null) {
                FragmentTransaction transction = manager.beginTransaction();
                transction.remove(df1);
                transction.commit();
            }

            Fragment df2 = manager.findFragmentByTag("TAGS_FRAGMENT");
            if (df2 != null) {
                FragmentTransaction transction = manager.beginTransaction();
                transction.remove(df2);
                transction.commit();
            }

            Fragment df3 = manager.findFragmentByTag("GRID_DETAILS_TOPICFRAGMENT");
            if (df3 != null) {
                FragmentTransaction transction = manager.beginTransaction();
                transction.remove(df3);
                transction.commit();
            }

            Fragment df4 = manager.findFragmentByTag("READ_FRAGMENT");
            if (df4 != null) {
                FragmentTransaction transction = manager.beginTransaction();
                transction.remove(df4);
                transction.commit();
            }

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.addToBackStack("READ_FRAGMENT");
            transaction.replace(R.id.frameslayout, ReadPageFragment.newInstance(factID, source, ""), "READ_FRAGMENT");
            transaction.commit();

            // Posted only inside the manager branch, with null checks, so when manager is null the
            // overlay shown above stays until something else hides it.
            new Handler().postDelayed(() -> {
                if (mainprogress_bar != null) {
                    mainprogress_bar.hide();
                }
                if (aviLoadingRel != null) {
                    aviLoadingRel.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /*calls from different fragments*/
    public static void TopicDetailsFromsubmitterProfile(List<FeedItem> items,
                                                        int position, String itemSource,
                                                        String fromTrendYouProfile,
                                                        String profileLikedDoc) {
        // Runs only when NetChecker reports a connection; offline it does nothing. A new
        // transaction is begun in the shared field, FeedTransitionRunnable is posted 100 ms later
        // with the feed items and their context, and MainActivity.setViewpagercurrentitem runs on
        // the UI thread without waiting for it.
        if (NetChecker.isConnected(activity)) {
            transaction = manager.beginTransaction();
            new Handler().postDelayed(new FeedTransitionRunnable(items,
                    position, itemSource, fromTrendYouProfile, profileLikedDoc), 100);
            activity.runOnUiThread(() -> MainActivity.setViewpagercurrentitem());
        }
    }

    public static void backToTagFragment() {
        // Shows frameslayout2, where tagsFragment puts its TopicFragment, and hides the other two;
        // a null activity throws here and is ignored.
        try {
            activity.runOnUiThread(() -> {
                content.findViewById(R.id.frameslayout).setVisibility(View.GONE);
                content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
                content.findViewById(R.id.frameslayout2).setVisibility(View.VISIBLE);
            });
        } catch (Exception ignored) {

        }
    }

    public static void backFromTopicDetailsFragment() {
        try {
            if (activity != null) {
                // The 20 ms delay lets the caller finish before frameslayout is shown again and
                // the tag and third containers are hidden.
                new Handler().postDelayed(() -> activity.runOnUiThread(() -> {
                    content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
                    content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
                    content.findViewById(R.id.frameslayout).setVisibility(View.VISIBLE);
                }), 20);
            }
        } catch (Exception ignored) {

        }
    }

    public static void setIcon() {
        // Three cases by stored picture: null shows the plain icon and leaves pic as it is, an
        // empty string puts the default drawable in pic, and any other value is loaded by Picasso
        // with the default drawable on error. With a picture stored but no activity yet, pic is
        // shown but not filled.
        if (sharedPreference.get_profilepic() != null) {
            icon.setVisibility(View.GONE);
            pic.setVisibility(View.VISIBLE);
            if (activity != null) {
                if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {
                    name.setText("You");
                    RequestCreator request = Picasso.get().load(sharedPreference.get_profilepic());
                    request.error(R.drawable.ic_nav_you);
                    request.into(pic);
                    if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {
                        request = Picasso.get().load(sharedPreference.get_profilepic());
                        request.error(R.drawable.ic_nav_you);
                        request.into(pic);
                    } else {
                        request = Picasso.get().load(R.drawable.ic_nav_you);
                        request.into(pic);
                    }
                } else {
                    name.setText("You");
                    pic.setImageResource(R.drawable.ic_nav_you);
                }
            }
        } else {
            name.setText("You");
            icon.setVisibility(View.VISIBLE);
        }
    }

    public static void Topics() {
        // The null checks on frameLayout, manager and content make this a no-op before
        // onCreateView and onResume have run.
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frameslayout, TopicsSwitchingFragment.newInstance(), "TOPIC_SWITCHING_FRAGMENT");
            // The back stack name TOPIC_FRAGMENT differs from the fragment tag
            // TOPIC_SWITCHING_FRAGMENT; findFragmentByTag finds this screen only by the latter.
            transaction.addToBackStack("TOPIC_FRAGMENT");
            transaction.commit();
            if (content != null) {
                content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
                content.findViewById(R.id.frameslayout).setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    public static void Topic_ItemClick_(List<FeedItem> items,
                                        String source,
                                        int position,
                                        FeedResponse feedResponse,
                                        String header) {
        // Opens the grid detail screen for the item at position in items. The transaction is built
        // 50 ms after moving onto the UI thread, then frameslayout is shown and each other
        // container is hidden only if it is visible.
        Log.e("@@ >>>>>", "Topic_ItemClick_");
        activity.runOnUiThread(() -> new Handler().postDelayed(() -> {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frameslayout, GridClickFragment.newInstance(items,
                    position, source, feedResponse, header), "GRID_DETAILS_TOPICFRAGMENT");
            transaction.addToBackStack("GRID_DETAILS_TOPICFRAGMENT");
            transaction.commit();
            content.findViewById(R.id.frameslayout).setVisibility(View.VISIBLE);
            if (content.findViewById(R.id.frameslayout3).getVisibility() == View.VISIBLE) {
                content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
            }

            if (content.findViewById(R.id.frameslayout2).getVisibility() == View.VISIBLE) {
                content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
            }
        }, 50));
    }

    public static void trendFragment(String feed_id) {
        // Disabled first and re-enabled 500 ms later by setenabled, so a second tap during the
        // switch is ignored.
        trend_tab.setEnabled(false);
        frameLayout.setVisibility(View.VISIBLE);
        // No addToBackStack here, so back does not return from the trend screen to the previous
        // one.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frameslayout, TrendFragment.newInstance(feed_id), "TREND_FRAGMENT");
        transaction.commit();
        content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
        content.findViewById(R.id.frameslayout).setVisibility(View.VISIBLE);
        content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
        setenabled(trend_tab);
    }

    public static void tagsFragment(String tag, String source, String user_default_follow) {
        // The only flow that fills frameslayout2; its visibility switch is posted to the UI thread
        // while the transaction is built and committed on the calling thread.
        activity.runOnUiThread(() -> {
            content.findViewById(R.id.frameslayout2).setVisibility(View.VISIBLE);
            content.findViewById(R.id.frameslayout).setVisibility(View.GONE);
            content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
        });

        transaction = manager.beginTransaction();
        transaction.addToBackStack("TAGS_FRAGMENT");
        transaction.replace(R.id.frameslayout2,
                TopicFragment.newInstance(tag, source, user_default_follow), "TAGS_FRAGMENT");
        transaction.commit();
    }

    private static void setenabled(LinearLayout linear) {
        // new Handler() binds to the calling thread's Looper, so callers must be on a thread that
        // has one, in practice the UI thread.
        new Handler().postDelayed(() -> linear.setEnabled(true), 500);
    }

    public static void alertPage() {
        // Runs the trend tab's click listener as if tapped, which opens the inbox or a sign-in
        // popup.
        if (trend_tab != null) {
            trend_tab.callOnClick();
        }
    }

    public static void settingsPage() {
        gotosettingsPage();
    }

    public static void inboxImg(String s) {
        // Only "true", in any letter case, selects the red bell; any other value selects the plain
        // one. A null s throws once inboxbaloonImg is set.
        if (inboxbaloonImg != null) {
            if (s.equalsIgnoreCase("true")) {
                inboxbaloonImg.setImageResource(R.drawable.ic_bell_red);
            } else {
                inboxbaloonImg.setImageResource(R.drawable.ic_bell);
            }
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    public static void changeIcon() {
        // Unlike setIcon, this needs no activity and does nothing at all when the preferences or
        // the stored picture are null.
        if (sharedPreference != null) {
            if (sharedPreference.get_profilepic() != null) {
                icon.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {
                    name.setText("You");
                    RequestCreator request = Picasso.get().load(sharedPreference.get_profilepic());
                    request.error(R.drawable.ic_nav_you);
                    request.into(pic);
                } else {
                    name.setText("You");
                    pic.setImageResource(R.drawable.ic_nav_you);
                }
            }
        }
    }

    public static void gotosettingsPage() {
        if (sharedPreference != null) {
            // Only null counts as signed out here; an empty email id still shows pic. The label
            // reads You in every branch.
            if (sharedPreference.getEmailId() != null) {
                pic.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                name.setText("You");
            } else {
                pic.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                name.setText("You");
            }
        } else {
            pic.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            name.setText("You");
        }

        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.frameslayout, SettingsFragment.newInstance(),
                    "SETTINGS_FRAGMENT");
            transaction.addToBackStack("SETTINGS_FRAGMENT");
            transaction.commit();
        }
        // The frameslayout2 hide runs at once on this thread and again inside the posted block,
        // together with the other two switches.
        if (content != null) {
            content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
            activity.runOnUiThread(() -> {
                content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
                content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
                content.findViewById(R.id.frameslayout).setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onClicked(String selectedTab) {
        if (selectedTab != null) {
            underLine(selectedTab);
        }
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("unchecked, deprecated")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment machinery attaches the returned view to
        // container.
        content = inflater.inflate(R.layout.vertical_scroll_layout, container, false);
        // Must run before the listeners below are set, since they are attached to the tab views it
        // looks up.
        initViews();
        db = new FeedDatabase(getActivity());
        sharedPreference = new AppPreferences(getActivity());

        // Registers this instance with the ClickNotifier singleton as its handler.
        ClickNotifier.getInstance().setOnItemAddedHandler(this);

        read_tab_tab.setOnClickListener(view -> {
            long currDate = System.currentTimeMillis();
            // Debounce against the last accepted tap: with mLastClickTime at 10000, a tap at 12500
            // gives 2500 < 3000 and is dropped, while one at 13000 goes on.
            if (currDate - mLastClickTime < 3000) {
                return;
            }
            underLine("read");
            mLastClickTime = currDate;
            // The overlay goes up before the connection check, and each branch hides it.
            aviLoadingRel.setVisibility(View.VISIBLE);
            if (NetChecker.isConnected(Objects.requireNonNull(getActivity()))) {
                // On this path the overlay is hidden after 3000 ms. When offline it is hidden
                // before serverProblem is shown.
                new Handler().postDelayed(() -> aviLoadingRel.setVisibility(View.GONE), 3000);

                // Disabled for the switch and re-enabled 500 ms later by setenabled below.
                read_tab_tab.setEnabled(false);

                // Clears each tagged screen that may sit in frameslayout before the fresh read
                // page replaces it.
                Fragment df1 = manager.findFragmentByTag("YOU_FRAGMENT");
                if (df1 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df1);
                    transction.commit();
                }

                Fragment df2 = manager.findFragmentByTag("TAGS_FRAGMENT");
                if (df2 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df2);
                    transction.commit();
                }

                Fragment df3 = manager.findFragmentByTag("GRID_DETAILS_TOPICFRAGMENT");
                if (df3 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df3);
                    transction.commit();
                }

                Fragment df4 = manager.findFragmentByTag("TOPIC_SWITCHING_FRAGMENT");
                if (df4 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df4);
                    transction.commit();
                }

                Fragment df6 = manager.findFragmentByTag("GRID_DETAILS_FRAGMENT_BY");
                if (df6 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df6);
                    transction.commit();
                }

                Fragment df7 = manager.findFragmentByTag("TOPIC_FRAGMENT");
                if (df7 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df7);
                    transction.commit();
                }

                Fragment df8 = manager.findFragmentByTag("FROM_YOU_PAGE_NEW");
                if (df8 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df8);
                    transction.commit();
                }

                // Cast because clearImage is called on ReadPageFragment; it runs before the
                // removal is committed.
                ReadPageFragment df5 = (ReadPageFragment) manager.findFragmentByTag("READ_FRAGMENT");
                if (df5 != null) {
                    df5.clearImage();
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df5);
                    transction.commit();
                }

                transaction = manager.beginTransaction();
                // A tab tap passes "refresh" as the fact id, while the first load in onResume
                // passes an empty one.
                transaction.replace(R.id.frameslayout, ReadPageFragment.newInstance("refresh", ""), "READ_FRAGMENT");
                transaction.addToBackStack("READ_FRAGMENT");
                transaction.commit();
                activity.runOnUiThread(() -> {
                    content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
                    content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
                    content.findViewById(R.id.frameslayout).setVisibility(View.VISIBLE);
                });
                setenabled(read_tab_tab);
                // setIcon re-reads the stored picture so the you tab reflects the current sign-in
                // state.
                setIcon();
            } else {
                // Offline, the overlay is hidden and MainActivity.serverProblem shows the
                // no-internet message; getActivity() must be a MainActivity or the cast throws.
                aviLoadingRel.setVisibility(View.GONE);
                ((MainActivity) getActivity()).serverProblem("No Internet !", "", "", "");
            }
        });

        topic_tab.setOnClickListener(view -> {
            long currDate = System.currentTimeMillis();
            // Reads but does not update mLastClickTime, so a topic tap does not hold back later
            // read or video taps.
            if (currDate - mLastClickTime < 3000) {
                return;
            }
            // This tab does not use the overlay; offline it gives only a toast.
            if (NetChecker.isConnected(Objects.requireNonNull(getActivity()))) {
                topic_tab.setEnabled(false);
                underLine("topic");
                frameLayout.setVisibility(View.VISIBLE);

                Fragment df1 = manager.findFragmentByTag("YOU_FRAGMENT");
                if (df1 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df1);
                    transction.commit();
                }

                Fragment df2 = manager.findFragmentByTag("TAGS_FRAGMENT");
                if (df2 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df2);
                    transction.commit();
                }

                Fragment df3 = manager.findFragmentByTag("GRID_DETAILS_TOPICFRAGMENT");
                if (df3 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df3);
                    transction.commit();
                }

                Fragment df7 = manager.findFragmentByTag("TOPIC_FRAGMENT");
                if (df7 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df7);
                    transction.commit();
                }

                Fragment df5 = manager.findFragmentByTag("READ_FRAGMENT");
                if (df5 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df5);
                    transction.commit();
                }

                Fragment df6 = manager.findFragmentByTag("GRID_DETAILS_FRAGMENT_BY");
                if (df6 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df6);
                    transction.commit();
                }

                Fragment df8 = manager.findFragmentByTag("FROM_YOU_PAGE_NEW");
                if (df8 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df8);
                    transction.commit();
                }

                transaction = manager.beginTransaction();
                // replace() swaps out anything still in frameslayout, including an existing
                // TOPIC_SWITCHING_FRAGMENT, which is not removed by tag above.
                transaction.replace(R.id.frameslayout, TopicsSwitchingFragment.newInstance(), "TOPIC_SWITCHING_FRAGMENT");
                transaction.addToBackStack("TOPIC_FRAGMENT");
                transaction.commit();
                activity.runOnUiThread(() -> {
                    content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
                    content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
                    content.findViewById(R.id.frameslayout).setVisibility(View.VISIBLE);
                });
                setenabled(topic_tab);
            } else {
                new ToastHelper().showtoast(activity, "No Internet connection!");
            }
            // Runs online and offline, but only after the debounce check has passed.
            setIcon();
        });

        video_linear.setOnClickListener(view -> {

            long currDate = System.currentTimeMillis();
            if (currDate - mLastClickTime < 3000) {
                return;
            }
            // Updated before launching so that a repeat tap within 3000 ms does not start a second
            // video screen.
            mLastClickTime = currDate;
            underLine("video");
            // The overlay is shown before the video activity starts and is not hidden in this
            // listener.
            aviLoadingRel.setVisibility(View.VISIBLE);
            Intent intent = new Intent(activity, VideoListDemoActivityNew.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Started from activity with request code 1642, so its result goes to the activity's
            // onActivityResult rather than to this fragment.
            activity.startActivityForResult(intent, 1642);
        });

        trend_tab.setOnClickListener(view -> {
            // No debounce here; each tap made online resets the bell and then opens the inbox or
            // the sign-in popup.
            if (NetChecker.isConnected(Objects.requireNonNull(getActivity()))) {
                inboxImg("false");
                // Signed in means the access token is neither null nor empty.
                if (sharedPreference.getAccessToken() != null && !sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    if (activity != null) {
                        //initiating new activity
                        Intent intent = new Intent(activity, NewMessagesActivity.class);
                        intent.putExtra("from", "Notification");
                        // Request code 1426 goes to the activity's onActivityResult, and the extra
                        // from=Notification travels with the intent.
                        activity.startActivityForResult(intent, 1426);
                    }
                } else {
                    loginPopUp("SIGN IN TO VIEW INBOX");
                }
            } else {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }
            setIcon();
        });

        you_tab.setOnClickListener(view -> {
            if (NetChecker.isConnected(Objects.requireNonNull(getActivity()))) {
                // The popup only asks the user to sign in; the profile screen still opens below it
                // either way.
                if (sharedPreference.getAccessToken() == null ||
                        sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                    loginPopUp("SIGNIN FOR BEST EXPERIENCE");
                }
                you_tab.setEnabled(false);
                underLine("you");
                frameLayout.setVisibility(View.VISIBLE);

                // YOU_FRAGMENT is removed first, so the replace below creates a fresh
                // ProfileFragment with an empty page.
                Fragment df2 = manager.findFragmentByTag("YOU_FRAGMENT");
                if (df2 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df2);
                    transction.commit();
                }

                Fragment df3 = manager.findFragmentByTag("TAGS_FRAGMENT");
                if (df3 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df3);
                    transction.commit();
                }

                Fragment df5 = manager.findFragmentByTag("GRID_DETAILS_TOPICFRAGMENT");
                if (df5 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df5);
                    transction.commit();
                }

                Fragment df6 = manager.findFragmentByTag("READ_FRAGMENT");
                if (df6 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df6);
                    transction.commit();
                }

                Fragment df7 = manager.findFragmentByTag("TOPIC_SWITCHING_FRAGMENT");
                if (df7 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df7);
                    transction.commit();
                }

                Fragment df8 = manager.findFragmentByTag("GRID_DETAILS_FRAGMENT_BY");
                if (df8 != null) {
                    FragmentTransaction transction = manager.beginTransaction();
                    transction.remove(df8);
                    transction.commit();
                }

                transaction = manager.beginTransaction();
                transaction.replace(R.id.frameslayout, ProfileFragment.newInstance(""), "YOU_FRAGMENT");
                transaction.addToBackStack("YOU_FRAGMENT");
                transaction.commit();
                activity.runOnUiThread(() -> {
                    content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
                    content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
                    content.findViewById(R.id.frameslayout).setVisibility(View.VISIBLE);
                });
                setenabled(you_tab);
            } else {
                new ToastHelper().showtoast(activity, "No Internet connection!");
            }
        });
        return content;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so static navigation uses the manager of the most recently resumed
        // instance.
        manager = getFragmentManager();
        if (load_read_frag_Flag) {
            load_read_frag_Flag = false;
            // frameLayout and activity are set only on this first pass.
            frameLayout = (FrameLayout) content.findViewById(R.id.frameslayout);
            // content's context is the one the inflater was built from, taken here to be the host
            // activity.
            activity = (Activity) content.getContext();

            activity.runOnUiThread(() -> {
                content.findViewById(R.id.frameslayout2).setVisibility(View.GONE);
                content.findViewById(R.id.frameslayout3).setVisibility(View.GONE);
                content.findViewById(R.id.frameslayout).setVisibility(View.VISIBLE);
            });

            aviLoadingRel.setVisibility(View.VISIBLE);
            // Starts the main progress indicator for the first read page load. The callback 3000
            // ms later calls mainprogress_bar.smoothToHide() and hides the overlay.
            mainprogress_bar.smoothToShow();

            /*Read frag*/
            transaction = manager.beginTransaction();
            // Two empty strings mark the initial load; the read tab passes "refresh" instead.
            transaction.replace(R.id.frameslayout, ReadPageFragment.newInstance("", ""), "READ_FRAGMENT");
            transaction.addToBackStack("READ_FRAGMENT");
            transaction.commit();

            new Handler().postDelayed(() -> {
                mainprogress_bar.smoothToHide();
                aviLoadingRel.setVisibility(View.GONE);
            }, 3000);

            new Handler().postDelayed(() -> {
                // After 1000 ms, if the launching intent carried fact_approved equal to "true" in
                // any letter case, this taps the you tab. That listener has no debounce, so it
                // runs even this soon after creation; getActivity() is checked in case the
                // fragment has detached by then.
                if (getActivity() != null && getActivity().getIntent() != null &&
                        getActivity().getIntent().getStringExtra("fact_approved") != null &&
                        getActivity().getIntent().getStringExtra("fact_approved").equalsIgnoreCase("true")) {
                    you_tab.callOnClick();
                }
            }, 1000);
        }

        // Runs on every resume; sharedPreference is set in onCreateView, which runs before
        // onResume for this fragment.
        if (sharedPreference.get_profilepic() != null) {
            icon.setVisibility(View.GONE);
            pic.setVisibility(View.VISIBLE);
            if (activity != null) {
                if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {
                    name.setText("You");
                    if (!sharedPreference.get_profilepic().equalsIgnoreCase("")) {
                        RequestCreator request = Picasso.get().load(sharedPreference.get_profilepic());
                        request.error(R.drawable.ic_nav_you);
                        request.into(pic);
                    } else {
                        pic.setImageResource(R.drawable.ic_nav_you);
                    }
                } else {
                    name.setText("You");
                    pic.setImageResource(R.drawable.ic_nav_you);
                }
            }
        } else {
            // With no stored picture only the label is set, and icon visibility is left as it was.
            name.setText("You");
        }
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings({"ConstantConditions", "SpellCheckingInspection"})
    private void initViews() {
        read_tab_tab = (LinearLayout) content.findViewById(R.id.read_linear);
        topic_tab = (LinearLayout) content.findViewById(R.id.topic_linear);
        trend_tab = (LinearLayout) content.findViewById(R.id.trend_linear);
        you_tab = (LinearLayout) content.findViewById(R.id.you_linear);
        video_linear = (LinearLayout) content.findViewById(R.id.video_linear);
        icon = (ImageView) content.findViewById(R.id.pic);
        pic = (CircleImageView) content.findViewById(R.id.profile_pic);
        name = (TextView) content.findViewById(R.id.name);
        inboxbaloonImg = content.findViewById(R.id.inboxbaloonIng);

        aviLoadingRel = content.findViewById(R.id.aviLoadingRelverical);
        mainprogress_bar = content.findViewById(R.id.mainprogress_bar);

        readUnderline = (View) content.findViewById(R.id.readUnder);
        topicUnderline = (View) content.findViewById(R.id.topicUnder);
        videoUnderline = (View) content.findViewById(R.id.videoUnder);
        youUnderline = (View) content.findViewById(R.id.youUnder);
    }

    @SuppressWarnings("rawtypes")
    public void underLine(String type) {
        if (type.equalsIgnoreCase("read")) {
            readUnderline.setVisibility(View.VISIBLE);
            topicUnderline.setVisibility(View.GONE);
            videoUnderline.setVisibility(View.GONE);
            youUnderline.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("topic")) {
            readUnderline.setVisibility(View.GONE);
            topicUnderline.setVisibility(View.VISIBLE);
            videoUnderline.setVisibility(View.GONE);
            youUnderline.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("you")) {
            readUnderline.setVisibility(View.GONE);
            topicUnderline.setVisibility(View.GONE);
            videoUnderline.setVisibility(View.GONE);
            youUnderline.setVisibility(View.VISIBLE);
        } else {
            readUnderline.setVisibility(View.GONE);
            topicUnderline.setVisibility(View.GONE);
            videoUnderline.setVisibility(View.GONE);
            youUnderline.setVisibility(View.GONE);
        }
    }

    private void loginPopUp(String param) {
        // Needs the fragment to be attached, because requireNonNull throws when getActivity() is
        // null.
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.login_popup, null);
        popup = new PopupWindow(getActivity());
        popup.setContentView(layout);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);

        // This second PopupWindow replaces the first in popup, so only its full-screen, focusable
        // setup applies, and the listeners below dismiss this one.
        popup = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

        // A fully transparent background, so only the inflated layout is drawn.
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView loginHeadingTxt = layout.findViewById(R.id.loginHeadingTxt);
        // The heading text comes from the caller, for example SIGN IN TO VIEW INBOX from the trend
        // tab.
        loginHeadingTxt.setText(param);

        popup.showAtLocation(layout, Gravity.CENTER, 0, 0);

        LinearLayout googleLoginBtnLinear = layout.findViewById(R.id.googleLoginBtnLinear);
        LinearLayout fbLoginBtnLinear = layout.findViewById(R.id.fbLoginBtnLinear);
        LinearLayout loginMainLinear = layout.findViewById(R.id.login_mainLinear);

        // Each sign-in button hands off to MainActivity and closes the popup; a tap on the main
        // layout just closes it.
        googleLoginBtnLinear.setOnClickListener(view -> {
            ((MainActivity) getActivity()).signIn();
            popup.dismiss();
        });
        fbLoginBtnLinear.setOnClickListener(view -> {
            ((MainActivity) getActivity()).fbSignIn();
            popup.dismiss();
        });
        loginMainLinear.setOnClickListener(view -> popup.dismiss());
    }

    @SuppressWarnings("SpellCheckingInspection")
    private void suggestLanguageAPI(String suggested_language) {
        // The same UTC timestamp goes into both the signed string and the request.
        String time_stamp = AppUtils.getUtcTime();
        String uid = sharedPreference.get_SecureUserId();

        // Labels and values are joined without separators in a fixed order. For example, phone id
        // p1, language hi, user u9, token t and time 5 give
        // phone_idp1languagehiuser_idu9access_tokenttimestamp5. A null part becomes the text null,
        // and reordering the parts changes the signature.
        String signSource = "phone_id" + sharedPreference.get_phoneID() + "language" + suggested_language
                + "user_id" + uid + "access_token" + sharedPreference.getAccessToken()
                + "timestamp" + time_stamp;
        String sign = AppUtils.generateSign(signSource);
        // The request passes the same values that were signed, plus sign. It is enqueued
        // asynchronously, and the response goes to a UniversalHolderCallback built with this
        // fragment.
        ApiServices.getApiService().user_suggest_language(sharedPreference.get_phoneID(),
                suggested_language, uid, sharedPreference.getAccessToken(), time_stamp, sign)
                .enqueue(new UniversalHolderCallback(this));
    }
}
