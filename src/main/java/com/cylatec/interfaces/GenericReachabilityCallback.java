/*
 * Reports the outcome of a reachability test as a short toast, choosing a different network error
 * message depending on whether the external server answered.
 */
package com.cylatec.interfaces;

import android.content.Context;
import android.widget.Toast;

import com.cylatec.R;
import com.cylatec.Cylatec;
import com.cylatec.util.ReachabilityTest;
import com.cylatec.util.YZLog;

public class GenericReachabilityCallback implements ReachabilityTest.Callback {
    public static final String TAG = "GenericReachabilityCallback";

    private Context mContext = null;

    public GenericReachabilityCallback(Context ctx) {
        mContext = ctx;
    }

    /**
     * The external server answered, so the Cylatec-specific network error is shown rather than the
     * general one.
     */
    @Override
    public void onReachabilityTestPassed() {
        YZLog.d(TAG, "External server is reachable");
        // The application context is cast to Cylatec to ask whether the app is in the foreground;
        // with no context, or with the app in the background, nothing is shown.
        Cylatec app = (mContext == null) ? null : (Cylatec) mContext.getApplicationContext();
        if (app != null && app.isAppInForeground()) {
            Toast.makeText(mContext, R.string.cylatec_network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReachabilityTestFailed() {
        YZLog.d(TAG, "External server is not reachable");
        Cylatec app = (mContext == null) ? null : (Cylatec) mContext.getApplicationContext();
        // Same foreground check as above, but this path shows the general network error.
        if (app != null && app.isAppInForeground()) {
            Toast.makeText(mContext, R.string.general_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
