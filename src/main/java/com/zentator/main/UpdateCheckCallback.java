/*
 * Handles the update check reply. On a Success status it caches the user feed and loads the card
 * image, schedules an optional update dialog, replaces the stored learn and news language lists,
 * and shows a maintenance popup when flagged. It then stores topics and a sorting code and calls
 * loadEverything. The body is kept in mainActivity.updateHolder, which the later steps and the
 * delayed dialog read. A non-Success body whose msg is "User not found" leads to registerAPI. An
 * SSL failure retries UpdatCheckAPI after 2 s, and other failures go to serverProblem.
 */
package com.zentator.main;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.Holder.HomeResponse;
import com.zentator.main.Holder.LanguageOption;
import com.zentator.main.Holder.Topic;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class UpdateCheckCallback implements Callback<HomeResponse> {
    /**
     * Used only in onFailure, joined as data + "sign" + sign for the error report.
     */
    private final String data, sign;
    /**
     * Package-visible so PicassoSuccessCallback can reach fullscreenImageRel through this
     * callback.
     */
    final MainActivity mainActivity;

    UpdateCheckCallback(MainActivity mainActivity, String data, String sign) {
        this.mainActivity = mainActivity;
        this.data = data;
        this.sign = sign;
    }


    @Override
    public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
        // Non-2xx replies are dropped without any report, because only transport errors reach
        // onFailure.
        if (response.isSuccessful()) {
            mainActivity.updateHolder = response.body();
            if (mainActivity.updateHolder.getStatus().equalsIgnoreCase("Success")) {
                // The feed is cached only when it is non-empty, so an empty list keeps the
                // previously cached feed.
                if (mainActivity.updateHolder.getUserFeed() != null && !mainActivity.updateHolder.getUserFeed().isEmpty())
                    MainActivity.sharedPreference.set_First_Load_List(mainActivity.updateHolder.getUserFeed());
                // A null or empty card image URL skips loading. Otherwise the galimgnew
                // placeholder shows until the image arrives and PicassoSuccessCallback reveals the
                // container.
                if (mainActivity.updateHolder.getCard_image() != null && !mainActivity.updateHolder.getCard_image().equalsIgnoreCase("")) {
                    RequestCreator load = Picasso.get().load(mainActivity.updateHolder.getCard_image());
                    load.placeholder(R.drawable.galimgnew);
                    load.into(mainActivity.fullScreenImage, new PicassoSuccessCallback(UpdateCheckCallback.this));
                }
                if (mainActivity.updateHolder.isUpdateCheck()) {
                    // The dialog runs 2 s later and reads updateHolder at that moment, so a newer
                    // response stored in the meantime is the one shown.
                    new Handler().postDelayed(() -> mainActivity.optionalUpdateDialog(mainActivity.updateHolder), 2000);
                }
                // Builds sorted short-name lists of the stored languages and of the server's
                // languages, so the two sets can be compared after the stored lists are
                // overwritten.
                List<String> updatedLearninfactLanguagesList = new ArrayList<>();
                List<String> updatedNewsinfactLanguagesList = new ArrayList<>();
                List<String> learninfactLanguagesList = new ArrayList<>();
                List<String> newsinfactLanguagesList = new ArrayList<>();
                // The stored lists must be read here, before the setter calls below replace them.
                if (MainActivity.sharedPreference.getlearninFact_languagesList() != null) {
                    for (int i = 0; i < MainActivity.sharedPreference.getlearninFact_languagesList().size(); i++) {
                        learninfactLanguagesList.add((MainActivity.sharedPreference.getlearninFact_languagesList().get(i).getShortName()));
                    }
                }
                if (MainActivity.sharedPreference.get_newsinFact_languagesList() != null) {
                    for (int i = 0; i < MainActivity.sharedPreference.get_newsinFact_languagesList().size(); i++) {
                        newsinfactLanguagesList.add((MainActivity.sharedPreference.get_newsinFact_languagesList().get(i).getShortName()));
                    }
                }
                Collections.sort(learninfactLanguagesList, new LearninFactNameComparator(UpdateCheckCallback.this));
                Collections.sort(newsinfactLanguagesList, new NewsinFactNameComparator(UpdateCheckCallback.this));
                if (mainActivity.updateHolder.getFeedTypes() != null) {
                    if (mainActivity.updateHolder.getFeedTypes().getLearnInfact() != null) {
                        // Entries with a null name are dropped both from the stored list and from
                        // the comparison list.
                        List<Topic> mitem = new ArrayList();
                        for (int i = 0; i < mainActivity.updateHolder.getFeedTypes().getLearnInfact().size(); i++) {
                            if (mainActivity.updateHolder.getFeedTypes().getLearnInfact().get(i).getName() != null) {
                                mitem.add(mainActivity.updateHolder.getFeedTypes().getLearnInfact().get(i));
                                updatedLearninfactLanguagesList.add((mitem.get(mitem.size() - 1).getShortName()));
                            }
                        }
                        // Only the short names are sorted. mitem keeps the server's order when it
                        // is saved.
                        Collections.sort(updatedLearninfactLanguagesList, new LearninFactSortComparator(UpdateCheckCallback.this));
                        new Gson().toJson(mitem);
                        MainActivity.sharedPreference.setlearninFact_languagesList(mitem);
                    }
                    if (mainActivity.updateHolder.getFeedTypes().getNewsInfact() != null) {
                        List<LanguageOption> mitem1 = new ArrayList();
                        for (int i = 0; i < mainActivity.updateHolder.getFeedTypes().getNewsInfact().size(); i++) {
                            if (mainActivity.updateHolder.getFeedTypes().getNewsInfact().get(i).getName() != null) {
                                mitem1.add(mainActivity.updateHolder.getFeedTypes().getNewsInfact().get(i));
                                updatedNewsinfactLanguagesList.add((mitem1.get(mitem1.size() - 1).getShortName()));
                            }
                        }
                        Collections.sort(updatedNewsinfactLanguagesList, new NewsinFactSortComparator(UpdateCheckCallback.this));
                        MainActivity.sharedPreference.set_newsinFact_languagesList(mitem1);
                    }
                    // Languages changed on the server: reset the selection to English
                    if (!learninfactLanguagesList.equals(updatedLearninfactLanguagesList) || !newsinfactLanguagesList.equals(updatedNewsinfactLanguagesList)) {
                        // Only the LearninFact selection is replaced, with ["en"]. For example,
                        // stored [en, hi] against server [en, hi, ta] differs and triggers this.
                        // equals is case-sensitive, so "EN" against "en" also counts as a change,
                        // and a missing server learn list empties that side.
                        List<String> selectedLanguage = new ArrayList();
                        List<Integer> selectedPos = new ArrayList<>();
                        selectedLanguage.add("en");
                        MainActivity.sharedPreference.set_SelectedLearninFact_languagesList(selectedLanguage);
                    }
                }
                // The popup fills the screen and is not outside-touchable. Its OK button dismisses
                // it and finishes MainActivity.activity.
                if (mainActivity.updateHolder.isServer_maintenance()) {
                    LayoutInflater layoutInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customView = layoutInflater.inflate(R.layout.server_maintenance_popup, null);
                    mainActivity.server_maintenance_popup = new PopupWindow(
                            customView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, false);
                    mainActivity.server_maintenance_popup.setContentView(customView);
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, matching the sizes given to the
                    // constructor.
                    mainActivity.server_maintenance_popup.setWidth(-1);
                    mainActivity.server_maintenance_popup.setHeight(-1);
                    mainActivity.server_maintenance_popup.showAtLocation(customView, Gravity.CENTER, 0, 0);
                    mainActivity.server_maintenance_popup.setOutsideTouchable(false);
                    Button okBtn = customView.findViewById(R.id.okBtn);
                    okBtn.setOnClickListener(v -> {
                        mainActivity.server_maintenance_popup.dismiss();
                        MainActivity.activity.finish();
                    });
                }
                // IplusTopic is stored only while no topics are saved, so later responses never
                // overwrite it.
                if (MainActivity.sharedPreference.get_I_Plustopics() == null) {
                    if (response.body() != null) {
                        if (response.body().getIplusTopic() != null && !response.body().getIplusTopic().isEmpty()) {
                            MainActivity.sharedPreference.set_I_Plustopics(response.body().getIplusTopic());
                        }
                    }
                }
                // Derives the sorting code from the saved selections. It is FN when both the news
                // and learn selections are non-empty, N when only news is non-empty, and F when
                // news is empty. With no news list, or with news set and the learn list null, the
                // code is left unchanged.
                if (MainActivity.sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
                    if (MainActivity.sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
                        if (MainActivity.sharedPreference.get_SelectedLearninFact_languagesList() != null) {
                            if (MainActivity.sharedPreference.get_SelectedLearninFact_languagesList().size() > 0) {
                                MainActivity.sharedPreference.set_Sorting("FN");
                            } else {
                                MainActivity.sharedPreference.set_Sorting("N");
                            }
                        }
                    } else {
                        MainActivity.sharedPreference.set_Sorting("F");
                    }
                }
                // Loading continues only with a non-empty secure user id. An empty id is just
                // logged.
                if (!MainActivity.sharedPreference.get_SecureUserId().equalsIgnoreCase("")) {
                    // Without a connection nothing further happens here, and working_on_serverRel
                    // keeps its current visibility.
                    if (NetChecker.isConnected(MainActivity.activity)) {
                        MainActivity.error_view_Showing = false;
                        mainActivity.loadEverything();
                        MainActivity.working_on_serverRel.setVisibility(View.GONE);
                        // The loading message stays visible for the first three opens and is
                        // hidden from the fourth. A non-numeric count makes parseInt throw
                        // NumberFormatException.
                        if (Integer.parseInt(MainActivity.sharedPreference.get_AppOpendCount()) > 3) {
                            MainActivity.loadingmsgTxt.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Log.e("secure", "empty");
                }
            } else {
                // Any other failure message is ignored. Only "User not found" leads to
                // registerAPI.
                if (response.body().getMsg().equalsIgnoreCase("User not found")) {
                    mainActivity.registerAPI();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<HomeResponse> call, Throwable t) {
        // Retry the update check after an SSL failure
        if (t.toString().contains("SSLException")) {
            // The match is on toString(), which holds the class name and message, so a message
            // that mentions SSLException also retries. Each recurrence schedules another retry 2 s
            // later.
            new Handler().postDelayed(mainActivity::UpdatCheckAPI, 2000);
        } else {
            // Every other failure is reported as "Connection Timed Out!", whatever its cause, with
            // the Throwable's text attached.
            MainActivity.serverProblem("Connection Timed Out!", "secure_app_update_check", data + "sign" + sign, "" + t);
        }
    }
}
