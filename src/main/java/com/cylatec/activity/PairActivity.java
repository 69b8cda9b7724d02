/*
 * Runs the flow that pairs a tracked device with this phone: it chooses a first pairing step from
 * a feature flag and BLE/NFC support, then takes a pairing id from a VIEW intent, an NFC URI
 * record, the demo token, or a BLE scan hit matched with a partial IMEI by a server query. Every
 * source reaches initPairing, which creates the phone's user account if none is stored, then
 * pairTagIfNotAlreadyPaired, which either reports an existing pairing or runs RegisterTagTask and
 * pushes a naming or failure step. Progress and capability flags live in the static observable
 * fields of PairingState, which outlive the activity. mUriBeingHandled stops one URI from being
 * handled twice. onResume registers the Bluetooth receiver and starts NFC detection and any
 * pending scan, and onPause undoes each of these. Toolbar, title and content view go through an
 * AppCompatDelegate, so each lifecycle callback is forwarded to it.
 */
package com.cylatec.activity;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.cylatec.R;
import com.cylatec.Cylatec;
import com.cylatec.config.AppConfig;
import com.cylatec.databinding.ActivityPairBinding;
import com.cylatec.dialog.SelectPictureDialog;
import com.cylatec.domain.Tag;
import com.cylatec.domain.Token;
import com.cylatec.domain.User;
import com.cylatec.fragment.DemoPairNameCylatecFragment;
import com.cylatec.fragment.PairChooseMethodFragment;
import com.cylatec.fragment.PairChooseCylatecModelFragment;
import com.cylatec.fragment.PairFailedFragment;
import com.cylatec.fragment.PairFragmentBase;
import com.cylatec.fragment.PairNameCylatecFragment;
import com.cylatec.fragment.PairUsingBleFragment;
import com.cylatec.fragment.PairUsingNfcFragment;
import com.cylatec.manager.TagList;
import com.cylatec.service.FCMRegistrationService;
import com.cylatec.service.PushNotificationService;
import com.cylatec.task.FilterBluetoothAddressesByPartialImeiTask;
import com.cylatec.task.RegisterDeviceTask;
import com.cylatec.task.RegisterTagTask;
import com.cylatec.task.CylatecBaseObjectTask;
import com.cylatec.util.ImagePickerUtility;
import com.cylatec.util.PermissionsHelper;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.context.WorkContextProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.ndeftools.Message;
import org.ndeftools.wellknown.UriRecord;

/**
 * Implements WorkContextProvider so that tasks and helpers get mWorkContext, and the picture
 * dialog listener by passing both dialog buttons to mImagePickerUtility.
 */
public class PairActivity extends BaseNFCActivity implements WorkContextProvider,
        SelectPictureDialog.SelectPictureDialogListener {

    private final String TAG = PairActivity.class.getSimpleName();

    /**
     * Boolean intent extra. When it is true on first creation, onCreate skips choosing a fragment
     * and starts pairing the demo token at once.
     */
    public static final String ARG_PAIR_DEMO = "arg_pair_demo";

    /**
     * Sent as the idType parameter of RegisterTagTask and used by pairTagIfNotAlreadyPaired to
     * pick the TagList lookup. "bt" comes from queryServer, "nfc" from download links and "id"
     * from share tokens. In this class "uuid" is used only in that lookup switch.
     */
    public static final String CYLATEC_PAIR_ID_TYPE_BT = "bt";
    public static final String CYLATEC_PAIR_ID_TYPE_NFC = "nfc";
    public static final String CYLATEC_PAIR_ID_TYPE_SHARE = "id";
    public static final String CYLATEC_PAIR_ID_TYPE_QR_CODE = "uuid";

    /**
     * Bundle keys for the URI being handled, the paired tag's id and the partial IMEI.
     * onSaveInstanceState writes them and onCreate reads them back when the activity is recreated.
     */
    private static final String STATE_URI_BEING_HANDLED = "com.cylatec.app.STATE_URI_BEING_HANDLED";
    private static final String STATE_PAIRED_TAG_ID = "com.cylatec.app.STATE_PAIRED_TAG_ID";
    private static final String STATE_PARTIAL_IMEI = "com.cylatec.app.STATE_PARTIAL_IMEI";

    /**
     * Becomes true in checkBLEState once an adapter and the BLE system feature are both present.
     * It guards starting and stopping the scan in the lifecycle methods.
     */
    private boolean mBLESupported;
    /**
     * Records whether the receiver is registered, so onPause and onDestroy unregister it at most
     * once between registrations.
     */
    private boolean mBluetoothSettingChangeReceiverRegistered;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True between startLeScan and stopLeScan. While it is set, scanBLEDevices returns at once, so
     * two scans never overlap.
     */
    private boolean mBLEScanActive;
    /**
     * Set when a scan was wanted but could not start, because Bluetooth was off or location
     * permission was missing. The state receiver, onResume and the permission event each retry the
     * scan while it is set.
     */
    private boolean mBLEScanPending;
    /**
     * Held as Object and cast to LeScanCallback at each use. It stays null when BLE is unsupported
     * or the platform is older than API 18.
     */
    private Object mBleDiscoverCallback;
    /**
     * The last URI passed to handleUri. An equal URI arriving again from onStart or NFC is
     * ignored. It is cleared when device or tag registration fails, so the same link can be tried
     * again.
     */
    private Uri mUriBeingHandled;
    /**
     * Must have exactly five characters before checkTagsAgainstPartialImei sends anything to the
     * server.
     */
    private String mPartialImei;

    private ActivityPairBinding mBinding;
    private WorkContext mWorkContext;

    /**
     * Created lazily by getDelegate and shared by every lifecycle forward in this class.
     */
    private AppCompatDelegate mDelegate;
    private ImagePickerUtility mImagePickerUtility;
    /**
     * Bound to the looper of the thread that constructs the activity. It is used only to post the
     * delayed clearing of the found-address sets.
     */
    private Handler mHandler = new Handler();

    // Cleared a while after a failed server query
    private Set<String> mFoundCylatecBLEAddresses = new HashSet<>();
    /**
     * Sent along with the BLE addresses in queryServer and cleared together with them after a
     * failed query.
     */
    private Set<String> mFoundCylatecBSSIDs = new HashSet<>();

    // Used to monitor change in bluetooth on/off state, so that a pending scan can be started
    private final BroadcastReceiver mBluetoothSettingChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                checkBLEState(); // Updates PairingState.bluetoothEnabled
                // A scan resumes here only if one was left pending and the activity is not
                // finishing. A scan that starts clears the pending flag.
                if (PairingState.bluetoothEnabled.get() && !isFinishing() && mBLEScanPending) {
                    scanBLEDevices();
                }
            }
        }
    };

    @Override
    public void onTakePictureButtonClick(DialogFragment dialog) {
        mImagePickerUtility.onTakePictureClicked(PairActivity.this, dialog);
    }

    @Override
    public void onPickPictureFromSdCardClick(DialogFragment dialog) {
        mImagePickerUtility.onPickPictureFromSdCardClicked(this, dialog);
    }

    /**
     * Type of PairingState.selectedModel.
     */
    public enum DeviceModel {
        ONE,
        FREEDOM,
        SMART
    }

    /**
     * Empty event posted on the default EventBus when tag registration fails with a status other
     * than 404, 409, or 403 for a share id.
     */
    public static class PairingFailed {
    }

    /**
     * These fields are static, so they survive recreation and outlive the activity. That is why
     * onCreate restores pairedTag from the saved id only when the field is still null.
     */
    public static class PairingState {
        public static ObservableField<DeviceModel> selectedModel = new ObservableField<>();
        public static ObservableBoolean nfcSupported = new ObservableBoolean(false);
        public static ObservableBoolean nfcEnabled = new ObservableBoolean(false);
        public static ObservableBoolean bleSupported = new ObservableBoolean(false);
        public static ObservableBoolean bluetoothEnabled = new ObservableBoolean(false);
        public static ObservableField<String> partialImei = new ObservableField<>();
        /**
         * True from just before RegisterTagTask starts until its onFinish or onError runs.
         */
        public static ObservableBoolean pairingInProgress = new ObservableBoolean(false);
        /**
         * Set after a successful registration. Its id is saved across recreation, and the tag is
         * passed to the image picker with each activity result.
         */
        public static ObservableField<Tag> pairedTag = new ObservableField<>();
        public static ObservableBoolean cameraError = new ObservableBoolean(false);
    }

    @Override
    public WorkContext getWorkContext() {
        return mWorkContext;
    }

    /**
     * The delegate's view factory must be installed and its onCreate called before super.onCreate.
     * On recreation the fragment manager restores the fragments, so only the URI, tag and IMEI
     * state are read back here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        YZLog.v(TAG, "onCreate()");

        getDelegate().installViewFactory();

        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        BaseActivity.setupActivityOrientation(this);
        mWorkContext = new WorkContext();
        mWorkContext.onCreateGlobal(this);

        mImagePickerUtility = new ImagePickerUtility();

        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_pair, null, false);
        getDelegate().setContentView(mBinding.getRoot());
        mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);
        setTitleRightMargin(getActionBarSize());
        getDelegate().setSupportActionBar(mBinding.toolbar);

        // Must run before the fragment choice below, because it sets PairingState.bleSupported,
        // which that choice reads.
        initBLE();
        // nfcEnabled comes from the base class. It seeds nfcSupported for the fragment choice, and
        // onResume refreshes it.
        PairingState.nfcSupported.set(nfcEnabled);
        PairFragmentBase fragment = null;

        FragmentManager fm = getFragmentManager();
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getBoolean(ARG_PAIR_DEMO)) {
                initDemoPairing();
            } else {
                // The first fragment is chosen in this order: the model chooser when the freedom
                // flag is set, the method chooser when both BLE and NFC are present, then BLE
                // only, then NFC only. With neither, no fragment is added.
                if (getResources().getBoolean(R.bool.enable_cylatec_freedom_features)) {
                    fragment = new PairChooseCylatecModelFragment();
                } else if (PairingState.bleSupported.get() && PairingState.nfcSupported.get()) {
                    fragment = new PairChooseMethodFragment();
                } else if (PairingState.bleSupported.get()) {
                    fragment = new PairUsingBleFragment();
                } else if (PairingState.nfcSupported.get()) {
                    fragment = new PairUsingNfcFragment();
                }

                if (fragment != null) {
                    fm.beginTransaction()
                            .add(R.id.container, fragment)
                            .commit();
                    // Executes the add at once, so the container holds the fragment immediately.
                    // This root fragment is not put on the back stack, so the back stack count
                    // stays 0 and back from it finishes the activity.
                    fm.executePendingTransactions();
                    mBinding.setTitle(fragment.getTitle(this));
                }
            }
        } else {
            mImagePickerUtility.restoreInstanceState(savedInstanceState);

            String uriString = savedInstanceState.getString(STATE_URI_BEING_HANDLED);
            if (uriString != null) {
                mUriBeingHandled = Uri.parse(uriString);
            }

            // Restore the Tag that was recently paired
            if (PairingState.pairedTag.get() == null &&
                    savedInstanceState.containsKey(STATE_PAIRED_TAG_ID)) {
                PairingState.pairedTag.set(TagList.getInstance().findById(savedInstanceState.getLong(STATE_PAIRED_TAG_ID)));
            }

            mPartialImei = savedInstanceState.getString(STATE_PARTIAL_IMEI, null);
        }
        // Needed for handleLocationPermissionGranted. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        PermissionsHelper.forgetAboutPermanentlyDeniedPermissions();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        getDelegate().onPostCreate(savedInstanceState);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getDelegate().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitle(CharSequence title) {
        getDelegate().setTitle(title);
        super.setTitle(title);
    }

    /**
     * A VIEW intent is handled once per URI. When the activity starts again with the same intent,
     * mUriBeingHandled, which is also restored after recreation, equals the data and handleUri is
     * skipped. A null URI returns before the title and back button are refreshed.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri == null) {
                YZLog.w(TAG, "onStart: ACTION_VIEW for null URI!");
                return;
            } else {
                if (mUriBeingHandled != null && mUriBeingHandled.equals(uri)) {
                    YZLog.w(TAG, "onStart: mUriBeingHandled matches intent URI!");
                } else {
                    mUriBeingHandled = uri;
                    handleUri(uri);
                }
            }
        }

        // Brings the toolbar back in line with the back stack. updateAllowBackButton runs second
        // so that it can hide the back icon that updateTitle always sets.
        updateTitle();
        updateAllowBackButton();
    }

    /**
     * Registers the Bluetooth state receiver and restarts NFC detection and any pending scan.
     * onPause undoes each of these.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWorkContext.onResume();
        registerReceiver(mBluetoothSettingChangeReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        mBluetoothSettingChangeReceiverRegistered = true;
        PairingState.nfcSupported.set(nfcEnabled);
        if (nfcEnabled) {
            startDetecting();
        }
        if (mBLESupported && mBLEScanPending) {
            scanBLEDevices();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWorkContext.onPause();
        if (nfcEnabled) {
            stopDetecting();
        }
        if (mBLESupported) {
            boolean scanPending = mBLEScanPending;
            stopBLEScan();
            mBLEScanPending = scanPending;
        }
        if (mBluetoothSettingChangeReceiverRegistered) {
            unregisterReceiver(mBluetoothSettingChangeReceiver);
            mBluetoothSettingChangeReceiverRegistered = false;
        }
    }

    @Override
    protected void onStop() {
        getDelegate().onStop();
        super.onStop();
    }

    /**
     * Stops the scan without keeping the pending flag. Unregistering the receiver is skipped when
     * onPause has already done it.
     */
    @Override
    protected void onDestroy() {
        getDelegate().onDestroy();
        super.onDestroy();
        mWorkContext.onDestroy();
        if (mBLESupported) {
            stopBLEScan();
        }
        if (mBluetoothSettingChangeReceiverRegistered) {
            unregisterReceiver(mBluetoothSettingChangeReceiver);
            mBluetoothSettingChangeReceiverRegistered = false;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the paired tag's id is saved, and onCreate looks the tag up in TagList again. A null
     * URI is written explicitly, so the key reads back as null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mImagePickerUtility.saveInstanceState(outState);
        if (mUriBeingHandled != null) {
            outState.putString(STATE_URI_BEING_HANDLED, mUriBeingHandled.toString());
        } else {
            outState.putString(STATE_URI_BEING_HANDLED, null);
        }
        if (PairingState.pairedTag.get() != null) {
            outState.putLong(STATE_PAIRED_TAG_ID, PairingState.pairedTag.get().getId());
        }
        outState.putString(STATE_PARTIAL_IMEI, mPartialImei);
    }

    /**
     * The image picker receives the result together with the current paired tag, which may be
     * null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mImagePickerUtility.onActivityResult(this, requestCode, resultCode, data, PairingState.pairedTag.get());
    }

    /**
     * The toolbar's home button acts like back. It finishes when shouldBackFinish holds; otherwise
     * it pops one fragment and runs the pop at once, so that updateTitle reads the new top entry.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            StaticUtilities.hideSoftKeyboard(this);
            if (shouldBackFinish()) {
                finish();
            } else {
                getFragmentManager().popBackStack();
                getFragmentManager().executePendingTransactions();
                updateTitle();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the same shouldBackFinish rule as the home button but leaves the finishing case to the
     * superclass.
     */
    @Override
    public void onBackPressed() {
        StaticUtilities.hideSoftKeyboard(this);
        if (shouldBackFinish()) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
            getFragmentManager().executePendingTransactions();
            updateTitle();
        }
    }

    /**
     * True when the back stack is empty, meaning only the root fragment from onCreate is shown, or
     * when the naming fragment is visible. The lookup works because pushFragment tags each
     * fragment with its class's simple name.
     */
    private boolean shouldBackFinish() {
        FragmentManager fm = getFragmentManager();
        // Don't go back from naming fragment
        Fragment nameFragment = fm.findFragmentByTag(PairNameCylatecFragment.class.getSimpleName());
        return fm.getBackStackEntryCount() == 0 || (nameFragment != null && nameFragment.isVisible());
    }

    /**
     * Created with a null callback. onCreate calls this first, so every later caller gets the same
     * instance.
     */
    public AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }

    /**
     * Uses the message only if its first record is a UriRecord; any other message is ignored. A
     * new URI vibrates and goes to handleUri, while reading the URI already being handled again
     * does nothing.
     */
    @Override
    protected void readNdefMessage(Message message) {
        YZLog.v(TAG, "Found " + message.size() + " records in message");

        if ((message.size() > 0) && (message.get(0) instanceof UriRecord)) {
            UriRecord uriRecord = (UriRecord) message.get(0);
            if (uriRecord == null) {
                return;
            }
            Uri uri = uriRecord.getUri();
            if (mUriBeingHandled != null && mUriBeingHandled.equals(uri)) {
                YZLog.w(TAG, "readNdefMessage: mUriBeingHandled matches intent URI!");
            } else {
                vibrate();
                mUriBeingHandled = uri;
                handleUri(uri);
            }
        }
    }

    /**
     * Objects.toString turns a null parse result into null rather than the text "null", so a token
     * without a tag id pushes the malformed-link failure. The full token is still passed on and
     * sent to the server alongside the tag id.
     */
    private void handleShareToken(String token, String name) {
        YZLog.v(TAG, "handleShareToken: " + token + " name: " + name);
        String tagId = Objects.toString(Token.parseTagId(token), null);
        if (tagId != null) {
            initPairing(tagId, CYLATEC_PAIR_ID_TYPE_SHARE, token, name);
        } else {
            YZLog.w(TAG, "Unable to parse id from token!");
            pushFragment(PairFailedFragment.newInstance(PairFailedFragment.Reason.MALFORMED_SHARE_LINK));
        }
    }

    /**
     * A missing name gives an empty string, never null.
     */
    private String getNameFromUri(Uri uri) {
        String name = uri.getQueryParameter("name");

        if (name == null) {
            name = "";
        }

        return name;
    }

    /**
     * The part of the URI after '#' becomes the NFC id, with no token and an empty name. A link
     * without a fragment passes null as the id.
     */
    private void handleDownloadUri(Uri uri) {
        YZLog.v(TAG, "handleDownloadUri: " + uri);
        initPairing(uri.getFragment(), CYLATEC_PAIR_ID_TYPE_NFC, null, "");
    }

    /**
     * "cylatec" links carry the share token as the authority. For http(s) the backend comes from
     * the URL: with no tags or only demo tags the app switches to that backend, otherwise the link
     * must match the current one or pairing fails. Known paths are /pair/<token> and /download; an
     * unknown path only logs, an unknown scheme finishes.
     */
    private void handleUri(Uri uri) {
        YZLog.v(TAG, "handleUri: " + uri);

        if (uri.getScheme().equals("cylatec")) {
            handleShareToken(uri.getAuthority(), getNameFromUri(uri));
        } else if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
            String backendId = AppConfig.guessBackendIdFromUrl(uri.toString());
            // Example: with no tags, a link for another backend switches to it. With one real tag
            // on backend A, a link for backend B pushes WRONG_REGION and stops here.
            if (TagList.getInstance().size() == 0) {
                // No existing tags, consider this yours
                AppConfig.switchBackend(getWorkContext(), backendId);
            } else if (TagList.getInstance().onlyContainsDemoDevices()) {
                // No real tags, consider this yours
                if (!AppConfig.backendId.equals(backendId)) {
                    AppConfig.switchBackend(getWorkContext(), backendId);
                }
            } else {
                if (backendId == null) {
                    pushFragment(PairFailedFragment.newInstance(PairFailedFragment.Reason.MALFORMED_SHARE_LINK));
                    return;
                } else if (!AppConfig.backendId.equals(backendId)) {
                    pushFragment(PairFailedFragment.newInstance(PairFailedFragment.Reason.WRONG_REGION));
                    return;
                }
            }

            // A URL with no path segments only goes through the backend handling above and does
            // nothing more.
            List<String> paths = uri.getPathSegments();
            if (paths != null && paths.size() > 0) {
                String firstPathElement = paths.get(0);
                switch (firstPathElement) {
                    case "pair":
                        if (paths.size() > 1) {
                            handleShareToken(paths.get(1), getNameFromUri(uri));
                        } else {
                            YZLog.w(TAG, "/pair URL without share token!");
                            finish();
                        }
                        break;
                    case "download":
                        handleDownloadUri(uri);
                        break;
                    default:
                        YZLog.w(TAG, "Unknown action from URL: " + firstPathElement);
                }
            }
        } else {
            YZLog.w(TAG, "Unknown scheme from URL: " + uri.getScheme());
            finish();
        }
    }

    /**
     * A null stored password means this phone has no user account yet. RegisterDeviceTask then
     * creates one and its credentials are stored before the pairing check continues, so that check
     * only runs once a user exists. On a registration error only mUriBeingHandled is cleared, so
     * the same link can be handled again, and no failure step is shown.
     */
    public void initPairing(final String id, final String idType, final String token, final String name) {
        YZLog.v(TAG, "initPairing: " + idType + ":" + id);
        StaticUtilities.hideSoftKeyboard(this);

        // If we haven't yet registered our user, let's do that
        if (PreferenceHelper.getUserPassword(mWorkContext) == null) {
            YZLog.v(TAG, "Need to register mobile device before attempting to pair tags");

            (new RegisterDeviceTask(mWorkContext, Cylatec.id(this), StaticUtilities.getDeviceName(), new CylatecBaseObjectTask.CylatecBaseObjectCallback<User>() {
                @Override
                protected void onFinish(User result) {
                    PreferenceHelper.setUserId(getWorkContext(), result.getId());
                    PreferenceHelper.setUserPassword(getWorkContext(), result.getPassword());
                    PreferenceHelper.setUserSecret(getWorkContext(), result.getSecret());
                    PreferenceHelper.setUserAlias(getWorkContext(), result.getAlias());
                    pairTagIfNotAlreadyPaired(id, idType, token, name);
                }

                @Override
                protected void onError(int statusCode) {
                    mUriBeingHandled = null;
                }

            })).start();
        } else {
            YZLog.v(TAG, "Mobile device has been registered previously, proceed to pair confirmation");
            pairTagIfNotAlreadyPaired(id, idType, token, name);
        }
    }

    /**
     * Takes the share-token path with the configured demo token and the localized demo device
     * name.
     */
    public void initDemoPairing() {
        String demoDeviceName = getResources().getString(R.string.demo_device_name);
        handleShareToken(AppConfig.demoToken, demoDeviceName);
    }

    /**
     * A 500 ms pulse, used as feedback when an NFC URI is read.
     */
    private void vibrate() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
    }

    /**
     * These three base-class callbacks copy the NFC radio state into PairingState.nfcEnabled.
     * nfcSupported is set separately, from the base class's nfcEnabled field.
     */
    @Override
    protected void onNfcStateDisabled() {
        super.onNfcStateDisabled();
        PairingState.nfcEnabled.set(false);
    }

    @Override
    protected void onNfcStateEnabled() {
        super.onNfcStateEnabled();
        PairingState.nfcEnabled.set(true);
    }

    @Override
    protected void onNfcStateChange(boolean enabled) {
        super.onNfcStateChange(enabled);
        PairingState.nfcEnabled.set(enabled);
    }

    // Override method to use custom error message
    @Override
    public void startNfcSettingsActivity() {
        try {
            super.startNfcSettingsActivity();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.pair_nfc_disabled_open_settings_error, Toast.LENGTH_LONG).show();
        }
    }

    public boolean isBLESupported() {
        return mBLESupported;
    }

    /**
     * Below API 18 (JELLY_BEAN_MR2), BLE is marked unsupported. Otherwise the scan callback is
     * created only after checkBLEState has found an adapter and the BLE feature.
     */
    private void initBLE() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            checkBLEState();

            if (mBLESupported) {
                // handleScanResult reposts each result to the UI thread before it touches the
                // found-address set.
                mBleDiscoverCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(final BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                        handleScanResult(bluetoothDevice);
                    }
                };
            }
        }
        else {
            mBLESupported = false;
            PairingState.bleSupported.set(false);
        }
    }

    /**
     * Called from initBLE and on every Bluetooth state change. It only ever sets the support flags
     * to true. A missing adapter or feature nulls the adapter but leaves the flags as they were,
     * and bluetoothEnabled is refreshed only in the supported branch.
     */
    private void checkBLEState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            // Device supports Bluetooth Low Energy
            if (mBluetoothAdapter != null && getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                YZLog.v(TAG, "Bluetooth and BluetoothLE are supported");
                mBLESupported = true;
                PairingState.bleSupported.set(true);
                PairingState.bluetoothEnabled.set(mBluetoothAdapter.isEnabled());
            } else {
                mBluetoothAdapter = null;
            }
        } else {
            mBluetoothAdapter = null;
            mBLESupported = false;
        }
    }

    /**
     * Does nothing while a scan runs. If Bluetooth is off or location permission is missing, it
     * leaves mBLEScanPending set, and the state receiver, onResume and
     * handleLocationPermissionGranted call back in. Only an actual start clears the pending flag.
     */
    public void scanBLEDevices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Already scanning
            if (mBLEScanActive) {
                return;
            }
            // Bluetooth is not on
            if (!PairingState.bluetoothEnabled.get()) {
                mBLEScanPending = true;
                YZLog.d(TAG, "Bluetooth not enabled - not starting scanning yet");
            } else {
                // Handle runtime permission constraints (Android M+)
                if (PermissionsHelper.haveLocationPermission(this)) {
                    mBLEScanPending = false;
                    mBluetoothAdapter.startLeScan((BluetoothAdapter.LeScanCallback) mBleDiscoverCallback);
                    mBLEScanActive = true;
                    YZLog.d(TAG, "Bluetooth scanning started");
                } else {
                    mBLEScanPending = true;
                    PermissionsHelper.askForLocationPermission(this);
                    YZLog.d(TAG, "Asking for location permission");
                }
            }
        }
    }

    /**
     * Clears the pending flag even when no scan is running; onPause keeps the flag so that
     * onResume can start a scan that was still pending.
     */
    public void stopBLEScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBLEScanPending = false;
            if (mBLEScanActive && mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan((BluetoothAdapter.LeScanCallback) mBleDiscoverCallback);
                mBLEScanActive = false;
                YZLog.d(TAG, "Bluetooth scanning stopped");
            }
        }
    }
    /**
     * Keeps only devices whose name contains "cylatec" in any letter case. The address loses its
     * colons, so AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF. Only a newly seen address triggers a
     * server check, so repeated advertisements from one device cause one query.
     */
    private void handleScanResult(final BluetoothDevice bluetoothDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            PairActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String btName = bluetoothDevice.getName();
                    final String btAddress = bluetoothDevice.getAddress();
                    if (btName == null || btAddress == null) {
                        return;
                    }
                    String cleanedAddress = btAddress.replaceAll(":", "");
                    if (btName.toLowerCase(Locale.US).contains("cylatec") && !mFoundCylatecBLEAddresses.contains(cleanedAddress)) {
                        YZLog.d(TAG, "Found Cylatec via BLE: " + cleanedAddress);
                        mFoundCylatecBLEAddresses.add(cleanedAddress);
                        checkTagsAgainstPartialImei();
                    }
                }
            });
        }
    }

    /**
     * Sends every found BLE address and BSSID, with the partial IMEI, to one backend. On a hit,
     * one entry's value (HashMap iteration order) becomes the pairing id with type bt; when there
     * are no real tags, the responding backend becomes the current one first. On error, both found
     * sets are emptied after 4000 ms so the same devices can trigger a new query. The network
     * toast appears only for the backend named "global".
     */
    private void queryServer(String backendId) {
        YZLog.d(TAG, "queryServer " + backendId);
        List<String> addresses = new ArrayList<>(mFoundCylatecBLEAddresses);
        addresses.addAll(mFoundCylatecBSSIDs);

        (new FilterBluetoothAddressesByPartialImeiTask(getWorkContext(), backendId, addresses, mPartialImei, new FilterBluetoothAddressesByPartialImeiTask.JsonMapCallback() {
            @Override
            public void onFinishJsonMap(HashMap<String, String> response, String backendId) {
                YZLog.d(TAG, "checkTagsAgainstPartialImei backend: " + backendId + " result: " + response);

                if (response != null && response.size() > 0) {
                    Map.Entry<String, String> responseEntry = response.entrySet().iterator().next();

                    if (TagList.getInstance().size() == 0) {
                        // No tags and we get a hit - consider this user's region
                        AppConfig.switchBackend(getWorkContext(), backendId);
                    } else if (TagList.getInstance().onlyContainsDemoDevices()) {
                        if (!AppConfig.backendId.equals(backendId)) {
                            // No real tags and hit in another region - consider this the region
                            AppConfig.switchBackend(getWorkContext(), backendId);
                        }
                    }

                    initPairing(responseEntry.getValue(), PairActivity.CYLATEC_PAIR_ID_TYPE_BT, null, null);
                }
            }

            @Override
            public void onError(int statusCode, String backendId) {
                YZLog.w(TAG, "checkTagsAgainstPartialImei backend: " + backendId + " onError " + statusCode);

                if (backendId.equals("global")) {
                    Toast.makeText(getWorkContext().getContext(), getString(R.string.cylatec_network_error), Toast.LENGTH_LONG).show();
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFoundCylatecBLEAddresses.clear();
                        mFoundCylatecBSSIDs.clear();
                    }
                }, 4000);
            }
        })).start();
    }

    /**
     * Queries only when the partial IMEI has exactly 5 characters and at least one address has
     * been found. With no tags, every configured backend is queried, because the user's backend is
     * not known yet; otherwise only the current backend is asked.
     */
    private void checkTagsAgainstPartialImei() {
        if (mPartialImei == null || mPartialImei.length() != 5 || (
                mFoundCylatecBLEAddresses.isEmpty() &&
                mFoundCylatecBSSIDs.isEmpty()
        )) {
            YZLog.d(TAG, "checkTagsAgainstPartialImei - skipped");
            return;
        }

        YZLog.d(TAG, "checkTagsAgainstPartialImei - querying server");
        if (TagList.getInstance().size() == 0) {
            for (String backendId : AppConfig.getBackendIds()) {
                queryServer(backendId);
            }
        } else {
            queryServer(AppConfig.backendId);
        }
    }

    /**
     * Publishes the value to PairingState and runs the check again. Entering the IMEI after
     * devices were found, or finding devices after entering it, both lead to a query.
     */
    public void setPartialImei(String partialImei) {
        YZLog.d(TAG, "setPartialImei: " + partialImei);
        PairingState.partialImei.set(partialImei);
        mPartialImei = partialImei;
        checkTagsAgainstPartialImei();
    }

    /**
     * Replaces the container content and records the step on the back stack under the fragment's
     * title, which updateTitle later reads as the entry name. commitAllowingStateLoss lets task
     * callbacks push fragments even after the state has been saved.
     */
    public void pushFragment(PairFragmentBase fragment) {
        YZLog.d(TAG, "pushFragment " + fragment.toString());

        if (isFinishing()) {
            YZLog.w(TAG, "pushFragment: activity is finishing!");
            return;
        }

        String fragmentTitle = fragment.getTitle(this);

        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .setCustomAnimations(
                        R.animator.slide_in_from_right,
                        R.animator.slide_out_to_left,
                        R.animator.slide_in_from_left,
                        R.animator.slide_out_to_right)
                .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragmentTitle)
                .commitAllowingStateLoss();

        mBinding.setTitle(fragmentTitle);

        // A fragment that disallows back drops the back icon, and the title's right margin goes to
        // 0 to match.
        if (fragment.allowBackButton()) {
            mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);
            setTitleRightMargin(getActionBarSize());
        } else {
            mBinding.toolbar.setNavigationIcon(null);
            setTitleRightMargin(0);
        }
    }

    /**
     * Looks the id up in TagList by the field that matches its type: the NFC id, the pair code, or
     * the numeric tag id for share links. A share id that is not a number counts as not paired and
     * is still registered. The bt type and any other type always go to registration.
     */
    public void pairTagIfNotAlreadyPaired(final String id, final String idType, final String token, final String name) {

        TagList tagList = TagList.getInstance();
        boolean isTagPaired;

        switch (idType) {
            case CYLATEC_PAIR_ID_TYPE_NFC:
                isTagPaired = tagList.findByNfcId(id) != null;
                break;
            case CYLATEC_PAIR_ID_TYPE_QR_CODE:
                isTagPaired = tagList.findByPairCode(id) != null;
                break;
            case CYLATEC_PAIR_ID_TYPE_SHARE:
                Tag tag = null;
                try {
                    tag = tagList.findById(Long.parseLong(id));
                } catch (NumberFormatException e) {
                    YZLog.w(TAG, "Bad tag id", e);
                }
                isTagPaired = tag != null;
                break;
            default:
                isTagPaired = false;
        }

        if (isTagPaired) {
            YZLog.d(TAG, "onFinish: Tag is already paired with this device");
            handleAlreadyPairedTag();
        } else {
            registerTag(id, idType, token, name);
        }
    }

    /**
     * The server call sends the id plus the optional token and idType and a fixed cylatec2support
     * flag. The tag counts are read before the new tag is added, so the notification appears only
     * when this is the first non-demo tag.
     */
    public void registerTag(String id, final String idType, final String token, final String name) {
        final RegisterTagTask task = new RegisterTagTask(getWorkContext(), id, new CylatecBaseObjectTask.CylatecBaseObjectCallback<Tag>() {
            @Override
            protected void onFinish(final Tag result) {
                YZLog.e(TAG, "RegisterTagTask.onFinish() result=" + result.toString());
                // The name from the link or the demo string replaces the server's name. It is null
                // for BT pairing and empty for download links.
                result.setName(name);

                final boolean hasOnlyDemoDevices = TagList.getInstance().onlyContainsDemoDevices();
                final boolean hasNoDevices = TagList.getInstance().size() == 0;

                TagList.getInstance().addAndSaveToDatabase(result);
                PairingState.pairingInProgress.set(false);
                PairingState.pairedTag.set(result);

                // The UI steps are skipped when the activity is finishing, but the tag is still
                // stored and the FCM job still scheduled.
                if (!isFinishing()) {
                    if (result.isDemoTag()) {
                        pushFragment(new DemoPairNameCylatecFragment());
                    } else {
                        if (hasNoDevices || hasOnlyDemoDevices) {
                            publishResetLinkRecommendNotification(result.getId());
                        }

                        pushFragment(new PairNameCylatecFragment());
                    }
                }

                FCMRegistrationService.scheduleJob(null);
            }

            @Override
            protected void onError(int statusCode) {
                YZLog.e(TAG, "RegisterTagTask.onError(), code: " + statusCode);

                PairingState.pairingInProgress.set(false);
                mUriBeingHandled = null;
                if (isFinishing()) {
                    return;
                }

                // Maps the status to a failure step: 404 gives an unknown device, 409 no access,
                // and 403 an expired link for share ids. Any other error, including 403 for other
                // id types, only posts PairingFailed on the EventBus.
                switch (statusCode) {
                    case 404:
                        pushFragment(PairFailedFragment.newInstance(PairFailedFragment.Reason.UNKNOWN_CYLATEC));
                        break;
                    case 409:
                        pushFragment(PairFailedFragment.newInstance(PairFailedFragment.Reason.NO_ACCESS));
                        break;
                    case 403:
                        if (idType.equals(CYLATEC_PAIR_ID_TYPE_SHARE)) {
                            pushFragment(PairFailedFragment.newInstance(PairFailedFragment.Reason.EXPIRED_SHARE_LINK));
                        } else {
                            EventBus.getDefault().post(new PairingFailed());
                        }
                        break;
                    default:
                        EventBus.getDefault().post(new PairingFailed());
                        break;
                }
            }
        });

        if (token != null) {
            task.addParameter("token", token);
        }

        if (idType != null) {
            task.addParameter("idType", idType);
        }

        task.addParameter("cylatec2support", "true");
        PairingState.pairingInProgress.set(true);
        task.start();
    }

    /**
     * Shows a toast, then leaves the flow through SplashScreen's initial-activity launch.
     */
    private void handleAlreadyPairedTag() {
        Toast.makeText(this, R.string.pair_already_have_access, Toast.LENGTH_LONG).show();
        SplashScreen.startInitialActivity(this);
    }

    /**
     * Builds a task stack of SingleTagActivity's parents, each given the tag id, topped by
     * SingleTagActivity marked as the first tag, so tapping the notification opens that tag with
     * its parents behind it. The notification id 1000 is fixed, so a later notification replaces
     * an earlier one, and FLAG_ONE_SHOT lets the pending intent be used once.
     */
    private void publishResetLinkRecommendNotification(long tagID) {
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addParentStack(SingleTagActivity.class);
        int intentCount = stackBuilder.getIntentCount();
        for (int i = 0; i < intentCount; i++) {
            Intent intent = stackBuilder.editIntentAt(i);
            intent.putExtra("com.cylatec.EXTRA_TAG_ID", tagID);
        }

        Intent intent = new Intent(this, SingleTagActivity.class);
        intent.putExtra("com.cylatec.EXTRA_TAG_ID", tagID);
        intent.putExtra("com.cylatec.EXTRA_TAG_FIRST", true);

        stackBuilder.addNextIntent(intent);

        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_ONE_SHOT
                );

        int largeIconWidth =
                getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        int largeIconHeight =
                getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);

        // The large icon resource is scaled and cropped to the system's large icon size.
        // OPTIONS_RECYCLE_INPUT recycles the decoded source bitmap.
        Bitmap largeIcon =
                ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(),
                        R.drawable.notification_icon_large), largeIconWidth, largeIconHeight,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        String title = getString(R.string.pair_first_tag_notification_title);
        String text = getString(R.string.pair_first_tag_notification_text);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,
                        PushNotificationService.Channel.NOTIFICATION_CHANNEL_OTHER.toString());

        notificationBuilder
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent);

        // Lollipop and later use the logo drawable as the small icon; older versions use the
        // application icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_logo);
        } else {
            notificationBuilder.setSmallIcon(getApplicationInfo().icon);
        }

        Notification notification = notificationBuilder.build();

        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(1000, notification);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsHelper.handleRequestPermissionsResult(this,
                requestCode, permissions, grantResults);
    }

    /**
     * Resumes a scan that scanBLEDevices left pending while it asked for location permission.
     */
    @Subscribe
    public void handleLocationPermissionGranted(PermissionsHelper.LocationPermissionGranted event) {
        if (mBLEScanPending && !isFinishing()) {
                scanBLEDevices();
        }
    }

    /**
     * Titles come from back stack entry names, which pushFragment sets to fragment titles. With an
     * empty stack the generic add-item title is shown, so the root fragment's title set in
     * onCreate is replaced when onStart runs. The back icon is always restored here, and
     * updateAllowBackButton may hide it again.
     */
    private void updateTitle() {
        if (!isFinishing() && mBinding != null) {
            FragmentManager fm = getFragmentManager();
            int count = fm.getBackStackEntryCount();
            YZLog.d(TAG, "updateTitle: count=" + count);
            if (count > 0) {
                FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count - 1);

                if (entry != null) {
                    YZLog.d(TAG, "updateTitle: entry.getName()=" + entry.getName());
                    mBinding.setTitle(entry.getName());
                }
            } else {
                mBinding.setTitle(getString(R.string.action_add_tracked_item));
            }

            // Show back-page indication and adjust title position
            mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);
            setTitleRightMargin(getActionBarSize());
        }
    }

    /**
     * Hides the back icon while the naming fragment is attached, in line with shouldBackFinish,
     * which finishes rather than popping from that step.
     */
    private void updateAllowBackButton() {
        if (!isFinishing() && mBinding != null) {
            FragmentManager fm = getFragmentManager();
            Fragment nameFragment = fm.findFragmentByTag(PairNameCylatecFragment.class.getSimpleName());

            if (nameFragment != null && nameFragment.isAdded()) {
                mBinding.toolbar.setNavigationIcon(null);
                setTitleRightMargin(0);
            } else {
                mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);
                setTitleRightMargin(getActionBarSize());
            }
        }
    }

    /**
     * Changes only the right margin of the title layout and keeps the other three. Callers pass
     * the action bar height when the back icon is shown and 0 when it is hidden.
     */
    private void setTitleRightMargin(int value) {
        if (mBinding == null) {
            return;
        }

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) mBinding.pairTitle.titleLayout.getLayoutParams();
        if (params != null) {
            params.setMargins(params.leftMargin, params.topMargin, value, params.bottomMargin);
            mBinding.pairTitle.titleLayout.setLayoutParams(params);
        }
    }

    /**
     * Converts the theme's actionBarSize to pixels, or returns 0 when the theme does not define
     * it.
     */
    private int getActionBarSize() {
        TypedValue tv = new TypedValue();

        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        return 0;
    }
}
