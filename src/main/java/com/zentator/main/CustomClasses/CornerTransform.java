package com.zentator.main.CustomClasses;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the image's corners. radius is the corner radius in pixels,
 * margin the inset in pixels left transparent around the rounded image.
 */
public class CornerTransform implements Transformation {
    private final int radius;
    private final int margin;

    public CornerTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // The new bitmap is the same size as the source. ARGB_8888 keeps alpha, so the cut corners
        // and the margin stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Example: for a 200×100 source with margin 10, the image is drawn into (10,10)-(190,90).
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (source != bitmap) {
            source.recycle();
        }
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so the key must differ whenever radius or margin
        // changes the output.
        return "CornerTransform(radius=" + radius + ", margin=" + margin + ")";
    }
}
