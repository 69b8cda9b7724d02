// Stand-in for Google Play services (maps): the real maps client draws nothing and never calls onMapReady
// without the Google Play services app. A camera change; GoogleMap applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    /** A null target keeps the camera target, a NaN zoom keeps the zoom; bounds, when given, set both. */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition camera, Projection projection) {
        if (bounds != null) {
            return new CameraPosition(projection.center(bounds), (float) projection.zoomToFit(bounds, padding), camera.tilt, camera.bearing);
        }
        return new CameraPosition(target != null ? target : camera.target, Float.isNaN(zoom) ? camera.zoom : zoom, camera.tilt, camera.bearing);
    }
}
