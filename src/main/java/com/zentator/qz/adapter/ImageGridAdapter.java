/*
 * Shows feed items as a grid of rounded Fresco images, with two image views in each row. Items
 * with an empty grid image show a title block and load the full image into the second view. Other
 * items load the grid image into the first view and hide the title block. A tap on any row is
 * throttled through one timestamp shared by the whole adapter, then hands the list, position,
 * profile id and tab name to HomeFragment.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.R;
import com.zentator.qz.feed.HomeFragment;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder>{

    private List<FeedItem> list;
    private Activity activity_;

    private String profile_Id;
    private String tab_Name;
    /**
     * Minimum gap in milliseconds between two handled taps, counted across all rows rather than
     * per row.
     */
    private static final long CLICK_TIME_INTERVAL = 300;
    /**
     * Starts at construction time, so a tap within 300 ms of building the adapter is also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();

    public ImageGridAdapter(Activity activity,List<FeedItem> listItem,String profieId,String tabName){
        this.list = listItem;
        this.profile_Id = profieId;
        this.tab_Name = tabName;
        this.activity_ = activity;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Items without a grid image show the footer title and the full image instead
        if (list.get(position).getImage_grid().equalsIgnoreCase("")){
            // Html.fromHtml turns any markup in the footer title into styled text.
            holder.headingTxt.setText(Html.fromHtml(list.get(position).getFooter_title()));
            holder.sharelingLinear.setVisibility(View.VISIBLE);
            // Both branches set the visibility of both blocks, so a recycled holder never keeps
            // the previous item's layout.
            holder.Image.setVisibility(View.GONE);

            // A corner radius of 20 rounds the image. The hierarchy below adds the drawables shown
            // while loading, on failure and as the tap-to-retry prompt.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(20);

            GenericDraweeHierarchyBuilder build = GenericDraweeHierarchyBuilder.newInstance(activity_.getResources());
            build.setFailureImage(R.drawable.ic_error_load_img);
            build.setRetryImage(R.drawable.ic_refresh);
            build.setRoundingParams(roundingParams);
            build.setPlaceholderImage(R.drawable.galimgnew);
            // CENTER_CROP fills the view and crops any overflow; the grid branch uses FIT_END
            // instead.
            build.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            GenericDraweeHierarchy hierarchy = build.build();

            ImageRequestBuilder requestBuilder =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(list.get(position).getImage()));
            // The SMALL cache choice stores these images in Fresco's small-image disk cache.
            requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
            ImageRequest imageRequest = requestBuilder.build();

            AbstractDraweeControllerBuilder powerfulImageBuilder = Fresco.newDraweeControllerBuilder();
            powerfulImageBuilder.setImageRequest(imageRequest);
            // Passing the view's current controller lets Fresco reuse it instead of building a new
            // one on every bind.
            powerfulImageBuilder.setOldController(holder.image2.getController());
            powerfulImageBuilder.setTapToRetryEnabled(true);

            holder.image2.setHierarchy(hierarchy);
            AbstractDraweeController controller = powerfulImageBuilder.build();
            holder.image2.setController(controller);


        }else {
            holder.Image.setVisibility(View.VISIBLE);
            holder.sharelingLinear.setVisibility(View.GONE);

            RoundingParams roundingParams = RoundingParams.fromCornersRadius(20);

            GenericDraweeHierarchyBuilder build = GenericDraweeHierarchyBuilder.newInstance(activity_.getResources());
            build.setFailureImage(R.drawable.ic_error_load_img);
            build.setRetryImage(R.drawable.ic_refresh);
            build.setRoundingParams(roundingParams);
            build.setPlaceholderImage(R.drawable.galimgnew);
            // FIT_END scales the whole grid image to fit the view and aligns it to the end edge.
            build.setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
            GenericDraweeHierarchy hierarchy = build.build();

            ImageRequestBuilder requestBuilder =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(list.get(position).getImage_grid()));
            requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
            ImageRequest imageRequest = requestBuilder.build();

            AbstractDraweeControllerBuilder powerfulImageBuilder = Fresco.newDraweeControllerBuilder();
            powerfulImageBuilder.setImageRequest(imageRequest);

            powerfulImageBuilder.setOldController(holder.Image.getController());
            powerfulImageBuilder.setTapToRetryEnabled(true);

            holder.Image.setHierarchy(hierarchy);
            AbstractDraweeController controller = powerfulImageBuilder.build();
            holder.Image.setController(controller);
        }

        // The lambda captures the position at bind time. mLastClickTime changes only when a tap
        // passes the check. For example, with taps at 0 ms and 100 ms after the last handled one,
        // the second tap returns early and the stored time stays at the first.
        holder.gridItem.setOnClickListener(view -> {

            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;
            if (elapsedTime < CLICK_TIME_INTERVAL) {
                return;
            }else{
                mLastClickTime = currentClickTime;

                // The fixed "FROM_YOU_PAGE_NEW" string is passed as the last argument on every
                // tap.
                HomeFragment.TopicDetailsFromsubmitterProfile(list,position,profile_Id,tab_Name,"FROM_YOU_PAGE_NEW");

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Holds both image views, the title text and its container, and the clickable row root.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView Image,image2;
        TextView headingTxt;
        LinearLayout sharelingLinear;
        LinearLayout gridItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Image = (SimpleDraweeView)itemView.findViewById(R.id.sinlgeGridImage);
            image2 = (SimpleDraweeView)itemView.findViewById(R.id.sinlgeGridImage2);
            headingTxt = (TextView)itemView.findViewById(R.id.headingTxt);
            sharelingLinear = (LinearLayout)itemView.findViewById(R.id.sharelingLinear);
            gridItem = (LinearLayout)itemView.findViewById(R.id.gridItem);
        }
    }
}
