/*
 * Scans camera frames for QR codes holding a pairing URL, cuts the trailing UUID from the text and
 * starts pairing through the hosting PairActivity. If camera permission is held, the camera starts
 * 450 ms after each resume; otherwise permission is requested and the shared cameraError flag is
 * set. EventBus events for permission granted or denied and for a failed pairing restart the
 * camera or update that flag. Before pairing, the backend region may be switched, depending on
 * what TagList holds. A region mismatch with real devices pushes a failure fragment instead of
 * pairing.
 */
package com.cylatec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.cylatec.R;
import com.cylatec.activity.PairActivity;
import com.cylatec.config.AppConfig;
import com.cylatec.databinding.FragmentPairUsingQrCodeBinding;
import com.cylatec.manager.TagList;
import com.cylatec.util.PermissionsHelper;
import com.cylatec.util.YZLog;

import java.util.ArrayList;
import java.util.Locale;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PairUsingQrCodeFragment extends PairFragmentBase implements ZXingScannerView.ResultHandler {
    private static final String TAG = "PairUsingQrFrgmt";

    // Expected URL, where the paircode part is the pairing uuid
    private static final String PAIR_CODE_FORMAT = "http.*yepzon.*/.*paircode=[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}";
    /**
     * This is 32 hex digits plus 4 hyphens, so it cuts exactly the UUID from the end of a matching
     * URL.
     */
    private static final int UUID_LENGTH = 36;
    private FragmentPairUsingQrCodeBinding mBinding;

    // Starts the camera; posted with a delay by startCameraWithDelay()
    private Handler mHandler = new Handler();
    /**
     * The runnable is kept in one field so that removeCallbacks in onPause and onDestroy can
     * cancel a start that is still pending.
     */
    private Runnable mStartCameraRunnable = new Runnable() {
        @Override
        public void run() {
            mBinding.barcodeScannerCameraView.startCamera();
            PairActivity.PairingState.cameraError.set(false);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentPairUsingQrCodeBinding.inflate(inflater, container, false);

        // The event subscriptions start when the view is created. The unregister calls sit in
        // onDestroyView, onPause and onDestroy.
        EventBus.getDefault().register(this);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        ArrayList<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);

        // The formats and the result handler are set again on each resume before the camera
        // starts, so scan results reach handleResult.
        mBinding.barcodeScannerCameraView.setFormats(formats);
        mBinding.barcodeScannerCameraView.setResultHandler(this); // Register ourselves as a handler for scan results.

        if (PermissionsHelper.haveCameraPermission(getActivity())) {
            // Start the camera after a small delay
            startCameraWithDelay();
        } else {
            PermissionsHelper.askForCameraPermissionForQrCode(getActivity());
            // The flag stays true until the delayed runnable or the permission-granted event
            // clears it.
            PairActivity.PairingState.cameraError.set(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop camera on pause
        mHandler.removeCallbacks(mStartCameraRunnable);
        mBinding.barcodeScannerCameraView.stopCamera();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        mHandler.removeCallbacks(mStartCameraRunnable);
    }

    @Override
    public String getTitle(Context context) {
        // A null model, or a model not listed in the switch, gives an empty title.
        if (PairActivity.PairingState.selectedModel.get() == null) {
            return "";
        } else {
            switch (PairActivity.PairingState.selectedModel.get()) {
                case ONE:
                    return context.getString(R.string.pair_choose_model_cylatec_one);
                case FREEDOM:
                    return context.getString(R.string.pair_choose_model_cylatec_freedom);
                case SMART:
                    return context.getString(R.string.pair_choose_model_cylatec_smart);
            }
        }
        return "";
    }

    @Override
    public void handleResult(Result rawResult) {
        // The text is lowercased with Locale.US so the hex classes in the regex also accept
        // uppercase codes, and no locale rule changes the letters.
        String result = rawResult.getText().toLowerCase(Locale.US);
        YZLog.v(TAG, "Found QR code: " + result);

        if (result.matches(PAIR_CODE_FORMAT)) {
            PairActivity pairActivity = (PairActivity)getActivity();

            // Example: for text ending in "paircode=123e4567-e89b-42d3-a456-426614174000", the
            // last 36 characters give "123e4567-e89b-42d3-a456-426614174000".
            String pairingUuid = result.substring(result.length() - UUID_LENGTH);
            YZLog.v(TAG, "Parsed UUID: " + pairingUuid);

            // Switch to the tag's backend region when possible
            String tagRegion = AppConfig.guessBackendIdFromUrl(result);
            // With no tags, the backend is switched unconditionally. With only demo devices, it is
            // switched only when the region differs. With real devices in another region, a
            // failure fragment is pushed and pairing stops. With real devices in the same region,
            // the code falls through to pairing.
            if (TagList.getInstance().size() == 0) {
                // No tags, so switch to the tag's backend
                AppConfig.switchBackend(pairActivity.getWorkContext(), tagRegion);
            }
            else if (TagList.getInstance().onlyContainsDemoDevices()) {
                // If only have demo devices, automatically switch to searched region
                if (!AppConfig.backendId.equals(tagRegion)) {
                    AppConfig.switchBackend(pairActivity.getWorkContext(), tagRegion);
                }
            }
            // Real devices in another region: pairing fails
            else if (!AppConfig.backendId.equals(tagRegion)) {
                pairActivity.pushFragment(PairFailedFragment.newInstance(PairFailedFragment.Reason.WRONG_REGION));
                return;
            }

            // The scanner preview is not resumed here. Scanning starts again only through the
            // PairingFailed event, which restarts the camera.
            pairActivity.initPairing(pairingUuid, "uuid", null, null);

        } else {
            // Not a pairing code, keep scanning
            mBinding.barcodeScannerCameraView.resumeCameraPreview(this);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void handleCameraPermissionGrantedEvent(PermissionsHelper.CameraPermissionGranted ev) {
        // A grant starts the camera at once, without the delay used in onResume.
        mBinding.barcodeScannerCameraView.startCamera();
        PairActivity.PairingState.cameraError.set(false);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void handleCameraPermissionDeniedEvent(PermissionsHelper.CameraPermissionDenied ev) {
        // A denial that is not permanent leaves the flag as it is. It was already set to true in
        // onResume.
        if (ev.permanentlyDenied) {
            PairActivity.PairingState.cameraError.set(true);
        }
    }

    // Delays the camera start a bit.
    private void startCameraWithDelay() {
        // The start is delayed by 450 ms. A new post does not remove an earlier pending one.
        mHandler.postDelayed(mStartCameraRunnable, 450);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void handlePairingFailed(PairActivity.PairingFailed event) {
        // The isAdded check keeps the camera from being started while the fragment is detached.
        if (isAdded()) {
            startCameraWithDelay();
        }
    }

}
