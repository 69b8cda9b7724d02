/*
 * Checks whether Google Play services is usable on this device. When it is not, shows the
 * library's resolution dialog if the error is one the user can recover from, and otherwise only
 * logs. checkPlayServices returns true only for SUCCESS.
 */
package com.cylatec.util;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PlayServiceUtils
{

    // ////////////////////////////////////////////////////////////////////////////////
    // //////////////////////// Class Constants ////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////

    private static final String TAG             = "PlayServiceUtils";

    /**
     * The activity's onActivityResult receives this request code once the user leaves the
     * resolution dialog.
     */
    private static final int    PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    // ////////////////////////////////////////////////////////////////////////////////
    // //////////////////////// Play Service Functions ////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////

    public static boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            playServicesNotAvailable(activity, resultCode);
            return false;
        }
        return true;
    }

    private static void playServicesNotAvailable(Activity activity, int resultCode) {
        // An unrecoverable error shows no dialog. The false result from checkPlayServices is the
        // caller's only signal.
        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
            GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        } else {
            YZLog.v(TAG, "This device does not support Play Services");
        }
    }

}
