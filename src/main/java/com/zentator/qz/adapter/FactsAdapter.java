/*
 * Fills a grid of feed items, picking between two designs inside the same row layout by the item's
 * type. "learn" and "news" items show one Picasso image in normalDesignLinear. "newslink" items
 * show a card with a Fresco image, HTML title, description and the URL's host name. Taps go to
 * HomeFragment.Topic_ItemClick_ with the whole list, the topic id, the position, the feed response
 * and a source string. A null type, or one matching none of the three types, writes nothing, so
 * the recycled holder keeps what it last showed.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.R;
import com.zentator.qz.feed.HomeFragment;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class FactsAdapter extends RecyclerView.Adapter<FactsAdapter.ViewHolder> {

    private List<FeedItem> facts;
    /**
     * Replaced by the constructor argument, which is passed on unchanged to every click handler.
     */
    private String topic_ID = "";
    private FeedResponse newsFeedMainHolder;
    /**
     * Source string handed to Topic_ItemClick_ for learn and news rows; newslink rows pass "news"
     * instead.
     */
    private String from;
    private Activity activity;


    public FactsAdapter(Activity activity, String topic_ID, List<FeedItem> facts, FeedResponse newsFeedMainHolder, String from) {
        this.facts = facts;
        this.topic_ID = topic_ID;
        this.from = from;
        this.newsFeedMainHolder = newsFeedMainHolder;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return facts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Type matching ignores letter case, so "Learn" and "LEARN" take the same branch.
        if (facts.get(position).getType() != null) {
            if ((facts.get(position).getType()).equalsIgnoreCase("learn")) {
                // Decodes at 540x810 in ARGB_4444, which is 2 bytes per pixel. For example, 540 ×
                // 810 × 2 = 874,800 bytes, about 875 KB per image. Both the memory and the HTTP
                // disk cache are neither read nor written, so every bind fetches from the network
                // again. bg_black shows while loading and on error.
                Picasso.get().load(facts.get(position).getImage())
                        .resize(540, 810)
                        .networkPolicy(NetworkPolicy.NO_STORE, new NetworkPolicy[]{NetworkPolicy.NO_CACHE})
                        .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE})
                        .config(Bitmap.Config.ARGB_4444)
                        .error(R.drawable.bg_black)
                        .placeholder(R.drawable.bg_black)
                        .into(holder.singlegridview);
                // Both designs are set explicitly because the holder may last have shown a
                // newslink card.
                holder.auto_design_layout_Linear.setVisibility(View.GONE);
                holder.normalDesignLinear.setVisibility(View.VISIBLE);
                holder.singlegridview.setOnClickListener(view -> {
                    HomeFragment.Topic_ItemClick_(facts, topic_ID, position, newsFeedMainHolder, from);
                });
            } else if ((facts.get(position).getType()).equalsIgnoreCase("news")) {
                // Same visibility, load settings and click target as the learn branch; only the
                // order of the steps differs.
                holder.auto_design_layout_Linear.setVisibility(View.GONE);
                holder.normalDesignLinear.setVisibility(View.VISIBLE);
                Picasso.get().load(facts.get(position).getImage())
                        .resize(540, 810)
                        .networkPolicy(NetworkPolicy.NO_STORE, new NetworkPolicy[]{NetworkPolicy.NO_CACHE})
                        .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE})
                        .config(Bitmap.Config.ARGB_4444)
                        .error(R.drawable.bg_black)
                        .placeholder(R.drawable.bg_black)
                        .into(holder.singlegridview);
                // The listener replaces any earlier one on singlegridview, so a recycled row never
                // fires a stale click.
                holder.singlegridview.setOnClickListener(view -> {
                    HomeFragment.Topic_ItemClick_(facts, topic_ID, position, newsFeedMainHolder, from);
                });
            } else if ((facts.get(position).getType()).equalsIgnoreCase("newslink")) {
                // The card design is shown and the plain image design hidden; the newslink click
                // goes on the card container, not singlegridview.
                holder.auto_design_layout_Linear.setVisibility(View.VISIBLE);
                holder.normalDesignLinear.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = holder.auto_design_layout_Linear.getLayoutParams();
                // LayoutParams heights are raw pixels, so this 810 is pixels, the same number the
                // other branches resize images to.
                layoutParams.height = 810;
                holder.auto_design_layout_Linear.setLayoutParams(layoutParams);

                // A fresh hierarchy is built on each bind. It shows a progress bar while loading,
                // an error image on failure and a refresh image when a retry is offered, and
                // center-crops the loaded image.
                GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(activity.getResources());
                builder.setProgressBarImage(R.drawable.progrssbar);
                builder.setFailureImage(R.drawable.ic_error_load_img);
                builder.setRetryImage(R.drawable.ic_refresh);
                builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                GenericDraweeHierarchy hierarchy = builder.build();


                // Progressive rendering lets a progressive JPEG appear in rising quality as bytes
                // arrive. CacheChoice.SMALL stores it in Fresco's small-image disk cache.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(facts.get(position).getImage()))
                        .setProgressiveRenderingEnabled(true)
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .build();

                // Passing the old controller lets Fresco reuse it for the recycled view instead of
                // building a new one each time. Tap-to-retry lets a failed load be restarted by
                // tapping the image.
                PipelineDraweeControllerBuilder controllerBuilder =
                        Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .setOldController(holder.mainimage_1.getController())
                                .setTapToRetryEnabled(true);


                AbstractDraweeController controller = controllerBuilder.build();

                holder.mainimage_1.setHierarchy(hierarchy);
                holder.mainimage_1.setController(controller);

                // The footer title is parsed as HTML, so markup in it renders as styled text
                // instead of showing as tags.
                holder.heading_Txt_1.setText(Html.fromHtml(facts.get(position).getFooter_title()));
                // setTextSize(float) takes sp: 11 for the title, 8 for the description and 7 for
                // the host name. setLines then fixes the title at 3 lines and the description at
                // 8.
                holder.heading_Txt_1.setTextSize(11);
                holder.sub_headingTxt_1.setTextSize(8);
                holder.sub_headingTxt_1.setText(facts.get(position).getDescription());
                holder.heading_Txt_1.setLines(3);
                holder.sub_headingTxt_1.setLines(8);
                holder.take_poll_Linear.setVisibility(View.GONE);


                holder.faciconImg_1.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams2 = holder.linkLinear1.getLayoutParams();
                // 40 is in pixels, like the card height above.
                layoutParams2.height = 40;
                holder.linkLinear1.setLayoutParams(layoutParams2);
                // Only the host part of the item URL is shown. If the URL is malformed the
                // exception is printed and webnameTxt_1 keeps whatever text it had.
                URL url = null;
                try {
                    url = new URL(facts.get(position).getUrl());
                    holder.webnameTxt_1.setText(url.getHost());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                holder.webnameTxt_1.setTextSize(7);
                // The source passed is the literal "news", not the adapter's from field.
                holder.auto_design_layout_Linear.setOnClickListener(view -> {
                    HomeFragment.Topic_ItemClick_(facts, topic_ID, position, newsFeedMainHolder, "news");
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One layout holds both the plain image design and the newslink card; onBindViewHolder
        // switches between them by visibility.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.girdview_single_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView singlegridview;
        LinearLayout normalDesignLinear;

        LinearLayout auto_design_layout_Linear;
        LinearLayout take_poll_Linear;

        LinearLayout linkLinear1;

        private SimpleDraweeView mainimage_1;

        private TextView heading_Txt_1;
        private TextView sub_headingTxt_1;
        private TextView webnameTxt_1;

        ImageView faciconImg_1;

        public ViewHolder(View view) {
            super(view);

            singlegridview = view.findViewById(R.id.singlegridview);
            normalDesignLinear = view.findViewById(R.id.normalDesignLinear);

            auto_design_layout_Linear = view.findViewById(R.id.auto_design_layout_Linear);


            mainimage_1 = view.findViewById(R.id.mainimage_1);

            heading_Txt_1 = view.findViewById(R.id.heading_Txt_1);
            sub_headingTxt_1 = view.findViewById(R.id.sub_headingTxt_1);
            take_poll_Linear = view.findViewById(R.id.take_poll_Linear);

            linkLinear1 = view.findViewById(R.id.linkLinear1);
            webnameTxt_1 = view.findViewById(R.id.webnameTxt_1);
            faciconImg_1 = view.findViewById(R.id.faciconImg_1);

        }
    }
}
