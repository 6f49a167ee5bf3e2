/*
 * Supplies ViewPager pages that each show one rounded-corner image from a list of URLs.
 * instantiateItem inflates a page and starts its Picasso load. It then calls displaySetings, which
 * adjusts margins and scaling for certain display sizes through the shared imageView field.
 * Tapping any image opens BrowserActivity with the single url given to the constructor, and no
 * pager state is saved.
 */
package com.zentator.qz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.main.CustomClasses.CornerTransform;
import com.zentator.main.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class NewsPlusImagesAdapter extends PagerAdapter {
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Holds the image of the page most recently built by instantiateItem; displaySetings reads it,
     * so it must be assigned first.
     */
    private ImageView imageView;
    private String url;
    private List<String> newsPlusImagesList;
    public NewsPlusImagesAdapter(Activity context, List<String> newsPlusImagesList,String url) {
        this.context = context;
        this.newsPlusImagesList = newsPlusImagesList;
        this.url=url;
        inflater = LayoutInflater.from(context);
    }

    // Adjusts the image margins and scaling for particular screen sizes
    private void displaySetings() {

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // width is read from heightPixels and height from widthPixels, so each range below tests
        // the display height against its first bound. For example, heightPixels 2392 and
        // widthPixels 1440 match the branch that sets margins 0,130,10,0.
        int width = metrics.heightPixels;
        int height = metrics.widthPixels;

        // Branches are tried in order and the first match wins; a display that matches none keeps
        // the layout parameters and scale type from the inflated layout.
        if(width>=1100 && width<1220 && height<=800) {
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(33,45,33,0);
            imageView.setLayoutParams(layoutParams);
        }else if(width>=1220 && width<1300 && height<=800) {
            // no adjustment for this size
        }
        else if(width>=1760 && width<=1850  && height==1080) {
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(42,80,42,0);
            imageView.setLayoutParams(layoutParams);
        }
        else if(width == 2392 && height == 1440) {
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0,130,10,0);
            imageView.setLayoutParams(layoutParams);
        }
        else if(width == 2464 && height == 1600) {
            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0,80,10,0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else if(width == 1952 && height == 1536) {

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        else if(width >= 970 && width <= 980 && height>=550 && height<=700) {

            LinearLayout.LayoutParams layoutParams;
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0,40,0,0);
            imageView.setLayoutParams(layoutParams);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object given here is the page view itself, as returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return newsPlusImagesList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This comparison works because instantiateItem returns the inflated view itself as the
        // page's key object.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {

        // Returning null, together with the empty restoreState above, means this adapter keeps no
        // state across a saved instance.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.news_plus_singleitem, container, false);
        imageView = (ImageView) itemView.findViewById(R.id.news_plus_Img);

        RequestCreator requestCreator = Picasso.get()
                .load(newsPlusImagesList.get(position));

        // NO_CACHE skips the memory-cache lookup, so rebuilding a page loads its image again.
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
        requestCreator.transform(new CornerTransform(10,0));
        requestCreator.into(imageView, new ImageLoadCallback2(NewsPlusImagesAdapter.this));
        // Runs after imageView is reassigned above, so the size adjustments apply to this page's
        // image.
        displaySetings();
        imageView.setOnClickListener((View v)->{
            Intent intent= new Intent(context, BrowserActivity.class);
            // Every page opens the same url, not the image at its position.
            intent.putExtra("url",url);
             context.startActivity(intent);
        });
        // The pager expects instantiateItem to add the view to the container itself, which addView
        // does here.
        container.addView(itemView);
        return itemView;
    }
}
