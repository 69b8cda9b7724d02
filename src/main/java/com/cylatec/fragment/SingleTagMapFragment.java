/*
 * Shows one tag on a Google map inside a pager page, with a details panel that collapses upward, a
 * bottom bar whose buttons follow the tag's reported state, a blinking overlay for unacknowledged
 * SOS alerts, and the tag's selected geofence areas drawn as circles or polygons. onCreateView
 * resolves the tag by id from TagList and builds the binding and the MapMarkerManager; onStart
 * then requests the map asynchronously, so onCreateView has to run first. While the fragment is
 * resumed, a property callback on the tag and a FailSafeTimer drive updates: state changes redraw
 * the bar, the SOS time and the overlay, and each timer trigger calls refresh, which fetches the
 * tag with GetTagTask and merges the result into the same Tag object. Map padding is recomputed
 * whenever the panel, the SOS time text or the bottom bar changes. Locate, cancel and purchase
 * actions are passed to the host activity when it is a SingleTagActivity.
 */
package com.cylatec.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.cylatec.BR;
import com.cylatec.R;
import com.cylatec.Cylatec;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.databinding.FragmentSingleTagMapBinding;
import com.cylatec.dialog.ConfirmAcknowledgeSosDialog;
import com.cylatec.dialog.CoordinateInfoDialog;
import com.cylatec.dialog.SelectPictureDialog;
import com.cylatec.dialog.ToAlertStateDialog;
import com.cylatec.domain.GeofenceArea;
import com.cylatec.domain.State;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagLocation;
import com.cylatec.domain.TagMode;
import com.cylatec.domain.TagState;
import com.cylatec.manager.MapMarkerManager;
import com.cylatec.manager.TagList;
import com.cylatec.task.GetGeoAreaListTask;
import com.cylatec.task.GetTagTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.task.CylatecBaseObjectTask;
import com.cylatec.util.FailSafeTimer;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.TagAnimations;
import com.cylatec.util.TagBindingUtil;
import com.cylatec.util.ThemeUtils;
import com.cylatec.util.ViewBlinkAnimator;
import com.cylatec.util.YZLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the fail-safe callback so that the timer created in onResume can trigger periodic
 * refreshes of the tag through onFailSafeTrigger.
 */
public class SingleTagMapFragment extends SingleTagBaseFragment implements FailSafeTimer.FailSafeCallback
{
    private static final String TAG = "SingleTagMapFragment";
    private static final long LOCATE_BUTTON_COOL_DOWN_TIME_MS = 90000L;

    /**
     * The tag on display; it is null when the arguments hold no matching id, and most methods
     * below return early in that case.
     */
    protected Tag mTag;
    protected FragmentSingleTagMapBinding mBinding;
    protected GoogleMap mMap;
    private MapMarkerManager mMarkerManager;
    /**
     * Counts down to the tag's next estimated status update while a locate request is pending. It
     * is cancelled on a state change, on pause, and whenever the cancel/timer view is hidden.
     */
    private CountDownTimer mCountdownTimer;
    private Observable.OnPropertyChangedCallback mTagPropertyChangedCallback;
    /**
     * Records whether the bottom bar is slid in, so that show/hide animations run only on a real
     * change; it also decides whether bottom map padding is applied.
     */
    private boolean mBottomBarVisible;
    /**
     * The distance the bottom bar is translated down to slide it off screen.
     */
    private int mBottomBarHeight;
    private ObjectAnimator mBottomBarAnimator;
    /**
     * Drives the profile image border animation. It runs only while the details panel is expanded
     * and the fragment is resumed.
     */
    private TagAnimations.AnimationTimer mAnimationTimer = new TagAnimations.AnimationTimer();
    /**
     * The distance the details panel moves up when collapsed. It starts from a dimension resource,
     * and updateMapPadding measures the panel instead if the value is zero.
     */
    private int mCollapsibleDetailsContainerHeight;
    private boolean mCollapsed;
    /**
     * The current collapse/expand animation. While it runs, drags are ignored and a quick tap is
     * treated as a drag end.
     */
    private ValueAnimator mAnimator;
    /**
     * The only tag fetch kept in flight; refresh cancels any earlier one before starting a new
     * fetch.
     */
    private GetTagTask mTask;
    private FailSafeTimer mFailSafeTimer;
    private boolean mTutorialActive = false;
    /**
     * Holds the Circle and Polygon shapes drawn for geofence areas, so the next area load can
     * remove them from the map before drawing again.
     */
    private List geoAreaList = new ArrayList<>();
    /**
     * True while the SOS alert time text is shown; its height is then added to the top map
     * padding.
     */
    private boolean mSosAlertTimeVisible;
    private View mMapView; // The view of the map fragment
    /**
     * True when the coordinate dialog was opened for an old alert location, so distance updates do
     * not overwrite it with the current location.
     */
    private boolean mShowingOldAlertCoordinates;
    /**
     * The panel translation captured on ACTION_DOWN; drags are added to this baseline, and the
     * drag end compares against it.
     */
    private float mDetailsContainerTranslationYWhenDragStarted;
    /**
     * Time of the last ACTION_DOWN on the location strip, used to tell a tap from a drag.
     */
    private long mPointerDownTime;
    private boolean mIsDragging;
    private GestureDetector mGestureDetector;

    // Have to save this because the layout width may not have been set for it
    private boolean mSosOverlayBackgroundSet;

    public SingleTagMapFragment()
    {
        // Required empty public constructor
    }


    /**
     * Switching tags moves the property callback, the binding, the markers, the bar, the SOS
     * overlay and the area list over to the new tag.
     */
    @Override
    public void setTag(Tag tag)
    {
        super.setTag(tag);

        // While resumed, the property callback moves from the previous tag to the new one.
        if (isResumed() && mTag != null)
        {
            mTag.removeOnPropertyChangedCallback(mTagPropertyChangedCallback);
        }

        // Replaced before the checks below, so that every update that follows reads the new tag.
        mTag = tag;

        if (isResumed() && mTag != null)
        {
            mTag.addOnPropertyChangedCallback(mTagPropertyChangedCallback);
        }

        // The binding exists only after onCreateView, so a tag set earlier is bound there instead.
        if (mBinding != null)
        {
            mBinding.setTag(mTag);
        }

        // The marker manager is created in onCreateView; before that, markers are drawn once the
        // map becomes ready in onStart.
        if (mMarkerManager != null)
        {
            updateMarkers();
        }

        startSosOverlayBlinkAnimationIfNeeded();
        updateBottomBarState();
        getAreaList();
    }

    /**
     * Only the tag id goes into the arguments, and onCreateView looks the tag up again in TagList.
     * With a null tag no id is stored, so the later lookup uses the Bundle default of 0.
     */
    public static SingleTagMapFragment newInstance(Tag tag)
    {
        Bundle arguments = new Bundle();
        if (tag != null)
        {
            arguments.putLong("com.cylatec.EXTRA_TAG_ID", tag.getId());
        }
        SingleTagMapFragment fragment = new SingleTagMapFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Used as the slide distance for the bottom bar animations.
        mBottomBarHeight = getResources().getDimensionPixelSize(R.dimen.big_red_button_height);
        // Reacts to two bound properties only. A bindableState change drops the running countdown
        // so that updateLocateTimer builds a fresh one from the new estimate, then redraws the
        // bar, the SOS time and the overlay. A distanceToTag change updates an open coordinate
        // dialog.
        mTagPropertyChangedCallback = new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId)
            {
                if (propertyId == BR.bindableState)
                {
                    if (mCountdownTimer != null)
                    {
                        // updateLocateTimer only creates a timer when this field is null, so
                        // clearing it here forces a new countdown for the new state.
                        mCountdownTimer.cancel();
                        mCountdownTimer = null;
                    }
                    updateBottomBarState();
                    updateSosAlertTime();
                    startSosOverlayBlinkAnimationIfNeeded();
                }
                else if (propertyId == BR.distanceToTag)
                {
                    updateCoordinateInfoDialog();
                }
            }
        };

        // Initial guess for the collapse distance; if it is 0, updateMapPadding replaces it with
        // the measured panel height.
        mCollapsibleDetailsContainerHeight = getResources().getDimensionPixelSize(R.dimen.tag_details_collapsible_container_height);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Map setup happens once per marker manager. This line dereferences mMarkerManager, which
        // relies on onCreateView having created it before onStart.
        if (!mMarkerManager.isSetupDone())
        {
            final FragmentActivity activity = getActivity();
            if (activity != null)
            {
                FragmentManager fragmentManager = getChildFragmentManager();
                final SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.overview_map);
                if (mapFragment != null)
                {
                    mapFragment.getMapAsync(new OnMapReadyCallback()
                    {
                        @Override
                        public void onMapReady(GoogleMap map)
                        {
                            // The map and its buttons are handed to the manager first; padding and
                            // markers are applied afterwards, once mMap is set for them.
                            mMapView = mapFragment.getView();
                            mMap = map;

                            mMarkerManager.setupMap(getWorkContext(), activity, mMapView, mMap, MapMarkerManager.MarkerType.SINGLE_TAG_WITH_HISTORY);
                            mMarkerManager.setupButtons(activity, mBinding.mapButtons.layersButton, mBinding.mapButtons.myLocationButton, mBinding.mapButtons.myLocationButtonContainer);
                            updateMapPadding();
                            updateMarkers();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A new timer is created on every resume and stopped and dropped in onPause, so only one
        // exists while the fragment is resumed; its trigger calls onFailSafeTrigger.
        mFailSafeTimer = new FailSafeTimer(getWorkContext(), 10000);
        mFailSafeTimer.setCallback(this);
        mFailSafeTimer.start();

        updateBottomBarState();

        // Registered here and removed in onPause, so property changes reach this fragment only
        // while it is resumed.
        if (mTag != null)
        {
            mTag.addOnPropertyChangedCallback(mTagPropertyChangedCallback);
        }

        // The border animation runs only with the details expanded, because collapsing stops it.
        if (!mCollapsed)
        {
            startAnimation();
        }

        updateSosAlertTime();
        startSosOverlayBlinkAnimationIfNeeded();
    }

    @Override
    public void onPause()
    {
        // Undoes what onResume started: the timer, the countdown, the tag callback, the border
        // animation and the blink. It also saves the visible map area so updateMarkers can restore
        // it rather than zoom to bounds.
        super.onPause();

        if (mFailSafeTimer != null)
        {
            mFailSafeTimer.stop();
            mFailSafeTimer = null;
        }

        if (mCountdownTimer != null)
        {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

        if (mTag != null)
        {
            mTag.removeOnPropertyChangedCallback(mTagPropertyChangedCallback);
        }

        if (mMarkerManager != null)
        {
            mMarkerManager.saveMapVisibleArea();
        }

        stopAnimation();

        stopSosOverlayBlinkAnimation();
    }

    /**
     * When the pager shows this page again, the overlay, the bar and the geofence areas are
     * refreshed, since they may have gone stale while the page was off screen.
     */
    @Override
    public void onPageBecameActive()
    {
        super.onPageBecameActive();

        YZLog.d(TAG, "MAP onPageBecameActive");

        startSosOverlayBlinkAnimationIfNeeded();
        updateBottomBarState();
        getAreaList();
    }

    @Override
    public void onPageBecameInactive()
    {
        super.onPageBecameInactive();

        YZLog.d(TAG, "MAP onPageBecameInactive");

        // The blink runs only on the active page, so it stops as soon as the page leaves the
        // screen.
        stopSosOverlayBlinkAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The tag is resolved from the id that newInstance stored; a tag given earlier through
        // setTag is replaced by this lookup.
        if (getArguments() != null)
        {
            mTag = TagList.getInstance().findById(getArguments().getLong("com.cylatec.EXTRA_TAG_ID"));
        }

        mBinding = FragmentSingleTagMapBinding.inflate(inflater, container, false);
        // Any touch on the map overlay collapses the details and marks the map as moved by the
        // user. Returning false leaves the event unconsumed, so the map underneath still pans and
        // zooms.
        mBinding.tagLocationMapOverlay.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                YZLog.d(TAG, "onTouch: " + event.getAction());
                if (!mCollapsed)
                {
                    collapseTagDetails(true);
                }
                mMarkerManager.setMapMovedByUser(true);
                return false;
            }
        });

        mBinding.bottomLocateBarLocateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                locate();
            }
        });

        mBinding.bottomLocateBarCancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancelLocate();
            }
        });

        // The shop dialog lives on the host activity, so nothing happens under any other activity
        // type.
        mBinding.bottomLocateBarBuyDataButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mTag != null)
                {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof SingleTagActivity)
                    {
                        ((SingleTagActivity) activity).showConfirmOpenCylatecShopDialog();
                    }
                }
            }
        });

        // Acknowledging an SOS goes through a confirmation dialog rather than acting directly.
        mBinding.bottomLocateBarAcknowledgeSosButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ConfirmAcknowledgeSosDialog dialog = ConfirmAcknowledgeSosDialog.newInstance();
                dialog.show(getFragmentManager(), "ConfirmAckSosDlg");
            }
        });

        mBinding.detailsContainer.selectImageContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showSelectPictureDialog();
            }
        });

        mBinding.detailsContainer.selectImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showSelectPictureDialog();
            }
        });

        // Only a tag whose subscription has an id opens the shop dialog from the details panel.
        mBinding.detailsContainer.subscriptionInfoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mTag.getSubscription() != null && mTag.getSubscription().getSubscriptionId() != null)
                {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof SingleTagActivity)
                    {
                        ((SingleTagActivity) activity).showConfirmOpenCylatecShopDialog();
                    }
                }
            }
        });


        // Created here, before onStart uses it. A tap on the tag marker opens the dialog for the
        // current location, and a tap on an old alert marker opens it for that alert's location.
        mMarkerManager = new MapMarkerManager();
        mMarkerManager.setClickListener(new MapMarkerManager.MarkerClickListener()
        {
            @Override
            public void onTagMarkerClicked(Tag tag, TagLocation location)
            {
                openCoordinateInfoWindow(location, false);
            }

            @Override
            public void onOldAlertMarkerClicked(Tag tag, TagLocation location)
            {
                openCoordinateInfoWindow(location, true);
            }
        });

        mBinding.setTag(mTag);

        // Padding depends on the panel's measured height, so every layout change retries it until
        // the manager reports that padding has been set.
        mBinding.detailsContainer.tagDetailsLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                if (mMarkerManager != null && !mMarkerManager.isPaddingSet())
                {
                    updateMapPadding();
                }
            }
        });

        // -1 means no Bluetooth signal, the same value setBluetoothRssi writes for any
        // non-positive reading.
        mBinding.setBluetoothRssi(-1);
        boolean isMetricUnits = PreferenceHelper.getUseMetricUnits(getContext());
        // The proximity text carries a fixed 50, shown in metres or yards according to the unit
        // preference.
        String proximityText = String.format(Locale.getDefault(), getString(R.string.tag_location_distance_proximity_connected), isMetricUnits ? "50 m" : "50 yd");
        mBinding.withinBluetoothRangeText.setText(proximityText);

        // The detector turns scrolls on the current location strip into panel drags through
        // mDragDetector.
        mGestureDetector = new GestureDetector(getActivity(), mDragDetector);
        // The touch listener below returns false, so the view itself must consume ACTION_DOWN for
        // the following move and up events to arrive; making it clickable does that.
        mBinding.currentLocationContainer.setClickable(true);
        mBinding.currentLocationContainer.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Every event reaches the detector first, so scroll distances are measured even on
                // events this listener then classifies.
                mGestureDetector.onTouchEvent(event);

                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // Both the start time and the panel's current offset are captured here, before
                    // any move, as the baselines for the tap test and the drag.
                    mPointerDownTime = SystemClock.currentThreadTimeMillis();
                    mDetailsContainerTranslationYWhenDragStarted = mBinding.detailsContainer.tagDetailsLayout.getTranslationY();
                }

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // If the pointer went down and up within 400ms, consider it a tap
                    // if the details aren't moving
                    long duration = SystemClock.currentThreadTimeMillis() - mPointerDownTime;
                    // Down at 1000 and up at 1250 gives 250, under 400, so with no animation
                    // running this counts as a tap and toggles the panel; a longer press, or any
                    // release during an animation, ends a drag instead.
                    if (duration < 400 && (mAnimator == null || !mAnimator.isRunning()))
                    {
                        if (mCollapsed)
                        {
                            expandTagDetails();
                        }
                        else
                        {
                            collapseTagDetails(true);
                        }
                    }
                    else
                    {
                        handleDragEnd();
                    }
                }
                // Not consuming the event lets the clickable view keep handling it.
                return false;
            }
        });

        mBinding.tagLocationMapSosOverlay.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // The gradient needs real bounds, so the background is built the first time the
                // overlay has a positive width and height.
                int width = right - left;
                int height = bottom - top;
                if (!mSosOverlayBackgroundSet && width > 0 && height > 0)
                {
                    GradientDrawable background = (GradientDrawable) ContextCompat.getDrawable(getActivity(), R.drawable.sos_alert_map_overlay);
                    // The radius is the smaller side: a 1080 by 1500 overlay gets a gradient
                    // radius of 1080.
                    background.setGradientRadius(Math.min(width, height));
                    // setBackground exists from API level 16; below that, the overlay keeps the
                    // background from its layout.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    {
                        mBinding.tagLocationMapSosOverlay.setBackground(background);
                    }
                    mSosOverlayBackgroundSet = true;
                }
            }
        });

        // Called this early, it returns without effect until the fragment is visible on the active
        // page.
        startSosOverlayBlinkAnimationIfNeeded();

        return mBinding.getRoot();
    }

    /**
     * Releases the marker manager together with the view it was set up on, and detaches the tag
     * callback in case onPause did not run with the same tag.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (mMarkerManager != null)
        {
            mMarkerManager.destroy();
        }

        if (mTag != null)
        {
            mTag.removeOnPropertyChangedCallback(mTagPropertyChangedCallback);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Needed so that onCreateOptionsMenu is called and the info action appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.single_tag_map, menu);
    }

    /**
     * The info action opens the coordinate dialog for the tag's current location; every other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;
        int id = item.getItemId();

        if (id == R.id.action_info)
        {
            if (mTag != null)
            {
                openCoordinateInfoWindow(mTag.getLocation(), false);
            }
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Each timer tick refreshes the tag; while the tag is in alert state and the fragment is
     * attached, it also reloads the old alert markers.
     */
    @Override
    public void onFailSafeTrigger()
    {
        refresh();
        if (mMarkerManager != null && isAdded())
        {
            if (mTag != null && mTag.isInAlertState())
            {
                mMarkerManager.updateOldAlertLocations();
            }
        }
    }

    /**
     * Fetches the latest tag from the server and merges it into mTag. The bar is updated at once
     * and again when the result arrives.
     */
    public void refresh()
    {
        if (mTag == null)
        {
            return;
        }

        // During the tutorial no fetch is made; only the bar is redrawn, showing the locate
        // button.
        if (mTutorialActive)
        {
            updateBottomBarState();
            return;
        }

        // Only one fetch is kept: an earlier request is cancelled and dropped before the new one
        // starts.
        if (mTask != null)
        {
            mTask.cancel();
            mTask = null;
        }

        // start is called again on the existing timer each time a refresh runs.
        if (mFailSafeTimer != null)
        {
            mFailSafeTimer.start();
        }

        mTask = new GetTagTask(getWorkContext(), mTag.getId(), new CylatecBaseObjectTask.CylatecBaseObjectCallback<Tag>()
        {
            @Override
            protected void onFinish(Tag result)
            {
                // The result is merged into the existing object rather than replacing it, so the
                // property callback and the binding stay on the same Tag instance.
                mTag.mergeTagInfo(result);

                updateBottomBarState();
                updateSosAlertTime();
                updateCoordinateInfoDialog();
            }

            @Override
            protected void onError(int httpStatusCode)
            {
                // A 403 response closes the activity with a fade transition; other error codes are
                // ignored here.
                if (httpStatusCode == HttpURLConnection.HTTP_FORBIDDEN)
                {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.main_fade_in, R.anim.splash_fade_out);
                }
            }
        });
        mTask.start();

        updateBottomBarState();
    }

    /**
     * The manager takes a list, so the single tag is wrapped in a one-element list. A saved
     * visible area, if any, wins over zooming to the location bounds.
     */
    protected void updateMarkers()
    {
        if (mTag != null && mMarkerManager != null)
        {
            List<Tag> list = new ArrayList<>();
            list.add(mTag);
            mMarkerManager.setTags(list);

            updateMapPadding();

            if (!mMarkerManager.restoreMapVisibleArea())
            {
                mMarkerManager.zoomToLocationBounds(false);
            }
        }
    }


    /**
     * Shared by collapse and expand: any running animation is cancelled so two animators never
     * move the panel at once, then the integer offset is animated from fromY to toY.
     */
    private void startCollapseAnimator(int fromY, int toY)
    {
        if (mAnimator != null)
        {
            mAnimator.cancel();
        }

        mAnimator = ValueAnimator.ofInt(fromY, toY);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                setDetailsContainerTranslationY(value);
            }
        });
        mAnimator.start();
    }

    /**
     * The panel, the location strip and its shadow move together, so the strip stays attached to
     * the panel's lower edge at any offset.
     */
    private void setDetailsContainerTranslationY(float translationY)
    {
        mBinding.detailsContainer.tagDetailsLayout.setTranslationY(translationY);
        mBinding.currentLocationContainer.setTranslationY(translationY);
        mBinding.currentLocationShadow.setTranslationY(translationY);
    }

    /**
     * Moves the panel up by its collapsible height, either animated or at once, then stops the
     * border animation and recomputes padding, which drops the panel height from the top padding.
     */
    public void collapseTagDetails(boolean animated)
    {
        if (mCollapsed)
        {
            return;
        }

        if (animated)
        {
            int fromY = (int) mBinding.detailsContainer.tagDetailsLayout.getTranslationY();
            // With a collapsible height of 300 px, the panel ends at translation -300, fully
            // hidden above.
            int toY = -mCollapsibleDetailsContainerHeight;
            startCollapseAnimator(fromY, toY);
        }
        else
        {
            if (mAnimator != null)
            {
                mAnimator.cancel();
            }
            setDetailsContainerTranslationY(-mCollapsibleDetailsContainerHeight);
        }

        mCollapsed = true;
        mBinding.setCollapsed(true);

        stopAnimation();
        updateMapPadding();
    }

    /**
     * Uses the total distance from the first down event (e1) to the current event instead of the
     * incremental distanceY, so each update places the panel at the baseline plus the whole drag
     * so far.
     */
    private GestureDetector.SimpleOnGestureListener mDragDetector = new GestureDetector.SimpleOnGestureListener()
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            if (e1 != null && e2 != null)
            {
                if (!mIsDragging)
                {
                    mIsDragging = true;
                }

                // Move the elements with the corresponding drag amount
                float dragAmount = e2.getRawY() - e1.getRawY();
                // Only the vertical component is applied; horizontal movement is ignored.
                dragDetailsContainer(dragAmount);
                return true;
            }
            return false;
        }
    };

    /**
     * Moves the panel with the finger, except while a collapse or expand animation runs.
     */
    private void dragDetailsContainer(float dragAmountY)
    {
        if (mAnimator != null && mAnimator.isRunning())
        {
            // Animation running, ignore drags
            return;
        }

        // With a baseline of -300, a drag of +120 gives -180; a drag of +400 would give 100, which
        // the clamp below limits to 0, fully expanded.
        float newY = mDetailsContainerTranslationYWhenDragStarted + dragAmountY;
        // Clamp between fully collapsed and fully expanded
        newY = Math.max(-mCollapsibleDetailsContainerHeight, Math.min(0, newY));

        setDetailsContainerTranslationY(newY);
    }

    private void handleDragEnd()
    {
        mIsDragging = false;

        // A positive value means the panel was pulled down. From -300 to -150, the drag amount is
        // 150.
        float dragAmount = mBinding.detailsContainer.tagDetailsLayout.getTranslationY() - mDetailsContainerTranslationYWhenDragStarted;
        int threshold = getResources().getDimensionPixelSize(R.dimen.tag_details_drag_threshold);

        // Only a collapsed panel pulled further than the threshold expands; with a threshold of
        // 100 px, the 150 px drag above expands, while a 60 px drag snaps back.
        if (mCollapsed && dragAmount > threshold)
        {
            expandTagDetails();
        }
        else
        {
            // collapseTagDetails returns early when already collapsed, so the flag is cleared
            // first to make it animate the panel back to the collapsed position.
            mCollapsed = false;
            collapseTagDetails(true);
        }
    }

    private void hideBottomBarWithAnimation()
    {
        if (mBottomBarAnimator != null)
        {
            mBottomBarAnimator.cancel();
        }
        // Slides the bar from its resting position down by its own height. The flag is set before
        // updateMapPadding so the bottom padding is removed in the same pass.
        mBottomBarAnimator = ObjectAnimator.ofFloat(mBinding.bottomLocateBar, "translationY", 0, mBottomBarHeight);
        mBottomBarVisible = false;
        mBottomBarAnimator.start();

        updateMapPadding();
    }

    private void showBottomBarWithAnimation()
    {
        if (mBottomBarAnimator != null)
        {
            mBottomBarAnimator.cancel();
        }
        // Slides the bar up from below the screen to its resting position, then applies bottom
        // padding through the flag set here.
        mBottomBarAnimator = ObjectAnimator.ofFloat(mBinding.bottomLocateBar, "translationY", mBottomBarHeight, 0);
        mBottomBarVisible = true;
        mBottomBarAnimator.start();

        updateMapPadding();
    }

    /**
     * Animates the panel back to offset 0 from wherever it currently sits, restarts the border
     * animation and adds the panel height back to the top padding.
     */
    private void expandTagDetails()
    {
        if (!mCollapsed)
        {
            return;
        }

        int fromY = (int) mBinding.detailsContainer.tagDetailsLayout.getTranslationY();
        int toY = 0;
        startCollapseAnimator(fromY, toY);

        mCollapsed = false;
        mBinding.setCollapsed(false);

        startAnimation();
        updateMapPadding();
    }

    /**
     * Builds a single animated view pairing the profile border with this tag, hands it to the
     * shared timer and sets the border's starting look from the tag's bindable state.
     */
    private void startAnimation()
    {
        if (mTag == null)
        {
            return;
        }

        ArrayList<TagAnimations.AnimatedTagView> animatedTagViews = new ArrayList<>();

        TagAnimations.AnimatedTagView animatedTagView = new TagAnimations.AnimatedTagView();
        animatedTagView.borderView = mBinding.detailsContainer.profileImageBorder;
        animatedTagView.tags = new ArrayList<>();
        animatedTagView.tags.add(mTag);
        animatedTagViews.add(animatedTagView);

        mAnimationTimer.setViewsToBeAnimated(animatedTagViews);
        mAnimationTimer.start();

        TagAnimations.setInitialBorderState(animatedTagView.borderView, mTag.getBindableState());
    }

    private void stopAnimation()
    {
        mAnimationTimer.stop();
    }

    /**
     * Picks which bottom bar element shows from the tag's current state, writes all visibilities
     * in one pass and slides the bar in or out when the outcome changes. Every flag starts false,
     * and any state not listed in the switch, such as ALERT, leaves them false, so the bar hides.
     */
    protected void updateBottomBarState()
    {
        if (mTag == null || mTag.getState() == null || mTag.getState().getCurrent() == null)
        {
            return;
        }

        // The views are only touched while the fragment is added
        if (!isAdded())
        {
            return;
        }

        boolean poweredOffVisible = false;
        boolean cancelLocateVisible = false;
        boolean locateVisible = false;
        boolean sosAcknowledgeButtonVisible = false;
        boolean sosWaitingForAcknowledgementVisible = false;
        boolean buyDataVisible = false;

        if (mTutorialActive)
        {
            // During the tutorial, we only show the locate button
            mBinding.bottomLocateBarTagPoweredOffText.setVisibility(View.GONE);
            mBinding.bottomLocateBarLocateButton.setVisibility(View.VISIBLE);
            mBinding.bottomLocateBarLocateTimerContainer.setVisibility(View.GONE);
            mBinding.bottomLocateBarAcknowledgeSosButton.setVisibility(View.GONE);
            mBinding.bottomLocateBarWaitingForSosAcknowledgement.setVisibility(View.GONE);
            mBinding.bottomLocateBarBuyDataButton.setVisibility(View.GONE);
            mBinding.bottomLocateBarLocateButton.setText(R.string.tag_location_button_locate);
            return;
        }

        YZLog.d(TAG, "updateBottomBarState: state=" + mTag.getState());
        getCurrentAlertElapsedTime();
        switch (mTag.getState().getCurrent().getState())
        {
            // A powered-off tag over its data quota shows the buy-data button, unless it is billed
            // externally, in which case no element shows; within quota, the powered-off text
            // shows.
            case POWEROFF:
                if (mTag.isQuotaExceeded())
                {
                    // If external device, don't show button
                    if (mTag.isExternallyBilledDevice())
                    {
                        buyDataVisible = false;
                    }
                    else
                    {
                        buyDataVisible = true;
                    }
                }
                else
                {
                    mBinding.bottomLocateBarTagPoweredOffText.setText(R.string.tag_locate_disabled_powered_off);
                    poweredOffVisible = true;
                }
                break;
            // In these states a pending alert request shows the cancel button with its countdown;
            // otherwise the locate button shows.
            case ACTIVE:
            case SLEEP:
            case POST_ALERT:
                if (mTag.getAlertStatePending())
                {
                    cancelLocateVisible = true;
                }
                else
                {
                    locateVisible = true;
                }
                break;
            // An unacknowledged SOS offers the acknowledge button; once acknowledged, the waiting
            // text shows instead.
            case SOS_ALERT:
                if (mTag.getHasUnacknowledgedSosAlert())
                {
                    sosAcknowledgeButtonVisible = true;
                }
                else
                {
                    sosWaitingForAcknowledgementVisible = true;
                }
                break;
            // SOS-only and flight mode reuse the powered-off text view with their own messages.
            case SOS_ONLY:
                mBinding.bottomLocateBarTagPoweredOffText.setText(R.string.tag_state_sos_only);
                poweredOffVisible = true;
                break;
            case FLIGHT_MODE:
                mBinding.bottomLocateBarTagPoweredOffText.setText(R.string.tag_state_flight_mode);
                poweredOffVisible = true;
                break;
            // Offline is the only state where the text and the cancel countdown can show together,
            // when a request is pending.
            case OFFLINE:
                mBinding.bottomLocateBarTagPoweredOffText.setText(R.string.pair_plug_your_cylatec_into_charger);
                cancelLocateVisible = mTag.getAlertStatePending();
                poweredOffVisible = true;
                break;
        }

        // An empty state overrides whatever the switch chose, leaving only the plug-in message
        // visible.
        if (mTag.isEmptyState())
        {
            // No state reported yet: only show the plug-in message
            mBinding.bottomLocateBarTagPoweredOffText.setText(R.string.pair_plug_your_cylatec_into_charger);
            cancelLocateVisible = false;
            buyDataVisible = false;
            locateVisible = false;
            poweredOffVisible = true;
            sosAcknowledgeButtonVisible = false;
            sosWaitingForAcknowledgementVisible = false;
        }

        // The bar shows if any one element is visible.
        boolean barShown = cancelLocateVisible || locateVisible || poweredOffVisible ||
                sosAcknowledgeButtonVisible || sosWaitingForAcknowledgementVisible || buyDataVisible;

        mBinding.bottomLocateBarTagPoweredOffText.setVisibility(poweredOffVisible ? View.VISIBLE : View.GONE);
        mBinding.bottomLocateBarLocateButton.setVisibility(locateVisible ? View.VISIBLE : View.GONE);
        mBinding.bottomLocateBarLocateTimerContainer.setVisibility(cancelLocateVisible ? View.VISIBLE : View.GONE);
        mBinding.bottomLocateBarAcknowledgeSosButton.setVisibility(sosAcknowledgeButtonVisible ? View.VISIBLE : View.GONE);
        mBinding.bottomLocateBarWaitingForSosAcknowledgement.setVisibility(sosWaitingForAcknowledgementVisible ? View.VISIBLE : View.GONE);
        mBinding.bottomLocateBarBuyDataButton.setVisibility(buyDataVisible ? View.VISIBLE : View.GONE);

        // Since this is only one button, we can set the text here
        if (locateVisible)
        {
            // After an alert, the same button reads as continuing the locate rather than starting
            // one.
            mBinding.bottomLocateBarLocateButton.setText(mTag.getState().getCurrent().getState() == TagState.State.POST_ALERT ? R.string.tag_location_button_continue_locate : R.string.tag_location_button_locate);
        }

        if (buyDataVisible)
        {
            int text = R.string.tag_settings_buy_more_data_button;
            // A tag linked to a subscription gets a details label instead of the buy-more-data
            // label.
            if (mTag.getSubscription() != null)
            {
                // Cylatec is linked to a subscription
                text = R.string.tag_subscription_see_details_button;
            }
            mBinding.bottomLocateBarBuyDataButton.setText(text);
        }

        // The countdown exists only while its container is visible, so it is cancelled whenever
        // the container hides.
        if (cancelLocateVisible)
        {
            updateLocateTimer();
        }
        else
        {
            if (mCountdownTimer != null)
            {
                mCountdownTimer.cancel();
                mCountdownTimer = null;
            }
        }

        // The animations run only on a change, so repeated calls with the same result do not
        // restart the slide.
        if (barShown && !mBottomBarVisible)
        {
            showBottomBarWithAnimation();
        }
        else if (!barShown && mBottomBarVisible)
        {
            hideBottomBarWithAnimation();
        }
    }

    /**
     * Fills the countdown text next to the cancel button: a fixed unknown message in RX mode, an
     * unknown or offline message when the tag has not polled as expected, and otherwise a live
     * countdown to the next status update estimate.
     */
    private void updateLocateTimer()
    {
        YZLog.d(TAG, "updateLocateTimer");

        long nextEstimate = mTag.getNextStatusUpdateEstimate();

        // RX mode is checked first, so it shows the unknown text even when the tag is offline.
        if (mTag.getBindableMode() == TagMode.Mode.RX)
        {
            mBinding.bottomLocateBarCountdownText.setText(R.string.tag_location_timer_unknown);
        }
        else if (!mTag.hasPolledAsExpected() || mTag.getBindableState() == TagState.State.OFFLINE)
        {
            // Either the tag has not polled or it's offline
            YZLog.d(TAG, "updateLocateTimer: tag has not polled or is offline!");
            if (mTag.getBindableState() == TagState.State.OFFLINE)
            {
                mBinding.bottomLocateBarCountdownText.setText(R.string.tag_location_timer_unknown_offline);
            }
            else
            {
                mBinding.bottomLocateBarCountdownText.setText(R.string.tag_location_timer_unknown);
            }
        }
        else
        {
            // An existing countdown is left running, so repeated bar updates do not restart it;
            // the property callback clears it on a state change.
            if (mCountdownTimer == null)
            {
                // Ticks once per second from the estimate: an estimate of 125000 ms starts the
                // text near 125 seconds and counts down to onFinish.
                mCountdownTimer = new CountDownTimer(nextEstimate, 1000)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        YZLog.d(TAG, "updateLocateTimer: onTick: " + millisUntilFinished);

                        // Ticks can arrive after the fragment is detached, when getString would
                        // fail, so they are skipped then.
                        if (!isAdded())
                        {
                            return;
                        }

                        mBinding.bottomLocateBarCountdownText.setText(String.format(getString(R.string.tag_location_timer_to_locate), StaticUtilities.millisToHumanReadable(millisUntilFinished)));
                    }

                    @Override
                    public void onFinish()
                    {
                        YZLog.d(TAG, "updateLocateTimer: onFinish");
                        // Once the estimate has passed without a state change, the time is shown
                        // as unknown again.
                        mBinding.bottomLocateBarCountdownText.setText(R.string.tag_location_timer_unknown);
                    }
                }.start();
            }
        }

        // Enforce a max width in code so the countdown text does not overflow the bottom bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            int maxWidth = mBinding.bottomLocateBarCountdownText.getMaxWidth();
            // getMaxWidth returns -1 when no pixel width is set and a huge value by default; both
            // mean no usable limit from the layout.
            if (maxWidth < 0 || maxWidth > 100000)
            {
                // No usable value has been set in the layout. We have to calculate our maxWidth
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // On a 1080 px screen, with a 168 px bar height and a 48 px margin, the limit
                // becomes 1080 - 336 - 96 = 648 px.
                int minimumSpaceLeft = displayMetrics.widthPixels;
                // Leave room for the bar's buttons and margins
                minimumSpaceLeft -= getResources().getDimensionPixelSize(R.dimen.main_map_bottom_bar_height) * 2;
                minimumSpaceLeft -= getResources().getDimensionPixelSize(R.dimen.margin) * 2;

                mBinding.bottomLocateBarCountdownText.setMaxWidth(minimumSpaceLeft);
            }
        }
    }

    /**
     * Returns how long the current ALERT state has lasted in milliseconds, or -1 when there is no
     * tag, state, current state or timestamp, or the state is not ALERT.
     */
    private long getCurrentAlertElapsedTime()
    {
        if (mTag == null)
        {
            return -1;
        }

        State state = mTag.getState();
        if (state == null)
        {
            return -1;
        }

        TagState tagState = state.getCurrent();
        if (tagState == null)
        {
            return -1;
        }

        TagState.State subState = tagState.getState();
        Date currentAlertTimestamp = tagState.getTimestamp();

        long currentAlertElapsedMs = -1;
        // With a timestamp at 1,000,000 ms and a corrected now of 1,150,000 ms, the result is
        // 150000.
        if (subState == TagState.State.ALERT && currentAlertTimestamp != null)
        {
            currentAlertElapsedMs = StaticUtilities.getTimeCorrectedNow(getActivity()).getTime() - currentAlertTimestamp.getTime();
        }

        return currentAlertElapsedMs;
    }

    /**
     * An offline tag first asks for confirmation through a dialog; any other state sends the
     * locate request at once.
     */
    private void locate()
    {
        if (mTag == null)
        {
            return;
        }

        // If OFFLINE we want to show a confirm dialog
        TagState.State state = mTag.getStateEnum(false);
        if (state == TagState.State.OFFLINE)
        {
            showConfirmLocateRequestDialog();
        }
        else
        {
            doLocate();
        }
    }

    /**
     * The request goes through the host activity; under any other activity type nothing is sent.
     */
    private void doLocate()
    {
        FragmentActivity activity = getActivity();
        if (activity instanceof SingleTagActivity)
        {
            ((SingleTagActivity) activity).requestAlertState();
        }
    }

    /**
     * Cancelling likewise goes through the host activity.
     */
    private void cancelLocate()
    {
        FragmentActivity activity = getActivity();
        if (activity instanceof SingleTagActivity)
        {
            ((SingleTagActivity) activity).cancelAlertStateRequest();
        }
    }

    /**
     * A positive reading marks Bluetooth as connected and animates the bound value from its
     * current value to the new one over 400 ms. Zero or below resets it to -1 and marks it
     * disconnected.
     */
    public void setBluetoothRssi(final int bluetoothRssi)
    {
        if (mBinding != null)
        {
            if (bluetoothRssi > 0)
            {
                if (mMarkerManager != null)
                {
                    mMarkerManager.setIsBluetoothConnected(true);
                }
                // From -1 to 60, the bound value passes through intermediate integers, so the
                // display eases toward the new reading.
                ValueAnimator animator = ValueAnimator.ofInt(mBinding.getBluetoothRssi(), bluetoothRssi);
                animator.setDuration(400);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator)
                    {
                        mBinding.setBluetoothRssi((Integer) valueAnimator.getAnimatedValue());
                    }
                });
                animator.start();
            }
            else
            {
                mBinding.setBluetoothRssi(-1);
                if (mMarkerManager != null)
                {
                    mMarkerManager.setIsBluetoothConnected(false);
                }
            }
        }
    }

    /**
     * Opens the coordinate dialog, or shows a toast when an old alert marker has no location. One
     * dialog instance is shared by tag name and left alone if already showing.
     */
    protected void openCoordinateInfoWindow(TagLocation tagLocation, boolean isOldAlertLocation)
    {
        // Only the old alert case needs a location here; the current location path opens the
        // dialog even when tagLocation is null.
        if (tagLocation == null && isOldAlertLocation)
        {
            // No old alert coordinate known
            Toast.makeText(getContext(), R.string.tag_location_coordinate_info_no_location, Toast.LENGTH_SHORT).show();
        }
        else
        {
            mShowingOldAlertCoordinates = isOldAlertLocation;

            FragmentManager fragmentManager = getFragmentManager();
            CoordinateInfoDialog dialog = (CoordinateInfoDialog) fragmentManager.findFragmentByTag("tag.CoordinateInfoDialog");
            // A dialog found but already added is showing, so the method returns without changing
            // it.
            if (dialog == null)
            {
                dialog = CoordinateInfoDialog.newInstance();
            }
            else
            {
                if (dialog.isAdded())
                {
                    // Dialog is already showing
                    return;
                }
            }

            try
            {
                dialog.show(fragmentManager, "tag.CoordinateInfoDialog");
                // Running the pending transaction attaches the dialog before updateDialog is
                // called. Only old alert locations are passed in; for the current location, null
                // is passed along with the tag.
                if (fragmentManager.executePendingTransactions())
                {
                    // Set tag after dialog has been shown
                    dialog.updateDialog(mTag, isOldAlertLocation ? tagLocation : null);
                }
            }
            catch (IllegalStateException e)
            {
                // show throws if called after the state was saved; the failure is logged and the
                // dialog is not shown.
                YZLog.d("SingleTagMapFragment : ","IllegalStateException to show dialog after onSaveInstanceState");
            }
        }
    }

    /**
     * Pushes fresh tag data into an open dialog for the current location; a dialog showing an old
     * alert location is left as it is.
     */
    private void updateCoordinateInfoDialog()
    {
        if (mShowingOldAlertCoordinates)
        {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        CoordinateInfoDialog dialog = (CoordinateInfoDialog) fragmentManager.findFragmentByTag("tag.CoordinateInfoDialog");
        if (dialog != null && dialog.isAdded())
        {
            dialog.updateDialog(mTag, null);
        }
    }

    /**
     * Shows the offline locate confirmation unless one is already registered under its tag, which
     * prevents stacked duplicates.
     */
    private void showConfirmLocateRequestDialog()
    {
        FragmentManager fragmentManager = getFragmentManager();
        ToAlertStateDialog dialog = (ToAlertStateDialog) fragmentManager.findFragmentByTag("tag.AlertStateDialog");
        if (dialog == null)
        {
            dialog = ToAlertStateDialog.newInstance(mTag);
            dialog.show(fragmentManager, "tag.AlertStateDialog");
        }
    }

    /**
     * Recomputes map padding and the map buttons' top margin from the panel, the SOS time text and
     * the bottom bar.
     */
    protected void updateMapPadding()
    {
        final RelativeLayout.LayoutParams mapLayoutParams = (RelativeLayout.LayoutParams) mBinding.mapButtons.mapButtonsLayout.getLayoutParams();

        // Wait for layout to have received its actual height before setting padding!
        if (!mCollapsed && mCollapsibleDetailsContainerHeight == 0)
        {
            // If the panel has not been laid out yet, the method returns here; the layout listener
            // from onCreateView calls it again later.
            mCollapsibleDetailsContainerHeight = mBinding.detailsContainer.tagDetailsLayout.getHeight();
            // Not measured yet, try again later
            if (mCollapsibleDetailsContainerHeight == 0)
            {
                return;
            }
        }


        // Expanded with a 300 px panel and a 40 px SOS text, the top padding is 340; collapsed,
        // the same text gives 40.
        int topPadding = mCollapsed ? 0 : mCollapsibleDetailsContainerHeight;
        if (mSosAlertTimeVisible)
        {
            topPadding += mBinding.sosAlertTimeText.getHeight();
        } 
        // The bottom padding uses the bar height dimension only while the bar is slid in.
        int bottomPadding = mBottomBarVisible ? getResources().getDimensionPixelSize(R.dimen.main_map_bottom_bar_height) : 0;

        mMarkerManager.setMapPadding(topPadding, bottomPadding);

        if (mapLayoutParams != null)
        {
            int buttonsMarginTopPixels = topPadding + getResources().getDimensionPixelSize(R.dimen.map_button_margin);
            mapLayoutParams.topMargin = buttonsMarginTopPixels;
            // The new margin is applied in a posted runnable, after the current pass finishes,
            // instead of during it.
            mBinding.mapButtons.mapButtonsLayout.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mBinding.mapButtons.mapButtonsLayout.setLayoutParams(mapLayoutParams);
                }
            });
        }
    }

    /**
     * Uses the activity's framework fragment manager rather than the support one used by the other
     * dialogs.
     */
    private void showSelectPictureDialog()
    {
        SelectPictureDialog dialog = new SelectPictureDialog();
        dialog.setCancelable(true);
        dialog.show(getActivity().getFragmentManager(), "SelectPictureDialog");
    }

    /**
     * Shows how long ago the unacknowledged SOS started, in relative wording, and hides the text
     * otherwise.
     */
    private void updateSosAlertTime()
    {
        if (mBinding == null || mTag == null || mTag.getState() == null)
        {
            return;
        }

        TagState currentState = mTag.getState().getCurrent();
        if (currentState != null && mTag.getHasUnacknowledgedSosAlert() && currentState.getTimestamp() != null)
        {
            mBinding.sosAlertTimeText.setVisibility(View.VISIBLE);

            String formattedTime = TagBindingUtil.formatRelativeDateText(getContext(), currentState.getTimestamp());
            String text = String.format(Locale.getDefault(), getString(R.string.tag_sos_alert_time), formattedTime);

            mBinding.sosAlertTimeText.setText(text);

            mSosAlertTimeVisible = true;
        }
        else
        {
            mBinding.sosAlertTimeText.setVisibility(View.GONE);

            mSosAlertTimeVisible = false;
        }

        // The text's visibility changes the top padding, so padding is recomputed after each
        // update.
        updateMapPadding();
    }

    private void startSosOverlayBlinkAnimationIfNeeded()
    {
        // Called from many places in the lifecycle; only blink when visible and on the active page
        if (mTag == null || mBinding == null || !isVisible() || !isPageActive())
        {
            return;
        }

        // The overlay blinks only for an unacknowledged SOS; once it is acknowledged, the blink is
        // stopped.
        if (mTag.getHasUnacknowledgedSosAlert())
        {
            ViewBlinkAnimator.startAnimation(mBinding.tagLocationMapSosOverlay, 0f, 0.3f, 500);
        }
        else
        {
            stopSosOverlayBlinkAnimation();
        }
    }

    /**
     * Safe to call before onCreateView; without a binding it does nothing.
     */
    private void stopSosOverlayBlinkAnimation()
    {
        if (mBinding == null)
        {
            return;
        }

        ViewBlinkAnimator.stopAnimation(mBinding.tagLocationMapSosOverlay);
    }

    /**
     * From now on refresh fetches nothing and the bar shows only the locate button, until
     * tutorialEnded.
     */
    public void tutorialStarted()
    {
        mTutorialActive = true;
        updateBottomBarState();
    }

    /**
     * Changes the tag's current location object in place to a cell tower fix with accuracy 500 and
     * the current time. The merge then runs on the tag itself, the same call refresh uses for
     * server results.
     */
    public void mimicInaccurateLocation()
    {
        if (mTag == null || mTag.getLocation() == null)
        {
            return;
        }

        TagLocation location = mTag.getLocation();
        location.type = TagLocation.Type.GSM_TOWER;
        location.accuracy = 500;
        location.timestamp = new Date();
        mTag.setLocation(location);

        // The tag is merged with itself, passing the edited location through the same call used
        // for server results.
        mTag.mergeTagInfo(mTag);
    }

    /**
     * Same as above, but marks the location as a GPS fix with accuracy 15.
     */
    public void mimicAccurateLocation()
    {
        if (mTag == null || mTag.getLocation() == null)
        {
            return;
        }

        TagLocation location = mTag.getLocation();
        location.type = TagLocation.Type.GPS_COORDINATES;
        location.accuracy = 15;
        location.timestamp = new Date();
        mTag.setLocation(location);

        mTag.mergeTagInfo(mTag);
    }

    public void tutorialEnded()
    {
        mTutorialActive = false;
        // Leaving the tutorial runs a real fetch, so the tag data is replaced by the server's.
        refresh();

    }

    /**
     * Loads the tag's geofence areas and redraws the ones selected for the location map. Results
     * are dropped if the view or map is not ready yet; setTag and onPageBecameActive call this
     * again.
     */
    public void getAreaList()
    {
        if (mTag == null)
        {
            return;
        }
        new GetGeoAreaListTask(getWorkContext(), mTag.getId(), new CylatecBaseListTask.CylatecBaseListCallback<GeofenceArea>()
        {
            @Override
            protected void onFinish(List<GeofenceArea> results)
            {
                // The map is set only in onMapReady, so areas returned earlier are not drawn.
                if (mBinding != null && isAdded() && mMap != null)
                {
                    // Area ids the user picked for this tag's location map, stored as strings.
                    List<String> selectedAreaIds = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(getContext(), mTag.getId(), "area_on_location_map");

                    // A pending area id kept under a fixed preference key is added once and then
                    // cleared, so it is drawn on this load but not stored in the list above.
                    String areaId = PreferenceHelper.getGeofenceArea(((Cylatec) getActivity().getApplicationContext()).getWorkContext(), "com.cylatec.geofence_area");
                    if (areaId != null)
                    {
                        PreferenceHelper.setGeofenceArea(((Cylatec) getActivity().getApplicationContext()).getWorkContext(),
                                "com.cylatec.geofence_area", null);
                        selectedAreaIds.add(areaId);
                    }

                    // Shapes from the previous load are removed from the map first, so reloading
                    // does not stack duplicates.
                    for (int i = 0; i < geoAreaList.size(); i++)
                    {
                        if (geoAreaList.get(i) instanceof Circle)
                        {
                            ((Circle) geoAreaList.get(i)).remove();
                        }
                        else
                        {
                            ((Polygon) geoAreaList.get(i)).remove();
                        }
                    }
                    geoAreaList.clear();
                    // Area ids are compared as strings, since the preference list stores strings.
                    for (int i = 0; i < results.size(); i++)
                    {
                        if (selectedAreaIds.contains(String.valueOf(results.get(i).getId())))
                        {
                            drawAreaOnMap(results.get(i));
                        }
                    }
                }
            }

            @Override
            protected void onError(int httpStatusCode)
            {
                YZLog.e(TAG, "Fetching areas failed with code " + httpStatusCode);
            }
        }).start();
    }

    /**
     * Points are "lon lat" pairs separated by a space, with pairs separated by commas. A circle
     * uses its first pair and an integer radius; rectangles and polygons use all pairs; any other
     * type draws nothing.
     */
    private void drawAreaOnMap(GeofenceArea area)
    {
        List<LatLng> list = new ArrayList<LatLng>();
        if (area.getType().equals("CIRCLE"))
        {
            int fenceSize = Integer.parseInt(area.getRadius());
            String splitPoints[] = area.getPoints().split(" ");
            // The second number is the latitude: "10.5 59.9" becomes LatLng(59.9, 10.5).
            LatLng position = new LatLng(Double.parseDouble(splitPoints[1]), Double.parseDouble(splitPoints[0]));
            drawCircle(position, fenceSize);
        }
        else if (area.getType().equals("RECTANGLE") || area.getType().equals("POLYGON"))
        {
            list.clear();
            String coordinates = area.getPoints();
            if (coordinates != null)
            {
                // "10 59,11 59,11 60" yields three corners, each parsed in the same lon-lat order
                // as the circle centre.
                String coordinatArray[] = coordinates.split(",");

                for (int j = 0; j < coordinatArray.length; j++)
                {
                    String individualCoordinate[] = coordinatArray[j].split(" ");
                    LatLng positionRetangel = new LatLng(Double.parseDouble(individualCoordinate[1]), Double.parseDouble(individualCoordinate[0]));
                    list.add(positionRetangel);
                }
                // Draw the polygon
                drawPolygon(list);
            }
        }
    }

    private void drawPolygon(List polygonLatLgs)
    {

        // The polygon is added and styled, then recorded in geoAreaList so the next load can
        // remove it.
        Polygon polygon = mMap.addPolygon(new PolygonOptions()
                .visible(true).addAll(polygonLatLgs));
        stylePolygon(polygon);
        geoAreaList.add(polygon);
    }

    private void stylePolygon(Polygon polygon)
    {

        // Polygons reuse the circle stroke and fill colour attributes, so both shapes look alike.
        polygon.setStrokeWidth(getResources().getInteger(R.integer.geofence_pattern_stroke_width));
        polygon.setStrokeColor(ThemeUtils.getAttributeColor(getActivity(), R.attr.colorGeofenceAreaCircleStroke));
        polygon.setFillColor(ThemeUtils.getAttributeColor(getActivity(), R.attr.colorGeofenceAreaCircleFill));
    }

    private void drawCircle(LatLng position, int fenceSize)
    {

        // The radius comes from the area's integer radius and is passed to CircleOptions, which
        // measures it in metres; the stroke width and colours match stylePolygon.
        Circle circle = mMap.addCircle(new CircleOptions().center(position)
                .radius(fenceSize).strokeColor(
                        ThemeUtils.getAttributeColor(getActivity(), R.attr.colorGeofenceAreaCircleStroke))
                .fillColor(
                        ThemeUtils.getAttributeColor(getActivity(), R.attr.colorGeofenceAreaCircleFill)).strokeWidth(
                        getResources().getInteger(R.integer.geofence_pattern_stroke_width)));

        // Tracked like polygons, for removal on the next area load.
        geoAreaList.add(circle);
    }


}
