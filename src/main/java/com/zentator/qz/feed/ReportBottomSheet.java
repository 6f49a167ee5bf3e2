/*
 * Bottom sheet that offers report reasons for a fact or a video. newInstance stores its arguments
 * in static fields. onCreateView then binds views, sets fonts, reads the device id and
 * preferences, and shows or hides options based on the source screen and the redesign flag. Most
 * reason taps show the loader, disable four of the options, send a signed request to the fact or
 * video endpoint, and record the chosen reason. "Language Error" instead swaps this sheet for a
 * separate sheet. On dismiss, a recorded "Not appropriate" makes the read page show its
 * kid-friendly popup.
 */
package com.zentator.qz.feed;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentator.main.R;
import com.zentator.qz.comments.BottomDialogFragment;
import com.zentator.qz.comments.LanguageErrorSheet;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

public class ReportBottomSheet extends BottomDialogFragment {
    /**
     * These four values are static and are set by newInstance before the view is created. They are
     * shared across instances, so the most recent newInstance call decides what every open sheet
     * uses.
     */
    private static String fact_Id;
    private static String fromFrag;
    private static String footertitle;
    private static boolean canRedesign;

    /**
     * The inflated root view; initViews and every lookup depend on it being set first.
     */
    View content;

    private LinearLayout notappropiateLinear;
    private LinearLayout brokenorwrongLinear;
    private LinearLayout copyrightedLinear;
    private LinearLayout pornographicLinear;
    private LinearLayout languageErrorLinear;
    private LinearLayout repeatLinear;

    private LinearLayout videoNotPlayingLinear;

    private TextView notappropriateTxt;
    private TextView brokenlinkTxt;
    private TextView copyrightedcontentTxt;
    private TextView pornographicTxt;
    private TextView languageerrorTxt;
    private TextView misinformationTxt;
    private LinearLayout misinformationLinear;

    private TextView repeatedinfactTxt;
    private TextView videonotplayingTxt;

    private TextView redesigninfactTxt;

    private TextView reportHeadingTxt;
    private LinearLayout closeReportLinear;
    /**
     * This loading overlay is made visible whenever a report request is sent.
     */
    RelativeLayout loadingRelreport;
    /**
     * The device's Settings.Secure ANDROID_ID, read in onCreateView and sent as the phone_id
     * field.
     */
    private String ANDROID_ID;
    private AppPreferences sharedPreference;



    /**
     * Holds the language-error sheet opened from here. It is static so
     * closeLanguageerrorBottomsheet can dismiss it without a reference to this sheet.
     */
    public static BottomDialogFragment factreportBottomsheet;

    /**
     * This does nothing until a language-error sheet has been shown.
     */
    public static void closeLanguageerrorBottomsheet() {
        if (factreportBottomsheet != null) {
            factreportBottomsheet.dismiss();
        }
    }

    private LinearLayout reDesignLinear;

    /**
     * Binds every option row and label, so it must run after content is inflated.
     */
    private void initViews() {
        notappropiateLinear = content.findViewById(R.id.notappropiateLinear);
        brokenorwrongLinear = content.findViewById(R.id.brokenorwrongurlLinear);
        copyrightedLinear = content.findViewById(R.id.copyrightedcontentLinear);
        pornographicLinear = content.findViewById(R.id.pornographiccontentLinear);
        closeReportLinear = content.findViewById(R.id.closeReportLinear);
        misinformationLinear = content.findViewById(R.id.misinformationLinear);
        loadingRelreport = content.findViewById(R.id.loadingRelreport);
        languageErrorLinear = content.findViewById(R.id.languageLinear);
        repeatLinear = content.findViewById(R.id.repeatLinear);
        reDesignLinear = content.findViewById(R.id.redesignLinear);
        videoNotPlayingLinear = content.findViewById(R.id.videoNotPlayingLinear);
        notappropriateTxt = content.findViewById(R.id.notappropriateTxt);
        reportHeadingTxt = content.findViewById(R.id.reportHeadingTxt);
        brokenlinkTxt = content.findViewById(R.id.brokenlinkTxt);
        copyrightedcontentTxt = content.findViewById(R.id.copyrightedcontentTxt);
        pornographicTxt = content.findViewById(R.id.pornographicTxt);
        languageerrorTxt = content.findViewById(R.id.languageerrorTxt);
        misinformationTxt = content.findViewById(R.id.misinformationTxt);
        repeatedinfactTxt = content.findViewById(R.id.repeatedinfactTxt);
        videonotplayingTxt = content.findViewById(R.id.videonotplayingTxt);
        redesigninfactTxt = content.findViewById(R.id.redesigninfactTxt);


    }

    /**
     * The arguments go into static fields rather than a Bundle, so they are not part of the
     * fragment's saved arguments.
     */
    public static ReportBottomSheet newInstance(String fromFrag, String fact_id, String footertitle, boolean canRedesign) {
        ReportBottomSheet qd = new ReportBottomSheet();
        fact_Id = fact_id;
        ReportBottomSheet.fromFrag = fromFrag;
        ReportBottomSheet.footertitle = footertitle;
        ReportBottomSheet.canRedesign = canRedesign;

        return qd; }

    /**
     * The redesign request sends the current value of reason, which is still "" if no option has
     * been tapped.
     */
    private void reDesignAPI() {
        String timeStamp = AppUtils.getUtcTime();
        String sted_id = sharedPreference.get_SecureUserId();
        // request signature over all sent fields
        String sign_raw = "phone_id"+sharedPreference.get_phoneID()+"email"+sharedPreference.getEmailId()+"fact_id"+fact_Id+"report_data"+reason+"user_id"+sted_id+"access_token"+sharedPreference.getAccessToken()+"timestamp"+timeStamp;
        // The signature input is a fixed sequence of field-name and value pairs. The same fields
        // are also passed to redesignUserFact.
        String sign = AppUtils.generateSign(sign_raw);

        ApiServices.getApiService().redesignUserFact(ANDROID_ID, sharedPreference.getEmailId(),fact_Id,reason,sted_id,sharedPreference.getAccessToken(),timeStamp,sign).enqueue(new ReportSubmitCallback(ReportBottomSheet.this));

    }

    /**
     * Sends a fact report. reportType goes into both the signed string and the request, and the
     * device id is used as phone_id in both.
     */
    private void reportAPI(String reportType) {

        String timeStamp = AppUtils.getUtcTime();
        String sted_id = sharedPreference.get_SecureUserId();
        String sign_raw = "phone_id"+ANDROID_ID+"email"+sharedPreference.getEmailId()+"fact_id"+fact_Id+"report_data"+reportType+"user_id"+sted_id+"access_token"+sharedPreference.getAccessToken()+"timestamp"+timeStamp;
        String sign = AppUtils.generateSign(sign_raw);

        ApiServices.getApiService().reportFact(ANDROID_ID, sharedPreference.getEmailId(),fact_Id,reportType,sted_id,sharedPreference.getAccessToken(),timeStamp,sign).enqueue(new ReportSubmitCallbackTwo(ReportBottomSheet.this));
    }

    /**
     * This is the video variant of the fact report. The signed key becomes "video_id" instead of
     * "fact_id", and every caller here passes fact_Id as the video id.
     */
    private void reportVideo_API(String reportType, String videoID) {

        String timeStamp = AppUtils.getUtcTime();
        String sted_id = sharedPreference.get_SecureUserId();
        String sign_raw = "phone_id"+ANDROID_ID+"email"+sharedPreference.getEmailId()+"video_id"+videoID+"report_data"+reportType+"user_id"+sted_id+"access_token"+sharedPreference.getAccessToken()+"timestamp"+timeStamp;
        String sign = AppUtils.generateSign(sign_raw);

        ApiServices.getApiService().user_report_Video(ANDROID_ID, sharedPreference.getEmailId(),videoID,reportType,sted_id,sharedPreference.getAccessToken(),timeStamp,sign).enqueue(new ReportSubmitCallbackThree(ReportBottomSheet.this));
    }

    /**
     * Passing false disables and unclicks the four main option rows, and true restores them. The
     * other rows are not affected.
     */
    final void setenableordisable(boolean completeorstart){
        notappropiateLinear.setEnabled(completeorstart);
        brokenorwrongLinear.setEnabled(completeorstart);
        copyrightedLinear.setEnabled(completeorstart);
        pornographicLinear.setEnabled(completeorstart);

        notappropiateLinear.setClickable(completeorstart);
        brokenorwrongLinear.setClickable(completeorstart);
        copyrightedLinear.setClickable(completeorstart);
        pornographicLinear.setClickable(completeorstart);
    }


    /**
     * The last reason chosen in this sheet. reDesignAPI and onDismiss both read it, and it starts
     * as "".
     */
    private String reason = "";



    /**
     * Fonts are loaded from assets only while the fragment is attached; otherwise the labels keep
     * the default typeface.
     */
    private void setfont() {
        if (getActivity() != null) {
            Typeface boldTyp = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Bold.ttf");
            Typeface regularTyp = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

            reportHeadingTxt.setTypeface(boldTyp);

            notappropriateTxt.setTypeface(regularTyp);
            brokenlinkTxt.setTypeface(regularTyp);
            copyrightedcontentTxt.setTypeface(regularTyp);
            pornographicTxt.setTypeface(regularTyp);
            languageerrorTxt.setTypeface(regularTyp);
            misinformationTxt.setTypeface(regularTyp);
            repeatedinfactTxt.setTypeface(regularTyp);
            videonotplayingTxt.setTypeface(regularTyp);

            redesigninfactTxt.setTypeface(regularTyp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        content = inflater.inflate(R.layout.fact_settings_bottom_sheet, container);
        initViews();

        setfont();
        // The device id and preferences are read after the views are bound, and here getActivity()
        // is used without a null check.
        ANDROID_ID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        sharedPreference =  new AppPreferences(getActivity());
        if (fromFrag!=null && fromFrag.equalsIgnoreCase("VideoPage")){
            videoNotPlayingLinear.setVisibility(View.VISIBLE);
            copyrightedLinear.setVisibility(View.GONE);
            languageErrorLinear.setVisibility(View.GONE);

        }

        if (canRedesign){
            reDesignLinear.setVisibility(View.VISIBLE);
        }else {
            reDesignLinear.setVisibility(View.GONE);
        }

        // Each reason tap follows the same order: disable options, show the loader, send the
        // request, record the reason. With a null fromFrag no request is sent, but the loader
        // still shows and the reason is still recorded.
        notappropiateLinear.setOnClickListener(view -> {
            setenableordisable(false);
            loadingRelreport.setVisibility(View.VISIBLE);
            if (fromFrag!=null){
                if (fromFrag.equalsIgnoreCase("VideoPage")){
                    reportVideo_API("Not appropriate",fact_Id);
                }else {
                    reportAPI("Not appropriate");
                }
            }
            // The reason is recorded after the request is enqueued. onDismiss later relies on this
            // value.
            reason = "Not appropriate";
        });

        brokenorwrongLinear.setOnClickListener(view -> {
            loadingRelreport.setVisibility(View.VISIBLE);
            setenableordisable(false);
            if (fromFrag!=null){
                if (fromFrag.equalsIgnoreCase("VideoPage")){
                    reportVideo_API("Broken Link",fact_Id);
                }else {
                    reportAPI("Broken Link");
                }
            }
            reason = "Broken Link";

        });


        copyrightedLinear.setOnClickListener(view -> {
            loadingRelreport.setVisibility(View.VISIBLE);
            setenableordisable(false);
            if (fromFrag!=null){
                if (fromFrag.equalsIgnoreCase("VideoPage")){
                    reportVideo_API("Copy righted content",fact_Id);
                }else {
                    reportAPI("Copy righted content");
                }
            }

            reason = "Copy righted content";
        });

        pornographicLinear.setOnClickListener(view -> {
            loadingRelreport.setVisibility(View.VISIBLE);
            setenableordisable(false);
            if (fromFrag!=null){
                if (fromFrag.equalsIgnoreCase("VideoPage")){
                    reportVideo_API("Pornographic content",fact_Id);
                }else {
                    reportAPI("Pornographic content");
                }
            }

            reason = "Pornographic content";

        });

        misinformationLinear.setOnClickListener(view -> {

            loadingRelreport.setVisibility(View.VISIBLE);
            setenableordisable(false);

            if (fromFrag!=null){
                if (fromFrag.equalsIgnoreCase("VideoPage")){
                    reportVideo_API("Misinformation",fact_Id);
                }else {
                    reportAPI("Misinformation");
                }
            }

            reason = "Misinformation";
        });

        repeatLinear.setOnClickListener(view -> {

            loadingRelreport.setVisibility(View.VISIBLE);
            setenableordisable(false);
            if (fromFrag!=null){
                if (fromFrag.equalsIgnoreCase("VideoPage")){
                    reportVideo_API("Duplicate",fact_Id);
                }else {
                    reportAPI("Duplicate");
                }
            }

            reason = "Duplicate";
        });

        // This row always uses the video endpoint, since it is only made visible on the video
        // page. The recorded reason is "videonotplaying", which differs from the label sent to the
        // server.
        videoNotPlayingLinear.setOnClickListener(view -> {
            loadingRelreport.setVisibility(View.VISIBLE);
            setenableordisable(false);
            reportVideo_API("Video Not Playing",fact_Id);

            reason = "videonotplaying";
        });

        // Records the reason, closes this sheet, then opens LanguageErrorSheet and keeps it in the
        // static field so it can be closed from elsewhere.
        languageErrorLinear.setOnClickListener(view -> {
            reason = "Language Error";
            dismiss();
            factreportBottomsheet = LanguageErrorSheet.newInstance(fact_Id,fromFrag,footertitle);
            factreportBottomsheet.show(getFragmentManager(), factreportBottomsheet.getTag());

        });


        closeReportLinear.setOnClickListener(view -> dismiss());

        // Redesign sends whichever reason was last recorded. It does not show the loader or
        // disable the options.
        reDesignLinear.setOnClickListener(view -> reDesignAPI());

        return content;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the "Not appropriate" reason triggers the kid-friendly popup, and only if a
        // fragment tagged READ_FRAGMENT is present.
        if(reason.equalsIgnoreCase("Not appropriate")){
            ReadPageFragment le = (ReadPageFragment) getFragmentManager().findFragmentByTag("READ_FRAGMENT");
            if (le!=null){
                le.showKidfriendlyPOPUP();
            }}
    }

    /**
     * Shows a short toast with the custom toast layout, placed at the bottom and raised 250
     * pixels. It requires the fragment to be attached.
     */
    public void showtoast(String msg){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


}
