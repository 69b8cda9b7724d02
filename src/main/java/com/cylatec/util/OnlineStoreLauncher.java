/*
 * Builds web URLs for shop, purchase, subscription, campaign and info pages, and opens each one
 * through launchUrl as an ACTION_VIEW intent. Methods that take a Tag read its IMEI and price
 * group. A missing group becomes "default", or "demo_default" for the demo link, while the
 * campaign link just omits the parameter. Values go into the query strings as given, without URL
 * encoding. The locale parameter is the device's default locale string, such as "de_DE".
 */
package com.cylatec.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cylatec.R;
import com.cylatec.config.AppConfig;
import com.cylatec.domain.Tag;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OnlineStoreLauncher
{

    // ////////////////////////////////////////////////////////////////////////////////
    // //////////////////////// Class Constants ////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////

    private static final String TAG = "OnlineStoreLauncher";

    // ////////////////////////////////////////////////////////////////////////////////
    // //////////////////////// Public Interface ////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////

    public static void openShopLink(Context context) {
        // With no user country the resource placeholder receives an empty string, giving the bare
        // shop URL. With "DE" it receives "?country=DE".
        String country = "";
        String userCountry = StaticUtilities.getUserCountry(context.getApplicationContext());
        if (userCountry != null) {
            country = "?country=" + userCountry;
        }
        launchUrl(context, context.getString(R.string.app_url_shop, country));
    }

    public static void openDataPurchaseLink(Context context, Tag tag) {
        String group = tag.getPriceGroup();
        if (group == null) {
            group = "default";
        }
        // Locale.US fixes how the format itself is applied. The locale parameter is still the
        // user's default locale.
        String url = String.format(Locale.US, "%s?locale=%s&imei=%s&group=%s", AppConfig.serverDataPurchaseUrl, Locale
                .getDefault().toString(), tag.getImei(), group);
        launchUrl(context, url);
    }

    public static void openSubscriptionInfoLink(Context context, long subscriptionID) {
        // The id becomes a path segment. For example, 42 gives "<base>/42?locale=en_US".
        String url = String.format(Locale.US, "%s/%d?locale=%s", AppConfig.serverSubscriptionStatusUrl,
                subscriptionID, Locale.getDefault().toString());
        launchUrl(context, url);
    }

    public static void openRoamingPurchaseLink(Context context, Tag tag, String country, String countryType, String countryCode, String period,
            Date startDate) {
        String group = tag.getPriceGroup();
        if (group == null) {
            group = "default";
        }
        // The date is formatted as day-month-year in UTC, so a given instant yields the same
        // start-date string on every device, whatever its time zone.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String url = String.format(Locale.US, "%s?locale=%s&country=%s&country_type=%s&country-code=%s&roaming=%s&imei=%s&start-date=%s&group=%s",
                AppConfig.serverRoamingPurchaseUrl, Locale.getDefault().toString(), country, countryType, countryCode, period, tag.getImei(),
                dateFormat.format(startDate), group);
        launchUrl(context, url);
    }

    public static void openDemoPurchaseLink(Context context, Tag tag) {
        String group = tag.getPriceGroup();
        if(group == null) {
            group = "demo_default";
        }
        String url = AppConfig.serverDemoPurchaseUrl + "?pricegroup=" + group;
        launchUrl(context, url);
    }

    public static void openCampaignLink(Context context, Tag tag) {
        String url = AppConfig.serverCampaignUrl;
        String group = tag.getPriceGroup();
        // With no price group the campaign URL is opened with no query at all.
        if(group != null) {
            url += "?pricegroup=" + group;
        }
        launchUrl(context, url);
    }

    public static void openSpecialMarkerLink(Context context) {
        launchUrl(context, AppConfig.specialMarkerUrl);
    }

    public static void openDataProtectionLink(Context context) {
        launchUrl(context, context.getResources().getString(R.string.app_url_data_protection));
    }

    // ////////////////////////    Private Functions     ////////////////////////////
    private static void launchUrl(Context context, String url) {
        // If no app can handle the URL, the exception is logged at debug level and swallowed. The
        // caller gets no signal that nothing opened.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException exc) {
            YZLog.d(TAG, "Activity Not Found Exception");
        }
    }

}
