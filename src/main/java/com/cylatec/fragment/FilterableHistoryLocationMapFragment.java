/*
 * Shows one tag's recorded locations on a Google Map for a chosen time span, which defaults to the
 * last 24 hours. A filter bar and a date dialog set that span, and each refresh starts a
 * TagLocationsTask for it. The results go to a ClusterManager, whose renderer records the drawn
 * position of each item by its index in the list. Once every item has a position, the renderer
 * redraws a route of line segments with direction arrows in index order. Flags shared between the
 * fragment and its renderer decide when to zoom to all points, when routes are rebuilt, and when
 * map gestures close the filter bar.
 */
package com.cylatec.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.cylatec.R;
import com.cylatec.databinding.FragmentMapHistoryFilterBinding;
import com.cylatec.dialog.FilterDateTimeSelectionDialog;
import com.cylatec.domain.FilterSelectedDateTimes;
import com.cylatec.domain.HistoryMapClusterItem;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagLocation;
import com.cylatec.manager.MapMarkerManager;
import com.cylatec.manager.TagList;
import com.cylatec.task.TagLocationsTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.util.DistanceFormatter;
import com.cylatec.util.ImageUtils;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.TagAnimations;
import com.cylatec.util.TagBindingUtil;
import com.cylatec.util.ThemeUtils;
import com.cylatec.util.YZLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FilterableHistoryLocationMapFragment extends FilterableHistoryBaseFragment {

    public static final String TAG = "FilterableHistoryLocationMapFragment";

    /**
     * Set in onAttach and cleared in onDetach, so map, route and toast code checks it for null
     * before use.
     */
    private Context activityContext;
    private static final int FILTER_BAR_ANIM_DURATION = 300;

    private Tag mTag;

    public FragmentMapHistoryFilterBinding mBinding;

    private View mMapView;
    private GoogleMap mMap;
    private Bitmap mMapMarkerDot;
    private Bitmap mMapMarkerAccurate;
    private Circle mTagAccuracyCircle;

    private MapMarkerManager mMarkerManager;
    private SupportMapFragment mapFragment;

    private Menu optionMenu;

    private boolean mFilterOpen = true; // state of closing and opening the date filter bar

    private SimpleDateFormat dateTimeFormatter;
    private FilterSelectedDateTimes mSelectedFilterDates;

    private FilterDateTimeSelectionDialog mFilterDateTimeSelectionDialog;

    /**
     * Positions from the last list passed to zoomToLocationBounds; a later call with null zooms to
     * these again.
     */
    private List<LatLng> boundaryPoints;

    /**
     * Last camera zoom seen while the camera moves; it starts at 0, so points are clustered until
     * the camera first reaches MAX_ZOOM.
     */
    private float mCurrentZoom;
    private static final float MAX_ZOOM = (float) 20.0; // max GMaps zoom level
    private ClusterManager<HistoryMapClusterItem> mClusterManager;

    /**
     * Set by each refresh and each cluster re-render. While true, a new result zooms to all
     * points, and enabling routes rebuilds them instead of only showing the old ones.
     */
    private boolean isMapRefresh = false;
    /**
     * Whether route segments should be on the map; the route button changes it, and
     * addItemsOnCluster and recreateRoutes draw lines only while it is true.
     */
    private boolean isRouteDrawn = true;
    /**
     * Turns false on each applied filter. The first map tap or gesture after that only sets it,
     * and later ones close the filter bar.
     */
    private boolean isUserInteractionOnMap = false;
    /**
     * Arrow markers and segments currently drawn for the route, kept so they can be shown, hidden
     * or removed together.
     */
    private List<Marker> arrowList = new ArrayList<>();
    private List<Polyline> polylineList = new ArrayList<>();


    //Provides a locations mapped to a list item's position
    private Map<Integer, LatLng> mLocations = new HashMap<>();

    /**
     * Number of clusters and single items rendered since the last cluster change; createRouteLines
     * also accepts two or more of these as enough to draw.
     */
    private int itemsOnMap = 0;
    /**
     * Size of the last list handed to the cluster manager. recreateRoutes waits until mLocations
     * holds this many indices.
     */
    private int totalItems = 0;

    /**
     * The tag travels as its id in the arguments, and onCreate looks it up again; a null tag
     * leaves the arguments empty.
     */
    public static FilterableHistoryLocationMapFragment newInstance(final Tag tag) {
        FilterableHistoryLocationMapFragment fragment = new FilterableHistoryLocationMapFragment();
        Bundle b = new Bundle();
        if (tag != null) {
            b.putLong("com.cylatec.EXTRA_TAG_ID", tag.getId());
        }
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * activityContext is held only between attach and detach; onDetach clears it again.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        setHasOptionsMenu(true); // indicate that the fragment would like to add items to the Options Menu
        activityContext = context;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        activityContext = null;
    }

    public View getBindingView() {
        return mBinding.getRoot();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restore information from the previous state of the UI, e.g. current Tag ID
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing id key reads as 0 from the Bundle, and that id is then looked up in the
            // tag list.
            long tagId = arguments.getLong("com.cylatec.EXTRA_TAG_ID");

            // get tag data from tag list
            TagList tl = TagList.getInstance();
            mTag = tl.findById(tagId);
        }
        // load icon from resources, only once
        mMapMarkerAccurate = ImageUtils.getBitmapFromResource(getContext(), R.drawable.ic_poi);

        // The dot marker is scaled to a square of this pixel size, while the accurate-location
        // icon keeps its resource size.
        final int iconSize = getResources().getDimensionPixelSize(R.dimen.map_dot_marker_size);
        mMapMarkerDot = ImageUtils.getBitmapFromResource(getContext(), R.drawable.map_dot_maindark, iconSize, iconSize);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        mBinding = FragmentMapHistoryFilterBinding.inflate(
                inflater, container, false);

        // set drawables
        mBinding.setIconCalendarActive(ThemeUtils.getDrawable(getContext(), R.attr.iconCalendarActive));
        mBinding.setIconCalendarInactive(ThemeUtils.getDrawable(getContext(), R.attr.iconCalendarInactive));
        mBinding.setIconLocationActive(ThemeUtils.getDrawable(getContext(), R.attr.iconLocationActive));
        mBinding.setIconLocationInactive(ThemeUtils.getDrawable(getContext(), R.attr.iconLocationInactive));

        // setup marker manager
        mMarkerManager = new MapMarkerManager();
        mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.mapFragment);

        //creating and setting listeners
        mSelectedFilterDates = new FilterSelectedDateTimes();
        // The 24-hour default must exist before refreshPage reads the dates in onResume;
        // setListeners then shows the filter bar open, and the map is set up last.
        setFilterDatesFor24Hours();
        setListeners();
        setupMapView();

        return mBinding.getRoot();
    }

     private void setListeners(){
         // The pattern joins the locale's medium date pattern and time pattern with a space, so
         // filter texts read as date then time.
         String selectedFormat = ((SimpleDateFormat) android.text.format.DateFormat.getMediumDateFormat(getActivity())).toLocalizedPattern() +
                 " " + ((SimpleDateFormat) android.text.format.DateFormat.getTimeFormat(getActivity())).toLocalizedPattern();

         dateTimeFormatter = new SimpleDateFormat(selectedFormat, Locale.getDefault());

         if (mBinding != null) {

             mBinding.includeFilterRaw.filterSingleDate.setOnClickListener(onClickOpenDialogListener);

             mBinding.includeFilterRaw.llCustomDate.setOnClickListener(onClickOpenDialogListener );

             mBinding.includeFilterRaw.llCalendarBtn.setOnClickListener(onClickOpenDialogListener);

             mBinding.includeFilterRaw.filterCancelBtn.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     cancelCustomFilter();
                 }
             });
             mBinding.includeFilterRaw.llRouteBtn.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     onRouteButtonClick();
                 }
             });

             // Routes start as selected, which matches the initial true value of isRouteDrawn.
             mBinding.setIsRouteSelected(true);

             toggleFilterVisibility(true);// show filter bar solid

         } else {
             YZLog.d(TAG, "binding is null in setListeners");
         }
      }

    /**
     * The saved view is restored before the reload. When the reload finishes, isMapRefresh is
     * still set, so the camera moves to the new points.
     */
    @Override
    public void onResume() {
        super.onResume();
        restoreMapVisibleArea();
        refreshPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveMapVisibleArea();
    }

    /**
     * Switching tags keeps the current date filter and loads that tag's locations for it.
     */
    @Override
    public void setTag(final Tag tag) {
        super.setTag(tag);
        this.mTag = tag;
        refreshPage();
    }

    /**
     * A span is accepted only if both ends are set; any missing end falls back to the last 24
     * hours. cancelCustomFilter relies on this by nulling both ends before it calls here.
     */
    @Override
    public void applyFilter(final FilterSelectedDateTimes filterDates) {
            if (filterDates.getFromDate() != null && filterDates.getToDate() != null) {
                mSelectedFilterDates = filterDates;
            } else {
                // default filter settings where fromDate and toDate recieved as null
                setFilterDatesFor24Hours();
            }
            isUserInteractionOnMap = false; //reset value here
        refreshPage();
    }

    private final View.OnClickListener onClickOpenDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openDateSelectionDialog();
        }
    };

    /**
     * The dialog is built once and reused, so it keeps its state between openings until
     * cancelCustomFilter drops it.
     */
    public void openDateSelectionDialog() {

        if (mFilterDateTimeSelectionDialog == null) {
            //mFilterDateTimeSelectionDialog is null when fresh fragment opens, so initialize with previous selected date if custom date is applied.

            FilterSelectedDateTimes previousSelectedDates = null;
            if (mBinding != null ){
                // Only a custom span is passed in as a preselection; while the 24-hour default is
                // active, the dialog starts empty.
                previousSelectedDates = mBinding.getIsDateSelected() ? mSelectedFilterDates : null;
            }

            mFilterDateTimeSelectionDialog = new FilterDateTimeSelectionDialog(
                    getActivity(),
                    new FilterDateTimeSelectionDialog.FilterDateSelectionListener() {
                        @Override
                        public void onFilterDatesSelected(FilterSelectedDateTimes filterDates) {

                            mBinding.setIsDateSelected(true);
                            mSelectedFilterDates = filterDates;

                            // The chosen ends are shown with the date-time pattern built in
                            // setListeners before the new span is applied.
                            mBinding.includeFilterRaw.fromDateText.setText(dateTimeFormatter.format(mSelectedFilterDates.getFromDate().getTime()));
                            mBinding.includeFilterRaw.toDateText.setText(dateTimeFormatter.format(mSelectedFilterDates.getToDate().getTime()));

                            applyFilter(mSelectedFilterDates);
                        }
                    },
                    previousSelectedDates
            );
        }
        // The dialog cannot be dismissed by tapping outside or pressing back.
        mFilterDateTimeSelectionDialog.setCancelable(false);
        mFilterDateTimeSelectionDialog.show();
    }

    /**
     * Sets the span to the day before now, for example from 14:00 yesterday to 14:00 today, and
     * labels the single-date field "last 24 hours".
     */
    private void setFilterDatesFor24Hours(){

        if (mSelectedFilterDates == null) {
            mSelectedFilterDates = new FilterSelectedDateTimes();
        }
        mSelectedFilterDates.setFromDate(Calendar.getInstance());
        mSelectedFilterDates.setToDate(Calendar.getInstance());

        // From and to come from separate getInstance calls, so moving the start back a day leaves
        // the end at now.
        mSelectedFilterDates.getFromDate().add(Calendar.DATE, -1);

        if (mBinding != null && mBinding.includeFilterRaw != null && mBinding.includeFilterRaw.filterSingleDate != null) {
            mBinding.includeFilterRaw.filterSingleDate.setText(getString(R.string.last_24_hours));
        } else
        {
            YZLog.e(TAG, "mBinding or textview may be null.");
        }


    }
    // --- OPTIONS MENU ---

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.single_tag_history, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
        optionMenu = menu;
        updateMenuItems();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the filter item changes state. Every selection then refreshes the icon and passes
        // on to the superclass.
        switch(item.getItemId()) {
            case R.id.action_history_filter_open:
                toggleFilterVisibility(!mFilterOpen);
        }
        updateMenuItems();
        return super.onOptionsItemSelected(item);
    }

    private void updateMenuItems() {
        if(optionMenu == null) return;
        MenuItem item = optionMenu.findItem(R.id.action_history_filter_open);
        if (item != null) {
            // The icon shows the active look while the filter bar is open.
            item.setIcon(mFilterOpen ?
                    ThemeUtils.getDrawableId(getContext(), R.attr.iconFilterActive) :
                    ThemeUtils.getDrawableId(getContext(), R.attr.iconFilterInactive));
        }
    }

    private void toggleFilterVisibility(final boolean opentFilterBar) {
        // Without an activity, 60 px is used as the open height.
        int height = getActivity() != null ? (int)getActivity().getResources().getDimension(R.dimen.history_filter_bar_height) : 60 ;

        // animate filter bar height
        if (mBinding != null && mBinding.llFilterBar != null) {
                TagAnimations.setAnimatedHeight(mBinding.llFilterBar, FILTER_BAR_ANIM_DURATION, opentFilterBar ? height : 0);
        }
        else{
            YZLog.e(TAG, "mBinding may be null. in toggleFilterVisibility");
        }
        // The new state is recorded before the menu icon and the map button margin are updated,
        // since both read it.
        mFilterOpen = opentFilterBar;
        updateMenuItems();


        // adapt my-location button when filter is hidden so it is not behind the filter bar
        updateMapPadding(!opentFilterBar);
    }

    /**
     * Flips the route state kept in the binding. toggleDrawRoutes either rebuilds, shows or hides
     * the lines, and the binding then gets the new state.
     */
    private void onRouteButtonClick(){

        //changing ui and reverse route visibility
        if (mBinding == null) return;
        boolean isRouteVisible = !mBinding.getIsRouteSelected();

        // show or hide the routes
        toggleDrawRoutes(isRouteVisible);

        mBinding.setIsRouteSelected(isRouteVisible);
    }

    /**
     * Nulling both ends makes applyFilter reset the span to the last 24 hours. Dropping the dialog
     * means the next opening builds a new one without preselected dates.
     */
    private  void cancelCustomFilter(){
        if ((mBinding != null) && (mSelectedFilterDates != null)) {
            mBinding.setIsDateSelected(false);

            //open filter dialog with empty values
            mSelectedFilterDates.setFromDate(null);
            mSelectedFilterDates.setToDate(null);

            applyFilter(mSelectedFilterDates);

            mFilterDateTimeSelectionDialog = null;
        }

    }
    // --- MAP ---
    private void setupMapView() {
        // Everything that needs the GoogleMap runs in the ready callback. The padding call below
        // runs at once, with the filter bar treated as open.
        if (mapFragment != null && mBinding != null) {
            // setup map as soon as possible on user interaction
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMapView = mapFragment.getView();
                    // mMapView and mMap are set here first, and restore, zoom and route code do
                    // nothing while they are null.
                    mMap = googleMap;

                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            onUserInteractionOnMap();
                        }
                    });
                    googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                        @Override
                        public void onCameraMoveStarted(int i) {
                            // A camera move by a user gesture reveals the button that zooms back to
                            // all locations; the button hides itself again after use.
                            if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                                mBinding.mapButtons.myLocationButtonContainer.setVisibility(View.VISIBLE);
                                onUserInteractionOnMap();
                            }
                        }
                    });
                    // Only the zoom is tracked, so shouldRenderAsCluster can stop clustering at
                    // the highest zoom.
                    mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                        @Override
                        public void onCameraMove() {
                            mCurrentZoom = mMap.getCameraPosition().zoom;
                        }
                    });

                    // setupClustering builds the renderer from activityContext, so clustering is
                    // set up only while the fragment is attached.
                    if (activityContext != null ) {
                        mMarkerManager.setupMap(getWorkContext(), activityContext, mMapView, mMap, MapMarkerManager.MarkerType.SINGLE_TAG_WITH_HISTORY);
                        mMarkerManager.setupButtons(activityContext, mBinding.mapButtons.layersButton, null, null);
                        setupClustering();
                    } else {
                        YZLog.e(TAG,"Activity is null in setupMapView()");
                    }

                    mBinding.mapButtons.myLocationButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Null reuses the boundary points of the last refresh; if none were
                            // built, nothing happens.
                            zoomToLocationBounds(null);
                            mBinding.mapButtons.myLocationButtonContainer.setVisibility(View.GONE);

                        }
                    });


                    mBinding.mapButtons.myLocationButtonContainer.setVisibility(View.GONE);
                }

            });
        }

        // Places the map buttons below the filter bar, which setListeners has just opened.
        updateMapPadding(false);
    }

    /**
     * A tap or a gesture moving the camera counts as interaction. The first one after a filter
     * change is ignored, and each later one closes the filter bar.
     */
    private void onUserInteractionOnMap(){
        if(isUserInteractionOnMap) {
            toggleFilterVisibility(false); // Closing filter bar on map interaction.
        }else{
            isUserInteractionOnMap = true;
        }
    }

    /**
     * Top margin of the map buttons equals the button margin, plus the filter bar height while the
     * bar is open. For example, a 56 px bar and an 8 px margin give 64 px when open and 8 px when
     * collapsed.
     */
    void updateMapPadding(final boolean mCollapsed) {
        if (mBinding != null &&
                mBinding.mapButtons !=null &&
                mBinding.mapButtons.mapButtonsLayout != null) {
            // update button layout when filter bar is hidden
            RelativeLayout.LayoutParams marginParams = (
                    RelativeLayout.LayoutParams) mBinding.mapButtons.mapButtonsLayout.getLayoutParams();
            if (activityContext != null) {
                int toolbarFilterPadding = (mCollapsed ? 0 :
                        activityContext.getResources().getDimensionPixelSize(R.dimen.history_filter_bar_height));
                if (marginParams != null) {
                    marginParams.topMargin = toolbarFilterPadding + activityContext.getResources().getDimensionPixelSize(R.dimen.map_button_margin);
                    mBinding.mapButtons.mapButtonsLayout.setLayoutParams(marginParams);
                }
            }
        }
    }

    /**
     * Nothing is loaded until a tag is known. Each call starts a new task, shows the loading
     * spinner, and marks the next result as a refresh so it zooms to all points.
     */
    private void refreshPage() {
        if (mTag == null) {
            return;
        }

        // Set before the task starts, so that addItemsOnCluster zooms and toggleDrawRoutes
        // rebuilds for the new data.
        isMapRefresh = true;
        mBinding.materialDesignBallSpinFadeLoader.setVisibility(View.VISIBLE);
        TagLocationsTask t = new TagLocationsTask(
                getWorkContext(),
                mTag.getId(),
                mSelectedFilterDates.getFromDate(),
                mSelectedFilterDates.getToDate(),
                new CylatecBaseListTask.CylatecBaseListCallback<TagLocation>() {
                    @Override
                    protected void onFinish(List<TagLocation> locations) {

                        // If the fragment is detached or the result is null, only a log entry is
                        // written and the spinner is left as it is.
                        if (isAdded() && mBinding != null && locations != null  ) {

                            setLocationsOnMap(locations);
                            mBinding.materialDesignBallSpinFadeLoader.setVisibility(View.GONE);
                        } else {
                            YZLog.e(TAG, "Get an error in TagLocationsTask.");
                        }
                    }
                    // On failure the spinner is hidden and the map and all location data are
                    // emptied, so no points from the previous span stay visible.
                    @Override protected void onError(final int statusCode) {
                        if (mBinding == null || !isAdded()) {
                            return;
                        }
                        mBinding.materialDesignBallSpinFadeLoader.setVisibility(View.GONE);
                        if (mMap != null) {
                            mMap.clear();
                            clearLocationData();
                        }
                    }
                });
        t.start();
    }

    /**
     * An empty result clears the map and stored data and shows a toast; otherwise the clustering
     * path draws the points.
     */
    private void setLocationsOnMap(List<TagLocation> locations) {

        if (mMap != null) {
            mMap.clear();
        }
        if (!locations.isEmpty()) {
            addItemsOnCluster(locations);

        } else {
            clearLocationData();
            if (mBinding != null) {
                mBinding.materialDesignBallSpinFadeLoader.setVisibility(View.GONE);
                showNoLocationsToast();
            } else {
                YZLog.e(TAG, "mBinding is null in setLocationsOnMap().");
            }

        }
    }


    /**
     * Only drops stored references and cluster items. Each caller clears the map first, which
     * removes the drawn shapes.
     */
    private void clearLocationData() {
        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }
        mLocations.clear();
        polylineList.clear();
        arrowList.clear();
    }

    /**
     * Must run after mMap is set. The manager is assigned before the renderer is created, because
     * the renderer's constructor passes it on.
     */
    private void setupClustering() {
        if (mMap == null) {
            YZLog.e(TAG, " Map is null in setupClustering()");
            return;
        }

        mClusterManager = new ClusterManager<>(activityContext, mMap);
        mClusterManager.setRenderer(new TagLocationRenderer());
        // The map keeps one listener of each kind, so these calls hand camera idle, marker and
        // info window events to the cluster manager and replace any earlier handlers.
        // Re-clustering then happens each time the camera settles.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<HistoryMapClusterItem>() {
                                                      @Override
                                                      public boolean onClusterClick(final Cluster<HistoryMapClusterItem> cluster) {

                                                          // The camera fits the members of the clicked
                                                          // cluster, with 100 px padding.
                                                          LatLngBounds.Builder builder = LatLngBounds.builder();
                                                          for (ClusterItem item : cluster.getItems()) {
                                                              builder.include(item.getPosition());
                                                          }
                                                          // Get the LatLngBounds
                                                          final LatLngBounds bounds = builder.build();

                                                          // Animate camera to the bounds
                                                          try {
                                                              mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                                                          } catch (Exception e) {
                                                              YZLog.d(TAG, "Animation Exception", e);
                                                          }
                                                          // Returning true consumes the click, so the map does
                                                          // not apply its default marker handling to a
                                                          // cluster.
                                                          return true;
                                                      }
                                                  }
        );

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<HistoryMapClusterItem>() {
            @Override
            public boolean onClusterItemClick(HistoryMapClusterItem tagLocationClusterItem) {
                TagLocation tagLoc = tagLocationClusterItem.getTagLocation();
                updateOrCreateAccuracyCircle(tagLoc);
                // Moves the accuracy circle to the clicked point. Returning false keeps the
                // default marker behavior, such as showing the info window.
                return false;
            }
        });


        mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<HistoryMapClusterItem>() {
            @Override
            public void onClusterItemInfoWindowClick(HistoryMapClusterItem tagLocationClusterItem) {
                // show detail info in pop-up when clicking on the info bubble

                TagLocation tagLoc = tagLocationClusterItem.getTagLocation();
                if (tagLoc == null) return;

                // calc lat-lon degrees
                DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
                // Coordinates use the number pattern from resources, with the locale's separators.
                numberFormat.applyPattern(getString(R.string.config_location_coordinate_format));
                // Only strictly positive values count as north or east, so a value of 0 gets the
                // south or west label.
                String lat_d = tagLoc.getCoordinateLat() > 0 ? getString(R.string.tag_location_degrees_north) : getString(R.string.tag_location_degrees_south);
                String lng_d = tagLoc.getCoordinateLng() > 0 ? getString(R.string.tag_location_degrees_east) : getString(R.string.tag_location_degrees_west);

                // format all fields
                String lat_f = numberFormat.format(tagLoc.getCoordinateLat());
                String lng_f = numberFormat.format(tagLoc.getCoordinateLng());
                String acc_f = DistanceFormatter.formatDistance(activityContext, tagLoc.getAccuracy());
                // Without an altitude, its slot in the message gets an empty string.
                String alt_f = tagLoc.getAltitude() != null ? DistanceFormatter.formatAltitude(activityContext, tagLoc.getAltitude().intValue(), true) : "";

                // compose message string
                String message = String.format(getString(R.string.tag_location_coordinate_info_message), lat_f, lat_d, lng_f, lng_d, alt_f);
                // The message string gets five values in this order: latitude, its hemisphere,
                // longitude, its hemisphere, altitude. Accuracy follows after a blank line.
                message += "\n\n" + String.format(getString(R.string.tag_location_coordinate_info_accuracy), acc_f);

                ///pop-up title
                String strDate = DateFormat.getMediumDateFormat(activityContext).format(tagLoc.getTimestamp()) + " " +
                        DateFormat.getTimeFormat(activityContext).format(tagLoc.getTimestamp());

                // create an alert dialog
                new AlertDialog.Builder(getWorkContext().getContext())
                        .setTitle(strDate)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) { dialog.dismiss(); }
                        }).show();
            }
        });
    }

    /**
     * Reverses the list in place and numbers the items 0, 1, 2 and so on in that order, so the
     * element that is last after reversal gets the highest index. Route lines follow this index
     * order, and the accuracy circle marks that last element.
     */
    private void addItemsOnCluster(List<TagLocation> tagLocations) {
        if (mMap != null) {
            mMap.clear();
            // The cleared circle is gone from the map; the next one is added anew.
            mTagAccuracyCircle = null;
        }
        if (tagLocations == null || tagLocations.isEmpty()){
            return;
        }


        // add items to cluster
        if (mClusterManager != null) {

            mClusterManager.clearItems();
            // Reversal changes the list the caller passed in, so the zoom below also sees the
            // reversed order.
            Collections.reverse(tagLocations);

            // add items to cluster item, but map (markers) won't show until we cluster them
            int index = 0;
            for (TagLocation tagLoc : tagLocations) {
                // The index gives the item's place in the route; the renderer stores positions
                // under it in mLocations.
                HistoryMapClusterItem mapClusterItem = new HistoryMapClusterItem(tagLoc.coordinateLat, tagLoc.coordinateLng, tagLoc,index);
                mClusterManager.addItem(mapClusterItem);
                index++;
            }

            // Recorded before clustering, so that recreateRoutes knows how many positions make a
            // complete route.
            totalItems = tagLocations.size();
            // Rendering from cluster() calls back into the renderer, which fills mLocations and
            // can redraw the route.
            mClusterManager.cluster();
            mClusterManager.setAnimation(false);

             //update the circle with the last location
             updateOrCreateAccuracyCircle(tagLocations.get(tagLocations.size() - 1));

            // Zooms only on a flagged refresh or re-render; at other times the camera stays where
            // the user left it.
            if (isMapRefresh) {
                zoomToLocationBounds(tagLocations);    //zooming item bound(all pins in map)
            }

            // Draws from whatever positions mLocations holds now; the renderer redraws once every
            // index has its position.
            if (isRouteDrawn){
                createRouteLines();
            }
        }
    }


    /**
     * Keeps one circle whose radius is the location's accuracy in metres. It is created after each
     * map clear and otherwise moved and resized.
     */
    private void updateOrCreateAccuracyCircle(TagLocation tagLoc ) {
        if (mMap == null) {
            YZLog.e(TAG, " Map is null in updateOrCreateAccuracyCircle()");
            return;
        }

        LatLng loc = tagLoc.getLatLng();
        int acc = tagLoc.getAccuracy();

        //create or update accuracy circle
        if (mTagAccuracyCircle == null) {

            // Stroke and fill colors come from the current theme, and the stroke is 3 px wide.
            mTagAccuracyCircle = mMap.addCircle(new CircleOptions()
                    .center(loc)
                    .radius(acc)
                    .strokeColor(ThemeUtils.getAttributeColor(getContext(), R.attr.tagLocationMarkerCircleStroke))
                    .fillColor(ThemeUtils.getAttributeColor(getContext(), R.attr.tagLocationMarkerCircleFill))
                    .strokeWidth(3)
            );
        } else {
            mTagAccuracyCircle.setCenter(loc);
            // The circle is made visible again in case it was hidden.
            mTagAccuracyCircle.setRadius(acc);
            mTagAccuracyCircle.setVisible(true);
        }
    }


    private void showNoLocationsToast() {
        // The toast is shown only while attached and while isPageActive reports true.
        if (activityContext != null && isPageActive()) {
            Toast.makeText(activityContext, R.string.history_filter_locations_not_available, Toast.LENGTH_SHORT).show();
        }
    }


    // on pause the visible map area is saved and restored in onResume
    private void saveMapVisibleArea() {
        // The visible region is stored under the "history" key, which restoreMapVisibleArea reads
        // back.
        if (mMap == null) {
            return;
        }

        LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
        if (bounds == null) {
            return;
        }

        // put the bounds in the preferences for later use
        PreferenceHelper.setMapVisibleArea(getWorkContext(), "history", bounds);
    }

    /**
     * Moves the camera without animation to the last saved region, which is fitted without
     * padding.
     */
    private void restoreMapVisibleArea() {
        if (mMap == null) {
            return;
        }

        // Camera updates built from bounds need a laid-out map view, so nothing happens while the
        // view is missing or has height 0.
        if (mMapView == null || mMapView.getHeight() == 0) {
            return;
        }

        // get visible area from preferences
        LatLngBounds bounds = PreferenceHelper.getMapVisibleArea(getWorkContext(), "history");
        if (bounds == null) {
            return;
        }

        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
    }

    // zooms to fit the bounds of all locations
    private void zoomToLocationBounds(List<TagLocation> tagLocations) {
        // A list rebuilds boundaryPoints while null reuses them. Entries without a LatLng are
        // skipped, and if no usable point remains the camera does not move.
        if (activityContext == null || mMap == null) {
           return;
        }

        if (mMapView == null || mMapView.getHeight() == 0) {
           return;
        }

        // Each call that passes a list sets the boundary points anew; a call with none reuses the
        // last ones.
        if (tagLocations == null && boundaryPoints == null) return;
        if (tagLocations != null) {
                boundaryPoints = new ArrayList<>();
                for (TagLocation tagLoc : tagLocations) {
                    LatLng loc = tagLoc.getLatLng();
                    if (loc != null) {
                        boundaryPoints.add(loc);
                    }
                }
        }

        // A single point cannot form an area, so the camera centers on it at zoom 10 over 1500 ms.
        if (boundaryPoints.size() == 1) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(boundaryPoints.get(0), 10.0f), 1500, null);

        } else if (boundaryPoints.size() > 1) {
            // create bounds that span all points
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            for (LatLng latLng : boundaryPoints) {
                bounds.include(latLng);
            }
            LatLngBounds bound = bounds.build();

            // get desired padding
            int pad = (int)activityContext.getResources().getDimension(R.dimen.map_zoom_padding);

            try {
                // An IllegalStateException from the camera update is logged and leaves the camera
                // in place.
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bound, pad), 1500, null);
           } catch (IllegalStateException e){
                YZLog.w(TAG, "Exception when moving/animating camera", e);
            }
        }
    }

    /**
     * Rebuilds the route from mLocations. Clearing the lists here only drops references;
     * clearRouteLines or a map clear removes the drawn shapes.
     */
    private void createRouteLines(){

        if (polylineList != null ) {
            polylineList.clear();
        }
        if(arrowList != null){
            arrowList.clear();
        }

        if (mLocations == null || mLocations.isEmpty() ) { // avoid NPE

            return;
        }

        //clearing route lines if exists for preparing map to create new route lines
        if (polylineList != null) {
            polylineList.clear();
        }
        if(arrowList != null){
            arrowList.clear();
        }

        //prepare list of sorted keys to draw line serial wise from the mlocations HashMap
        ArrayList<Integer> keyList = new ArrayList<>(mLocations.keySet());
        // A HashMap keeps no key order, so indices are sorted to draw segments from one index to
        // the next, for example 0 to 1, then 1 to 2.
        Collections.sort(keyList);// Sorts the keys in hashmap


        // At least two positions are needed for a segment; with fewer the method returns without
        // drawing.
        if (keyList.size() >= 2 || itemsOnMap >= 2) {
            prepareToDrawLine(keyList);
        } else {
            return;
        }
    }

    /**
     * Walks the sorted indices and joins each position to the next. Items in one cluster share its
     * position, so repeated points give zero-length segments, which drawLine skips.
     */
    private void prepareToDrawLine(ArrayList<Integer> keyList) {


        // Maps a segment's start to its end, so repeats can be detected; since the start is the
        // key, a later segment from the same start replaces the earlier one.
        Map<LatLng, LatLng> lines = new HashMap<>();
        LatLng previousLocation = mLocations.get(keyList.get(0));

        for (int indexSequence = 1; indexSequence < keyList.size(); indexSequence++) {
            LatLng mCurrentLocation = mLocations.get(keyList.get(indexSequence));

            // A repeat of a recorded segment in the same direction is skipped. The reverse is
            // drawn but not recorded. For example, with positions A, B, A, B the segments A to B
            // and B to A are drawn once each, and the final A to B is skipped.
            if (mCurrentLocation != null && previousLocation != null) {
               //Preparing line from the previous point to current point
                if (lines.containsKey(previousLocation) && mCurrentLocation.equals(lines.get(previousLocation))) {
                    //Previous line already present
                    YZLog.d(TAG, "Line already available.");
                } else if (lines.containsKey(mCurrentLocation) && previousLocation.equals(lines.get(mCurrentLocation))) {
                    // Same line in the opposite direction
                    drawLine(previousLocation, mCurrentLocation);
                } else {  //Line is clear to draw
                    lines.put(previousLocation, mCurrentLocation);
                    drawLine(previousLocation, mCurrentLocation);
                }
            } else {
                // A missing position for an index ends the route at that point.
                break;
            }
            previousLocation = mCurrentLocation;
        }

    }

    /**
     * Adds one segment with the configured width and color, records it in polylineList, then adds
     * its arrow. Equal ends produce nothing.
     */
    private void drawLine(LatLng previousLocation, LatLng mCurrentLocation) {
        if (mMap == null || activityContext == null) {
            YZLog.d(TAG, "Map or Activity is null.");
            return;
        }

        if (previousLocation.equals(mCurrentLocation)){
            return;
        }

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.add(previousLocation)
                .width(activityContext.getResources().getInteger(R.integer.line_width_on_map))
                .color(activityContext.getResources().getColor(R.color.blue_route_line))
                .add(mCurrentLocation);
        // The segment is drawn from the options at this point, before they are changed below.
        Polyline polyline = mMap.addPolyline(polylineOptions);

        polylineList.add(polyline);

        // The same options are then reused for a hidden helper line that only supplies points for
        // the arrow position.
        polylineOptions.visible(false);

        setArrowOnCenterOfLine(previousLocation, mCurrentLocation, polylineOptions);

    }

    /**
     * The arrow is rotated by the bearing from the segment's start to its end. Location.bearingTo
     * gives degrees east of true north, from -180 to 180, so a segment due east rotates it by
     * about 90.
     */
    private void setArrowOnCenterOfLine(LatLng previousLocation, LatLng mCurrentLocation, PolylineOptions polylineOptions) {
        if (mMap == null || activityContext == null) {
            YZLog.e(TAG, " Map is null in setArrowOnCenterOfLine()");
            return;
        }

        Location previous = new Location("service Provider");

        previous.setLatitude(previousLocation.latitude);
        previous.setLongitude(previousLocation.longitude);

        Location current = new Location("service Provider");

        current.setLatitude(mCurrentLocation.latitude);
        current.setLongitude(mCurrentLocation.longitude);

        float bearing = previous.bearingTo(current);

        YZLog.d(TAG, "Bearing : " + bearing + " pre : " + previous +"cur: " + current);

        // The hidden helper polyline exists only so getPolylineCenter can read its points; it is
        // removed right after.
        Polyline polyline = mMap.addPolyline(polylineOptions);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(getPolylineCenter(polyline));
        polyline.remove();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.arrow));
        markerOptions.anchor(0.5f, 0.5f);
        // The flat, center-anchored marker turns with the map, so the arrow keeps pointing along
        // the segment.
        markerOptions.rotation(bearing);
        markerOptions.flat(true);
        if (arrowList != null){
            arrowList.add(mMap.addMarker(markerOptions));
        }

    }

    /**
     * Finds the middle of the bounding box of the line's points, then the middle of the box
     * between the first point and that middle. For a line from (0, 0) to (4, 8) the middle is (2,
     * 4), and the returned point is (1, 2), a quarter of the way along.
     */
    private LatLng getPolylineCenter(Polyline polyline) {

        List<LatLng> positions = polyline.getPoints();
        LatLngBounds bounds;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLngBounds.Builder cornerBuilder;

        for (LatLng latLng : positions) {
            builder.include(latLng);
        }
        bounds = builder.build();

        cornerBuilder = new LatLngBounds.Builder();
        cornerBuilder.include(polyline.getPoints().get(0));
        cornerBuilder.include(bounds.getCenter());

        LatLngBounds corner = cornerBuilder.build();

        return corner.getCenter();

    }

    /**
     * Empties the route and position stores, clears the map, and lets the marker manager release
     * its resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        //destroying map variables
        if (arrowList != null){ arrowList.clear(); }
        if (polylineList != null){ polylineList.clear(); }
        if (mLocations != null){ mLocations.clear(); }

        if (mMap !=null ){ mMap.clear(); }
        if (mMarkerManager !=null) {mMarkerManager.destroy();}
    }


    //Drawing map logic
    public void toggleDrawRoutes(boolean drawRoute) {

        // Stores the choice first, because recreateRoutes draws only while it is true. After a
        // refresh the route is rebuilt once and the flag is reset; otherwise the existing lines
        // are shown.
        isRouteDrawn = drawRoute;

        if (drawRoute) {
            //Avoiding recreating route every time when calling function.
            if(isMapRefresh) {

                recreateRoutes();
                isMapRefresh = false;

            }else{
                showRouteLines();
            }

         } else {

            hideRouteLines();
        }
    }

    /**
     * Visibility only: the segments and arrows stay on the map, and hideRouteLines turns them off
     * again.
     */
    private void showRouteLines() {

        if (polylineList != null) {
            for (Polyline polyline : polylineList) {
                polyline.setVisible(true);
            }
        }
        if (arrowList != null) {
            for (Marker marker : arrowList) {
                marker.setVisible(true);
            }
        }

    }

    private void hideRouteLines(){
        if (polylineList != null) {
            for (Polyline polyline : polylineList) {
                polyline.setVisible(false);
            }
        }
        if (arrowList != null) {
            for (Marker arrow : arrowList) {
                arrow.setVisible(false);
            }
        }
    }

    /**
     * Unlike hideRouteLines, this removes the shapes from the map. The lists keep their entries
     * until createRouteLines clears them.
     */
    private void clearRouteLines(){
        if (polylineList != null) {
            for (Polyline polyline : polylineList) {
                polyline.setVisible(false);
                polyline.remove();
            }
        }

        if (arrowList != null) {
            for (Marker arrow : arrowList) {
                arrow.setVisible(false);
                arrow.remove();
            }
        }
    }

    /**
     * Renderer callbacks run once per rendered marker. Redrawing starts only when every item has a
     * position and routes are on, and each later callback redraws the whole route again.
     */
    private void recreateRoutes() {
        // check with size condition when all items are refreshed with locations but ignoring duplicate calls from onRender
        if (mLocations.size() == totalItems && isRouteDrawn) {
            clearRouteLines();
            createRouteLines();
        }
    }

    /**
     * Chooses the marker look for single points and records where each item ends up on screen,
     * which drives the route drawing.
     */
    private class TagLocationRenderer extends DefaultClusterRenderer<HistoryMapClusterItem> {

        private SimpleDateFormat dateTimeFormatter;

        TagLocationRenderer() {
            // Reads activityContext, mMap and mClusterManager, so it must be created after all
            // three are set, as setupClustering does.
            super(activityContext.getApplicationContext(), mMap, mClusterManager);

            SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getMediumDateFormat(activityContext);
            SimpleDateFormat timeFormat = (SimpleDateFormat) DateFormat.getTimeFormat(activityContext);

            String formatString = dateFormat.toLocalizedPattern() + " " + timeFormat.toLocalizedPattern();
            dateTimeFormatter = new SimpleDateFormat(formatString, Locale.getDefault());
        }

        /**
         * Each single marker shows the tag's formatted name as its title and the local date and
         * time of the fix as its snippet.
         */
        @Override
        protected void onBeforeClusterItemRendered(HistoryMapClusterItem item, MarkerOptions markerOptions) {
            TagLocation tagLoc = item.getTagLocation();
            LatLng loc = new LatLng(tagLoc.getCoordinateLat(), tagLoc.getCoordinateLng());
            String locDate = dateTimeFormatter.format(tagLoc.getTimestamp());

            String trackName = TagBindingUtil.formatName(mTag, mTag.getName(), getContext());

            // Accurate fixes use the point-of-interest icon; all others use the small dot.
            if (tagLoc.isAccurate()) {
                markerOptions.position(loc).title(trackName).snippet(locDate).icon(BitmapDescriptorFactory.fromBitmap(mMapMarkerAccurate));
            } else {
                markerOptions.position(loc).title(trackName).snippet(locDate).icon(BitmapDescriptorFactory.fromBitmap(mMapMarkerDot));
            }


        }

        /**
         * A new set of clusters invalidates all stored positions, so the count and the map are
         * reset, and the flag makes the next route pass rebuild.
         */
        @Override
        public void onClustersChanged(Set<? extends Cluster<HistoryMapClusterItem>> clusters) {
            super.onClustersChanged(clusters);
            isMapRefresh = true;
            itemsOnMap = 0; //reAssigning count

            if ( mLocations != null){
                mLocations.clear();
            }

        }

        /**
         * Two or more items form a cluster below zoom 20; at zoom 20 every item is drawn as its
         * own marker.
         */
        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            //Cluster multiple overlaps(same locations)
            return cluster.getSize() > 1 && mCurrentZoom < MAX_ZOOM;
        }

        /**
         * Each member of the cluster is stored at the cluster's position, so the route passes
         * through the cluster marker.
         */
        @Override
        protected void onClusterRendered(Cluster<HistoryMapClusterItem> cluster, Marker marker) {
            super.onClusterRendered(cluster, marker);
            if (mLocations == null) {
                mLocations = new HashMap<>();
            }

            itemsOnMap++;

            LatLng position = cluster.getPosition();

          for(HistoryMapClusterItem mapClusterItem : cluster.getItems()){
              // Keyed by the item's index, so a member already stored from an earlier render is
              // replaced rather than added twice.
              mLocations.put(mapClusterItem.getIndex(), position);

          }
          recreateRoutes();

       }

        @Override
        protected void onClusterItemRendered(final HistoryMapClusterItem clusterItem, Marker marker) {
             super.onClusterItemRendered(clusterItem, marker);
            //showing single items where clusters are not rendered. by normal clustering
             itemsOnMap++;
            if (mLocations == null) {  // avoiding NPE
                mLocations = new HashMap<>();
            }
            // A single item is stored at its own position under its index.
            mLocations.put(clusterItem.getIndex(), clusterItem.getPosition());
            recreateRoutes();
        }

        /**
         * Cluster icons show no count label.
         */
        @Override
        protected String getClusterText(int bucket) {
            // fix text containing '+' symbol
            return "";
        }

    }

}
