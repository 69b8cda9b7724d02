// Stand-in for Google Play services (maps): the real maps client draws nothing and never calls onMapReady
// without the Google Play services app. A marker on the map: it keeps its
// options and info-window state; remove() takes it off the map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final MarkerOptions o;
    private boolean infoWindowShown;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        o = options.copy();
    }

    public LatLng getPosition() {
        return o.position;
    }

    public void setPosition(LatLng position) {
        o.position = position;
    }

    public String getTitle() {
        return o.title;
    }

    public void setTitle(String title) {
        o.title = title;
    }

    public String getSnippet() {
        return o.snippet;
    }

    public void setSnippet(String snippet) {
        o.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        o.icon = icon;
    }

    public boolean isVisible() {
        return o.visible;
    }

    public void setVisible(boolean visible) {
        o.visible = visible;
        if (!visible) hideInfoWindow();
    }

    public boolean isDraggable() {
        return o.draggable;
    }

    public void setDraggable(boolean draggable) {
        o.draggable = draggable;
    }

    /** Only one marker of a map has its info window open. */
    public void showInfoWindow() {
        for (Marker m : map) m.infoWindowShown = m == this;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        hideInfoWindow();
        map.remove(this);
    }

    /** Whether screen point (x, y) falls on the icon drawn with its anchor at (px, py); defaultSize if no bitmap. */
    public boolean isHit(float x, float y, float px, float py, float defaultSize) {
        float w = o.icon != null && o.icon.bitmap != null ? o.icon.bitmap.getWidth() : defaultSize;
        float h = o.icon != null && o.icon.bitmap != null ? o.icon.bitmap.getHeight() : defaultSize;
        return x >= px - o.anchorU * w && x <= px + (1 - o.anchorU) * w && y >= py - o.anchorV * h && y <= py + (1 - o.anchorV) * h;
    }
}
