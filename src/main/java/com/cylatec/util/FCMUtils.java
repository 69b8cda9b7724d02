/*
 * Reads the cached FCM registration ID from preferences and returns it only if it is non-empty and
 * was stored under the same app version as the one now running; in every other case it returns
 * null.
 */
package com.cylatec.util;

import fi.vincit.androidutilslib.context.WorkContext;

public class FCMUtils
    extends PlayServiceUtils
{
    private static final String TAG = "FCMUtils";

    public static String getFCMRegistrationID(WorkContext workContext)
    {
        String registrationId = PreferenceHelper.getFCMRegistrationID(workContext);
        if (StaticUtilities.nullOrEmpty(registrationId))
        {
            // Registration not found.
            return null;
        }

        int registeredVersion = PreferenceHelper.getFCMRegisteredAppVersion(workContext);
        int currentVersion = StaticUtilities.getAppVersion(workContext.getContext());
        // Any difference counts, upgrade or downgrade, and makes the stored ID count as absent.
        if (registeredVersion != currentVersion)
        {
            YZLog.v(TAG, "Application version changed");
            return null;
        }

        return registrationId;
    }
}
