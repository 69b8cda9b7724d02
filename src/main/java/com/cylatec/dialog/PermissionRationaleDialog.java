/*
 * Explains why a camera or location permission is needed and offers to ask for it again.
 * newInstance stores the permission request code in the arguments. onCreateDialog maps that code
 * to a title and text and builds an AlertDialog around an inflated layout. On retry it dismisses
 * itself and calls the PermissionsHelper request method matching the same code. isDialogOpen lets
 * callers check whether a copy is already showing, which works only when the dialog was added
 * under one of the two tag constants.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylatec.R;
import com.cylatec.util.PermissionsHelper;

public class PermissionRationaleDialog extends DialogFragment {

    /**
     * Tags the caller must pass when showing the dialog; isDialogOpen looks up only these two, so
     * a copy shown under any other tag is not found.
     */
    public static final String FRAGMENT_TAG_CAMERA_PERMISSION = "CAMERA_PERMISSION";
    public static final String FRAGMENT_TAG_LOCATION_PERMISSION = "LOCATION_PERMISSION";

    private static final String ARG_PERMISSION_REQUEST_CODE = "com.cylatec.dialog.ARG_PERMISSION_REQUEST_CODE";

    public static PermissionRationaleDialog newInstance(final int permissionRequestCode) {
        final PermissionRationaleDialog dialog = new PermissionRationaleDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_PERMISSION_REQUEST_CODE, permissionRequestCode);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Uses the framework FragmentManager, matching the android.app DialogFragment this class
     * extends; a fragment under either tag counts, whatever its request code.
     */
    public static boolean isDialogOpen(final Activity activity) {
        final FragmentManager fragmentManager = activity.getFragmentManager();
        return fragmentManager.findFragmentByTag(FRAGMENT_TAG_CAMERA_PERMISSION) != null
                || fragmentManager.findFragmentByTag(FRAGMENT_TAG_LOCATION_PERMISSION) != null;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        int permissionRequestCode = PermissionsHelper.PERMISSIONS_REQUEST_LOCATION;
        // Missing arguments or a missing key fall back to the location request.
        if (getArguments() != null && getArguments().containsKey(ARG_PERMISSION_REQUEST_CODE)) {
            permissionRequestCode = getArguments().getInt(ARG_PERMISSION_REQUEST_CODE, PermissionsHelper.PERMISSIONS_REQUEST_LOCATION);
        }

        int dialogTextResource = R.string.permission_location_required_dialog_text;
        int dialogTitleResource = R.string.permission_location_required_dialog_title;

        // No default case: any code other than the two camera requests keeps the location texts.
        // The QR code case is last, so a new case placed after it needs a break there.
        switch (permissionRequestCode) {
            case PermissionsHelper.PERMISSIONS_REQUEST_CAMERA_FOR_TAG_IMAGE:
                dialogTextResource = R.string.permission_camera_required_for_tag_image_dialog_text;
                dialogTitleResource = R.string.permission_camera_required_dialog_title;
                break;
            case PermissionsHelper.PERMISSIONS_REQUEST_CAMERA_FOR_QR_CODE:
                dialogTextResource = R.string.permission_camera_required_for_qr_code_dialog_text;
                dialogTitleResource = R.string.permission_camera_required_dialog_title;
        }

        // permissionRequestCode is reassigned above, so it is not effectively final, and the
        // anonymous listener below needs this final copy.
        final int code = permissionRequestCode;
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(dialogTitleResource)
                .setPositiveButton(R.string.permission_retry_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        // Dismisses before asking again, so the rationale is gone when the request
                        // runs; codes other than the two camera ones take the location branch, the
                        // same fallback as the switch above.
                        dismiss();

                        if (code == PermissionsHelper.PERMISSIONS_REQUEST_CAMERA_FOR_QR_CODE) {
                            PermissionsHelper.askForCameraPermissionForQrCode(getActivity(), true);
                        } else if (code == PermissionsHelper.PERMISSIONS_REQUEST_CAMERA_FOR_TAG_IMAGE) {
                            PermissionsHelper.askForCameraPermissionForTagImage(getActivity(), true);
                        } else {
                            PermissionsHelper.askForLocationPermission(getActivity(), true);
                        }
                    }
                })
                .setNegativeButton(R.string.permission_cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        dismiss();
                    }
                })
                .create();

        final View dialogContentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_permission_rationale, null);
        final TextView dialogTextView = (TextView) dialogContentView.findViewById(R.id.permission_rationale_text);

        // If the layout lacks this id, the dialog still shows its title and buttons but no
        // explanation text.
        if (dialogTextView != null) {
            dialogTextView.setText(dialogTextResource);
        }

        alertDialog.setView(dialogContentView);

        return alertDialog;
    }
}
