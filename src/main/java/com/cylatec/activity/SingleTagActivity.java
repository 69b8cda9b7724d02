/*
 * Shows one tracker, found by the id in the launching intent, as pager tabs whose set depends on
 * what the tag supports, and answers the callbacks of the dialogs and the tutorial those tabs
 * open. Backend requests run as tasks that refetch the tag through TagList on success. Between
 * onStart and onStop it runs the phone location helper and, when the tag has a valid Bluetooth
 * address, binds BluetoothLeService and passes each RSSI broadcast, averaged in an RSSIQueue, to
 * the map tab. Tabs are reached by type through findTab, which gives null for an absent tab.
 */
package com.cylatec.activity;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cylatec.R;
import com.cylatec.databinding.ActivitySingleTagBinding;
import com.cylatec.dialog.ConfirmAcknowledgeSosDialog;
import com.cylatec.dialog.ConfirmOpenCylatecShopDialog;
import com.cylatec.dialog.ConfirmSosOnlyModeDialog;
import com.cylatec.dialog.NumberPickerDialog;
import com.cylatec.dialog.ResetEmailSendDialog;
import com.cylatec.dialog.SelectPictureDialog;
import com.cylatec.dialog.ToAlertStateDialog;
import com.cylatec.domain.Partner;
import com.cylatec.domain.RSSIQueue;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagMode;
import com.cylatec.domain.TagState;
import com.cylatec.domain.Tutorial;
import com.cylatec.fragment.FilterableHistoryLocationMapFragment;
import com.cylatec.fragment.SingleTagBaseFragment;
import com.cylatec.fragment.SingleTagGeofencingFragment;
import com.cylatec.fragment.SingleTagMapFragment;
import com.cylatec.fragment.SingleTagModeFragment;
import com.cylatec.fragment.SingleTagSettingsFragment;
import com.cylatec.fragment.TutorialFragment;
import com.cylatec.manager.PartnerLinkRepository;
import com.cylatec.manager.TagList;
import com.cylatec.service.BluetoothLeService;
import com.cylatec.service.DeviceLocationService;
import com.cylatec.task.AcknowledgeSosAlertTask;
import com.cylatec.task.CancelPendingTagStateTask;
import com.cylatec.task.CylatecBaseTextTask;
import com.cylatec.task.ResetEmailSendTask;
import com.cylatec.task.SetTagStateTask;
import com.cylatec.util.ImagePickerUtility;
import com.cylatec.util.OnlineStoreLauncher;
import com.cylatec.util.PermissionsHelper;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One tracker in tabs: map, history, mode, geofence areas and settings. Hosts the dialogs the tabs
 * open, the Bluetooth proximity reading and the phone location.
 */
public class SingleTagActivity extends BaseActivity implements ToAlertStateDialog.ToAlertStateDialogListener,
        ConfirmOpenCylatecShopDialog.Listener, ResetEmailSendDialog.ResetEmailSendListener,
        SelectPictureDialog.SelectPictureDialogListener, NumberPickerDialog.NumberPickerDialogListener,
        ConfirmAcknowledgeSosDialog.Listener, ConfirmSosOnlyModeDialog.Listener,
        TutorialFragment.TutorialFragmentInterface
{
    private static final String TAG = SingleTagActivity.class.getSimpleName();

    /**
     * Page kinds, used as indexes into PAGE_TITLES; a tab's position differs from its kind
     * whenever the mode or geofence tab is left out.
     */
    private static final int PAGE_MAP = 0, PAGE_HISTORY = 1, PAGE_MODE = 2, PAGE_GEOFENCE = 3, PAGE_SETTINGS = 4;
    private static final int[] PAGE_TITLES = {R.string.single_tag_tab_map, R.string.single_tag_tab_history,
            R.string.single_tag_tab_mode, R.string.single_tag_tab_areas, R.string.settings_activity_title};
    /**
     * Delay between one RSSI reading arriving and the next request, so proximity updates about
     * once a second.
     */
    private static final long RSSI_INTERVAL_MS = 1000;

    /**
     * Set once in onCreate; it stays null only when the id matched no tag and the screen closed at
     * once.
     */
    protected Tag mTag;
    protected ActivitySingleTagBinding mBinding;
    protected SingleTagPagerAdapter mSingleTagPagerAdapter;

    private ImagePickerUtility mImagePickerUtility = new ImagePickerUtility();
    private DeviceLocationService.ConnectionHelper mDeviceLocationHelper;
    private BluetoothLeService mBluetoothLeService;
    /**
     * True from the bind in onStart until onStop, so unregister and unbind run only after a
     * matching register and bind.
     */
    private boolean mBluetoothBound;
    /**
     * Averages recent readings; it is cleared on disconnect so old values do not carry into the
     * next connection.
     */
    private final RSSIQueue mRssiQueue = new RSSIQueue();
    /**
     * Created with the activity on the main thread, so the delayed RSSI request runs on that
     * thread too.
     */
    private final Handler mHandler = new Handler();

    /**
     * MainActivity (the manifest parent) is placed under the screen, so Back returns to the list.
     */
    public static void setupBackStackAndLaunchSingleTagActivity(Context context, long tagId, boolean first)
    {
        Intent intent = new Intent(context, SingleTagActivity.class);
        intent.putExtra(EXTRA_TAG_ID, tagId);
        // A true first flag lets onCreate start the tag details tutorial if it has not been seen
        // yet.
        intent.putExtra(EXTRA_TAG_FIRST, first);
        TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).startActivities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_single_tag);
        mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);
        setSupportActionBar(mBinding.toolbar);

        // A missing extra falls back to id 0; if TagList has no tag for the id the screen closes,
        // and the lifecycle methods below then see mTag as null.
        mTag = TagList.getInstance().findById(getIntent().getLongExtra(EXTRA_TAG_ID, 0));
        if (mTag == null) {
            YZLog.e(TAG, "Tag not found");
            finish();
            return;
        }
        mBinding.setTag(mTag);
        // Restores a pending picture request after recreation; pairs with saveInstanceState in
        // onSaveInstanceState.
        mImagePickerUtility.restoreInstanceState(savedInstanceState);
        mDeviceLocationHelper = new DeviceLocationService.ConnectionHelper(this, TAG);

        // The tab set is fixed at creation from the tag's capabilities and does not change while
        // the screen lives.
        mSingleTagPagerAdapter = new SingleTagPagerAdapter(getSupportFragmentManager(), mTag.isRxModeSupported(),
                mTag.isGeofencingSupported());
        mBinding.viewPager.setAdapter(mSingleTagPagerAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        // Area notification: the map tab shows this area once
        String areaId = getIntent().getStringExtra(GeoFencingActivity.EXTRA_AREA);
        if (areaId != null) {
            PreferenceHelper.setGeofenceArea(getWorkContext(), GeoFencingActivity.EXTRA_AREA, areaId);
        }

        // Only on first creation, so a rotation does not show the shop dialog or add the tutorial
        // a second time.
        if (savedInstanceState == null) {
            // With the purchase flag set, the notification with the given id (0 if the extra is
            // missing) is cancelled and the shop dialog is offered.
            if (getIntent().getBooleanExtra(EXTRA_PURCHASE_ACTION, false)) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(getIntent().getIntExtra(EXTRA_NOTIFICATION_ID, 0));
                showConfirmOpenCylatecShopDialog();
            }
            if (getIntent().getBooleanExtra(EXTRA_TAG_FIRST, false)
                    && !PreferenceHelper.getTutorialSeen(this, Tutorial.TutorialType.TUTORIAL_TYPE_TAG_DETAILS)) {
                // Posted so the map tab exists when the tutorial starts
                mBinding.viewPager.post(new Runnable()
                {
                    @Override public void run()
                    {
                        // The screen may have closed before the post ran, or a tutorial may
                        // already be present; either case adds nothing. commitAllowingStateLoss
                        // lets the add go through even after state was saved.
                        if (!isFinishing() && getSupportFragmentManager().findFragmentByTag(TutorialFragment.TAG) == null) {
                            getSupportFragmentManager().beginTransaction().add(mBinding.contentContainer.getId(),
                                    TutorialFragment.newInstance(new Tutorial(Tutorial.TutorialType.TUTORIAL_TYPE_TAG_DETAILS)),
                                    TutorialFragment.TAG).commitAllowingStateLoss();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Nothing is started when onCreate closed the screen for lack of a tag.
        if (mTag == null) {
            return;
        }
        // Without location permission the helper is not started; onStop still calls stop on it.
        if (PermissionsHelper.haveLocationPermission(this)) {
            mDeviceLocationHelper.start();
        }
        // checkBluetoothAddress is false for null or a malformed address, so a tag without a
        // Bluetooth id never registers the receiver or binds the service.
        if (BluetoothAdapter.checkBluetoothAddress(getBluetoothAddress())) {
            IntentFilter filter = new IntentFilter(BluetoothLeService.ACTION_READ_REMOTE_RSSI);
            filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(mBluetoothReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mBluetoothReceiver, filter);
            }
            // The tag is connected in onServiceConnected once the service is up; readings then
            // come back through the receiver registered above.
            bindService(new Intent(this, BluetoothLeService.class), mBluetoothConnection, BIND_AUTO_CREATE);
            mBluetoothBound = true;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Null only when onCreate ended early.
        if (mDeviceLocationHelper != null) {
            mDeviceLocationHelper.stop();
        }
        if (mBluetoothBound) {
            // The pending request is removed first so it cannot fire after unbinding; the service
            // field is cleared here because onServiceDisconnected is not called on a normal
            // unbind.
            mHandler.removeCallbacks(mRssiRequest);
            unregisterReceiver(mBluetoothReceiver);
            unbindService(mBluetoothConnection);
            mBluetoothBound = false;
            mBluetoothLeService = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mDeviceLocationHelper != null) {
            mDeviceLocationHelper.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the picker's pending state across recreation; onCreate reads it back.
        mImagePickerUtility.saveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the camera or gallery result to the picker together with this screen's tag.
        mImagePickerUtility.onActivityResult(this, requestCode, resultCode, data, mTag);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsHelper.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // --- Locate ----------------------------------------------------------------------------------

    public void requestAlertState()
    {
        // Asks the backend to put the tag in ALERT; on success mUpdateTagCallback refetches the
        // tag so the pending state shows.
        new SetTagStateTask(getWorkContext(), mTag.getId(), TagState.State.ALERT, mUpdateTagCallback).start();
    }

    public void cancelAlertStateRequest()
    {
        // Withdraws a pending ALERT request, with the same refetch on success.
        new CancelPendingTagStateTask(getWorkContext(), mTag.getId(), TagState.State.ALERT, mUpdateTagCallback).start();
    }

    /**
     * A state request succeeded: the tag is fetched again, so its pending state shows.
     */
    private final CylatecBaseTextTask.CylatecBaseTextCallback mUpdateTagCallback = new CylatecBaseTextTask.CylatecBaseTextCallback()
    {
        // Shared by the alert, cancel and SOS acknowledge tasks; a failure is only logged, and the
        // shown tag stays as it was.
        @Override protected void onFinish(String result)
        {
            TagList.getInstance().updateTagFromBackend(getWorkContext(), mTag.getId());
        }

        @Override protected void onError(int statusCode)
        {
            YZLog.e(TAG, "Tag request failed with code " + statusCode);
        }
    };

    @Override public void onDialogPositiveClick(DialogFragment dialog)
    {
        // A positive click without a value asks for the alert state.
        requestAlertState();
    }

    @Override public void onDialogNegativeClick(DialogFragment dialog)
    {
        SingleTagModeFragment modeFragment = findTab(SingleTagModeFragment.class);
        // Several dialogs share this callback; only the number picker's negative click is
        // forwarded, and only when the mode tab exists.
        if (dialog instanceof NumberPickerDialog && modeFragment != null) {
            modeFragment.onDialogNegativeClick(dialog);
        }
    }

    @Override public void onDialogPositiveClick(DialogFragment dialog, int selectedValue)
    {
        // The mode tab is absent when the tag has no mode support, and the picked value is then
        // dropped.
        SingleTagModeFragment modeFragment = findTab(SingleTagModeFragment.class);
        if (modeFragment != null) {
            modeFragment.onDialogPositiveClick(dialog, selectedValue);
        }
    }

    @Override public void onSosOnlyModeConfirmed()
    {
        SingleTagModeFragment modeFragment = findTab(SingleTagModeFragment.class);
        if (modeFragment != null) {
            // The confirmed mode is applied through the mode tab, so nothing happens when that tab
            // is not present.
            modeFragment.setMode(TagMode.Mode.SOS_ONLY);
        }
    }

    @Override public void onAcknowledgeSosConfirmed()
    {
        new AcknowledgeSosAlertTask(getWorkContext(), mTag.getId(), mUpdateTagCallback).start();
    }

    // --- Shop ------------------------------------------------------------------------------------

    public void showConfirmOpenCylatecShopDialog()
    {
        // Externally billed trackers have no shop
        FragmentManager fm = getSupportFragmentManager();
        // Also skipped when a dialog with the same fragment tag is already showing, so repeated
        // calls do not stack dialogs.
        if (mTag == null || mTag.isExternallyBilledDevice()
                || fm.findFragmentByTag(ConfirmOpenCylatecShopDialog.FRAGMENT_CONFIRM_OPEN_SHOP_DIALOG) != null) {
            return;
        }
        // With a subscription id the dialog offers the subscription status page, otherwise the
        // data purchase page.
        ConfirmOpenCylatecShopDialog.newInstance(hasSubscriptionId() ? ConfirmOpenCylatecShopDialog.SHOP_LINK_SUBSCRIPTION_STATUS
                : ConfirmOpenCylatecShopDialog.SHOP_LINK_DATA).show(fm, ConfirmOpenCylatecShopDialog.FRAGMENT_CONFIRM_OPEN_SHOP_DIALOG);
    }

    @Override public void onOpenCylatecShopConfirmed(int type)
    {
        // The subscription id is checked again because the tag may have been refetched after the
        // dialog opened; without one, the data purchase link is used.
        if (type == ConfirmOpenCylatecShopDialog.SHOP_LINK_SUBSCRIPTION_STATUS && hasSubscriptionId()) {
            OnlineStoreLauncher.openSubscriptionInfoLink(this, mTag.getSubscription().getSubscriptionId());
        } else {
            OnlineStoreLauncher.openDataPurchaseLink(this, mTag);
        }
    }

    private boolean hasSubscriptionId()
    {
        // Requires mTag to be non-null; both the subscription and its id must be present.
        return mTag.getSubscription() != null && mTag.getSubscription().getSubscriptionId() != null;
    }

    // --- Settings tab ----------------------------------------------------------------------------

    @Override public void onResetPositiveClick(DialogFragment dialog, final String email)
    {
        // The toast names the address on success and the HTTP status code on failure.
        new ResetEmailSendTask(getWorkContext(), mTag.getId(), email, new CylatecBaseTextTask.CylatecBaseTextCallback()
        {
            @Override protected void onFinish(String result)
            {
                Toast.makeText(SingleTagActivity.this, getString(R.string.single_tag_reset_email_sent, email), Toast.LENGTH_LONG).show();
            }

            @Override protected void onError(int statusCode)
            {
                Toast.makeText(SingleTagActivity.this, getString(R.string.single_tag_reset_email_failed, statusCode), Toast.LENGTH_LONG).show();
            }
        }).start();
    }

    @Override public void onResetNegativeClick(DialogFragment dialog)
    {
    }

    /**
     * The picture dialog uses the framework android.app.DialogFragment, unlike the other dialogs
     * here.
     */
    @Override public void onTakePictureButtonClick(android.app.DialogFragment dialog)
    {
        mImagePickerUtility.onTakePictureClicked(this, dialog);
    }

    @Override public void onPickPictureFromSdCardClick(android.app.DialogFragment dialog)
    {
        mImagePickerUtility.onPickPictureFromSdCardClicked(this, dialog);
    }

    /**
     * Links the tracker to the user's Geozilla account, or removes the link, after a confirmation.
     */
    public void geozillaLinkPressed(final Tag tag)
    {
        final PartnerLinkRepository repository = PartnerLinkRepository.getInstance();
        final boolean linked = repository.isLinkedWithCurrentUser(tag, Partner.GEOZILLA);
        // An already linked tag can always be unlinked; only a new link is first checked with
        // canBeLinked, and a refused one only shows a toast.
        if (!linked && !repository.canBeLinked(tag, Partner.GEOZILLA)) {
            Toast.makeText(this, R.string.single_tag_geozilla_link_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        final PartnerLinkRepository.PartnerLinkCallback callback = new PartnerLinkRepository.PartnerLinkCallback()
        {
            @Override public void completed()
            {
            }

            @Override public void failed(int httpStatus)
            {
                Toast.makeText(SingleTagActivity.this, getString(R.string.single_tag_geozilla_link_failed, httpStatus), Toast.LENGTH_LONG).show();
            }
        };
        if (linked) {
            repository.doTagUnlink(tag, Partner.GEOZILLA, null, callback);
        } else {
            repository.doTagLink(tag, Partner.GEOZILLA, null, callback);
        }
    }

    // --- Tutorial --------------------------------------------------------------------------------

    @Override public void onTutorialStarted(Tutorial tutorial)
    {
        SingleTagMapFragment mapFragment = findTab(SingleTagMapFragment.class);
        if (mapFragment != null) {
            mapFragment.tutorialStarted();
        }
    }

    @Override public void onBubbleAppeared(Tutorial tutorial, int bubbleIndex)
    {
        SingleTagMapFragment mapFragment = findTab(SingleTagMapFragment.class);
        // Only the tag details tutorial moves the map's simulated location.
        if (mapFragment == null || tutorial.getTutorialType() != Tutorial.TutorialType.TUTORIAL_TYPE_TAG_DETAILS) {
            return;
        }
        // The first bubble shows an accurate fix and every later bubble an inaccurate one; a
        // negative index changes nothing.
        if (bubbleIndex == 0) {
            mapFragment.mimicAccurateLocation();
        } else if (bubbleIndex > 0) {
            mapFragment.mimicInaccurateLocation();
        }
    }

    @Override public void onTutorialEnded(Tutorial tutorial)
    {
        // Marked seen before removal, so onCreate will not start this tutorial again.
        PreferenceHelper.setTutorialSeen(this, tutorial.getTutorialType(), true);
        Fragment tutorialFragment = getSupportFragmentManager().findFragmentByTag(TutorialFragment.TAG);
        if (tutorialFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(tutorialFragment).commitAllowingStateLoss();
        }
        SingleTagMapFragment mapFragment = findTab(SingleTagMapFragment.class);
        if (mapFragment != null) {
            mapFragment.tutorialEnded();
        }
    }

    // --- Bluetooth proximity ---------------------------------------------------------------------

    /**
     * The tag's Bluetooth id in the colon-separated form BluetoothLeService connects to.
     */
    private String getBluetoothAddress()
    {
        String btId = mTag.getBtId();
        // Strips any colons, uppercases with Locale.US and puts a colon after each pair except the
        // last, because checkBluetoothAddress accepts only the uppercase colon-separated form:
        // a1b2c3d4e5f6 becomes A1:B2:C3:D4:E5:F6. Without an id the result is null.
        return btId == null ? null : btId.replace(":", "").toUpperCase(Locale.US).replaceAll("(..)(?!$)", "$1:");
    }

    private final ServiceConnection mBluetoothConnection = new ServiceConnection()
    {
        @Override public void onServiceConnected(ComponentName name, IBinder service)
        {
            // The binder is cast to the service's LocalBinder, which works only because the bound
            // service runs in this process.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // connect is skipped when initialize fails, so no readings arrive until the next bind.
            if (mBluetoothLeService.initialize()) {
                mBluetoothLeService.connect(getBluetoothAddress());
            }
        }

        @Override public void onServiceDisconnected(ComponentName name)
        {
            mBluetoothLeService = null;
        }
    };

    private final Runnable mRssiRequest = new Runnable()
    {
        @Override public void run()
        {
            // The service field is cleared on stop and on disconnect, so a request posted earlier
            // then does nothing.
            if (mBluetoothLeService != null) {
                mBluetoothLeService.requestRemoteRSSI();
            }
        }
    };

    /**
     * Each reading is averaged into the queue and shown on the map tab; the next one is requested
     * a second later.
     */
    private final BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver()
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            // The value -1 tells the map tab there is no current reading; it is sent on
            // disconnect.
            int rssi = -1;
            if (BluetoothLeService.ACTION_READ_REMOTE_RSSI.equals(intent.getAction())) {
                // A missing RSSI extra counts as a reading of 0.
                mRssiQueue.pushNewRSSI(intent.getIntExtra(BluetoothLeService.EXTRA_RSSI, 0));
                rssi = mRssiQueue.scaleToProgressBar();
                // Each reading schedules one next request, so the loop runs only while readings
                // keep arriving and stops after a disconnect.
                mHandler.postDelayed(mRssiRequest, RSSI_INTERVAL_MS);
            } else {
                // Any action other than a reading is the GATT disconnect registered in onStart.
                mRssiQueue.clear();
            }
            SingleTagMapFragment mapFragment = findTab(SingleTagMapFragment.class);
            if (mapFragment != null) {
                mapFragment.setBluetoothRssi(rssi);
            }
        }
    };

    private <T> T findTab(Class<T> type)
    {
        // Only fragments the pager has already created are found, and the first one of the type
        // wins; a tab not created yet or not present for this tag gives null, so every caller
        // checks for it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Map, history and settings are always there; the mode and geofence tabs only when the tag
     * supports them. The page shown is told it became active.
     */
    public class SingleTagPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Maps position to page kind; the order of adds is the tab order.
         */
        private final List<Integer> mPages = new ArrayList<>();
        private SingleTagBaseFragment mActivePage, mPrimaryPage;

        public SingleTagPagerAdapter(FragmentManager fm, boolean showModeTab, boolean showGeofenceTab)
        {
            super(fm);
            mPages.add(PAGE_MAP);
            mPages.add(PAGE_HISTORY);
            if (showModeTab) {
                mPages.add(PAGE_MODE);
            }
            if (showGeofenceTab) {
                mPages.add(PAGE_GEOFENCE);
            }
            mPages.add(PAGE_SETTINGS);
        }

        @Override public Fragment getItem(int position)
        {
            // Positions go through mPages: without a mode tab but with geofencing, position 2 is
            // PAGE_GEOFENCE and gives the geofencing fragment. Settings is the default case.
            switch (mPages.get(position)) {
                case PAGE_MAP:
                    return SingleTagMapFragment.newInstance(mTag);
                case PAGE_HISTORY:
                    return FilterableHistoryLocationMapFragment.newInstance(mTag);
                case PAGE_MODE:
                    return SingleTagModeFragment.newInstance(mTag);
                case PAGE_GEOFENCE:
                    return SingleTagGeofencingFragment.newInstance(mTag);
                default:
                    return SingleTagSettingsFragment.newInstance(mTag);
            }
        }

        @Override public int getCount()
        {
            return mPages.size();
        }

        @Override public CharSequence getPageTitle(int position)
        {
            // Titles are looked up by page kind, so they follow the tabs when some are left out:
            // in the example above, position 2 gives single_tag_tab_areas.
            return getString(PAGE_TITLES[mPages.get(position)]);
        }

        @Override public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            super.setPrimaryItem(container, position, object);
            // Every page is cast to SingleTagBaseFragment; this only records the page, and the
            // switch is made in finishUpdate.
            mPrimaryPage = (SingleTagBaseFragment) object;
        }

        /**
         * The page is told once the pager's transaction has run, so it has its tag and views.
         */
        @Override public void finishUpdate(ViewGroup container)
        {
            super.finishUpdate(container);
            // Runs after every pager update; the callbacks fire only when the shown page has
            // changed, and the old page is told before the new one.
            if (mPrimaryPage != mActivePage) {
                if (mActivePage != null) {
                    mActivePage.onPageBecameInactive();
                }
                mActivePage = mPrimaryPage;
                mActivePage.onPageBecameActive();
            }
        }

        public SingleTagBaseFragment findSingleTagFragment(int position)
        {
            // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<item id>, and
            // getItemId defaults to the position, so this finds an already created page or gives
            // null.
            return (SingleTagBaseFragment) getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + mBinding.viewPager.getId() + ":" + getItemId(position));
        }
    }
}
