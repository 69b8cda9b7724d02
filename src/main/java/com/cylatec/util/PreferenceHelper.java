/*
 * Static getters and setters over the app's default SharedPreferences, keyed by the string
 * constants declared below and, for push subscriptions and map areas, by keys built from them.
 * Each setter opens an editor, removes the key, writes the new value and calls apply(); each
 * getter reads the key with a default. Account credentials, push registration IDs, per-tag push
 * subscription flags with a device-wide fallback, geo-area lists joined with "-", map bounds
 * stored as Jackson JSON, and a set of pending SOS alert notifications as JSON strings all live in
 * that one store. The class keeps no state of its own. Overloads taking a WorkContext or a plain
 * Context reach the same store, so both variants read and write the same keys.
 */
package com.cylatec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.cylatec.config.AppConfig;
import com.cylatec.domain.SosAlertNotification;
import com.cylatec.domain.Tutorial;

import fi.vincit.androidutilslib.context.WorkContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceHelper {

    //Preference keys
    public static final String PREF_SETTING_AREA_ON_LOCATION_MAP = "area_on_location_map";
    /**
     * All keys share the default preferences file, so changing one of these strings makes values
     * stored under the old string unreachable.
     */
    private static final String PREF_USER_ID = "cylatec_user_id";
    private static final String PREF_USER_SECRET = "cylatec_user_secret";
    private static final String PREF_USER_PASSWORD = "cylatec_user_password";
    private static final String PREF_USER_ALIAS = "cylatec_user_alias";
    private static final String PREF_BACKEND_ID = "cylatec_backend_id";
    //Used to store gcm registration_id used in Firebase Cloud Messaging service
    private static final String PREF_FCM_REG_ID = "fcm_reg_id";
    private static final String PREF_PUSH_REG_ID = "push_reg_id";


    /**
     * Preferences related to app upgrades, before proceeding to main MainActivity.
     */
    private static final String PREF_APP_LAUNCHED_PREVIOUSLY = "cylatec_app_launched_previously2";
    private static final String PREF_LATEST_EULA_AGREED = "cylatec_app_latest_eula_agreed";

    /**
     * Number of times the demo tag details have been opened.
     */
    private static final String PREF_DEMO_TAG_OPENED_COUNT = "cylatec_demo_tag_opened_count";
    /**
     * App versionCode under which the FCM registration ID was stored.
     */
    private static final String PREF_FCM_REG_APP_VERSION = "fcm_reg_app_version";

    /**
     * Stores map type selection by user
     */
    private static final String PREF_APP_MAP_TYPE = "cylatec_app_map_type";


    /**
     * Offset between server time and device time.
     */
    private static final String PREF_APP_SERVER_TIME = "cylatec_app_server_time";

    private static final String PREF_MAIN_VIEW_IS_MAP = "cylatec_map_as_main_view";

    private static final String PREF_SHOW_INTRO_VIDEO = "cylatec_show_intro_video";
    private static final String PREF_USE_METRIC_UNITS = "cylatec_use_metric_units";


    /**
     * Filled with a long tag id and an event name; the second format takes only an event name and
     * serves as the device-wide fallback.
     */
    private static final String PREF_PUSH_DEVICE_TAG_FORMAT = "cylatec_push_%d_%s";
    private static final String PREF_PUSH_DEVICE_FORMAT = "cylatec_push_%s";

    /**
     * Holds a string set in which each element is one notification serialized with
     * SosAlertNotification.toJson().
     */
    private static final String PREF_PENDING_SOS_ALERT_NOTIFICATIONS = "cylatec_pending_sos_notifications";

    /**
     * Preference prefix for app last visible map areas. Each area is stored under its map id.
     */
    private static final String PREF_MAP_VISIBLE_AREA = "cylatec_map_area_";

    /**
     * Returns 0 when no id is stored, including after setUserId(null), which removes the key.
     */
    public static long getUserId(WorkContext wc) {
        return getLongPref(wc, PREF_USER_ID);
    }

    public static void setUserId(WorkContext wc, Long userId) {
        setLongPref(wc, PREF_USER_ID, userId);
    }

    public static String getBackendId(WorkContext wc) {
        // Returns null when nothing is stored.
        return getStringPref(wc, PREF_BACKEND_ID, null);
    }

    public static void setBackendId(WorkContext wc, String backendId) {
        setStringPref(wc, PREF_BACKEND_ID, backendId);
    }

    public static String getUserSecret(WorkContext wc) {
        return getStringPref(wc, PREF_USER_SECRET, null);
    }

    public static void setUserSecret(WorkContext wc, String userSecret) {
        setStringPref(wc, PREF_USER_SECRET, userSecret);
    }

    public static String getUserPassword(WorkContext wc) {
        return getStringPref(wc, PREF_USER_PASSWORD, null);
    }

    public static void setUserPassword(WorkContext wc, String password) {
        setStringPref(wc, PREF_USER_PASSWORD, password);

    }

    public static String getUserAlias(WorkContext wc) {
        return getStringPref(wc, PREF_USER_ALIAS, null);
    }

    public static void setUserAlias(WorkContext wc, String userAlias) {
        setStringPref(wc, PREF_USER_ALIAS, userAlias);
    }


    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param gcmRegID registration ID
     */
    public static void setFCMRegistrationID(WorkContext wc, String gcmRegID) {
        setStringPref(wc, PREF_FCM_REG_ID, gcmRegID);
        // The app version is written in a separate edit after the ID, so the version stored next
        // to the ID is the one reported when the ID was last saved.
        setFCMRegisteredAppVersion(wc, StaticUtilities.getAppVersion(wc.getContext()));
    }

    public static String getFCMRegistrationID(WorkContext wc) {
        return getStringPref(wc, PREF_FCM_REG_ID, null);
    }

    private static void setFCMRegisteredAppVersion(WorkContext wc, int appVersion) {
        setIntPref(wc, PREF_FCM_REG_APP_VERSION, appVersion);
    }

    /**
     * Returns 0 if setFCMRegistrationID has never run.
     */
    static int getFCMRegisteredAppVersion(WorkContext wc) {
        return getIntPref(wc, PREF_FCM_REG_APP_VERSION);
    }

    public static void setPushRegistrationID(WorkContext wc, String pushRegID) {
        setStringPref(wc, PREF_PUSH_REG_ID, pushRegID);
    }

    public static String getPushRegistrationID(WorkContext wc) {
        return getStringPref(wc, PREF_PUSH_REG_ID, null);
    }

    public static void setPrefPushDeviceSubscriptionEvent(Context ctx, long tagId, String event, boolean value) {
        // The per-tag key is "cylatec_push_<tagId>_<event>", so tag 42 and event "x" give
        // "cylatec_push_42_x". Locale.US keeps the digits ASCII, so the key reads the same under
        // every device locale.
        String prefName = String.format(Locale.US, PREF_PUSH_DEVICE_TAG_FORMAT, new Object[]{tagId, event});
        setBooleanPref(ctx, prefName, value);
    }

    /**
     * Lookup order is the per-tag key, then the device-wide "cylatec_push_<event>" key, then the
     * built-in default. A stored value at a narrower level always wins, even when it is false.
     */
    public static boolean getPrefPushDeviceSubscriptionEvent(Context ctx, long tagId, String event) {
        String prefName = String.format(Locale.US, PREF_PUSH_DEVICE_FORMAT, new Object[]{event});
        String prefName2 = String.format(Locale.US, PREF_PUSH_DEVICE_TAG_FORMAT, new Object[]{tagId, event});

        if (getPreferences(ctx).contains(prefName2)) {
            // The true default is never used here, because contains() already proved the key
            // exists.
            return getBooleanPref(ctx, prefName2, true);
        } else if (getPreferences(ctx).contains(prefName)) {
            return getBooleanPref(ctx, prefName, true);
        } else {
            // With nothing stored at either level, an event counts as enabled only if it appears
            // in AppConfig.OPTIONAL_SUBSCRIPTIONS_ENABLED_DEFAULTS.
            return Arrays.asList(AppConfig.OPTIONAL_SUBSCRIPTIONS_ENABLED_DEFAULTS).contains(event);
        }

    }

    /**
     * Stores the list joined with "-", for example ["a","b","c"] becomes "a-b-c" and an empty list
     * becomes "". The key uses the same per-tag format as the boolean subscription flags.
     */
    public static void setPrefPushGeoAreaSubscriptionEvent(Context ctx, long tagId, String event, List<String> value) {
        String prefName = String.format(Locale.US, PREF_PUSH_DEVICE_TAG_FORMAT, tagId, event);
        String a_areas = "";
        for (int i = 0; i < value.size(); i++) {
            if (i == 0)
                a_areas = value.get(i);
            else
                a_areas = a_areas + "-" + value.get(i);
        }

        // Remove and put go through one editor, so the old value is replaced in a single apply().
        SharedPreferences.Editor editor = getPreferences(ctx).edit();
        editor.remove(prefName);
        editor.putString(prefName, a_areas);
        editor.apply();
    }

    /**
     * Reverses the "-" join: "a-b-c" gives [a, b, c]. An item that itself held "-" comes back as
     * several items.
     */
    public static List<String> getPrefPushGeoAreaSubscriptionEvent(Context ctx, long tagId, String event) {
        String prefName = String.format(Locale.US, PREF_PUSH_DEVICE_TAG_FORMAT, tagId, event);
        String a_areas = getPreferences(ctx).getString(prefName, null);

        // An absent or empty stored string yields this empty, modifiable list.
        List<String> out = new ArrayList<>();

        if (a_areas != null && !a_areas.isEmpty()) {
            // Copied into a LinkedList because the list from Arrays.asList cannot grow or shrink,
            // and callers may edit the result.
            out = new LinkedList<String>(Arrays.asList(a_areas.split("-")));
        }
        return out;
    }

    public static void setAppPrefMapType(WorkContext workContext, int prefMapType) {
        setIntPref(workContext, PREF_APP_MAP_TYPE, prefMapType);
    }

    public static int getAppPrefMapType(WorkContext workContext) {
        // Falls back to the hybrid map type until the user picks one.
        return getIntPref(workContext, PREF_APP_MAP_TYPE, GoogleMap.MAP_TYPE_HYBRID);
    }

    public static void setAppLaunchedPreviously(WorkContext workContext) {
        setBooleanPref(workContext, PREF_APP_LAUNCHED_PREVIOUSLY, true);
    }

    public static boolean getAppLaunchedPreviously(WorkContext workContext) {
        return getBooleanPref(workContext, PREF_APP_LAUNCHED_PREVIOUSLY, false);
    }

    public static void setEulaAgreedVersion(WorkContext workContext, int eulaVersion) {
        setIntPref(workContext, PREF_LATEST_EULA_AGREED, eulaVersion);
    }

    public static int getEulaAgreedVersion(WorkContext workContext) {
        // Without a stored EULA version, the default is 1 if the app was launched before and 0
        // otherwise, so a user from before this key existed counts as having agreed to version 1.
        return getIntPref(workContext, PREF_LATEST_EULA_AGREED, getAppLaunchedPreviously(workContext) ? 1 : 0);
    }

    public static void setServerTimeOffset(Context ctx, long time_ms_diff) {
        setLongPref(ctx, PREF_APP_SERVER_TIME, time_ms_diff);
    }

    /**
     * Offset in milliseconds; 0 when never stored.
     */
    public static long getServerTimeOffset(Context ctx) {
        return getLongPref(ctx, PREF_APP_SERVER_TIME);
    }

    public static boolean getMainViewIsMap(Context ctx) {
        return getBooleanPref(ctx, PREF_MAIN_VIEW_IS_MAP, true);
    }

    public static void setMainViewIsMap(Context ctx, boolean isMapView) {
        setBooleanPref(ctx, PREF_MAIN_VIEW_IS_MAP, isMapView);
    }

    /**
     * A stored choice wins; otherwise the default comes from the device locale.
     */
    public static boolean getUseMetricUnits(Context ctx) {
        boolean res;
        if (getPreferences(ctx).contains(PREF_USE_METRIC_UNITS)) {
            // The default true is unreachable because contains() was checked first.
            res = getBooleanPref(ctx, PREF_USE_METRIC_UNITS, true);
        } else {
            Resources res2 = ctx.getResources();
            Locale locale = res2.getConfiguration().locale;

            boolean mets = true;

            // Metric is chosen unless the locale's three-letter country code equals that of
            // Locale.US. A locale with no country gives an empty code, which does not match, so it
            // also counts as metric.
            try {
                String ISO3Country = locale.getISO3Country();
                String ISO3CountryN = Locale.US.getISO3Country();
                mets = !ISO3Country.equals(ISO3CountryN);
            } catch (MissingResourceException e) {
                mets = true;
            }
            res = mets;
        }
        return res;
    }

    public static void setUseMetricUnits(Context ctx, boolean b) {
        setBooleanPref(ctx, PREF_USE_METRIC_UNITS, b);
    }



    public static boolean getShowIntroVideo(Context ctx) {
        return getBooleanPref(ctx, PREF_SHOW_INTRO_VIDEO, true);
    }

    public static void setShowIntroVideo(Context ctx, boolean show) {
        setBooleanPref(ctx, PREF_SHOW_INTRO_VIDEO, show);
    }

    public static boolean getTutorialSeen(Context ctx, Tutorial.TutorialType tutorial) {
        // The key is whatever tutorial.toString() returns, so each tutorial type gets its own
        // boolean, false until set.
        return getBooleanPref(ctx, tutorial.toString(), false);
    }

    public static void setDemoTagOpenedCount(Context ctx, long count) {
        setLongPref(ctx, PREF_DEMO_TAG_OPENED_COUNT, count);
    }

    public static long getDemoTagOpenedCount(Context ctx) {
        // Returns 0 when no count has been stored.
        return getLongPref(ctx, PREF_DEMO_TAG_OPENED_COUNT);
    }

    public static void setTutorialSeen(Context ctx, Tutorial.TutorialType tutorial, boolean seen) {
        setBooleanPref(ctx, tutorial.toString(), seen);
    }

    /**
     * The first string is used as the preference key and the second as the stored value.
     */
    public static void setGeofenceArea(WorkContext workContext, String sosManagedAreas, String preferenceLiteral) {
        setStringPref(workContext, sosManagedAreas, preferenceLiteral);
    }

    public static String getGeofenceArea(WorkContext workContext, String sosManagedAreas) {
        // Returns null when nothing is stored under that key.
        return getStringPref(workContext, sosManagedAreas);
    }

    /**
     * Stores last visible map area for given map id
     *
     * @param workContext
     * @param mapId
     */
    public static void setMapVisibleArea(WorkContext workContext, String mapId, LatLngBounds area) {
        // The bounds are stored as JSON under "cylatec_map_area_" plus the map id. If serialization
        // fails, the earlier stored area stays in place.
        SerializableLatLngBounds sarea = new SerializableLatLngBounds(area);
        // Jackson writes the four public double fields of SerializableLatLngBounds, so the stored
        // text is a JSON object with those four field names.
        ObjectMapper mapper = new ObjectMapper();
        try {
            String serialized = mapper.writeValueAsString(sarea);
            setStringPref(workContext, PREF_MAP_VISIBLE_AREA + mapId, serialized);
        } catch (JsonProcessingException e) {
            return;
        }

    }

    /**
     * Returns last visible map area for given map id, or null if none is stored
     * @param workContext
     * @param mapId
     */
    public static LatLngBounds getMapVisibleArea(WorkContext workContext, String mapId) {
        LatLngBounds area = null;
        // A missing key or empty string means no stored area, and null is returned.
        String sarea = getStringPref(workContext, PREF_MAP_VISIBLE_AREA + mapId);
        if (sarea != null && !sarea.isEmpty()) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                // Reading needs the no-argument constructor of SerializableLatLngBounds and
                // matching field names.
                ObjectReader objectReader = mapper.reader(SerializableLatLngBounds.class);
                SerializableLatLngBounds serializable = objectReader.readValue(sarea);
                area = serializable.toLatLngBounds();
            } catch (IOException e) {
                // Malformed JSON gives null, the same result as having no stored area.
                return null;
            }
        }
        return area;
    }


    /**
     * Copies the corners of a LatLngBounds into four plain doubles that Jackson can write and
     * read. The field names are the JSON property names, so renaming one stops areas stored
     * earlier from loading.
     */
    private static class SerializableLatLngBounds implements Serializable {

        public double southwestLat, southwestLng, northeastLat, northeastLng;

        /**
         * Used by Jackson when reading stored JSON back in getMapVisibleArea.
         */
        SerializableLatLngBounds() {
        }

        SerializableLatLngBounds(LatLngBounds llb) {
            this.southwestLat = llb.southwest.latitude;
            this.southwestLng = llb.southwest.longitude;
            this.northeastLat = llb.northeast.latitude;
            this.northeastLng = llb.northeast.longitude;
        }

        /**
         * The southwest corner is passed first and the northeast second, the same order the fields
         * were filled from.
         */
        LatLngBounds toLatLngBounds() {
            return new LatLngBounds(
                    new LatLng(this.southwestLat, this.southwestLng),
                    new LatLng(this.northeastLat, this.northeastLng)
            );
        }

    }

    /**
     * Clears the credential keys: setUserId(null) removes the id so it reads back as 0, and the
     * string values are written as null. Backend ID and push registration IDs are left as they
     * are.
     */
    public static void resetBackendPreferences(WorkContext wc) {
        setUserPassword(wc, null);
        setUserAlias(wc, null);
        setUserId(wc, null);
        setUserSecret(wc, null);
    }

    /**
     * The stored set is read as a copy, changed and written back whole. Because it is a set,
     * adding a notification whose JSON is already present changes nothing.
     */
    public static void addPendingSosAlertNotification(SosAlertNotification notification, WorkContext wc) {
        Set<String> notifications = getPendingSosAlertNotifications(wc);
        notifications.add(notification.toJson());
        setPendingSosAlertNotifications(notifications, wc);
    }

    /**
     * Matching is by exact JSON text, so only an entry whose toJson() output is identical is
     * removed.
     */
    public static void removePendingSosAlertNotification(SosAlertNotification notification, WorkContext wc) {
        Set<String> notifications = getPendingSosAlertNotifications(wc);
        notifications.remove(notification.toJson());
        setPendingSosAlertNotifications(notifications, wc);
    }

    /**
     * Parses each stored entry and removes every one whose tag id equals the given id; the
     * iterator's remove() is used so the set can change during the loop.
     */
    public static void removePendingSosAlertNotification(Long tagId, WorkContext wc) {
        Set<String> notifications = getPendingSosAlertNotifications(wc);
        Iterator<String> it = notifications.iterator();
        while (it.hasNext()) {
            String notificationJson = it.next();
            try {
                JSONObject json = new JSONObject(notificationJson);
                SosAlertNotification notification = new SosAlertNotification(json);
                if (notification.getTagId().equals(tagId))
                    it.remove();

            } catch (JSONException e) {
                // An entry that fails to parse is kept unchanged.
                continue;
            }
        }
        setPendingSosAlertNotifications(notifications, wc);
    }

    /**
     * Returns an empty set when nothing is stored; the caller may modify the returned set freely.
     */
    public static Set<String> getPendingSosAlertNotifications(WorkContext wc) {
        // Copy, since the set returned by SharedPreferences must not be modified
        Set<String> set = new HashSet<String>(getPreferences(wc).getStringSet(PREF_PENDING_SOS_ALERT_NOTIFICATIONS, new HashSet<String>()));
        return set;
    }

    /**
     * Writes the whole set back; callers always pass the fresh copy made by
     * getPendingSosAlertNotifications.
     */
    private static void setPendingSosAlertNotifications(Set<String> notifications, WorkContext wc) {
        SharedPreferences.Editor e = getPreferences(wc).edit();
        e.remove(PREF_PENDING_SOS_ALERT_NOTIFICATIONS);
        e.putStringSet(PREF_PENDING_SOS_ALERT_NOTIFICATIONS, notifications);
        e.apply();
    }

    /**
     * Both getPreferences overloads open the same default preferences file, one through the
     * WorkContext's Context.
     */
    private static SharedPreferences getPreferences(WorkContext wc) {
        return PreferenceManager.getDefaultSharedPreferences(wc.getContext());
    }

    private static SharedPreferences getPreferences(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    private static String getStringPref(WorkContext wc, String key) {
        SharedPreferences prefs = getPreferences(wc);
        // Returns null when the key is absent.
        return prefs.getString(key, null);
    }

    private static String getStringPref(WorkContext wc, String key, String defValue) {
        SharedPreferences prefs = getPreferences(wc);
        return prefs.getString(key, defValue);
    }

    private static void setStringPref(WorkContext wc, String key, String value) {

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new value.
        SharedPreferences.Editor e = getPreferences(wc).edit();
        e.remove(key);
        e.putString(key, value);
        e.apply();

    }

    /**
     * Returns 0 when absent; callers that return a primitive long unbox this value.
     */
    private static Long getLongPref(WorkContext wc, String key) {
        SharedPreferences prefs = getPreferences(wc);
        return prefs.getLong(key, 0);
    }

    /**
     * A null value leaves the key removed, so later reads fall back to 0.
     */
    private static void setLongPref(WorkContext wc, String key, Long value) {
        SharedPreferences.Editor e = getPreferences(wc).edit();
        e.remove(key);
        if (value != null)
            e.putLong(key, value);
        e.apply();
    }

    private static Long getLongPref(Context wc, String key) {
        SharedPreferences prefs = getPreferences(wc);
        return prefs.getLong(key, 0);
    }

    private static void setLongPref(Context wc, String key, Long value) {
        SharedPreferences.Editor e = getPreferences(wc).edit();
        e.remove(key);
        e.putLong(key, value);
        e.apply();
    }

    private static int getIntPref(WorkContext wc, String key) {
        SharedPreferences prefs = getPreferences(wc);
        return prefs.getInt(key, 0);
    }

    /**
     * Used where a missing key needs a default other than 0, such as the map type or the EULA
     * version.
     */
    private static int getIntPref(WorkContext wc, String key, int defValue) {
        SharedPreferences prefs = getPreferences(wc);
        return prefs.getInt(key, defValue);
    }

    private static void setIntPref(WorkContext wc, String key, int value) {
        SharedPreferences.Editor e = getPreferences(wc).edit();
        e.remove(key);
        e.putInt(key, value);
        e.apply();
    }

    /**
     * Returns defValue only when the key is absent.
     */
    private static boolean getBooleanPref(WorkContext wc, String key, boolean defValue) {
        SharedPreferences prefs = getPreferences(wc);
        return prefs.getBoolean(key, defValue);
    }

    private static void setBooleanPref(WorkContext wc, String key, boolean value) {
        SharedPreferences.Editor e = getPreferences(wc).edit();
        e.remove(key);
        e.putBoolean(key, value);
        e.apply();
    }

    private static boolean getBooleanPref(Context wc, String key, boolean defValue) {
        SharedPreferences prefs = getPreferences(wc);
        return prefs.getBoolean(key, defValue);
    }

    private static void setBooleanPref(Context wc, String key, boolean value) {
        SharedPreferences.Editor e = getPreferences(wc).edit();
        e.remove(key);
        e.putBoolean(key, value);
        e.apply();
    }

}
