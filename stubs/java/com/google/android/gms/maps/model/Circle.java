// Stand-in for Google Play services (maps): the real maps client draws nothing and never calls onMapReady
// without the Google Play services app. A circle on the map, keeping its options;
// remove() takes it off the map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> map;
    private final CircleOptions o;

    public Circle(List<Circle> map, CircleOptions options) {
        this.map = map;
        o = options.copy();
    }

    public LatLng getCenter() {
        return o.center;
    }

    public void setCenter(LatLng center) {
        o.center = center;
    }

    public void setRadius(double radius) {
        o.radius = radius;
    }

    public void setVisible(boolean visible) {
        o.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
