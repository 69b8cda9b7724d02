/*
 * Draws tags on a Google Map in one of two modes. In LARGE_IMAGES, tags appear as clustered
 * overlay views handled by a cluster manager and adapter. In SINGLE_TAG_WITH_HISTORY, each tag
 * gets a small marker, an accuracy circle and fading dots for recent alert locations fetched by a
 * background task. setupMap must run first; setTags then keeps one MapMarker per tag in mMarkers,
 * and each MapMarker listens to its tag's property changes to move what it drew. Automatic camera
 * fitting in zoomToLocationBounds is skipped while mMapMovedByUser is set and waits for layout
 * while the map view has zero height. Camera changes and drawn frames refresh the observable list
 * of off-screen tags and the clusters, and destroy releases markers, callbacks and references.
 */
package com.cylatec.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.util.Property;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.cylatec.BR;
import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagLocation;
import com.cylatec.domain.TagState;
import com.cylatec.task.TagLocationsTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.util.ImageUtils;
import com.cylatec.util.LatLngInterpolator;
import com.cylatec.util.PermissionsHelper;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.TagBindingUtil;
import com.cylatec.util.TagClusterAdapter;
import com.cylatec.util.TagClusterManager;
import com.cylatec.util.ThemeUtils;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapMarkerManager {

    private static final String TAG = "MapMarkerManager";

    /**
     * Passed to the alert-location task and to the preference reads and writes; destroy sets it to
     * null, which makes saveMapVisibleArea and restoreMapVisibleArea return early.
     */
    private WorkContext mWorkContext;

    /**
     * Default interpolator handed to animateMarker when a small tag marker moves to a new
     * position.
     */
    protected LatLngInterpolator mInterpolator = new LatLngInterpolator.Spherical();

    protected View mMapView;
    protected Context mContext;
    protected GoogleMap mMap;
    private Bitmap mMapMarkerImageDot;
    private Bitmap mMapMarkerImageAccurate;
    /**
     * While true, zoomToLocationBounds leaves the camera alone. It is cleared by the reset button,
     * by a tag entering alert state and by a move animation ending during alert in single-tag
     * mode.
     */
    private boolean mMapMovedByUser;
    private View mMyLocationButtonContainer;
    private boolean mIsSetupDone;
    private boolean mIsPaddingSet;
    private int mTopPadding;
    private int mBottomPadding;
    /**
     * Set when a zoom is requested before the map view has a height; the global layout listener
     * consumes it and performs the zoom once.
     */
    private boolean mZoomPendingLayout;
    private MarkerType mMarkerType = MarkerType.LARGE_IMAGES;

    /**
     * Last zoom level reported by the camera change listener; here it is only compared and logged.
     */
    private double mCurrentMapZoom;
    private TagClusterManager mClusterManager;
    private RelativeLayout mOverlayContainer;
    protected TagClusterAdapter mClusterAdapter;
    /**
     * Remembers that animations were requested, so setupMap can start them on a cluster adapter
     * created later.
     */
    private boolean mRunAnimations;
    /**
     * Half of the marker image plus border size; for example an 80 px dimension gives 40 px as the
     * clustering distance.
     */
    private int mClusteringDistancePixels;
    private MarkerClickListener mClickListener;

    /**
     * With a click listener set, a tag's main marker reports its tag and location, and an alert
     * dot reports its owning tag and its own location. Without a listener, a tag marker opens the
     * single-tag screen for that tag id. Returning false for other markers lets the map run its
     * default marker behaviour.
     */
    public final GoogleMap.OnMarkerClickListener defaultOnMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            MapMarker mapMarker = findMapMarkerForMarker(marker);
            Tag tag = mapMarker != null ? mapMarker.getTag() : null;
            if (mClickListener != null) {
                if (tag != null) {
                    mClickListener.onTagMarkerClicked(tag, mapMarker.getLocation());
                } else {
                    // The marker is not a tag's main marker, so both lookups scan the alert dots
                    // of every MapMarker.
                    Tag oldAlertTag = findTagForOldAlertMarker(marker);
                    TagLocation location = findOldAlertTagLocationForMarker(marker);
                    if (oldAlertTag != null && location != null) {
                        mClickListener.onOldAlertMarkerClicked(oldAlertTag, location);
                    }
                }
                // The click is consumed whenever a listener is set, even if the marker matched
                // neither a tag nor an alert dot.
                return true;
            } else if (tag != null) {
                YZLog.d(TAG, "onClick for tag: " + tag.toString());
                Intent marker_to_tag_intent = new Intent(mContext, StaticUtilities.getSingleTagActivityFor(tag));
                marker_to_tag_intent.putExtra("com.cylatec.EXTRA_TAG_ID", tag.getId());
                mContext.startActivity(marker_to_tag_intent);
                return true;
            }
            return false;
        }
    };

    /**
     * Forwards only for a tag's main marker and only when a listener is set; info windows of alert
     * dots are ignored.
     */
    public final GoogleMap.OnInfoWindowClickListener defaultInfoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            MapMarker mapMarker = findMapMarkerForMarker(marker);
            if (mClickListener != null && mapMarker != null) {
                mClickListener.onTagMarkerClicked(mapMarker.getTag(), mapMarker.getLocation());
            }
        }
    };

    /**
     * Registers a listener only when a zoom is pending and the view still has zero height. Because
     * the listener checks mZoomPendingLayout first, a listener that fires after the zoom has
     * already run does nothing but unregister.
     */
    private void setupLayoutListener() {
        if (mZoomPendingLayout && mMapView != null && mMapView.getHeight() == 0) {
            // Map not yet laid out
            final ViewTreeObserver viewTreeObserver = mMapView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Fires on the next layout pass, runs any pending zoom, then unregisters itself. A
                // saved view area wins over fitting the markers.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mZoomPendingLayout) {
                            mZoomPendingLayout = false;
                            if (!restoreMapVisibleArea()) {
                                zoomToLocationBounds(false);
                            }
                        }
                        ViewTreeObserver viewTreeObserver = mMapView.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            // removeOnGlobalLayoutListener exists from API 16; older platforms
                            // only have the deprecated removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            } else {
                                viewTreeObserver.removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });
            }
        }
    }

    // Minimum distance in meters around each marker that is kept inside the zoomed area
    private static final double MIN_ZOOM_RANGE = 70;

    /**
     * Fits the camera around every marker plus a margin. Returns false when there is no context or
     * map, when the zoom is deferred until layout, or when no marker has a location. Returns true
     * otherwise, including when the user-moved flag skips the camera change and when the camera
     * update throws.
     */
    public boolean zoomToLocationBounds(boolean animate) {
        if (mContext == null || mMap == null) {
            return false;
        }
        if (mMapView == null || mMapView.getHeight() == 0) {
            mZoomPendingLayout = true;
            setupLayoutListener();
            return false;
        }
        // Each marker adds its position and four points at the range distance north, east, south
        // and west. For example, an accuracy of 120 m gives a range of 120 m, while 30 m is raised
        // to 70 m, so the bounds always span at least 140 m across each marker.
        if (!mMapMovedByUser) {
            List<LatLng> locations = new ArrayList<>();
            for (MapMarker marker : mMarkers.values()) {
                LatLng markerLatLng = marker.getLatLng();
                double range = MIN_ZOOM_RANGE;
                // The radius and center fields are only written by updateOrCreateAccuracyCircle,
                // so in LARGE_IMAGES mode the range stays at 70 m.
                if (marker.mOldAccuracyCircleCoordinates != null && marker.mOldAccuracyCircleRadius > 0)
                    range = Math.max(marker.mOldAccuracyCircleRadius, MIN_ZOOM_RANGE);
                if (markerLatLng != null) {
                    locations.add(marker.getLatLng());
                    locations.add(SphericalUtil.computeOffset(markerLatLng, range, 0));
                    locations.add(SphericalUtil.computeOffset(markerLatLng, range, 90));
                    locations.add(SphericalUtil.computeOffset(markerLatLng, range, 180));
                    locations.add(SphericalUtil.computeOffset(markerLatLng, range, 270));
                    // In single-tag mode the alert dots are also fitted. The boundary is range + 1
                    // capped at 1000 m, so a 70 m range gives 71 m. In alert state only dots
                    // closer than that boundary are kept; otherwise all dots are included.
                    if (mMarkerType == MarkerType.SINGLE_TAG_WITH_HISTORY && marker.getTag() != null) {
                        float boundaryDistance = Math.min((float) range + 1f, 1000f);
                        if (marker.getTag().isInAlertState()) {
                            locations.addAll(filterBoundaryPoints(
                                    markerLatLng, marker.getOldAlertLocationCoordinates(), boundaryDistance));
                        } else {
                            locations.addAll(marker.getOldAlertLocationCoordinates());
                        }
                    }
                }
            }
            if (locations.size() == 1) {
                if (animate) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locations.get(0), 10), 1500, null);
                } else {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locations.get(0), 10));
                }
            } else if (locations.size() > 1) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng latLng : locations) {
                    builder.include(latLng);
                }
                LatLngBounds bounds = builder.build();
                // Padding comes from a dimension resource and is converted to whole pixels.
                int padding = (int) mContext.getResources().getDimension(R.dimen.map_zoom_padding);
                try {
                    if (animate) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding), 1500, null);
                    } else {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                    }
                } catch (IllegalStateException e) {
                    // Can throw for example if map has not yet been laid out
                    YZLog.w(TAG, "Exception when moving/animating camera", e);
                }
            } else {
                // No marker had a location, so there is nothing to fit.
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the points whose distance from the center, as computed by Location.distanceTo in
     * meters, is strictly below boundaryDistance. A null center returns the input list itself,
     * unfiltered. The provider string given to Location is only a label.
     */
    private List<LatLng> filterBoundaryPoints(LatLng centerLatLng, List<LatLng> matchingBoundaryPoints, float boundaryDistance) {
        if (centerLatLng == null) return matchingBoundaryPoints;
        Location center = new Location("dummy");
        center.setLatitude(centerLatLng.latitude);
        center.setLongitude(centerLatLng.longitude);
        List<LatLng> ret = new ArrayList<>();
        for (LatLng latLng : matchingBoundaryPoints) {
            Location point = new Location("dummy");
            point.setLatitude(latLng.latitude);
            point.setLongitude(latLng.longitude);
            if (center.distanceTo(point) < boundaryDistance) {
                ret.add(latLng);
            }
        }
        return ret;
    }

    /**
     * One per tag. In small-marker modes it owns the map marker, the accuracy circle, the alert
     * dots and the alert fetch task. It always registers a property callback on its tag, which
     * clear must remove.
     */
    protected class MapMarker {
        protected Tag mTag;
        protected TagLocation mTagLocation;

        protected Marker mTagMarker;
        /**
         * Tracks which icon is shown, so the icon is swapped only when the accuracy flag flips.
         */
        protected boolean mTagMarkerIsAccurate;
        private Circle mTagAccuracyCircle;
        private ObjectAnimator mAnimator;
        private Map<TagLocation, Marker> mOldAlertLocationDots;
        private TagLocationsTask mOldAlertLocationsTask;
        /**
         * Previous tag state, kept so that a transition into alert can be told apart from staying
         * in alert.
         */
        private TagState.State mOldTagState;
        /**
         * Date of the last handled location update; a repeated notification carrying the same date
         * is ignored.
         */
        private Date mLastKnownLocationDate;
        /**
         * Last drawn radius and center; used to skip redundant circle updates and by
         * zoomToLocationBounds as the fit range.
         */
        private int mOldAccuracyCircleRadius;
        private LatLng mOldAccuracyCircleCoordinates;
        private Observable.OnPropertyChangedCallback mTagLocationPropertyUpdateCallback;

        MapMarker(Tag tag) {
            YZLog.d(TAG, "New MapMarker for tag: " + tag.toString());
            mTag = tag;
            mTagLocation = tag.getLocation();
            mOldAlertLocationDots = new HashMap<>();
            mOldTagState = mTag.getBindableState();
            // In LARGE_IMAGES mode nothing is drawn here; the cluster adapter shows the tag
            // instead.
            if (mMarkerType != MarkerType.LARGE_IMAGES) {
                if (mTagLocation != null) {
                    updateOrCreateSmallTagMarker();
                    updateOrCreateAccuracyCircle();
                }
                // The alert-location fetch runs even when the tag has no current location yet.
                updateOldAlertLocations();
            }
            mTagLocationPropertyUpdateCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Ignores notifications from any object other than this marker's own tag.
                    if (!(sender instanceof Tag) || sender != mTag) return;
                    if (mTag == null) return;
                    // Acts only when the location date differs from the last handled one.
                    if (propertyId == BR.tagLocationDate
                            && (mLastKnownLocationDate == null || !mLastKnownLocationDate.equals(mTag.getTagLocationDate()))) {
                        mLastKnownLocationDate = mTag.getTagLocationDate();
                        if (mTag.getLocation() != null) {
                            if (mMarkerType == MarkerType.LARGE_IMAGES) {
                                if (mClusterAdapter != null) {
                                    mClusterAdapter.animateTagLocationUpdate(mTag);
                                }
                            } else if (!mTag.isInAlertState()) {
                                mTagLocation = mTag.getLocation();
                                updateOrCreateSmallTagMarker();
                                updateOrCreateAccuracyCircle();
                            }
                        }
                    }

                    else if (propertyId == BR.tagImage
                            && mMarkerType == MarkerType.SINGLE_TAG_WITH_HISTORY) {
                        if (mTagMarker != null) {
                            mTagMarker.remove();
                            mTagMarker = null;
                        }
                        if (mTagAccuracyCircle != null) {
                            mTagAccuracyCircle.remove();
                            mTagAccuracyCircle = null;
                        }
                        updateOrCreateSmallTagMarker();
                        updateOrCreateAccuracyCircle();
                    }
                    else if (propertyId == BR.bindableState) {
                        // onlyTagStateChanged is true when the previous state was neither ALERT
                        // nor SOS_ALERT. So NORMAL to ALERT clears the user-moved flag, while
                        // ALERT to SOS_ALERT does not.
                        boolean oldStateIsAlert = mOldTagState == TagState.State.ALERT || mOldTagState == TagState.State.SOS_ALERT;
                        boolean newStateIsAlert = mTag.isInAlertState();
                        boolean onlyTagStateChanged = !oldStateIsAlert;
                        if (onlyTagStateChanged && newStateIsAlert) {
                            // Follow the tag again when it enters alert state
                            mMapMovedByUser = false;
                        }
                        // Updated on every state notification, so the next comparison uses this
                        // state.
                        mOldTagState = mTag.getBindableState();
                    }
                }
            };
            mTag.addOnPropertyChangedCallback(mTagLocationPropertyUpdateCallback);
        }

        /**
         * Alert dots are not removed here. The task reference is dropped, so a callback still in
         * flight draws nothing after this call.
         */
        public void clear() {
            if (mTagMarker != null) {
                mTagMarker.remove();
                mTagMarker = null;
            }
            if (mTagAccuracyCircle != null) {
                mTagAccuracyCircle.remove();
                mTagAccuracyCircle = null;
            }
            // Unregisters from the tag so later property changes no longer reach this marker.
            mTag.removeOnPropertyChangedCallback(mTagLocationPropertyUpdateCallback);
            mOldAlertLocationsTask = null;
        }

        /**
         * In emergency situations when BT is nearby, use the current location of the device instead.
         */
        private boolean useBluetoothLocationIfNeeded() {
            // Returns true only when it overwrote mTagLocation. That requires alert state, a
            // Bluetooth connection, accuracy worse than 50 m and an available device location. It
            // mutates the TagLocation object in place: accuracy 200 becomes the device coordinates
            // with accuracy 50, so a second call sees 50, which is not above 50, and returns
            // false.
            if (mTag.isInAlertState() && mIsBluetoothConnected) {
                if (mTag.isInAlertState()) {
                    if (mTagLocation != null && mTagLocation.getAccuracy() > 50 && mIsBluetoothConnected) {
                        Location deviceLocation = Tag.getDeviceLocation();
                        if (deviceLocation != null) {
                            YZLog.w(TAG,"Within BT range: using current device location");
                            mTagLocation.setCoordinateLat(deviceLocation.getLatitude());
                            mTagLocation.setCoordinateLng(deviceLocation.getLongitude());
                            mTagLocation.setAccuracy(50);
                            mTag.setShownLocation(mTagLocation);
                            return true;
                        }
                    }
                }
            } else {
                // Outside alert, or without Bluetooth, any shown-location override on the tag is
                // cleared. In alert with Bluetooth but accuracy 50 m or better, it is neither set
                // nor cleared.
                mTag.setShownLocation(null);
            }
            return false;
        }

        private void updateOldAlertLocations() {
            YZLog.d(TAG, "updateOldAlertLocations");
            // Fetches the tag's "latestalerts" locations. The callback returns immediately once
            // clear has set the task reference to null.
            mOldAlertLocationsTask = new TagLocationsTask(mWorkContext, mTag.getId(), "latestalerts", new CylatecBaseListTask.CylatecBaseListCallback<TagLocation>() {
                @Override
                protected void onFinish(List<TagLocation> areas) {
                    YZLog.d(TAG, "TagLocationsTask.onFinish");
                    if (mOldAlertLocationsTask == null) return;
                    if (areas != null) {
                        YZLog.d(TAG, "TagLocationsTask.onFinish: " + areas.size() + " mAreas");
                        // In alert, the first entry becomes the current position and is removed
                        // from the list, so it is not also drawn as a dot.
                        if (mTag.isInAlertState() && areas.size() > 0) {
                            mTagLocation = areas.remove(0);
                            useBluetoothLocationIfNeeded();
                            updateOrCreateSmallTagMarker();
                            updateOrCreateAccuracyCircle();
                        }
                        updateOldAlertLocationMarkers(areas);
                    } else {
                        YZLog.d(TAG, "TagLocationsTask.onFinish: null mAreas");
                    }
                    // The marker may have moved, so the off-screen tag list is recomputed.
                    updateMarkersOutsideVisibleArea();
                }

                @Override
                protected void onError(int statusCode) {
                }
            });
            mOldAlertLocationsTask.start();
        }

        /**
         * Creates the marker anchored at its bottom center and then fits the camera. Later calls
         * show the marker again, animate it to the new position and change the icon only when
         * accuracy changed. Assumes getLatLng is non-null whenever mTagLocation is set.
         */
        protected void updateOrCreateSmallTagMarker() {
            if (mTagLocation == null) return;
            LatLng latLng = mTagLocation.getLatLng();
            boolean accurate = mTagLocation.isAccurate();
            YZLog.d(TAG, "updateOrCreateSmallTagMarker " + latLng.toString() + " accuracy=" + mTagLocation.getAccuracy());
            if (mTagMarker == null) {
                mTagMarker = mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(TagBindingUtil.formatName(mTag, mTag.getName(), mContext))
                        .icon(accurate ? BitmapDescriptorFactory.fromBitmap(mMapMarkerImageAccurate) : BitmapDescriptorFactory.fromBitmap(mMapMarkerImageDot))
                        .anchor(0.5f, 1));
                zoomToLocationBounds(true);
            } else {
                mTagMarker.setVisible(true);
                animateMarker(mTagMarker, latLng, mInterpolator);

                if (mTagMarkerIsAccurate != accurate) {
                    // Update marker icon
                    mTagMarker.setIcon(accurate ? BitmapDescriptorFactory.fromBitmap(mMapMarkerImageAccurate) : BitmapDescriptorFactory.fromBitmap(mMapMarkerImageDot));
                }
            }
            mTagMarkerIsAccurate = accurate;
        }

        /**
         * The circle radius is the accuracy in meters. An existing circle is moved only when the
         * radius or center differs from the last drawn values. Every call ends with a zoom
         * attempt, which the user-moved flag can still suppress.
         */
        private void updateOrCreateAccuracyCircle() {
            if (mTagLocation == null) return;
            LatLng latLng = mTagLocation.getLatLng();
            int accuracy = mTagLocation.getAccuracy();
            YZLog.d(TAG, "updateOrCreateAccuracyCircle " + latLng.toString() + " " + accuracy + " m");
            if (mTagAccuracyCircle == null) {
                mTagAccuracyCircle = mMap.addCircle(new CircleOptions()
                    .center(latLng)
                        .radius(accuracy)
                        .strokeColor(ThemeUtils.getAttributeColor(mContext, R.attr.tagLocationMarkerCircleStroke))
                        .fillColor(ThemeUtils.getAttributeColor(mContext, R.attr.tagLocationMarkerCircleFill))
                        .strokeWidth(3));
            } else {
                if (accuracy != mOldAccuracyCircleRadius || mOldAccuracyCircleCoordinates == null || !mOldAccuracyCircleCoordinates.equals(latLng)) {
                    mTagAccuracyCircle.setCenter(latLng);
                    mTagAccuracyCircle.setRadius(accuracy);
                }
                mTagAccuracyCircle.setVisible(true);
            }
            mOldAccuracyCircleRadius = accuracy;
            mOldAccuracyCircleCoordinates = latLng;
            zoomToLocationBounds(true);
        }

        /**
         * Replaces all dots. Opacity steps down by 0.2 per dot with a floor of 0.3, giving 1.0,
         * 0.8, 0.6, about 0.4, then 0.3 for every later dot. The camera is fitted only when dots
         * appear where there were none.
         */
        private void updateOldAlertLocationMarkers(List<TagLocation> areas) {
            boolean wasEmpty = mOldAlertLocationDots.isEmpty();
            for (Marker marker : mOldAlertLocationDots.values()) {
                marker.remove();
            }
            mOldAlertLocationDots.clear();
            float alpha = 1f;
            for (TagLocation loc : areas) {
                LatLng latLng = new LatLng(loc.getCoordinateLat(), loc.getCoordinateLng());
                YZLog.v(TAG, "Draw dot to " + loc + ", with alpha " + alpha);
                mOldAlertLocationDots.put(loc, mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.5f)
                        .alpha(alpha)
                        .icon(BitmapDescriptorFactory.fromBitmap(mMapMarkerImageDot))));
                alpha = Math.max(0.3f, alpha - 0.2f);
            }
            if (wasEmpty && !mOldAlertLocationDots.isEmpty()) {
                zoomToLocationBounds(true);
            }
        }

        /**
         * Cancels the running move first so two animators never drive the same marker. Property.of
         * binds Marker's position getter and setter by reflection. An ObjectAnimator given a
         * single value starts from the current position and runs for 3000 ms. A cancelled animator
         * also calls onAnimationEnd, so a cancelled move still reaches onMarkerMoveAnimationEnd.
         */
        protected void animateMarker(final Marker marker, LatLng toPosition, final LatLngInterpolator latLngInterpolator) {
            if (mAnimator != null) mAnimator.cancel();
            TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
                @Override
                public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                    return latLngInterpolator.interpolate(fraction, startValue, endValue);
                }
            };
            Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");
            mAnimator = ObjectAnimator.ofObject(marker, property, typeEvaluator, toPosition);
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    onMarkerMoveAnimationEnd((mTag != null && mTag.isInAlertState()));
                }
            });
            mAnimator.setDuration(3000);
            mAnimator.start();
        }

        /**
         * Current positions of the alert dots, used by zoomToLocationBounds.
         */
        List<LatLng> getOldAlertLocationCoordinates() {
            final List<LatLng> ret = new ArrayList<>();
            if (mOldAlertLocationDots != null) {
                for (Marker m : mOldAlertLocationDots.values()) {
                    ret.add(m.getPosition());
                }
            }
            return ret;
        }

        /**
         * Returns the live map, which the click lookups scan.
         */
        Map<TagLocation, Marker> getOldAlertLocationMarkers() {
            return mOldAlertLocationDots;
        }

        /**
         * Prefers this marker's own location, which may come from the alert list or from the
         * Bluetooth override, over the tag's reported location.
         */
        public TagLocation getLocation() {
            if (mTagLocation != null) return mTagLocation;
            if (mTag != null && mTag.getLocation() != null) return mTag.getLocation();
            return null;
        }

        public LatLng getLatLng() {
            TagLocation loc = getLocation();
            if (loc != null) return loc.getLatLng();
            return null;
        }

        public Tag getTag() {
            return mTag;
        }
    }

    /**
     * Keyed by Tag, so setTags and the lookups depend on Tag's equals and hashCode.
     */
    protected Map<Tag, MapMarker> mMarkers = new HashMap<>();

    /*
     * List of tags whose markers are currently outside of the camera view.
     * Updating depends on the onCameraChange listener.
     */
    private ObservableList<Tag> mMarkersOutsideVisibleArea = new ObservableArrayList<>();

    /**
     * Preference key for the saved view area in LARGE_IMAGES mode; single-tag mode uses the tag id
     * instead.
     */
    private static final String LATEST_MAPZOOM_AREA_ALL = "all";

    /**
     * Read by useBluetoothLocationIfNeeded; set through setIsBluetoothConnected.
     */
    private boolean mIsBluetoothConnected;

    /**
     * When set, replaces the default behaviour of opening the tag screen on a marker click.
     */
    public interface MarkerClickListener {
        void onTagMarkerClicked(Tag tag, TagLocation location);
        void onOldAlertMarkerClicked(Tag tag, TagLocation oldAlertLocation);
    }

    public enum MarkerType { LARGE_IMAGES, SINGLE_TAG_WITH_HISTORY }

    /**
     * Must run before setTags, which returns early while the map is null. setOverlayContainer must
     * be called before this, because the cluster adapter receives the container here. Padding
     * stored by an earlier setMapPadding call is applied now.
     */
    public void setupMap(final WorkContext wc, Context context, final View mapView, GoogleMap map, MarkerType markerType) {
        mMarkerType = markerType;
        mContext = context;
        mWorkContext = wc;
        mMap = map;
        mMapView = mapView;
        mClusteringDistancePixels = context.getResources().getDimensionPixelOffset(R.dimen.tag_marker_image_plus_border_size) / 2;

        // The my-location layer is enabled only with permission; a SecurityException is logged
        // instead of propagating.
        if (PermissionsHelper.haveLocationPermission(context)) {
            try {
                mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                YZLog.e(TAG, "setMyLocationEnabled", e);
            }
        }
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.setPadding(0, mTopPadding, 0, mBottomPadding);
        mMap.setMapType(PreferenceHelper.getAppPrefMapType(wc));

        mMap.setOnInfoWindowClickListener(defaultInfoWindowClickListener);
        mMap.setOnMarkerClickListener(defaultOnMarkerClickListener);

        // Each camera change recomputes the off-screen tags and reclusters immediately, without
        // the throttling used on every frame.
        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (cameraPosition.zoom != mCurrentMapZoom) {
                    mCurrentMapZoom = cameraPosition.zoom;
                    YZLog.v(TAG, "zoom level changed: " + mCurrentMapZoom);
                }
                updateMarkersOutsideVisibleArea();
                if (mClusterManager != null) {
                    mClusterManager.updateClustersNow(mMap.getProjection(), mClusteringDistancePixels);
                }
            }
        });

        // Returning true lets the frame draw; the overlays are repositioned before each draw so
        // they track the map.
        mMapView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Gets called every time the map draws a frame
                updateMarkerOverlays();
                return true;
            }
        });

        int markerDrawableSize = context.getResources().getDimensionPixelSize(R.dimen.map_dot_marker_size);
        mMapMarkerImageDot = ImageUtils.getBitmapFromResource(context, R.drawable.map_dot_maindark, markerDrawableSize, markerDrawableSize);
        mMapMarkerImageAccurate = ImageUtils.getBitmapFromResource(context, R.drawable.ic_poi);

        if (mMarkerType == MarkerType.LARGE_IMAGES) {
            mClusterManager = new TagClusterManager();
            mClusterAdapter = new TagClusterAdapter(mContext, mOverlayContainer);
            mClusterManager.setListener(mClusterAdapter);
            mClusterManager.init();

            // Animations requested before setup start now that an adapter exists.
            if (mRunAnimations) {
                mClusterAdapter.startAnimations();
            }
        }

        mIsSetupDone = true;
    }

    /**
     * Wrapping allows tinting through DrawableCompat; if the resource yields null, the button is
     * left unchanged.
     */
    private void setImageButtonTint(Context context, AppCompatImageButton button, int drawableResId, int colorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId));
            button.setImageDrawable(drawable);
        }
    }

    /**
     * The reset container starts hidden. setMapMovedByUser(true) shows it, and tapping the reset
     * button clears the flag, fits the camera and hides it again.
     */
    public void setupButtons(Context context, AppCompatImageButton mapModeButton, AppCompatImageButton myLocationButton, View myLocationButtonContainer) {
        setImageButtonTint(context, mapModeButton, R.drawable.ic_map_layers, R.color.map_marker_button_icon_tint);
        mapModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMapMode();
            }
        });
        mMyLocationButtonContainer = myLocationButtonContainer;
        if (mMyLocationButtonContainer != null) {
            mMyLocationButtonContainer.setVisibility(View.GONE);
        }
        if (myLocationButton != null) {
            setImageButtonTint(context, myLocationButton, R.drawable.ic_reset_zoom, R.color.map_marker_button_icon_tint);
            myLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMapMovedByUser = false;
                    zoomToLocationBounds(true);
                    if (mMyLocationButtonContainer != null) {
                        mMyLocationButtonContainer.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Cycles NORMAL to HYBRID to TERRAIN and back to NORMAL; any other type also becomes NORMAL.
     * The choice is saved to preferences, which setupMap reads.
     */
    private void switchMapMode() {
        int oldMapType = mMap.getMapType();
        int newMapType = GoogleMap.MAP_TYPE_NORMAL;
        if (oldMapType == GoogleMap.MAP_TYPE_NORMAL) {
            newMapType = GoogleMap.MAP_TYPE_HYBRID;
            mMap.setMapType(newMapType);
        } else if (oldMapType == GoogleMap.MAP_TYPE_HYBRID) {
            newMapType = GoogleMap.MAP_TYPE_TERRAIN;
            mMap.setMapType(newMapType);
        }
        mMap.setMapType(newMapType);
        PreferenceHelper.setAppPrefMapType(mWorkContext, newMapType);
    }

    /**
     * Calls the map only when the padding is new or was never applied through this method. The
     * values are stored either way, so setupMap can apply them later.
     */
    public void setMapPadding(int top, int bottom) {
        if (mMap != null && (!mIsPaddingSet || mTopPadding != top || mBottomPadding != bottom)) {
            mMap.setPadding(0, top, 0, bottom);
            mIsPaddingSet = true;
        }
        mTopPadding = top;
        mBottomPadding = bottom;
    }

    public boolean isPaddingSet() {
        return mIsPaddingSet;
    }

    /** Indicate that map view state is now controlled by the user (not to be automatically zoomed) **/
    public void setMapMovedByUser(boolean mapMovedByUser) {
        mMapMovedByUser = mapMovedByUser;
        if (mMyLocationButtonContainer != null && mapMovedByUser) {
            mMyLocationButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    public boolean isSetupDone() {
        return mIsSetupDone;
    }

    public void setClickListener(MarkerClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Each MapMarker is cleared so its tag callback is removed. Afterwards setTags,
     * zoomToLocationBounds and the save and restore methods return early because the map or
     * context is null.
     */
    public void destroy() {
        stopAnimations();
        for (MapMarker mapMarker : mMarkers.values()) {
            mapMarker.clear();
        }
        mMarkers.clear();
        mIsSetupDone = false;
        mWorkContext = null;
        mContext = null;
        mMap = null;
        mMapView = null;
        mMyLocationButtonContainer = null;
        mMarkersOutsideVisibleArea.clear();
        if (mClusterAdapter != null) {
            mClusterAdapter.destroy();
            mClusterAdapter = null;
        }
        if (mClusterManager != null) {
            mClusterManager.destroy();
            mClusterManager = null;
        }
    }

    /**
     *  Set list of tags to monitor.
     */
    public void setTags(List<Tag> newTags) {
        // Diffs against the current markers. For example, old {A, B} and new {B, C} creates C,
        // clears and drops A, then fits the camera. A tag repeated in newTags gets only one
        // marker.
        if (mMap == null || mMapView == null || mContext == null) return;
        boolean doReZoom = false;
        List<Tag> oldTags = new ArrayList<>();
        oldTags.addAll(mMarkers.keySet());
        for (Tag tag : newTags) {
            if (!mMarkers.containsKey(tag)) {
                MapMarker mapMarker = new MapMarker(tag);
                mMarkers.put(tag, mapMarker);
                doReZoom = true;
            }
            // Whatever remains in oldTags after the loop is missing from newTags.
            oldTags.remove(tag);
        }
        // Remove tags no longer required
        for (Tag tag : oldTags) {
            mMarkers.get(tag).clear();
            mMarkers.remove(tag);
            doReZoom = true;
        }
        if (doReZoom) {
            zoomToLocationBounds(true);
            if (mClusterAdapter != null && mClusterAdapter.areAnimationsRunning()) {
                // Re-position starting points
                stopAnimations();
                // Restarting lets the adapter pick up new starting positions after the tag set
                // changed.
                startAnimations();
            }
        }
    }

    /**
     * Only has an effect in LARGE_IMAGES mode, where a cluster manager exists.
     */
    public void resetClustering() {
        if (mClusterManager != null) {
            mClusterManager.reset();
            updateMarkerOverlays();
        }
    }

    /**
     * Linear scan over all MapMarkers comparing their main marker.
     */
    private MapMarker findMapMarkerForMarker(Marker marker) {
        for (Map.Entry<Tag, MapMarker> e : mMarkers.entrySet()) {
            if (marker.equals(e.getValue().mTagMarker)) {
                return e.getValue();
            }
        }
        return null;
    }

    private Tag findTagForOldAlertMarker(Marker marker) {
        for (Map.Entry<Tag, MapMarker> e : mMarkers.entrySet()) {
            if (e.getValue().getOldAlertLocationMarkers().containsValue(marker)) {
                return e.getKey();
            }
        }
        return null;
    }

    private TagLocation findOldAlertTagLocationForMarker(Marker marker) {
        for (Map.Entry<Tag, MapMarker> e : mMarkers.entrySet()) {
            for (Map.Entry<TagLocation, Marker> m : e.getValue().getOldAlertLocationMarkers().entrySet()) {
                if (marker.equals(m.getValue())) {
                    return m.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Saves under "all" in LARGE_IMAGES mode, otherwise under the id of the first tag the key set
     * iterator yields. Nothing is saved while there are no markers.
     */
    public void saveMapVisibleArea() {
        if (mMap == null || mMarkers.size() == 0 || mWorkContext == null) return;
        Projection projection = mMap.getProjection();
        LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
        if (bounds == null) return;
        if (mMarkerType == MarkerType.LARGE_IMAGES) {
            PreferenceHelper.setMapVisibleArea(mWorkContext, LATEST_MAPZOOM_AREA_ALL, bounds);
        } else {
            PreferenceHelper.setMapVisibleArea(mWorkContext, Long.toString(mMarkers.keySet().iterator().next().getId()), bounds);
        }
    }

    /**
     * Requires a laid-out view, because a bounds camera update needs the map's size. Returns true
     * only when saved bounds were found and applied, which lets the layout listener skip fitting
     * the markers.
     */
    public boolean restoreMapVisibleArea() {
        LatLngBounds bounds = null;
        if (mMap == null || mWorkContext == null || mMapView == null || mMapView.getHeight() == 0) return false;
        if (mMarkerType == MarkerType.LARGE_IMAGES) {
            bounds = PreferenceHelper.getMapVisibleArea(mWorkContext, LATEST_MAPZOOM_AREA_ALL);
        } else if (mMarkers.size() > 0) {
            bounds = PreferenceHelper.getMapVisibleArea(mWorkContext, Long.toString(mMarkers.keySet().iterator().next().getId()));

        }
        if (bounds == null) return false;
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        return true;
    }

    /**
     * Gets a live list of all tags which currently have their locations outside the visible map bounds.
     */
    public ObservableList<Tag> getMarkersOutsideVisibleArea() {
        return mMarkersOutsideVisibleArea;
    }

    /**
     * Only single-tag mode re-evaluates the Bluetooth override; a marker whose location was
     * replaced is redrawn right away.
     */
    public void setIsBluetoothConnected(boolean isBluetoothConnected) {
        mIsBluetoothConnected = isBluetoothConnected;
        if (mMarkerType == MarkerType.SINGLE_TAG_WITH_HISTORY) {
            for (Map.Entry<Tag, MapMarker> entry : mMarkers.entrySet()) {
                Tag tag = entry.getKey();
                MapMarker mapMarker = entry.getValue();
                if (tag != null && mapMarker != null) {
                    boolean isModified = mapMarker.useBluetoothLocationIfNeeded();
                    if (isModified) {
                        mapMarker.updateOrCreateSmallTagMarker();
                        mapMarker.updateOrCreateAccuracyCircle();
                    }
                }
            }
        }
    }

    /**
     * Has no effect before setupMap in LARGE_IMAGES mode, while the adapter is still null.
     */
    public void setClusterClickListener(TagClusterAdapter.Listener listener) {
        if (mClusterAdapter != null) {
            mClusterAdapter.setListener(listener);
        }
    }

    /**
     * During alert in single-tag mode it only clears the user-moved flag, so the following marker
     * or circle update fits the camera. Otherwise it fits the camera now.
     */
    private void onMarkerMoveAnimationEnd(boolean isInAlertState) {
        YZLog.d(TAG, "onMarkerMoveAnimationEnd");
        if (mMarkerType == MarkerType.SINGLE_TAG_WITH_HISTORY && isInAlertState) {
            // Follow moving tag during alert
            mMapMovedByUser = false;
        } else {
            zoomToLocationBounds(true);
        }
    }

    /**
     * Tags are added or removed only when their state changes, so observers do not see repeated
     * events. A marker with no location counts as outside.
     */
    private void updateMarkersOutsideVisibleArea() {
        if (mMap == null) return;
        Projection projection = mMap.getProjection();
        LatLngBounds bounds = projection.getVisibleRegion().latLngBounds;
        for (MapMarker m : mMarkers.values()) {
            boolean contains = false;
            LatLng latLng = m.getLatLng();
            if (latLng != null && bounds.contains(latLng)) {
                contains = true;
            }
            if (contains && mMarkersOutsideVisibleArea.contains(m.getTag())) {
                mMarkersOutsideVisibleArea.remove(m.getTag());
            } else if (!contains && !mMarkersOutsideVisibleArea.contains(m.getTag())) {
                mMarkersOutsideVisibleArea.add(m.getTag());
            }
        }
    }

    /**
     * Runs on every drawn frame, so clustering is throttled here while the overlay views are
     * repositioned every time.
     */
    private void updateMarkerOverlays() {
        if (mClusterAdapter != null && mMap != null) {
            Projection projection = mMap.getProjection();
            mClusterManager.updateClustersWithThrottling(projection, mClusteringDistancePixels);
            mClusterAdapter.updateOverlayPositions(projection);
        }
    }

    /**
     * Must be called before setupMap, which passes the container to the new cluster adapter.
     */
    public void setOverlayContainer(RelativeLayout overlayContainer) {
        mOverlayContainer = overlayContainer;
    }

    public void startAnimations() {
        if (mClusterAdapter != null) {
            mClusterAdapter.startAnimations();
        }
        mRunAnimations = true;
    }

    public void stopAnimations() {
        if (mClusterAdapter != null) {
            mClusterAdapter.stopAnimations();
        }
        mRunAnimations = false;
    }

    /**
     * Starts a new alert-location fetch for every current marker.
     */
    public void updateOldAlertLocations() {
        for (MapMarker mapMarker : mMarkers.values()) {
            mapMarker.updateOldAlertLocations();
        }
    }
}
