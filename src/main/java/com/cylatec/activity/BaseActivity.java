/*
 * Common base for the app's screens, run mostly from lifecycle callbacks. In onCreate it lets
 * tablets rotate freely and disables Android Beam pushes. It also subscribes to the EventBus and,
 * unless a subclass opts out, opens the Eula dialog when the version agreed in preferences is
 * older than the one in resources. On each onStart it reads pending SOS alert notifications from
 * preferences and launches SosAlertActivatedActivity for one of them if the subclass accepts its
 * tag. A Eula cancellation event finishes the activity.
 */
package com.cylatec.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.cylatec.R;
import com.cylatec.dialog.EulaDialog;
import com.cylatec.domain.SosAlertNotification;
import com.cylatec.util.PreferenceHelper;

import fi.vincit.androidutilslib.activity.WorkActivity;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends WorkActivity
{

    /**
     * Intent extra keys shared by the activity subclasses and the code that starts them.
     */
    public static final String EXTRA_TAG_LIST = "com.cylatec.EXTRA_TAG_LIST";
    public static final String EXTRA_TAG_ID = "com.cylatec.EXTRA_TAG_ID";
    public static final String EXTRA_TAG_FIRST = "com.cylatec.EXTRA_TAG_FIRST";
    public static final String EXTRA_TAG = "com.cylatec.EXTRA_TAG";
    public static final String EXTRA_TAG_STATE = "com.cylatec.EXTRA_TAG_STATE";

    public static final String EXTRA_NOTIFICATION_ID = "com.cylatec.EXTRA_NOTIFICATION_ID";
    public static final String EXTRA_SOS_NOTIFICATION = "com.cylatec.EXTRA_SOS_NOTIFICATION";

    public static final String EXTRA_PURCHASE_ACTION = "com.cylatec.EXTRA_PURCHASE_ACTION";

    /**
     * True only between onResume and onPause; onDestroy clears it again.
     */
    private boolean mIsRunning;

    public static boolean isTablet(Context context) {
        // Treats the large and xlarge screen size classes as tablets; small and normal screens do
        // not count.
        return  (context.getResources().getConfiguration().screenLayout&
                 Configuration.SCREENLAYOUT_SIZE_MASK)==
                Configuration.SCREENLAYOUT_SIZE_LARGE ||
                (context.getResources().getConfiguration().screenLayout&
                 Configuration.SCREENLAYOUT_SIZE_MASK)==
                Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Only tablets get SCREEN_ORIENTATION_USER. On other devices the requested orientation is left
     * as it was.
     */
    public static void setupActivityOrientation(Activity activity) {
        if (isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupActivityOrientation(this);

        /**
         * Disable Android Beam by calling setNdefPushMessage() method
         * with a null message for this activity.
         */
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        // The default adapter is null on devices without NFC, hence the check.
        if (adapter != null) {
            adapter.setNdefPushMessage(null, this, new Activity[]{this});
        }

        // Registering is needed for the @Subscribe handler below to receive events. It is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        showEulaDialogIfNeeded();
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        mIsRunning = false;

        EventBus.getDefault().unregister(this);
    }

    @Override protected void onResume()
    {
        super.onResume();

        mIsRunning = true;
    }

    @Override protected void onPause()
    {
        super.onPause();
        mIsRunning = false;
    }

    @Override protected void onStart()
    {
        super.onStart();

        showSosAlertDialogIfNeeded();
    }

    private void showEulaDialogIfNeeded()
    {
        // Integer.valueOf throws NumberFormatException if the eula_version resource is not an
        // integer. Example: a stored version of 1 and a resource of 2 shows the dialog, while
        // equal versions do not.
        int RESOURCE_EULA_VERSION = Integer.valueOf(getString(R.string.eula_version));
        int PREFERENCE_EULA_VERSION = PreferenceHelper.getEulaAgreedVersion(getWorkContext());

        if (shouldThisActivityShowEula() && PREFERENCE_EULA_VERSION < RESOURCE_EULA_VERSION) {
            EulaDialog.newInstance(PREFERENCE_EULA_VERSION, RESOURCE_EULA_VERSION).show(
                    getSupportFragmentManager(), FRAGMENT_DIALOG_EULA);
        }
    }

    private static final String FRAGMENT_DIALOG_EULA = "EulaDialog";
    
    @Subscribe
    public void handleEulaDialogCancelled(EulaDialog.EulaDialogCancelled event)
    {
        // EventBus delivers the event to every registered subscriber, so every live BaseActivity
        // finishes, not only the one that showed the dialog.
        finish();
    }

    protected boolean isRunning()
    {
        return mIsRunning;
    }

    /**
     * Activities decide whether the pending alert is shown for the tag with the given id
     * by overriding {@link #shouldThisActivityShowPendingSosAlertDialog(long)}.
     */
    protected void showSosAlertDialogIfNeeded()
    {
        // Each entry is a JSON string that is parsed into a SosAlertNotification.
        Set<String> alertNotifications = PreferenceHelper.getPendingSosAlertNotifications(getWorkContext());

        if (alertNotifications != null && !alertNotifications.isEmpty()) {

            // only the first element in the set is handled
            String notificationStr = alertNotifications.iterator().next();
            SosAlertNotification sosAlertNotification = null;
            try
            {
                sosAlertNotification = new SosAlertNotification(new JSONObject(notificationStr));
            }
            catch (JSONException e)
            {
                // A malformed entry is only printed, and no alert is shown for this onStart.
                e.printStackTrace();
                return;
            }

            if (shouldThisActivityShowPendingSosAlertDialog(sosAlertNotification.getTagId())) {
                Intent sosAlertActivatedIntent =
                        new Intent(this, SosAlertActivatedActivity.class);
                sosAlertActivatedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sosAlertActivatedIntent.putExtra(EXTRA_SOS_NOTIFICATION, sosAlertNotification);

                startActivity(sosAlertActivatedIntent);
            }
        }
    }

    /**
     * Subclasses return false to suppress the Eula dialog, as AccessRevokedActivity does.
     */
    protected boolean shouldThisActivityShowEula()
    {return true;}
    /**
     * By default every tag's alert is shown. Subclasses can override this to decline alerts for
     * some tags.
     */
    protected boolean shouldThisActivityShowPendingSosAlertDialog(long tagId)        {
        return true;
    }

}
