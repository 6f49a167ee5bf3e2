/*
 * Offers actions for a profile in a bottom sheet configured through static fields set by one of
 * two newInstance methods. With no profile id it serves the user's own profile, hiding report and
 * block and making edit visible when a non-empty access token is stored; with an id it hides edit
 * and settings. Report and block each build a signature from the values they send, sign it with
 * AppUtils.generateSign and enqueue the call with ReportCallback2, which toasts the reply and
 * dismisses the sheet. onDismiss clears the id, so a sheet later created without one falls back to
 * own-profile mode.
 */
package com.zentator.qz.comments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentator.qz.Activity.EditProfileActivity;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.R;
import com.zentator.qz.feed.ProfileFragment;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.Objects;

import com.google.gson.JsonObject;

import retrofit2.Call;

public class ProfileOptionsSheet extends BottomDialogFragment
{

    /**
     * An empty string means no other profile; because it is static, every instance shares it until
     * onDismiss resets it.
     */
    private static String profile_id = "";
    /**
     * Static copies of the own-profile details from the detailed newInstance, forwarded as extras
     * when edit is tapped; the id-only newInstance leaves them unchanged.
     */
    private static String nameString;
    private static String profilepicString;
    private static String usernameString;
    private static String statusString;
    /**
     * Used for the toasts here and in ReportCallback2; being static, it holds the activity passed
     * to the latest newInstance.
     */
    static Activity activity;
    private LinearLayout editProfileLinear;
    private LinearLayout settingsLinear;
    private LinearLayout closeReportLinear;
    private LinearLayout reportLinear;
    private LinearLayout blockLinear;
    private AppPreferences sharedPreference;

    private void initViews()
    {
        // content must already hold the inflated layout, which onCreateView sets before calling
        // this.
        editProfileLinear = content.findViewById(R.id.editProfileLinear);
        settingsLinear = content.findViewById(R.id.settingsLinear);
        closeReportLinear = content.findViewById(R.id.closeReportLinear);
        reportLinear = content.findViewById(R.id.reportProfileLinear);
        blockLinear = content.findViewById(R.id.blockProfileLinear);
    }

    /**
     * Writes the details to static fields rather than arguments, so they apply to whichever sheet
     * instance is shown next.
     */
    public static ProfileOptionsSheet newInstance(Activity activity, String name, String profile_pic, String username, String status)
    {
        ProfileOptionsSheet reportSheet = new ProfileOptionsSheet();
        nameString = name;
        profilepicString = profile_pic;
        usernameString = username;
        statusString = status;
        ProfileOptionsSheet.activity = activity;
        return reportSheet;
    }

    /**
     * For another user's profile; the id is sent with the report or block.
     */
    public static ProfileOptionsSheet newInstance(Activity activity, String profileId)
    {
        ProfileOptionsSheet reportSheet = new ProfileOptionsSheet();
        profile_id = profileId;
        ProfileOptionsSheet.activity = activity;
        return reportSheet;
    }

    View content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.profile_options_bottom_sheet, container);
        content = v;
        initViews();
        sharedPreference = new AppPreferences(getActivity());

        if (sharedPreference.getAccessToken() != null)
        {
            if (!sharedPreference.getAccessToken().equalsIgnoreCase(""))
                editProfileLinear.setVisibility(View.VISIBLE);
        }
        // The id decides the mode: empty keeps edit and settings, non-empty keeps report and
        // block.
        if (profile_id.equalsIgnoreCase(""))
        {
            reportLinear.setVisibility(View.GONE);
            blockLinear.setVisibility(View.GONE);
        } else
        {
            editProfileLinear.setVisibility(View.GONE);
            settingsLinear.setVisibility(View.GONE);
        }


        reportLinear.setOnClickListener(v12 ->
        {
            // requireNonNull throws if the sheet is detached when the click runs.
            if (NetChecker.isConnected(Objects.requireNonNull(getActivity())))
            {
                // A null token does nothing at all, while an empty token asks the user to log in.
                if (sharedPreference != null)
                {
                    if (sharedPreference.getAccessToken() != null)
                    {
                        if (!sharedPreference.getAccessToken().equalsIgnoreCase(""))
                            reportProfileAPI();
                        else
                            new ToastHelper().showtoast(activity, "Login to report");
                    }
                }
            } else
            {
                new ToastHelper().showtoast(activity, "No internet connection!");
            }
        });

        // Block calls the API at once, without the connectivity and login checks the report action
        // makes.
        blockLinear.setOnClickListener(v13 -> blockProfileAPI());

        editProfileLinear.setOnClickListener(v14 ->
        {
            ProfileFragment.closeOptionsSheet("edit");
            // The four extras come from the static fields; after only the id-only newInstance they
            // hold whatever an earlier call left.
            Intent i = new Intent(getActivity(), EditProfileActivity.class);
            i.putExtra("name", nameString);
            i.putExtra("profile_pic", profilepicString);
            i.putExtra("username", usernameString);
            i.putExtra("status", statusString);
            startActivity(i);
        });
        settingsLinear.setOnClickListener(v1 -> ProfileFragment.closeOptionsSheet("settings"));
        closeReportLinear.setOnClickListener(v1 -> dismiss());
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Resetting the id here returns the next sheet to own-profile mode.
        profile_id = "";
    }

    private void reportProfileAPI()
    {
        String timestamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        // Each parameter name is followed directly by its value, in the same order the values are
        // passed to reportProfile, ending with "timestamp" plus the timestamp; the string must
        // list the same values the request sends.
        String signature_data = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "report_user_id" + profile_id +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp;
        String signature = AppUtils.generateSign(signature_data);

        Call<JsonObject> call = ApiServices.getApiService().reportProfile(
                sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                profile_id,
                user_id,
                sharedPreference.getAccessToken(),
                timestamp, signature);
        // ReportCallback2 toasts the server message and dismisses this sheet on a successful
        // response.
        call.enqueue(new ReportCallback2(this));
    }

    private void blockProfileAPI()
    {
        String timestamp = AppUtils.getUtcTime();
        String user_id = sharedPreference.get_SecureUserId();
        // Action "1" blocks, as the chat's block does.
        String signature_data = "phone_id" + sharedPreference.get_phoneID() +
                "email" + sharedPreference.getEmailId() +
                "block_user_id" + profile_id +
                "action" + "1" +
                "user_id" + user_id +
                "access_token" + sharedPreference.getAccessToken() +
                "timestamp" + timestamp;
        // Uses the same name-then-value layout as the report signature, with action "1" placed
        // between block_user_id and user_id as in blockUser's arguments.
        String signature = AppUtils.generateSign(signature_data);

        Call<JsonObject> call = ApiServices.getApiService().blockUser(
                sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                profile_id,
                "1",
                user_id,
                sharedPreference.getAccessToken(),
                timestamp, signature);
        // Reuses the report callback, so both actions get the same toast-and-dismiss handling.
        call.enqueue(new ReportCallback2(this));
    }
}
