/*
 * Shows the app's tags as markers on a Google map inside a child map fragment, and hands marker
 * drawing, clustering, animation, padding and the saved camera area to a MapMarkerManager. The
 * fragment listens to the shared TagList from construction until onDestroy and pushes the whole
 * list into the manager on every change, but only while a manager exists. The manager is created
 * in onCreateView and dropped in onDestroyView, and onStart uses it without a null check, so
 * onCreateView must run first. onStart finishes map setup asynchronously once the map is ready.
 * The manager's list of markers outside the visible area feeds the bottom list and decides the
 * bottom map padding.
 */
package com.cylatec.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.cylatec.R;
import com.cylatec.activity.MainActivity;
import com.cylatec.databinding.FragmentMainMapBinding;
import com.cylatec.dialog.SelectTagFromClusterDialog;
import com.cylatec.domain.Tag;
import com.cylatec.manager.MapMarkerManager;
import com.cylatec.manager.TagList;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.TagClusterAdapter;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MainMapFragment extends Fragment {
    private static final String TAG = MainMapFragment.class.getSimpleName();
    /**
     * Filled only in the map-ready callback, so it stays null until the asynchronous map load
     * completes.
     */
    private GoogleMap mMap;
    private View mMapView;
    /**
     * Created in onCreateView and set to null in onDestroyView; updateTags, updateMapPadding,
     * onResume and onPause check for null, so list callbacks that arrive while no view exists are
     * ignored.
     */
    private MapMarkerManager mMarkerManager;
    /**
     * Supplied from outside through setWorkContext and passed to setupMap when the map is ready;
     * it is still null there if setWorkContext was not called first.
     */
    private WorkContext mWorkContext;
    /**
     * Kept so that onDestroy can unregister exactly the callback registered in the constructor.
     */
    private ObservableList.OnListChangedCallback<ObservableList<Tag>> mTagListCallback;

    public MainMapFragment() {
        // Registering in the constructor means tag changes are observed for the fragment's whole
        // life, not just while a view exists. Every kind of change, whatever its range, triggers a
        // full resync rather than an incremental update.
        TagList.getInstance().addOnListChangedCallback(mTagListCallback = new ObservableList.OnListChangedCallback<ObservableList<Tag>>() {
            @Override
            public void onChanged(ObservableList<Tag> sender) {
                updateTags();
            }

            @Override
            public void onItemRangeChanged(ObservableList<Tag> sender, int positionStart, int itemCount) {
                updateTags();
            }

            @Override
            public void onItemRangeInserted(ObservableList<Tag> sender, int positionStart, int itemCount) {
                updateTags();
            }

            @Override
            public void onItemRangeMoved(ObservableList<Tag> sender, int fromPosition, int toPosition, int itemCount) {
                updateTags();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<Tag> sender, int positionStart, int itemCount) {
                updateTags();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TagList.getInstance().removeOnListChangedCallback(mTagListCallback);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Setup runs only while the current manager reports it is not done, so restarting the
        // fragment does not repeat it for the same manager.
        if (!mMarkerManager.isSetupDone()) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // The map is looked up as a child fragment of the inflated layout; if it is absent
                // or there is no activity, setup is silently skipped.
                final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.overview_map);
                if (mapFragment != null) {
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            mMapView = mapFragment.getView();
                            mMap = googleMap;
                            // The activity captured before the asynchronous call is passed in, and
                            // large image markers are requested for this overview map.
                            mMarkerManager.setupMap(mWorkContext, activity, mMapView, mMap, MapMarkerManager.MarkerType.LARGE_IMAGES);
                            mMarkerManager.setClusterClickListener(new TagClusterAdapter.Listener() {
                                @Override
                                public void onTagClusterClicked(List<Tag> members) {
                                    // Tapping a cluster opens a dialog that lists its member tags
                                    // so the user can pick one.
                                    SelectTagFromClusterDialog dialog = new SelectTagFromClusterDialog();
                                    dialog.setTags(members);
                                    dialog.show(getFragmentManager(), "select_tag_from_cluster");
                                }
                            });
                            // Pushes the current tags once the map is set up, and only then
                            // positions the camera.
                            updateTags();

                            // A visible area saved earlier in onPause takes precedence over
                            // fitting the camera to the tag bounds.
                            boolean mapStateRestored = mMarkerManager.restoreMapVisibleArea();

                            if (!mapStateRestored) {
                                // No saved visible area: zoom to fit the known locations
                                mMarkerManager.zoomToLocationBounds(false);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs tags on each resume; updateTags returns early if no manager exists.
        updateTags();

        if (mMarkerManager != null) {
            // Clustering is reset before animations restart; onPause stops the same animations.
            mMarkerManager.resetClustering();
            mMarkerManager.startAnimations();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mMarkerManager != null) {
            mMarkerManager.stopAnimations();
            // Saving here pairs with restoreMapVisibleArea in the map-ready callback, so a
            // recreated map returns to the area last viewed.
            mMarkerManager.saveMapVisibleArea();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentMainMapBinding binding =
                FragmentMainMapBinding.inflate(inflater, container, false);

        // From Lollipop on, the toolbar container gets top padding equal to the status bar height,
        // so a 72 px status bar gives 72 px of padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.toolbarContainer.setPadding(0, StaticUtilities.getStatusBarHeight(getResources()), 0, 0);
        }

        // A new manager is made for each view and destroyed again in onDestroyView.
        mMarkerManager = new MapMarkerManager();

        // Any touch on the overlay marks the map as moved by the user. Returning false leaves the
        // event unconsumed, so it is not swallowed by the overlay.
        binding.overviewMapOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YZLog.d(TAG, "onTouch: " + event.getAction());
                mMarkerManager.setMapMovedByUser(true);
                return false;
            }
        });

        // The header buttons cast the host to MainActivity and delegate drawer opening and
        // switching to the grid to it.
        binding.burgerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).openDrawer();
            }
        });

        binding.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).goToGrid();
            }
        });

        mMarkerManager.setOverlayContainer(binding.mapAnimOverlayContainer);
        mMarkerManager.setupButtons(getContext(), binding.mapButtons.layersButton, binding.mapButtons.myLocationButton, binding.mapButtons.myLocationButtonContainer);

        // The bottom list binds directly to the manager's list of off-screen markers.
        binding.setViewModel(new ViewModel(mMarkerManager.getMarkersOutsideVisibleArea()));
        binding.executePendingBindings();

        // Only events that can change the list size (a whole change, an insert or a remove)
        // recompute padding. Changed and moved items keep the count the same, so they are ignored.
        mMarkerManager.getMarkersOutsideVisibleArea().addOnListChangedCallback(
                new ObservableList.OnListChangedCallback<ObservableList<Tag>>() {
                    @Override
                    public void onChanged(ObservableList<Tag> tags) {
                        updateMapPadding();
                    }

                    @Override
                    public void onItemRangeChanged(ObservableList<Tag> tags, int i, int i1) {

                    }

                    @Override
                    public void onItemRangeInserted(ObservableList<Tag> tags, int i, int i1) {
                        updateMapPadding();
                    }

                    @Override
                    public void onItemRangeMoved(ObservableList<Tag> tags, int i, int i1, int i2) {

                    }

                    @Override
                    public void onItemRangeRemoved(ObservableList<Tag> tags, int i, int i1) {
                        updateMapPadding();
                    }
                });

        // The initial padding is computed once here, because the callback above fires only on
        // later changes.
        updateMapPadding();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroying and clearing the manager turns later list callbacks into no-ops until
        // onCreateView builds a new one.
        if (mMarkerManager != null) {
            mMarkerManager.destroy();
            mMarkerManager = null;
        }
    }

    private void updateTags() {
        if (mMarkerManager == null) {
            return;
        }

        // The whole shared TagList is handed over each time, not a diff.
        mMarkerManager.setTags(TagList.getInstance());
    }

    public void setWorkContext(WorkContext workContext) {
        this.mWorkContext = workContext;
    }

    private void updateMapPadding() {
        if (mMarkerManager == null) {
            return;
        }

        int topPadding = getResources().getDimensionPixelSize(R.dimen.main_map_top_padding_size);

        int bottomPadding = 0;

        // Space for the bottom bar is reserved only when at least one marker lies outside the
        // visible area; with an empty list the bottom padding stays 0.
        boolean bottomBarSpacingRequired = mMarkerManager.getMarkersOutsideVisibleArea().size() > 0;

        // Set space for the bottom bar
        if (bottomBarSpacingRequired) {
            bottomPadding = getResources().getDimensionPixelSize(R.dimen.main_map_bottom_bar_height);
        }

        // Top padding is always applied, and bottom padding is either 0 or the bottom bar height.
        this.mMarkerManager.setMapPadding(topPadding, bottomPadding);
    }

    /*
    Data class for this fragment
     */
    public class ViewModel {
        /**
         * The layout's data binding reads these public fields; items is the manager's list of
         * off-screen markers.
         */
        public ObservableList<Tag> items;
        // 75 is the generated binding variable id for the list item layout
        public final ItemBinding<Tag> itemBinding = ItemBinding.of(75, R.layout.list_item_bottom_list_tag);

        public ViewModel(ObservableList<Tag> items) {
            this.items = items;
        }
    }
}
