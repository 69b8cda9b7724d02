/*
 * Sets up the process-wide application. On creation it runs a one-time cache cleanup, then starts
 * crash reporting, config, background jobs, notification channels, the tag database, the tag list
 * and partner links, in that order. Static synchronized methods keep a device identifier persisted
 * in shared preferences and a server time offset mirrored to preferences. A lifecycle callback
 * tracks which activity classes are resumed, which isAppInForeground reads. A tag list listener
 * opens the access-revoked screen when tags that are not demo tags lose access.
 */
package com.cylatec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.evernote.android.job.JobManager;
import com.cylatec.activity.AccessRevokedActivity;
import com.cylatec.config.AppConfig;
import com.cylatec.database.TagDatabase;
import com.cylatec.domain.Tag;
import com.cylatec.manager.PartnerLinkRepository;
import com.cylatec.manager.TagList;
import com.cylatec.service.PushNotificationService;
import com.cylatec.service.CylatecJobCreator;
import com.cylatec.util.NetworkUtils;
import com.cylatec.util.PreferenceHelper;

import fi.vincit.androidutilslib.AndroidUtilsLib;
import fi.vincit.androidutilslib.application.WorkApplication;
import fi.vincit.androidutilslib.config.AndroidUtilsLibConfig;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Cylatec extends WorkApplication {

    /**
     * Used both as the name of the preferences file and as the key inside it.
     */
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * Holds -1 until onCreate loads the stored offset. setServerTimeOffset updates memory and
     * preferences together.
     */
    private static long sServerTimeOffset = -1;
    private static String uniqueID = null;
    /**
     * Stores classes, not instances. Two resumed activities of the same class therefore count
     * once, and the first pause removes the entry for both.
     */
    private Set<Class> mForegroundActivities = new HashSet<Class>();

    /**
     * Loads the id from preferences on first use and creates and commits a random UUID if none is
     * stored. Later calls return the cached value without touching storage until clearID runs.
     * Synchronization stops two threads from creating different ids.
     */
    public synchronized static String id(Context context) {
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                // commit writes synchronously, so the new id is saved before it is returned.
                editor.commit();
            }
        }
        return uniqueID;
    }

    /**
     * Stores null under the key, so the next call to id finds nothing and creates a fresh UUID.
     */
    public synchronized static void clearID(Context context){
        uniqueID = null;
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(PREF_UNIQUE_ID, uniqueID);
        editor.commit();
    }

    public static synchronized long getServerTimeOffset() {
        return sServerTimeOffset;
    }

    public static synchronized void setServerTimeOffset(Context context, long serverTimeOffset) {
        sServerTimeOffset = serverTimeOffset;
        PreferenceHelper.setServerTimeOffset(context, serverTimeOffset);
    }

    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityResumed(Activity activity) {
            // Adding on resume and removing on pause keeps the set empty whenever no activity is
            // between those two callbacks.
            mForegroundActivities.add(activity.getClass());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mForegroundActivities.remove(activity.getClass());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

        @Override
        public void onActivityDestroyed(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

        @Override
        public void onActivityStarted(Activity activity) { }

        @Override
        public void onActivityStopped(Activity activity) { }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Use vector drawables from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Clears the cached Google Maps zoom tables and parameter files once (Google bug 154855417).
        try {
            // A separate preferences file holding a "fixed" flag makes this deletion run only once
            // per install.
            SharedPreferences deviceSpecificPrefs = getSharedPreferences("google_bug_154855417", MODE_PRIVATE);
            if (!deviceSpecificPrefs.contains("fixed")) {
                File zoomTables = new File(getFilesDir(), "ZoomTables.data");
                File oldCache = new File(getFilesDir(), "SavedClientParameters.data.cs");
                File newCache = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data." + getBaseContext().getPackageName());
                File newV1Cache = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());

                zoomTables.delete();
                oldCache.delete();
                newCache.delete();
                newV1Cache.delete();
                // The flag is set after all four deletes are attempted, whatever each delete
                // returns. Any exception is swallowed so startup continues.
                deviceSpecificPrefs.edit().putBoolean("fixed", true).apply();
            }
        } catch (Exception e) { }

        Fabric.with(this, new Crashlytics());
        AndroidUtilsLib.onAppCreate(this);
        AppConfig.init(getWorkContext());
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);

        JobManager.create(this).addJobCreator(new CylatecJobCreator(getWorkContext()));

        // Replaces the -1 initial value with whatever PreferenceHelper reads for this context.
        sServerTimeOffset = PreferenceHelper.getServerTimeOffset(this);

        PushNotificationService.createNotificationChannels(this);

        TagDatabase.init(this);

        // init runs on the singleton before the listener below is registered on the same instance.
        TagList.getInstance().init(this);

        TagList.getInstance().addListener(new TagList.Listener() {
            @Override
            public void onTagAccessRevoked(List<Tag> removedTags) {
                showAccessRevokedDialog(removedTags);
            }

            @Override
            public void onTagListUpdateCompleted() { }

            @Override
            public void onTagListUpdateError() { }
        });

        PartnerLinkRepository.init(getWorkContext());

        AndroidUtilsLibConfig.Task.DEFAULT_USER_AGENT = NetworkUtils.getUserAgent(this);

        // Pretend there is no hardware menu key so the overflow menu is always shown.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // getDeclaredField throws rather than returning null when the field is absent. That
            // case, like any other reflection failure, lands in the empty catch and startup
            // continues.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) { }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate. This lets classes in
        // secondary dex files load during startup.
        MultiDex.install(this);
    }

    /**
     * An empty list leaves allDemoTags true, so no screen is opened.
     */
    private void showAccessRevokedDialog(List<Tag> tags) {
        boolean allDemoTags = true;
        // The loop keeps scanning after it finds a tag that is not a demo tag. The result only
        // records whether any such tag exists.
        for (Tag tag : tags) {
            if (!tag.isDemoTag()) {
                allDemoTags = false;
            }
        }

        if (allDemoTags) {
            // We dont' care if demo tag is removed
            return;
        }

        Intent intent = new Intent(this, AccessRevokedActivity.class);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast succeeds only if the list instance the listener received implements
        // Serializable.
        intent.putExtra("com.cylatec.EXTRA_TAG_LIST", (Serializable) tags);
        startActivity(intent);
    }

    /**
     * True while at least one activity class has been resumed and not yet paused.
     */
    public boolean isAppInForeground() {
        return !mForegroundActivities.isEmpty();
    }
}
