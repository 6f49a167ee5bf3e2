/*
 * Shows the learn and news language lists and the inFact+ toggle, and decides on dismiss whether
 * the feed must be rebuilt. onCreateView snapshots the selected lists from AppPreferences and the
 * stored switch state; onDismiss derives a sorting code from which lists are non-empty and
 * compares the current selection with the snapshot. If a language list changed, or only the switch
 * state changed while the switch is unchecked, it deletes the stored facts, clears MainActivity
 * and, 300 ms later, finishes the static activity and starts MainActivity again. The tutorial
 * overlay and the toggle both close the sheet, so they lead into the same onDismiss check.
 */
package com.zentator.qz.comments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.qz.Activity.IPlusTopicsActivity;
import com.zentator.main.CustomClasses.TutorialApi;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.adapter.LearnLanguageAdapter;
import com.zentator.qz.adapter.NewsLanguageAdapter;
import com.zentator.qz.data.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortSheet extends BottomDialogFragment
{
    /**
     * Static so the delayed restart in onDismiss can reach the activity passed to newInstance.
     */
    private static Activity activity;

    private TextView infactPlusTxt;
    private RecyclerView recyclerView;
    private RecyclerView newslanguage_Recycler;
    private LinearLayout closesortsheetLinear;
    private AppPreferences sharedPreference;
    private LinearLayout tutLinear;

    private Switch infactplusSwitch;
    private LinearLayout toggleLinear;

    private View view;

    /**
     * Created in onCreateView; onDismiss uses it to delete the stored facts when the selection
     * changes.
     */
    FeedDatabase db = null;

    /**
     * Snapshots taken in onCreateView and compared with the current lists in checkChange and
     * onDismiss.
     */
    List<String> learn_oldList = new ArrayList<>();
    List<String> news_oldList = new ArrayList<>();
    /**
     * The old flag records whether inFact+ was "ON" when the sheet opened, and the new one becomes
     * true when the toggle is tapped; a mismatch counts as a change.
     */
    private boolean switcholdStateFlag = false;
    private boolean switchnewStateFlag = false;
    /**
     * Set by the first tutorial tap when nothing has changed, so a second tap is needed to close.
     */
    private boolean click = false;

    private void initViews()
    {
        recyclerView = view.findViewById(R.id.language_Recycler);
        newslanguage_Recycler = view.findViewById(R.id.newslanguage_Recycler);
        closesortsheetLinear = view.findViewById(R.id.closesortsheetLinear);
        tutLinear = view.findViewById(R.id.tut_Linear);

        toggleLinear = view.findViewById(R.id.toggleLinear);
        infactplusSwitch = view.findViewById(R.id.infactplusSwitch);
        infactPlusTxt = view.findViewById(R.id.infactPlusTxt);
    }

    public static SortSheet newInstance(Activity activity)
    {
        SortSheet sortSheet = new SortSheet();
        SortSheet.activity = activity;
        return sortSheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.sortsheetlayout, container, false);
        view = v;
        initViews();
        db = new FeedDatabase(getActivity());
        sharedPreference = new AppPreferences(getActivity());

        tutLinear.setVisibility(View.VISIBLE);

        this.setCancelable(true);

        // With no change, the first tap only sets click and the second stores SortTut "1" and
        // dismisses; with a change, one tap stores it and dismisses.
        tutLinear.setOnClickListener(view -> {
            if (checkChange()) {
                sharedPreference.set_SortTut("1");
                dismiss();
            } else {
                if(click) {
                    sharedPreference.set_SortTut("1");
                    dismiss();
                }
                click = true;
            }
        });

        Log.e("selected", "sort sheet fact ..." + sharedPreference.get_SelectedLearninFact_languagesList().toString());
        Log.e("selected", "sort sheet news ..." + sharedPreference.get_SelectedNewsinFact_languagesList().toString());

        // Only the learn list is null-checked; on first use both lists and their snapshots are
        // seeded with "en".
        if (sharedPreference.get_SelectedLearninFact_languagesList() != null) {
            learn_oldList = sharedPreference.get_SelectedLearninFact_languagesList();
            news_oldList = sharedPreference.get_SelectedNewsinFact_languagesList();
        } else {

            List<String> learn_List = new ArrayList<>();
            List<String> news_List = new ArrayList<>();

            learn_List.add("en");
            news_List.add("en");

            sharedPreference.set_SelectedLearninFact_languagesList(learn_List);
            sharedPreference.set_SelectedNewsinFact_languagesList(news_List);
            learn_oldList = learn_List;
            news_oldList = news_List;
        }

        RecyclerView.LayoutManager MyLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(MyLayoutManager);
        LearnLanguageAdapter myrecyclerAdapter = new LearnLanguageAdapter(getActivity(), null, sharedPreference.getlearninFact_languagesList());
        recyclerView.setAdapter(myrecyclerAdapter);


        RecyclerView.LayoutManager newsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(newsLayoutManager);
        newslanguage_Recycler.setLayoutManager(MyLayoutManager);
        NewsLanguageAdapter myrecyclerAdapter2 = new NewsLanguageAdapter(getActivity(), null, sharedPreference.get_newsinFact_languagesList());
        newslanguage_Recycler.setAdapter(myrecyclerAdapter2);

        closesortsheetLinear.setOnClickListener(v1 -> dismiss());

        // Both flags start true when the stored switch is "ON", so closing without tapping the
        // toggle records no switch change.
        if (sharedPreference.get_IPlusSwitch() != null && sharedPreference.get_IPlusSwitch().equalsIgnoreCase("ON")) {
            infactplusSwitch.setChecked(true);
            switcholdStateFlag = true;
            switchnewStateFlag = true;
        }
        infactplusSwitch.setChecked(true);
        // The toggle only turns inFact+ on: it marks the news_plus tutorial as read, stores "ON",
        // sets the new flag and opens IPlusTopicsActivity with refresh "true" before closing; if
        // the switch was off, old false against new true counts as a switch change in onDismiss.
        toggleLinear.setOnClickListener(v1 -> {
            TutorialApi t = new TutorialApi();
            t.ReadUserTutorialApi(sharedPreference, "news_plus");
            switchnewStateFlag = true;
            sharedPreference.set_IPlusSwitch("ON");
            infactplusSwitch.setChecked(true);
            infactPlusTxt.setText(Html.fromHtml("<b>inFact</b><sup><small>+</small></sup>"));
            Intent intent = new Intent(getContext(), IPlusTopicsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("refresh", "true");
            startActivityForResult(intent, 1);
            dismiss();
        });

        // With no stored switch value the label keeps its layout text; otherwise "ON" adds the
        // superscript plus.
        if (sharedPreference.get_IPlusSwitch() != null) {
            if (sharedPreference.get_IPlusSwitch().equalsIgnoreCase("ON")) {
                infactPlusTxt.setText(Html.fromHtml("<b>INFACT</b><sup><small>+</small></sup>"));

            } else {
                infactPlusTxt.setText(Html.fromHtml("<b>INFACT</b>"));

            }
        }
        return v;
    }

    /**
     * Sorts all four lists in place, ignoring case, so order alone is no change: for example, a
     * snapshot of [fr, en] and a current list of [en, fr] both become [en, fr] and compare equal.
     * Returns true if either list or the switch state differs.
     */
    private boolean checkChange() {
        List<String> curr_learnList = sharedPreference.get_SelectedLearninFact_languagesList();
        List<String> curr_newsList = sharedPreference.get_SelectedNewsinFact_languagesList();

        Collections.sort(learn_oldList, String::compareToIgnoreCase);
        Collections.sort(news_oldList, String::compareToIgnoreCase);
        Collections.sort(curr_learnList, String::compareToIgnoreCase);
        Collections.sort(curr_newsList, String::compareToIgnoreCase);

        return !learn_oldList.equals(curr_learnList) || !news_oldList.equals(curr_newsList) || switcholdStateFlag != switchnewStateFlag;

    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Gives "FN" when news and learn are both non-empty, "N" when news is non-empty and learn
        // empty, and "F" when news is empty whatever learn holds; a null news list, or a null
        // learn list beside a non-empty news list, leaves the stored code unchanged.
        if (sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
            if (sharedPreference.get_SelectedNewsinFact_languagesList().size() > 0) {
                if (sharedPreference.get_SelectedLearninFact_languagesList() != null) {
                    if (sharedPreference.get_SelectedLearninFact_languagesList().size() > 0) {
                        sharedPreference.set_Sorting("FN");
                    } else {
                        sharedPreference.set_Sorting("N");
                    }
                }
            } else {
                sharedPreference.set_Sorting("F");
            }
        }

        List<String> curr_learnList = sharedPreference.get_SelectedLearninFact_languagesList();
        List<String> curr_newsList = sharedPreference.get_SelectedNewsinFact_languagesList();

        // The same case-insensitive in-place sort as checkChange, so reordering alone does not
        // trigger a rebuild.
        Collections.sort(learn_oldList, String::compareToIgnoreCase);
        Collections.sort(news_oldList, String::compareToIgnoreCase);
        Collections.sort(curr_learnList, String::compareToIgnoreCase);
        Collections.sort(curr_newsList, String::compareToIgnoreCase);

        if (learn_oldList.equals(curr_learnList) && news_oldList.equals(curr_newsList)) {
            // Only the switch changed: nothing happens while it is checked; unchecked clears the
            // facts and restarts without touching the read-by-page value.
            if (switcholdStateFlag != switchnewStateFlag) {
                if (infactplusSwitch.isChecked()) {

                } else {
                    // Each clean-up step has its own try, so a failure in one does not stop the
                    // others or the restart.
                    try {
                        db.deleteAllDbinFacts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        if (mainActivity != null) {
                            mainActivity.clear();
                        }
                    } catch (Exception e) {
                    }
                    Handler handler = new Handler();
                    // The delay lets onDismiss return before the activity is finished and
                    // MainActivity is started again without animation.
                    handler.postDelayed(() -> {
                        if (activity != null) {
                            activity.finish();
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                        }
                    }, 300);
                }
            } else {
                // Neither the languages nor the switch changed, so the feed is left as it is.
                return;
            }
        } else {
            try {
                db.deleteAllDbinFacts();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.clear();
                }
            } catch (Exception e) {
            }
            if (sharedPreference != null) {
                // Only a language change also clears the read-by-page value before the restart.
                sharedPreference.setReadByPage(null);
            }
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (activity != null) {
                    activity.finish();
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                }
            }, 300);
        }

    }

}
