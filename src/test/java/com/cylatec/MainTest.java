/*
 * Exercises MainActivity's tracker overview under Robolectric. It covers starting from the splash
 * screen, map markers and the bottom list of trackers out of view, map layers and camera reset,
 * the grid with pull to refresh, polling of a tracker in alert, cluster taps and the navigation
 * drawer. install signs in the seed's first user, writes that user's first two trackers into
 * TagDatabase under the names Boat and Bike, loads TagList from the database and starts the
 * server; stop undoes this. Touches reach the activity's window as motion events through drag and
 * tap, and frames draws the window frame by frame so animations move with the simulated clock.
 */
package com.cylatec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylatec.activity.BaseActivity;
import com.cylatec.activity.MainActivity;
import com.cylatec.activity.PairActivity;
import com.cylatec.activity.SettingsActivity;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.activity.SplashScreen;
import com.cylatec.database.TagDatabase;
import com.cylatec.dialog.SelectTagFromClusterDialog;
import com.cylatec.domain.Tag;
import com.cylatec.fragment.MainGridFragment;
import com.cylatec.manager.TagList;
import com.cylatec.util.PreferenceHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import fi.vincit.androidutilslib.context.WorkContext;
import standin.StandinServer;

/** The overview of all trackers (map or grid, refresh, alerts) and the navigation drawer on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Display names given to the two seed trackers, in seed order; tests look markers up by these
     * names.
     */
    private static final String[] NAMES = {"Boat", "Bike"};
    private Cylatec app;
    private WorkContext wc;
    private JsonNode backend;
    /**
     * Ids of the two seed trackers, filled in by install: ids[0] is Boat and ids[1] is Bike.
     */
    private final long[] ids = new long[2];

    /** The install as pairing leaves it: the seed's first user in the app's stores, its two trackers named in TagDatabase. */
    @Before
    public void install() throws Exception {
        app = (Cylatec) RuntimeEnvironment.getApplication();
        wc = app.getWorkContext();
        // The seed file is read directly, so the test knows the ids, hardware ids and locations
        // the server will serve.
        backend = new ObjectMapper().readTree(new File(StandinServer.SEED)).at("/backends/0");
        AppHost.signIn("/backends/0/users/0");
        for (int i = 0; i < 2; i++) {
            JsonNode t = backend.at("/trackers/" + i + "/tag");
            ids[i] = t.get("id").asLong();
            // Each tracker's row carries its id, NFC id, Bluetooth id, name and IMEI from the
            // seed.
            TagDatabase.getInstance().write(new TagDatabase.InsertTagWrite(new Tag(ids[i], t.get("nfcId").asText(), t.get("btId").asText(), NAMES[i], t.get("imei").asText())));
        }
        // The list is a singleton that outlives a test: it reads the stores as the app's start does.
        TagList.getInstance().loadFromDatabase();
        // The test waits until the list holds both tags before it starts the server.
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().size() == 2));
        AppHost.startServer();
        // Real view animations let the marker and drawer animations run, and frames drives them.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void stop() {
        AppHost.stop();
        ShadowView.setUseRealViewAnimations(false);
        TagList.getInstance().clear();
        Cylatec.clearID(app);
    }

    @Test
    public void startWithTrackersEndsOnTheMapWithTheirMarkers() throws Exception {
        Activity splash = AppHost.launch(SplashScreen.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity main = null;
        // Runs up to 100 rounds of 100 ms simulated time, each with a short real sleep, until
        // AppHost.follow yields the activity the splash started.
        for (int t = 0; t < 100 && main == null; t++) {
            AppHost.passTime(100);
            Thread.sleep(10);
            main = AppHost.follow();
        }
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        // A first launch: the EULA asks on MainActivity until agreed.
        assertTrue(AppHost.texts(main).contains(main.getString(R.string.eula_button_agree)));
        AppHost.agreeToDialog();
        // Agreeing stores the EULA version from the resources as the agreed version.
        assertEquals(Integer.parseInt(main.getString(R.string.eula_version)), PreferenceHelper.getEulaAgreedVersion(wc));
        // Waiting for Bike's location from the server means both markers can be placed.
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().findById(ids[1]).getLocation() != null));
        AppHost.passTime(1000);

        // A marker per tracker, both in the camera's view, so none in the bottom list of those out of view.
        LatLngBounds visible = map(main).getProjection().getVisibleRegion().latLngBounds;
        for (long id : ids) assertTrue(visible.contains(TagList.getInstance().findById(id).getLocation().getLatLng()));
        assertEquals(Set.of(NAMES), markers(main).keySet());
        assertEquals(0, bottomList(main).getChildCount());

        tap(main, markers(main).get(NAMES[1]).findViewById(R.id.profile_image));
        assertSingleTag(AppHost.nextStarted(), ids[1]);
    }

    @Test
    public void mapLayersPanAndResetZoom() throws Exception {
        MainActivity main = main();
        GoogleMap map = map(main);
        // The map starts as hybrid. Each press of the layers button moves to the next type and
        // saves it: terrain, then normal, then back to hybrid.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        for (int type : new int[]{GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID}) {
            main.findViewById(R.id.layers_button).performClick();
            assertEquals(type, map.getMapType());
            assertEquals(type, PreferenceHelper.getAppPrefMapType(wc));
        }

        // Dragging the map up takes the northern tracker (Bike) out of view: the bottom list holds it, reset zoom shows.
        View reset = main.findViewById(R.id.my_location_button_container);
        assertEquals(View.GONE, reset.getVisibility());
        int[] at = new int[2];
        markers(main).get(NAMES[1]).getLocationInWindow(at);
        // Drags 300 px upward in ten steps of 30 px, starting just below Bike's marker, which
        // moves the northern tracker out of view.
        drag(main, 200, at[1] + 30, 200, at[1] - 270);
        assertEquals(View.VISIBLE, reset.getVisibility());
        assertEquals(1, bottomList(main).getChildCount());
        tap(main, bottomList(main).getChildAt(0));
        assertSingleTag(AppHost.nextStarted(), ids[1]);

        // The my-location button brings both trackers back into view, which hides the reset
        // control and empties the bottom list.
        main.findViewById(R.id.my_location_button).performClick();
        AppHost.passTime(500);
        assertEquals(View.GONE, reset.getVisibility());
        assertEquals(0, bottomList(main).getChildCount());

        // The map comes back from the grid on the area it was left at.
        drag(main, 200, 300, 200, 200);
        LatLng left = map(main).getCameraPosition().target;
        // The two presses switch to the grid and then back to the map.
        main.findViewById(R.id.map_button).performClick();
        AppHost.passTime(500);
        main.findViewById(R.id.map_button).performClick();
        AppHost.passTime(500);
        assertEquals(left.latitude, map(main).getCameraPosition().target.latitude, 1e-9);
        assertEquals(left.longitude, map(main).getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void gridIsKeptAndRefreshesFromTheServer() throws Exception {
        main().findViewById(R.id.map_button).performClick();
        AppHost.passTime(500);
        // The choice of grid is saved and read on the next launch.
        assertFalse(PreferenceHelper.getMainViewIsMap(app));
        // The next start opens the grid.
        MainActivity main = AppHost.launch(MainActivity.class, null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainGridFragment);
        AppHost.passTime(500);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // The grid is the refresh layout's second child. It holds one cell per tracker plus the
        // add cell, three in all.
        GridView grid = (GridView) swipe.getChildAt(1);
        assertEquals(3, grid.getChildCount());
        assertTrue(AppHost.texts(main).containsAll(Set.of(NAMES[0], NAMES[1], main.getString(R.string.action_add_tracked_item))));

        // Pull to refresh loads what a tracker reported meanwhile.
        AppHost.server.report(ids[1], "ACTIVE", 61.5, 23.8);
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        // A 390 px downward drag from the top of the grid starts the refresh.
        drag(main, 160, at[1] + 10, 160, at[1] + 400);
        assertTrue(swipe.isRefreshing());
        // Drawing frames moves the refresh animation on before the test waits for the refresh to
        // end.
        frames(main);
        assertTrue(AppHost.waitUntil(() -> !swipe.isRefreshing()));
        assertEquals(61.5, TagList.getInstance().findById(ids[1]).getLocation().getCoordinateLat(), 0);

        tap(main, grid.getChildAt(0));
        assertSingleTag(AppHost.nextStarted(), ids[0]);
        // The last cell is the add cell, which opens pairing.
        tap(main, grid.getChildAt(2));
        assertEquals(PairActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void trackerInAlertIsPolledUntilItReports() throws Exception {
        // Boat is in alert with no position when the screen opens.
        AppHost.server.report(ids[0], "ALERT", null, null);
        main();
        assertTrue(TagList.getInstance().findById(ids[0]).isInAlertState());
        AppHost.server.report(ids[0], null, 60.2, 24.9);
        AppHost.server.report(ids[1], null, 61.6, 23.9);
        // Ten seconds let the alert poll run. Only the tracker in alert is read again, so Boat
        // reaches 60.2 while Bike keeps its earlier latitude.
        AppHost.passTime(10000);
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().findById(ids[0]).getLocation().getCoordinateLat() == 60.2));
        // The tracker not in alert is left alone.
        assertNotEquals(61.6, TagList.getInstance().findById(ids[1]).getLocation().getCoordinateLat(), 0);
    }

    @Test
    public void clusterTapOffersItsTrackers() throws Exception {
        // Bike reports a few metres from Boat: at the zoom that fits both, their markers cluster.
        JsonNode boat = backend.at("/trackers/0/locations");
        boat = boat.get(boat.size() - 1);
        // 0.00005 degrees of latitude is about 5.6 m north of Boat's last seed location, close
        // enough for the two markers to cluster.
        AppHost.server.report(ids[1], null, boat.get("coordinateLat").asDouble() + 0.00005, boat.get("coordinateLng").asDouble());
        MainActivity main = main();
        tap(main, main.findViewById(R.id.cluster_image_border));
        SelectTagFromClusterDialog dialog = (SelectTagFromClusterDialog) main.getSupportFragmentManager()
                .findFragmentByTag(SelectTagFromClusterDialog.FRAGMENT_TAG);
        assertTrue(AppHost.texts(main).containsAll(Set.of(NAMES)));
        // The first row's button opens that tracker's screen.
        dialog.getDialog().findViewById(R.id.tag_row_button).performClick();
        assertEquals(SingleTagActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerItemsStartTheirScreens() throws Exception {
        // The SIM country fi is expected to appear as ?country=fi in the shop link.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fi");
        MainActivity main = main();
        // Pairs of a drawer item's id name and what it should start: a URL for the web links, or
        // an activity class name.
        String[] expected = {
                "action_data_protection", main.getString(R.string.app_url_data_protection),
                "action_go_shopping", main.getString(R.string.app_url_shop, "?country=fi"),
                "action_help", main.getString(R.string.app_url_faq),
                "action_add_target", PairActivity.class.getName(),
                "action_app_settings", SettingsActivity.class.getName()};
        for (int i = 0; i < expected.length; i += 2) {
            View item = main.findViewById(main.getResources().getIdentifier(expected[i], "id", main.getPackageName()));
            // The drawer is opened before each item, and frames lets it slide in. After the tap it
            // slides shut and hides the item.
            main.findViewById(R.id.burger_button).performClick();
            frames(main);
            assertTrue(item.isShown());
            tap(main, item);
            frames(main);
            assertFalse(item.isShown());
            Intent started = AppHost.nextStarted();
            // An intent with a component is compared by its class name, and any other intent by
            // its data URL.
            assertEquals(expected[i + 1], started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString());
        }
    }

    // ---- helpers

    /** MainActivity as the app starts it, the EULA agreed, the trackers loaded from the server. */
    private static MainActivity main() throws Exception {
        MainActivity main = AppHost.launch(MainActivity.class, null);
        AppHost.agreeToDialog();
        // Waits until every tracker in the list has a location, then lets a second pass so the map
        // can settle.
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().stream().allMatch(t -> t.getLocation() != null)));
        AppHost.passTime(1000);
        return main;
    }

    private static GoogleMap map(Activity main) {
        // getMapAsync delivers the map through a callback, and the one-element array carries it
        // out. idle runs the callback before the map is returned; if the callback never runs, null
        // is returned.
        GoogleMap[] map = new GoogleMap[1];
        Fragment overview = ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
        ((SupportMapFragment) overview.getChildFragmentManager().findFragmentById(R.id.overview_map)).getMapAsync(m -> map[0] = m);
        AppHost.idle();
        return map[0];
    }

    /** The tracker markers shown over the map, by the name they show. */
    private static Map<String, View> markers(Activity main) {
        Map<String, View> markers = new TreeMap<>();
        ViewGroup overlay = main.findViewById(R.id.map_anim_overlay_container);
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View v = overlay.getChildAt(i);
            // Only visible overlay children count, and the TreeMap orders them by name.
            if (v.getVisibility() == View.VISIBLE) markers.put(((TextView) v.findViewById(R.id.tag_name_text)).getText().toString(), v);
        }
        return markers;
    }

    /** The list of trackers out of the map's view, at the bottom of the map screen. */
    private static ViewGroup bottomList(Activity main) {
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.map_anim_overlay_container).getParent();
        // The bottom list is the last child of the screen that holds the marker overlay.
        return (ViewGroup) screen.getChildAt(screen.getChildCount() - 1);
    }

    private static void assertSingleTag(Intent started, long id) {
        assertEquals(SingleTagActivity.class.getName(), started.getComponent().getClassName());
        // The -1 default fails the check when the id extra is missing.
        assertEquals(id, started.getLongExtra(BaseActivity.EXTRA_TAG_ID, -1));
    }

    /** Draws the screen a frame at a time for half a second, as the system does: view animations and the drawer move on frames. */
    private static void frames(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        // The drawing time is kept in the hidden View.mAttachInfo. Setting it on each frame makes
        // animations read the advanced clock.
        Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attach = info.get(root);
        Field time = attach.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 frames of 16 ms each make 480 ms, about half a second.
        for (int i = 0; i < 30; i++) {
            AppHost.passTime(16);
            time.setLong(attach, SystemClock.uptimeMillis());
            root.draw(canvas);
        }
    }

    /** A finger down and up on the middle of the view's part on the screen, through the activity's window. */
    private static void tap(Activity a, View v) {
        Rect r = new Rect();
        assertTrue(v.getGlobalVisibleRect(r));
        // A drag with equal ends is a tap: down and up at the centre, with no moves in between.
        drag(a, r.exactCenterX(), r.exactCenterY(), r.exactCenterX(), r.exactCenterY());
    }

    /** A finger down at (x0, y0), moved in ten steps to (x1, y1) and lifted. */
    private static void drag(Activity a, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Each step moves a tenth of the way. The loop is skipped when the two ends are equal.
        for (int i = 1; i <= 10 && (x0 != x1 || y0 != y1); i++) {
            AppHost.passTime(10);
            a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // Time passes after the lift so that work posted by the gesture runs before the caller
        // checks.
        AppHost.passTime(300);
    }
}
