/*
 * Shows a full-screen dimmed popup asking the user to allow auto-start. On acceptance it stores
 * the choice in preferences and then, depending on API level, either opens the
 * battery-optimization exemption request (API 23 and up) or calls AppUtils.addAutoStartup. It then
 * logs the user under the Firebase node "AutoStartClick". While the popup is open, a
 * ReportSizeListener copies that node's entry count into reportStringSize, which autoUpdateClick
 * uses as the new key. enableAutoStartPopup must run first because it assigns myRef2, and
 * dismissal detaches the listener.
 */
package com.zentator.qz.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;

public class AutoStartPopup {
    private PopupWindow autoStartPopup;
    /**
     * Count of entries last seen under the node, kept as a string so it can serve directly as a
     * child key; ReportSizeListener writes it, and it stays "0" until the first callback.
     */
    String reportStringSize = "0";
    private DatabaseReference myRef2;

    /**
     * Performs update of auto-clicked item and database information.
     *
     * @param data The string representing the userId and email to be updated.
     */

    private void autoUpdateClick(String data) {
        int reportSize = Integer.parseInt(reportStringSize);
        reportStringSize = String.valueOf(reportSize);
        // Writing at a key equal to the current count appends after the existing entries: with
        // keys 0 to 2 present the size is 3, so the entry lands at "3". The success listener does
        // nothing.
        myRef2.child(reportStringSize).setValue((Object) data).addOnSuccessListener((OnSuccessListener<Void>) task -> {
        });
    }

    /**
     * Enable and display the auto-start permission popup.
     *
     * @param activity The activity context where the popup should be shown.
     */

    public void enableAutoStartPopup(Activity activity) {
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final AppPreferences pref = new AppPreferences(activity);
        myRef2 = FirebaseDatabase.getInstance().getReference("AutoStartClick");
        View view = inflate.inflate(R.layout.autostart_enable_popup, null);

        autoStartPopup = new PopupWindow(activity);
        autoStartPopup.setContentView(view);
        autoStartPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        autoStartPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        autoStartPopup.setFocusable(true);
        autoStartPopup.setOutsideTouchable(true);
        autoStartPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#c1000000")));
        autoStartPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        TextView enableTxt = view.findViewById(R.id.enableTxt);
        TextView cancelTxt = view.findViewById(R.id.cancelTxt);

        enableTxt.setOnClickListener(clickView -> {
            pref.setAutoStartPermission("true");
            autoStartPopup.dismiss();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                String packageName = activity.getPackageName();
                PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                // The system request is launched only when the app is not already exempt, so
                // accepting again does not reopen the settings screen.
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    activity.startActivity(intent);
                }
            } else {
                AppUtils.addAutoStartup(activity);
            }

            // The logged value has the form "Auto <userId>:<email>"; it is written after
            // dismissal, so it uses the size seen before the listener was removed.
            String getData = "Auto " +pref.get_SecureUserId() + ":" + pref.getEmailId();
            autoUpdateClick(getData);
        });

        cancelTxt.setOnClickListener(clickView -> autoStartPopup.dismiss());
        view.setOnClickListener(clickView -> autoStartPopup.dismiss());

        final DatabaseReference sizeRef = myRef2;
        final ReportSizeListener sizeListener = new ReportSizeListener(this);
        sizeRef.addValueEventListener(sizeListener);
        autoStartPopup.setOnDismissListener(() -> sizeRef.removeEventListener(sizeListener));
    }
}
