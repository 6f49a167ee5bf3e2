/*
 * Binds topic rows with a tick icon and lets the user toggle topics while keeping at least two
 * selected. The selected or deselected state of each row is written into the tick image's tag as
 * shortName plus "selected" or "deselected". The click handler reads that tag, not the model, to
 * decide which way to toggle. Each toggle changes the model flag, updates the count list and
 * writes the whole topic list back through set_I_Plustopics.
 */
package com.zentator.qz.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.TopicSelection;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter2 extends RecyclerView.Adapter<TopicAdapter2.ViewHolder> {
    /**
     * This is the caller's list, not a copy: setIsSelected calls change its items, and the whole
     * list is handed to set_I_Plustopics on each toggle.
     */
    private List<TopicSelection> topicsList;
    /**
     * selectedList counts selected names; it is filled during binding, and a name already counted
     * is not added again when its row is rebound.
     */
    private List<String> selectedList = new ArrayList<>();
    private Activity activity;
    private AppPreferences sharedPreference;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView topicTxt;
        ImageView ticImg;
        LinearLayout topicitemLinear;

        public ViewHolder(View view) {
            super(view);
            topicTxt = (TextView)view.findViewById(R.id.topicTxt);
            ticImg = (ImageView)view.findViewById(R.id.ticImg);
            topicitemLinear = (LinearLayout)view.findViewById(R.id.topicitemLinear);
        }
    }

    public TopicAdapter2(Activity activity, List<TopicSelection> list) {
        topicsList=list;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return topicsList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The "National News" topic gets a small grey superscript "Recommended" label, rendered
        // from HTML. All other topics show their plain name.
        if(topicsList.get(position).getName().equalsIgnoreCase("National News"))
        {
            holder.topicTxt.setText(Html.fromHtml(topicsList.get(position).getName()+"<sup><sup><small><small><small><font color='grey'>Recommended </font></small></small></small></sup></sup>" ));
        }else {
            holder.topicTxt.setText(topicsList.get(position).getName());
        }

        if(topicsList.get(position).getIsSelected())
        {
            holder.ticImg.setImageResource(R.drawable.ic_blue_tic);
            // The tag stores the row's state for the click handler. For example, a topic with
            // short name "spt" that is selected gets the tag "sptselected".
            holder.ticImg.setTag(topicsList.get(position).getShortName()+"selected");

            //adding topics in list for count
            if(!selectedList.contains(topicsList.get(position).getName())) {
                selectedList.add(topicsList.get(position).getName());
            }
        }else{
            holder.ticImg.setImageResource(R.drawable.blue_unselected);
            holder.ticImg.setTag(topicsList.get(position).getShortName()+"deselected");
        }

        // A new AppPreferences is created on every bind and stored in the field, and the click
        // listener reads that field.
        sharedPreference=new AppPreferences(activity);
        holder.topicitemLinear.setOnClickListener(v -> {
            // The comparison ignores case and uses the short name, so a tag from a row that was
            // bound to another topic does not match.
            if(holder.ticImg.getTag().toString().equalsIgnoreCase(topicsList.get(position).getShortName()+"selected")){
                // Removing a topic is refused while fewer than three are counted, so at least two
                // always stay selected. For example, with 3 selected the size is not below 3, so
                // the removal goes ahead and leaves 2; with 2 selected it is refused and a toast
                // is shown.
                if(selectedList.size()<3){
                    ToastHelper toastHelper=new ToastHelper();
                    toastHelper.showtoast(activity,"Select atleast two");
                }else{
                    //unselect tic of clicked topic
                    holder.ticImg.setImageResource(R.drawable.blue_unselected);
                    holder.ticImg.setTag(topicsList.get(position).getShortName()+"deselected");

                    //unselect topic in original list
                    for(int j=0;j<sharedPreference.get_I_Plustopics().size();j++)
                    {
                        // The model flag is cleared only when the clicked short name is found in
                        // the stored topic list. The tick, tag and count are updated in either
                        // case.
                        if(sharedPreference.get_I_Plustopics().get(j).getShortName().equalsIgnoreCase(topicsList.get(position).getShortName()))
                        {
                            topicsList.get(position).setIsSelected(false);
                        }
                    }

                    //set updated topic list
                    sharedPreference.set_I_Plustopics(topicsList);

                    //deleting topics in list for count
                    selectedList.remove(topicsList.get(position).getName());
                }
            }else{
                //select tic of clicked topic
                holder.ticImg.setImageResource(R.drawable.ic_blue_tic);
                // Selecting has no upper limit. Changing the tag makes the next click on this row
                // take the deselect branch.
                holder.ticImg.setTag(topicsList.get(position).getShortName()+"selected");

                //select topic in original list
                topicsList.get(position).setIsSelected(true);

                //set updated topic list
                sharedPreference.set_I_Plustopics(topicsList);

                //adding topics in list for count
                selectedList.add(topicsList.get(position).getName());
            }
        });
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i_plustopic_item, parent, false);
        return new ViewHolder(itemView);
    }
}
