// Stand-in for Google Play services (maps): the real maps client draws nothing and never calls onMapReady
// without the Google Play services app. A polygon on the map, keeping its options;
// remove() takes it off the map's list.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> map;
    private final PolygonOptions o;

    public Polygon(List<Polygon> map, PolygonOptions options) {
        this.map = map;
        o = options.copy();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(o.points);
    }

    public void setPoints(List<LatLng> points) {
        o.points = new ArrayList<>(points);
    }

    public void setStrokeColor(int color) {
        o.strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        o.strokeWidth = width;
    }

    public void setFillColor(int color) {
        o.fillColor = color;
    }

    public void setVisible(boolean visible) {
        o.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
