/*
 * Shows the invite screen, which shares a referral link through several channels. On creation it
 * requests the referred-user count, handled by InviteReferralCallback. It builds a quote from the
 * stored country and reads the stored referrer id. The share rows are disabled until that id is
 * found. Each row appends referrer_ID to the referral URL at click time: a Facebook share dialog,
 * a Twitter-only chooser, a direct WhatsApp intent, a generic send, or a clipboard copy. showtoast
 * replaces any toast still showing with a custom-layout one.
 */
package com.zentator.qz.Activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zentator.main.R;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends AppCompatActivity {
    private LinearLayout backLinear, fbLinear, twitterLinear, whatsappLinear, inviteurlLinear, otherinviteLinear, whyshouldInviteLinear;

    /**
     * Set once in onCreate and placed in front of the referral URL in every share.
     */
    private String inviteQuote = "";
    private PopupWindow popup;
    AppPreferences sharedPreference;
    /**
     * Empty until a non-empty stored id is found; every share URL ends with it.
     */
    String referrer_ID = "";
    TextView urlTxt, giftedDaysNumTxt;
    ShareDialog shareDialog;
    ShareLinkContent shareLinkContent;
    /**
     * Kept so the next showtoast call can cancel it.
     */
    Toast toast;

    /**
     * Returns true when the package manager knows the package name, e.g. "com.whatsapp";
     * NameNotFoundException means it is not installed.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    private void initViews() {
        fbLinear = findViewById(R.id.fbInviteLinear);
        twitterLinear = findViewById(R.id.twitterinviteLinear);
        whatsappLinear = findViewById(R.id.whatsappinviteLinear);
        inviteurlLinear = findViewById(R.id.inviteurlLinear);
        otherinviteLinear = findViewById(R.id.otherinviteLinear);
        backLinear = findViewById(R.id.backLinear);
        whyshouldInviteLinear = findViewById(R.id.whyshouldInviteLinear);
        urlTxt = findViewById(R.id.urlTxt);
        giftedDaysNumTxt = findViewById(R.id.giftedDaysNumTxt);
    }

    /**
     * The sign is made from name/value pairs joined in a fixed order: phone_id, email, user_id,
     * access_token, timestamp. The same timeStamp string is both signed and sent.
     */
    private void inviteAPI() {
        String timeStamp = AppUtils.getUtcTime(), secureuserID = sharedPreference.get_SecureUserId(),
                sign = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() +
                        "email" + sharedPreference.getEmailId() +
                        "user_id" + secureuserID +
                        "access_token" + sharedPreference.getAccessToken() +
                        "timestamp" + timeStamp);
        // The call is asynchronous; InviteReferralCallback handles the reply after onCreate has
        // gone on.
        ApiServices.getApiService().getReferredUserCount(sharedPreference.get_phoneID(), sharedPreference.getEmailId(), secureuserID, sharedPreference.getAccessToken(), timeStamp, sign).enqueue(new InviteReferralCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.invite_friends_layout);

        initViews();

        // Preferences must exist before inviteAPI, which reads the phone id, email, user id and
        // token from them.
        sharedPreference = new AppPreferences(this);

        inviteAPI();

        String country = sharedPreference.get_CountryName();
        if (country.equalsIgnoreCase("")) country = "world";
        inviteQuote = "I'm getting smarter everyday with Learnly - " + country + "'s Learning App.";

        shareDialog = new ShareDialog(InviteActivity.this);

        // referrer_ID is still empty here, so the shown URL ends at "/referrer/" until the
        // server's answer (InviteReferralCallback) shows it with the id.
        urlTxt.setText("https://www.learnlyapp.example/referrer/" + referrer_ID);
        // With no stored id the share rows stay disabled here.
        setenabled(false);
        // The id is read after the URL text is set, so the share intents below use it while urlTxt
        // waits for the server's answer.
        if (sharedPreference.get_ReferrerID() != null && !sharedPreference.get_ReferrerID().equalsIgnoreCase("")) {
            referrer_ID = sharedPreference.get_ReferrerID();
            setenabled(true);
        }

        // The share content is built on each click, so it uses the current quote and referrer_ID.
        fbLinear.setOnClickListener(v -> {
            ShareLinkContent.Builder share = new ShareLinkContent.Builder();
            share.setContentDescription("Whether you’re a seeker of knowledge or just in it to cure boredom, we have you covered.");
            share.setContentTitle("Learnly");
            share.setImageUrl(Uri.parse("http://learnlyapp.example/imgs/icon400.jpg"));
            share.setQuote(inviteQuote);
            share.setContentUrl(Uri.parse("https://www.learnlyapp.example/referrer/" + referrer_ID));
            shareLinkContent = share.build();
            shareDialog.show(shareLinkContent);
        });


        // Lists every activity that takes an image/jpeg ACTION_SEND and keeps those whose package
        // or class name contains "twitter".
        twitterLinear.setOnClickListener(v -> {
            if (appInstalledOrNot("com.twitter.android")) {
                try {
                    PackageManager packageManager;
                    List<ResolveInfo> activityList;
                    List<Intent> targetedShareIntents = new ArrayList<Intent>();
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    packageManager = getPackageManager();
                    activityList = packageManager.queryIntentActivities(share, 0);
                    if (!activityList.isEmpty()) {
                        for (final ResolveInfo app : activityList) {
                            Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            targetedShareIntent.setType("image/jpeg");
                            if ((app.activityInfo.packageName.toLowerCase().contains("twitter")) || (app.activityInfo.name.toLowerCase().contains("twitter"))) {
                                // The text goes in EXTRA_SUBJECT, with the URL right after the
                                // quote and no space between them.
                                targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, inviteQuote + "http://www.learnlyapp.example/referrer/" +
                                        referrer_ID);
                                targetedShareIntent.setPackage(app.activityInfo.packageName);
                                targetedShareIntents.add(targetedShareIntent);
                            }
                        }
                        // The first match becomes the chooser's main intent and the rest are extra
                        // choices. With no match, remove(0) throws, the empty catch swallows it,
                        // and nothing opens.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                        startActivity(chooserIntent);
                    }
                } catch (Exception e) {
                }
            } else {
                showtoast("Twitter not installed !");
            }
        });

        whatsappLinear.setOnClickListener(v -> {
            if (appInstalledOrNot("com.whatsapp")) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                // setPackage sends straight to WhatsApp; here a space separates quote and URL, and
                // a missing handler is ignored.
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, inviteQuote + " http://www.learnlyapp.example/referrer/" +
                        referrer_ID);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {

                }
            } else
                showtoast("Whatsapp not installed");
        });

        otherinviteLinear.setOnClickListener(v -> {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, inviteQuote + "http://www.learnlyapp.example/referrer/" +
                    referrer_ID);
            sendIntent.setType("text/plain");
            // No catch here, so this click fails with ActivityNotFoundException if nothing on the
            // device handles text/plain sends.
            startActivity(sendIntent);
        });

        inviteurlLinear.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", inviteQuote + "http://www.learnlyapp.example/referrer/" +
                    referrer_ID);
            // The "URL copied" toast shows even when no clipboard service is returned.
            if (clipboard != null)
                clipboard.setPrimaryClip(clip);
            showtoast("URL copied");

        });

        backLinear.setOnClickListener(v -> finish());

        // Each click builds a new full-screen, focusable popup; tapping its content dismisses it.
        whyshouldInviteLinear.setOnClickListener(v -> {
            View popupView;
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                popupView = inflater.inflate(R.layout.message_popup, null);
                popup = new PopupWindow(InviteActivity.this);
                popup.setContentView(popupView);
                popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                popup.setBackgroundDrawable(null);
                popup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                popupView.setOnClickListener(v1 -> popup.dismiss());
            }
        });
    }

    /**
     * Toggles only the five share and copy rows; back and "why invite" stay clickable.
     */
    final void setenabled(boolean val) {
        fbLinear.setEnabled(val);
        twitterLinear.setEnabled(val);
        whatsappLinear.setEnabled(val);
        otherinviteLinear.setEnabled(val);
        inviteurlLinear.setEnabled(val);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");

    }

    /**
     * Cancelling the previous toast first means quick repeated calls replace the message instead
     * of queueing; the toast sits 250 px above the bottom.
     */
    public void showtoast(String Text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);
        TextView text = layout.findViewById(R.id.text);
        text.setText(Text);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

}
