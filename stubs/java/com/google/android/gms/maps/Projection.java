// Stand-in for Google Play services (maps): the real maps client draws nothing and never calls onMapReady
// without the Google Play services app. Screen <-> map by a Web-Mercator projection of the
// camera (tilt and bearing taken as 0) over the map view; the camera target sits in the middle of the padded area.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition camera;
    private final int width, height, left, top, right, bottom;
    private final float density;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        left = padding[0];
        top = padding[1];
        right = padding[2];
        bottom = padding[3];
        this.density = density;
    }

    /** World x in [0, 1) from west to east. */
    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    /** World y in [0, 1] from north to south. */
    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** Pixels per world width: 256 dp at zoom 0. */
    private double scale() {
        return 256 * density * Math.pow(2, camera.zoom);
    }

    private double centerX() {
        return left + (width - left - right) / 2.0;
    }

    private double centerY() {
        return top + (height - top - bottom) / 2.0;
    }

    public Point toScreenLocation(LatLng p) {
        double dx = x(p.longitude) - x(camera.target.longitude);
        dx -= Math.floor(dx + 0.5);
        return new Point((int) Math.round(centerX() + dx * scale()),
                (int) Math.round(centerY() + (y(p.latitude) - y(camera.target.latitude)) * scale()));
    }

    LatLng at(double px, double py) {
        return latLng(x(camera.target.longitude) + (px - centerX()) / scale(),
                y(camera.target.latitude) + (py - centerY()) / scale());
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = at(left, height - bottom), nearRight = at(width - right, height - bottom);
        LatLng farLeft = at(left, top), farRight = at(width - right, top);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** Middle of the bounds on the projected map. */
    LatLng center(LatLngBounds b) {
        double dx = x(b.northeast.longitude) - x(b.southwest.longitude);
        return latLng(x(b.southwest.longitude) + (dx < 0 ? dx + 1 : dx) / 2, (y(b.southwest.latitude) + y(b.northeast.latitude)) / 2);
    }

    /** Largest zoom at which the bounds fit the padded area less padding px on each side. */
    double zoomToFit(LatLngBounds b, int padding) {
        double dx = x(b.northeast.longitude) - x(b.southwest.longitude);
        double dy = y(b.southwest.latitude) - y(b.northeast.latitude);
        double w = width - left - right - 2 * padding, h = height - top - bottom - 2 * padding;
        return Math.log(Math.min(w / (dx < 0 ? dx + 1 : dx), h / dy) / (256 * density)) / Math.log(2);
    }
}
