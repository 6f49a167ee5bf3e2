/*
 * Runs on the main thread after a fact report succeeds. It shows the server's message, closes the
 * report sheets and opens a full-screen popup where the user can propose a corrected fact text.
 * The popup's views are stored in the LanguageErrorSheet's package fields, and the listeners read
 * them back from there. Flow: the user edits a copy of footertitle with its tags removed, OK
 * switches to a review view showing the old and new text, and submit signs the new text and sends
 * it with factIdshare through fact_language_error_update. EditUpdateCallback receives the reply
 * and closes the popup.
 */
package com.zentator.qz.comments;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.CommentResponse;
import com.zentator.main.R;
import com.zentator.qz.feed.ReportBottomSheet;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import retrofit2.Call;
import retrofit2.Response;

class EditPopupShower implements Runnable
{
    /**
     * Gives access to the sheet and to the chosen reason, which is used for the popup heading.
     */
    final ReportCallback reportCallback;
    /**
     * This is a raw Response; its body is cast to JsonObject where the message is read.
     */
    final Response response;

    EditPopupShower(final ReportCallback reportCallback, final Response response) {
        this.reportCallback = reportCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // getActivity() returns null once the fragment has been detached during the 500 ms delay,
        // and in that case nothing here runs.
        if (reportCallback.sheet.getActivity() != null) {
            // JsonElement.toString() returns the message in JSON form, with quotes. The substring
            // removes the first and last character, so a message of hello, which toString gives as
            // "hello", is shown without its quotes.
            new ToastHelper().showtoast(reportCallback.sheet.getActivity(), ((JsonObject) response.body()).get("msg").toString().substring(1, ((JsonObject) response.body()).get("msg").toString().length() - 1));
            ReportBottomSheet.closeLanguageerrorBottomsheet();
            // The second check is made because the sheet is dismissed just above, before the popup
            // is built.
            reportCallback.sheet.dismiss();
            if (reportCallback.sheet.getActivity() != null) {
                //inflate the edit suggestion popup
                LayoutInflater layoutInflater = (LayoutInflater) reportCallback.sheet.getActivity().getBaseContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The popup view is inflated with a null parent because the PopupWindow becomes
                // its container.
                View customView = layoutInflater.inflate(R.layout.editsuggest_popup, null);


                //instantiate popup window
                reportCallback.sheet.popupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
                //display the popup window
                reportCallback.sheet.popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
                // The popup was created as focusable and fills the screen. With outside touches
                // disabled, it closes only through its cancel controls or a successful submit.
                reportCallback.sheet.popupWindow.setOutsideTouchable(false);
                // These views go into the sheet's fields rather than locals, so the listeners
                // below and EditUpdateCallback reach them through reportCallback.sheet.
                reportCallback.sheet.cancelLinear = customView.findViewById(R.id.lienarBtnCancel);
                reportCallback.sheet.submitLinear = customView.findViewById(R.id.linear_button_submit);
                reportCallback.sheet.okLinear = customView.findViewById(R.id.linearOKMain);
                reportCallback.sheet.submitMainLinear = customView.findViewById(R.id.linearSubmitMain);
                reportCallback.sheet.linearcancel = customView.findViewById(R.id.linearCancel);
                reportCallback.sheet.editingLinear = customView.findViewById(R.id.editingLinear);
                reportCallback.sheet.editedLinear = customView.findViewById(R.id.lineareditedMainLinear);
                TextView oldtxt = (TextView) customView.findViewById(R.id.oldTxt);
                reportCallback.sheet.editingTxtEdttxt = (EditText) customView.findViewById(R.id.editingTxtEdttxt);
                reportCallback.sheet.newtxtEdttxt = (EditText) customView.findViewById(R.id.newtxtEdttxt);

                // The non-greedy pattern removes each tag on its own, so "<b>Rain</b> today"
                // becomes "Rain today". The old-text view below keeps the original string, tags
                // included.
                reportCallback.sheet.editingTxtEdttxt.setText(LanguageErrorSheet.footertitle.replaceAll("<.*?>",""));

                TextView headingtxt = (TextView)customView.findViewById(R.id.headingtxt);

                // Any reason other than "Other" is named in the heading. For example, "Spelling
                // Mistake" produces "Help Us to fix Spelling Mistake".
                if(!reportCallback.reason.equalsIgnoreCase("Other")){
                    headingtxt.setText("Help Us to fix "+reportCallback.reason);
                }else{
                    headingtxt.setText("Suggest your edit");
                }

                oldtxt.setText(LanguageErrorSheet.footertitle);
                reportCallback.sheet.editingTxtEdttxt.setSelection(reportCallback.sheet.editingTxtEdttxt.getText().length());
                reportCallback.sheet.linearcancel.setOnClickListener(view -> reportCallback.sheet.popupWindow.dismiss());
                // OK switches from editing to review. It copies the edited text into newtxtEdttxt,
                // and submit sends whatever that field holds.
                reportCallback.sheet.okLinear.setOnClickListener(view -> {

                    reportCallback.sheet.okLinear.setVisibility(View.GONE);
                    reportCallback.sheet.submitMainLinear.setVisibility(View.VISIBLE);
                    reportCallback.sheet.editingLinear.setVisibility(View.GONE);
                    reportCallback.sheet.editedLinear.setVisibility(View.VISIBLE);
                    oldtxt.setText(LanguageErrorSheet.footertitle);
                    reportCallback.sheet.newtxtEdttxt.setText(reportCallback.sheet.editingTxtEdttxt.getText().toString());
                    reportCallback.sheet.newtxtEdttxt.setSelection(reportCallback.sheet.newtxtEdttxt.getText().length());

                });
                // Both cancel controls only dismiss the popup and send nothing.
                reportCallback.sheet.cancelLinear.setOnClickListener(view -> reportCallback.sheet.popupWindow.dismiss());


                // send the edited text as a language fix
                reportCallback.sheet.submitLinear.setOnClickListener(view -> {
                    // The same timestamp string goes into both the signature and the request, so
                    // the two stay matched.
                    String currentUTCTime = AppUtils.getUtcTime();

                    String user_id=reportCallback.sheet.sharedPreference.get_SecureUserId();

                    // The signed string joins each field name with its value in a fixed order.
                    // generateSign produces the signature from exactly this string.
                    String string3 = "phone_id"+reportCallback.sheet.sharedPreference.get_phoneID()+"email" + reportCallback.sheet.sharedPreference.getEmailId()+"fact_id"+LanguageErrorSheet.factIdshare+"language_fix"+reportCallback.sheet.newtxtEdttxt.getText().toString()+"user_id"+user_id+"access_token"+reportCallback.sheet.sharedPreference.getAccessToken()+"timestamp"+currentUTCTime;
                    String signature = AppUtils.generateSign(string3);

                    Call<CommentResponse> call = ApiServices.getApiService().fact_language_error_update(reportCallback.sheet.ANDROID_ID, reportCallback.sheet.sharedPreference.getEmailId(), LanguageErrorSheet.factIdshare, reportCallback.sheet.newtxtEdttxt.getText().toString(),user_id,reportCallback.sheet.sharedPreference.getAccessToken(),currentUTCTime, signature);
                    // The callback gets this runnable so it can reach the sheet's popup to dismiss
                    // it.
                    call.enqueue(new EditUpdateCallback(this));
                });
            }
        }
    }
}
