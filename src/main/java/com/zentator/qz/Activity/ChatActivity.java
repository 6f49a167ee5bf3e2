package com.zentator.qz.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zentator.main.CustomClasses.CircleImageView;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.ChatThread;
import com.zentator.main.R;
import com.zentator.qz.adapter.MessageAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.feed.AdminChatFragment;
import com.zentator.qz.network.ApiServices;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation. With the "admin" extra "admin" it hosts AdminChatFragment, the chat with the
 * app's team. Otherwise it is the chat with the user named by "to_user_id", in the chat "chat_id"
 * (absent before the first message, which creates the chat), with a menu to block or unblock that
 * user. A message pushed to the open chat arrives through ChatMessageReceiver.
 */
public class ChatActivity extends AppCompatActivity {

    AppPreferences sharedPreference;

    RecyclerView chatrecyclerView;
    EditText chatEdtTxt;
    LinearLayout chattextLinear, sentchatBtn, blockedLinear;
    RelativeLayout loadingRel;
    CircleImageView chat_picImg;
    private TextView chatNameTxt;
    private LinearLayout backLinear, optionLin;
    private FrameLayout adminChatContainer;
    PopupMenu popup;

    MessageAdapter chatAdapter;
    List<ChatThread> chat_message = new ArrayList<>();
    /**
     * The chat on screen; SendMessageCallback sets it from the server once a first message has
     * created the chat.
     */
    String chatID;
    private String to_user_id;
    /**
     * Set by the callbacks: isblocked from "is_blocked" (the input bar is hidden),
     * user_chat_status from "user_status" (this user blocked the other one, so the menu offers
     * "Unblock"), apiCompleteFlag once the chat has loaded.
     */
    boolean isblocked = false, user_chat_status = false, apiCompleteFlag = false;

    /**
     * Holds the delayed scroll posts; onDestroy clears them so none run after the activity is
     * gone.
     */
    private final Handler handler = new Handler();
    /**
     * Set only on the user-chat path. The admin branch returns before registering, and onDestroy
     * must not unregister then.
     */
    private boolean receiverRegistered = false;

    BroadcastReceiver chatScreenMsgReceiver = new ChatMessageReceiver(this);

    /**
     * The text "true" (any case) shows the loader and any other text hides it. loadingRel is null
     * until initViews runs.
     */
    public void showloading(String flag) {
        if (loadingRel != null) {
            if (flag.equalsIgnoreCase("true")) {
                loadingRel.setVisibility(View.VISIBLE);
            } else {
                loadingRel.setVisibility(View.GONE);
            }
        }
    }

    public void showtoast(String msg) {
        new ToastHelper().showtoast(this, msg);
    }

    private void initViews() {
        chatrecyclerView = findViewById(R.id.chatrecyclerView);
        chatEdtTxt = findViewById(R.id.chatEdtTxt);
        sentchatBtn = findViewById(R.id.sendChatLinear);
        chattextLinear = findViewById(R.id.chattextLinear);
        blockedLinear = findViewById(R.id.blockedLinear);
        loadingRel = findViewById(R.id.loadingRel_chat);
        chat_picImg = findViewById(R.id.chat_picImg);
        chatNameTxt = findViewById(R.id.chatNameTxt);
        backLinear = findViewById(R.id.backLinear);
        optionLin = findViewById(R.id.optionsLin);
        adminChatContainer = findViewById(R.id.adminChatContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.chat_activity);
        initViews();
        sharedPreference = new AppPreferences(ChatActivity.this);

        Intent intent = getIntent();
        if (intent.getStringExtra("name") != null) {
            chatNameTxt.setText(intent.getStringExtra("name"));
        }
        // An empty "pic" is treated like a missing one, so chat_picImg keeps its layout image.
        if (intent.getStringExtra("pic") != null && !intent.getStringExtra("pic").equalsIgnoreCase("")) {
            RequestCreator load = Picasso.get().load(intent.getStringExtra("pic"));
            load.placeholder(R.drawable.fb_face);
            load.into(chat_picImg);
        }
        // A chat opened from a profile has no "chat_id" yet: it is sent (and signed) empty, since
        // Retrofit leaves a null field out of the request while the sign text would hold "null".
        chatID = intent.getStringExtra("chat_id") != null ? intent.getStringExtra("chat_id") : "";
        to_user_id = intent.getStringExtra("to_user_id");

        backLinear.setOnClickListener(view -> finish());

        if (intent.getStringExtra("admin") != null && intent.getStringExtra("admin").equalsIgnoreCase("admin")) {
            // The team's chat is AdminChatFragment's; this screen only holds it and its loader.
            chatrecyclerView.setVisibility(View.GONE);
            chattextLinear.setVisibility(View.GONE);
            blockedLinear.setVisibility(View.GONE);
            optionLin.setVisibility(View.INVISIBLE);
            adminChatContainer.setVisibility(View.VISIBLE);
            // On recreation the fragment manager restores AdminChatFragment itself; adding it
            // again would put a second copy in the container.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.adminChatContainer, new AdminChatFragment())
                        .commit();
            }
            // Skips the receiver, the menu and the first load, so receiverRegistered stays false
            // for onDestroy.
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Items fill from the bottom so the latest messages sit next to the input.
        layoutManager.setStackFromEnd(true);
        chatrecyclerView.setLayoutManager(layoutManager);
        chatrecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(chatScreenMsgReceiver, new IntentFilter("ChatScreenMsgReceiver"));
        // Only this path sets the flag.
        receiverRegistered = true;

        // Item 0 is retitled "Block"/"Unblock" by ChatLoadCallback and BlockUserCallback.
        popup = new PopupMenu(this, optionLin, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.chat_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            // Matched by the visible title, which follows the block state.
            if (item.getTitle().toString().equalsIgnoreCase("Block")) {
                // "1" blocks and "0" unblocks; a title that is neither does nothing.
                blockUserAPI("1", item);
            } else if (item.getTitle().toString().equalsIgnoreCase("Unblock")) {
                blockUserAPI("0", item);
            }
            return true;
        });
        // The menu opens once the chat has loaded, when its block state is known.
        optionLin.setOnClickListener(view -> {
            if (apiCompleteFlag) {
                popup.show();
            }
        });

        chatEdtTxt.addTextChangedListener(new ChatInputWatcher(this));
        // Returning false lets the EditText still handle the touch itself.
        chatEdtTxt.setOnTouchListener((v, event) -> {
            // Each touch queues a scroll 200 ms later on handler; onDestroy removes any still
            // pending.
            handler.postDelayed(new ScrollToLatestRunnable(this), 200);
            return false;
        });

        sentchatBtn.setOnClickListener(view -> {
            // Empty and whitespace-only text get the same toast; otherwise the untrimmed text is
            // sent.
            if (!chatEdtTxt.getText().toString().trim().isEmpty()) {
                sendUserMessage(chatEdtTxt.getText().toString());
            } else {
                showtoast("Type something!");
            }
        });

        // apiCompleteFlag is set only when this load answers, so the options menu stays closed
        // until then.
        getUserMessage();
    }

    private void getUserMessage() {
        loadingRel.setVisibility(View.VISIBLE);
        // One timestamp is used for both the sign and the request, so the two match.
        String timestamp = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // Each key name joined with its value, in the order of the request's fields.
        String signkey = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() + "to_user_id" + to_user_id + "chat_id" + chatID +
                "user_id" + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        // Keep these arguments in step with the sign text above. A field added, dropped or moved
        // in one but not the other fails the backend's check.
        ApiServices.getApiService().getUserMessage(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                to_user_id,
                chatID,
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
                signkey
        ).enqueue(new ChatLoadCallback(this));
    }

    /**
     * chatID is empty for the first message of a new chat.
     */
    private void sendUserMessage(String textmsg) {
        String timestamp = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // The sign covers the message exactly as sent, untrimmed.
        String signkey = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() + "to_user_id" + to_user_id + "chat_id" + chatID +
                "message" + textmsg + "user_id" + userId + "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp);
        // Cleared at once; SendMessageCallback puts the text back when it is not sent.
        chatEdtTxt.setText("");
        ApiServices.getApiService().sendUserMessage(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                to_user_id,
                chatID,
                textmsg,
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
                signkey
        ).enqueue(new SendMessageCallback(this, textmsg));
    }

    /**
     * Action "1" blocks the other user and "0" unblocks; the callback retitles the item.
     */
    private void blockUserAPI(String action, MenuItem item) {
        String timestamp = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // The other user's id is signed under the key "block_user_id", not "to_user_id", matching
        // this request's field.
        String signkey = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() + "block_user_id" + to_user_id + "action" + action +
                "user_id" + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        ApiServices.getApiService().blockUser(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                to_user_id,
                action,
                userId,
                sharedPreference.getAccessToken(),
                timestamp,
                signkey
        ).enqueue(new BlockUserCallback(this, action, item));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null removes every pending post on handler; on the admin path there are none.
        handler.removeCallbacksAndMessages(null);
        if (receiverRegistered) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, hence the flag.
            unregisterReceiver(chatScreenMsgReceiver);
        }
    }
}
