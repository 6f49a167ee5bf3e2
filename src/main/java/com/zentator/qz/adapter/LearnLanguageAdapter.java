/*
 * Shows one toggle button per Topic in a RecyclerView and keeps the chosen short names in
 * AppPreferences as the learning-language list. Each bind styles the button from the stored list,
 * copies that list into learn_list, and sets a click handler that adds or removes this row's short
 * name, saves the whole list, restyles the button and tells the CustomizeFragment through
 * checkEdited("adapter"). mLastClickTime is shared by all rows, so two clicks less than 300 ms
 * apart on any rows count once. A deselect that would leave both the learning and the news lists
 * empty is refused with a toast.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.Topic;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.feed.CustomizeFragment;

import java.util.ArrayList;
import java.util.List;

public class LearnLanguageAdapter extends RecyclerView.Adapter<LearnLanguageAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private Activity activity;
    private List<Topic> learnlanguages;
    private CustomizeFragment fragment;
    private AppPreferences sharedPreference;
    /**
     * Starts at construction time, so a click within 300 ms of creating the adapter is also
     * ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    /**
     * Working copy of the stored selection, shared by all rows; each bind replaces it, clicks edit
     * it and save it back whole.
     */
    private List<String> learn_list = new ArrayList<>();


    // data is passed into the constructor
    public LearnLanguageAdapter(Activity activity, CustomizeFragment fragment, List<Topic> languages) {
        this.mInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.learnlanguages = languages;
        this.fragment = fragment;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.languages_single_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the button in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // A new AppPreferences is built on every bind; the click handlers made here read whichever
        // instance the field holds when they run.
        sharedPreference = new AppPreferences(activity);
        // The short name is used as the tag so the click handler can find the button again by it.
        holder.btn_language.setTag(learnlanguages.get(position).getShortName());
        if (learnlanguages.get(position).isIs_beta()) {
            // Beta topics get a "(beta) " suffix after the name, wrapped in two sup and three
            // small tags so it renders raised and reduced.
            holder.btn_language.setText(Html.fromHtml(learnlanguages.get(position).getName() +
                    "<sup>" +
                    "<sup>" +
                    "<small>" +
                    "<small>" +
                    "<small>" +
                    "(beta) " +
                    "</small>" +
                    "</small>" +
                    "</small>" +
                    "</sup>" +
                    "</sup>"));
        } else {
            holder.btn_language.setText(learnlanguages.get(position).getName());
        }

        // Any row whose short name is in the stored selection gets the blue selected look. Every
        // row starts from the unselected look and flag, since the button may be recycled.
        holder.btn_language.setCompoundDrawablesWithIntrinsicBounds(R.drawable.greytic_leftdrawable, 0, 0, 0);
        holder.btn_language.setTextColor(Color.BLACK);
        holder.btn_language.setBackgroundResource(R.drawable.curved_white_greyborder_shadow);
        holder.btn_language.setSelected(false);
        for (int i = 0; i < sharedPreference.get_SelectedLearninFact_languagesList().size(); i++) {
            // Matching ignores case, so a stored "EN" selects a row whose short name is "en".
            if (sharedPreference.get_SelectedLearninFact_languagesList().get(i).equalsIgnoreCase(learnlanguages.get(position).getShortName())) {
                holder.btn_language.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blueticleftdrawable, 0, 0, 0);
                holder.btn_language.setTextColor(Color.parseColor("#449BCE"));
                holder.btn_language.setBackgroundResource(R.drawable.curved_blue_border_trans);
                holder.btn_language.setSelected(true);
                break;
            } else {
                holder.btn_language.setSelected(false);
            }
        }

        // Rebuilding the copy from storage makes the next click start from the latest saved
        // selection, not from a list left by an earlier row.
        if (sharedPreference.get_SelectedLearninFact_languagesList() != null) {
            learn_list = new ArrayList<>();
            learn_list.addAll(sharedPreference.get_SelectedLearninFact_languagesList());
        }

        holder.btn_language.setOnClickListener((View view) -> {
            // findViewWithTag also checks the view itself, so this gives back the clicked button
            // when its tag equals this row's short name.
            final Button button = view.findViewWithTag(learnlanguages.get(position).getShortName());
            long timeNow = System.currentTimeMillis();
            // Example: clicks at 1000 ms and 1200 ms are 200 apart, so the second returns here and
            // mLastClickTime stays 1000.
            if (timeNow - mLastClickTime < 300) {
                return;
            }
            mLastClickTime = timeNow;
            // The selected flag, set during bind or by the previous click, decides whether this
            // click removes or adds.
            if (button.isSelected()) {
                // Example: learning list [x] and news list [] means removing x would empty both,
                // so only the toast shows and nothing is saved.
                if (sharedPreference.get_SelectedLearninFact_languagesList().size() == 1
                        && sharedPreference.get_SelectedNewsinFact_languagesList().size() == 0) {
                    Toast.makeText(activity, "Select atleast one!", Toast.LENGTH_SHORT).show();
                } else {

                    // Drops entries equal to this short name, ignoring case, before the list is
                    // saved.
                    for (int j = 0; j < learn_list.size(); j++) {
                        if (learn_list.get(j).equalsIgnoreCase(learnlanguages.get(position).getShortName())) {
                            learn_list.remove(j);
                        }
                    }
                    sharedPreference.set_SelectedLearninFact_languagesList(learn_list);
                    button.setBackgroundResource(R.drawable.curved_white_greyborder_shadow);
                    button.setTextColor(Color.BLACK);
                    holder.btn_language.setCompoundDrawablesWithIntrinsicBounds(R.drawable.greytic_leftdrawable, 0, 0, 0);
                    button.setSelected(false);
                }
            } else {

                // Appends the short name, saves the whole list, then gives the button the selected
                // look and flag.
                learn_list.add(learnlanguages.get(position).getShortName());
                sharedPreference.set_SelectedLearninFact_languagesList(learn_list);
                button.setTextColor(Color.parseColor("#449BCE"));
                button.setBackgroundResource(R.drawable.curved_blue_border_trans);
                holder.btn_language.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blueticleftdrawable, 0, 0, 0);
                button.setSelected(true);
            }

            // The fragment may be null; otherwise it is called after every click that passed the
            // time check, including a refused deselect.
            if (fragment != null) {
                fragment.checkEdited("adapter");
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Row count follows the topic list given to the constructor; the adapter keeps that list
        // reference.
        return learnlanguages.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The one button in each row's layout, found by R.id.language_button.
         */
        Button btn_language;


        ViewHolder(View itemView) {
            super(itemView);
            btn_language = itemView.findViewById(R.id.language_button);
        }
    }
}
