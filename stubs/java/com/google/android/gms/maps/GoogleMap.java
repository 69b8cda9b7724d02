// Stand-in for Google Play services (maps): the real maps client draws nothing and never calls onMapReady
// without the Google Play services app. This map draws nothing either; it keeps what is put on it, its camera,
// type, padding, settings and listeners. Camera changes apply at once and their listeners run next on the main
// thread. Touching the map view works: a drag pans (a gesture), a long press on a draggable marker drags it, a tap
// hits the topmost marker (a marker click, or an info-window click when its window is open) or else is a map click.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, circles, polygons and polylines in public lists that their own remove() edits,
 * and routes every camera change through move(), which clamps the zoom to between 2 and 21 and
 * posts the listener calls. Touches use lastX, lastY, panning, touched and dragged, which
 * ACTION_DOWN resets, so the first touch only needs a down event.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    /** What the map holds (stand-in only, for checks). */
    public final List<Marker> markers = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public final List<Polygon> polygons = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private float lastX, lastY;
    private boolean panning;
    private Marker touched, dragged;

    private OnCameraChangeListener onCameraChange;
    private OnCameraMoveStartedListener onCameraMoveStarted;
    private OnCameraMoveListener onCameraMove;
    private OnCameraIdleListener onCameraIdle;
    private OnMapClickListener onMapClick;
    private OnMarkerClickListener onMarkerClick;
    private OnMarkerDragListener onMarkerDrag;
    private OnInfoWindowClickListener onInfoWindowClick;
    private OnInfoWindowLongClickListener onInfoWindowLongClick;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
        view.setOnTouchListener(this::onTouch);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(markers, options);
        markers.add(m);
        return m;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(circles, options);
        circles.add(c);
        return c;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon p = new Polygon(polygons, options);
        polygons.add(p);
        return p;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(polylines, options);
        polylines.add(p);
        return p;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polygons.clear();
        polylines.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public void animateCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    /**
     * durationMs is ignored, so the camera jumps at once, callback.onFinish runs with the posted
     * listener calls, and onCancel is never called; the real map animates over the duration and
     * calls onCancel when the animation is interrupted.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    private void move(CameraUpdate update, int reason, CancelableCallback callback) {
        CameraPosition c = update.apply(camera, getProjection());
        float zoom = c.zoom > MAX_ZOOM ? MAX_ZOOM : c.zoom >= MIN_ZOOM ? c.zoom : MIN_ZOOM;
        camera = new CameraPosition(c.target, zoom, c.tilt, c.bearing);
        cameraMoved(reason, callback);
    }

    private void cameraMoved(int reason, CancelableCallback callback) {
        mainHandler.post(() -> {
            if (onCameraMoveStarted != null) onCameraMoveStarted.onCameraMoveStarted(reason);
            if (onCameraMove != null) onCameraMove.onCameraMove();
            if (callback != null) callback.onFinish();
            if (onCameraChange != null) onCameraChange.onCameraChange(camera);
            if (onCameraIdle != null) onCameraIdle.onCameraIdle();
        });
    }

    /** Computed from the camera, the map view's size (the screen's before layout), the padding and the density. */
    public Projection getProjection() {
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        return new Projection(camera, w, h, padding.clone(), view.getResources().getDisplayMetrics().density);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /**
     * The flag is only stored, so no location layer or button appears and no permission is
     * checked; the real map throws SecurityException when no location permission has been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChange = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStarted = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMove = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdle = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClick = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClick = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDrag = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClick = listener;
    }

    /** Kept only: the stand-in has no long clicks. */
    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        onInfoWindowLongClick = listener;
    }

    /** Kept only: the stand-in draws no info windows. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private boolean onTouch(View v, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            panning = false;
            dragged = null;
            touched = hit(e.getX(), e.getY());
        } else if (action == MotionEvent.ACTION_MOVE && dragged == null && touched != null && touched.isDraggable()
                && e.getEventTime() - e.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
            // A long press on a draggable marker picks it up.
            dragged = touched;
            if (onMarkerDrag != null) onMarkerDrag.onMarkerDragStart(dragged);
        }
        if (action == MotionEvent.ACTION_MOVE && dragged != null) {
            dragged.setPosition(getProjection().at(e.getX(), e.getY()));
            if (onMarkerDrag != null) onMarkerDrag.onMarkerDrag(dragged);
        } else if (action == MotionEvent.ACTION_MOVE && (panning
                || Math.hypot(e.getX() - lastX, e.getY() - lastY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop())) {
            panning = true;
            Projection p = getProjection();
            Point c = p.toScreenLocation(camera.target);
            camera = new CameraPosition(p.at(c.x - e.getX() + lastX, c.y - e.getY() + lastY), camera.zoom, camera.tilt, camera.bearing);
        } else if (action == MotionEvent.ACTION_UP) {
            if (dragged != null) {
                if (onMarkerDrag != null) onMarkerDrag.onMarkerDragEnd(dragged);
            } else if (panning) {
                // Listeners hear of a pan only once, when the finger lifts, whereas the real map
                // calls onCameraMoveStarted as the gesture begins and onCameraMove repeatedly
                // while it runs.
                cameraMoved(OnCameraMoveStartedListener.REASON_GESTURE, null);
            } else {
                tap(e.getX(), e.getY());
            }
        }
        if (action != MotionEvent.ACTION_MOVE || panning) {
            lastX = e.getX();
            lastY = e.getY();
        }
        return true;
    }

    /** The topmost visible marker whose icon covers screen point (x, y), or null. */
    private Marker hit(float x, float y) {
        Projection p = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            Point s = p.toScreenLocation(m.getPosition());
            if (m.isVisible() && m.isHit(x, y, s.x, s.y, 40 * view.getResources().getDisplayMetrics().density)) return m;
        }
        return null;
    }

    private void tap(float x, float y) {
        Marker m = hit(x, y);
        if (m == null) {
            for (Marker other : markers) other.hideInfoWindow();
            if (onMapClick != null) onMapClick.onMapClick(getProjection().at(x, y));
        } else if (m.isInfoWindowShown()) {
            if (onInfoWindowClick != null) onInfoWindowClick.onInfoWindowClick(m);
        } else if (onMarkerClick == null || !onMarkerClick.onMarkerClick(m)) {
            // Default reaction: open the marker's info window and centre on it.
            if (m.getTitle() != null || infoWindowAdapter != null) m.showInfoWindow();
            move(CameraUpdateFactory.newLatLng(m.getPosition()), OnCameraMoveStartedListener.REASON_API_ANIMATION, null);
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        android.view.View getInfoWindow(Marker marker);

        android.view.View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
