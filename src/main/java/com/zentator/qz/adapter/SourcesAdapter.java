/*
 * Shows one source per entry of iconList, either as an icon loaded by Picasso or, for one fixed
 * generic icon URL, as the host name of the matching entry in urls. iconList and urls are read in
 * parallel by index, and the item count comes from iconList. Every row is tinted grey on bind.
 * Tapping a row tells the fragment to unselect the other sources, removes that row's tint and
 * hands its URL to the MultipleSourceUrlNotifier singleton.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentator.main.R;
import com.zentator.qz.notifiers.MultipleSourceUrlNotifier;
import com.zentator.qz.feed.FactWebFragment;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class SourcesAdapter extends RecyclerView.Adapter<SourcesAdapter.ViewHolder> {
    private List<String> iconList;
    private List<String> urls;
    ViewGroup viewGroup;
    private Activity activity;
    private FactWebFragment webViewFrag;

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout sourceitemLinear;
        ImageView sourceIcnImg;
        TextView siteNameTxt;

        public ViewHolder(View view) {
            super(view);
            sourceitemLinear = view.findViewById(R.id.sourceitemLinear);
            sourceIcnImg = view.findViewById(R.id.sourceIcnImg);
            siteNameTxt = view.findViewById(R.id.siteNameTxt);
        }
    }

    public SourcesAdapter(Activity activity, List<String> iconList, List<String> urls, FactWebFragment frag) {
        this.iconList = iconList;
        this.urls = urls;
        this.activity = activity;
        this.webViewFrag = frag;
    }

    @Override
    public int getItemCount() {
        // urls must have at least as many entries as iconList, because each bound row and its
        // click read urls at the same index.
        return iconList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // An empty icon URL shows the placeholder image, so a recycled row does not keep the
        // previous source.
        if (!iconList.get(position).equalsIgnoreCase("")) {
            // When the icon is the fixed generic one, the site's host name is shown as text
            // instead of the picture.
            if (!iconList.get(position).equalsIgnoreCase("https://image.flaticon.com/icons/png/512/93/93618.png")) {


                Picasso.get()
                        .load(iconList.get(position))
                        .placeholder(R.drawable.galimgnew)
                        .into(holder.sourceIcnImg);

                holder.siteNameTxt.setVisibility(View.GONE);
                holder.sourceIcnImg.setVisibility(View.VISIBLE);

            } else {
                try {
                    // Only the host part is kept, so the scheme, path and query of the source URL
                    // are dropped from the label.
                    URL u = new URL(urls.get(position));
                    holder.siteNameTxt.setVisibility(View.VISIBLE);
                    holder.sourceIcnImg.setVisibility(View.GONE);
                    String domain = u.getHost();
                    holder.siteNameTxt.setText(domain);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Cancelling the pending request stops a load started for the row's previous source
            // from later replacing the placeholder.
            Picasso.get().cancelRequest(holder.sourceIcnImg);
            holder.sourceIcnImg.setImageResource(R.drawable.galimgnew);
            holder.siteNameTxt.setVisibility(View.GONE);
            holder.sourceIcnImg.setVisibility(View.VISIBLE);
        }

        // Every bind reapplies the grey tint, so a row appears selected only from its tap until it
        // is bound again.
        holder.sourceIcnImg.setColorFilter(ContextCompat.getColor(activity, R.color.grey),
                PorterDuff.Mode.MULTIPLY);    // grey
        // The site-name view must have a background drawable in the layout, because its color
        // filter is set directly.
        holder.siteNameTxt.getBackground().setColorFilter(ContextCompat.getColor(activity, R.color.grey_light),
                PorterDuff.Mode.MULTIPLY);    // light grey

        holder.sourceitemLinear.setOnClickListener(view -> {
            webViewFrag.unselectOtherSources();
            // The tints are cleared after the fragment call, so this row ends untinted whatever
            // that call does to the rows.
            holder.sourceIcnImg.clearColorFilter();
            holder.siteNameTxt.getBackground().clearColorFilter();
            MultipleSourceUrlNotifier.getInstance().addURLItem(urls.get(position));
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myview = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.multiple_source_item, parent, false);
        ViewHolder vh = new ViewHolder(myview);
        viewGroup = parent;
        return vh;

    }
}
