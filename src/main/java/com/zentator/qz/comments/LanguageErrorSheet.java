/*
 * Bottom sheet for reporting a language problem in a fact, offering three report reasons, an
 * edit-suggestion option and a close row. Choosing a reason disables the reason rows, shows the
 * loading overlay and sends a signed reportFact request. ReportCallback restores the rows and, on
 * success, posts EditPopupShower, which builds the edit popup on this sheet. The edit-suggestion
 * option builds that popup directly, without a report, and submits through PopupResponseCallback.
 * The fact id and header are static fields set by newInstance, so the most recent newInstance call
 * decides what every instance and EditPopupShower use.
 */
package com.zentator.qz.comments;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentator.main.Holder.CommentResponse;
import com.zentator.main.R;
import com.zentator.qz.feed.ReportBottomSheet;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import retrofit2.Call;

@SuppressWarnings("ConstantConditions")
public class LanguageErrorSheet extends BottomDialogFragment {

    /**
     * Static, so it is shared by all instances and overwritten by each newInstance call. It is
     * read here and by EditPopupShower.
     */
    static String factIdshare="";
    /**
     * Holds the header argument of newInstance. EditPopupShower strips tags from it for the
     * editable copy.
     */
    static String footertitle;
    View content;
    RelativeLayout loadingRelreport;
    private LinearLayout spellingmistakeLinear,grammaticalerrorLinear,otherLinear,closeReportLinear,editsuggestLinear;
    /**
     * Set in onCreateView; it is sent as the phone id in both the report request and the fix
     * request.
     */
    String ANDROID_ID;
    AppPreferences sharedPreference;

    // for popup window
    PopupWindow popupWindow;
    LinearLayout linearcancel,cancelLinear,submitLinear,okLinear,editingLinear,
            editedLinear,submitMainLinear;

    EditText editingTxtEdttxt;
    EditText newtxtEdttxt;

    /**
     * content must already be inflated, which onCreateView does before calling this.
     */
    private void initViews(){
        spellingmistakeLinear = (LinearLayout)content.findViewById(R.id.spellingmistakeLinear);
        grammaticalerrorLinear = (LinearLayout)content.findViewById(R.id.grammaticalerrorLinear);
        otherLinear = (LinearLayout)content.findViewById(R.id.otherLinear);
        loadingRelreport = (RelativeLayout)content.findViewById(R.id.loadingRelreport);
        closeReportLinear = (LinearLayout)content.findViewById(R.id.closeReportLinear);

        editsuggestLinear= (LinearLayout)content.findViewById(R.id.editsuggestLinear);

    }

    /**
     * Only the static fields carry the fact id and header, and no fragment arguments are set.
     */
    public static LanguageErrorSheet newInstance(String fact_id,String title,String header) {
        LanguageErrorSheet fragment = new LanguageErrorSheet();
        factIdshare=fact_id;
        footertitle=header;
        return fragment;
    }
    private void reportAPI(String reason){

        // The same timestamp goes into the signed string and the request.
        String currentUTCTime = AppUtils.getUtcTime();

        String user_id=sharedPreference.get_SecureUserId();

        // The signed string joins each field name with its value in a fixed order. generateSign is
        // applied to exactly this string.
        String string3 = "phone_id"+ANDROID_ID+"email" + sharedPreference.getEmailId()+"fact_id"+ factIdshare +"report_data"+reason+"user_id"+user_id+"access_token"+sharedPreference.getAccessToken()+"timestamp"+currentUTCTime;
        String signature = AppUtils.generateSign(string3);

        Call<JsonObject> call = ApiServices.getApiService().reportFact(ANDROID_ID, sharedPreference.getEmailId(), factIdshare,reason,user_id,sharedPreference.getAccessToken(),currentUTCTime, signature);
        // The reason goes along with the callback so the follow-up popup heading can name it.
        call.enqueue(new ReportCallback(this,reason));
    }

    /**
     * Covers only the three reason rows; the edit-suggestion and close rows stay usable.
     */
    final void setenableordisable(boolean s){
        spellingmistakeLinear.setEnabled(s);
        grammaticalerrorLinear.setEnabled(s);
        otherLinear.setEnabled(s);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        content = inflater.inflate(R.layout.language_error_bottomsheet, container);
        initViews();

        // ANDROID_ID is read once per view creation and used in the request bodies.
        ANDROID_ID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        sharedPreference=new AppPreferences(getActivity());
        // The rows are disabled before the request so a second tap cannot send another report
        // while one is pending. ReportCallback enables them again.
        spellingmistakeLinear.setOnClickListener(view -> {
            setenableordisable(false);
            loadingRelreport.setVisibility(View.VISIBLE);
            reportAPI("Spelling Mistake");
        });
        grammaticalerrorLinear.setOnClickListener(view -> {
            loadingRelreport.setVisibility(View.VISIBLE);
            setenableordisable(false);
            reportAPI("Grammatical Error");
        });
        otherLinear.setOnClickListener(view -> {
            loadingRelreport.setVisibility(View.VISIBLE);
            setenableordisable(false);
            reportAPI("Other");
        });

        // The sheet is closed before the popup is built, and the popup's views then replace the
        // values in this sheet's fields. Unlike the popup built after a report, this one fills the
        // editor with footertitle as given and sets no heading.
        editsuggestLinear.setOnClickListener(view -> {
            ReportBottomSheet.closeLanguageerrorBottomsheet();
            dismiss();
            if(getActivity()!=null){
                //inflate the edit suggestion popup
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getBaseContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = layoutInflater.inflate(R.layout.editsuggest_popup,null);


                //instantiate popup window
                popupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                //display the popup window
                popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
                popupWindow.setOutsideTouchable(false);
                cancelLinear = customView.findViewById(R.id.lienarBtnCancel);
                submitLinear = customView.findViewById(R.id.linear_button_submit);
                okLinear = customView.findViewById(R.id.linearOKMain);
                submitMainLinear = customView.findViewById(R.id.linearSubmitMain);
                linearcancel = customView.findViewById(R.id.linearCancel);
                editingLinear = customView.findViewById(R.id.editingLinear);
                editedLinear = customView.findViewById(R.id.lineareditedMainLinear);
                TextView oldtxt = (TextView) customView.findViewById(R.id.oldTxt);
                editingTxtEdttxt = (EditText) customView.findViewById(R.id.editingTxtEdttxt);
                newtxtEdttxt = (EditText) customView.findViewById(R.id.newtxtEdttxt);

                editingTxtEdttxt.setText(footertitle);
                editingTxtEdttxt.isSuggestionsEnabled();
                oldtxt.setText(footertitle);
                editingTxtEdttxt.setSelection(editingTxtEdttxt.getText().length());
                linearcancel.setOnClickListener(view3 -> popupWindow.dismiss());
                // OK copies the edited text into newtxtEdttxt and switches from editing to review;
                // submit sends that field's text.
                okLinear.setOnClickListener(view2 -> {

                    okLinear.setVisibility(View.GONE);
                    submitMainLinear.setVisibility(View.VISIBLE);
                    editingLinear.setVisibility(View.GONE);
                    editedLinear.setVisibility(View.VISIBLE);
                    oldtxt.setText(footertitle);
                    newtxtEdttxt.setText(editingTxtEdttxt.getText().toString());
                    newtxtEdttxt.setSelection(newtxtEdttxt.getText().length());

                });
                cancelLinear.setOnClickListener(view1 -> popupWindow.dismiss());


                // send the edited text as a language fix
                submitLinear.setOnClickListener(view1 -> {
                    String currentUTCTime = AppUtils.getUtcTime();

                    String user_id=sharedPreference.get_SecureUserId();

                    String string3 = "phone_id"+sharedPreference.get_phoneID()+"email" + sharedPreference.getEmailId()+"fact_id"+ factIdshare +"language_fix"+newtxtEdttxt.getText().toString()+"user_id"+user_id+"access_token"+sharedPreference.getAccessToken()+"timestamp"+currentUTCTime;
                    String signature = AppUtils.generateSign(string3);

                    Call<CommentResponse> call = ApiServices.getApiService().fact_language_error_update(ANDROID_ID, sharedPreference.getEmailId(), factIdshare, newtxtEdttxt.getText().toString(),user_id,sharedPreference.getAccessToken(),currentUTCTime, signature);
                    call.enqueue(new PopupResponseCallback(this));
                });
            }

        });

        // Closing goes through ReportBottomSheet's static close method rather than this fragment's
        // dismiss().
        closeReportLinear.setOnClickListener(view -> ReportBottomSheet.closeLanguageerrorBottomsheet());
        return content;
    }


}
