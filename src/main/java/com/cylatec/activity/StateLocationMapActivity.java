package com.cylatec.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.cylatec.R;
import com.cylatec.databinding.ActivityAlertHistoryBinding;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagLocation;
import com.cylatec.domain.TagState;
import com.cylatec.task.TagLocationsTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.util.DistanceFormatter;
import com.cylatec.util.ImageUtils;
import com.cylatec.util.PermissionsHelper;
import com.cylatec.util.PlayServiceUtils;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.TagBindingUtil;
import com.cylatec.util.ThemeUtils;
import com.cylatec.util.YZLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows the locations of one tag state on a map: a pin or dot for the first location, its accuracy
 * circle, and fading dots for every location in the result list. The tag and state arrive as
 * Serializable intent extras.
 */
public class StateLocationMapActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = StateLocationMapActivity.class.getSimpleName();

    // Magic numbers
    private static final int ZOOM_DURATION_MS = 1500;

    // Handler for showing the info window
    private Handler mHandler = new Handler();

    // -- Labels and markers on the map
    private GoogleMap mMap;
    private Marker mTagMarker;
    private Circle mTagAccuracyCircle;
    private Bitmap mMapMarkerImageAccurate;
    private Bitmap mMapMarkerImageDot;
    // Map of all alert markers. This is used when computing map bounds to zoom to.
    private Map<TagLocation, Marker> mOldAlertLocationDots = new HashMap<>();

    private Tag mTag;
    private TagState mTagState;

    private TagLocation mTagStateLocation;

    /**
     * Posted through mHandler so that repeated requests can be cancelled and replaced by a single
     * pending one.
     */
    private Runnable mInfoWindowRunnable = new Runnable() {
        @Override
        public void run() {
            showInfoWindowNow();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAlertHistoryBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_alert_history);
        binding.toolbar.setNavigationIcon(R.drawable.caret_back);
        setSupportActionBar(binding.toolbar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTag = (Tag) extras.getSerializable("com.cylatec.EXTRA_TAG");
            mTagState = (TagState) extras.getSerializable("com.cylatec.EXTRA_TAG_STATE");
            binding.setTitle(TagBindingUtil.formatName(mTag, mTag.getName(), this));
        }

        int dotMarkerSize = getResources().getDimensionPixelSize(R.dimen.map_dot_marker_size);
        // The dot bitmap is scaled to a square of map_dot_marker_size pixels. The
        // accurate-location pin keeps the resource's own size.
        mMapMarkerImageDot = ImageUtils.getBitmapFromResource(this,
                R.drawable.map_dot_maindark, dotMarkerSize, dotMarkerSize);
        mMapMarkerImageAccurate = ImageUtils.getBitmapFromResource(this,
                R.drawable.ic_poi);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without Play Services the map is never requested, so nothing is drawn.
        if (PlayServiceUtils.checkPlayServices(this)) {
            setUpMapIfNeeded();
        }
    }

    // Method override for ActionBar activities

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // Map and ActionBar initialization methods

    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the mMap.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.alert_history_map);
            // onMapReady sets mMap asynchronously. A resume before that callback requests the map
            // again. Once mMap is set, every resume reloads and redraws the locations.
            mapFragment.getMapAsync(this);
        } else {
            // The map is already instantiated. Go ahead and draw stuff there.
            drawHistoryStateLocationOnMap(mTagState);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setUpMap();
    }

    /**
     * Configures the map UI, the info window listeners and the map type, and then draws the
     * history state location.
     * <p>
     * This should only be called once and when we are sure that {@link #mMap} is not null.
     */
    private void setUpMap() {
        if (PermissionsHelper.haveLocationPermission(this)) {
            // This cannot be called without a permission
            try {
                // This call throws SecurityException without a location permission, so it only
                // runs after the permission check and is still guarded.
                mMap.setMyLocationEnabled(false);
            } catch (SecurityException e) {
                YZLog.w(TAG, "setMyLocationEnabled threw exception", e);
            }
        }

        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onInfoWindowClick(Marker marker) {
                TagLocation location = getLocationForMarker(marker);

                DecimalFormat formatWithSpaces = (DecimalFormat)
                        NumberFormat.getNumberInstance(Locale.getDefault());
                formatWithSpaces.applyPattern(getString(R.string.config_location_coordinate_format));

                // Only strictly positive values count as north or east, so latitude 0 is labelled
                // south and longitude 0 west.
                String directionLat = location.getCoordinateLat() > 0 ?
                        getString(R.string.tag_location_degrees_north) :
                        getString(R.string.tag_location_degrees_south);
                String directionLng = location.getCoordinateLng() > 0 ?
                        getString(R.string.tag_location_degrees_east) :
                        getString(R.string.tag_location_degrees_west);

                String lat = formatWithSpaces.format(location.getCoordinateLat());
                String lng = formatWithSpaces.format(location.getCoordinateLng());
                String accuracy = DistanceFormatter.formatDistance(StateLocationMapActivity.this,
                        location.getAccuracy());

                // When altitude is unknown, an empty string fills its slot in the message format.
                String altitude = "";
                if (location.getAltitude() != null) {
                    altitude = DistanceFormatter.formatAltitude(getApplicationContext(),
                            location.getAltitude().intValue(), true);
                }

                String message = String.format(
                        getString(R.string.tag_location_coordinate_info_message),
                        lat, directionLat, lng, directionLng, altitude);
                message += "\n\n";
                message += String.format(
                        getString(R.string.tag_location_coordinate_info_accuracy), accuracy);

                Date timestamp = location.getTimestamp();
                String title;
                if (timestamp != null) {
                    title = DateFormat.getMediumDateFormat(StateLocationMapActivity.this)
                            .format(timestamp);
                    title += " ";
                    title += DateFormat.getTimeFormat(StateLocationMapActivity.this)
                            .format(timestamp);
                } else {
                    title = getString(R.string.state_history_timestamp_unknown);
                }

                new AlertDialog.Builder(getWorkContext().getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            // Shows the tag name and the timestamp of the location behind the marker.
            @Override
            public View getInfoContents(Marker marker) {
                View infoContents = getLayoutInflater().inflate(R.layout.marker_tag_info, null);
                TextView nameView = infoContents.findViewById(R.id.marker_tag_name);
                TextView recencyView = infoContents.findViewById(R.id.marker_recency);

                nameView.setText(TagBindingUtil.formatName(mTag, mTag.getName(), StateLocationMapActivity.this));
                java.text.DateFormat dateFormat =
                        android.text.format.DateFormat.getMediumDateFormat(StateLocationMapActivity.this);
                java.text.DateFormat timeFormat =
                        android.text.format.DateFormat.getTimeFormat(StateLocationMapActivity.this);
                // Markers not found in mOldAlertLocationDots, such as mTagMarker, resolve to
                // mTagStateLocation.
                TagLocation location = getLocationForMarker(marker);
                Date timestamp = location.getTimestamp();
                if (timestamp != null) {
                    recencyView.setText(dateFormat.format(timestamp) + " " + timeFormat.format(timestamp));
                } else {
                    recencyView.setText(getString(R.string.state_history_timestamp_unknown));
                }
                return infoContents;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null for this will use the default window background
                return null;
            }
        });

        int mapType = PreferenceHelper.getAppPrefMapType(getWorkContext());
        mMap.setMapType(mapType);

        drawHistoryStateLocationOnMap(mTagState);
    }

    /**
     * Ask the {@link #mOldAlertLocationDots} map which {@link TagLocation} this marker corresponds to.
     * If not found, return {@link #mTagStateLocation}.
     * @param marker The marker whose data is searched.
     * @return Corresponding {@code TagLocation}.
     */
    private TagLocation getLocationForMarker(Marker marker) {
        // Fall back to the current state location.
        TagLocation location = mTagStateLocation;

        // This is a linear scan by marker, because the map is keyed by location rather than by
        // marker.
        for (Map.Entry<TagLocation, Marker> entry : mOldAlertLocationDots.entrySet()) {
            if (entry.getValue().equals(marker)) {
                location = entry.getKey();
                break;
            }
        }
        return location;
    }

    /**
     * Load the locations of the given state and draw them to the map.
     * <p/>
     * The first received location becomes {@link #mTagStateLocation}. If no location is
     * available, a toast is shown.
     *
     * @param state State to obtain the location for.
     */
    private void drawHistoryStateLocationOnMap(final TagState state) {
        TagLocationsTask locationsTask = new TagLocationsTask(getWorkContext(),
                mTag.getId(),
                state.getId(),
                new CylatecBaseListTask.CylatecBaseListCallback<TagLocation>() {
                    @Override
                    protected void onFinish(List<TagLocation> results) {
                        // Draw the location snail markers
                        if (results.size() > 0) {
                            // The first result also receives a full-opacity dot, because
                            // createOldAlertLocationMarkers draws every result, including this
                            // one.
                            mTagStateLocation = results.get(0);
                            createOldAlertLocationMarkers(results);
                        }
                        // On an empty result, a location kept from an earlier load in this
                        // activity is still shown. The toast appears only if no location was ever
                        // received.
                        if (mTagStateLocation != null) {
                            YZLog.d(TAG, "Received location: " + mTagStateLocation);
                            onTagHistoryLocationChange();
                        } else {
                            Toast.makeText(StateLocationMapActivity.this,
                                    R.string.state_history_no_location, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onError(int statusCode) {
                        // Go back to the previous activity.
                        finish();
                        // The error path leaves the screen with the same fade animation that
                        // TagConfigurationActivity uses.
                        overridePendingTransition(R.anim.main_fade_in, R.anim.splash_fade_out);
                    }
                });
        locationsTask.start();
    }

    /**
     * Shows {@link #mTagStateLocation} on the map.
     * <p/>
     * A marker will be added to the map at the location and the accuracy circle's
     * location and radius shall be updated. The info window is shown after a delay if the marker
     * is new or its info window was shown.
     */
    private void onTagHistoryLocationChange() {
        // Show the info window for a new marker, or again if it was shown
        boolean showInfoWindow = mTagMarker == null || mTagMarker.isInfoWindowShown();

        updateOrCreateMarker(mTagStateLocation);
        updateOrCreateAccuracyCircle(mTagStateLocation);

        // Controls how close the map be zoomed in
        zoomToLocationBounds();

        if (showInfoWindow) {
            showInfoWindowWithDelay();
        }
    }

    /**
     * Zoom map to cover the {@link #mTagMarker}, {@link #mTagAccuracyCircle} and all other
     * marker present on the map.
     */
    public void zoomToLocationBounds() {
        if (mMap == null) {
            return;
        }

        List<LatLng> zoomCoordinates = new ArrayList<>();

        // Make it possible to see entire accuracy circle
        if (mTagStateLocation != null && mTagStateLocation.accuracy > 3) {
            LatLng latLng = mTagStateLocation.getLatLng();

            zoomCoordinates.add(latLng);
            zoomCoordinates.add(SphericalUtil.computeOffset(latLng, mTagStateLocation.accuracy, 0));
            zoomCoordinates.add(SphericalUtil.computeOffset(latLng, mTagStateLocation.accuracy, 90));
            zoomCoordinates.add(SphericalUtil.computeOffset(latLng, mTagStateLocation.accuracy, 180));
            zoomCoordinates.add(SphericalUtil.computeOffset(latLng, mTagStateLocation.accuracy, 270));
        }

        // .. and to the snail trail
        for (Marker marker : mOldAlertLocationDots.values()) {
            zoomCoordinates.add(marker.getPosition());
        }

        // A single point has no usable bounds, so the camera centres on it at zoom level 10. This
        // happens, for example, with one result and an accuracy of 3 or less.
        if (zoomCoordinates.size() == 1) {
            // There's only a single point - just move the camera and set minimum zoom level
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(zoomCoordinates.get(0), 10),
                    ZOOM_DURATION_MS, null);
        } else if (zoomCoordinates.size() > 1) {
            // There's several points - zoom to the bounds so that all are visible
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng position : zoomCoordinates) {
                builder.include(position);
            }
            LatLngBounds bounds = builder.build();
            int padding = (int) getResources().getDimension(R.dimen.map_zoom_padding);
            // newLatLngBounds with padding throws IllegalStateException if the map view has not
            // been laid out yet. In that case the camera stays where it is.
            try {
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding),
                        ZOOM_DURATION_MS, null);
            } catch (IllegalStateException e) {
                YZLog.w(TAG, "Exception when moving/animating camera", e);
            }
        }
    }

    /**
     * Update the existing {@link #mTagMarker} or create a new one to the {@code location}.
     *
     * @param location Location where the marker is added or updated to.
     */
    private void updateOrCreateMarker(TagLocation location) {
        LatLng latLng = location.getLatLng();
        // Accuracy of 50 m or less gets the pin icon, otherwise the dot. The icon is picked only
        // when the marker is created, and later updates keep it.
        boolean isAccurate = location.getAccuracy() <= 50;

        if (mTagMarker == null) {
            // Anchor (0.5, 1.0) puts the bottom centre of the icon, the tip of the pin, on the
            // location.
            mTagMarker = mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(TagBindingUtil.formatName(mTag, mTag.getName(), this))
                            .anchor(0.5f, 1.0f)
                            .icon(isAccurate ?
                                    BitmapDescriptorFactory.fromBitmap(mMapMarkerImageAccurate) :
                                    BitmapDescriptorFactory.fromBitmap(mMapMarkerImageDot))
            );
        } else {
            mTagMarker.setPosition(latLng);
            mTagMarker.setVisible(true);
        }
    }

    /**
     * Update or create the {@link #mTagAccuracyCircle} to the {@code location}.
     *
     * @param location Location (and accuracy) to update the accuracy circle to.
     */
    private void updateOrCreateAccuracyCircle(TagLocation location) {
        LatLng latLng = location.getLatLng();
        // The accuracy value is used directly as the circle radius, in metres.
        int radius = location.getAccuracy();

        if (mTagAccuracyCircle == null) {
            mTagAccuracyCircle = mMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .strokeColor(ThemeUtils.getAttributeColor(this, R.attr.tagLocationMarkerCircleStroke))
                    .fillColor(ThemeUtils.getAttributeColor(this, R.attr.tagLocationMarkerCircleFill))
                    .strokeWidth(3f));
        } else {
            mTagAccuracyCircle.setCenter(latLng);
            mTagAccuracyCircle.setRadius(radius);
            mTagAccuracyCircle.setVisible(true);
        }
    }

    /**
     * Draw a dot marker to the map for each location and store it in
     * {@link #mOldAlertLocationDots}.
     *
     * @param locations Alert history locations to draw.
     */
    private void createOldAlertLocationMarkers(List<TagLocation> locations) {
        // Remove the dots of an earlier load before drawing the new ones.
        for (Marker oldDot : mOldAlertLocationDots.values()) {
            oldDot.remove();
        }
        mOldAlertLocationDots.clear();

        // Set the alpha for each Alert marker. The further in the list, the more transparent.
        float alphaValue = 1.0f;
        for (int i = 0; i < locations.size(); i++) {
            TagLocation location = locations.get(i);
            LatLng latLng = new LatLng(location.getCoordinateLat(), location.getCoordinateLng());

            // Draw the position dot to the map
            YZLog.v(TAG, "Draw dot to " + location + ", with alpha " + alphaValue);
            // Dots use a centred anchor, unlike the pin, so the dot's centre sits on the location.
            mOldAlertLocationDots.put(location, mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .alpha(alphaValue)
                    .icon(BitmapDescriptorFactory.fromBitmap(mMapMarkerImageDot))
            ));

            // The alpha drops by 0.2 per location down to a floor of 0.3: 1.0, 0.8, 0.6, 0.4, then
            // 0.3 for the fifth location and every later one.
            alphaValue = Math.max(0.3f, alphaValue - 0.2f);
        }
    }

    // Info window

    /**
     * Show the {@link #mTagMarker} info window after a brief delay.
     */
    private void showInfoWindowWithDelay() {
        // Only one show is pending at a time. The delay matches ZOOM_DURATION_MS, so the window
        // opens once the camera animation has finished.
        mHandler.removeCallbacks(mInfoWindowRunnable);
        mHandler.postDelayed(mInfoWindowRunnable, ZOOM_DURATION_MS);
    }

    /**
     * Show the {@link #mTagMarker} info window now, unless the activity is finishing.
     */
    private void showInfoWindowNow() {
        // The runnable can fire after finish() has been called, so it does nothing once the
        // activity is finishing.
        if (!isFinishing()) {
            if (mTagMarker != null) {
                mTagMarker.showInfoWindow();
            }
        }
    }
}
