package com.zentator.qz.data;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers shared by the screens: the request signature and its timestamp, time labels,
 * screen size, poll percentages, the device name, the auto-start settings of some device makers
 * and e-mail validation.
 */
public class AppUtils {

    /** Format of the timestamps the backend sends and of the one sent beside every sign. */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Signs the field string a caller builds ("phone_id" + value + "email" + value + ... +
     * "timestamp" + utc): the lower-case hex SHA-256 of its UTF-8 bytes. The backend rebuilds the
     * same string from the fields it receives, in the order they arrive, and compares.
     */
    public static String generateSign(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // String.valueOf turns a null data into the text "null", so a null input still gets a
            // sign.
            byte[] hash = digest.digest(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff turns the signed byte into 0..255 (-1 becomes 255, written "ff"). The
                // 32 hash bytes give 64 characters.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java requires every platform to provide SHA-256, so this is not expected to be
            // reached.
            throw new IllegalStateException("SHA-256 not available", e);
        }
    }

    /**
     * The current time in UTC as "yyyy-MM-dd HH:mm:ss", sent as the timestamp field and signed
     * with the other fields.
     */
    public static String getUtcTime() {
        // A new SimpleDateFormat on each call, since the class is not thread-safe. Locale.US keeps
        // ASCII digits on any device locale, so the sign and the request see the same text.
        SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * The clock time of a backend timestamp ("yyyy-MM-dd HH:mm:ss"), e.g. "09:05 AM"; null when
     * the text is not such a timestamp, so callers keep their old label.
     */
    public static String getTimeFromTimestamp(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        try {
            // The parser and the formatter both use the default time zone, so the label keeps the
            // clock time as written; 21:05:00 gives "09:05 PM".
            Date date = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US).parse(timestamp);
            return new SimpleDateFormat("hh:mm a", Locale.US).format(date);
        } catch (ParseException e) {
            // parse reads only the leading part that matches, so text after the seconds is
            // ignored; text not starting with the format ends here.
            return null;
        }
    }

    /** The screen width in pixels. */
    public static int getDeviceWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen height in pixels. */
    public static int getDeviceHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * part as a percentage of total; 0 when total is 0 (a poll nobody has answered yet).
     */
    public static double calculatePercentage(int part, int total) {
        if (total == 0) {
            return 0;
        }
        // 100.0 makes the division floating point: 1 of 3 gives 33.33..., not the 0 of integer
        // division.
        return part * 100.0 / total;
    }

    /**
     * Maker and model, e.g. "Google Pixel 4"; the maker is not repeated when the model already
     * starts with it.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // Maker "Google" with model "Google Pixel 4" gives "Google Pixel 4"; maker "samsung" with
        // model "SM-G960F" gives "Samsung SM-G960F". An empty maker matches every model, so only
        // the model is returned.
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Only the first character is raised; the rest keeps its case.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Opens the auto-start settings screen of the device makers whose systems stop background
     * apps unless the user allows them there; on other devices it does nothing.
     */
    public static void addAutoStartup(Activity activity) {
        // Lower-cased with Locale.US so the comparison is not changed by locale case rules, such
        // as the Turkish dotless i.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        ComponentName component = null;
        if ("xiaomi".equals(manufacturer)) {
            component = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if ("oppo".equals(manufacturer)) {
            component = new ComponentName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if ("vivo".equals(manufacturer)) {
            component = new ComponentName("com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } else if ("letv".equals(manufacturer)) {
            component = new ComponentName("com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.AutobootManageActivity");
        } else if ("honor".equals(manufacturer)) {
            component = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");
        }
        if (component == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(component);
        // Only start the screen when this device really has it.
        if (!activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            // Without the check, startActivity would throw ActivityNotFoundException on a device
            // missing that screen.
            activity.startActivity(intent);
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
