/*
 * One outlined dot is drawn per adapter page, plus a filled dot placed at the pager's position
 * plus its scroll offset, kept current through the page, adapter and data-set listeners; unlike
 * the dots-indicator library, the filled dot follows the offset directly instead of through a
 * spring animation, and tapping a dot does not change the page.
 */
package com.zentator.main.CustomClasses.DotsIndicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the dots-indicator library the project copied in, whose served versions need a
 * newer androidx: written here with only the members the app calls.
 *
 * A row of outlined dots, one per page of a ViewPager, with a filled dot that slides along with
 * the page as it is dragged.
 */
public class SpringDotsIndicator extends View {
    private static final int STROKE_COLOR = Color.WHITE;
    private static final int DOT_COLOR = Color.parseColor("#6bb3ef");

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotSpacing;

    private ViewPager viewPager;
    private PagerAdapter adapter;
    private int position;
    private float positionOffset;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int pagePosition, float offset, int offsetPixels) {
            position = pagePosition;
            positionOffset = offset;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            watchAdapter(newAdapter);
        }
    };

    public SpringDotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes to View only: dot size, spacing, stroke and colours are fixed here,
     * whereas the library's SpringDotsIndicator reads them from layout attributes.
     */
    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 8 * density;
        dotSpacing = 6 * density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.5f * density);
        strokePaint.setColor(STROKE_COLOR);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(DOT_COLOR);
    }

    /**
     * Follows the given pager: one dot per page of its adapter, now or once one is set.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        position = pager.getCurrentItem();
        positionOffset = 0;
        pager.addOnPageChangeListener(pageChangeListener);
        pager.addOnAdapterChangeListener(adapterChangeListener);
        watchAdapter(pager.getAdapter());
    }

    private void watchAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int width = getPaddingLeft() + getPaddingRight()
                + (count > 0 ? (int) Math.ceil(count * dotSize + (count - 1) * dotSpacing) : 0);
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(dotSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * dotSize + (count - 1) * dotSpacing;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = dotSize / 2;
        float step = dotSize + dotSpacing;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + radius + i * step, centreY, radius - strokePaint.getStrokeWidth() / 2, strokePaint);
        }
        float filled = Math.min(position + positionOffset, count - 1);
        canvas.drawCircle(left + radius + filled * step, centreY, radius, dotPaint);
    }
}
