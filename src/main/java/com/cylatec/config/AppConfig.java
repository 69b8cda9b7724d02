package com.cylatec.config;

import android.net.Uri;

import com.cylatec.R;
import com.cylatec.domain.Token;
import com.cylatec.util.PreferenceHelper;

import java.util.Arrays;
import java.util.List;

import fi.vincit.androidutilslib.context.WorkContext;

/**
 * Server addresses of the selected backend and the push event names. Every address comes from the
 * server_address setting: backend number i of getBackendIds() answers on that host at its port + i,
 * so share, download and pairing links keep their own paths (/pair/..., /download) on every
 * backend. The selected backend is kept in the preferences.
 */
public class AppConfig {

    // Optional push events, in the order of the push_notification_events names.
    public static final String[] PUSH_DEVICE_OPTIONAL_SUBSCRIPTIONS = {"located", "battery_low", "presleep_mode", "woke_up", "powered_off", "new_user"};
    public static final String[] OPTIONAL_SUBSCRIPTIONS_ENABLED_DEFAULTS = {"located", "battery_low", "powered_off", "new_user"};
    public static final String[] PUSH_DEVICE_SENSOR_ALERT_SUBSCRIPTION = {"sensor_alert_temperature_under", "sensor_alert_temperature_over", "sensor_alert_acceleration"};

    private static final List<String> BACKEND_IDS = Arrays.asList("global", "us");

    // The demo device and the demo user who shares it, as the backends know them.
    private static final long DEMO_SHARING_USER_ID = 900;
    private static final long DEMO_TAG_ID = 9000;
    private static final String DEMO_SHARING_USER_SECRET = "demo-sharing-secret";

    public static String backendId;
    public static String apiBaseUrl;
    public static String serverResourceUrl;
    public static String serverPushUrl;
    public static String serverPairUrl;
    public static String serverDataPurchaseUrl;
    public static String serverSubscriptionStatusUrl;
    public static String serverRoamingPurchaseUrl;
    public static String serverDemoPurchaseUrl;
    public static String serverCampaignUrl;
    public static String specialMarkerUrl;
    public static String demoToken;

    private static String serverAddress;

    public static void init(WorkContext workContext) {
        serverAddress = workContext.getContext().getString(R.string.server_address);
        String id = PreferenceHelper.getBackendId(workContext);
        useBackend(BACKEND_IDS.contains(id) ? id : BACKEND_IDS.get(0));
        demoToken = Token.newToken(workContext.getContext(), DEMO_SHARING_USER_ID, DEMO_TAG_ID).createToken(DEMO_SHARING_USER_SECRET);
    }

    public static List<String> getBackendIds() {
        return BACKEND_IDS;
    }

    /**
     * An unknown or null id keeps the current backend.
     */
    public static void switchBackend(WorkContext workContext, String id) {
        if (BACKEND_IDS.contains(id)) {
            PreferenceHelper.setBackendId(workContext, id);
            useBackend(id);
        }
    }

    /**
     * The backend whose base address starts the URL, or null.
     */
    public static String guessBackendIdFromUrl(String url) {
        for (String id : BACKEND_IDS) {
            String base = getApiBaseUrlForConfig(id);
            if (url != null && url.startsWith(base) && (url.length() == base.length() || "/?#".indexOf(url.charAt(base.length())) >= 0)) {
                return id;
            }
        }
        return null;
    }

    public static String getApiBaseUrlForConfig(String id) {
        Uri server = Uri.parse(serverAddress);
        return server.getScheme() + "://" + server.getHost() + ":" + (server.getPort() + BACKEND_IDS.indexOf(id));
    }

    private static void useBackend(String id) {
        backendId = id;
        apiBaseUrl = getApiBaseUrlForConfig(id);
        serverResourceUrl = apiBaseUrl + "/resource";
        serverPushUrl = apiBaseUrl + "/push";
        serverPairUrl = apiBaseUrl + "/pair/%s";
        serverDataPurchaseUrl = apiBaseUrl + "/shop/data";
        serverSubscriptionStatusUrl = apiBaseUrl + "/shop/subscription";
        serverRoamingPurchaseUrl = apiBaseUrl + "/shop/roaming";
        serverDemoPurchaseUrl = apiBaseUrl + "/shop/demo";
        serverCampaignUrl = apiBaseUrl + "/shop/campaign";
        specialMarkerUrl = apiBaseUrl + "/shop/special";
    }
}
