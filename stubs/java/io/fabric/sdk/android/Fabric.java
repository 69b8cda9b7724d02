// Stand-in for Fabric (not served; its service is gone): starts no kit and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "stand-in: " + kits.length + " kit(s) not started, crash reporting is off");
    }
}
