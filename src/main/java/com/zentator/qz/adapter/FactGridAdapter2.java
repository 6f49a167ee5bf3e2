/*
 * Binds a list of feed items to grid cells with Fresco images, and opens ShowFact when a cell is
 * tapped. Each bind chooses one of two looks from the item's type. A news link shows its full
 * image in image2 with the HTML footer title and the sharing row. Any other type shows only its
 * grid image in Image. The tap handler copies the item's fields into Intent extras. One last-click
 * time on the adapter throttles taps across all cells.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zentator.qz.Activity.ShowFact;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.R;

import java.util.ArrayList;
import java.util.List;

public class FactGridAdapter2 extends RecyclerView.Adapter<FactGridAdapter2.ViewHolder> {

    private List<FeedItem> list;
    private Activity activity;
    /**
     * Time of the last accepted tap, shared by every cell. It starts at construction time, so taps
     * within 300 ms of creating the adapter are dropped too.
     */
    private long mLastClickTime = System.currentTimeMillis();
    /**
     * Minimum gap in milliseconds between two accepted taps.
     */
    private static final long CLICK_TIME_INTERVAL = 300;

    /**
     * Stores the caller's list reference itself, so items added to it later show up in
     * getItemCount and in bindings once the adapter is notified.
     */
    public FactGridAdapter2(Activity mainActivity, List<FeedItem> feed_data) {
        this.list = feed_data;
        this.activity=mainActivity;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // A new hierarchy is built on every bind and replaces whatever the recycled view had. It
        // has rounded corners of radius 20 pixels, a placeholder while loading, a failure image, a
        // retry image for tap-to-retry, and center-crop scaling.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(20.0F);
        GenericDraweeHierarchy hierarchy=GenericDraweeHierarchyBuilder.newInstance(activity.getResources())
                .setPlaceholderImage(R.drawable.galimgnew)
                .setFailureImage(R.drawable.ic_error_load_img)
                .setRetryImage(R.drawable.ic_refresh)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(roundingParams)
                .build();

        // Each item needs a non-null type. The match ignores case, so "NewsLink" and "newslink"
        // both take this branch.
        if (list.get(position).getType().equalsIgnoreCase("newslink")){

            // News links load the full image URL, while other types below load the grid image URL;
            // both requests use Fresco's small-image disk cache.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(list.get(position).getImage()))
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .build();
            // The casts only restore the builder type that the chained setters return as the base
            // class. Passing the view's current controller lets Fresco reuse it when the cell is
            // recycled. Tap-to-retry lets a failed load be restarted by tapping the image.
            AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)).setOldController(holder.image2.getController()))
                    .setTapToRetryEnabled(true))

                    .build();


            holder.image2.setHierarchy(hierarchy);
            holder.image2.setController(controller);
            holder.sharelingLinear.setVisibility(LinearLayout.VISIBLE);
            // The footer title is parsed as HTML, so markup such as <b> renders styled instead of
            // as raw tags.
            holder.headingTxt.setText(Html.fromHtml(list.get(position).getFooter_title()));
            // Hiding the grid image keeps a recycled cell from still showing the previous item's
            // picture next to this one.
            holder.Image.setVisibility(LinearLayout.GONE);

        }else{

            // Visibility is set in both branches because cells are reused; without this a cell
            // that last showed a news link would keep its sharing row.
            holder.sharelingLinear.setVisibility(LinearLayout.GONE);

            holder.Image.setVisibility(LinearLayout.VISIBLE);

            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(list.get(position).getImage_grid()))
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .build();
            AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)).setOldController(holder.Image.getController()))
                    .setTapToRetryEnabled(true))
                    .build();



            holder.Image.setHierarchy(hierarchy);
            holder.Image.setController(controller);
        }


        // The listener captures the position from this bind and reads the item at that index when
        // tapped.
        holder.gridItem.setOnClickListener(v -> {
            final long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;
            // Throttle example: a tap 299 ms after the last accepted one is ignored, one at 300 ms
            // goes through. The stored time is updated only for accepted taps.
            if (elapsedTime < CLICK_TIME_INTERVAL) {
                return;
            }

            mLastClickTime = currentClickTime;
            Intent intent=new Intent(activity, ShowFact.class);
            // These four fields travel as strings, e.g. true becomes "true", so the receiver has
            // to read them with getStringExtra; a boolean lookup would return its default.
            String kid_friendly=String.valueOf(list.get(position).isKid_friendly());
            String liked=String.valueOf(list.get(position).getLiked());
            String bookmarked=String.valueOf(list.get(position).getBookmarked());
            String timeline=String.valueOf(list.get(position).isTimeline());
            intent.putExtra("id",list.get(position).getId());
            intent.putExtra("fact_id",list.get(position).getFact_id());
            intent.putExtra("fact_image",list.get(position).getImage());
            intent.putExtra("image_footer",list.get(position).getImage_footer());
            intent.putExtra("image_share",list.get(position).getImage_share());
            intent.putExtra("image_grid",list.get(position).getImage_grid());
            intent.putExtra("url",list.get(position).getUrl());
            intent.putExtra("likes",list.get(position).getLikes());
            intent.putExtra("added_by",list.get(position).getAdded_by());
            intent.putExtra("footer_title",list.get(position).getFooter_title());
            intent.putExtra("kid_friendly",kid_friendly);
            intent.putExtra("added_by_user",list.get(position).getAdded_by_user());
            intent.putExtra("added_by_username",list.get(position).getAdded_by_username());
            intent.putExtra("liked",liked);
            intent.putExtra("bookmarked",bookmarked);
            intent.putExtra("yt_url",list.get(position).getYt_url());
            intent.putExtra("comment_count",list.get(position).getComment_count());
            intent.putExtra("timestamp",list.get(position).getTimestamp());
            intent.putExtra("user_pic",list.get(position).getUser_pic());
            intent.putExtra("type",list.get(position).getType());
            intent.putExtra("video",list.get(position).getVideo());
            intent.putExtra("timeline",timeline);
            intent.putExtra("type",list.get(position).getType());
            intent.putExtra("description",list.get(position).getDescription());
            intent.putExtra("source_image",list.get(position).getSource_image());
            intent.putExtra("source_url",list.get(position).getSource_url());
            intent.putExtra("source_share",list.get(position).getSource_share());
            intent.putExtra("verified_user",list.get(position).getVerified_user());
            intent.putExtra("bg_color",list.get(position).getBgcolor());
            // A null newsplus list becomes an empty one, so this extra is always present.
            // Otherwise its elements are copied into a new ArrayList passed as a Serializable
            // extra.
            ArrayList newsplus= new ArrayList<>();
            if(list.get(position).getNewsplus()!=null) {
                for (int i = 0; i < list.get(position).getNewsplus().size(); i++) {
                    newsplus.add(list.get(position).getNewsplus().get(i));
                }
            }
            intent.putExtra("newsplus",newsplus);

            Log.e("GRID img ",""+list.get(position).getImage_grid());
            activity.startActivity(intent);


        });
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent,  int viewType) {

        // attachToRoot is false because RecyclerView attaches the cell itself; the parent is still
        // passed so the layout's size attributes are applied.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item, parent, false);

        return new ViewHolder(v);
    }


    /**
     * Holds the two image views, the heading, the tappable cell container and the sharing row,
     * looked up once per inflated cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView Image,image2;
        TextView headingTxt;
        LinearLayout gridItem,sharelingLinear;
        public ViewHolder( View v) {

            super(v);
            Image=v.findViewById(R.id.sinlgeGridImage);
            image2=v.findViewById(R.id.sinlgeGridImage2);
            sharelingLinear=v.findViewById(R.id.sharelingLinear);
            headingTxt=v.findViewById(R.id.headingTxt);
            gridItem=v.findViewById(R.id.gridItem);


        }
    }
}
