package com.zentator.main.CustomClasses;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default fonts ("DEFAULT", "MONOSPACE", "SERIF",
 * "SANS_SERIF") with the app's asset font, so views without their own typeface use it.
 */
public final class FontUtils {

    private static final String FONT_ASSET = "OpenSans-Regular.ttf";
    /** The asset font, read once: every screen sets the defaults again on each resume. */
    private static Typeface regular;

    /**
     * synchronized, so screens resuming together load the asset only once. The application context
     * is used so no activity context goes into the static font.
     */
    public static synchronized void setDefaultFont(Context context, String staticTypefaceFieldName) {
        if (regular == null) {
            regular = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_ASSET);
        }
        replaceFont(staticTypefaceFieldName, regular);
    }

    /**
     * The name must match one of Typeface's static fields. Views that pick up a default typeface
     * after the call get the new font.
     */
    protected static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The target is null because the field is static.
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // a platform that keeps the field final or renamed keeps its own font
            Log.e("FontUtils", "can't replace " + staticTypefaceFieldName + ": " + e);
        }
    }
}
