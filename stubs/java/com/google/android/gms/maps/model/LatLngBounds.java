// Stand-in for Google Play services (maps): the real maps client draws nothing and never calls onMapReady
// without the Google Play services app. A latitude/longitude box; it may cross the 180th meridian (west > east).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(LatLng p) {
        return p.latitude >= southwest.latitude && p.latitude <= northeast.latitude && containsLng(p.longitude);
    }

    private boolean containsLng(double lng) {
        double w = southwest.longitude, e = northeast.longitude;
        return w <= e ? lng >= w && lng <= e : lng >= w || lng <= e;
    }

    /** Grows the box to take in p, eastwards or westwards, whichever adds less longitude. */
    public LatLngBounds including(LatLng p) {
        double w = southwest.longitude, e = northeast.longitude;
        if (!containsLng(p.longitude)) {
            if (degreesEast(p.longitude, w) < degreesEast(e, p.longitude)) w = p.longitude;
            else e = p.longitude;
        }
        return new LatLngBounds(new LatLng(Math.min(southwest.latitude, p.latitude), w),
                new LatLng(Math.max(northeast.latitude, p.latitude), e));
    }

    private static double degreesEast(double from, double to) {
        return ((to - from) % 360 + 360) % 360;
    }

    public LatLng getCenter() {
        double e = northeast.longitude < southwest.longitude ? northeast.longitude + 360 : northeast.longitude;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + e) / 2);
    }


    public static final class Builder {
        private LatLngBounds bounds;

        public Builder include(LatLng p) {
            bounds = bounds == null ? new LatLngBounds(p, p) : bounds.including(p);
            return this;
        }

        public LatLngBounds build() {
            if (bounds == null) throw new IllegalStateException("no included points");
            return bounds;
        }
    }
}
