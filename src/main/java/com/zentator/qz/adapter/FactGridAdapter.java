/*
 * Binds a list of FeedItem records into grid cells of a RecyclerView and sends a tap on a cell to
 * a detail screen. Each cell shows one of two layouts. When the item has no grid image, it shows a
 * heading built from the footer title plus a Fresco image loaded from the item's main image.
 * Otherwise it shows a single Fresco image loaded from the grid image. After a shared 300 ms
 * debounce, a tap passes the whole list, the tapped position, the profile id and the tab name to a
 * static method chosen by the from value.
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

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zentator.qz.Activity.Submitter_Activity;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.R;
import com.zentator.qz.feed.HomeFragment;

import java.util.List;

public class FactGridAdapter extends RecyclerView.Adapter<FactGridAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, so changes the caller makes show up once the caller
     * notifies the adapter.
     */
    private List<FeedItem> list;
    private Activity activity;
    /**
     * Every cell's click listener shares this value, so the debounce applies to the whole adapter.
     * It starts at construction time, so taps within 300 ms of creating the adapter are also
     * ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    private static final long CLICK_TIME_INTERVAL = 300;
    String profile_Id, tab_Name;
    /**
     * Compared against VIEW_PROFILE on each tap to pick the destination. It must not be null,
     * since equalsIgnoreCase is called on it.
     */
    private String from;

    public FactGridAdapter(Activity activity, List<FeedItem> callBackList, String profile_Id, String tab_Name, String from) {
        list = callBackList;
        this.profile_Id = profile_Id;
        this.tab_Name = tab_Name;
        this.from = from;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // An empty grid image selects the text-and-image layout, and getImage_grid must not return
        // null here. Both branches set the visibility of both containers, because a recycled
        // holder may have shown the other layout for an earlier item.
        if (list.get(i).getImage_grid().equalsIgnoreCase("")) {
            viewHolder.headingTxt.setText(Html.fromHtml(list.get(i).getFooter_title()));
            viewHolder.sharelingLinear.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.GONE);

            // The hierarchy uses 20 px rounded corners, a placeholder while loading, a retry icon
            // and a failure icon, and crops the image to fill the view.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(20);
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(activity.getResources());
            builder.setFailureImage(R.drawable.ic_error_load_img);
            builder.setRetryImage(R.drawable.ic_refresh);
            builder.setRoundingParams(roundingParams);
            builder.setPlaceholderImage(R.drawable.galimgnew);
            builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            GenericDraweeHierarchy hierarchy2 = builder.build();
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(list.get(i).getImage()));
            // SMALL sends this request to Fresco's small-image disk cache.
            requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
            ImageRequest request = requestBuilder.build();


            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);
            // Passing the holder's current controller lets Fresco reuse it when a recycled view is
            // bound again.
            controllerBuilder.setOldController(viewHolder.image2.getController());
            // Tapping the failure image retries the load, showing the retry drawable set above.
            controllerBuilder.setTapToRetryEnabled(true);
            AbstractDraweeController controller2 = controllerBuilder.build();
            viewHolder.image2.setHierarchy(hierarchy2);
            viewHolder.image2.setController(controller2);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.sharelingLinear.setVisibility(View.GONE);

            RoundingParams roundingParams = RoundingParams.fromCornersRadius(20);
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(activity.getResources());
            builder.setFailureImage(R.drawable.ic_error_load_img);
            builder.setRetryImage(R.drawable.ic_refresh);
            builder.setRoundingParams(roundingParams);
            builder.setPlaceholderImage(R.drawable.galimgnew);
            // FIT_END scales the whole grid image to fit and aligns it to the end edge, instead of
            // cropping it as the other branch does.
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
            GenericDraweeHierarchy hierarchy2 = builder.build();
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(list.get(i).getImage_grid()));
            requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
            ImageRequest request = requestBuilder.build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);
            controllerBuilder.setOldController(viewHolder.imageView.getController());
            controllerBuilder.setTapToRetryEnabled(true);
            AbstractDraweeController controller2 = controllerBuilder.build();
            viewHolder.imageView.setHierarchy(hierarchy2);
            viewHolder.imageView.setController(controller2);

        }


        viewHolder.gridItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                long currentTime = System.currentTimeMillis();
                // Example: with the last accepted tap at 10,000 ms, a tap at 10,200 ms gives 200 <
                // 300 and is dropped. A tap at 10,350 ms gives 350 and is accepted and recorded.
                if (currentTime - mLastClickTime < CLICK_TIME_INTERVAL) {
                    return;
                }
                mLastClickTime = currentTime;

                if (from.equalsIgnoreCase("VIEW_PROFILE")) {
                    // The position passed is the one captured when this cell was bound.
                    Submitter_Activity.setGrid(list, i, profile_Id, tab_Name);

                } else {
                    HomeFragment.TopicDetailsFromsubmitterProfile(list, i, profile_Id, tab_Name, "GRID_DETAILS_FRAGMENT_BY");

                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so that RecyclerView can attach the view itself.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item, viewGroup, false);
        return new ViewHolder(layoutView);
    }

    /**
     * Looks up the views of one recyclerview_item cell once, so binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        SimpleDraweeView image2;
        TextView headingTxt;
        LinearLayout sharelingLinear;
        LinearLayout gridItem;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sinlgeGridImage);
            image2 = (SimpleDraweeView) itemView.findViewById(R.id.sinlgeGridImage2);
            headingTxt = (TextView) itemView.findViewById(R.id.headingTxt);
            sharelingLinear = (LinearLayout) itemView.findViewById(R.id.sharelingLinear);
            gridItem = (LinearLayout) itemView.findViewById(R.id.gridItem);

        }
    }

}
