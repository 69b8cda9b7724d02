/*
 * Static helpers used across the app for device and country lookup, storage of tag pictures, REST
 * URL escaping, URL-safe Base64, soft keyboard control, human-readable distance and duration text,
 * tag status labels, app version lookup and UTC date handling. The methods share no state except
 * the log tag, so they can be called in any order. writeScaledBitmapToFile writes to the path that
 * getScaledImagePath resolves, and that path depends on isExternalStorageWritable.
 * getTimeCorrectedNow reads the server time offset held by Cylatec.
 */
package com.cylatec.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatec.R;
import com.cylatec.Cylatec;
import com.cylatec.activity.DemoSingleTagActivity;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.config.AppConfig;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.io.FileUtils;

/**
 * Various static utility functions collected into one place.
 */
public class StaticUtilities {

    private static final String TAG = StaticUtilities.class.getSimpleName();

    /**
     * Prefers the name set on the Bluetooth adapter. getDefaultAdapter returns null on devices
     * without Bluetooth, and getName can also yield null, so both cases fall back to the build
     * properties.
     */
    public static String getDeviceName() {
        String defDevName = null;
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            defDevName = defaultAdapter.getName();
        }

        if (defDevName == null) {
            final String manufacturer = Build.MANUFACTURER;
            final String model = Build.MODEL;
            // Avoids repeating the maker when the model string already begins with it. For
            // example, manufacturer "Maker" with model "Maker X1" gives "Maker X1", while model
            // "X1" gives "Maker X1".
            if (model.startsWith(manufacturer)) {
                defDevName = model;
            } else {
                defDevName = manufacturer + " " + model;
            }
        }
        return defDevName;
    }

    /**
     * Writes the PNG to the app-private path from getScaledImagePath, then copies it into the
     * public Pictures/Cylatec directory. The result is whatever compress returned. A failed copy is
     * only logged and does not change it, and an exception before compress leaves it false.
     */
    static boolean writeScaledBitmapToFile(final Context context, Bitmap scaledBitmap, long tagId) {
        // Writing again for the same tag id replaces the earlier picture, because FileOutputStream
        // truncates an existing file.
        File pictureFile = getScaledImagePath(context, tagId);

        FileOutputStream output = null;
        boolean success = false;
        try {
            output = new FileOutputStream(pictureFile.getAbsolutePath());
            // The whole PNG is written before the copy below reads the file. PNG is lossless, so
            // the quality argument has no effect on the output.
            success = scaledBitmap.compress(Bitmap.CompressFormat.PNG, 90, output);

            // Also offer to store in the official Pictures directory
            File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Cylatec");
            // The public copy gets a .png suffix, so tag 42 becomes 42.png. Its failure is caught
            // here so that it never reaches the outer catch.
            try {
                File targetFile = new File(photoDir, Long.toString(tagId) + ".png");
                FileUtils.copyFile(pictureFile, targetFile);
            } catch (IOException e) {
                YZLog.e(TAG, "Copying picture failed: " + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, including after a failed compress. A failing close
            // is swallowed so it cannot alter the result.
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable ignore) {
                }
            }
        }
        return success;
    }

    /**
     * Resolves a per-tag file under a pictures folder, using app-specific external storage when it
     * is mounted and internal storage otherwise. For example, tag 42 maps to <files
     * dir>/pictures/42, with no extension. The folder is created on first use; the file itself is
     * not.
     */
    public static File getScaledImagePath(final Context context, long tagId) {
        File hostFolder;
        if (isExternalStorageWritable()) {
            hostFolder = context.getExternalFilesDir(null);
        } else {
            hostFolder = context.getFilesDir();
        }

        // Possible small chance of it being null, so do fallbacks
        if (hostFolder == null) {
            hostFolder = context.getFilesDir();
        }
        String hostDir = hostFolder.getPath();
        File theRoot = new File(hostDir, "pictures");
        if (!theRoot.exists()) {
            theRoot.mkdirs();
        }

        File thePath = new File(theRoot, Long.toString(tagId));
        return thePath;
    }

    /* Checks if external storage is available for read and write */
    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable. Read-only mounts and every other state make
        // callers use internal storage.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    // Construct the URL and then use that to construct a URI,
    // and that will do the automatic escaping.
    public static String createRESTURL(String path) {
        // The path is appended to the configured base with no separator added, so any slash must
        // already be in one of the two.
        String url = AppConfig.serverResourceUrl + path;

        try {
            URL theUrl = new URL(url);
            // The multi-argument URI constructor quotes characters that are illegal in each
            // component, and toASCIIString encodes non-ASCII ones. For example, "/tags/my tag"
            // becomes "/tags/my%20tag". getPort returns -1 when no port is given, which URI treats
            // as no port.
            URI theUri = new URI(theUrl.getProtocol(), theUrl.getUserInfo(), theUrl.getHost(), theUrl.getPort(), theUrl.getPath(), theUrl.getQuery(), theUrl.getRef());
            return theUri.toASCIIString();
        } catch (MalformedURLException|URISyntaxException e) {
            // On a parse failure the unescaped concatenation is returned, so callers always get a
            // non-null string.
            YZLog.e(TAG, "REST URL (" + url + ") could not be parsed: " + e.getMessage());
            return url;
        }
    }

    public static String base64UrlDecode(String str) {
        try {
            // URL_SAFE expects '-' and '_' in place of '+' and '/', and NO_WRAP means no line
            // breaks. Malformed input makes decode throw IllegalArgumentException, which is
            // handled below by returning null.
            byte[] byteArray = Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP);
            String decodedString = new String(byteArray, Charset.forName("UTF-8"));
            YZLog.d(TAG, "base64UrlDecode: " + decodedString);
            return decodedString;
        } catch (IllegalArgumentException e) {
            YZLog.e(TAG, "base64UrlDecode failed", e);
            return null;
        }
    }

    public static String base64UrlEncode(String str) {
        // getBytes uses the platform default charset, which is UTF-8 on Android. This matches the
        // explicit UTF-8 in base64UrlDecode, so the two round-trip. A null string throws
        // NullPointerException.
        byte[] byteArray = str.getBytes();
        String encodedString = Base64.encodeToString(byteArray, Base64.URL_SAFE | Base64.NO_WRAP);
        return encodedString;
    }

    public static void showSoftKeyboard(Activity activity, View focusTarget) {
        InputMethodManager softKeyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (softKeyboard != null) {
            // SHOW_IMPLICIT makes this an implicit request, which the input method may ignore. A
            // missing input method service makes the whole call a no-op.
            softKeyboard.showSoftInput(focusTarget, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager softKeyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view in the
        // activity has focus.
        View focusedView = activity.getCurrentFocus();

        if (focusedView != null) {
            if (softKeyboard != null) {
                softKeyboard.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Values strictly above 1000 are shown in kilometres with at most one decimal in the default
     * locale; 1540 gives "1.5", or "1,5" with a comma locale. Values of 1000 and below are
     * truncated to whole metres, so 999.9 gives "999". With withUnit, the chosen string resource
     * is used as the format pattern and the number is passed as its argument.
     */
    static String metersToHumanReadable(Context context, final float meters, final boolean withUnit) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        String value;
        String unit;

        if (meters > 1000) {
            decimalFormat.applyPattern("#.#");
            float km = meters / 1000f;
            value = decimalFormat.format(km);
            unit = context.getString(R.string.tag_location_distance_between_kilometers);
        } else {
            decimalFormat.applyPattern("#.");
            value = Integer.toString((int)meters);
            unit = context.getString(R.string.tag_location_distance_between_meters);
        }
        return withUnit ? String.format(unit, value) : value;
    }

    /**
     * Splits a duration into days, hours, minutes and seconds and drops milliseconds. The day
     * count appears only when it is non-zero: 3723000 gives "1:02:03" and 90061000 gives
     * "1d1:01:01". Hours are not zero-padded, and Locale.US keeps the digits ASCII.
     */
    public static String millisToHumanReadable(final long millis) {
        int sec = (int) ((millis / 1000) % 60);
        int min = (int) ((millis / (1000 * 60)) % 60);
        int hrs = (int) ((millis / (1000 * 60 * 60)) % 24);
        int days = (int) (millis / (1000 * 60 * 60 * 24));

        if (days == 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hrs, min, sec);
        } else {
            return String.format(Locale.US, "%dd%d:%02d:%02d", days, hrs, min, sec);
        }
    }

    /**
     * Sets both the label and the icon for a tag state. The icon starts as the sleeping drawable,
     * so any branch that assigns none keeps it.
     */
    public static void setTagStateStatus(final Resources resources, final TagState.State state, final boolean isRxModeBreak, int battery, final Date lastConnectionDate, final TextView statusText, final ImageView imageView) {
        int icon = R.drawable.sleeping;
        switch (state) {
            case ACTIVE:
            case PRE_SLEEP:
            case POST_ALERT:
                statusText.setText(resources.getText(R.string.tag_state_active));
                icon = R.drawable.active;
                break;

            case SLEEP:
                // In SLEEP, the RX-mode break flag switches both the text and the icon to their
                // not-moving variants.
                statusText.setText(resources.getText(isRxModeBreak ? R.string.tag_state_sleep_rx : R.string.tag_state_sleep));
                icon = isRxModeBreak ? R.drawable.not_moving : R.drawable.sleeping;
                break;

            case POWEROFF:
                statusText.setText(resources.getText(R.string.tag_state_poweroff));
                icon = R.drawable.power;
                break;

            case ALERT:
                statusText.setText(resources.getText(R.string.tag_state_alert));
                icon = R.drawable.locate;
                break;

            case SOS_ALERT:
                statusText.setText(resources.getText(R.string.tag_state_sos_alert));
                icon = R.drawable.alert;
                break;

            case SOS_ONLY:
                statusText.setText(resources.getText(R.string.tag_state_sos_only));
                icon = R.drawable.s_o_s_only;
                break;

            case FLIGHT_MODE:
                statusText.setText(resources.getText(R.string.tag_state_flight_mode));
                icon = R.drawable.roaming;
                break;

            // Covers every state without its own case, such as OFFLINE. With no connection date
            // yet, the tag reads as connecting and keeps the default icon. Otherwise a battery
            // below 30 asks for charging (29 does, 30 reads offline), and both of these show the
            // offline icon.
            default:
                if (lastConnectionDate == null) {
                    statusText.setText(resources.getText(R.string.tag_state_connecting));
                } else {
                    if (battery < 30) {
                        statusText.setText(resources.getText(R.string.tag_state_charge_battery));
                    } else {
                        statusText.setText(resources.getText(R.string.tag_state_offline));
                    }
                    icon = R.drawable.offline;
                }
                break;
        }

        imageView.setImageResource(icon);
    }

    public static boolean nullOrEmpty(final String string) {
        // Whitespace-only strings count as empty, so "  " returns true.
        return (string == null || string.trim().length() == 0);
    }

    /**
     * Looks up the app's own package. A NameNotFoundException is rethrown unchecked instead of
     * returning a default code.
     */
    public static int getAppVersion(final Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Uses the same lookup as getAppVersion but returns the display name, which is null if the
     * manifest sets none.
     */
    public static String getAppVersionName(final Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    // Current time corrected by the server time offset
    public static Date getTimeCorrectedNow(final Context context) {
        // The context is not read; the offset comes from Cylatec.
        long now = System.currentTimeMillis() - Cylatec.getServerTimeOffset();
        Date theDate = new Date(now);
        return theDate;
    }

    /**
     * DatePicker and Calendar both number months from 0, so the month passes through unchanged.
     * Picking the fifth day of the third month gives month index 2 and midnight UTC on that day,
     * whatever the device time zone.
     */
    public static Date getDateFromDatePicker(DatePicker datePicker){
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year =  datePicker.getYear();

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.set(year, month, day, 0, 0, 0);
        // set() keeps the milliseconds from the current time that getInstance captured, so they
        // are cleared here to land exactly on midnight.
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    /**
     * Returns a lowercase two-letter country code. It tries the SIM first, then the network on
     * non-CDMA phones or the configured locale on CDMA phones. A non-CDMA phone with no usable
     * network code returns null without trying the locale. Any exception, including a missing
     * telephony service, also yields null.
     */
    public static String getUserCountry(final Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            } else {
                // On CDMA phones, get the country code from the phone's locale
                String localeCountryCode = context.getResources().getConfiguration().locale.getCountry();
                if (localeCountryCode != null && localeCountryCode.length() == 2) {
                    return localeCountryCode.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static int getStatusBarHeight(Resources resources) {
        int result = 0;
        // getIdentifier returns 0 when the platform defines no such dimension, and in that case
        // the height stays at 0 pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = resources.getDimensionPixelSize(resourceId);
        return result;
    }

    public static Class<?> getSingleTagActivityFor(Tag tag) {
        // Chooses the activity by isDemoTag. A null tag throws NullPointerException.
        return tag.isDemoTag() ? DemoSingleTagActivity.class : SingleTagActivity.class;
    }

    /**
     * Formats as ISO 8601 with millisecond precision and a literal Z after forcing the formatter
     * to UTC, so 13:05 in a UTC+2 calendar becomes 11:05:00.000Z. A null calendar returns null. A
     * new formatter is made per call because SimpleDateFormat is not thread-safe.
     */
    public static String getDateInUTC(Calendar mDate) {
        if (mDate == null)
            return null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(mDate.getTime());
    }

}
