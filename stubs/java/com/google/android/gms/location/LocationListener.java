// Stand-in for Google Play services: the real fused location provider needs the Google Play services app.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
