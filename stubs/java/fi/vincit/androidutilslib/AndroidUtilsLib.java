// Stand-in for fi.vincit.androidutilslib (not served): library start-up, called from Application.onCreate.
package fi.vincit.androidutilslib;

import android.content.Context;
import android.os.Build;

import fi.vincit.androidutilslib.config.AndroidUtilsLibConfig;

public class AndroidUtilsLib {
    /** Gives the tasks a User-Agent of the app's package until the app sets its own. */
    public static void onAppCreate(Context context) {
        if (AndroidUtilsLibConfig.Task.DEFAULT_USER_AGENT == null) {
            AndroidUtilsLibConfig.Task.DEFAULT_USER_AGENT = context.getPackageName() + " (Android " + Build.VERSION.RELEASE + ")";
        }
    }
}
