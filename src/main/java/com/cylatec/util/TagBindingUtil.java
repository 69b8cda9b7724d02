/*
 * Turns Tag domain objects and their state, battery, mode, configuration, subscription and sensor
 * values into display strings, drawables, colours, alpha values and click handlers for the app's
 * views. Every member is static. Most methods choose a string, drawable or colour resource by
 * branching on enum values or numeric thresholds, then resolve it through the given Context or
 * Resources, and many return null or "-" when a needed input is null. The only mutable shared
 * state is the placeholder name that formatName caches on first use; formatName also depends on
 * the order of tags in the TagList singleton. The usage-status methods share one priority order:
 * externally billed device, monthly subscription, prepaid subscription, then the plain data quota.
 */
package com.cylatec.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cylatec.R;
import com.cylatec.activity.PairActivity;
import com.cylatec.domain.Config;
import com.cylatec.domain.SensorData;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagConfigSensorLimits;
import com.cylatec.domain.TagConfiguration;
import com.cylatec.domain.TagMode;
import com.cylatec.domain.TagMonthlySubscription;
import com.cylatec.domain.TagPrepaidSubscription;
import com.cylatec.domain.TagState;
import com.cylatec.manager.TagList;

import java.util.Date;
import java.util.Locale;

public class TagBindingUtil {
    /**
     * Template for duplicate names: the base name, a space, and the 1-based position in
     * parentheses, e.g. "Home (2)".
     */
    private static final String mNamingConflictSuffixFormat = "%s (%d)";
    /**
     * Placeholder for tags with an empty name and for tags not found in the list; formatName loads
     * it from resources on the first call and every later call reuses it.
     */
    private static String mDefaultName;

    /**
     * Builds the display name of a tag, numbered by how many tags before it in TagList order share
     * its trimmed name. Example: three tags all named "Home" at positions 0, 1 and 2; for the
     * third, two earlier matches give sameNameCount 2 and the result "Home (3)", while the first
     * stays plain "Home". Empty names count only against other empty names and show the
     * placeholder, so the second unnamed tag becomes the placeholder plus " (2)". A tag whose ID
     * is not in the list gets the bare placeholder.
     */
    public static String formatName(Tag tag, String givenName, Context context) {
        if (tag == null) {
            return null;
        }
        String name = tag.getName() != null ? tag.getName().trim() : "";
        int sameNameCount = 0;

        // A non-null context is needed only on this first load; later calls never touch it.
        if (mDefaultName == null) {
            mDefaultName = context.getString(R.string.tag_placeholder_name);
        }

        TagList tagList = TagList.getInstance();
        for (int i = 0; i < tagList.size(); i++) {
            Tag currentTag = tagList.get(i);
            // Tags are matched by ID, so the tag passed in may be a different instance from the
            // list entry.
            if (currentTag.getId() == tag.getId()) {
                // we reached the given Tag; add a numbered suffix if earlier Tags
                // share the same name
                if (name.isEmpty()) {
                    name = mDefaultName;
                }
                if (sameNameCount == 0) {
                    return name;
                }
                // Locale.US keeps the counter in ASCII digits whatever the device language.
                return String.format(Locale.US, mNamingConflictSuffixFormat, name, sameNameCount + 1);
            }
            // Trimming here and above means " Home" and "Home" count as the same name.
            String currentTagName = currentTag.getName() != null ? currentTag.getName().trim() : "";
            // both names are empty, or both are equal and not empty
            if ((currentTagName.isEmpty() && name.isEmpty())
                    || !name.isEmpty() && currentTagName.equals(name)) {
                sameNameCount++;
            }
        }
        // no Tag with this ID found
        return mDefaultName;
    }

    /**
     * formats a short approximate distance string
     * @return formatted string or null
     */
    public static String formatShortDistanceText(Context context, float distance, int accuracy) {
        // A negative distance or a missing context yields null; otherwise the distance, unit
        // included, is placed in the approximate-distance template.
        if (distance < 0 || context == null) {
            return null;
        }

        return context.getString(R.string.tag_location_distance_about_tilde, DistanceFormatter.formatDistance(context, distance));
    }

    /**
     * Shows the distance as the range distance minus accuracy to distance plus accuracy, with the
     * unit only on the upper bound. The lower bound is clamped at zero: distance 50 with accuracy
     * 80 gives 0 to 130, while distance 200 with accuracy 50 gives 150 to 250.
     */
    public static String formatDistanceText(Context context, float distance, int accuracy) {
        if (distance < 0 || context == null) {
            return null;
        }

        return String.format(context.getString(R.string.tag_location_distance_range),
                DistanceFormatter.formatDistanceWithoutUnit(context, distance <= accuracy ? 0 : distance - accuracy),
                DistanceFormatter.formatDistance(context, distance + accuracy));
    }

    /**
     * Gives "just now" for any date less than a minute old, and also for any future date, since
     * only the lower bound is checked. Older dates go through DateUtils with one-minute resolution
     * and abbreviated units in the device language.
     */
    public static String formatRelativeDateText(Context context, Date date) {
        if (date == null || context == null) {
            return null;
        }

        long time = date.getTime();
        long now = new Date().getTime();

        // Example: a date 30 seconds back takes this branch; one 90 seconds back gets the relative
        // minutes-ago text.
        if (time > now - 1000 * 60) {
            return context.getString(R.string.tag_location_info_time_just_now);
        }

        return DateUtils.getRelativeTimeSpanString(time, now, 60000, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * Picks the subtitle text for a tag's state. isConnecting wins over every state, and POWEROFF
     * with an exceeded quota shows a subscription or data message instead of the power-off text.
     */
    public static String formatTagStateText(Context context,
                                            Tag tag,
                                            TagState.State tagState,
                                            int batteryLevel,
                                            boolean isConnecting) {
        if (context == null || tag == null || tagState == null) {
            return null;
        }

        // Starts as the connecting text because the OFFLINE branch can break without assigning
        // anything.
        int resourceId = R.string.tag_state_connecting;

        if (isConnecting) {
            return context.getString(R.string.tag_state_connecting);
        }

        switch (tagState) {
            case POWEROFF:
                resourceId = R.string.tag_state_poweroff;

                if (tag.isQuotaExceeded()) {
                    // A tag that has a subscription gets the subscription-needed text, otherwise
                    // the buy-more-data text.
                    resourceId = tag.getSubscription() != null ? R.string.tag_subscription_needed_subtitle : R.string.tag_settings_buy_more_data_button;
                }
                break;
            case ACTIVE:
                resourceId = R.string.tag_state_active;
                break;
            case SLEEP:
                resourceId = R.string.tag_state_sleep;
                break;
            case ALERT:
                resourceId = R.string.tag_state_alert;
                break;
            case SOS_ALERT:
                resourceId = R.string.tag_state_sos_alert;
                break;
            case SOS_ONLY:
                resourceId = R.string.tag_state_sos_only;
                break;
            case FLIGHT_MODE:
                resourceId = R.string.tag_state_flight_mode;
                break;
            case OFFLINE:
                // never had contact: keep the "connecting" text
                if (tag.getLastContact() == null) {
                    break;
                }
                // Below 30 the text asks to charge the battery, e.g. level 25; at 30 or above
                // control falls through to the offline text.
                if (batteryLevel < 30) {
                    resourceId = R.string.tag_state_charge_battery;
                    break;
                }
                // fall through
            default:
                resourceId = R.string.tag_state_offline;
                break;
        }

        return context.getString(resourceId);
    }

    /**
     * creates the click handler for a Tag item
     * @param view the item to apply the handler to
     * @param tag the corresponding Tag
     */
    public static void setTagClickHandler(View view, final Tag tag) {
        // Each click resolves the detail activity for this particular tag through StaticUtilities
        // and passes the tag's ID as an extra, using the tag captured when the handler was set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tagDetailsIntent = new Intent(v.getContext(), StaticUtilities.getSingleTagActivityFor(tag));
                tagDetailsIntent.putExtra("com.cylatec.EXTRA_TAG_ID", tag.getId());
                v.getContext().startActivity(tagDetailsIntent);
            }
        });
    }

    /**
     * creates the click handler for the Add-Tag item
     * @param view the item to apply the handler to
     */
    public static void setAddCylatecClickHandler(View view, boolean value) {

        // Each click opens the pairing screen with no extras.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pairIntent = new Intent(v.getContext(), PairActivity.class);
                v.getContext().startActivity(pairIntent);
            }
        });
    }

    /**
     * OFFLINE and any state not listed keep the offline drawable set as the starting value. SLEEP
     * splits on isInRxModeForLocation: the not-moving icon when true, the sleeping icon otherwise.
     */
    public static Drawable getTagStateIcon(Context context, TagState.State state, boolean isInRxModeForLocation) {
        if (state == null) {
            return null;
        }

        int resourceId = R.drawable.offline;
        switch (state) {
            case POWEROFF:
                resourceId = R.drawable.power;
                break;
            case ACTIVE:
                resourceId = R.drawable.active;
                break;
            case SLEEP:
                if (isInRxModeForLocation) {
                    resourceId = R.drawable.not_moving;
                } else {
                    resourceId = R.drawable.sleeping;
                }
                break;
            case ALERT:
                resourceId = R.drawable.locate;
                break;
            case SOS_ALERT:
                resourceId = R.drawable.alert;
                break;
            case SOS_ONLY:
                resourceId = R.drawable.s_o_s_only;
                break;
            case FLIGHT_MODE:
                resourceId = R.drawable.roaming;
                break;
        }

        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * Charging overrides the level; otherwise ascending thresholds pick the icon: below 15 empty,
     * 15 to 29 the 20 icon, 30 to 49 the 40 icon, 50 to 65 the 60 icon, 66 to 87 the 80 icon, 88
     * and above full. Example: level 45 gives battery_40. Negative levels land in the lowest
     * bucket.
     */
    public static Drawable getBatteryStateIcon(Context context, int batteryLevel, boolean isCharging) {
        if (isCharging) {
            return ContextCompat.getDrawable(context, R.drawable.battery_charging);
        } else if (batteryLevel < 15) {
            return ContextCompat.getDrawable(context, R.drawable.battery_0);
        } else if (batteryLevel < 30) {
            return ContextCompat.getDrawable(context, R.drawable.battery_20);
        } else if (batteryLevel < 50) {
            return ContextCompat.getDrawable(context, R.drawable.battery_40);
        } else if (batteryLevel < 66) {
            return ContextCompat.getDrawable(context, R.drawable.battery_60);
        } else if (batteryLevel < 88) {
            return ContextCompat.getDrawable(context, R.drawable.battery_80);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.battery_100);
        }
    }

    /**
     * Same thresholds and charging rule as getBatteryStateIcon, resolved to the small icon set; a
     * boundary changed in one should be changed in the other.
     */
    public static Drawable getSmallBatteryStateIcon(Context context, int batteryLevel, boolean isCharging) {
        if (isCharging) {
            return ContextCompat.getDrawable(context, R.drawable.battery_small_charging);
        } else if (batteryLevel < 15) {
            return ContextCompat.getDrawable(context, R.drawable.battery_0_small);
        } else if (batteryLevel < 30) {
            return ContextCompat.getDrawable(context, R.drawable.battery_20_small);
        } else if (batteryLevel < 50) {
            return ContextCompat.getDrawable(context, R.drawable.battery_40_small);
        } else if (batteryLevel < 66) {
            return ContextCompat.getDrawable(context, R.drawable.battery_60_small);
        } else if (batteryLevel < 88) {
            return ContextCompat.getDrawable(context, R.drawable.battery_80_small);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.battery_100_small);
        }
    }

    /**
     * Tints the drawable the ImageView shows at this moment, so a drawable must already be set;
     * one set afterwards is not tinted by this call.
     */
    public static void setColorTint(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable();

        DrawableCompat.setTint(drawable, color);
    }

    /**
     * Only views whose layout params are MarginLayoutParams are supported, since the cast fails
     * for any other type; missing params make this a no-op. The float is truncated to whole
     * pixels, e.g. 12.7 becomes 12, and the other three margins are kept.
     */
    public static void setLayoutMarginTop(View view, float top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params != null) {
            params.setMargins(params.leftMargin, (int) top, params.rightMargin, params.bottomMargin);
            // Setting the params again is what makes the view pick up the changed margin.
            view.setLayoutParams(params);
        }
    }

    /**
     * Maps each selectable mode to its title string; a null mode yields null.
     */
    public static String formatTagModeTitleText(Context context, TagMode.Mode mode) {
        if (mode == null) {
            return null;
        }

        int resourceId = 0;

        switch (mode) {
            case RX:
                resourceId = R.string.tag_mode_select_rx_title;
                break;
            case POLLING:
                resourceId = R.string.tag_mode_select_polling_title;
                break;
            case SOS_ONLY:
                resourceId = R.string.tag_mode_select_sos_only_title;
                break;
            case CONSTANT_ALERT:
                resourceId = R.string.tag_mode_constant_alert_title;
                break;
            case ON_DEMAND_TRACKING:
                resourceId = R.string.tag_mode_select_on_demand_tracking_title;
                break;
        }

        return context.getString(resourceId);
    }

    /**
     * Same mode-to-resource mapping as formatTagModeTitleText, using the description strings.
     */
    public static String formatTagModeDescriptionText(Context context, TagMode.Mode mode) {
        if (mode == null) {
            return null;
        }

        int resourceId = 0;

        switch (mode) {
            case RX:
                resourceId = R.string.tag_mode_select_rx_description;
                break;
            case POLLING:
                resourceId = R.string.tag_mode_select_polling_description;
                break;
            case SOS_ONLY:
                resourceId = R.string.tag_mode_select_sos_only_description;
                break;
            case CONSTANT_ALERT:
                resourceId = R.string.tag_mode_constant_alert_description;
                break;
            case ON_DEMAND_TRACKING:
                resourceId = R.string.tag_mode_select_on_demand_tracking_description;
                break;
        }

        return context.getString(resourceId);
    }

    /**
     * Fills the mode-change timer template with the remaining time made readable by
     * StaticUtilities; the default locale governs number formatting in the template.
     */
    public static String formatRemainingSeconds(Context context, long milliSecondsRemaining) {
        return String.format(Locale.getDefault(), context.getString(R.string.tag_mode_select_mode_change_timer),
                StaticUtilities.millisToHumanReadable(milliSecondsRemaining));
    }

    /**
     * Marker border by state: the default label listed first sends any unlisted state to the
     * normal border, offline and power-off get the offline border, and SOS alert gets its own.
     */
    public static Drawable backgroundForState(Context context, TagState.State state) {
        if (state == null) {
            return null;
        }

        int resourceId = 0;

        switch (state) {
            default:
            case FLIGHT_MODE:
            case ACTIVE:
            case ALERT:
            case SLEEP:
            case SOS_ONLY:
                resourceId = R.drawable.marker_outline_border;
                break;
            case OFFLINE:
            case POWEROFF:
                resourceId = R.drawable.marker_outline_border_offline;
                break;
            case SOS_ALERT:
                resourceId = R.drawable.marker_outline_border_sos;
                break;
        }
        return ContextCompat.getDrawable(context, resourceId);
    }

    /**
     * Alpha to pair with backgroundForState: 0.3 for offline or powered off, full opacity for SOS
     * alert and for a null state, 0.7 for every other state. The context is not read.
     */
    public static float backgroundAlphaForState(Context context, TagState.State state) {
        if (state == null) {
            return 1;
        }

        switch (state) {
            default:
            case FLIGHT_MODE:
            case ACTIVE:
            case ALERT:
            case SLEEP:
            case SOS_ONLY:
                return 0.7f;
            case POWEROFF:
            case OFFLINE:
                return 0.3f;
            case SOS_ALERT:
                return 1;
        }
    }

    /**
     * Splits a 15-character IMEI into three groups of five separated by spaces, e.g.
     * "111112222233333" becomes "11111 22222 33333"; any other length comes back unchanged.
     */
    public static String formatImei(String imeiUnformatted) {
        if (imeiUnformatted == null) {
            return null;
        }

        if (imeiUnformatted.length() != 15) {
            return imeiUnformatted;
        }

        return imeiUnformatted.substring(0, 5) + " " + imeiUnformatted.substring(5, 10) + " " + imeiUnformatted.substring(10, 15);

    }

    /**
     * Prefers the pending configuration when its alert interval differs from the current one, so a
     * change not yet applied is shown with the pending template. Gives "-" when there is no config
     * or no current configuration; an interval missing from the resource list shows "-" inside the
     * template.
     */
    public static String getAlertIntervalString(Resources resources, Config config) {
        if (config == null) {
            return "-";
        }

        String result = "-";

        TagConfiguration current = config.getCurrent();
        TagConfiguration pending = config.getPending();

        boolean pendingDiffers = false;

        // A pending configuration alone never counts as differing; both must exist for the
        // comparison.
        if (current != null && pending != null) {
            pendingDiffers = current.getAlertInterval() != pending.getAlertInterval();
        }

        if (pendingDiffers) {
            result = String.format(Locale.getDefault(), resources.getString(R.string.tag_settings_alert_interval_pending_value),
                    formatAlertIntervalValue(resources, pending.getAlertInterval()));
        } else if (current != null) {
            result = String.format(Locale.getDefault(), resources.getString(R.string.tag_settings_alert_interval_current_value),
                    formatAlertIntervalValue(resources, current.getAlertInterval()));
        }

        return result;
    }

    /**
     * Like getAlertIntervalString but for the active and sleep polling intervals; here a null tag
     * gives null while a missing config gives "-".
     */
    public static String getPollingIntervalsString(Resources resources, Tag tag) {
        if (tag == null) {
            return null;
        }

        String result = "-";
        Config config = tag.getConfig();

        if (config == null) {
            return result;
        }

        TagConfiguration current = config.getCurrent();
        TagConfiguration pending = config.getPending();

        boolean pendingDiffers = false;

        if (current != null && pending != null) {
            pendingDiffers = current.getActiveInterval() != pending.getActiveInterval();
            // A change in either interval marks the pair as pending, and then both pending values
            // are shown together, e.g. an unchanged active interval still appears from the pending
            // configuration next to the new sleep interval.
            pendingDiffers |= current.getSleepInterval() != pending.getSleepInterval();
        }

        if (pendingDiffers) {
            result = String.format(Locale.getDefault(), resources.getString(R.string.tag_settings_intervals_pending_value),
                    formatPollingIntervalValue(resources, pending.getActiveInterval()),
                    formatPollingIntervalValue(resources, pending.getSleepInterval()));
        } else if (current != null) {
            result = String.format(Locale.getDefault(), resources.getString(R.string.tag_settings_intervals_current_value),
                    formatPollingIntervalValue(resources, current.getActiveInterval()),
                    formatPollingIntervalValue(resources, current.getSleepInterval()));
        }

        return result;
    }

    /**
     * True for a tag in alert state, or one powered off with an exceeded quota, the same case in
     * which formatTagStateText swaps the power-off text for a subscription or data message. &&
     * binds tighter than ||, so the quota check applies only to the power-off test.
     */
    public static boolean shouldHighlightSubtitle(Tag tag, TagState.State tagState) {
        return tag != null && (
                tag.isInAlertState()
                        || tag.getBindableState() == TagState.State.POWEROFF && tag.isQuotaExceeded()
        );
    }

    /**
     * Finds the value in the interval values array and returns the label at the same index in the
     * entries array, so both resource arrays must keep the same order and length. The first match
     * wins, e.g. a value found at index 2 returns the third label; an unknown value gives "-".
     */
    private static String formatAlertIntervalValue(Resources resources, int value) {
        int[] values = resources.getIntArray(R.array.config_alert_interval_values);

        for (int index = 0; index < values.length; index++) {
            if (values[index] == value) {
                return resources.getStringArray(R.array.config_alert_interval_entries)[index];
            }
        }

        return "-";
    }

    /**
     * Same parallel-array lookup as formatAlertIntervalValue, over the polling interval arrays.
     */
    private static String formatPollingIntervalValue(Resources resources, int value) {
        int[] values = resources.getIntArray(R.array.config_poll_interval_values);

        for (int index = 0; index < values.length; index++) {
            if (values[index] == value) {
                return resources.getStringArray(R.array.config_poll_interval_entries)[index];
            }
        }

        return "-";
    }

    /**
     * Red marks a data-plan error, externally billed devices get the disabled colour, and a null
     * tag or no error gives the normal title colour. A monthly subscription decides alone by its
     * validity; a prepaid plan counts as an error only if it is not valid now and the quota is
     * also exceeded; with neither, the exceeded quota alone decides.
     */
    public static int getUsageStatusTitleColor(Context context, Tag tag, TagMonthlySubscription subscription,
                                               TagPrepaidSubscription prepaidSubscription, long usedData) {
        if(tag == null) {
            return ContextCompat.getColor(context, R.color.tag_settings_title_text_color);
        }

        if (tag.isExternallyBilledDevice()) {
            return ContextCompat.getColor(context, R.color.tag_settings_disabled_text);
        }

        boolean quotaExceedError = false;

        if (subscription != null) {
            quotaExceedError = !subscription.isValid();
        } else if (prepaidSubscription != null) {
            // Example: a lapsed prepaid plan that still has quota left is not shown in red.
            quotaExceedError = !prepaidSubscription.getValidNow() && tag.isQuotaExceeded();
        } else {
            quotaExceedError = tag.isQuotaExceeded();
        }

        return ContextCompat.getColor(context, quotaExceedError ? R.color.cylatec_freedom_red : R.color.tag_settings_title_text_color);
    }

    /**
     * Same decision as getUsageStatusTitleColor, but the colour without an error is the value text
     * colour.
     */
    public static int getUsageStatusTextColor(Context context, Tag tag, TagMonthlySubscription subscription,
                                              TagPrepaidSubscription prepaidSubscription, long usedData) {
        if(tag == null) {
            return ContextCompat.getColor(context, R.color.tag_settings_value_text_color);
        }

        if (tag.isExternallyBilledDevice()) {
            return ContextCompat.getColor(context, R.color.tag_settings_disabled_text);
        }

        boolean quotaExceedError = false;

        if (subscription != null) {
            quotaExceedError = !subscription.isValid();
        } else if (prepaidSubscription != null) {
            quotaExceedError = !prepaidSubscription.getValidNow() && tag.isQuotaExceeded();
        } else {
            quotaExceedError = tag.isQuotaExceeded();
        }

        return ContextCompat.getColor(context, quotaExceedError ? R.color.cylatec_freedom_red : R.color.tag_settings_value_text_color);
    }

    /**
     * Long title by the usage priority: data-tank title for externally billed devices,
     * subscription title when a monthly subscription exists, prepaid title only when the prepaid
     * plan has an end date, and the buy-more-data text otherwise.
     */
    public static String getUsageStatusLongTitle(Context context, Tag tag, TagMonthlySubscription subscription,
                                                 TagPrepaidSubscription prepaidSubscription, long usedData) {

        if(tag == null) {
            return null;
        }

        if (tag.isExternallyBilledDevice()) {
            return context.getString(R.string.data_tank_title);
        }

        if (subscription != null) {
            return context.getString(R.string.tag_subscription_title);
        }

        if (prepaidSubscription != null && prepaidSubscription.getValidUntilDate() != null) {
            return context.getString(R.string.tag_prepaid_subscription_title);
        }

        return context.getString(R.string.tag_settings_buy_more_data_button);
    }
    
    /**
     * Differs from the long title in two places: the prepaid title needs the plan to be valid now
     * rather than to have an end date, and the fallback is the data-tank title.
     */
    public static String getUsageStatusShortTitle(Context context, Tag tag, TagMonthlySubscription subscription,
                                                  TagPrepaidSubscription prepaidSubscription, long usedData) {
        if(tag == null) {
            return null;
        }

        if (tag.isExternallyBilledDevice()) {
            return context.getString(R.string.data_tank_title);
        }

        if (subscription != null) {
            return context.getString(R.string.tag_subscription_title);
        }

        if (prepaidSubscription != null && prepaidSubscription.getValidNow()) {
            return context.getString(R.string.tag_prepaid_subscription_title);
        }

        return context.getString(R.string.data_tank_title);
    }
    
    /**
     * With a monthly subscription the text reflects its status; with a prepaid plan it shows the
     * end date while valid, otherwise a not-valid notice plus the remaining data while any is
     * left; with neither it is the data-left summary.
     */
    public static String getUsageStatusLongText(Context context, Tag tag, TagMonthlySubscription subscription,
                                                TagPrepaidSubscription prepaidSubscription, long usedData) {
        if(tag == null) {
            return null;
        }

        // Built before the branches because the expired-prepaid case and the final fallback both
        // use it. Bytes become MiB by two divisions by 1024, e.g. 5242880 used bytes are passed to
        // the template as 5.0.
        String tankAmountLeft = context.getString(R.string.data_tank_amount_left,
                tag.getQuotaRemainingPercentage(), tag.getQuotaUsedBytes() / 1024f / 1024f, tag.getQuotaTotalBytes() / 1024f / 1024f);

        if (tag.isExternallyBilledDevice()) {
            // externally billed devices show no usage text
            return "";
        }

        if (subscription != null) {
            // A subscription without a status yields null rather than an empty string.
            if (subscription.getStatus() == null) {
                return null;
            }

            switch (subscription.getStatus()) {
                case ACTIVE:
                // PENDING_CANCEL is worded like ACTIVE, with the end date when one is known.
                case PENDING_CANCEL:
                    if (subscription.getEndAt() != null) {
                        return context.getString(R.string.tag_subscription_short_active_until,
                                DateFormat.getMediumDateFormat(context).format(subscription.getEndAt()));
                    } else {
                        return context.getString(R.string.tag_subscription_short_active);
                    }
                case CANCELLED:
                    return context.getString(R.string.tag_subscription_short_cancelled);
                case EXPIRED:
                    return context.getString(R.string.tag_subscription_short_expired);
                // Any other status shows the inactive text.
                default:
                    return context.getString(R.string.tag_subscription_short_inactive);
            }
        }

        if (prepaidSubscription != null) {
            // getValidNow is checked for null first, so an unknown validity takes the not-valid
            // branch.
            if (prepaidSubscription.getValidNow() != null && prepaidSubscription.getValidNow()) {
                Date toDate = prepaidSubscription.getValidUntilDate();

                if (toDate == null) {
                    // no end date known, show today's date
                    toDate = new Date();
                }

                return context.getString(R.string.tag_prepaid_subscription_valid_until_date, DateFormat.getMediumDateFormat(context).format(toDate));
            } else {
                String data = context.getString(R.string.tag_prepaid_subscription_not_valid);

                // Remaining data is appended on a new line only while some quota is left; at 0
                // percent just the notice is shown.
                if (tag.getQuotaRemainingPercentage() > 0) {
                    data += "\n" + tankAmountLeft;
                }

                return data;
            }
        }

        return tankAmountLeft;
    }

    /**
     * Short form of getUsageStatusLongText: externally billed devices give an empty string,
     * subscription statuses use the same texts, and without a valid prepaid plan the remaining
     * quota is shown as a bare percentage, e.g. 42 becomes "42%".
     */
    public static String getUsageStatusShortText(Context context, Tag tag, TagMonthlySubscription subscription,
                                                 TagPrepaidSubscription prepaidSubscription, long usedData) {
        if(tag == null) {
            return null;
        }

        if (tag.isExternallyBilledDevice()) {
            return "";
        }

        if (subscription != null) {
            if (subscription.getStatus() == null) {
                return null;
            }

            switch (tag.getSubscription().getStatus()) {
                case ACTIVE:
                case PENDING_CANCEL:
                    if (subscription.getEndAt() != null) {
                        return context.getString(R.string.tag_subscription_short_active_until,
                                DateFormat.getMediumDateFormat(context).format(subscription.getEndAt()));
                    } else {
                        return context.getString(R.string.tag_subscription_short_active);
                    }
                case CANCELLED:
                    return context.getString(R.string.tag_subscription_short_cancelled);
                case EXPIRED:
                    return context.getString(R.string.tag_subscription_short_expired);
                default:
                    return context.getString(R.string.tag_subscription_short_inactive);
            }
        }

        if (prepaidSubscription != null) {
            if (prepaidSubscription.getValidNow() != null && prepaidSubscription.getValidNow()) {
                Date toDate = prepaidSubscription.getValidUntilDate();

                if (toDate == null) {
                    // no end date known, show today's date
                    toDate = new Date();
                }

                return context.getString(R.string.tag_prepaid_subscription_valid_until_date, DateFormat.getMediumDateFormat(context).format(toDate));
            } else {
                // An expired prepaid plan with quota left shows the percentage; only at 0 percent
                // does the short not-valid text appear.
                if (tag.getQuotaRemainingPercentage() > 0) {
                    return Integer.valueOf(tag.getQuotaRemainingPercentage()).toString() + "%";
                } else {
                    return context.getString(R.string.tag_prepaid_subscription_not_valid_short);
                }
            }
        }

        // No subscription of either kind: the remaining quota percentage alone.
        return Integer.valueOf(tag.getQuotaRemainingPercentage()).toString() + "%";
    }

    /**
     * Celsius is shown as the raw value with a degree sign; with the metric preference off it is
     * converted by F = C × 1.8 + 32 and rounded, e.g. 21 gives 69.8 and shows as 70°F. A null tag
     * or missing sensor data gives null.
     */
    public static String getTemperatureText(Context context, Tag tag) {
        if (tag == null || tag.getSensorData() == null) {
            return null;
        }

        SensorData sensorData = tag.getSensorData();
        String temperature = "";
        if (PreferenceHelper.getUseMetricUnits(context)) {
            temperature = sensorData.getTemperature() + "\u00B0C";
        } else {
            temperature = Math.round(((double) sensorData.getTemperature().intValue()) * 1.8 + 32) + "\u00B0F";
        }

        return temperature;
    }

    /**
     * Lower limit as plain text with no unit, in the unit chosen by the metric preference; the
     * byte minimum marks an unset limit and gives null. Fahrenheit example: -10 becomes -18 + 32 =
     * 14.
     */
    public static String getTemperatureLimitMinText(Context context, TagConfigSensorLimits limits) {
        if (limits == null) {
            return null;
        }

        if (limits.getTemperatureMin() == Byte.MIN_VALUE) {
            // sentinel value, nothing to show
            return null;
        }

        String temperatureLimitMin = "";
        if (PreferenceHelper.getUseMetricUnits(context)) {
            temperatureLimitMin = String.valueOf(limits.getTemperatureMin());
        } else {
            temperatureLimitMin = String.valueOf(Math.round(((double) limits.getTemperatureMin()) * 1.8 + 32));
        }

        return temperatureLimitMin;
    }

    /**
     * Upper-limit counterpart, where the byte maximum marks an unset limit; e.g. 40 shows as 104
     * in Fahrenheit.
     */
    public static String getTemperatureLimitMaxText(Context context, TagConfigSensorLimits limits) {
        if (limits == null) {
            return null;
        }

        if (limits.getTemperatureMax() == Byte.MAX_VALUE) {
            // sentinel value, nothing to show
            return null;
        }

        String temperatureLimitMax = "";
        if (PreferenceHelper.getUseMetricUnits(context)) {
            temperatureLimitMax = String.valueOf(limits.getTemperatureMax());
        } else {
            temperatureLimitMax = String.valueOf(Math.round(((double) limits.getTemperatureMax()) * 1.8 + 32));
        }

        return temperatureLimitMax;
    }
}
