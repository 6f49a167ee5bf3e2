/*
 * Shows the conversation with the admin and sends new messages to it. onCreateView binds the views
 * and registers appendChatScreenMsgReceiver for the "appendChatScreenMsg" broadcast. It also sets
 * up a bottom-anchored list and loads the thread through getAdminMessage, whose reply goes to
 * ChatLoadCallback; setUserVisibleHint repeats that load when the page becomes visible. The send
 * button passes non-blank text to sendAdminMessage, which SendMessageCallback answers.
 * recyclerView, chatAdapter and chatmsg are static, so every instance shares them, and onDestroy
 * clears the handlers, nulls the adapter and unregisters the receiver.
 */
package com.zentator.qz.feed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.ChatActivity;
import com.zentator.qz.Activity.NotificationActivity;
import com.zentator.main.Holder.ChatThread;
import com.zentator.main.R;
import com.zentator.qz.adapter.ChatAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdminChatFragment extends Fragment {
 
    EditText chatEdtTxt;
    LinearLayout chattextLinear, sentchatBtn;
    RelativeLayout typingRel;
 
    private String phoneid;
    private AppPreferences sharedPreference;
    /**
     * handler1 runs the delayed ScrollToBottom posted when the input is touched, and onDestroy
     * drops its pending posts.
     */
    private Handler handler1 = new Handler();
    Handler handler2 = new Handler(), handler3 = new Handler(), handler4 = new Handler(), handler5 = new Handler(), handler6 = new Handler()
            , handler7 = new Handler(), handler8 = new Handler(), handler9 = new Handler(), handler10 = new Handler(), handler11 = new Handler(), handler12 = new Handler();
    int time = 2800;
    static RecyclerView recyclerView;
    static ChatAdapter chatAdapter;

    static List<ChatThread> chatmsg;

    private static final long CLICK_TIME_INTERVAL = 2000;
    /**
     * This starts at construction time, so a tap within 2 s of creation is ignored too. For
     * example, with taps at 2100 ms and 3000 ms after creation, the first sends and records 2100,
     * and the second sees 900 < 2000 and returns.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * When flag is true, setUserVisibleHint does not reload. loadok becomes true in onCreateView
     * and holds that reload back until the view is built.
     */
    boolean flag= false, loadok= false;

    BroadcastReceiver appendChatScreenMsgReceiver = new ChatMessageReceiver(this);

    /**
     * Shows the host's loader only while attached, then sends the signed load request. The
     * signature is built from the sent values in the order phone_id, email, user_id, access_token,
     * timestamp. The timestamp is read once, so the signature and the request carry the same one.
     * Needs sharedPreference, which onCreateView sets.
     */
    private void getAdminMessage() {
        if (getActivity() != null){
            showloading("true");
        }

        String timestamp= AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        String signkey= AppUtils.generateSign("phone_id"+ sharedPreference.get_phoneID() +
                "email"+ sharedPreference.getEmailId() + "user_id"+ userId + "access_token"+
                sharedPreference.getAccessToken() +  "timestamp"+ timestamp);

        ApiServices.getApiService().getAdminMessage(sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                userId,
              sharedPreference.getAccessToken(),
                timestamp,
                signkey
              ).enqueue(new ChatLoadCallback(this));
    }

  /**
   * Signs phone_id, email, message, user_id, access_token and timestamp in that order. It uses the
   * ANDROID_ID held in phoneid rather than the stored phone id, and it sends textmsg as typed,
   * without trimming; SendMessageCallback receives the text as well.
   */
  private void sendAdminMessage(String textmsg) {

      String timestamp= AppUtils.getUtcTime();
      String userId = sharedPreference.get_SecureUserId();
      String signkey= AppUtils.generateSign("phone_id"+ phoneid +
              "email"+ sharedPreference.getEmailId() + "message"+ textmsg +
              "user_id"+ userId + "access_token"+ sharedPreference.getAccessToken() +  "timestamp"+ timestamp);

        // The input is cleared 200 ms later on a fresh Handler, whichever way the request ends.
        new Handler().postDelayed(() -> chatEdtTxt.setText(""), 200);
        ApiServices.getApiService().sendAdminMessage(phoneid,
                sharedPreference.getEmailId(),
                textmsg,
              userId,
              sharedPreference.getAccessToken(),
              timestamp,
                signkey
                ).enqueue(new SendMessageCallback(this, textmsg));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.single_chat_admin_fragment, container, false);
        // Lets setUserVisibleHint load from now on; the lines below set sharedPreference before
        // this method returns.
        loadok = true;
        recyclerView = view.findViewById(R.id.chatrecyclerView);
        chatEdtTxt = view.findViewById(R.id.chatEdtTxt);
        sentchatBtn = view.findViewById(R.id.sendChatLinear);
        chattextLinear = view.findViewById(R.id.chattextLinear);
        typingRel = view.findViewById(R.id.typingRel);

        // Registered here and unregistered in onDestroy; requireNonNull throws if the fragment is
        // not attached.
        Objects.requireNonNull(getActivity()).registerReceiver(appendChatScreenMsgReceiver, new IntentFilter("appendChatScreenMsg"));
        sharedPreference = new AppPreferences(getActivity());

        // ANDROID_ID becomes phoneid, which only sendAdminMessage uses.
        phoneid = android.provider.Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps the latest messages at the bottom of the screen, as in a
        // chat.
        layoutManager.setStackFromEnd(true);
        // Each new view gets a fresh list in the static field that all instances share.
        chatmsg = new ArrayList<>();
        recyclerView.setLayoutManager(layoutManager);

        getAdminMessage();
        chatEdtTxt.addTextChangedListener(new ChatTextWatcher(this));

      // Returning false leaves the touch to the EditText, so focus and the keyboard still work;
      // the scroll runs 200 ms later.
      chatEdtTxt.setOnTouchListener((v, event) -> {
          handler1.postDelayed(new ScrollToBottom(this), 200);
          return false;
      });

        sentchatBtn.setOnClickListener(view12 -> {

            // A tap less than 2 s after the last accepted one is dropped, so a double tap does not
            // send twice.
            if (System.currentTimeMillis() - mLastClickTime < CLICK_TIME_INTERVAL) {
                return;
            }
            mLastClickTime = System.currentTimeMillis();
            // The first test catches an empty field and the second a field of spaces only, such as
            // "   ". Both give the same toast, and the text that is sent keeps its spaces.
            if (!chatEdtTxt.getText().toString().equalsIgnoreCase("")) {
                if (!((chatEdtTxt.getText().toString().trim()).isEmpty())) {

                    sendAdminMessage(chatEdtTxt.getText().toString());
                } else {
                    showtoast("Type something!");
                }
            } else {
                showtoast("Type something!");
            }

        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // chatAdapter is static, so clearing it here clears it for every instance.
        chatAdapter = null;

        // Removes every pending post on each handler so none runs after the fragment is gone.
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }
        if (handler4 != null) {
            handler4.removeCallbacksAndMessages(null);
        }
        if (handler5 != null) {
            handler5.removeCallbacksAndMessages(null);
        }
        if (handler6 != null) {
            handler6.removeCallbacksAndMessages(null);
        }
        if (handler7 != null) {
            handler7.removeCallbacksAndMessages(null);
        }
        if (handler8 != null) {
            handler8.removeCallbacksAndMessages(null);
        }
        if (handler9 != null) {
            handler9.removeCallbacksAndMessages(null);
        }

        if (handler10 != null) {
            handler10.removeCallbacksAndMessages(null);
        }

        if (handler11 != null) {
            handler11.removeCallbacksAndMessages(null);
        }

        if (handler12 != null) {
            handler12.removeCallbacksAndMessages(null);
        }

        // Pairs with the registration in onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        Objects.requireNonNull(getActivity()).unregisterReceiver(appendChatScreenMsgReceiver);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, so loadok holds the load back until
        // the view and preferences exist.
        if(isVisibleToUser && loadok && !flag){
            // load your data here
            if (getActivity() != null) {
                getAdminMessage();
            }
        }
    }

    /**
     * The loader belongs to the host: ChatActivity, or NotificationActivity, whose Inbox tab this
     * fragment is.
     */
    void showloading(String flag) {
        // Any other host, or none, gets no loader.
        if (getActivity() instanceof ChatActivity) {
            ((ChatActivity) getActivity()).showloading(flag);
        } else if (getActivity() instanceof NotificationActivity) {
            ((NotificationActivity) getActivity()).showloading(flag);
        }
    }

    public void showtoast(String msg) {
        LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
        // Inflated with no parent because the Toast owns this view.
        View layout = inflater.inflate(R.layout.toast_layout, null);
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getActivity());
        // Bottom-centred and raised 250 px from the edge.
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
