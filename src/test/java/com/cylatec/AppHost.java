package com.cylatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatec.config.AppConfig;
import com.cylatec.database.TagDatabase;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.util.PreferenceHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import fi.vincit.androidutilslib.context.WorkContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandinServer;

/**
 * The host's part under Robolectric, for the start command and the tests: the stand-in server,
 * activities launched as the system would, the next started activity followed, time let pass.
 */
public final class AppHost {

    public static StandinServer server;
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    public static StandinServer startServer() throws Exception {
        server = new StandinServer(RuntimeEnvironment.getApplication().getString(R.string.server_address));
        server.start();
        return server;
    }

    /** Stops the server and destroys what was launched; call after each run. */
    public static void stop() {
        for (ActivityController<?> c : controllers) {
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        controllers.clear();
        if (server != null) server.stop();
        server = null;
    }

    /**
     * Puts the seed's user (a JSON pointer into the seed, e.g. "/backends/0/users/0") on this install
     * as registering the phone leaves it: install id, user id, password, secret and alias, and the
     * user's backend chosen.
     */
    public static void signIn(String seedUser) throws Exception {
        Cylatec app = (Cylatec) RuntimeEnvironment.getApplication();
        JsonNode user = new ObjectMapper().readTree(new File(StandinServer.SEED)).at(seedUser);
        Cylatec.clearID(app);
        app.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE).edit()
                .putString("PREF_UNIQUE_ID", user.get("username").asText()).commit();
        WorkContext wc = app.getWorkContext();
        PreferenceHelper.setUserId(wc, user.get("id").asLong());
        PreferenceHelper.setUserPassword(wc, user.get("password").asText());
        PreferenceHelper.setUserSecret(wc, user.get("secret").asText());
        PreferenceHelper.setUserAlias(wc, user.get("alias").asText());
        if (seedUser.startsWith("/backends/")) AppConfig.switchBackend(wc, AppConfig.getBackendIds().get(Integer.parseInt(seedUser.split("/")[2])));
    }

    /**
     * The install as the app's pairing leaves it: the seed's user signed in, after the app's own first read of its
     * database, the user's trackers from the backend in TagList and tracker tagId in TagDatabase under the name given
     * at pairing ("Rex"; the demo tracker keeps the demo's name).
     */
    public static Tag pair(String seedUser, long tagId) throws Exception {
        Cylatec app = (Cylatec) RuntimeEnvironment.getApplication();
        signIn(seedUser);
        boolean[] loaded = {false};
        TagDatabase.getInstance().query(new TagDatabase.GetTagsQuery() {
            @Override public void onFinish() { loaded[0] = true; }
        });
        if (!waitUntil(() -> loaded[0])) throw new AssertionError("the app's database was not read");
        TagList.getInstance().clear(); // what an earlier test left
        TagList.getInstance().updateFromBackend(app.getWorkContext());
        if (!waitUntil(() -> TagList.getInstance().findById(tagId) != null)) throw new AssertionError("tracker " + tagId + " not loaded");
        Tag tag = TagList.getInstance().findById(tagId);
        tag.setName(tag.isDemoTag() ? app.getString(R.string.demo_device_name) : "Rex");
        boolean[] saved = {false}; // as TagList.updateTagInDatabase writes it, waited for
        TagDatabase.getInstance().write(new TagDatabase.UpdateTagWrite(tag) {
            @Override protected void onFinish() { super.onFinish(); saved[0] = true; }
        });
        if (!waitUntil(() -> saved[0])) throw new AssertionError("tracker " + tagId + " not saved");
        return tag;
    }

    /** The system binds the app's local service as a device would: with the service's own binder. */
    public static void bindable(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                Robolectric.buildService(cls, intent).create().get().onBind(intent));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** Launches the activity the app asked to start last, or returns null when it asked none. */
    @SuppressWarnings("unchecked")
    public static Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** The next activity start the app asked for, without launching it. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while background work (network) goes on, until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** The texts a person sees on the activity and on the dialog above it. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Presses the positive button of the dialog on top (the EULA's "agree", say). */
    public static void agreeToDialog() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }
}
