// Stand-in for Google Play services (maps): the real maps client draws nothing and never calls onMapReady
// without the Google Play services app. A polyline on the map, keeping its options;
// remove() takes it off the map's list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final PolylineOptions o;

    public Polyline(List<Polyline> map, PolylineOptions options) {
        this.map = map;
        o = options.copy();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(o.points);
    }

    public void setVisible(boolean visible) {
        o.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
