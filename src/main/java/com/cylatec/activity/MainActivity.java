/*
 * Hosts the main screen, putting either a map or a grid fragment in the container according to a
 * stored preference and handing it the activity's work context. When Play Services are available
 * it schedules push registration and creates a device location helper; that helper starts in
 * onStart, or later once location permission arrives, and is stopped in onStop and destroyed in
 * onDestroy. While resumed, it refreshes the tag list from the backend and runs a fail-safe timer
 * that re-fetches tags still in alert state. The navigation drawer handles menu actions, and move,
 * up and cancel touch events are posted to the default EventBus.
 */
package com.cylatec.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.fragment.MainGridFragment;
import com.cylatec.fragment.MainMapFragment;
import com.cylatec.manager.TagList;
import com.cylatec.service.DeviceLocationService;
import com.cylatec.service.FCMRegistrationService;
import com.cylatec.util.FailSafeTimer;
import com.cylatec.util.NavigationDrawerHandler;
import com.cylatec.util.PermissionsHelper;
import com.cylatec.util.PlayServiceUtils;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.TagAnimations;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements FailSafeTimer.FailSafeCallback {

    private final String TAG = MainActivity.class.getSimpleName();

    private NavigationDrawerHandler mNavigationDrawerHandler;

    private FailSafeTimer mFailSafeTimer;
    private DeviceLocationService.ConnectionHelper mDeviceLocationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataBindingUtil.setContentView(this, R.layout.activity_main);

        // When Play Services are missing, mDeviceLocationHelper stays null, which is why every
        // later use of it is null-checked.
        if (PlayServiceUtils.checkPlayServices(this)) {

            // Register device in the push notification service
            FCMRegistrationService.scheduleJob(null);

            // Get device location
            mDeviceLocationHelper = new DeviceLocationService.ConnectionHelper(this, TAG);
        }

        // Initialize the main fragment
        FragmentManager fm = getSupportFragmentManager();
        // On a fresh start the chosen fragment is added here. After recreation the FragmentManager
        // restores the previous fragment itself, so adding again would stack a second fragment in
        // the container.
        if (savedInstanceState == null) {
            if (PreferenceHelper.getMainViewIsMap(this)) {
                MainMapFragment mapFragment = new MainMapFragment();
                mapFragment.setWorkContext(getWorkContext());
                fm.beginTransaction()
                        .add(R.id.container, mapFragment)
                        .commit();
            }
            else {
                MainGridFragment gridFragment = new MainGridFragment();
                gridFragment.setWorkContext(getWorkContext());
                fm.beginTransaction()
                        .add(R.id.container, gridFragment)
                        .commit();
            }
        }
        else {
            // Find current container fragment and update work context after config change (e.g rotate)
            Fragment current = fm.findFragmentById(R.id.container);
            // A restored fragment is rebuilt through its no-argument constructor, so the work
            // context set through the setter is lost and has to be set again.
            if (current != null) {
                if (current instanceof MainGridFragment) {
                    ((MainGridFragment)current).setWorkContext(getWorkContext());
                }
                else if (current instanceof MainMapFragment) {
                    ((MainMapFragment)current).setWorkContext(getWorkContext());
                }
            }
        }

        // Set up navigation drawer
        mNavigationDrawerHandler = new NavigationDrawerHandler();
        // The drawer item identifier is a long and is cast to int, so it can be routed through the
        // same handleMenuAction used by onOptionsItemSelected.
        mNavigationDrawerHandler.setupNavigationDrawer(this, (view, i, drawerItem) -> mNavigationDrawerHandler.handleMenuAction((int)drawerItem.getIdentifier()), savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode , String permissions[], int[] grantResults) {
        PermissionsHelper.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without permission, the helper is not started here; it is started in
        // handleLocationPermissionGranted once the permission event arrives.
        if (mDeviceLocationHelper != null) {
            if (PermissionsHelper.haveLocationPermission(this)) {
                mDeviceLocationHelper.start();
            }
            else {
                PermissionsHelper.askForLocationPermission(this);
            }
        }
    }

    /**
     * If location permission was granted, immediately start device location helper
     */
    @Subscribe
    public void handleLocationPermissionGranted(PermissionsHelper.LocationPermissionGranted event) {
        // The isFinishing check keeps the helper from starting on an activity that is already
        // closing.
        if (mDeviceLocationHelper != null && !this.isFinishing()) {
            mDeviceLocationHelper.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TagList.getInstance().updateFromBackend(getWorkContext());

        // Start fail safe timer that refreshes tags left in alert state
        mFailSafeTimer = new FailSafeTimer(getWorkContext(), 10000);
        mFailSafeTimer.setCallback(this);
        mFailSafeTimer.start();

        // Dismiss any open tag clustering dialog
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("select_tag_from_cluster");
        // The dialog is found by tag string, so this string must match the tag used when the
        // cluster selection dialog is shown.
        if (fragment != null && fragment instanceof DialogFragment) {
           ((DialogFragment)fragment).dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFailSafeTimer != null) {
            mFailSafeTimer.stop();
            mFailSafeTimer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDeviceLocationHelper != null) {
            mDeviceLocationHelper.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDeviceLocationHelper != null) {
            mDeviceLocationHelper.destroy();
        }
        TagAnimations.purgeDanglingListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            openDrawer();
            return true;
        }
        // The superclass sees the item only when the drawer handler returns false for it.
        return mNavigationDrawerHandler.handleMenuAction(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    public void openDrawer() {
        mNavigationDrawerHandler.openDrawer();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the activity when the drawer is closed.
        if (mNavigationDrawerHandler.isDrawerOpen()) {
            mNavigationDrawerHandler.closeDrawer();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * replace swaps out whichever view fragment is showing, and the stored preference makes the
     * next fresh start in onCreate open the grid.
     */
    public void goToGrid() {
        FragmentManager fm = getSupportFragmentManager();
        MainGridFragment gridFragment = new MainGridFragment();
        gridFragment.setWorkContext(getWorkContext());
        fm.beginTransaction()
                .replace(R.id.container, gridFragment)
                .commit();
        // Rebuilds the options menu so it fits the newly shown view.
        this.invalidateOptionsMenu();
        PreferenceHelper.setMainViewIsMap(this, false);
    }

    /**
     * Mirror of goToGrid; storing true makes the next fresh start open the map.
     */
    public void goToMap() {
        FragmentManager fm = getSupportFragmentManager();
        MainMapFragment mapFragment = new MainMapFragment();
        mapFragment.setWorkContext(getWorkContext());
        fm.beginTransaction()
                .replace(R.id.container, mapFragment)
                .commit();
        this.invalidateOptionsMenu();
        PreferenceHelper.setMainViewIsMap(this, true);
    }

    @Override
    public void onFailSafeTrigger() {
        // Each tag in alert state gets its own backend request; tags not in alert are left alone.
        for (Tag tag : TagList.getInstance()) {
            if (tag.isInAlertState()) {
                TagList.getInstance().updateTagFromBackend(getWorkContext(), tag.getId());
            }
        }
    }

    /**
     * Post move, up and cancel touch events to the event bus
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index bits, so multi-touch actions are compared by type alone;
        // a second finger lifting masks to ACTION_POINTER_UP and is not posted. ACTION_DOWN is
        // never posted, and every event still goes on to the superclass.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
