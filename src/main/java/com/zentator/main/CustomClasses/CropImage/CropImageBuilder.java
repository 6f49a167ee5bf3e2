package com.zentator.main.CustomClasses.CropImage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * Starts the crop screen of the image-cropping library for a source image and hands its result
 * back through the caller's onActivityResult: request code 6709 ({@link #REQUEST_CROP}), and on
 * success RESULT_OK with the cropped image written to the output Uri; on a failure result code 404
 * ({@link #RESULT_ERROR}) with the error in the result.
 */
public class CropImageBuilder {
    /**
     * These copy the library's codes, so callers can compare requestCode and resultCode against
     * this class.
     */
    public static final int REQUEST_CROP = Crop.REQUEST_CROP;
    public static final int RESULT_ERROR = Crop.RESULT_ERROR;

    private final Crop crop;

    private CropImageBuilder(Crop crop) {
        this.crop = crop;
    }

    /**
     * The image is read from source, and the cropped result is written to destination.
     */
    public static CropImageBuilder of(Uri source, Uri destination) {
        return new CropImageBuilder(Crop.of(source, destination));
    }

    /**
     * Options return this so they can be chained. Set them before start.
     */
    public CropImageBuilder asSquare() {
        crop.asSquare();
        return this;
    }

    public CropImageBuilder withAspect(int x, int y) {
        crop.withAspect(x, y);
        return this;
    }

    /**
     * Returns at once. The result arrives later in the activity's onActivityResult.
     */
    public void start(Activity activity) {
        crop.start(activity);
    }

    public static Uri getOutput(Intent result) {
        return Crop.getOutput(result);
    }

    public static Exception getError(Intent result) {
        Throwable error = Crop.getError(result);
        // An Exception is passed through and null stays null. Any other Throwable is wrapped, so
        // callers handle a single type.
        if (error == null || error instanceof Exception) {
            return (Exception) error;
        }
        return new Exception(error);
    }
}
