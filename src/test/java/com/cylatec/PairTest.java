/*
 * Robolectric tests that drive tracker pairing through PairActivity, opened either from the
 * welcome screen or by a VIEW intent resolved from the manifest. They then check the outcome in
 * the TagList singleton, in TagDatabase, in the stored user preferences and in the text on screen.
 * Before each test, setUp clears the tag list, the install id and the static
 * PairingState.pairedTag, then starts the server through AppHost; tearDown stops it. Pairing
 * finishes asynchronously, so most assertions wrap their condition in AppHost.waitUntil. The
 * private helpers click views, find the fragment in R.id.container, read started intents and build
 * share tokens.
 */
package com.cylatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cylatec.activity.DemoSingleTagActivity;
import com.cylatec.activity.PairActivity;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.activity.WelcomeActivity;
import com.cylatec.config.AppConfig;
import com.cylatec.database.TagDatabase;
import com.cylatec.domain.Tag;
import com.cylatec.domain.Token;
import com.cylatec.fragment.DemoPairNameCylatecFragment;
import com.cylatec.fragment.PairNameCylatecFragment;
import com.cylatec.fragment.PairUsingBleFragment;
import com.cylatec.fragment.PairUsingNfcFragment;
import com.cylatec.fragment.PairUsingQrCodeFragment;
import com.cylatec.manager.TagList;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.StaticUtilities;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Pairing through PairActivity as the app starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PairTest {

    // Seed (stubs/server/seed.json): Anna (101) has trackers 1001 and 1002 on the "global" backend
    private static final String CODE_1001 = "2f1c6a3e-8b7d-4e2a-9c1f-5d3b7a9e0c41";
    /**
     * NFC ids of trackers 1001 and 1002; each test appends one after "/download#" to form the
     * download link it opens.
     */
    private static final String NFC_1001 = "04A2241ABC5E80";
    private static final String NFC_1002 = "04B7C19ADE2280";

    /**
     * The Robolectric application, shared by every test for preferences, the package manager,
     * files and resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Pairing results are kept in singletons and statics, so they are reset before every test;
        // otherwise a tracker from the previous test would be reported as already paired.
        TagList.getInstance().clear();
        Cylatec.clearID(app);
        PairActivity.PairingState.pairedTag.set(null);
        // The server is started only after the local state is cleared, so no request can go out
        // with an old install id.
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp starts a fresh server.
        AppHost.stop();
    }

    /** The phone registers itself (POST users) before its first pairing; a 409 clears the install id. */
    @Test
    public void registersPhoneBeforeFirstPairing() throws Exception {
        // Pre-registering this id makes the phone's registration answer 409.
        String taken = "0b6f2a1c-3d4e-4f5a-8b6c-7d8e9f0a1b2c"; // Anna's install id, registered already
        // commit() writes synchronously, so the id is in place before PairActivity reads it.
        app.getSharedPreferences("PREF_UNIQUE_ID", 0).edit().putString("PREF_UNIQUE_ID", taken).commit();
        PairActivity pair = view(base() + "/download#" + NFC_1001);
        // The 409 must remove the install id from the same preference file and key.
        assertTrue(AppHost.waitUntil(() -> app.getSharedPreferences("PREF_UNIQUE_ID", 0).getString("PREF_UNIQUE_ID", null) == null));
        // First attempt: no password is stored and no tracker is added.
        assertNull(PreferenceHelper.getUserPassword(pair.getWorkContext()));
        assertEquals(0, TagList.getInstance().size());

        // Second attempt with the same link: with the id gone, a new registration succeeds and
        // pairing goes on.
        pair = view(base() + "/download#" + NFC_1001);
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().findById(1001) != null));
        assertNotNull(PreferenceHelper.getUserPassword(pair.getWorkContext()));
        assertNotNull(PreferenceHelper.getUserSecret(pair.getWorkContext()));
        assertTrue(PreferenceHelper.getUserId(pair.getWorkContext()) > 0);
        assertEquals(StaticUtilities.getDeviceName(), PreferenceHelper.getUserAlias(pair.getWorkContext()));
    }

    /** Welcome's connect → model chooser → method chooser → QR code → tracker paired and stored → name screen. */
    @Test
    public void pairsByQrCode() throws Exception {
        // The QR screen opens the camera, so the camera permission is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PairActivity pair = openPairing();
        click(pair, R.id.cylatec_one_model_button);
        click(pair, R.id.qr_button);
        AppHost.passTime(1000); // the camera starts
        // A QR code has the shape base/product/?paircode=code; productName() reads the product
        // part from the fragment's own pattern.
        scan(pair, base() + "/" + productName() + "/?paircode=" + CODE_1001);
        assertTrue(AppHost.waitUntil(() -> fragment(pair, PairNameCylatecFragment.class) != null));
        assertNotNull(TagList.getInstance().findById(1001));
        // The key set must be exactly {1001}, which shows the tracker was written to the database
        // once, not just added to the in-memory list.
        assertEquals(Set.of(1001L), dbTags().keySet());
    }

    /** A download link opened in the browser and an NFC tag held to the phone (its NDEF URI record). */
    @Test
    public void pairsByDownloadLinkAndNfcTag() throws Exception {
        // NFC is reported as present and switched on, so the NFC method can be chosen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(app);
        shadowOf(nfc).setEnabled(true);
        // Tracker 1001 is paired first through the browser path, so the tag read below is a second
        // pairing of a different tracker.
        view(base() + "/download#" + NFC_1001);
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().findById(1001) != null));

        PairActivity pair = openPairing();
        click(pair, R.id.cylatec_one_model_button);
        click(pair, R.id.nfc_button);
        assertNotNull(fragment(pair, PairUsingNfcFragment.class));
        // The shadow adapter keeps the PendingIntent the NFC screen registered; its saved intent
        // is reused as the tag delivery and filled with the NDEF action, a mock tag and one URI
        // record for tracker 1002.
        Intent tag = shadowOf(shadowOf(nfc).getIntent()).getSavedIntent();
        tag.setAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag())
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{
                        new NdefMessage(NdefRecord.createUri(base() + "/download#" + NFC_1002))});
        // Delivered through onNewIntent, as Android does for an activity already in the
        // foreground.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(pair, tag);
        assertTrue(AppHost.waitUntil(() -> fragment(pair, PairNameCylatecFragment.class) != null));
        assertNotNull(TagList.getInstance().findById(1002));
    }

    /** Bluetooth LE scan finds a tracker; the last 5 IMEI digits pick it out on the backends. */
    @Test
    public void pairsByBluetoothAndImeiDigits() throws Exception {
        // BLE support, fine location permission and an enabled adapter are all set up before the
        // Bluetooth method is chosen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        PairActivity pair = openPairing();
        click(pair, R.id.cylatec_one_model_button);
        click(pair, R.id.bluetooth_button);
        // Lets the screen start its LE scan, so its callback is registered before the test reads
        // it.
        AppHost.passTime(500);
        assertNotNull(fragment(pair, PairUsingBleFragment.class));
        BluetoothDevice tracker = bt.getRemoteDevice("E4:A1:C2:D3:F4:05");
        shadowOf(tracker).setName("Cylatec One");
        // The one LE scan callback the screen registered with the adapter.
        BluetoothAdapter.LeScanCallback radio = shadowOf(bt).getSingleLeScanCallback();
        // The scan result is delivered on a separate thread, then joined; idle() then runs
        // whatever the callback posted to the main looper.
        Thread scan = new Thread(() -> radio.onLeScan(tracker, -50, new byte[0]));
        scan.start();
        scan.join();
        AppHost.idle();
        ((EditText) pair.findViewById(R.id.imei_edit_text)).setText("43809");
        assertTrue(AppHost.waitUntil(() -> fragment(pair, PairNameCylatecFragment.class) != null));
        assertNotNull(TagList.getInstance().findById(1001));
    }

    /** Share links, cylatec://<token>?name= and http(s) /pair/<token>, with a token as the app's share dialog makes it. */
    @Test
    public void pairsBySharedLinks() throws Exception {
        // A fresh (zero seconds old) token for 1001, with the tracker's name in the query.
        PairActivity pair = view("cylatec://" + shareToken(1001, 0) + "?name=Rex");
        assertTrue(AppHost.waitUntil(() -> fragment(pair, PairNameCylatecFragment.class) != null));
        assertEquals("Rex", TagList.getInstance().findById(1001).getName());
        // The name from the link is also stored in the database row.
        assertEquals("Rex", dbTags().get(1001L));

        // The link's name is decoded once: a percent sign in it is part of the name
        PairActivity second = view(String.format(AppConfig.serverPairUrl, shareToken(1002, 0)) + "?name=" + Uri.encode("Max 100%"));
        assertTrue(AppHost.waitUntil(() -> fragment(second, PairNameCylatecFragment.class) != null));
        assertEquals("Max 100%", TagList.getInstance().findById(1002).getName());
    }

    /** Welcome's demo button pairs the demo device and opens the demo screen. */
    @Test
    public void addsDemoDevice() throws Exception {
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class, null);
        welcome.findViewById(R.id.cylatec_demo_button).performClick();
        // follow() returns the activity the click started, here PairActivity.
        PairActivity pair = (PairActivity) AppHost.follow();
        assertTrue(AppHost.waitUntil(() -> fragment(pair, DemoPairNameCylatecFragment.class) != null));
        // Index 0 is the only tag, because setUp emptied the list.
        Tag demo = TagList.getInstance().get(0);
        assertTrue(demo.isDemoTag());
        clickText(pair, R.string.la_get_started);
        // The demo screen receives the tag id in this extra; a missing extra reads as 0 and fails
        // the comparison.
        assertEquals(demo.getId(), started(DemoSingleTagActivity.class).getLongExtra("com.cylatec.EXTRA_TAG_ID", 0));
        assertTrue(pair.isFinishing());
    }

    /**
     * Name the new tracker, take its picture with the camera app (through the FileProvider), then pick one from the
     * gallery (decoded from its file descriptor, in the graphics mode of the start command); get started opens its screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void namesTrackerAndTakesOrPicksPicture() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Fake camera and gallery apps are registered so both picture intents resolve to an
        // activity.
        handledBy(MediaStore.ACTION_IMAGE_CAPTURE, "camera");
        handledBy(Intent.ACTION_PICK, "gallery");
        PairActivity pair = view("cylatec://" + shareToken(1001, 0));
        assertTrue(AppHost.waitUntil(() -> fragment(pair, PairNameCylatecFragment.class) != null));

        ((EditText) pair.findViewById(R.id.name_edit_text)).setText("Rex");
        // find returns the first visible ImageButton in depth-first order, which is the picture
        // button on the name screen.
        find(pair.findViewById(R.id.container), ImageButton.class).performClick();
        // The picture dialog is added by a fragment transaction, so it is executed before the
        // dialog is looked up by tag.
        pair.getFragmentManager().executePendingTransactions();
        clickIn(((DialogFragment) pair.getFragmentManager().findFragmentByTag("SelectPictureDialog")).getDialog()
                .getWindow().getDecorView(), R.id.select_picture_dialog_take_picture);
        // The intent sent to the camera app, with the FileProvider URI where the photo is to be
        // written.
        Intent capture = AppHost.nextStarted();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.cylatec.cylatec_app.fileprovider", output.getAuthority());
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // the camera app writes the file the provider's URI names (external-files-path Pictures/)
        try (OutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A camera app that was given EXTRA_OUTPUT returns RESULT_OK with no data, so null is
        // passed.
        shadowOf(pair).receiveResult(capture, Activity.RESULT_OK, null);

        int size = app.getResources().getDimensionPixelSize(R.dimen.tag_details_image_size);
        // The 800x600 photo is 4:3 landscape, fitted to the width; with a size of 200 the stored
        // picture would be 200x150.
        assertEquals(size + "x" + size * 3 / 4, storedPicture());
        // The typed name is saved together with the picture.
        assertEquals("Rex", dbTags().get(1001L));

        // a portrait picture from the gallery replaces it, fitted to the height, and shows on the screen
        find(pair.findViewById(R.id.container), ImageButton.class).performClick();
        pair.getFragmentManager().executePendingTransactions();
        clickIn(((DialogFragment) pair.getFragmentManager().findFragmentByTag("SelectPictureDialog")).getDialog()
                .getWindow().getDecorView(), R.id.select_picture_dialog_pick_from_sd);
        Intent pick = AppHost.nextStarted();
        // Action and MIME type are joined so one assertion checks both.
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            // A 300x600 portrait image fitted to the height gives size/2 by size, e.g. 100x200 for
            // a size of 200.
            Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery returns a file URI as the result data.
        shadowOf(pair).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppHost.idle();
        assertEquals(size / 2 + "x" + size, storedPicture());
        // The bitmap in the on-screen CircleImageView must have the same dimensions as the stored
        // file.
        Bitmap shown = ((BitmapDrawable) find(pair.findViewById(R.id.container), CircleImageView.class).getDrawable()).getBitmap();
        assertEquals(size / 2 + "x" + size, shown.getWidth() + "x" + shown.getHeight());

        clickText(pair, R.string.la_get_started);
        // The tracker's own screen is started with its id 1001.
        assertEquals(1001, started(SingleTagActivity.class).getLongExtra("com.cylatec.EXTRA_TAG_ID", 0));
    }

    /** 404 unknown tracker, 409 no access (token not signed by a user of the tracker), 403 expired share token. */
    @Test
    public void serverRefusalsShowWhy() throws Exception {
        // An NFC id that is not in the seed, expected to get the unknown-tracker message.
        PairActivity pair = view(base() + "/download#04FFFFFFFFFFFF");
        assertTrue(AppHost.waitUntil(() -> shows(pair, R.string.la_pair_failed_unknown)));
        // Signed as user 201 with a different secret for tracker 1001, so the token's signer is
        // not one of the tracker's users.
        PairActivity other = view("cylatec://" + new Token(201L, 1001L, now()).createToken("bob-secret"));
        assertTrue(AppHost.waitUntil(() -> shows(other, R.string.la_pair_failed_no_access)));
        // Eight days old, which the test expects to be past the token's validity.
        PairActivity old = view("cylatec://" + shareToken(1001, 8 * 24 * 3600));
        assertTrue(AppHost.waitUntil(() -> shows(old, R.string.la_pair_failed_expired_link)));
        // None of the three refusals may add a tracker.
        assertEquals(0, TagList.getInstance().size());
    }

    /** With a real tracker paired: codes and links of another region or of no backend, garbled tokens, a tracker already paired. */
    @Test
    public void refusesOtherRegionsBadLinksAndKnownTrackers() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // One real tracker is paired first, so the last check can meet it again.
        view(base() + "/download#" + NFC_1001);
        assertTrue(AppHost.waitUntil(() -> TagList.getInstance().size() == 1));
        // Base URL of the "us" backend, used to build codes and links for a region other than the
        // app's.
        String us = AppConfig.getApiBaseUrlForConfig("us");

        PairActivity pair = openPairing();
        click(pair, R.id.cylatec_freedom_model_button);
        scan(pair, us + "/" + productName() + "/?paircode=c4d5e6f7-0a1b-4c2d-ae3f-4a5b6c7d8e9f");
        // Asserted right after scan(), without waitUntil.
        assertTrue(shows(pair, R.string.la_pair_failed_wrong_region));
        assertTrue(shows(view(us + "/pair/" + shareToken(1002, 0)), R.string.la_pair_failed_wrong_region));
        // A host that is no backend address counts as a malformed link.
        assertTrue(shows(view("https://elsewhere.example/pair/" + shareToken(1002, 0)), R.string.la_pair_failed_malformed_link));
        assertTrue(shows(view("cylatec://bm90LWEtdG9rZW4"), R.string.la_pair_failed_malformed_link));

        view(base() + "/download#" + NFC_1001);
        // Opening the link of an already paired tracker only shows a toast; the count below stays
        // 1.
        assertTrue(AppHost.waitUntil(() -> ShadowToast.showedToast(app.getString(R.string.pair_already_have_access))));
        assertEquals(1, TagList.getInstance().size());
    }

    // ---- helpers

    private static PairActivity openPairing() throws Exception {
        // The connect button on the welcome screen starts PairActivity.
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class, null);
        welcome.findViewById(R.id.connect_button).performClick();
        return (PairActivity) AppHost.follow();
    }

    /** A link opened as the browser would open it: PairActivity resolved from the manifest's intent filters. */
    private PairActivity view(String uri) throws Exception {
        // The BROWSABLE category makes the intent match the manifest's browser-facing filters; if
        // those filters stop routing the URI to PairActivity, the assertion below fails.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(PairActivity.class.getName(), target.activityInfo.name);
        // The resolved class is set explicitly before launching, so the started activity is the
        // one the filters chose.
        intent.setClassName(app, target.activityInfo.name);
        return AppHost.launch(PairActivity.class, intent);
    }

    /** An app that answers the intent action (a camera, a gallery). */
    private void handledBy(String action, String pkg) {
        // The fake activity is named pkg + ".Main" and registered for an intent carrying only the
        // action.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    /** Width x height of the tracker picture the app stored for tracker 1001. */
    private String storedPicture() {
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Only the bounds are decoded, so outWidth and outHeight are filled without loading the
        // pixels.
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(StaticUtilities.getScaledImagePath(app, 1001).getPath(), saved);
        return saved.outWidth + "x" + saved.outHeight;
    }

    private static void scan(PairActivity pair, String text) throws Exception {
        // The cast assumes the container holds the QR fragment; otherwise fragment() returns null
        // and handleResult throws.
        PairUsingQrCodeFragment qr = (PairUsingQrCodeFragment) fragment(pair, PairUsingQrCodeFragment.class);
        // The decoded text is handed straight to the fragment, with no raw bytes and no result
        // points.
        qr.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // The screen change the result causes is applied before the looper runs.
        pair.getFragmentManager().executePendingTransactions();
        AppHost.idle();
    }

    private static void click(Activity activity, int id) {
        // Order matters: click, run pending fragment transactions so the next screen is in the
        // container, then let posted work run.
        clickIn(activity.getWindow().getDecorView(), id);
        activity.getFragmentManager().executePendingTransactions();
        AppHost.idle();
    }

    private static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        AppHost.idle();
    }

    private static void clickText(Activity activity, int text) {
        List<View> found = new ArrayList<>();
        // Matches a TextView whose text equals the resource string exactly; the first visible
        // match in depth-first order is clicked.
        collect(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString()
                .equals(activity.getString(text)), found);
        found.get(0).performClick();
        AppHost.idle();
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        List<View> found = new ArrayList<>();
        collect(root, cls::isInstance, found);
        // Throws IndexOutOfBoundsException when no visible view of the class exists.
        return cls.cast(found.get(0));
    }

    private static void collect(View view, java.util.function.Predicate<View> test, List<View> out) {
        // isShown() is false when the view or any ancestor is hidden, so the whole hidden subtree
        // is skipped.
        if (!view.isShown()) return;
        // The parent is tested before its children (pre-order), which is what makes "first match"
        // the outermost one.
        if (test.test(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), test, out);
        }
    }

    private static boolean shows(Activity activity, int text) {
        // True only if some text on the activity's screen equals the resource string exactly.
        return AppHost.texts(activity).contains(activity.getString(text));
    }

    private static Fragment fragment(Activity activity, Class<?> cls) {
        Fragment f = activity.getFragmentManager().findFragmentById(R.id.container);
        // Returns null unless the container holds that class, so waitUntil can keep checking until
        // the expected screen arrives.
        return cls.isInstance(f) ? f : null;
    }

    private static Intent started(Class<?> cls) {
        // Takes started intents from AppHost one by one; intents for other activities are consumed
        // and dropped until a matching component is found.
        for (Intent i = AppHost.nextStarted(); i != null; i = AppHost.nextStarted()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        // Reached only when no remaining started intent names the class.
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private String base() {
        // Links are built from the same server address resource the app itself uses.
        return app.getString(R.string.server_address);
    }

    private static int now() {
        // Current time in epoch seconds, the unit the Token timestamps take.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Anna's share token for her tracker, made as TagUsersActivity makes it, ageSeconds old. */
    private static String shareToken(long tagId, int ageSeconds) {
        // Signed for user 101 with that user's secret; the timestamp is set back by ageSeconds to
        // simulate an older token.
        return new Token(101L, tagId, now() - ageSeconds).createToken("anna-secret");
    }

    /** The product name that PairUsingQrCodeFragment.PAIR_CODE_FORMAT holds between "http.*" and ".*" + "/". */
    private static String productName() throws Exception {
        java.lang.reflect.Field f = PairUsingQrCodeFragment.class.getDeclaredField("PAIR_CODE_FORMAT");
        // PAIR_CODE_FORMAT is private, so it is read through reflection.
        f.setAccessible(true);
        String format = (String) f.get(null);
        return format.substring("http.*".length(), format.indexOf(".*/"));
    }

    /** Tag id → name, as stored in TagDatabase. */
    private static Map<Long, String> dbTags() throws Exception {
        Map<Long, String> out = new HashMap<>();
        boolean[] done = {false};
        // The query runs asynchronously; onFinish fills the map and raises the flag.
        TagDatabase.getInstance().query(new TagDatabase.GetTagsQuery() {
            @Override
            protected void onFinish() {
                // tags is the result list the query provides.
                tags.forEach(t -> out.put(t.getId(), t.getName()));
                done[0] = true;
            }
        });
        // The waitUntil result is not asserted here; if it never finishes, the map stays empty and
        // the caller's assertion fails instead.
        AppHost.waitUntil(() -> done[0]);
        return out;
    }
}
