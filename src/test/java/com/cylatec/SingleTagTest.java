/*
 * Exercises SingleTagActivity under Robolectric: its map markers and circles, the coordinate-info
 * dialog, locate and cancel, the offline and post-alert bar states, SOS notifications and
 * acknowledgement, and the subscription shop link. Each test calls paired to start AppHost's
 * server, pair tracker 1001 and make BluetoothLeService bindable. It then opens the screen through
 * open, which agrees to the EULA and waits until the map shows a marker. Server reports and pushes
 * change the trackers' state, while AppHost.passTime and waitUntil move the screen's timers on and
 * poll for the outcome. The map object is read from SupportMapFragment's private field, so its
 * markers and circles can be compared directly.
 */
package com.cylatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cylatec.activity.BaseActivity;
import com.cylatec.activity.MainActivity;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.activity.SosAlertActivatedActivity;
import com.cylatec.config.AppConfig;
import com.cylatec.database.TagDatabase;
import com.cylatec.databinding.ActivitySingleTagBinding;
import com.cylatec.domain.TagState;
import com.cylatec.fragment.SingleTagMapFragment;
import com.cylatec.manager.TagList;
import com.cylatec.service.BluetoothLeService;
import com.cylatec.service.PushNotificationService;
import com.cylatec.util.PreferenceHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.StandinServer;

/** Follow one tracker, locate now, SOS alert, web shop: the single-tracker screen. */
@RunWith(RobolectricTestRunner.class)
public class SingleTagTest {
    // Anna, the seed's user of the first backend, and her trackers
    private static final String ANNA = "0b6f2a1c-3d4e-4f5a-8b6c-7d8e9f0a1b2c";
    /**
     * The Robolectric application cast to the app's Cylatec class for getWorkContext.
     */
    private final Cylatec app = (Cylatec) RuntimeEnvironment.getApplication();
    /**
     * Set only by paired; report calls in a test that skipped paired would throw.
     */
    private StandinServer server;

    @After
    public void stop() {
        AppHost.stop();
    }

    // ---- follow one tracker

    @Test
    public void mapTabFollowsTheTrackerWithItsAlertsAreasAndCoordinates() throws Exception {
        paired();
        // Chosen before launch, so the screen draws the area on its first load.
        PreferenceHelper.setPrefPushGeoAreaSubscriptionEvent(app, 1001, PreferenceHelper.PREF_SETTING_AREA_ON_LOCATION_MAP, List.of("3001"));
        // Queues two starts, read here in order: the single-tracker intent first, then
        // MainActivity beneath it.
        SingleTagActivity.setupBackStackAndLaunchSingleTagActivity(app, 1001, false);
        Intent top = AppHost.nextStarted();
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        SingleTagActivity screen = open(top);
        GoogleMap map = map(screen);
        assertTrue(AppHost.waitUntil(() -> map.markers.size() == 3 && map.circles.size() == 2));
        // The tracker, the two locations of its latest alert, its accuracy circle and the area chosen for the map
        assertEquals(List.of(new LatLng(60.1843, 24.8305), new LatLng(60.189, 24.835), new LatLng(60.1875, 24.8322)), positions(map));
        assertEquals(List.of(new LatLng(60.1841, 24.8301)), List.of(map.circles.get(1).getCenter()));
        assertTrue(AppHost.texts(screen).containsAll(List.of("Rex", "84%", screen.getString(R.string.tag_location_button_locate))));

        // The location is 400 m off: it is shared after a warning and not offered for navigation
        info(screen);
        assertEquals(View.GONE, dialogView(R.id.coordinate_info_send_location).getVisibility());
        dialogView(R.id.coordinate_info_share_location).performClick();
        AppHost.idle();
        AppHost.agreeToDialog();
        // The started intent is a chooser; the real share intent is wrapped in EXTRA_INTENT.
        Intent share = AppHost.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Coordinates are written with six decimals and joined by '+', so 60.1843 becomes
        // 60.184300.
        assertEquals("http://maps.google.com/maps?q=60.184300+24.830500", share.getStringExtra(Intent.EXTRA_TEXT));

        // The tracker reports an exact location: within 10 s the map follows and it can be navigated to
        server.report(1001, null, 60.2, 24.9);
        // Ten seconds reach the screen's refresh; the wait then adds half-second steps until the
        // first marker has moved.
        AppHost.passTime(10_000);
        // near uses a 1e-9 tolerance, so in effect the position must match exactly.
        assertTrue(AppHost.waitUntil(() -> { AppHost.passTime(500); return near(positions(map).get(0), 60.2, 24.9); }));
        info(screen);
        dialogView(R.id.coordinate_info_send_location).performClick();
        Intent navigate = AppHost.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // A geo URI with a 0,0 centre and a query of six-decimal coordinates plus the tracker's
        // name in parentheses.
        assertEquals("geo:0,0?q=60.200000,24.900000(Rex)", navigate.getDataString());
    }

    @Test
    public void revokedAccessClosesTheScreenAtTheNextRefresh() throws Exception {
        paired();
        SingleTagActivity screen = open(tracker(1001));
        // Anna's access to the tracker is revoked
        http("DELETE", AppConfig.serverResourceUrl + "/tags/1001/users?userId=101");
        // Nothing changes on the screen before its next refresh.
        assertFalse(screen.isFinishing());
        AppHost.passTime(10_000);
        assertTrue(AppHost.waitUntil(screen::isFinishing));
    }

    // ---- locate now

    @Test
    public void locateRequestsAlertStateShowsItPendingAndCancels() throws Exception {
        paired();
        SingleTagActivity screen = open(tracker(1001));
        screen.findViewById(R.id.bottom_locate_bar_locate_button).performClick();
        // The countdown replaces the button after the request, which is why the check waits.
        assertTrue(AppHost.waitUntil(() -> screen.findViewById(R.id.bottom_locate_bar_locate_timer_container).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_locate_bar_locate_button).getVisibility());
        AppHost.passTime(1000);
        // Formatting the timer string with an empty argument gives its fixed prefix, which is all
        // that is matched. The failure message lists every text on the screen.
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).stream().anyMatch(t -> t.startsWith(screen.getString(R.string.tag_location_timer_to_locate, ""))));

        screen.findViewById(R.id.bottom_locate_bar_cancel_button).performClick();
        assertTrue(AppHost.waitUntil(() -> screen.findViewById(R.id.bottom_locate_bar_locate_button).getVisibility() == View.VISIBLE));
        // Cancelling must also clear the tracker's pending alert in TagList.
        assertFalse(TagList.getInstance().findById(1001).getAlertStatePending());
    }

    /** The bar offers no locate for an offline tracker; the first-tracker tutorial does. */
    @Test
    public void locatingAnOfflineTrackerAsksFirst() throws Exception {
        paired();
        reported(1001, TagState.State.OFFLINE);
        // The first-tracker extra brings the tutorial, which offers locate despite the offline
        // state.
        SingleTagActivity screen = open(tracker(1001).putExtra(BaseActivity.EXTRA_TAG_FIRST, true));
        screen.findViewById(R.id.bottom_locate_bar_locate_button).performClick();
        AppHost.idle();
        // The dialog title is one format filled with the offline wording.
        assertTrue(AppHost.texts(screen).contains(app.getString(R.string.tag_location_dialog_to_alert_title,
                app.getString(R.string.tag_location_dialog_to_alert_title_offline))));
        AppHost.agreeToDialog();
        // Agreeing sends the locate request anyway, and the tracker turns pending.
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().findById(1001).getAlertStatePending()));
    }

    /** After an alert the bar offers to go on locating, and it follows a tracker handed to the map while it is shown. */
    @Test
    public void barFollowsThePostAlertStateAndASwappedTracker() throws Exception {
        paired();
        reported(1001, TagState.State.POST_ALERT);
        SingleTagActivity screen = open(tracker(1001));
        TextView locate = screen.findViewById(R.id.bottom_locate_bar_locate_button);
        assertEquals(View.VISIBLE, locate.getVisibility());
        assertEquals(screen.getString(R.string.tag_location_button_continue_locate), locate.getText().toString());

        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof SingleTagMapFragment) ((SingleTagMapFragment) f).setTag(TagList.getInstance().findById(1002));
        server.report(1002, "POWEROFF", null, null);
        // Loads the powered-off state into TagList so the bar can show it.
        TagList.getInstance().updateTagFromBackend(app.getWorkContext(), 1002);
        assertTrue(AppHost.waitUntil(() -> screen.findViewById(R.id.bottom_locate_bar_tag_powered_off_text).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, locate.getVisibility());
    }

    // ---- SOS alert

    @Test
    public void sosAlertIsNotifiedShownAndAcknowledged() throws Exception {
        paired();
        server.report(1001, "SOS_ALERT", 60.19, 24.83);
        // The app is in the background: the push is notified and the alert kept for later
        push(1001, "sos", "ACTION_NOTIFY", "SOS", "NOTIFICATION_CHANNEL_SOS");
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("NOTIFICATION_CHANNEL_SOS", n.getChannelId());
        Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
        // The notification may start a back stack; its last intent is expected to open the
        // single-tracker screen.
        SingleTagActivity screen = open(opens[opens.length - 1]);
        // The screen shows the kept alert
        SosAlertActivatedActivity alert = (SosAlertActivatedActivity) AppHost.follow();
        assertTrue(AppHost.texts(alert).contains(app.getString(R.string.tag_sos_alert_dialog_text, "Rex")));
        // Showing the alert removes it from the pending SOS list.
        assertTrue(PreferenceHelper.getPendingSosAlertNotifications(app.getWorkContext()).isEmpty());
        AppHost.agreeToDialog();
        // Agreeing starts a screen that carries tracker 1001.
        assertEquals(1001, AppHost.nextStarted().getLongExtra(BaseActivity.EXTRA_TAG_ID, 0));

        screen.findViewById(R.id.bottom_locate_bar_acknowledge_sos_button).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(screen).contains(app.getString(R.string.dialog_acknowledge_sos_message)));
        AppHost.agreeToDialog();
        // After confirming, the bar shows it is waiting for the acknowledgement; the acknowledge
        // button is hidden.
        assertTrue(AppHost.waitUntil(() -> screen.findViewById(R.id.bottom_locate_bar_waiting_for_sos_acknowledgement).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_locate_bar_acknowledge_sos_button).getVisibility());
    }

    // ---- web shop

    @Test
    public void subscriptionIsShownInTheWebShopExceptForExternallyBilledTrackers() throws Exception {
        paired();
        SingleTagActivity screen = open(tracker(1001));
        screen.findViewById(R.id.subscription_info_button).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(screen).contains(app.getString(R.string.tag_launch_shop_dialog_text_for_subscription)));
        AppHost.agreeToDialog();
        // The status URL, then the subscription id 7001, then the default locale as a query, for
        // example "/7001?locale=en_US".
        assertEquals(AppConfig.serverSubscriptionStatusUrl + "/7001?locale=" + Locale.getDefault(), AppHost.nextStarted().getDataString());

        // The subscription of the externally billed tracker expires: its notification's purchase button opens no shop
        push(1002, "prepaid_subscription_expiring", "ACTION_NOTIFY", "TAG_INFO", "NOTIFICATION_CHANNEL_OTHER");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        // The first action is labelled as continuing the subscription, yet it opens tracker 1002's
        // screen rather than a shop.
        assertEquals(app.getString(R.string.push_continue_subscription), n.actions[0].title.toString());
        Intent[] opens = shadowOf(n.actions[0].actionIntent).getSavedIntents();
        SingleTagActivity other = open(opens[opens.length - 1]);
        assertEquals(1002, other.getIntent().getLongExtra(BaseActivity.EXTRA_TAG_ID, 0));
        // Opening the screen from the action removes the notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // No shop dialog is offered on the externally billed tracker's screen.
        assertFalse(AppHost.texts(other).contains(app.getString(R.string.tag_launch_shop_dialog_title)));
    }

    // ---- helpers

    /** The install as pairing leaves it: Anna under the install's id, her trackers in TagList and TagDatabase. */
    private void paired() throws Exception {
        server = AppHost.startServer();
        AppHost.pair("/backends/0/users/0", 1001);
        // The system binds the app's own Bluetooth service (the trackers have a Bluetooth id)
        AppHost.bindable(BluetoothLeService.class);
    }

    /** The server reports the tracker in the state, and TagList has loaded it. */
    private void reported(long id, TagState.State state) throws Exception {
        // The state's name is sent as the event, for example OFFLINE or POST_ALERT, with no
        // position.
        server.report(id, state.name(), null, null);
        TagList.getInstance().updateTagFromBackend(app.getWorkContext(), id);
        // Passes only once TagList holds exactly the requested state.
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().findById(id).getStateEnum(false) == state));
    }

    /** What a marker or grid tile of the main screen starts. */
    private Intent tracker(long id) {
        return new Intent(app, SingleTagActivity.class).putExtra(BaseActivity.EXTRA_TAG_ID, id);
    }

    /** Opens the screen and agrees to the EULA in its dialog. */
    private SingleTagActivity open(Intent intent) throws Exception {
        // Checks that a notification or back-stack intent really targets this screen before it is
        // launched.
        assertEquals(SingleTagActivity.class.getName(), intent.getComponent().getClassName());
        SingleTagActivity screen = AppHost.launch(SingleTagActivity.class, intent);
        // Clicks a dialog only if it is showing and its positive button carries the EULA agree
        // label, so other dialogs stay open for the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Button agree = d.findViewById(android.R.id.button1);
            if (d.isShowing() && agree != null && agree.getText().toString().equals(app.getString(R.string.eula_button_agree))) agree.performClick();
        }
        AppHost.idle();
        GoogleMap[] map = {null};
        // The map counts as ready once it holds a marker. The array lets the lambda keep the map
        // it found.
        assertTrue(AppHost.waitUntil(() -> (map[0] = map(screen)) != null && !map[0].markers.isEmpty()));
        return screen;
    }

    /** A push message about Anna's tracker as FCM delivers it to the app. */
    private void push(long tagId, String event, String action, String context, String channel) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        // collapse_key is ANNA, the tag id and the event joined by underscores, as in ANNA +
        // "_1001_sos"; title and message both carry the event name.
        Map.of("collapse_key", ANNA + "_" + tagId + "_" + event, "tag_id", "" + tagId, "event_name", event, "action", action,
                "context", context, "android_channel_id", channel, "title", event, "message", event).forEach(intent::putExtra);
        Robolectric.buildService(PushNotificationService.class, intent).create().startCommand(0, 1);
        AppHost.idle();
    }

    /** The coordinate info from the toolbar. */
    private static void info(SingleTagActivity screen) {
        // findBinding also looks at the view's parents, so the view pager leads to the activity's
        // binding.
        ActivitySingleTagBinding b = DataBindingUtil.findBinding(screen.findViewById(R.id.view_pager));
        // Fires the toolbar's info item as a tap would.
        b.toolbar.getMenu().performIdentifierAction(R.id.action_info, 0);
        AppHost.idle();
    }

    private static View dialogView(int id) {
        // The latest dialog shown, which is the coordinate-info dialog after info.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static GoogleMap map(SingleTagActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof SingleTagMapFragment)) continue;
            try {
                // SupportMapFragment holds its map in a private field named map, read here from
                // the fragment in overview_map.
                Field m = SupportMapFragment.class.getDeclaredField("map");
                m.setAccessible(true);
                return (GoogleMap) m.get(f.getChildFragmentManager().findFragmentById(R.id.overview_map));
            } catch (ReflectiveOperationException e) {
                // A missing field fails the test instead of passing off as "no map yet".
                throw new AssertionError(e);
            }
        }
        // Null while no SingleTagMapFragment exists yet; open keeps polling in that case.
        return null;
    }

    private static boolean near(LatLng at, double lat, double lng) {
        return Math.abs(at.latitude - lat) < 1e-9 && Math.abs(at.longitude - lng) < 1e-9;
    }

    private static List<LatLng> positions(GoogleMap map) {
        List<LatLng> l = new ArrayList<>();
        // Positions in the list's order, so index 0 is the first marker added, which the tests
        // treat as the tracker.
        for (Marker m : map.markers) l.add(m.getPosition());
        return l;
    }

    /** A request to the server as Anna. */
    private void http(String method, String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((ANNA + ":anna-password").getBytes(StandardCharsets.UTF_8)));
        // Unlike call in PushAndSettingsTest, the body is not read; only a 200 status is required.
        assertEquals(200, c.getResponseCode());
    }
}
