/*
 * Lists LanguageOption entries as toggle buttons in a RecyclerView and keeps the chosen news short
 * names in AppPreferences. Each bind styles the button from the stored news list, replaces the
 * shared news_list copy, and sets a click handler that adds or removes this row's short name,
 * saves the full list, restyles the button and calls checkEdited("adapter") on the
 * CustomizeFragment when one was given. mLastClickTime is shared across rows, so two clicks less
 * than 300 ms apart on any rows count once. A deselect that would leave the news list empty while
 * the learning list is also empty is refused with a toast.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.Holder.LanguageOption;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.feed.CustomizeFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsLanguageAdapter extends RecyclerView.Adapter<NewsLanguageAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private Activity activity;
    private List<LanguageOption> newslanguages;
    /**
     * Package-visible and may be null; when null, clicks skip the checkEdited call.
     */
    CustomizeFragment fragment;
    private AppPreferences sharedPreference;
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Shared working copy of the stored news selection, replaced on each bind and edited by clicks
     * before being saved whole.
     */
    List<String> news_list = new ArrayList<>();

    // data is passed into the constructor
    public NewsLanguageAdapter(Activity activity, CustomizeFragment fragment, List<LanguageOption> languages) {
        this.mInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.newslanguages = languages;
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

        // Recreated on each bind; the click handlers read whichever instance this field holds when
        // they run.
        sharedPreference = new AppPreferences(activity);
        // The short name becomes the tag so the click handler can look the button up again.
        holder.btn_language.setTag(newslanguages.get(position).getShortName());
        if (newslanguages.get(position).isIs_beta()) {
            // Beta options show the name plus a "(beta) " marker nested in two sup and three small
            // tags, so it renders raised and reduced.
            holder.btn_language.setText(Html.fromHtml(newslanguages.get(position).getName() +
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
            holder.btn_language.setText(newslanguages.get(position).getName());
        }
        // Measured on the rendered text: "Hindi" (5 characters) gets left padding -20 and right
        // padding 20, while "Malayalam" (9) keeps its padding.
        if (holder.btn_language.getText().toString().length() <= 7){
            holder.btn_language.setPadding(-20,0,20,0);
        }

        // Stored short names are compared to the row without regard to case. The row starts with
        // the unselected look and takes the selected look when it matches.
        holder.btn_language.setCompoundDrawablesWithIntrinsicBounds(R.drawable.greytic_leftdrawable, 0, 0, 0);
        holder.btn_language.setTextColor(Color.BLACK);
        holder.btn_language.setBackgroundResource(R.drawable.curved_white_greyborder_shadow);
        holder.btn_language.setSelected(false);
        // The stored list may be null, so only this check guards the loop; matching ignores case.
        if (sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
            for (int i = 0; i < sharedPreference.get_SelectedNewsinFact_languagesList().size(); i++) {
                if (sharedPreference.get_SelectedNewsinFact_languagesList().get(i).equalsIgnoreCase(newslanguages.get(position).getShortName())) {

                    holder.btn_language.setCompoundDrawablesWithIntrinsicBounds(R.drawable.violettic_leftdrawable, 0, 0, 0);
                    holder.btn_language.setTextColor(Color.parseColor("#7D88E4"));
                    holder.btn_language.setBackgroundResource(R.drawable.curved_white_violet_border);
                    holder.btn_language.setSelected(true);
                    break;
                } else {
                    holder.btn_language.setSelected(false);
                }

            }
        }

        // Rebuilding from storage lets a click edit the latest saved selection rather than one
        // left by another row.
        if (sharedPreference.get_SelectedNewsinFact_languagesList() != null) {
            news_list = new ArrayList<>();
            news_list.addAll(sharedPreference.get_SelectedNewsinFact_languagesList());
        }

        holder.btn_language.setOnClickListener((View view) -> {
            long timeNow = System.currentTimeMillis();
            // Example: a click at 1250 ms after one at 1000 ms is 250 apart, so it returns here.
            if (timeNow - mLastClickTime < 300) {
                return;
            }
            mLastClickTime = timeNow;
            // findViewWithTag also matches the view itself, so this is the clicked button when its
            // tag equals the short name.
            Button button = view.findViewWithTag(newslanguages.get(position).getShortName());
            if (button.isSelected()) {
                // Refused only when the learning list is empty and this is the last news entry,
                // for example learning [] and news [x].
                if (sharedPreference.get_SelectedLearninFact_languagesList().size() == 0
                        && sharedPreference.get_SelectedNewsinFact_languagesList().size() == 1) {
                    Toast.makeText(activity, "Select atleast one!", Toast.LENGTH_SHORT).show();
                } else {

                    // Removes case-insensitive matches of this short name before the list is
                    // saved.
                    for (int j = 0; j < news_list.size(); j++) {
                        if (news_list.get(j).equalsIgnoreCase(newslanguages.get(position).getShortName())) {
                            news_list.remove(j);
                        }
                    }
                    sharedPreference.set_SelectedNewsinFact_languagesList(news_list);
                    button.setBackgroundResource(R.drawable.curved_white_greyborder_shadow);
                    button.setTextColor(Color.BLACK);
                    holder.btn_language.setCompoundDrawablesWithIntrinsicBounds(R.drawable.greytic_leftdrawable, 0, 0, 0);
                    button.setSelected(false);
                }
            } else {

                // Marks the button selected, appends the short name, saves the whole list and logs
                // both the local and the stored list at error level.
                button.setSelected(true);
                news_list.add(newslanguages.get(position).getShortName());
                Log.e("news ", "list" + news_list.toString());
                sharedPreference.set_SelectedNewsinFact_languagesList(news_list);
                Log.e("news ", "shared pref list" + sharedPreference.get_SelectedNewsinFact_languagesList().toString());
                button.setBackgroundResource(R.drawable.curved_white_violet_border);
                button.setTextColor(Color.parseColor("#7D88E4"));
                holder.btn_language.setCompoundDrawablesWithIntrinsicBounds(R.drawable.violettic_leftdrawable, 0, 0, 0);
            }
            // Runs after either path, including a refused deselect, whenever the fragment is not
            // null.
            if (fragment != null)
                fragment.checkEdited("adapter");

        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Row count follows the option list given to the constructor; the adapter keeps that list
        // reference.
        return newslanguages.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        Button btn_language;


        ViewHolder(View itemView) {
            super(itemView);
            btn_language = itemView.findViewById(R.id.language_button);
        }
    }
}
