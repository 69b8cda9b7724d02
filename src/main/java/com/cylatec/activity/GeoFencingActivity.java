/*
 * Lets the user draw a geofence area for a tag on a Google map as a square, a circle or a convex
 * polygon, and view, edit or delete a saved one. onCreate reads the tag id, an optional saved area
 * and a list size from the intent, picks create or read-only mode and requests the map. onMapReady
 * installs marker-drag handling, draws any saved shape through drawAreaOnMap and sets up the
 * camera buttons. Map taps, marker drags and the radius seek bar all change shared state (type,
 * radius, angle, polygonLatLng and the marker arrays), which the draw methods turn into map
 * overlays, while list-based history stacks back undo. The apply button turns the current shape
 * into a "lng lat" string and hands the area to addArea or editArea, whose success path returns
 * RESULT_OK and finishes.
 */
package com.cylatec.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evernote.android.job.util.support.PersistableBundleCompat;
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
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.SphericalUtil;
import com.cylatec.R;
import com.cylatec.databinding.ActivityGeoFencingBinding;
import com.cylatec.dialog.GeofenceNotificationDialog;
import com.cylatec.domain.GeofenceArea;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagLocation;
import com.cylatec.manager.TagList;
import com.cylatec.service.FCMRegistrationService;
import com.cylatec.task.EditGeoAreaTask;
import com.cylatec.task.SetGeoAreaTask;
import com.cylatec.task.CylatecBaseObjectTask;
import com.cylatec.task.CylatecBaseTextTask;
import com.cylatec.util.ImageUtils;
import com.cylatec.util.PlayServiceUtils;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.ThemeUtils;
import com.cylatec.util.YZLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * displays google maps item, draws shape on map
 */
public class GeoFencingActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener {

    /**
     * Intent extra with the number of existing areas; it only numbers the default name, so 3 adds
     * a " (3)" suffix.
     */
    public static final String EXTRA_GEOFENCE_LIST_SIZE = "com.cylatec.geofence_list_size";
    /**
     * Intent extra with the parcelable GeofenceArea to show; when it is absent the screen starts
     * in create mode.
     */
    public static final String EXTRA_AREA = "com.cylatec.geofence_area";

    private static final String TAG = "GeoFencingActivity";

    /**
     * These strings are what setType stores on the area and what drawAreaOnMap and
     * onClickEditButton switch on; the square's stored value is "RECTANGLE".
     */
    public static final String SQUARE = "RECTANGLE";
    public static final String CIRCLE = "CIRCLE";
    public static final String POLYGON = "POLYGON";

    private int listSize;
    /**
     * Area being shown or built; when creating, each apply press replaces it with a new object
     * carrying the current name.
     */
    private GeofenceArea mArea;
    private ActivityGeoFencingBinding mBinding;
    private GoogleMap mMap;
    private Tag mTag;

    /**
     * Captured in onPrepareOptionsMenu so visibility can be refreshed after item selection and
     * from selectAreaButton; it is null until the menu has been prepared.
     */
    private Menu optionMenu;

    /**
     * Marker for the tag's location, created on first use in zoomToLocationBounds and only moved
     * after that.
     */
    private Marker locationMarker;
    private Bitmap locationAccurateMarker;
    private Bitmap locationInaccurateMarker;

    /**
     * Vertices of the current square (four once drawn) or the hull of the polygon, and the points
     * that get saved; drawPolygon and undo replace the list object, so a reference held across
     * those calls goes stale.
     */
    private List<LatLng> polygonLatLng = new ArrayList<>();
    /**
     * Selected shape mode; it stays DEFAULT until a shape button is chosen or a saved area is
     * loaded.
     */
    private AreaType type = AreaType.DEFAULT;

    private Polygon mSquare;
    private Polygon mPolygon;

    private Circle mCircle;

    /**
     * True while the shape can be changed; onCreate sets it false for a saved area and
     * enableEditMode sets it true again.
     */
    private boolean isEditMode = true;

    /**
     * Last center given to drawCircle; the seek bar redraws the circle around it.
     */
    private LatLng circleCenter;

    private Bitmap geofenceDragMarker; // Icon used for the draggable shape markers
    private Marker shapeCenterMarker; // Draggable marker at the center of the shape
    /**
     * Bounding-box center of the last drawn polygon hull, used as the pivot when the polygon's
     * center marker is dragged.
     */
    private LatLng shapeCenter;

    /**
     * Meters. For a circle this is its radius; for a square it is the center-to-corner distance,
     * so 500 gives sides of about 707 m.
     */
    private double radius = 500;

    /**
     * Indexed in the same order as polygonLatLng, so corner i and corner (i + 2) % 4 are opposite
     * each other.
     */
    private Marker[] squareCorner = new Marker[4];
    /**
     * One draggable marker per hull vertex, index-aligned with polygonLatLng.
     */
    private List<Marker> polygonPointMarker = new ArrayList<>();

    /**
     * MAX_RADIUS is the seek bar's maximum; progress below MIN_RADIUS is clamped to 50 m.
     */
    private static final int MAX_RADIUS = 2000;
    private static final int MIN_RADIUS = 50;
    private Bitmap cachedSmallMarker;
    private Bitmap cachedDotMarker;
    /**
     * Heading in degrees from the square's center to its first corner; 45 puts the corners at 45,
     * 135, 225 and 315, so the default square's sides run north-south and east-west.
     */
    private double angle = 45;
    /**
     * Distance and heading of each tapped point from shapeCenter, captured when a polygon drag
     * begins so that a center drag can move the whole shape rigidly.
     */
    private ArrayList<Double> polygonPointDistanceList = new ArrayList<>();
    private ArrayList<Double> polygonAngleList = new ArrayList<>();
    /**
     * Undo stack of square corner lists, newest at index 0.
     */
    private ArrayList<List<LatLng>> squarePointsOuterList = new ArrayList<>();
    /**
     * Undo stack of polygon tapped-point lists, newest at index 0.
     */
    private ArrayList<ArrayList<LatLng>> polygonHistoryList = new ArrayList<>();
    /**
     * Every point tapped or loaded for the polygon and the input to convexHull; points inside the
     * hull stay in this list but get no marker.
     */
    private ArrayList<LatLng> polygonOriginalLatLng = new ArrayList<>();

    /**
     * Shape mode chosen in the UI; with DEFAULT, map taps do nothing and apply shows the
     * select-area toast.
     */
    enum AreaType {
        CIRCLE, SQUARE, POLYGON, DEFAULT
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_geo_fencing);

        // Zero means no tag id was passed, and mTag then stays null.
        final long tagId = getIntent().getLongExtra("com.cylatec.EXTRA_TAG_ID", 0);
        mArea = getIntent().getParcelableExtra(EXTRA_AREA);
        listSize = getIntent().getIntExtra(EXTRA_GEOFENCE_LIST_SIZE, 0);

        // The cursor appears on tap and is hidden again in onMapClick.
        mBinding.areaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.areaName.setCursorVisible(true);
            }
        });

        // Builds a default name from the field's current text, falling back to the geofence string
        // plus the listSize suffix.
        String name = mBinding.areaName.getText().toString().trim();

        if (name.isEmpty()) {
            name = getResources().getString(R.string.geofence);
            if (listSize > 0) {
                name += " (" + listSize + ")";
            }
        }

        // In create mode the area is replaced by a new one with that name; otherwise the name is
        // written back into the field.
        if (mBinding.getIsCreateNew()) {
            mArea = new GeofenceArea(name);

        } else {
            mBinding.areaName.setText(name);
        }

        if (tagId != 0) {
            mTag = TagList.getInstance().findById(tagId);
        }

        // With no area in the intent the screen opens in create mode with editing on; a passed
        // area opens read-only, with its name locked until the edit icon is pressed.
        if (mArea == null) {
            mBinding.setIsCreateNew(true);
            enableEditMode();

        } else {
            isEditMode = false;
            mBinding.setIsEditable(false);
            mBinding.setIsCreateNew(false);

            mBinding.areaName.setText(mArea.getName());
            mBinding.areaName.setEnabled(false);
        }

        initViews();

        // The map fragment is found by its "map" tag; onMapReady runs later, so drawing code
        // guards for mMap being null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentByTag("map");

        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        } else {
            YZLog.d(TAG, " mapFragment is null");
        }

        // Shape handles are scaled to the configured size; the two location icons loaded below are
        // chosen by accuracy in zoomToLocationBounds.
        int markerSize = getResources().getDimensionPixelSize(R.dimen.geofence_circle_marker_size);

        geofenceDragMarker = ImageUtils.getBitmapFromResource(
                this,
                R.drawable.geofence_drag_circle_blue,
                markerSize,
                markerSize);


        locationAccurateMarker = ImageUtils.getBitmapFromResource(this, R.drawable.ic_poi);

        int size = getResources().getDimensionPixelSize(R.dimen.map_dot_marker_size);
        locationInaccurateMarker = ImageUtils.getBitmapFromResource(this, R.drawable.map_dot_maindark, size, size);

    }

    /**
     * Given a set of points, calculates the convex hull, which essentially is the shape created by the points.
     *
     * @param points Array of LatLng (points) from which we need to calculate the hull
     * @return new array of LatLngs where convex hull points have been calculated
     */
    public static LatLng[] convexHull(LatLng[] points) {
        // Return if there is nothing to do
        if (points.length <= 1) {
            // With zero or one point the same array is returned unchanged.
            return points;
        }

        int n = points.length;
        // Andrew's monotone chain: the lower and upper passes share this buffer, which never needs
        // more than 2n slots, and k counts the filled slots.
        LatLng result[] = new LatLng[2 * n];

        // Longitudes past 90 east and past 90 west in the same set are taken as a sign that the
        // points straddle the 180th meridian.
        boolean hasEast = false;
        boolean hasWest = false;
        for (LatLng point : points) {
            if (point.longitude > 90) {
                hasEast = true;
            }
            if (point.longitude < -90) {
                hasWest = true;
            }
        }

        // Special case of a mix of western and eastern longitudes is possible for some
        // polygons wrapped around 180th parallel. We need to normalize it for proper
        // convex hull calculation and denormalize afterwards
        boolean specialCase = (hasEast && hasWest);

        if (specialCase) {
            // convert negative longitudes to postitive
            for (int i = 0; i < points.length; i++) {
                // The shifted value replaces the entry in the caller's array itself, so -170
                // becomes 190.
                if (points[i].longitude < 0.0f) {
                    points[i] = new LatLng(points[i].latitude, points[i].longitude + 360.0f);
                }
            }
        }

        // check for syntethic sequence like 160, -170, -160. We need it to be 160, 190, 200.
        double last = points[points.length - 1].longitude;

        // last is read once before the loop, so each point is compared with the final point's
        // longitude, and one 180 or more degrees away is moved to 179.82 degrees from it.
        for (int i = 0; i < points.length; i++) {

            if (Math.abs(last - points[i].longitude) >= 180.0d) {
                double normalizeDirection = last > points[i].longitude ? -0.999d : 0.999d;
                points[i] = new LatLng(points[i].latitude, last + 180.0d * normalizeDirection);
            }

        }

        // Sort points by latitude, then by longitude
        Arrays.sort(points, new Comparator<LatLng>() {
            @Override
            public int compare(LatLng p, LatLng q) {
                // Orders points by ascending latitude, with ties broken by longitude, which is the
                // order the monotone chain needs.
                return p.latitude == q.latitude
                        ? (p.longitude - q.longitude > 0 ? 1 : -1)
                        : (p.latitude - q.latitude > 0 ? 1 : -1);
            }
        });

        // Build lower hull
        int k = 0;
        // Pops the newest hull point while the last two points and the new one fail to make a
        // counter-clockwise turn; using <= 0 also drops collinear points.
        for (int i = 0; i < n; ++i) {
            while (k >= 2 && cross(result[k - 2], result[k - 1], points[i]) <= 0) {
                k--;
            }
            result[k++] = points[i];
        }

        // Build upper hull
        int t = k + 1;
        // Walks back from the second-to-last point; t keeps the pops from reaching into the
        // finished lower hull.
        for (int i = n - 2; i >= 0; i--) {
            while (k >= t && cross(result[k - 2], result[k - 1], points[i]) <= 0) {
                k--;
            }
            result[k++] = points[i];
        }

        // The upper pass ends on the starting point, so the last slot is dropped; for the four
        // corners of a unit square k ends at 5 and four vertices remain.
        if (k > 1) {
            result = Arrays.copyOfRange(result, 0, k - 1);
        }

        if (specialCase) {
            // convert positive longitude to negative
            for (int i = 0; i < points.length; i++) {
                if (points[i].longitude > 180.0f) {
                    points[i] = new LatLng(points[i].latitude, points[i].longitude - 360.0f);
                }
            }
        }

        return result;
    }

    /**
     * Returns a positive value, if OAB makes a counter-clockwise turn,
     * negative for clockwise turn, and zero if the points are collinear.
     */
    public static double cross(LatLng origin, LatLng a, LatLng b) {
        // Two-dimensional cross product of degree differences, with latitude as the first axis;
        // origin (0,0), a (0,1) and b (1,0) give -1.
        return (a.latitude - origin.latitude) * (b.longitude - origin.longitude)
                - (a.longitude - origin.longitude) * (b.latitude - origin.latitude);
    }

    private void initViews() {

        if (mBinding == null)
            return;

        // The toolbar's back arrow hides the keyboard and then closes the screen without saving.
        setSupportActionBar(mBinding.toolbar);
        mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                finish();
            }
        });

        // Returning false leaves the keyboard action to the text field's default handling.
        mBinding.areaName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Every shape button goes through selectAreaButton, which clears the old shape before
        // switching modes.
        mBinding.squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAreaButton(AreaType.SQUARE);
            }
        });

        mBinding.circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAreaButton(AreaType.CIRCLE);
            }
        });

        mBinding.polygonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAreaButton(AreaType.POLYGON);
            }
        });

        mBinding.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCreateAreaButton();
            }
        });

        // The bar runs from 0 to 2000 and starts at 500; a progress of 20 leaves the bar at 20 but
        // sets the radius to 50.
        mBinding.circleRadius.setMax(MAX_RADIUS);
        mBinding.circleRadius.setProgress((int) radius);
        mBinding.circleRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (progress < MIN_RADIUS) {
                    radius = MIN_RADIUS;
                } else {
                    radius = progress;
                }

                // The circle is redrawn live only once a center has been placed.
                if (circleCenter != null)
                    drawCircle(circleCenter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Nothing to do
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing to do
            }

        });
    }

    private void onClickCreateAreaButton() {

        if (mBinding == null)
            return;

        // Same default naming as onCreate: an empty field with listSize 2 gives the geofence
        // string plus " (2)".
        String name = mBinding.areaName.getText().toString().trim();

        if (name.isEmpty()) {
            name = getResources().getString(R.string.geofence);

            if (listSize > 0) {
                name += " (" + listSize + ")";
            }
        }

        // A new area gets a fresh object, an existing one only gets its name updated
        if (mBinding.getIsCreateNew()) {
            mArea = new GeofenceArea(name);

        } else {
            mArea.setName(name);
        }

        // Stays null if a square has four corners but no mSquare overlay; then the log below
        // fires, setPoints is skipped and the area is still sent.
        StringBuilder points = null;

        // A polygon needs at least three hull vertices and a square all four corners; anything
        // else falls through to the toast.
        if (type == AreaType.POLYGON && polygonLatLng.size() > 2) {
            mArea.setType(POLYGON);
            // The ring is closed by appending its first point, which is taken off polygonLatLng
            // again once the string is built. Example: A, B, C is saved as
            // "lngA latA,lngB latB,lngC latC,lngA latA".
            polygonLatLng.add(polygonLatLng.get(0));

            for (int i = 0; i < polygonLatLng.size(); i++) {
                LatLng position = polygonLatLng.get(i);

                if (i == 0) {
                    points = new StringBuilder(position.longitude + " " + position.latitude);
                } else {
                    points.append(",").append(position.longitude).append(" ").append(position.latitude);
                }
            }
            // Taking the closing point off again keeps polygonLatLng index-aligned with
            // polygonPointMarker.
            polygonLatLng.remove(polygonLatLng.size() - 1);

        } else if (type == AreaType.SQUARE && polygonLatLng.size() > 3) {
            mArea.setType(SQUARE);

            if (mSquare != null) {
                // The square ring is closed the same way, so corners A to D are saved as five
                // pairs.
                polygonLatLng.add(polygonLatLng.get(0));

                for (int i = 0; i < polygonLatLng.size(); i++) {
                    LatLng position = polygonLatLng.get(i);

                    if (i == 0) {
                        points = new StringBuilder(position.longitude + " " + position.latitude);
                    } else {
                        points.append(",").append(position.longitude).append(" ").append(position.latitude);
                    }
                }
                polygonLatLng.remove(polygonLatLng.size() - 1);
            }

        } else if (type == AreaType.CIRCLE && mCircle != null) {
            mArea.setType(CIRCLE);

            // Only the center is saved as the point string; the radius is stored separately in
            // whole meters, so 742.6 becomes "742".
            LatLng circleAreaCenter = mCircle.getCenter();
            points = new StringBuilder(circleAreaCenter.longitude + " " + circleAreaCenter.latitude);
            mArea.setRadius(String.valueOf((int) radius));

        } else {
            // Nothing is sent and the screen stays open until a shape is drawn.
            Toast.makeText(getApplicationContext(), R.string.select_area, Toast.LENGTH_LONG).show();
            return;
        }

        if (points != null) {
            mArea.setPoints(points.toString());
        } else {
            YZLog.d(TAG, " points are null");
        }

        // The create flag decides the task: addArea for a new area, editArea for an existing one.
        if (mBinding.getIsCreateNew()) {
            addArea(mArea);
        } else {
            // Edit area
            editArea(mArea);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.single_tag_geofence, menu);
        return true;

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept so later state changes can update item visibility without waiting for the next
        // prepare call.
        optionMenu = menu;
        updateMenuItemVisibility(menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns at once; delete, edit, settings and undo fall through to refresh item
        // visibility for the new state.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_delete:
                showConfirmationDialog();

                break;
            case R.id.action_edit:
                onClickEditButton();

                break;
            case R.id.action_settings:

                openNotificationDialog(mArea);
                break;

            case R.id.action_undo:
                undo();
                break;

            default:
        }

        updateMenuItemVisibility(optionMenu);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates menu visibilities of icons
     *
     * @param menu menu where items are defined
     */
    private void updateMenuItemVisibility(Menu menu) {
        if (menu == null) {
            Log.e(TAG, "updateMenuItemVisibility: Menu NULL, not updating");
            return;
        }

        MenuItem undo = menu.findItem(R.id.action_undo);
        MenuItem edit = menu.findItem(R.id.action_edit);
        MenuItem delete = menu.findItem(R.id.action_delete);
        MenuItem notifications = menu.findItem(R.id.action_settings);

        // If any of the four items is missing from the inflated menu, visibility is left
        // untouched.
        if (Arrays.asList(undo, edit, delete, notifications).contains(null)) {
            Log.e(TAG, "updateMenuItemVisibility: menu items NULL, not updating");
            return;
        }

        // Undo shows whenever edit mode is on; edit, delete and
        // notification settings show only for a saved area that is not being edited.
        boolean editableAndModifyable = !mBinding.getIsCreateNew() && !isEditMode;
        boolean creatingNewArea = mBinding.getIsCreateNew() && isEditMode;
        boolean editingExistingArea = !mBinding.getIsCreateNew() && isEditMode;

        undo.setVisible(creatingNewArea || editingExistingArea);
        edit.setVisible(editableAndModifyable);
        delete.setVisible(editableAndModifyable);
        notifications.setVisible(editableAndModifyable);
    }

    // Popup to confirm whether to delete geofence or not
    private void showConfirmationDialog() {
        // Deletion only happens from the positive button; cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(getText(R.string.are_you_sure_to_delete))
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteArea();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    public void openNotificationDialog(GeofenceArea area) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Returns early when the dialog fragment is already shown, so a second tap opens no second
        // copy.
        Fragment notificationDialogFragment = fragmentManager.findFragmentByTag("tag.GeofenceNotificationDialog");
        if (notificationDialogFragment instanceof GeofenceNotificationDialog && notificationDialogFragment.isAdded()) {
            return;
        }

        GeofenceNotificationDialog dialog = GeofenceNotificationDialog.newInstance();
        dialog.show(fragmentManager, "tag.GeofenceNotificationDialog");

        // Running pending transactions commits the show at once so the dialog is attached before
        // it gets the area and tag; when nothing was pending, no update is made.
        if (fragmentManager.executePendingTransactions()) {
            dialog.updateDialog(area, mTag);
        }
    }

    // Reverts the current shape to its previous state
    private void undo() {
        selectedUndoButton();
    }

    // Triggered on selecting the "edit" icon (pencil), enables user to alter the shape
    private void onClickEditButton() {
        // Clearing the create flag keeps apply on the editArea path for the saved area.
        mBinding.setIsCreateNew(false);
        enableEditMode();

        if (shapeCenterMarker != null) {
            shapeCenterMarker.setVisible(true);
        } else {
            YZLog.d(TAG, " share center marker is null");
        }

        // type already matches the saved shape, so selectAreaButton only resets that shape's undo
        // history and button highlight here and leaves the drawing in place; any other stored type
        // changes nothing.
        switch (mArea.getType()) {
            case SQUARE:
                selectAreaButton(AreaType.SQUARE);
                break;

            case CIRCLE:
                selectAreaButton(AreaType.CIRCLE);
                break;

            case POLYGON:
                selectAreaButton(AreaType.POLYGON);
                break;

            default:

        }

    }

    /**
     * Puts the cursor at the end of the name and shows the drag handles of the current shape.
     */
    private void enableEditMode() {
        isEditMode = true;
        mBinding.setIsEditable(true);
        mBinding.areaName.setEnabled(true);
        mBinding.areaName.setSelection(mBinding.areaName.getText().length());

        enableMarkerDrag(true);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Map calls before this point return early because mMap is still null.
        this.mMap = googleMap;

        mMap.setOnMapClickListener(this);

        mMap.getUiSettings().setCompassEnabled(false);
        // The map type comes from preferences, and switchMapMode writes the user's choice back.
        mMap.setMapType(PreferenceHelper.getAppPrefMapType(getWorkContext()));

        // Square and polygon fills are set to this color during a drag, and the next stylePolygon
        // call on a redrawn shape sets the theme fill again.
        final int transparentColor = ContextCompat.getColor(GeoFencingActivity.this, android.R.color.transparent);


        // Each drag phase resets the marker icon and dispatches on the current shape type.
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(geofenceDragMarker));

                // For a circle, any dragged marker's position becomes the new center.
                if (type == AreaType.CIRCLE) {
                    drawCircle(marker.getPosition());

                }

                if (type == AreaType.SQUARE) {
                    prepareForSquareDrag(marker);
                }

                // When the drag starts, distances and headings of the tapped points from
                // shapeCenter are captured so a center drag can rebuild them around the new
                // position.
                if (type == AreaType.POLYGON) {
                    if (shapeCenter != null) {
                        calculateCornerDistanceAndAngle();
                    }
                    prepareForPolygon(marker, false);
                }

            }

            @Override
            public void onMarkerDrag(Marker marker) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(geofenceDragMarker));

                if (type == AreaType.CIRCLE) {
                    drawCircle(marker.getPosition());
                }

                if (type == AreaType.SQUARE) {
                    prepareForSquareDrag(marker);
                    // Relies on drawSquare, called through prepareForSquareDrag, having created
                    // mSquare.
                    mSquare.setFillColor(transparentColor);
                }

                if (type == AreaType.POLYGON) {
                    prepareForPolygon(marker, false);
                    mPolygon.setFillColor(transparentColor);
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(geofenceDragMarker));

                if (type == AreaType.CIRCLE) {
                    drawCircle(marker.getPosition());
                }

                // The square is pushed to the undo stack only on release, so one drag makes one
                // undo step.
                if (type == AreaType.SQUARE) {
                    prepareForSquareDrag(marker);
                    saveSquarePoints();
                }

                if (type == AreaType.POLYGON) {
                    // Passing true records the polygon in its history once the marker is released.
                    prepareForPolygon(marker, true);
                }

            }
        });

        // The shape is drawn before setupMapButton zooms, since the zoom fits the drawn overlay.
        drawAreaOnMap();
        setupMapButton();

    }

    private void calculateCornerDistanceAndAngle() {
        // Rebuilt index-aligned with polygonOriginalLatLng; headings are in degrees clockwise from
        // north.
        polygonAngleList.clear();
        polygonPointDistanceList.clear();
        for (int i = 0; i < polygonOriginalLatLng.size(); i++) {
            double distance = SphericalUtil.computeDistanceBetween(shapeCenter, polygonOriginalLatLng.get(i));
            double angle = SphericalUtil.computeHeading(shapeCenter, polygonOriginalLatLng.get(i));
            polygonAngleList.add(angle);
            polygonPointDistanceList.add(distance);
        }

    }

    private void prepareForPolygon(Marker marker, boolean actionUp) {
        if (shapeCenterMarker != null && marker.equals(shapeCenterMarker)) {
            onPolygonCenterDrag(marker, actionUp);

        } else {
            onPolygonCornerDrag(marker, actionUp);
        }

    }

    private void onPolygonCenterDrag(Marker marker, boolean actionUp) {
        // Each point is placed at its stored distance and heading from the marker's new position,
        // so the shape moves without turning or scaling: a point 300 m due east of the old center
        // stays 300 m due east.
        polygonOriginalLatLng.clear();
        for (int i = 0; i < polygonAngleList.size(); i++) {
            LatLng newLatlng = SphericalUtil.computeOffset(marker.getPosition(), polygonPointDistanceList.get(i), polygonAngleList.get(i));
            polygonOriginalLatLng.add(newLatlng);
        }
        // History is recorded only on release, not for each drag step.
        if (actionUp) {
            polygonHistoryList.add(0, new ArrayList<>(polygonOriginalLatLng));
        }

        drawPolygon();
    }

    private void prepareForSquareDrag(Marker marker) {
        if (shapeCenterMarker != null && marker.equals(shapeCenterMarker)) {
            // The heading of the diagonal from corner 0 to corner 2 keeps the square's rotation,
            // and passing 2 puts corner 2 at that heading from the new center.
            double angle = SphericalUtil.computeHeading(squareCorner[0].getPosition(), squareCorner[2].getPosition());
            onSquareCenterDrag(marker.getPosition(), angle, 2);

        } else {
            onSquareCornerDrag(marker);
        }

    }

    private void onPolygonCornerDrag(Marker marker, boolean actionUp) {
        for (int i = 0; i < polygonPointMarker.size(); i++) {

            if (marker.equals(polygonPointMarker.get(i))) {
                polygonLatLng.set(i, marker.getPosition());

                if (polygonOriginalLatLng.size() > 2) {
                    if (mPolygon != null) {
                        mPolygon.setFillColor(android.R.color.transparent);
                        mPolygon.setPoints(polygonLatLng);
                    } else {
                        mPolygon = mMap.addPolygon(new PolygonOptions()
                                .visible(true)
                                .addAll(polygonLatLng));
                        stylePolygon(mPolygon);
                    }

                    // On release the new position replaces the dragged vertex among the tapped
                    // points, is recorded for undo, and the hull is rebuilt from all of them.
                    if (actionUp) {
                        LatLng[] tappedPoints = new LatLng[polygonOriginalLatLng.size()];
                        polygonOriginalLatLng.toArray(tappedPoints);
                        polygonOriginalLatLng.remove(convexHull(tappedPoints)[i]);
                        polygonOriginalLatLng.add(marker.getPosition());
                        polygonHistoryList.add(0, new ArrayList<>(polygonOriginalLatLng));
                        drawPolygon();
                        return;
                    }
                }
            }

        }

    }

    private void onSquareCornerDrag(Marker marker) {
        // Index of the dragged corner; it stays 0 if no corner matches.
        int pos = 0;
        for (int i = 0; i < squareCorner.length; i++) {
            if (squareCorner[i].equals(marker)) {
                pos = i;
                break;
            }
        }
        // Opposite corner, for example 1 becomes 3.
        int dragMarker = (pos + 2) % 4;
        // Half the diagonal becomes the new radius, so dragging a corner resizes the square.
        radius = SphericalUtil.computeDistanceBetween(squareCorner[pos].getPosition(), squareCorner[dragMarker].getPosition()) / 2;

        double angle = SphericalUtil.computeHeading(squareCorner[pos].getPosition(), squareCorner[dragMarker].getPosition());

        Marker centerDrag = marker;

        // Moving half the diagonal toward the opposite corner lands on the midpoint; corner
        // dragMarker is then placed at that heading, near the opposite corner, so the square
        // resizes around it.
        LatLng newCenter = SphericalUtil.computeOffset(centerDrag.getPosition(), radius, angle);
        onSquareCenterDrag(newCenter, angle, dragMarker);

    }

    private void onSquareCenterDrag(LatLng centerLatLng, double angle, int pos) {

        // Assigns headings 90 degrees apart, starting after pos; with angle 45 and pos 2 the
        // result is [225, 315, 45, 135], so corner 2 stays on the given heading.
        double[] angles = new double[4];
        for (int i = 0; i < 4; i++) { //circular array
            pos = (pos + 1) % 4; //index of square corners
            angle = (angle + 90) % 360; //angle of each corner
            angles[pos] = angle;
        }

        // Keeps corner 0's heading so the next square placed by a tap has the same rotation.
        this.angle = angles[0];

        // The corners are rebuilt in index order so they stay aligned with squareCorner.
        polygonLatLng.clear();
        polygonLatLng.add(SphericalUtil.computeOffset(centerLatLng, radius, angles[0]));
        polygonLatLng.add(SphericalUtil.computeOffset(centerLatLng, radius, angles[1]));
        polygonLatLng.add(SphericalUtil.computeOffset(centerLatLng, radius, angles[2]));
        polygonLatLng.add(SphericalUtil.computeOffset(centerLatLng, radius, angles[3]));

        drawSquare(centerLatLng);

    }

    private void setupMapButton() {
        if (mMap == null) {
            return;
        }

        if (mBinding == null) {
            return;
        }

        // Any camera move shows the my-location button; pressing it zooms back and hides it again.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                mBinding.mapButtons.myLocationButtonContainer.setVisibility(View.VISIBLE);
            }
        });


        mBinding.mapButtons.layersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMapMode();
            }
        });

        mBinding.mapButtons.myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomToLocationBounds();
                mBinding.mapButtons.myLocationButtonContainer.setVisibility(View.GONE);
            }
        });

        // Starts with the button hidden and the camera fitted to the tag and shape.
        mBinding.mapButtons.myLocationButtonContainer.setVisibility(View.GONE);
        zoomToLocationBounds();
    }

    private void zoomToLocationBounds() {

        // Returns when the map is not ready or the tag has no location, and the camera then stays
        // where it is.
        if (mMap == null || mTag.getLocation() == null) {
            return;
        }

        TagLocation location = mTag.getLocation();

        if (location != null) {
            if (locationMarker == null) {
                locationMarker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(location.coordinateLat, location.coordinateLng)));

            } else {
                locationMarker.setPosition(new LatLng(location.coordinateLat, location.coordinateLng));
            }

            // Accurate fixes get the pin icon; inaccurate ones get the small dot.
            if (location.isAccurate()) {
                locationMarker.setIcon(BitmapDescriptorFactory.fromBitmap(locationAccurateMarker));
            } else {
                locationMarker.setIcon(BitmapDescriptorFactory.fromBitmap(locationInaccurateMarker));
            }
        }

        List<LatLng> zoomCoordinates = new ArrayList<>();

        // A circle is framed by its center and four points at north, east, south and west, so a
        // 500 m radius gives a box about 1 km across.
        if (type == AreaType.CIRCLE && mCircle != null) {
            zoomCoordinates.add(mCircle.getCenter());
            zoomCoordinates.add(SphericalUtil.computeOffset(circleCenter, radius, 0.0));
            zoomCoordinates.add(SphericalUtil.computeOffset(circleCenter, radius, 90.0));
            zoomCoordinates.add(SphericalUtil.computeOffset(circleCenter, radius, 180.0));
            zoomCoordinates.add(SphericalUtil.computeOffset(circleCenter, radius, 270.0));

        } else if (type == AreaType.SQUARE && mSquare != null) {
            zoomCoordinates.addAll(mSquare.getPoints());

        } else if (type == AreaType.POLYGON && mPolygon != null) {
            for (LatLng currentMarker : polygonLatLng) {
                if (currentMarker != null) {
                    zoomCoordinates.add(currentMarker);
                }
            }

        } else if (location != null) {
            zoomCoordinates.add(new LatLng(location.coordinateLat, location.coordinateLng));
        }

        // A single point is shown at zoom level 11; several points are fitted with padding.
        if (zoomCoordinates.size() == 1) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(zoomCoordinates.get(0), 11), 1500, null);
        } else if (zoomCoordinates.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (LatLng point : zoomCoordinates)
                builder.include(point);

            final int padding = (int) getResources().getDimension(R.dimen.map_zoom_padding);
            LatLngBounds bounds = builder.build();

            // newLatLngBounds throws IllegalStateException when the map view has not been laid out
            // yet; the zoom is then skipped and only logged.
            try {
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding), 1500, null);
            } catch (IllegalStateException e) {
                YZLog.w(TAG, "Exception when moving/animating camera", e);
            }
        }

    }

    private void switchMapMode() {
        if (mMap == null)
            return;

        // Cycles normal, hybrid, terrain and back to normal; any other current type goes to
        // normal, and the choice is saved.
        int currentType = mMap.getMapType();
        int desiredType;

        if (currentType == GoogleMap.MAP_TYPE_NORMAL) {
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            desiredType = GoogleMap.MAP_TYPE_HYBRID;

        } else if (currentType == GoogleMap.MAP_TYPE_HYBRID) {
            mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            desiredType = GoogleMap.MAP_TYPE_TERRAIN;

        } else {
            desiredType = GoogleMap.MAP_TYPE_NORMAL;
        }

        mMap.setMapType(desiredType);
        PreferenceHelper.setAppPrefMapType(getWorkContext(), desiredType);
    }

    private void drawAreaOnMap() {
        if (mBinding == null)
            return;

        // For a new area, clicking the square button starts the screen in square mode.
        if (mBinding.getIsCreateNew()) {
            mBinding.squareButton.performClick();
            return;
        }

        switch (mArea.getType()) {
            case SQUARE: {
                type = AreaType.SQUARE;

                polygonLatLng.clear();
                // Parses "lng lat" pairs and swaps them into LatLng(lat, lng); the first four
                // pairs are used and the closing pair is ignored.
                String points = mArea.getPoints();

                if (points != null) {
                    String[] coordinates = points.split(",");
                    // square area will have only four points
                    for (int i = 0; i < 4; i++) {
                        String[] coordinate = coordinates[i].split(" ");
                        LatLng latLng = new LatLng(Double.parseDouble(coordinate[1]), Double.parseDouble(coordinate[0]));
                        polygonLatLng.add(latLng);
                    }

                    // The center is the bounding-box center of the corners, and radius and angle
                    // are taken from corner 0 so the square is rebuilt with the same size and
                    // rotation.
                    LatLng centerPoint = getPolygonCenterPoint(polygonLatLng);
                    radius = SphericalUtil.computeDistanceBetween(centerPoint, polygonLatLng.get(0));
                    angle = SphericalUtil.computeHeading(centerPoint, polygonLatLng.get(0));

                    drawSquare(centerPoint);
                    // The loaded square becomes the first undo entry.
                    saveSquarePoints();
                }

            }
            break;

            case CIRCLE: {
                type = AreaType.CIRCLE;
                // The radius is parsed as an integer string and the points hold a single "lng lat"
                // pair.
                radius = Integer.parseInt(mArea.getRadius());
                String points = mArea.getPoints();

                String[] coordinate = points.split(" ");

                LatLng center = new LatLng(Double.parseDouble(coordinate[1]), Double.parseDouble(coordinate[0]));

                drawCircle(center);
            }
            break;

            case POLYGON: {
                type = AreaType.POLYGON;

                polygonLatLng.clear();
                polygonOriginalLatLng.clear();
                polygonHistoryList.clear();

                String points = mArea.getPoints();
                if (points != null) {
                    String[] coordinates = points.split(",");

                    // Stopping one short skips the closing point, so "A,B,C,A" gives three points.
                    for (int i = 0; i < coordinates.length - 1; i++) {

                        String[] coordinate = coordinates[i].split(" ");
                        LatLng latLng = new LatLng(Double.parseDouble(coordinate[1]), Double.parseDouble(coordinate[0]));
                        polygonOriginalLatLng.add(latLng);
                    }
                    // The loaded points form the first history entry.
                    polygonHistoryList.add(0, new ArrayList<>(polygonOriginalLatLng));
                    drawPolygon();
                }
            }
            break;

            default:

        }

        // Syncs the radius seek bar through the binding.
        mBinding.setProgress((int) radius);

        // Saved areas open read-only, so handles and the center marker are hidden until edit mode.
        enableMarkerDrag(false);
        if (shapeCenterMarker != null) {
            shapeCenterMarker.setVisible(false);
        }

    }

    /**
     * For a circle only the radius bar is toggled; square corners also change draggability, and
     * polygon markers, created draggable, only change visibility.
     */
    private void enableMarkerDrag(boolean visible) {

        switch (type) {
            case CIRCLE:
                if (visible) {
                    mBinding.layoutCircleRadius.setVisibility(View.VISIBLE);
                } else {
                    mBinding.layoutCircleRadius.setVisibility(View.GONE);
                }
                break;

            case SQUARE:
                for (Marker marker : squareCorner) {
                    if (marker != null) {
                        marker.setDraggable(visible);
                        marker.setVisible(visible);
                    }
                }
                break;

            case POLYGON:
                for (int i = 0; i < polygonPointMarker.size(); i++) {
                    polygonPointMarker.get(i).setVisible(visible);
                }
                break;

            default:
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Cursor and keyboard are dismissed even in read-only mode, before the edit check.
        mBinding.areaName.setCursorVisible(false);
        hideKeyboard();

        if (!isEditMode) {
            return;
        }

        // A tap moves a circle's center, places a new square of the current size and rotation, or
        // adds a polygon point and records history; a point inside the hull adds no vertex.
        switch (type) {
            case CIRCLE:
                drawCircle(latLng);
                break;

            case SQUARE:
                prepareForSquare(latLng);
                break;

            case POLYGON:
                polygonOriginalLatLng.add(latLng);
                polygonHistoryList.add(0, new ArrayList<>(polygonOriginalLatLng));
                drawPolygon();
                break;

            default:
        }
    }

    private void prepareForSquare(LatLng latLng) {

        // Corners at angle, +90, +180 and +270; with the defaults 500 m and 45, the corners sit
        // northeast, southeast, southwest and northwest of the tap.
        polygonLatLng.clear();
        polygonLatLng.add(SphericalUtil.computeOffset(latLng, radius, angle));
        polygonLatLng.add(SphericalUtil.computeOffset(latLng, radius, (angle + 90) % 360));
        polygonLatLng.add(SphericalUtil.computeOffset(latLng, radius, (angle + 180) % 360));
        polygonLatLng.add(SphericalUtil.computeOffset(latLng, radius, (angle + 270) % 360));

        drawSquare(latLng);
        // Every placed square adds an undo entry.
        saveSquarePoints();

    }

    /**
     * Selects button according to clicked button and sets selected button image as highlighted, set area type according
     * to selection
     *
     * @param newAreaType area type of the clicked button
     */
    private void selectAreaButton(AreaType newAreaType) {

        if (mBinding == null)
            return;

        // This runs even when the same type is chosen again, resetting its button icon and its
        // undo history.
        switch (type) {
            case SQUARE:
                squarePointsOuterList.clear();
                mBinding.squareButton.setImageResource(R.drawable.square);
                break;

            case CIRCLE:
                mBinding.circleButton.setImageResource(R.drawable.circle);
                mBinding.layoutCircleRadius.setVisibility(View.GONE);
                break;

            case POLYGON:
                polygonHistoryList.clear();
                mBinding.polygonButton.setImageResource(R.drawable.polygon_gray);
                break;

            default:

        }

        // Only a real change of type hides or removes the old drawing.
        if (type != newAreaType) { // Old drawing
            if (shapeCenterMarker != null) {
                shapeCenterMarker.setVisible(false);
            }

            switch (type) {
                case SQUARE:

                    for (Marker squareMarker : squareCorner) {
                        if (squareMarker != null) {
                            squareMarker.setVisible(false);
                        }
                    }

                    if (mSquare != null) {
                        mSquare.remove();
                    }

                    // Going from square to polygon reuses the four corners as the polygon's tapped
                    // points, so the shape carries over.
                    if (newAreaType == AreaType.POLYGON) {
                        polygonOriginalLatLng = new ArrayList<>(polygonLatLng);
                        polygonHistoryList.clear();
                        polygonLatLng.clear();
                        polygonHistoryList.add(0, new ArrayList<>(polygonOriginalLatLng));
                        drawPolygon();
                    }

                    // Marker clicks are listened to only in square mode; onMarkerClick returns
                    // false, leaving the map's default behaviour.
                    if (mMap != null) {
                        mMap.setOnMarkerClickListener(null);
                    }
                    break;

                case CIRCLE:

                    // The circle is only hidden, so drawCircle can reuse the same overlay later.
                    if (mCircle != null)
                        mCircle.setVisible(false);
                    break;
                case POLYGON:

                    // Polygon markers are removed from the map, not just hidden, and the list is
                    // emptied.
                    polygonLatLng.clear();
                    if (mPolygon != null) {
                        mPolygon.remove();
                    }

                    for (int i = 0; i < polygonPointMarker.size(); i++) {
                        if (polygonPointMarker.get(i) != null) {
                            polygonPointMarker.get(i).setVisible(false);
                            polygonPointMarker.get(i).remove();
                        }
                    }

                    polygonPointMarker.clear();
                    break;

                default:
            }
        }

        type = newAreaType;


        switch (type) {
            case SQUARE:
                mBinding.squareButton.setImageResource(R.drawable.square_blue);
                mBinding.polygonButton.setImageResource(R.drawable.polygon_gray);
                mBinding.circleButton.setImageResource(R.drawable.circle);
                if (mMap != null) {
                    mMap.setOnMarkerClickListener(this);
                }

                // Undo is shown directly here instead of through updateMenuItemVisibility.
                if (optionMenu != null) {
                    optionMenu.findItem(R.id.action_undo).setVisible(true);
                }
                break;


            case CIRCLE:
                mBinding.circleButton.setImageResource(R.drawable.circle_blue);
                mBinding.squareButton.setImageResource(R.drawable.square);
                mBinding.polygonButton.setImageResource(R.drawable.polygon_gray);
                mBinding.layoutCircleRadius.setVisibility(View.VISIBLE);

                if (optionMenu != null) {
                    optionMenu.findItem(R.id.action_undo).setVisible(true);
                }
                break;

            case POLYGON:
                mBinding.polygonButton.setImageResource(R.drawable.polygon_blue);
                mBinding.squareButton.setImageResource(R.drawable.square);
                mBinding.circleButton.setImageResource(R.drawable.circle);

                if (optionMenu != null) {
                    optionMenu.findItem(R.id.action_undo).setVisible(true);
                }

                break;

            default:
        }
    }

    private void drawCircle(LatLng latLng) {

        if (mMap == null) {
            return;
        }

        // Stored before drawing so the seek bar can redraw around this center.
        circleCenter = latLng;

        // Created once with the theme colors; later calls show, move and resize the same overlay.
        if (mCircle == null) {
            mCircle = mMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .strokeColor(ThemeUtils.getAttributeColor(this, R.attr.colorGeofenceAreaCircleStroke))
                    .fillColor(ThemeUtils.getAttributeColor(this, R.attr.colorGeofenceAreaCircleFill))
                    .strokeWidth(getResources().getInteger(R.integer.geofence_pattern_stroke_width)));

        } else {
            mCircle.setVisible(true);
            mCircle.setCenter(latLng);
            mCircle.setRadius(radius);
        }

        // One center marker is shared by all three shape types.
        addCenterMarker(circleCenter);
    }

    private void addCenterMarker(LatLng center) {

        // Created lazily as the single shared center handle, otherwise shown and moved; it needs
        // mMap to be ready.
        if (shapeCenterMarker == null) {
            shapeCenterMarker = mMap.addMarker(new MarkerOptions()
                    .position(center)
                    .anchor(0.5f, 0.5f)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(geofenceDragMarker)));
        } else {
            shapeCenterMarker.setVisible(true);
            shapeCenterMarker.setPosition(center);
        }
    }

    private void drawSquare(LatLng center) {

        if (mMap == null) {
            return;
        }

        // More than four points leaves the square untouched.
        if (polygonLatLng.size() <= 4) {

            // The overlay is rebuilt on every call, and a fill is added only when all four corners
            // exist.
            if (mSquare != null)
                mSquare.remove();

            if (polygonLatLng.size() == 4) {
                mSquare = mMap.addPolygon(new PolygonOptions().addAll(polygonLatLng));
                stylePolygon(mSquare);
            }


            // Corner markers are reused by index across calls and only created the first time.
            for (int i = 0; i < polygonLatLng.size(); i++) {
                if (squareCorner[i] == null) {
                    squareCorner[i] = mMap.addMarker(new MarkerOptions()
                            .position(polygonLatLng.get(i))
                            .anchor(0.5f, 0.5f)
                            .draggable(true)
                            .icon(BitmapDescriptorFactory.fromBitmap(geofenceDragMarker)));
                } else {

                    squareCorner[i].setPosition(polygonLatLng.get(i));
                    squareCorner[i].setVisible(true);
                }
            }

            addCenterMarker(center);
        }
    }

    private void drawPolygon() {

        if (mMap == null) {
            return;
        }

        // The hull of all tapped points becomes the drawn polygon, and polygonLatLng is replaced
        // by a new list.
        LatLng[] clickedLocationList = new LatLng[polygonOriginalLatLng.size()];
        polygonOriginalLatLng.toArray(clickedLocationList);

        LatLng[] hullPoly = convexHull(clickedLocationList).clone();

        polygonLatLng = new ArrayList<>(Arrays.asList(hullPoly));

        // With one or two hull points no overlay is made, and only vertex markers are placed, as
        // after the first two taps.
        if (polygonLatLng.size() > 2) {
            if (mPolygon != null) {
                mPolygon.remove();
            }

            // For a full polygon the markers are rebuilt, so the loop below creates new ones
            // aligned with the hull.
            if (polygonPointMarker != null) {
                for (int i = 0; i < polygonPointMarker.size(); i++) {
                    polygonPointMarker.get(i).setVisible(false);
                    polygonPointMarker.get(i).remove();
                }
                polygonPointMarker.clear();
            }

            mPolygon = mMap.addPolygon(new PolygonOptions()
                    .visible(true)
                    .addAll(polygonLatLng));

            stylePolygon(mPolygon);
        }


        for (int i = 0; i < polygonLatLng.size(); i++) {
            if (polygonPointMarker.size() <= i) {
                polygonPointMarker.add(mMap.addMarker(new MarkerOptions()
                        .position(polygonLatLng.get(i))
                        .anchor(0.5f, 0.5f)
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromBitmap(geofenceDragMarker))));
            } else {
                polygonPointMarker.get(i).setPosition(polygonLatLng.get(i));
                polygonPointMarker.get(i).setVisible(true);
            }
        }

        // The center marker goes to the hull's bounding-box center, which is also stored as the
        // drag pivot.
        if (polygonLatLng.size() > 2) {
            LatLng center = getPolygonCenterPoint(polygonLatLng);
            shapeCenter = center;
            addCenterMarker(center);
        }
    }

    private void stylePolygon(Polygon polygon) {
        // Polygons and squares use the same theme colors and stroke width as circles.
        int strokeColor = ThemeUtils.getAttributeColor(this, R.attr.colorGeofenceAreaCircleStroke);
        int fillColor = ThemeUtils.getAttributeColor(this, R.attr.colorGeofenceAreaCircleFill);

        polygon.setStrokeWidth(getResources().getInteger(R.integer.geofence_pattern_stroke_width));
        polygon.setStrokeColor(strokeColor);
        polygon.setFillColor(fillColor);
    }

    private LatLng getPolygonCenterPoint(List<LatLng> polygonPointsList) {
        LatLng centerLatLng;
        // Returns the center of the bounding box, not the centroid: points from (0,0) to (2,4)
        // give (1,2); the list must not be empty, since build throws when nothing was included.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 0; i < polygonPointsList.size(); i++) {
            builder.include(polygonPointsList.get(i));
        }
        LatLngBounds bounds = builder.build();
        centerLatLng = bounds.getCenter();
        return centerLatLng;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker click handling.
        return false;
    }

    public void addArea(GeofenceArea area) {

        if (mBinding == null)
            return;

        // Apply stays disabled until an error, since success closes the screen.
        mBinding.apply.setClickable(false);

        // Needs a tag; on success notifications are turned on for the new area before the screen
        // closes.
        new SetGeoAreaTask(getWorkContext(), mTag.getId(), area,
                new CylatecBaseObjectTask.CylatecBaseObjectCallback<GeofenceArea>() {
                    @Override
                    protected void onFinish(GeofenceArea result) {
                        YZLog.d(TAG, "Got " + result.toString() + " from backend");
                        enableNotificationForCreatedArea(result);

                        onSuccess();
                    }

                    @Override
                    protected void onError(int statusCode) {
                        if (mBinding != null) {
                            mBinding.apply.setClickable(true);
                        }
                    }
                }).start();
    }

    /**
     * First updates preferences for both enter and exit area
     * Registers for FCM if required
     *
     * @param area Created geofence area
     */
    private void enableNotificationForCreatedArea(GeofenceArea area) {
        // The new area's id is added to the tag's stored enter and exit lists, so new areas notify
        // on both events.
        List<String> areaEnterEnabledList = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(
                getApplicationContext(), mTag.getId(), "area_enter");

        List<String> areaExitEnabledList = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(
                getApplicationContext(), mTag.getId(), "area_exit");

        areaEnterEnabledList.add(String.valueOf(area.getId()));
        areaExitEnabledList.add(String.valueOf(area.getId()));

        PreferenceHelper.setPrefPushGeoAreaSubscriptionEvent(
                getApplicationContext(), mTag.getId(), "area_enter", areaEnterEnabledList);

        PreferenceHelper.setPrefPushGeoAreaSubscriptionEvent(
                getApplicationContext(), mTag.getId(), "area_exit", areaExitEnabledList);

        // FCM registration is scheduled with the force flag only when Play services are available.
        if (PlayServiceUtils.checkPlayServices(this)) {
            PersistableBundleCompat extras = new PersistableBundleCompat();
            extras.putBoolean("com.cylatec.EXTRA_FORCE_FCM_REGISTER", true);
            FCMRegistrationService.scheduleJob(extras);
        }
    }

    private void editArea(GeofenceArea mArea) {
        // Same double-submit guard as addArea; it is cleared only on error.
        if (mBinding != null) {
            mBinding.apply.setClickable(false);
        }

        CylatecBaseTextTask task = new EditGeoAreaTask(getWorkContext(), mTag.getId(), mArea, new CylatecBaseTextTask.CylatecBaseTextCallback() {
            @Override
            protected void onFinish(String payloadText) {

                YZLog.d(TAG, "Got  from backend");
                GeoFencingActivity.this.onSuccess();
            }

            @Override
            protected void onError(int statusCode) {
                if (mBinding != null) {
                    mBinding.apply.setClickable(true);
                }

            }
        });
        task.start();
    }

    private void deleteArea() {
        // Hands the area's id to EditGeoAreaTask; on failure the code is only logged and the
        // screen stays open.
        CylatecBaseTextTask task = new EditGeoAreaTask(getWorkContext(), mTag.getId(), mArea.getId(), new CylatecBaseTextTask.CylatecBaseTextCallback() {
            @Override
            protected void onFinish(String payloadText) {
                onSuccess();
            }

            @Override
            protected void onError(int statusCode) {
                YZLog.e(TAG, "Deleting area failed with code " + statusCode);
            }
        });
        task.start();
    }

    private void onSuccess() {
        // The result carries no data; callers only see RESULT_OK.
        setResult(RESULT_OK, new Intent());

        finish();
    }

    private void saveSquarePoints() {

        // Pushes a copy so later changes to polygonLatLng leave the history entry untouched.
        squarePointsOuterList.add(0, new ArrayList<>(polygonLatLng));

    }

    private void selectedUndoButton() {

        switch (type) {
            case SQUARE:

                // Index 0 holds the current state, so remove(1) restores the previous one and the
                // current entry stays on top: [C, B, A] leaves B drawn and [C, A] stored.
                if (squarePointsOuterList != null && squarePointsOuterList.size() > 1) {
                    polygonLatLng = squarePointsOuterList.remove(1);

                    Log.d("Debug", "Size: " + squarePointsOuterList.size());
                    drawSquare(getPolygonCenterPoint(polygonLatLng));

                } else {
                    // With one entry or none, the square and its markers are cleared.
                    polygonLatLng.clear();

                    for (Marker aSquareCorner : squareCorner) {
                        if (aSquareCorner != null) {
                            aSquareCorner.setVisible(false);
                        }
                    }

                    if (mSquare != null) {
                        mSquare.remove();
                    }

                    if (mMap != null) {
                        mMap.setOnMarkerClickListener(null);
                    }

                    if (shapeCenterMarker != null) {
                        shapeCenterMarker.setVisible(false);
                    }
                }
                break;

            case CIRCLE:

                // Circles keep no history; undo removes the circle, hides its center marker and
                // leaves the radius unchanged.
                if (mCircle != null) {
                    mCircle.setVisible(false);
                    mCircle.remove();
                    mCircle = null;

                    if (shapeCenterMarker != null) {
                        shapeCenterMarker.setVisible(false);
                    }
                }
                break;

            case POLYGON:

                if (polygonHistoryList != null && polygonHistoryList.size() > 1) {
                    // restore the previous polygon state
                    polygonOriginalLatLng = polygonHistoryList.remove(1);

                    // A restored state with fewer than three points cannot form a polygon, so
                    // everything is cleared instead.
                    if (polygonOriginalLatLng.size() > 2) {
                        drawPolygon();
                    } else {
                        polygonOriginalLatLng.clear();
                        polygonLatLng.clear();

                        if (mPolygon != null) {
                            mPolygon.remove();
                        }

                        for (int i = 0; i < polygonPointMarker.size(); i++) {
                            polygonPointMarker.get(i).remove();
                        }

                        polygonPointMarker.clear();

                        if (shapeCenterMarker != null) {
                            shapeCenterMarker.setVisible(false);
                        }
                    }

                } else {
                    // With no earlier state, undo clears the polygon, its markers and the center
                    // handle.
                    polygonOriginalLatLng.clear();
                    polygonLatLng.clear();

                    if (mPolygon != null) {
                        mPolygon.remove();
                    }

                    for (int i = 0; i < polygonPointMarker.size(); i++) {
                        polygonPointMarker.get(i).remove();
                    }

                    polygonPointMarker.clear();

                    if (shapeCenterMarker != null) {
                        shapeCenterMarker.setVisible(false);
                    }
                }
                break;

            default:
        }

    }

    /**
     * hide keyboard
     */
    private void hideKeyboard() {
        // Does nothing when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Callback that passes the view whose switch changed.
     */
    public interface SwitchChangeListener {
        void onSwitchChange(View view);
    }

}
