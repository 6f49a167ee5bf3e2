package com.zentator.qz.feed;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.NotificationItem;
import com.zentator.main.R;
import com.zentator.qz.Activity.NotificationActivity;
import com.zentator.qz.adapter.NotificationAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Notification" tab of NotificationActivity: the user's notifications, listed as
 * NewMessagesActivity lists them. The activity's options menu reaches the list on screen through
 * the static methods, which act on the most recently created view.
 */
public class NotificationListFragment extends Fragment {

    /**
     * This is the fragment whose view was created last. onDestroyView clears it only while it
     * still points here, so a newer view is never dropped by an older one's teardown.
     */
    private static NotificationListFragment shown;

    RecyclerView notification_recyclerView;
    TextView loading_text_notifications;
    NotificationAdapter notificationAdapter;
    List<NotificationItem> notification = new ArrayList<>();
    String notificationType = "";
    private AppPreferences sharedPreference;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_list_fragment, container, false);
        notification_recyclerView = view.findViewById(R.id.notification_recyclerView);
        loading_text_notifications = view.findViewById(R.id.loading_text_notifications);
        notification_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sharedPreference = new AppPreferences(getActivity());
        // Set before the first request so that the activity's menu reaches this list straight
        // away.
        shown = this;
        // notificationType is "" on a new fragment, so the first load is all notifications. A view
        // recreated for the same fragment reloads the last order.
        notificatiosAPI(notificationType);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shown == this) {
            shown = null;
        }
    }

    /**
     * Resets the background of the rows on screen, as NewMessagesActivity does once the server
     * has marked every notification read.
     */
    public static void markAllAsRead() {
        if (shown != null) {
            RecyclerView recyclerView = shown.notification_recyclerView;
            // Only the rows attached at this moment are reset. Rows bound later take whatever
            // background the adapter gives them.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                recyclerView.getChildViewHolder(recyclerView.getChildAt(i)).itemView.setBackgroundResource(R.color.white);
            }
        }
    }

    /**
     * Detaches the adapter so the old rows disappear at once, before a reload.
     */
    public static void clearList() {
        if (shown != null) {
            shown.notification_recyclerView.setAdapter(null);
        }
    }

    /**
     * Reloads the list for an order type: "" for all, "like" or "comment".
     */
    public static void updateListApi(String order) {
        if (shown != null) {
            shown.notificatiosAPI(order);
        }
    }

    /**
     * flag is the string "true" or "false". Under any other host activity nothing is shown.
     */
    void showloading(String flag) {
        if (getActivity() instanceof NotificationActivity) {
            ((NotificationActivity) getActivity()).showloading(flag);
        }
    }

    /**
     * Loads the first page for the order type; signed as NewMessagesActivity signs the same
     * request, with the ANDROID_ID as phone id.
     */
    private void notificatiosAPI(String orderType) {
        // Stored before the request because the callback picks the empty-state text from it.
        notificationType = orderType;
        // Cleared so that a reply with no list shows as empty rather than the previous order's
        // rows.
        notification.clear();
        showloading("true");
        // Only the first page is ever requested here.
        int pageNumber = 1;
        String currentDateandTime = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        // requireActivity throws IllegalStateException when the fragment has no activity.
        String phone_id = Settings.Secure.getString(requireActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Each key name is followed by its value, in the order of getUserNotification's arguments.
        // Changing either order, or any value, changes the signature.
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
                .enqueue(new NotificationListCallback(this));
    }
}
