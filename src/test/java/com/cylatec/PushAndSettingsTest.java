/*
 * Drives the app under Robolectric against the server that AppHost starts, covering push delivery
 * and channel choice, FCM registration jobs and their renewal, notification and app settings,
 * revoked access, network-error toasts and the EULA dialog. setUp empties TagList and rebinds the
 * process-wide singletons to this test's application before the server starts. Tests then pair
 * through AppHost and act through broadcasts, screens and service intents. Helpers stand in for
 * the platform: runJobs runs pending android-job work through PlatformJobService, deliver turns a
 * recorded push map into an FCM messaging intent, and shown and assertOpens read back the posted
 * notifications. tearDown closes every screen opened through screen and restores the ProxySelector
 * that probeReaches replaces.
 */
package com.cylatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylatec.activity.AccessRevokedActivity;
import com.cylatec.activity.LicensesActivity;
import com.cylatec.activity.MainActivity;
import com.cylatec.activity.NotificationSettingsActivity;
import com.cylatec.activity.SettingsActivity;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.activity.TagUsersActivity;
import com.cylatec.config.AppConfig;
import com.cylatec.databinding.ActivitySettingsBinding;
import com.cylatec.domain.TagState;
import com.cylatec.manager.TagList;
import com.cylatec.service.CylatecJobCreator;
import com.cylatec.service.FCMRegistrationService;
import com.cylatec.service.PushNotificationService;
import com.cylatec.util.PreferenceHelper;
import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.firebase.messaging.FirebaseMessagingService;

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

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/** Push messages, push registration and notification settings, app settings, access revoked and network errors, EULA. */
@RunWith(RobolectricTestRunner.class)
public class PushAndSettingsTest {

    /**
     * User id sent by call's Basic auth header, and the prefix of the collapse_key values these
     * tests build for this install's pushes.
     */
    private static final String ANNA = "0b6f2a1c-3d4e-4f5a-8b6c-7d8e9f0a1b2c";
    /**
     * Captured when the class loads so tearDown can put back the selector that probeReaches swaps
     * out; without this, the SOCKS routing would carry over into later tests in the same JVM.
     */
    private static final ProxySelector PROXIES = ProxySelector.getDefault();
    /**
     * Controllers opened through screen, kept so tearDown can close them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // TagList is a process-wide singleton, so it is emptied before freshSingletons initialises
        // it with this test's application.
        TagList.getInstance().clear();
        freshSingletons();
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            // Each close is guarded because a test may already have closed its controller itself.
            // The catch keeps one failing controller from leaving the rest open or from skipping
            // the proxy reset and server stop.
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        ProxySelector.setDefault(PROXIES);
        AppHost.stop();
    }

    @Test
    public void pushMessagesSyncTheTrackerAndNotifyPerEvent() throws Exception {
        AppHost.pair("/backends/0/users/0", 1001);
        registerForPushes();
        AppHost.server.report(1001, "SOS_ALERT", 60.19, 24.83);
        AppHost.server.report(1001, "POWEROFF", null, null);
        deliverPushes();
        // Waiting for the tracker's final state shows the push handling has updated TagList before
        // the notifications are read.
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().findById(1001).getStateEnum(false) == TagState.State.POWEROFF));
        String name = "Rex", sos = "NOTIFICATION_CHANNEL_SOS: " + app().getString(R.string.push_sos, name);
        // Two reports are expected to give three notifications, each keyed by channel and text:
        // SOS, located and powered off. The SOS one must open the tracker's screen.
        assertEquals(Set.of(sos, "NOTIFICATION_CHANNEL_USER_ALERT: " + app().getString(R.string.push_located, name),
                "NOTIFICATION_CHANNEL_OTHER: " + app().getString(R.string.push_powered_off, name)), shown().keySet());
        assertOpens(shown().get(sos), SingleTagActivity.class);
    }

    @Test
    public void pushMessagesNeedATagIdAndThisInstallsKeyAndFallBackToTheOtherChannel() throws Exception {
        AppHost.pair("/backends/0/users/0", 1001);
        String key = ANNA + "_1001_new_user";
        // A HashMap copy, because Map.of is immutable and the key is replaced below. This first
        // delivery carries the key upper-cased and is expected to show nothing.
        Map<String, String> push = new HashMap<>(Map.of("collapse_key", key.toUpperCase(), "tag_id", "1001", "event_name", "new_user",
                "action", "ACTION_NOTIFY", "context", "USER_LIST", "android_channel_id", "NO_SUCH_CHANNEL", "title", "t", "message", "m"));
        deliver(push);
        // Corrected now but delivered only after the push without a tag id, so both rejections are
        // checked before any notification exists.
        push.put("collapse_key", key);
        // Right key but no tag_id, event or channel: this is also expected to show nothing.
        deliver(Map.of("collapse_key", key, "title", "t", "message", "m"));
        assertTrue(shown().isEmpty());
        // The channel id names no channel, so the notification is expected on
        // NOTIFICATION_CHANNEL_OTHER. With context USER_LIST it opens TagUsersActivity for tag
        // 1001.
        deliver(push);
        Notification n = shown().get("NOTIFICATION_CHANNEL_OTHER: " + app().getString(R.string.push_new_user, "Rex"));
        assertOpens(n, TagUsersActivity.class);
    }

    @Test
    public void notificationSettingsChooseWhatIsSubscribed() throws Exception {
        AppHost.pair("/backends/0/users/0", 1001);
        registerForPushes();
        String oldToken = PreferenceHelper.getFCMRegistrationID(app().getWorkContext());
        ActivityController<NotificationSettingsActivity> screen = screen(NotificationSettingsActivity.class,
                new Intent(app(), NotificationSettingsActivity.class).putExtra("com.cylatec.EXTRA_TAG_ID", 1001L));
        AppHost.agreeToDialog();
        assertTrue(AppHost.texts(screen.get()).contains("Rex"));
        ListView list = find(screen.get().getWindow().getDecorView(), ListView.class);
        List<Boolean> checked = new ArrayList<>();
        // Defaults are read from the first five rows. If a row is missing, getChildAt gives null,
        // find returns null and isChecked throws.
        for (int i = 0; i < 5; i++) checked.add(find(list.getChildAt(i), CheckBox.class).isChecked());
        assertEquals(List.of(true, true, false, false, true), checked);
        CheckBox located = find(list.getChildAt(0), CheckBox.class);
        assertEquals(app().getResources().getStringArray(R.array.push_notification_events)[0], located.getText().toString());
        // Unchecks the first event, whose label is the first entry of push_notification_events.
        located.performClick();
        // Backing out and destroying lets the screen save the choice. runJobs then runs the
        // registration work that follows, which is expected to bring a new FCM token.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        runJobs();
        AppHost.server.report(1001, "ALERT", 60.19, 24.83);
        // With the first event unsubscribed, the ALERT report is expected to push only the sync
        // message.
        assertEquals(List.of("sync"), events());
        String token = PreferenceHelper.getFCMRegistrationID(app().getWorkContext());
        assertNotEquals(oldToken, token);
        // The single recorded push must be addressed to the token registered after the change.
        assertEquals(token, AppHost.server.pushes.get(0).get("token"));
    }

    @Test
    public void registrationIsRetriedUntilThePushServerAnswersAndRenewedAfterAnUpdateOrLocaleChange() throws Exception {
        AppHost.pair("/backends/0/users/0", 1001);
        AppHost.server.stop();
        // With the server down, registration cannot finish. registerForPushes(false) checks that
        // no push id is stored, and a retry job must stay queued in JobScheduler.
        registerForPushes(false);
        assertFalse(app().getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        AppHost.server.start();
        runJobs();
        String token = PreferenceHelper.getFCMRegistrationID(app().getWorkContext());
        assertNotNull(PreferenceHelper.getPushRegistrationID(app().getWorkContext()));

        // Raising the installed versionCode makes the package-replaced broadcast look like a real
        // update.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode++;
        app().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app().getPackageName()));
        AppHost.idle();
        runJobs();
        // A report with no event or position, so the recorded pushes show which tokens the server
        // now addresses. A one-element set means the old token is no longer used.
        AppHost.server.report(1001, null, null, null);
        assertNotEquals(token, PreferenceHelper.getFCMRegistrationID(app().getWorkContext()));
        assertEquals(Set.of(PreferenceHelper.getFCMRegistrationID(app().getWorkContext())), tokens());
        app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED).setPackage(app().getPackageName()));
        AppHost.idle();
        // The locale change is not run through runJobs; it is only expected to leave one
        // registration request under the service's tag.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(FCMRegistrationService.TAG).size());
    }

    @Test
    public void appSettingsAliasUnitsIntroVideoSelfTestAndLicences() throws Exception {
        AppHost.pair("/backends/0/users/0", 1001);
        registerForPushes();
        ActivityController<SettingsActivity> screen = screen(SettingsActivity.class, null);
        AppHost.agreeToDialog();
        ActivitySettingsBinding b = DataBindingUtil.findBinding(((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Anna", b.settingsDeviceName.getText().toString());
        // Padded on purpose: the alias is expected to reach the server trimmed, as checked after
        // pause.
        b.settingsDeviceName.setText(" Anna B ");
        boolean metric = PreferenceHelper.getUseMetricUnits(app()), intro = PreferenceHelper.getShowIntroVideo(app());
        b.useMetricUnitsCheckBox.performClick();
        b.showIntroVideoCheckBox.performClick();
        assertEquals(!metric, PreferenceHelper.getUseMetricUnits(app()));
        assertEquals(!intro, PreferenceHelper.getShowIntroVideo(app()));
        assertFalse(b.notificationSelfTestContainer.isShown());
        // Five taps on the version row reveal the hidden self-test entry.
        for (int i = 0; i < 5; i++) b.appVersionContainer.performClick();
        AppHost.idle();
        assertTrue(b.notificationSelfTestContainer.isShown());
        // The self-test goes through the server. Its success toast is awaited, then the recorded
        // push is delivered and must open MainActivity.
        b.notificationSelfTestContainer.performClick();
        assertTrue(AppHost.waitUntil(() -> app().getString(R.string.notification_self_test_success).equals(ShadowToast.getTextOfLatestToast())));
        deliverPushes();
        assertOpens(shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0), MainActivity.class);

        // Pausing the screen saves the alias. The toast confirms the server call has ended before
        // the alias is read back.
        screen.pause();
        assertTrue(AppHost.waitUntil(() -> app().getString(R.string.tag_users_dialog_change_alias_complete).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(call("GET", "/tags/1001/users").contains("\"alias\":\"Anna B\""));
        screen.resume();
        b.ossLicensesButton.performClick();
        LicensesActivity licences = (LicensesActivity) AppHost.follow();
        WebView web = find(licences.getWindow().getDecorView(), WebView.class);
        // The licences page is loaded from a string resource with loadDataWithBaseURL, so the
        // shadow's last data is compared with that resource.
        assertEquals(app().getString(R.string.licenses_text), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aTrackerGoneFromTheServerShowsAccessRevoked() throws Exception {
        AppHost.pair("/backends/0/users/0", 1001);
        call("DELETE", "/tags/1001/users?userId=101");
        TagList.getInstance().updateFromBackend(app().getWorkContext());
        Intent[] next = new Intent[1];
        // The one-element array carries the started intent out of the lambda, since a lambda
        // cannot assign a local variable.
        assertTrue(AppHost.waitUntil(() -> (next[0] = AppHost.nextStarted()) != null));
        AccessRevokedActivity revoked = AppHost.launch(AccessRevokedActivity.class, next[0]);
        assertTrue(AppHost.texts(revoked).contains(app().getString(R.string.main_list_dialog_access_revoked_message) + "Rex"));
        AppHost.agreeToDialog();
        assertTrue(revoked.isFinishing());
        assertNull(TagList.getInstance().findById(1001));
        // Only the revoked tracker is dropped; the other tracker stays in TagList.
        assertNotNull(TagList.getInstance().findById(1002));
    }

    @Test
    public void aTaskWithNoAnswerShowsWhichNetworkFailed() throws Exception {
        ActivityController<SettingsActivity> screen = screen(SettingsActivity.class, null);
        AppHost.agreeToDialog();
        AppHost.server.stop();
        ActivitySettingsBinding b = DataBindingUtil.findBinding(((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0));
        for (int i = 0; i < 5; i++) b.appVersionContainer.performClick();
        // With the app's server down, the probe's outside host decides the message. If it is
        // unreachable, the general network error is shown; if it is reachable, the error names the
        // app's own server.
        for (boolean outsideReachable : new boolean[]{false, true}) {
            probeReaches(outsideReachable);
            b.notificationSelfTestContainer.performClick();
            String error = app().getString(outsideReachable ? R.string.cylatec_network_error : R.string.general_network_error);
            assertTrue(AppHost.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        }
        // showedToast searches every toast shown, not just the latest, which the loop's error
        // toasts have replaced.
        assertTrue(ShadowToast.showedToast(app().getString(R.string.notification_self_test_failed)));
    }

    @Test
    public void eulaIsAskedUntilAgreed() throws Exception {
        SettingsActivity settings = AppHost.launch(SettingsActivity.class, null);
        assertTrue(AppHost.texts(settings).contains(app().getString(R.string.eula_title)));
        AppHost.agreeToDialog();
        // The stored agreed version equals the number held in the eula_version resource.
        assertEquals(Integer.parseInt(app().getString(R.string.eula_version)), PreferenceHelper.getEulaAgreedVersion(app().getWorkContext()));
        LicensesActivity licences = AppHost.launch(LicensesActivity.class, null);
        // Once agreed, another screen raises no EulaDialog fragment.
        assertNull(licences.getSupportFragmentManager().findFragmentByTag("EulaDialog"));
    }

    @Test
    public void cancellingTheEulaClosesEveryScreenAndAsksAgain() throws Exception {
        SettingsActivity settings = AppHost.launch(SettingsActivity.class, null);
        LicensesActivity licences = AppHost.launch(LicensesActivity.class, null);
        // Cancels the most recent dialog. The expected effect reaches both open screens.
        ShadowDialog.getLatestDialog().cancel();
        AppHost.idle();
        assertTrue(settings.isFinishing());
        assertTrue(licences.isFinishing());
        // Cancelling stores no agreement, so the version stays at zero and the next screen asks
        // again.
        assertEquals(0, PreferenceHelper.getEulaAgreedVersion(app().getWorkContext()));
        assertNotNull(AppHost.launch(SettingsActivity.class, null).getSupportFragmentManager().findFragmentByTag("EulaDialog"));
    }

    // ---- helpers

    private static Cylatec app() {
        // The application is the app's own Cylatec class, which supplies getWorkContext.
        return (Cylatec) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the activity up to resumed, records it for tearDown, then idles so that work posted
     * during setup has run before the test looks.
     */
    private <T extends Activity> ActivityController<T> screen(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        AppHost.idle();
        return c;
    }

    private static void registerForPushes() throws Exception {
        registerForPushes(true);
    }

    /** Boot as the system delivers it: BootUpReceiver schedules the FCM registration job. */
    private static void registerForPushes(boolean answered) throws Exception {
        // setPackage limits the broadcast to this app's receivers. Idling lets them run before
        // runJobs executes what they scheduled.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        AppHost.idle();
        runJobs();
        // answered=false expects no push registration id, as happens when the server is down.
        assertEquals(answered, PreferenceHelper.getPushRegistrationID(app().getWorkContext()) != null);
    }

    /**
     * Robolectric keeps static singletons from an earlier test's application (android-job's, the local broadcast
     * manager): make them this one's, as Cylatec.onCreate does.
     */
    private static void freshSingletons() throws Exception {
        // JobManager keeps its singleton in a field named instance and LocalBroadcastManager in
        // mInstance. Nulling both makes the next create or getter build fresh ones for this
        // application.
        for (Class<?> c : new Class<?>[]{JobManager.class, LocalBroadcastManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == JobManager.class ? "instance" : "mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The cached proxies of each JobApi are dropped too, so they are rebuilt with the new
        // context.
        for (JobApi api : JobApi.values()) api.invalidateCachedProxy();
        // Created after the reset, with the app's job creator, so runJobs finds the app's jobs to
        // run.
        JobManager.create(app()).addJobCreator(new CylatecJobCreator(app().getWorkContext()));
        TagList.getInstance().init(app());
    }

    /** Runs the scheduled jobs as the platform does (PlatformJobService), handing new FCM tokens to the app, until none is left. */
    private static void runJobs() throws Exception {
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        // At most five rounds, since running jobs may schedule more. The method returns early once
        // no platform job is pending.
        for (int round = 0; round < 5; round++) {
            Intent token;
            // Started services are drained first. Messaging-event intents, which carry new FCM
            // tokens, go to PushNotificationService; other intents are discarded.
            while ((token = shadowOf(app()).getNextStartedService()) != null) {
                if (FirebaseMessagingService.ACTION_MESSAGING_EVENT.equals(token.getAction())) {
                    Robolectric.buildService(PushNotificationService.class, token).create().startCommand(0, 1);
                }
            }
            List<JobInfo> pending = new ArrayList<>(scheduler.getAllPendingJobs());
            // Only android-job's PlatformJobService entries are run; other scheduled jobs are left
            // alone.
            pending.removeIf(j -> !j.getService().getClassName().equals(PlatformJobService.class.getName()));
            if (pending.isEmpty()) return;
            List<PlatformJobService> services = new ArrayList<>();
            for (JobInfo j : pending) {
                // Cancelled before starting, so the next round does not find the same job pending
                // and run it twice.
                scheduler.cancel(j.getId());
                services.add(Robolectric.setupService(PlatformJobService.class));
                // Each job gets its own PlatformJobService, so the finish can be checked per
                // service. JobParameters is built directly from the job's id and extras.
                services.get(services.size() - 1).onStartJob(new JobParameters(null, null, j.getId(),
                        j.getExtras(), null, null, 0, false, false, false, null, null, null));
            }
            // Every started job must call jobFinished before the next round looks for newly
            // scheduled work.
            assertTrue(AppHost.waitUntil(() -> services.stream().allMatch(s -> shadowOf(s).getIsJobFinished())));
        }
    }

    /** Hands this install's pushes to the app as FCM does: the data fields as the intent's extras. */
    private static void deliverPushes() {
        // Pushes addressed to other tokens, such as an earlier registration, are skipped. The list
        // is cleared afterwards, so each push is delivered once.
        String token = PreferenceHelper.getFCMRegistrationID(app().getWorkContext());
        for (Map<String, String> push : AppHost.server.pushes) {
            if (token.equals(push.get("token"))) deliver(push);
        }
        AppHost.server.pushes.clear();
    }

    private static void deliver(Map<String, String> push) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        // The token only addresses the push and is not part of the message, so it is left out of
        // the extras.
        push.forEach((k, v) -> { if (!k.equals("token")) intent.putExtra(k, v); });
        Robolectric.buildService(PushNotificationService.class, intent).create().startCommand(0, 1);
        AppHost.idle();
    }

    /** The notifications shown, by "channel: text". */
    private static Map<String, Notification> shown() {
        Map<String, Notification> shown = new HashMap<>();
        for (Notification n : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            // A notification on channel C with text T becomes the key "C: T". Two notifications
            // with the same channel and text collapse into one entry.
            shown.put(n.getChannelId() + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT), n);
        }
        return shown;
    }

    private static void assertOpens(Notification n, Class<?> screen) {
        // The pending intent may start a back stack; the last saved intent is the screen on top,
        // so only that one is checked.
        Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(screen.getName(), opens[opens.length - 1].getComponent().getClassName());
        // MainActivity opens without a tracker, so its tag id is not checked. The other screens
        // must carry 1001, and getLongExtra gives 0 if the extra is absent.
        if (screen != MainActivity.class) assertEquals(1001, opens[opens.length - 1].getLongExtra("com.cylatec.EXTRA_TAG_ID", 0));
    }

    /**
     * The reachability probe's outside host goes through a SOCKS proxy on this machine, one that connects
     * (the outside is reachable) or none at all (it is not): the probe ends the same on any machine.
     */
    private static void probeReaches(boolean reachable) throws IOException {
        // Port 0 lets the system choose a free loopback port; the backlog is 5.
        ServerSocket proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        SocketAddress address = proxy.getLocalSocketAddress();
        // Closing leaves an address nothing listens on, so the probe's connection is refused and
        // the outside counts as unreachable.
        if (!reachable) proxy.close();
        else new Thread(() -> {
            // Serves exactly one connection; try-with-resources closes both sockets afterwards,
            // and IO errors end the thread quietly.
            try (proxy; Socket s = proxy.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                // Greeting: one leading byte, then a count byte followed by that many bytes,
                // answered with a fixed two-byte reply.
                in.readByte();
                in.readFully(new byte[in.readUnsignedByte()]);
                s.getOutputStream().write(new byte[]{5, 0});
                byte[] head = new byte[4];
                in.readFully(head);
                // The last byte of the four-byte head selects the address length: 1 gives 4 bytes,
                // 4 gives 16, and any other value reads a length byte first. Two more bytes follow
                // in every case, so head[3]==1 reads 4+2 = 6 bytes.
                in.readFully(new byte[(head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.readUnsignedByte()) + 2]);
                // A fixed ten-byte reply ends the exchange; nothing is relayed after it.
                s.getOutputStream().write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            } catch (IOException ignored) { }
        }).start();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Hosts named localhost go direct, while every other URI is routed to the local
                // address. That is how the probe's outside host is steered.
                return List.of("localhost".equals(uri.getHost()) ? Proxy.NO_PROXY : new Proxy(Proxy.Type.SOCKS, address));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
    }

    /** A request to the stand-in backend as Anna. */
    private static String call(String method, String path) throws Exception {
        // Uses the app's configured server URL, so requests reach the same server the app talks
        // to.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.serverResourceUrl + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((ANNA + ":anna-password").getBytes()));
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes());
    }

    /** The first view of this type, depth first. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order, depth first: the view itself is returned before any child is searched. The
        // result is null when nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> events() {
        List<String> out = new ArrayList<>();
        // Event names in delivery order, with null for pushes that have no event_name.
        for (Map<String, String> push : AppHost.server.pushes) out.add(push.get("event_name"));
        return out;
    }

    private static Set<String> tokens() {
        Set<String> out = new HashSet<>();
        // Distinct tokens across all recorded pushes.
        for (Map<String, String> push : AppHost.server.pushes) out.add(push.get("token"));
        return out;
    }
}
