package com.cylatec.util;

import android.content.Context;

import com.cylatec.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats distances and altitudes in metric or imperial units, following the user's unit
 * preference.
 */
public class DistanceFormatter
{
    private static final double METERS_TO_YARDS = 1.0936133;
    private static final double METERS_TO_FEET  = 3.28084;
    private static final double METERS_TO_MILES = 0.000621371192;

    /**
     * Get the distance between the user and a tag in string format.
     *
     * @param distance Distance to convert to string
     * @return distance string
     */
    public static String formatDistanceWithoutUnit(Context ctx, float distance)
    {
        // Same as formatDistance, but returns only the number without unit text.
        if (PreferenceHelper.getUseMetricUnits(ctx))
        {
            return StaticUtilities.metersToHumanReadable(ctx, distance, false);
        }
        else
        {
            return formatMetersToMilesWithYards(ctx, distance, false);
        }
    }

    /**
     * Get the distance between the user and a tag in string format.
     *
     * @param distance Distance to convert to string
     * @return distance string
     */
    public static String formatDistance(Context ctx, float distance)
    {
        if (PreferenceHelper.getUseMetricUnits(ctx))
        {
            return StaticUtilities.metersToHumanReadable(ctx, distance, true);
        }
        else
        {
            return formatMetersToMilesWithYards(ctx, distance, true);
        }
    }

    /**
     * Format the distance between the user and a tag as miles or yards
     *
     * @param ctx           Android Context to access resources
     * @param distance      Distance to convert to string
     * @param withDistUnits True if distUnit should be included
     * @return distance string
     */
    private static String formatMetersToMilesWithYards(Context ctx, float distance, boolean withDistUnits)
    {
        String distanceString;
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());

        double distanceInYards = distance * METERS_TO_YARDS;
        double distanceInMiles = distance * METERS_TO_MILES;

        // Show distance in miles if the distance is more than 1000 yards
        if (distanceInYards > 1000)
        {
            // Over 1000 yards (about 914 m) the value switches to miles with one decimal, using
            // the default locale's separator. For example, 2000 m is 2187 yards, so 1.2427 miles
            // prints as "1.2".
            df.applyPattern("#.#");
            distanceString = df.format(distanceInMiles);
            if (withDistUnits)
            {
                distanceString = String.format(ctx.getString(R.string.tag_location_distance_between_miles), distanceString);
            }
        }
        else
        {
            df.applyPattern("#.");
            // Yards are truncated, not rounded. For example, 500 m is 546.8 yards and is shown as
            // "546".
            distanceString = Integer.toString((int) distanceInYards);
            if (withDistUnits)
            {
                distanceString = String.format(ctx.getString(R.string.tag_location_distance_between_yards), distanceString);
            }
        }

        return distanceString;
    }

    /**
     * Format altitude as String
     *
     * @param ctx             context to access resources
     * @param altitude        altitude in meters
     * @param showAltitudeMsl Add unit and sea level text
     * @return formatted altitude as string
     */
    public static String formatAltitude(Context ctx, int altitude, boolean showAltitudeMsl)
    {
        String altitudeString;

        boolean useMetricUnits = PreferenceHelper.getUseMetricUnits(ctx);

        if (useMetricUnits)
        {
            altitudeString = ctx.getResources().getQuantityString(R.plurals.tag_location_altitude_in_meter, altitude, altitude);
        }
        else
        {
            // The value is converted before the plural lookup and the sign check, so both use
            // feet. For example, 100 m becomes 328 ft.
            altitude = (int) Math.round(altitude * METERS_TO_FEET);
            altitudeString = ctx.getResources().getQuantityString(R.plurals.tag_location_altitude_in_feet, altitude, altitude);
        }

        // Zero counts as above sea level.
        if (altitude >= 0)
        {
            altitudeString = altitudeString + " " + ctx.getString(R.string.tag_location_above_sea_level);
        }
        else
        {
            altitudeString = altitudeString + " " + ctx.getString(R.string.tag_location_below_sea_level);
        }

        if (showAltitudeMsl)
        {
            return altitudeString;
        }
        else
        {
            // Without showAltitudeMsl, only the bare number is returned, in feet when imperial
            // units are set.
            return String.valueOf(altitude);
        }
    }
}
