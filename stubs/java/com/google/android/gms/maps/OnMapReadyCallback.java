// Stand-in for Google Play services (maps): the real maps client draws nothing and never calls onMapReady
// without the Google Play services app.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
