/*
 * Wraps Android runtime permission requests for location, camera and external storage, and reports
 * the outcomes as EventBus events. handleRequestPermissionsResult takes what an Activity receives
 * in onRequestPermissionsResult and posts a Granted or Denied event. After a camera or location
 * denial that is not permanent, it shows a PermissionRationaleDialog carrying the matching request
 * code. Static flags remember permanent denials for the life of the process. While a flag is set,
 * the matching ask methods return without requesting, until
 * forgetAboutPermanentlyDeniedPermissions clears it. One camera flag covers both the QR code flow
 * and the tag image flow.
 */
package com.cylatec.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cylatec.dialog.PermissionRationaleDialog;

import org.greenrobot.eventbus.EventBus;

public class PermissionsHelper
{

    // ////////////////////////////////////////////////////////////////////////////////
    // //////////////////////// Class Constants ////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////

    private static final String TAG = "PermissionsHelper";

    /**
     * Request codes tell the result handler which flow asked. The two camera codes keep the QR
     * code and tag image flows apart, and they are also given to the rationale dialog.
     */
    public static final int PERMISSIONS_REQUEST_LOCATION = 41;
    public static final int PERMISSIONS_REQUEST_CAMERA_FOR_TAG_IMAGE = 43;
    public static final int PERMISSIONS_REQUEST_CAMERA_FOR_QR_CODE = 44;
    public static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 45;

    /**
     * Granted events carry no data. Subscribers tell them apart by class alone.
     */
    public static class LocationPermissionGranted {
    }

    public static class CameraPermissionGranted {
    }

    public static class ReadExternalStoragePermissionGranted {
    }

    /**
     * permanentlyDenied is true when the system will no longer show a rationale for the permission
     * after this denial.
     */
    public static class LocationPermissionDenied {
        public boolean permanentlyDenied;

        public LocationPermissionDenied(boolean permDenied) {
            permanentlyDenied = permDenied;
        }
    }

    public static class CameraPermissionDenied {
        public boolean permanentlyDenied;

        public CameraPermissionDenied(boolean permDenied) {
            permanentlyDenied = permDenied;
        }
    }

    public static class ReadExternalStoragePermissionDenied {
        public boolean permanentlyDenied;

        public ReadExternalStoragePermissionDenied(boolean permDenied) {
            permanentlyDenied = permDenied;
        }
    }

    /**
     * These flags are static, so a denial recorded in one activity also blocks requests from every
     * other activity.
     */
    private static boolean mLocationPermanentlyDenied;
    private static boolean mCameraPermanentlyDenied;
    private static boolean mReadExternalStoragePermanentlyDenied;

    // ////////////////////////////////////////////////////////////////////////////////
    // //////////////////////// Public Interface ////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////

    public static boolean haveLocationPermission(Context context) {
        // Only fine location counts as granted here, although the request asks for both fine and
        // coarse.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean haveCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("InlinedApi")
    public static boolean haveReadExternalStoragePermission(Context context) {
        // Below Jelly Bean this always reports the permission as granted, without asking the
        // system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void askForLocationPermissionWithRationale(Activity activity) {
        // If the system will not show a rationale, the user is not asked again. The flag is set
        // instead, and later askForLocationPermission calls return at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionRationaleDialog dialog = PermissionRationaleDialog.newInstance(PERMISSIONS_REQUEST_LOCATION);
            dialog.show(activity.getFragmentManager(), "LOCATION_PERMISSION");
        } else {
            mLocationPermanentlyDenied = true;
        }
    }

    public static void askForLocationPermission(Activity activity, boolean forceAppear) {
        if (mLocationPermanentlyDenied) {
            return;
        }
        // forceAppear skips the open-dialog check. Without it, no request is made while a
        // rationale dialog is showing.
        if (forceAppear || !PermissionRationaleDialog.isDialogOpen(activity)) {
            // Both location permissions are requested, but the result handler reads only
            // results[0], the fine location result.
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION }, PERMISSIONS_REQUEST_LOCATION);
        }
    }

    public static void askForLocationPermission(Activity activity) {
        askForLocationPermission(activity, false);
    }

    public static void askForCameraPermissionForQrCodeWithRationale(Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            PermissionRationaleDialog dialog = PermissionRationaleDialog.newInstance(PERMISSIONS_REQUEST_CAMERA_FOR_QR_CODE);
            dialog.show(activity.getFragmentManager(), "CAMERA_PERMISSION");
        } else {
            // Both camera rationale methods set the same shared camera flag, so a permanent denial
            // blocks QR code and tag image requests alike.
            mCameraPermanentlyDenied = true;
        }
    }

    public static void askForCameraPermissionForTagImageWithRationale(Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            PermissionRationaleDialog dialog = PermissionRationaleDialog.newInstance(PERMISSIONS_REQUEST_CAMERA_FOR_TAG_IMAGE);
            dialog.show(activity.getFragmentManager(), "CAMERA_PERMISSION");
        } else {
            mCameraPermanentlyDenied = true;
        }
    }

    public static void askForCameraPermissionForQrCode(Activity activity, boolean forceAppear) {
        if (mCameraPermanentlyDenied) {
            return;
        }
        if (forceAppear || !PermissionRationaleDialog.isDialogOpen(activity)) {
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, PERMISSIONS_REQUEST_CAMERA_FOR_QR_CODE);
        }
    }

    public static void askForCameraPermissionForTagImage(Activity activity) {
        askForCameraPermissionForTagImage(activity, false);
    }
    
    public static void askForCameraPermissionForTagImage(Activity activity, boolean forceAppear) {
        if (mCameraPermanentlyDenied) {
            return;
        }
        if (forceAppear || !PermissionRationaleDialog.isDialogOpen(activity)) {
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, PERMISSIONS_REQUEST_CAMERA_FOR_TAG_IMAGE);
        }
    }

    public static void askForCameraPermissionForQrCode(Activity activity) {
        askForCameraPermissionForQrCode(activity, false);
    }

    @SuppressLint("InlinedApi")
    public static void askForReadExternalStoragePermission(Activity activity) {
        if (mReadExternalStoragePermanentlyDenied) {
            return;
        }
        // Below Jelly Bean nothing is requested, so no result and no event follow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
    }

    public static void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] results) {
        // An empty result array is logged and dropped, and no event is posted.
        if (results.length == 0) {
            YZLog.w(TAG, "grantResults length zero!");
            return;
        }
        // Only the first result decides the outcome, even when several permissions were requested
        // together.
        boolean isGranted = results[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == PERMISSIONS_REQUEST_CAMERA_FOR_TAG_IMAGE) {
            if (isGranted) {
                EventBus.getDefault().post(new CameraPermissionGranted());
            } else {
                // This runs right after a denial, so false from
                // shouldShowRequestPermissionRationale is read as permanent denial. The Denied
                // event is posted before the rationale dialog is shown.
                boolean permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
                YZLog.w(TAG, "permanent=" + permanentlyDenied);
                EventBus.getDefault().post(new CameraPermissionDenied(permanentlyDenied));
                if (!permanentlyDenied) {
                    // The rationale method checks shouldShowRequestPermissionRationale again, and
                    // it sets the camera flag itself if the answer has changed.
                    askForCameraPermissionForTagImageWithRationale(activity);
                } else {
                    mCameraPermanentlyDenied = true;
                }
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA_FOR_QR_CODE) {
            if (isGranted) {
                EventBus.getDefault().post(new CameraPermissionGranted());
            } else {
                boolean permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
                YZLog.w(TAG, "permanent=" + permanentlyDenied);
                EventBus.getDefault().post(new CameraPermissionDenied(permanentlyDenied));
                if (!permanentlyDenied) {
                    askForCameraPermissionForQrCodeWithRationale(activity);
                } else {
                    mCameraPermanentlyDenied = true;
                }
            }
        } else if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
            if (isGranted) {
                EventBus.getDefault().post(new LocationPermissionGranted());
            } else {
                boolean permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                YZLog.w(TAG, "permanent=" + permanentlyDenied);
                EventBus.getDefault().post(new LocationPermissionDenied(permanentlyDenied));
                if (!permanentlyDenied) {
                    askForLocationPermissionWithRationale(activity);
                } else {
                    mLocationPermanentlyDenied = true;
                }
            }
        } else if (requestCode == PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (isGranted) {
                EventBus.getDefault().post(new ReadExternalStoragePermissionGranted());
            } else {
                boolean permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                YZLog.w(TAG, "permanent=" + permanentlyDenied);
                EventBus.getDefault().post(new ReadExternalStoragePermissionDenied(permanentlyDenied));
                if (permanentlyDenied) {
                    mReadExternalStoragePermanentlyDenied = true;
                }
            }
        }
    }

    /**
     * Clears all three flags, so the next ask call issues a real system request again.
     */
    public static void forgetAboutPermanentlyDeniedPermissions() {
        mLocationPermanentlyDenied = false;
        mCameraPermanentlyDenied = false;
        mReadExternalStoragePermanentlyDenied = false;
    }
}
