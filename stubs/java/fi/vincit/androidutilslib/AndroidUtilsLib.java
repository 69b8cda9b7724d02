// Stand-in for fi.vincit.androidutilslib (not served): library start-up, called from Application.onCreate.
package fi.vincit.androidutilslib;

import android.content.Context;

public class AndroidUtilsLib {
    /** Nothing to start here: the app sets the tasks' User-Agent itself. */
    public static void onAppCreate(Context context) {
    }
}
