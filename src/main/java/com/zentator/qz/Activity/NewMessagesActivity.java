/*
 * Shows either the user's paged notifications or their chat list on one screen; the launch
 * intent's "from" extra picks the mode, and notificationFlag records it. notificatiosAPI and
 * getChatList each build a signature string from stored credentials and a UTC timestamp, hash it
 * with AppUtils.generateSign, and enqueue a callback that is given this activity. Swipe refresh
 * resets pageNum to 1 and reloads whichever list is active, and the options popup either filters
 * notifications by type or marks them all read. Some launch paths open ChatActivity after a short
 * delay.
 */
package com.zentator.qz.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.ChatThread;
import com.zentator.main.Holder.NotificationItem;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.WaveSwipeRefresh.WaveSwipeRefreshLayout;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.adapter.ChatListAdapter;
import com.zentator.qz.adapter.NotificationAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.ArrayList;
import java.util.List;

public class NewMessagesActivity extends Activity implements  WaveSwipeRefreshLayout.OnRefreshListener
{
    /**
     * Created in onCreate before any request is sent; every API call reads the phone id, email,
     * user id and access token from it.
     */
    private AppPreferences sharedPreference;

    WaveSwipeRefreshLayout mWaveSwipeRefreshLayout;

    //recycler view
    RecyclerView notification_recyclerView,
            chatlistrecyclerView;

    //adapter
    NotificationAdapter notificationAdapter;
    ChatListAdapter chatMainListAdapter;

    //layoutManager
    CustomGridLayoutManager linearLayoutManager ;

    /**
     * Full-screen loader, shown only when the first notification page loads and swipe refresh is
     * not already showing its own indicator.
     */
    private RelativeLayout loadingRel;
    RelativeLayout paginationLoaderRel;
    private TextView headingTxt;
    /**
     * Options menu anchored to optionLin; its "show all" item is visible only while a like or
     * comment filter is active.
     */
    PopupMenu popup;

    //pagination variables
    int myLastVisiblePos;
    /**
     * Notification rows gathered across pages; emptied whenever page 1 is requested.
     */
    List<NotificationItem> notification = new ArrayList<>();
    /**
     * Page currently requested. It starts at 1, is set by notificatiosAPI and is reset to 1 by
     * onRefresh.
     */
    int pageNum = 1;
    TextView loading_text_notifications;
    Button addinFactBtn;
    private LinearLayout backLinear,optionLin;

    /**
     * True in notification mode, false in chat mode; onRefresh uses it to decide which list to
     * reload.
     */
    boolean notificationFlag = false;
    /**
     * Order type of the last notification request: "" for all, "like" or "comment". onRefresh
     * sends it again.
     */
    String notificationType = "";

    //chat
    List<ChatThread> chatList = new ArrayList<>();


    /**
     * Any flag other than "true" (ignoring case) hides the loader; flag must not be null. Before
     * initViews has run, loadingRel is null and the call does nothing.
     */
    public void showloading(String flag)
    {
        if(loadingRel!=null) {
            if (flag.equalsIgnoreCase("true")) {
                loadingRel.setVisibility(View.VISIBLE);
            } else {
                loadingRel.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Inflates the custom toast_layout and shows the message briefly near the bottom, offset 250
     * pixels up.
     */
    public void showtoast(String msg)
    {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(NewMessagesActivity.this);
        toast.setGravity(Gravity.BOTTOM, 0, 250);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        toast.show();
    }

    /**
     * Always asks for page 1, so notificatiosAPI clears the gathered rows before the new filter's
     * results arrive.
     */
    public void updateListApi(String order)
    {
        notificatiosAPI(1,order);
    }

    /**
     * Detaches the adapter so old rows vanish at once; the data list itself is emptied by
     * notificatiosAPI when it loads page 1.
     */
    public void clearList()
    {
        RecyclerView recyclerView = this.notification_recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * A LinearLayoutManager whose vertical scrolling can be switched off. While isScrollEnabled is
     * false, canScrollVertically returns false whatever the parent reports.
     */
    public class CustomGridLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnabled = true;

        public CustomGridLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }
    }

    /**
     * Offline, this only stops the refresh animation. Online in notification mode, it detaches the
     * adapter, clears the rows and asks for page 1 with the current order type. In chat mode, it
     * clears chatList and fetches it again.
     */
    @Override
    public void onRefresh() {

        pageNum = 1;
        if (NetChecker.isConnected(this)){
            if(notificationFlag) {
                notification_recyclerView.setAdapter(null);
                notification.clear();
                notificatiosAPI(pageNum,notificationType);
            }
            else
            {
                chatList.clear();
                getChatList();
            }
        }
        else
        {
            mWaveSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs on every resume, passing each of the four typeface family names to
     * FontUtils.setDefaultFont.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated
     * notifications_and_chat_layout.
     */
    private void initViews()
    {
        notification_recyclerView = findViewById(R.id.notification_recyclerView);
        loading_text_notifications = findViewById(R.id.loading_text_notifications);
        headingTxt = findViewById(R.id.headingTxt);
        paginationLoaderRel = findViewById(R.id.paginationLoaderRel);
        loadingRel = findViewById(R.id.loadingRel_inbox);
        mWaveSwipeRefreshLayout = (WaveSwipeRefreshLayout) findViewById(R.id.waveswipeNotification);
        addinFactBtn = (Button)findViewById(R.id.addinFactBtn);
        backLinear = findViewById(R.id.backLinear);
        optionLin = findViewById(R.id.optionsLin);

        //chat
        chatlistrecyclerView = findViewById(R.id.chatlistrecyclerView);

    }

    /**
     * Only rows now attached as child views are repainted white. Rows bound later get whatever
     * background the adapter gives them, and a NullPointerException on the way is caught and
     * ignored.
     */
    public void markAllAsRead()
    {

        try
        {
            int count = notification_recyclerView.getChildCount();
            for (int i=0; i<count;i++)
            {

                View child = notification_recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder =  notification_recyclerView.getChildViewHolder(child);
                holder.itemView.setBackgroundResource(R.color.white); // reset the item background

            }
        }catch (NullPointerException npe)
        {

        }
    }

    /**
     * The signature concatenates each parameter name and value in a fixed order (phone_id, email,
     * user_id, access_token, timestamp). The same timestamp is sent with the request, so both
     * describe one call. ChatListLoadCallback handles the reply.
     */
    private void getChatList()
    {
        String currentDateandTime = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        String signature = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "user_id" + userId +
                "access_token" + sharedPreference.getAccessToken() + "timestamp" +
                currentDateandTime;
        String encryptedSign = AppUtils.generateSign(signature);
        ApiServices.getApiService().
                getUserChatList(sharedPreference.get_phoneID(),
                        sharedPreference.getEmailId(),
                        userId, sharedPreference.getAccessToken(), currentDateandTime, encryptedSign)
                .enqueue(new ChatListLoadCallback(this));
    }
    /**
     * Records the page and the order type before sending, so onRefresh and later pages can repeat
     * them. For page 1 it also empties the gathered rows and shows the loader, unless a swipe
     * refresh is under way.
     */
    public void notificatiosAPI(int pageNumber, String orderType)
    {

        pageNum = pageNumber;
        if (pageNum == 1) {
            notification.clear();
            if (!mWaveSwipeRefreshLayout.isRefreshing()) {
                showloading("true");
            }
        }

        notificationType = orderType;

        // Clicks on the list are disabled while the request is outstanding.
        notification_recyclerView.setEnabled(false);
        notification_recyclerView.setClickable(false);
        String currentDateandTime = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // Unlike the other requests, this one reads the phone id from Settings.Secure.ANDROID_ID
        // rather than from preferences.
        String phone_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // For example, page 2 of likes gives
        // "phone_id…email…order_typelikepage2user_id…access_token…timestamp…", which is then
        // hashed.
        String signature = "phone_id" + phone_id + "email" + sharedPreference.getEmailId() + "order_type" + notificationType +
                "page" + pageNumber + "user_id" + userId +
                "access_token" + sharedPreference.getAccessToken() + "timestamp" +
                currentDateandTime;
        String encryptedSign = AppUtils.generateSign(signature);
        ApiServices.getApiService()
                .getUserNotification
                        (phone_id, sharedPreference.getEmailId(), notificationType,
                                pageNumber, userId,
                                sharedPreference.getAccessToken(), currentDateandTime, encryptedSign)
                .enqueue(new NotificationsLoadCallback(this));
    }

    /**
     * Order matters: the layout must be set before initViews, and preferences and layout managers
     * must exist before the first list request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       //check lollipop or above or not
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.notifications_and_chat_layout);
        initViews();
        Intent intent = getIntent();

        sharedPreference = new AppPreferences(NewMessagesActivity.this);

        // The notification manager is kept in a field for scroll-position reads. The chat list
        // gets its own instance because a RecyclerView rejects a layout manager that is already
        // attached to another one.
        linearLayoutManager = new CustomGridLayoutManager(this);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this);

        notification_recyclerView.setLayoutManager(linearLayoutManager);
        chatlistrecyclerView.setLayoutManager(gridLayoutManager);
        Typeface CF = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");
        headingTxt.setTypeface(CF);

        //set heading message notification

        if (intent.getStringExtra("from") != null) {

            // "Messages" and "rate" set up chat mode. "Notification" sets up notification mode and
            // loads page 1 with type "". Any other value leaves both lists as the layout defines
            // them.
            if (intent.getStringExtra("from").equalsIgnoreCase("Messages")) {
                headingTxt.setText("Messages");
                //notifications
                notification_recyclerView.setVisibility(View.GONE);
                optionLin.setVisibility(View.INVISIBLE);
                //chat
                chatlistrecyclerView.setVisibility(View.VISIBLE);
                getChatList();
                notificationFlag = false;

            } else if (intent.getStringExtra("from").equalsIgnoreCase("Notification")) {

                headingTxt.setText("Notifications");
                //notifications
                notification_recyclerView.setVisibility(View.VISIBLE);
                //chat
                chatlistrecyclerView.setVisibility(View.GONE);
                //default API call
                notificatiosAPI(pageNum, notificationType);

                notificationFlag = true;

            } else if (intent.getStringExtra("from").equalsIgnoreCase("rate")) {

                headingTxt.setText("Messages");
                //notifications
                notification_recyclerView.setVisibility(View.GONE);
                optionLin.setVisibility(View.INVISIBLE);
                //chat
                chatlistrecyclerView.setVisibility(View.VISIBLE);
                //get chat list
                getChatList();
                notificationFlag = false;

                //if from rating
                new Handler().postDelayed(new Runnable() {
                    // Two seconds after the chat list request is sent, this opens the admin
                    // conversation in ChatActivity without a transition animation.
                    public void run() {

                        Intent act = new Intent(NewMessagesActivity.this, ChatActivity.class);
                        act.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        act.putExtra("name", "inFact Admin");
                        act.putExtra("pic", "http://images.example/imgs/icon400.jpg");
                        act.putExtra("admin", "admin");
                        startActivity(act);
                    }
                }, 2000);
            }

            //open chat activity on notification click
            if (intent.getStringExtra("userchat") != null) {
                // This check runs whatever "from" holds. With userchat "true", after half a second
                // it switches to chat mode and opens the conversation named by the launch intent's
                // chat_id, to_user_id, chat_name and pic extras.
                if (intent.getStringExtra("userchat").equalsIgnoreCase("true")) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            headingTxt.setText("Messages");
                            //notifications
                            notification_recyclerView.setVisibility(View.GONE);
                            optionLin.setVisibility(View.INVISIBLE);
                            //chat
                            chatlistrecyclerView.setVisibility(View.VISIBLE);
                            //get chat list
                            getChatList();
                            notificationFlag = false;

                            Intent act = new Intent(NewMessagesActivity.this, ChatActivity.class);
                            act.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            act.putExtra("name", intent.getStringExtra("chat_name"));
                            act.putExtra("chat_id", intent.getStringExtra("chat_id"));
                            act.putExtra("to_user_id", intent.getStringExtra("to_user_id"));
                            act.putExtra("pic", intent.getStringExtra("pic"));
                            act.putExtra("admin", "false");
                            startActivity(act);
                        }
                    }, 500);
                }
            }

            else if (intent.getStringExtra("from").equalsIgnoreCase("noti")) {
                // Reached only when there is no userchat extra and "from" is "noti". After half a
                // second it switches to chat mode and opens the admin conversation.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        headingTxt.setText("Messages");
                        //notifications
                        notification_recyclerView.setVisibility(View.GONE);
                        optionLin.setVisibility(View.INVISIBLE);
                        //chat
                        chatlistrecyclerView.setVisibility(View.VISIBLE);
                        getChatList();
                        notificationFlag = false;

                        Intent act = new Intent(NewMessagesActivity.this, ChatActivity.class);
                        act.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        act.putExtra("admin", "admin");
                        startActivity(act);
                    }
                }, 500);
            }
        }

        // White spinner colours drawn over the blue wave set just below.
        mWaveSwipeRefreshLayout.setColorSchemeColors(
                Color.WHITE,
                Color.WHITE
        );
        mWaveSwipeRefreshLayout.setOnRefreshListener(this);
        mWaveSwipeRefreshLayout.setWaveColor(Color.parseColor("#0079da"));
        mWaveSwipeRefreshLayout.setShadowRadius(0);


        // Hands control back to the launching activity with RESULT_OK and addfact="true", then
        // closes this screen.
        addinFactBtn.setOnClickListener(view -> {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("addfact","true");
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        });


        // Nothing has been laid out yet at this point, so this records RecyclerView.NO_POSITION
        // (-1).
        myLastVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();


        notification_recyclerView.addOnScrollListener(new NotificationsScrollListener(this));

        popup = new PopupMenu(this,optionLin, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.inboxmenu, popup.getMenu());
        // Hidden at first because the list opens unfiltered.
        popup.getMenu().findItem(R.id.showallinFacts).setVisible(false);

        optionLin.setOnClickListener(view -> {

            popup.show();


        });
        // registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Items are matched by their title text, ignoring case, so renaming a title in the
                // inboxmenu resource stops its branch from running.
                if (item.getTitle().toString().equalsIgnoreCase("Mark all as Read")) {

                    String currentDateandTime = AppUtils.getUtcTime();
                    String userId = sharedPreference.get_SecureUserId();

                    String signature = "phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId() + "user_id" + userId +
                            "access_token" + sharedPreference.getAccessToken() + "timestamp" +
                            currentDateandTime;

                    String encryptedSign = AppUtils.generateSign(signature);

                    // Signed like getChatList; MarkAllReadCallback handles the reply.
                    ApiServices.getApiService()
                            .setAll_asRead
                                    (sharedPreference.get_phoneID(), sharedPreference.getEmailId(),userId,
                                            sharedPreference.getAccessToken(), currentDateandTime, encryptedSign)
                            .enqueue(new MarkAllReadCallback(NewMessagesActivity.this));

                } else if (item.getTitle().toString().equalsIgnoreCase("Show All")) {
                    // Each filter first detaches the adapter, then reloads from page 1. "Show All"
                    // hides the reset item again, and the two type filters reveal it.
                    clearList();
                    updateListApi("");
                    popup.getMenu().findItem(R.id.showallinFacts).setVisible(false);
                } else if (item.getTitle().toString().equalsIgnoreCase("inFact Likes")) {
                    clearList();
                    updateListApi("like");
                    popup.getMenu().findItem(R.id.showallinFacts).setVisible(true);
                } else if (item.getTitle().toString().equalsIgnoreCase("inFact Comments")) {
                    clearList();
                    updateListApi("comment");
                    popup.getMenu().findItem(R.id.showallinFacts).setVisible(true);

                }

                // Every item click counts as handled, whether or not a title matched.
                return true;
            }

        });


        // When opened from "noti", back starts MainActivity with CLEAR_TOP, and adds NEW_TASK
        // because the start goes through the application context rather than an activity. This
        // screen stays open in that case. Every other case just finishes.
        backLinear.setOnClickListener(view -> {

            if(intent.getStringExtra("from") != null) {

                if (intent.getStringExtra("from").equalsIgnoreCase("noti")) {

                    Intent i = new Intent(NewMessagesActivity.this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(i);
                }
                else {
                    finish();
                }

            }
            else {
                finish();
            }

        });

    }
}
