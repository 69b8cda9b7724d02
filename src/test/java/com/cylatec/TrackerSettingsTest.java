/*
 * Tests the tracker screen's mode tab and settings tab, plus the interval and sensor screens they
 * open, against the local server. Each test follows the same steps. It pairs a tracker with
 * AppHost.pair, opens the single-tracker screen on a named tab, and clicks views and dialogs. It
 * then polls the server's JSON with an authenticated HTTP GET until the expected pending
 * configuration or state appears. Screens started from a tab are built by follow and kept in next,
 * so a test can pause and stop them. After each test, stop() finishes that screen, stops AppHost
 * and empties FileProvider's root cache.
 */
package com.cylatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cylatec.activity.SingleTagActivity;
import com.cylatec.activity.TagConfigurationActivity;
import com.cylatec.config.AppConfig;
import com.cylatec.databinding.ActivitySensorSettingsBinding;
import com.cylatec.databinding.ActivitySingleTagBinding;
import com.cylatec.dialog.FlightModeDateTimeSelectionDialog;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.service.BluetoothLeService;
import com.cylatec.util.PreferenceHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;


/** Tracking mode, polling intervals, the settings tab, sensor alert limits. */
@RunWith(RobolectricTestRunner.class)
public class TrackerSettingsTest {

    /**
     * Controller of the last screen opened by follow; it stays null in tests that never call
     * follow.
     */
    private ActivityController<?> next;

    @After
    public void stop() throws Exception {
        // Runs the rest of the followed screen's lifecycle, even when the test already paused and
        // stopped it.
        if (next != null) next.pause().stop().destroy();
        AppHost.stop();
        forgetFileProviderRoots();
    }

    // ---- tracking mode

    @Test
    public void choosesConstantTrackingWithItsAlertInterval() throws Exception {
        AppHost.startServer();
        // Pairs tracker 1001 to backend 0, user 0 on the server, and opens its mode tab.
        SingleTagActivity screen = openTab(AppHost.pair("/backends/0/users/0", 1001), R.string.single_tag_tab_mode);
        click(tab(screen), R.id.mode1_button); // constant tracking: the tracker has the smart modes
        click(tab(screen), R.id.alert_interval_button);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.interval_picker)).setValue(6); // 10 min
        // Confirms the interval picker dialog, not a EULA.
        AppHost.agreeToDialog();
        assertTrue(texts(tab(screen)).contains("Every 10 min"));
        click(tab(screen), R.id.apply_button);
        // The choice must arrive as pending configuration: mode CONSTANT_ALERT with a 600 s alert
        // interval (10 min), while the current mode is still POLLING.
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1001/config", c -> c.at("/pending/mode").asText().equals("CONSTANT_ALERT")
                && c.at("/pending/alertInterval").asInt() == 600 && c.at("/current/mode").asText().equals("POLLING"))));
        // While the change is pending, the tab shows a countdown and the apply button stays
        // disabled.
        assertTrue(AppHost.waitUntil(() -> texts(tab(screen)).stream().anyMatch(t -> t.startsWith("Mode changes in"))));
        assertFalse(tab(screen).findViewById(R.id.apply_button).isEnabled());
    }

    @Test
    public void sosOnlyIsConfirmedFirst() throws Exception {
        AppHost.startServer();
        SingleTagActivity screen = openTab(AppHost.pair("/backends/0/users/0", 1001), R.string.single_tag_tab_mode);
        click(tab(screen), R.id.mode_sos_button);
        click(tab(screen), R.id.apply_button);
        // Applying SOS-only mode first shows a confirmation dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(screen.getString(R.string.dialog_sos_only_mode_message)));
        // Jackson's path returns a missing node rather than null, so this proves nothing was sent
        // before the user agreed.
        assertTrue(get("/tags/1001/config").path("pending").isMissingNode());
        AppHost.agreeToDialog();
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1001/config", c -> c.at("/pending/mode").asText().equals("SOS_ONLY"))));
    }

    @Test
    public void alertIntervalInConstantTrackingIsSentAtOnce() throws Exception {
        AppHost.startServer();
        // Tracker 2001 is on backend 1 and is already in constant tracking, so its mode tab opens
        // with the alert interval button usable directly.
        SingleTagActivity screen = openTab(AppHost.pair("/backends/1/users/0", 2001), R.string.single_tag_tab_mode);
        click(tab(screen), R.id.alert_interval_button);
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.interval_picker);
        assertEquals(1, picker.getValue()); // the tracker's 30 s
        // Picker index 1 is 30 s, so index 2 should reach the server as 60 s.
        picker.setValue(2);
        AppHost.agreeToDialog();
        // No apply click happens here: the interval is sent as soon as the dialog is confirmed,
        // together with mode CONSTANT_ALERT.
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/2001/config", c -> c.at("/pending/alertInterval").asInt() == 60
                && c.at("/pending/mode").asText().equals("CONSTANT_ALERT"))));
    }

    @Test
    public void modeButtonsNameTheModeTheySendOnBothModeSets() throws Exception {
        AppHost.startServer();
        // The tracker, then each button's label and the mode the server gets from it
        String[][] sets = {{"1001", "Constant tracking", "CONSTANT_ALERT", "On-demand tracking", "RX"},
                {"1002", "On demand", "RX", "Regular tracking", "POLLING"}};
        // Button i's label sits at 1 + 2i in a set and its mode at 2 + 2i. For example, set "1002"
        // with i = 1 expects "Regular tracking" and POLLING.
        int[] buttons = {R.id.mode1_button, R.id.mode2_button};
        for (String[] set : sets) {
            // Each tracker gets a freshly launched screen, so the second set does not reuse the
            // first tracker's tab.
            SingleTagActivity screen = openTab(AppHost.pair("/backends/0/users/0", Long.parseLong(set[0])), R.string.single_tag_tab_mode);
            for (int i = 0; i < buttons.length; i++) {
                assertEquals(set[1 + 2 * i], ((TextView) tab(screen).findViewById(buttons[i])).getText().toString());
                click(tab(screen), buttons[i]);
                click(tab(screen), R.id.apply_button);
                String mode = set[2 + 2 * i];
                // The expected mode is copied into a local first, because the lambda can only
                // capture effectively final values.
                assertTrue(AppHost.waitUntil(() -> serverHas("/tags/" + set[0] + "/config", c -> c.at("/pending/mode").asText().equals(mode))));
            }
        }
    }

    // ---- polling intervals

    @Test
    public void setsPollingIntervals() throws Exception {
        AppHost.startServer();
        // follow keeps the interval screen's controller in next, so the test can later pause and
        // stop it.
        Activity intervals = follow(openTab(AppHost.pair("/backends/0/users/0", 1001), R.string.settings_activity_title), R.id.intervals_button);
        assertTrue(intervals instanceof TagConfigurationActivity);
        ListView list = intervals.findViewById(R.id.tag_interval_settings_list);
        // The two rows appear only once the configuration has been read from the server, so the
        // test waits for them.
        assertTrue(AppHost.waitUntil(() -> list.getChildCount() == 2));
        // Rows alternate title and value: the moving interval is 5 min and the still interval is 1
        // h.
        assertEquals(Arrays.asList(intervals.getString(R.string.tag_configuration_title_active_interval), "5 min",
                intervals.getString(R.string.tag_configuration_title_sleep_interval), "1 h"), texts(list));
        // Clicks the first row, the moving interval; idling afterwards lets its picker dialog
        // show.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.idle();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.interval_picker)).setValue(1); // 2 min
        AppHost.agreeToDialog();
        assertTrue(texts(list).contains("2 min"));
        next.pause().stop(); // the user leaves the screen
        // Picker index 1 reaches the server as 120 s, and the untouched still interval stays 3600
        // s.
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1001/config", c -> c.at("/pending/activeInterval").asInt() == 120
                && c.at("/pending/sleepInterval").asInt() == 3600)));
    }

    @Test
    public void intervalPickersKeepMovingNoLongerThanStillAndCancelSendsNothing() throws Exception {
        AppHost.startServer();
        Activity intervals = follow(openTab(AppHost.pair("/backends/0/users/0", 1001), R.string.settings_activity_title), R.id.intervals_button);
        ListView list = intervals.findViewById(R.id.tag_interval_settings_list);
        assertTrue(AppHost.waitUntil(() -> list.getChildCount() == 2));
        for (int row = 0; row < 2; row++) {
            // Each row's picker is opened in turn, then dismissed with its negative button.
            list.performItemClick(list.getChildAt(row), row, row);
            AppHost.idle();
            NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.interval_picker);
            String[] shown = picker.getDisplayedValues();
            // moving: from 1 min up to the still interval (1 h); still: from the moving interval (5 min) on
            assertEquals(row == 0 ? "1 min 1 h 1 h" : "5 min 48 h 1 h", shown[0] + " " + shown[picker.getMaxValue()] + " " + shown[row == 0 ? 9 : picker.getValue()]);
            // android.R.id.button2 is the dialog's negative button, so this cancels without
            // choosing.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
            AppHost.idle();
        }
        next.pause().stop();
        // Real time passes so that any request sent on leaving would have reached the server
        // before the check.
        Thread.sleep(300);
        // No pending entry may exist, because both pickers were cancelled.
        assertFalse(get("/tags/1001/config").has("pending"));
    }

    @Test
    public void intervalsScreenClosesWhenTheConfigurationCannotBeRead() throws Exception {
        AppHost.startServer();
        SingleTagActivity screen = openTab(AppHost.pair("/backends/0/users/0", 1001), R.string.settings_activity_title);
        // The server stops only after the tracker screen has loaded, so the failure hits just the
        // interval screen's configuration read.
        AppHost.server.stop();
        Activity intervals = follow(screen, R.id.intervals_button);
        // Simulated time passes in 100 ms steps until the screen finishes itself.
        assertTrue(AppHost.waitUntil(() -> {
            AppHost.passTime(100);
            return intervals.isFinishing();
        }));
    }

    // ---- settings tab

    @Test
    public void settingsTabRenamesPowersOffAndSendsResetEmail() throws Exception {
        AppHost.startServer();
        Tag tag = AppHost.pair("/backends/0/users/0", 1001);
        SingleTagActivity screen = openTab(tag, R.string.settings_activity_title);
        ((EditText) tab(screen).findViewById(R.id.settings_name)).setText("Bella");
        // Idling runs the name field's handlers, which write the new name into the Tag and the
        // toolbar.
        AppHost.idle();
        assertEquals("Bella", tag.getName());
        assertTrue(texts(((ActivitySingleTagBinding) DataBindingUtil.findBinding(screen.findViewById(R.id.view_pager))).toolbar).contains("Bella"));
        click(tab(screen), R.id.power_off_button);
        AppHost.agreeToDialog();
        // Power-off is confirmed with a dialog and should show up as the tracker's pending state
        // POWEROFF.
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1001", t -> t.at("/state/pending/state").asText().equals("POWEROFF"))));
        click(tab(screen), R.id.reset_button);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reset_email)).setText(" anna@example.org ");
        AppHost.agreeToDialog();
        assertTrue(AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // The spaces around the typed address are trimmed both in the toast and in what the server
        // stores.
        assertEquals(screen.getString(R.string.single_tag_reset_email_sent, "anna@example.org"), ShadowToast.getTextOfLatestToast());
        assertEquals("anna@example.org", AppHost.server.tracker(1001).at("/backups/0/email").asText());
        assertFalse(tab(screen).findViewById(R.id.flight_mode_button).isEnabled()); // flight mode needs on-demand mode
    }

    @Test
    public void refusedResetEmailShowsTheError() throws Exception {
        AppHost.startServer();
        SingleTagActivity screen = openTab(AppHost.pair("/backends/0/users/0", 1001), R.string.settings_activity_title);
        click(tab(screen), R.id.reset_button);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reset_email)).setText("anna");
        AppHost.agreeToDialog();
        assertTrue(AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // The server refuses "anna" with status 400, and that code is shown in the failure toast.
        assertEquals(screen.getString(R.string.single_tag_reset_email_failed, 400), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buzzerAndSosSoundReachTheTracker() throws Exception {
        AppHost.startServer();
        SingleTagActivity screen = openTab(AppHost.pair("/backends/0/users/0", 1001), R.string.settings_activity_title);
        Checkable buzzer = tab(screen).findViewById(R.id.buzzer_and_led_switch), sound = tab(screen).findViewById(R.id.sos_alert_sound_switch);
        // The SOS sound switch starts on, as loaded for tracker 1001.
        assertTrue(sound.isChecked());
        click(tab(screen), R.id.buzzer_and_led_button);
        // The buzzer request should reach the tracker as 60 buzz seconds, and the switch should
        // turn on.
        assertTrue(AppHost.waitUntil(() -> AppHost.server.tracker(1001).path("buzzSeconds").asInt() == 60 && buzzer.isChecked()));
        click(tab(screen), R.id.sos_alert_sound_button);
        // The setting is compared as text, so a stored string "false" and a boolean false both
        // pass.
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1001/config", c -> c.at("/pending/sosAlertSoundEnabled").asText().equals("false"))));
        assertFalse(sound.isChecked());
    }

    @Test
    public void flightModeIsSetForADurationAndTurnedOff() throws Exception {
        AppHost.startServer();
        SingleTagActivity screen = openTab(AppHost.pair("/backends/0/users/0", 1002), R.string.settings_activity_title);
        Checkable flight = tab(screen).findViewById(R.id.flight_mode_switch);
        assertFalse(flight.isChecked());
        click(tab(screen), R.id.flight_mode_button);
        FlightModeDateTimeSelectionDialog dialog = (FlightModeDateTimeSelectionDialog) ShadowDialog.getLatestDialog();
        // The duration field opens a time picker, which becomes the latest dialog once the UI has
        // idled.
        dialog.binding.flightModeDuration.performClick();
        AppHost.idle();
        TimePickerDialog duration = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 2 h 30 min becomes 2 × 3600 + 30 × 60 = 9000 s on the server.
        duration.updateTime(2, 30);
        duration.getButton(Dialog.BUTTON_POSITIVE).performClick();
        dialog.binding.saveBtn.performClick();
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1002", t -> t.path("flightDuration").asInt() == 9000 && t.has("flightStarting"))));
        assertTrue(AppHost.waitUntil(flight::isChecked));
        // While flight mode is on, the same dialog opens with its cancel button relabelled as
        // turn-off, and clicking it ends flight mode.
        click(tab(screen), R.id.flight_mode_button);
        dialog = (FlightModeDateTimeSelectionDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.flight_mode_turnoff), dialog.binding.cancelBtn.getText().toString());
        dialog.binding.cancelBtn.performClick();
        // Turning off sets the duration to 0 and removes the start time.
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1002", t -> t.path("flightDuration").asInt() == 0 && !t.has("flightStarting"))));
        assertTrue(AppHost.waitUntil(() -> !flight.isChecked()));
    }

    @Test
    public void photoTakenWithTheCameraBecomesTheTrackersPicture() throws Exception {
        // The cache is emptied first, so the capture URI resolves against this run's folders.
        forgetFileProviderRoots();
        AppHost.startServer();
        Tag tag = AppHost.pair("/backends/0/users/0", 1001);
        SingleTagActivity screen = openTab(tag, R.string.settings_activity_title);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The package manager is given an activity for the capture intent, so the app finds a
        // camera to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "camera";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(tab(screen), R.id.select_image_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_picture_dialog_take_picture).performClick();
        // The capture intent is taken from the started-for-result queue; its EXTRA_OUTPUT URI
        // names the file the camera would write.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writing a 40×40 PNG under the URI's last path segment in the app's external pictures
        // folder plays the camera app's part.
        try (OutputStream out = new FileOutputStream(new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); // the camera app
        }
        // Delivering RESULT_OK for that same intent makes the screen load the written file.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        AppHost.idle();
        // The tab must show the Tag's image object itself, and the picture must also be saved for
        // the tracker.
        assertEquals(tag.getTagImage(), ((ImageView) tab(screen).findViewById(R.id.profile_image)).getDrawable());
        assertTrue(TagList.getInstance().loadTagBitmap(tag) != null);
    }

    // ---- sensor alert limits

    @Test
    public void setsSensorAlertLimits() throws Exception {
        AppHost.startServer();
        // Metric units are set first, so the map tab and the limits read in Celsius.
        PreferenceHelper.setUseMetricUnits(RuntimeEnvironment.getApplication(), true);
        SingleTagActivity screen = openTab(AppHost.pair("/backends/0/users/0", 1002), R.string.single_tag_tab_map);
        assertTrue(AppHost.texts(screen).contains("21\u00B0C"));
        select(screen, R.string.settings_activity_title);
        Activity sensors = follow(screen, R.id.sensor_settings_button);
        ActivitySensorSettingsBinding limits = DataBindingUtil.findBinding(sensors.findViewById(R.id.reset_button));
        // The limits screen opens with -5 and 35 for tracker 1002.
        assertEquals("-5 35", limits.temperatureBelow.getText() + " " + limits.temperatureAbove.getText());
        limits.temperatureAbove.setText("30");
        // Destroying the screen makes it send the limits, which are then awaited on the server.
        next.pause().stop().destroy();
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1002/config", c -> c.at("/pending/sensorLimit/temperatureMax").asInt() == 30
                && c.at("/pending/sensorLimit/temperatureMin").asInt() == -5)));

        // Without metric units the limits are shown and entered in Fahrenheit; the tracker keeps Celsius
        PreferenceHelper.setUseMetricUnits(RuntimeEnvironment.getApplication(), false);
        ActivitySensorSettingsBinding fahrenheit = DataBindingUtil.findBinding(follow(screen, R.id.sensor_settings_button).findViewById(R.id.reset_button));
        // In Fahrenheit, -5 °C becomes -5 × 9/5 + 32 = 23, and the stored 30 °C becomes 86.
        assertTrue(AppHost.waitUntil(() -> "23 86".equals(fahrenheit.temperatureBelow.getText() + " " + fahrenheit.temperatureAbove.getText())));
        // 14 °F is (14 − 32) × 5/9 = -10 °C, which is the value the server must receive while the
        // maximum stays 30.
        fahrenheit.temperatureBelow.setText("14");
        next.pause().stop();
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1002/config", c -> c.at("/pending/sensorLimit/temperatureMax").asInt() == 30
                && c.at("/pending/sensorLimit/temperatureMin").asInt() == -10)));
    }

    @Test
    public void resetRemovesTheTemperatureLimits() throws Exception {
        AppHost.startServer();
        Activity sensors = follow(openTab(AppHost.pair("/backends/0/users/0", 1002), R.string.settings_activity_title), R.id.sensor_settings_button);
        // The reset button is clicked before the screen is paused, so the reset values are what is
        // sent on leaving.
        sensors.findViewById(R.id.reset_button).performClick();
        next.pause().stop();
        assertTrue(AppHost.waitUntil(() -> serverHas("/tags/1002/config", c -> c.at("/pending/sensorLimit/temperatureMax").asInt() == 127
                && c.at("/pending/sensorLimit/temperatureMin").asInt() == -128)));
    }

    // ---- helpers

    /** Opens the tracker's screen as the app does, agrees to the EULA and selects the tab. */
    private static SingleTagActivity openTab(Tag tag, int title) throws Exception {
        // The system hands the screen the Bluetooth service's binder
        AppHost.bindable(BluetoothLeService.class);
        // The tracker is chosen by the id extra, not by the tag object itself.
        Context app = RuntimeEnvironment.getApplication();
        SingleTagActivity screen = AppHost.launch(SingleTagActivity.class,
                new Intent(app, SingleTagActivity.class).putExtra(SingleTagActivity.EXTRA_TAG_ID, tag.getId()));
        AppHost.agreeToDialog();
        select(screen, title);
        return screen;
    }

    private static void select(SingleTagActivity screen, int title) {
        // Tabs are matched by their shown text against the string resource, so the title's
        // language must match the app's.
        TabLayout tabs = ((ActivitySingleTagBinding) DataBindingUtil.findBinding(screen.findViewById(R.id.view_pager))).tabLayout;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (screen.getString(title).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // Idling lets the selected page's fragment attach, so tab() finds its view.
        AppHost.idle();
    }

    /** The page the tracker screen shows. */
    private static View tab(SingleTagActivity screen) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The adapter is asked for the fragment at the current position, and that fragment's view
        // is the page.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click lets any dialog, toast or started screen appear before the next
        // step.
        AppHost.idle();
    }

    /** Clicks the button of the tab and opens the screen it starts. */
    private Activity follow(SingleTagActivity screen, int button) throws Exception {
        click(tab(screen), button);
        Intent intent = AppHost.nextStarted();
        // The screen class is taken from the started intent's component, and setup creates, starts
        // and resumes it.
        next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        AppHost.idle();
        return (Activity) next.get();
    }

    private static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /**
     * Collects, depth-first, the text of every shown TextView with non-empty text; button labels
     * count, because buttons are TextViews.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden views and empty texts are skipped, so the lists hold only what a user would see.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /**
     * Fetches the path fresh on each call, so a waitUntil poll sees the server's latest state.
     */
    private static boolean serverHas(String path, Predicate<JsonNode> test) {
        return test.test(get(path));
    }

    /** FileProvider keeps the roots of the first run's app folders in a static cache; each run has its own folders. */
    private static void forgetFileProviderRoots() throws Exception {
        // The cache is reached through reflection on its private static field, and clearing it
        // makes FileProvider build roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** What the server holds now, read as the install's user. */
    private static JsonNode get(String path) {
        try {
            Context app = RuntimeEnvironment.getApplication();
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.serverResourceUrl + path).openConnection();
            // Basic authentication uses the install's id as the user name and the saved password,
            // so the reads see the same account the app uses.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((Cylatec.id(app) + ":"
                    + PreferenceHelper.getUserPassword(((Cylatec) app).getWorkContext())).getBytes(StandardCharsets.UTF_8)));
            return new ObjectMapper().readTree(c.getInputStream());
        } catch (IOException e) {
            // A failed read becomes an AssertionError, so it fails the test and can be thrown from
            // the predicate lambdas.
            throw new AssertionError(e);
        }
    }
}
