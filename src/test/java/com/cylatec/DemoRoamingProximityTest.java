/*
 * Drives the app's tracker screens under Robolectric against the backend that AppHost starts. It
 * covers Bluetooth signal strength and phone-to-tracker distance on SingleTagActivity, roaming
 * purchases on RoamingManagementActivity, and the demo tracker's blocked tab, shop links,
 * tutorials and unpairing. Each test starts the server, pairs a seeded user's tracker, opens a
 * screen with AppHost.launch or show, agrees to the first dialog and then works the views and
 * Robolectric shadows. The shown field holds the controller that show opened last, so that show
 * and the teardown can close it. fresh clears the install id, the tag list and the static device
 * location before and after every test.
 */
package com.cylatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cylatec.activity.DemoSingleTagActivity;
import com.cylatec.activity.RoamingManagementActivity;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.activity.WelcomeActivity;
import com.cylatec.config.AppConfig;
import com.cylatec.databinding.ActivitySingleTagBinding;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.service.BluetoothLeService;
import com.cylatec.service.DeviceLocationService;
import com.cylatec.util.PreferenceHelper;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Calendar;
import java.util.TimeZone;


/** Bluetooth proximity and phone location, roaming data, the demo experience. */
@RunWith(RobolectricTestRunner.class)
public class DemoRoamingProximityTest {

    /**
     * Used to look up the same BluetoothDevice the screen connects to, so the test reaches the
     * GATT object the app opened.
     */
    private static final String TRACKER_BT_ADDRESS = "E4:A1:C2:D3:F4:05"; // tracker 1001's btId in the seed

    /** A fresh process: the app's in-memory state starts empty (Robolectric keeps static state between tests). */
    @Before
    public void fresh() {
        Cylatec.clearID(RuntimeEnvironment.getApplication());
        TagList.getInstance().clear();
        Tag.setDeviceLocation(null);
    }

    @After
    public void stop() {
        try {
            // Destroys the activity opened by show, if any. A throw here is swallowed so that
            // AppHost.stop and the state reset still run.
            if (shown != null) shown.pause().stop().destroy();
        } catch (RuntimeException ignored) {
        }
        AppHost.stop();
        // Resets the static state after the test as well as before it, so a test that fails midway
        // leaves no tags or phone location to later tests.
        fresh();
    }

    // ---- Bluetooth proximity and phone location

    @Test
    public void bluetoothSignalAndPhoneDistanceShowOnTheMapTab() throws Exception {
        AppHost.startServer();
        // pair registers tracker 1001 for the seed's first user. proximityScreen grants fine
        // location, sets metric units and readies both local services before it builds the intent.
        SingleTagActivity screen = AppHost.launch(SingleTagActivity.class, proximityScreen(AppHost.pair("/backends/0/users/0", 1001)));
        AppHost.agreeToDialog();
        View bar = screen.findViewById(R.id.bluetooth_signal_progress_bar);
        TextView distance = screen.findViewById(R.id.current_location_distance_text);
        // Before any GATT connection the signal bar is hidden and the distance shows a dash,
        // because the device location was cleared in fresh.
        assertFalse(bar.isShown());
        assertEquals("—", distance.getText().toString());

        BluetoothDevice tracker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(TRACKER_BT_ADDRESS);
        // The first GATT recorded on the device is the one the screen opened for the tracker.
        // Setting its RSSI decides what the next read returns.
        BluetoothGatt gatt = shadowOf(tracker).getBluetoothGatts().get(0);
        shadowOf(gatt).setRssi(-70);
        shadowOf(tracker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // After one second of simulated time, a reading of -70 maps to 50 on the bar and to 50 m
        // in the text.
        AppHost.passTime(1000);
        assertTrue(bar.isShown());
        assertEquals(50, ((android.widget.ProgressBar) bar).getProgress());
        assertTrue(AppHost.texts(screen).contains(screen.getString(R.string.tag_location_distance_proximity_connected, "50 m")));
        shadowOf(gatt).setRssi(-50); // read again every second; the last five readings are averaged
        // Six more one-second reads leave only -50 values in the five-reading window. The average
        // is then -50, and the bar reaches 100.
        AppHost.passTime(6000);
        assertEquals(100, ((android.widget.ProgressBar) bar).getProgress());
        shadowOf(tracker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        AppHost.idle();
        assertFalse(bar.isShown());

        phoneAt(60.1933, 24.8305); // 1 km north of the tracker's last location (accuracy 400 m)
        // The distance text is a low–high range joined by an en dash, with the low end in metres
        // and the high end switched to kilometres.
        assertEquals("602–1.4 km", distance.getText().toString());
    }

    @Test
    public void leavingTheMapStopsSignalReadsAndLocationUpdates() throws Exception {
        AppHost.startServer();
        show(SingleTagActivity.class, proximityScreen(AppHost.pair("/backends/0/users/0", 1001)));
        AppHost.agreeToDialog();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A location listener is registered while the map screen is shown; the test later checks
        // that it is removed.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        BluetoothDevice tracker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(TRACKER_BT_ADDRESS);
        shadowOf(tracker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        AppHost.passTime(2000);

        // Pausing and stopping the screen, as leaving it does, must end both the one-second RSSI
        // reads and the location listener.
        shown.pause().stop();
        // rssiReads counts every read broadcast sent so far. An unchanged count after five more
        // seconds shows that no read was sent while the screen was stopped.
        int reads = rssiReads();
        AppHost.passTime(5000);
        assertEquals(reads, rssiReads());
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    // ---- roaming data

    private static final String GERMAN_ROAMING = "{\"id\": 4002, \"vendor\": \"web\", \"countryCode\": \"de\", \"fromDate\": \"+10d\", \"toDate\": \"+17d\"}";

    @Test
    public void roamingPurchasesDetailsAndAServerCheckedPurchaseOpenThePurchasePage() throws Exception {
        AppHost.startServer();
        // Two paid roaming records for tracker 1001: a Swedish one that ended in the past, and the
        // German one booked from 10 to 17 days ahead.
        AppHost.server.setPaid(1001, "roaming", "{\"id\": 4001, \"vendor\": \"web\", \"countryCode\": \"se\", \"fromDate\": \"-40d\", \"toDate\": \"-33d\"}");
        AppHost.server.setPaid(1001, "roaming", GERMAN_ROAMING);
        Tag tag = AppHost.pair("/backends/0/users/0", 1001);
        RoamingManagementActivity screen = roamingScreen(tag);
        ListView list = screen.findViewById(R.id.roaming_list);
        assertTrue(AppHost.texts(screen).containsAll(java.util.List.of("Sweden", "Germany")));
        // Row 0 is the Swedish purchase, so clicking it shows the details with id 4001.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.idle();
        assertTrue(AppHost.texts(screen).contains(screen.getString(R.string.roaming_info_id, 4001)));
        AppHost.agreeToDialog();

        Dialog purchase = openPurchaseDialog(screen);
        Calendar tomorrow = utcDay(1);
        // Duration index 0 is the seven-day length, which the shop URL carries as roaming=7.
        choose(screen, purchase, "Germany", tomorrow, 0);
        View buy = ((AlertDialog) purchase).getButton(Dialog.BUTTON_POSITIVE);
        assertTrue(AppHost.waitUntil(buy::isEnabled)); // the server accepted the check
        buy.performClick();
        AppHost.idle();
        Intent page = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The start date is written as day-month-year from the UTC calendar, so the URL holds the
        // picked UTC day.
        assertEquals(String.format("%s/shop/roaming?locale=en_US&country=Germany&country_type=eu&country-code=de&roaming=7"
                + "&imei=356938035643809&start-date=%td-%<tm-%<tY&group=default", AppConfig.apiBaseUrl, tomorrow), page.getDataString());
    }

    @Test
    public void roamingRefusalsFromTheServer() throws Exception {
        AppHost.startServer();
        AppHost.server.setPaid(1001, "roaming", GERMAN_ROAMING);
        Tag tag = AppHost.pair("/backends/0/users/0", 1001);
        RoamingManagementActivity screen = roamingScreen(tag);
        Dialog purchase = openPurchaseDialog(screen);

        // a week overlapping the booked German roaming (+10 to +17 days)
        choose(screen, purchase, "Germany", utcDay(12), 0);
        // The message is matched by its start only, so any details after the conflict text do not
        // matter.
        assertTrue(AppHost.waitUntil(() -> AppHost.texts(screen).stream().anyMatch(t -> t.startsWith(screen.getString(R.string.roaming_purchase_check_conflict)))));
        assertFalse(((AlertDialog) purchase).getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        // Dismisses the conflict message before the destination is changed.
        AppHost.agreeToDialog();

        // the tracker's home country sells nothing
        pickFromList(purchase.findViewById(R.id.roaming_purchase_destination_button), "Finland");
        assertTrue(AppHost.waitUntil(() -> AppHost.texts(screen).contains(screen.getString(R.string.roaming_purchase_destination_local_message))));
        AppHost.agreeToDialog();
        // For the tracker's home country the date choice is hidden and buying stays disabled.
        assertFalse(purchase.findViewById(R.id.roaming_purchase_date_button).isShown());
        assertFalse(((AlertDialog) purchase).getButton(Dialog.BUTTON_POSITIVE).isEnabled());

        // the purchase list of a tracker the user has no access to closes the screen
        RoamingManagementActivity other = roamingScreen(null);
        // roamingScreen(null) opens the screen for tracker 9000, which this user has not paired.
        // The failing list load finishes the screen and shows the network error toast.
        assertTrue(other.isFinishing());
        assertEquals(other.getString(R.string.roaming_list_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roamingPurchaseWestOfUtcKeepsThePickedDayAndOutlivesLeavingTheApp() throws Exception {
        // Keeps the default zone for the finally block. Toronto is west of UTC, so a day taken
        // from local time and one taken from UTC can differ.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
        try {
            AppHost.startServer();
            Tag tag = AppHost.pair("/backends/0/users/0", 1001);
            RoamingManagementActivity screen = show(RoamingManagementActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RoamingManagementActivity.class).putExtra(RoamingManagementActivity.EXTRA_TAG, tag));
            AppHost.agreeToDialog();
            Dialog purchase = openPurchaseDialog(screen);
            Calendar day = utcDay(1);
            choose(screen, purchase, "Germany", day, 0);
            TextView date = purchase.findViewById(R.id.roaming_purchase_date_button);
            // The date button shows the picked UTC day at 00:00, formatted from the UTC calendar
            // and not shifted back a day by the Toronto zone.
            assertEquals(String.format("%tb %<te, %<tY (00:00)", day), date.getText().toString());
            View buy = ((AlertDialog) purchase).getButton(Dialog.BUTTON_POSITIVE);
            assertTrue(AppHost.waitUntil(buy::isEnabled));

            Bundle saved = new Bundle(); // the user leaves the app; the system parcels the saved state
            shown.pause().stop().saveInstanceState(saved);
            Parcel parcel = Parcel.obtain();
            // Writing the bundle to a parcel and marshalling it makes the test fail if the saved
            // state holds a value that cannot be parcelled.
            saved.writeToParcel(parcel, 0);
            parcel.marshall();
            parcel.recycle();
            shown.restart().resume(); // and comes back
            AppHost.idle();
            // After coming back, the earlier server check no longer counts, so buy stays off until
            // a day is checked again.
            assertFalse(buy.isEnabled());

            date.performClick();
            AppHost.idle();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The picker opens on the kept day, which shows that the choice survived the saved
            // state.
            assertEquals(day.get(Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
            day = utcDay(2);
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
            AppHost.idle();
            assertEquals(String.format("%tb %<te, %<tY (00:00)", day), date.getText().toString());
            assertTrue(AppHost.waitUntil(buy::isEnabled)); // the server accepted the check of the new day
            buy.performClick();
            AppHost.idle();
            assertTrue(AppHost.nextStarted().getDataString().contains(String.format("&start-date=%td-%<tm-%<tY&", day)));
        } finally {
            // Restores the zone so that later tests in the same process run in the default zone.
            TimeZone.setDefault(zone);
        }
    }

    // ---- the demo experience

    @Test
    public void demoBlocksHistoryOpensShopAndCampaignAndUnpairs() throws Exception {
        AppHost.startServer();
        // Here pair uses the seed's demo user and demo tracker 9000.
        DemoSingleTagActivity demo = AppHost.launch(DemoSingleTagActivity.class, demoScreen(AppHost.pair("/demo/user", 9000)));
        AppHost.agreeToDialog();
        assertTrue(AppHost.texts(demo).contains(demo.getString(R.string.demo_device_name)));

        TabLayout tabs = tabs(demo);
        // Selecting the history tab twice is refused both times: the pager and the tabs stay on
        // position 0.
        tabs.getTabAt(1).select();
        tabs.getTabAt(1).select();
        AppHost.idle();
        assertEquals(0, ((ViewPager) demo.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(1, ShadowToast.shownToastCount()); // once per two seconds
        assertEquals(demo.getString(R.string.demo_history_blocked_message), ShadowToast.getTextOfLatestToast());

        shadowOf(demo).clickMenuItem(R.id.action_buy);
        AppHost.idle();
        // The buy action asks first. Agreeing starts a view intent for the shop with the demo
        // price group.
        AppHost.agreeToDialog();
        assertEquals(AppConfig.apiBaseUrl + "/shop/demo?pricegroup=demo_campaign", AppHost.nextStarted().getDataString());
        // clickText finds the shown campaign bubble by its text and clicks it.
        clickText(demo, R.string.lb_campaign_bubble);
        AppHost.agreeToDialog();
        assertEquals(AppConfig.apiBaseUrl + "/shop/campaign?pricegroup=demo_campaign", AppHost.nextStarted().getDataString());

        tabs.getTabAt(2).select();
        AppHost.idle();
        // Before unpairing, the backend still answers 200 for the demo tag with this install's
        // credentials.
        assertEquals(200, status("/tags/9000"));
        assertEquals(demo.getString(R.string.demo_unpair_demo_device), ((TextView) demo.findViewById(R.id.reset_button_text)).getText().toString());
        demo.findViewById(R.id.reset_button).performClick(); // the row's button
        AppHost.idle();
        AppHost.agreeToDialog();
        assertTrue(AppHost.waitUntil(demo::isFinishing));
        assertEquals(WelcomeActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // After the unpair the same request gets 403, and the local tag list is empty.
        assertEquals(403, status("/tags/9000"));
        assertEquals(0, TagList.getInstance().size());
    }

    @Test
    public void demoTutorialsSettingsOnFirstVisitBuyOnThirdOpening() throws Exception {
        AppHost.startServer();
        Intent open = demoScreen(AppHost.pair("/demo/user", 9000));
        DemoSingleTagActivity demo = show(DemoSingleTagActivity.class, open);
        AppHost.agreeToDialog();
        tabs(demo).getTabAt(2).select();
        AppHost.idle();
        // On the first visit to the settings tab, two tutorial bubbles follow each other; tapping
        // the second one closes the tutorial.
        tapBubble(demo, R.string.lb_tutorial_settings_name);
        tapBubble(demo, R.string.lb_tutorial_settings_unpair);
        assertNull(demo.getSupportFragmentManager().findFragmentByTag("TutorialFragment"));

        demo = show(DemoSingleTagActivity.class, open); // after Back, opened again
        tabs(demo).getTabAt(2).select();
        AppHost.idle();
        assertNull(demo.getSupportFragmentManager().findFragmentByTag("TutorialFragment")); // seen

        demo = show(DemoSingleTagActivity.class, open); // the third opening
        // The campaign bubble stays hidden while the buy tutorial shows, and it appears once that
        // tutorial is tapped away.
        assertFalse(demo.findViewById(R.id.campaign_bubble).isShown());
        tapBubble(demo, R.string.lb_tutorial_buy);
        assertNull(demo.getSupportFragmentManager().findFragmentByTag("TutorialFragment"));
        assertTrue(demo.findViewById(R.id.campaign_bubble).isShown());
    }

    @Test
    public void trackerTutorialOnTheFirstTrackersScreenMimicsBothLocationKinds() throws Exception {
        AppHost.startServer();
        Tag tag = AppHost.pair("/backends/0/users/0", 1001);
        Intent first = proximityScreen(tag).putExtra(SingleTagActivity.EXTRA_TAG_FIRST, true); // as the first pairing's notification opens it
        SingleTagActivity screen = show(SingleTagActivity.class, first);
        AppHost.agreeToDialog();
        assertTrue(AppHost.texts(screen).contains(screen.getString(R.string.lc_tutorial_tag_details_map)));
        // While the tutorial points at the map, the tag's location accuracy is 15. The next step,
        // which points at the bar, sets it to 500.
        assertEquals(15, tag.getTagLocationAccuracy());
        tapTutorial(screen);
        assertTrue(AppHost.texts(screen).contains(screen.getString(R.string.lc_tutorial_tag_details_bar)));
        assertEquals(500, tag.getTagLocationAccuracy());
        tapTutorial(screen);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("TutorialFragment"));
        screen = show(SingleTagActivity.class, first);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("TutorialFragment")); // seen
    }

    // ---- helpers

    private ActivityController<? extends Activity> shown;

    /** Opens the screen after the user left the one shown before (Back). */
    private <T extends Activity> T show(Class<T> cls, Intent intent) {
        // Destroying the earlier controller first mirrors Back leaving that screen before the new
        // one opens. setup then runs the activity from create through resume.
        if (shown != null) shown.pause().stop().destroy();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Kept so that the next show and the teardown can take this activity down.
        shown = c;
        AppHost.idle();
        return c.get();
    }

    /** SingleTagActivity for the tracker as a phone with location permission and its local services opens it. */
    private static Intent proximityScreen(Tag tag) {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location lets the screen use the phone's position, and metric units make distances
        // come out in metres and kilometres, as the proximity test expects.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PreferenceHelper.setUseMetricUnits(app, true);
        // The screen binds to both services, so both are made bindable before launch.
        AppHost.bindable(BluetoothLeService.class);
        AppHost.bindable(DeviceLocationService.class);
        return new Intent(app, SingleTagActivity.class).putExtra(SingleTagActivity.EXTRA_TAG_ID, tag.getId());
    }

    /** The demo screen as the demo pairing opens it. */
    private static Intent demoScreen(Tag tag) {
        // The demo screen gets the same tag id extra as SingleTagActivity, but only the Bluetooth
        // service is made bindable.
        AppHost.bindable(BluetoothLeService.class);
        return new Intent(RuntimeEnvironment.getApplication(), DemoSingleTagActivity.class).putExtra(SingleTagActivity.EXTRA_TAG_ID, tag.getId());
    }

    private static void phoneAt(double lat, double lng) {
        // A GPS fix with 5 m accuracy and the current time, delivered to the app's listeners
        // through the shadow LocationManager.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppHost.idle();
    }

    private static int rssiReads() {
        // Counts the broadcasts with the read-RSSI action among all broadcasts the application has
        // sent in this test.
        return (int) shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> BluetoothLeService.ACTION_READ_REMOTE_RSSI.equals(i.getAction())).count();
    }

    /** The roaming screen as the settings tab opens it; a null tag stands for a tracker the user has no access to. */
    private static RoamingManagementActivity roamingScreen(Tag tag) throws Exception {
        if (tag == null) {
            tag = new Tag();
            tag.setId(9000); // the demo tracker, shared with others only
        }
        RoamingManagementActivity screen = AppHost.launch(RoamingManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoamingManagementActivity.class).putExtra(RoamingManagementActivity.EXTRA_TAG, tag));
        AppHost.agreeToDialog();
        ListView list = screen.findViewById(R.id.roaming_list);
        // The wait's result is not asserted; callers check either the finishing flag or the list.
        AppHost.waitUntil(() -> screen.isFinishing() || list.getCount() > 0);
        return screen;
    }

    private static Dialog openPurchaseDialog(RoamingManagementActivity screen) throws Exception {
        screen.findViewById(R.id.roaming_purchase_new).performClick();
        // The dialog fragment is found by its tag. Once it exists, idle lets its dialog show, so
        // getLatestDialog returns that dialog.
        assertTrue(AppHost.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("com.cylatec.fragment.tag.DIALOG_FRAGMENT_PURCHASE") != null));
        AppHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Destination, start day and the n-th trip length, as a user picks them in the purchase dialog. */
    private static void choose(Activity screen, Dialog purchase, String country, Calendar day, int duration) throws Exception {
        // The date button is waited for because it only appears after a destination the app
        // accepts; for the home country it stays hidden.
        pickFromList(purchase.findViewById(R.id.roaming_purchase_destination_button), country);
        View date = purchase.findViewById(R.id.roaming_purchase_date_button);
        assertTrue(AppHost.waitUntil(date::isShown));
        date.performClick();
        AppHost.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based like Calendar.MONTH, so the fields pass straight
        // across.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        purchase.findViewById(R.id.roaming_purchase_duration_button).performClick();
        AppHost.idle();
        ListView lengths = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // duration indexes the list of lengths. In these tests 0 picks the first entry, the
        // seven-day one.
        lengths.performItemClick(lengths.getChildAt(duration), duration, duration);
        AppHost.idle();
    }

    private static void pickFromList(View button, String item) throws Exception {
        button.performClick();
        AppHost.idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared by their String form, so the list may hold any objects whose
            // toString is the country name.
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppHost.idle();
                return;
            }
        }
        // A missing item fails the test instead of clicking nothing.
        throw new AssertionError("no " + item);
    }

    private static Calendar utcDay(int daysFromToday) {
        // Built in UTC so that the day does not depend on the default zone, which one test sets to
        // Toronto.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return day;
    }

    private static TabLayout tabs(Activity screen) {
        // The tab layout is reached through the data binding of the activity's layout, found from
        // the pager view.
        return ((ActivitySingleTagBinding) DataBindingUtil.findBinding(screen.findViewById(R.id.view_pager))).tabLayout;
    }

    private static void tapTutorial(FragmentActivity screen) {
        // A click on the tutorial fragment's root view moves the tutorial to its next step.
        screen.getSupportFragmentManager().findFragmentByTag("TutorialFragment").getView().performClick();
        AppHost.idle();
    }

    /** A finger taps the tutorial's bubble where it shows on screen, with a size and inside the window. */
    private static void tapBubble(Activity screen, int text) {
        View root = screen.getWindow().getDecorView();
        View bubble = find(root, screen.getString(text));
        if (bubble == null) throw new AssertionError("no " + screen.getString(text));
        Rect onScreen = new Rect();
        // The bubble must be visible and of non-zero size inside the window. A bubble laid out off
        // screen or with zero size fails here instead of receiving a tap a user could not give.
        assertTrue(bubble.getGlobalVisibleRect(onScreen));
        assertTrue(onScreen.width() > 0 && onScreen.height() > 0);
        assertTrue(new Rect(0, 0, root.getWidth(), root.getHeight()).contains(onScreen));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up at the centre share one time and are dispatched from the decor view, so
            // the touch goes through the normal hit testing.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, onScreen.centerX(), onScreen.centerY(), 0));
        }
        AppHost.idle();
    }

    private static void clickText(Activity screen, int text) {
        View found = find(screen.getWindow().getDecorView(), screen.getString(text));
        if (found == null) throw new AssertionError("no " + screen.getString(text));
        found.performClick();
        AppHost.idle();
    }

    private static View find(View view, String text) {
        // A hidden view is never returned, and neither is anything under it, because isShown is
        // false for the whole subtree.
        if (!view.isShown()) return null;
        // contentEquals takes any CharSequence, so styled text matches on its plain content.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The HTTP status the backend gives this install for a resource path. */
    private static int status(String path) throws Exception {
        Cylatec app = (Cylatec) RuntimeEnvironment.getApplication();
        // Basic auth with the install id as the user name and the stored user password.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.serverResourceUrl + path).openConnection();
        String user = Cylatec.id(app) + ":" + PreferenceHelper.getUserPassword(app.getWorkContext());
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        // getResponseCode returns the status without throwing for 403, so both 200 and 403 come
        // back as numbers.
        return c.getResponseCode();
    }
}
