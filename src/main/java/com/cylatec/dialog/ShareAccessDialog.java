/*
 * Asks the user to confirm starting access sharing and reports the choice to the hosting activity.
 * onAttach stores the activity as the listener before onCreateDialog builds the alert, and each
 * button callback then passes this fragment to that listener.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cylatec.R;

/**
 * The dialog for sharing access
 */

public class ShareAccessDialog extends DialogFragment {
    public interface ShareAccessDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);
        void onDialogNegativeClick(DialogFragment dialog);
    }
    /**
     * Set only in onAttach; both button callbacks rely on it being non-null.
     */
    ShareAccessDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise the cast fails and is
            // rethrown with a message naming the activity.
            mListener = (ShareAccessDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ShareAccessDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.share_access_dialog_title)
                .setMessage(R.string.share_access_dialog_info)
                .setPositiveButton(R.string.share_access_dialog_action_start, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onDialogPositiveClick(ShareAccessDialog.this);
                    }
                })
                .setNegativeButton(R.string.share_access_dialog_action_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ShareAccessDialog.this.mListener.onDialogNegativeClick(ShareAccessDialog.this);
                    }
                });
        // Neither button calls dismiss; AlertDialog closes on a button click by default.
        return builder.create();
    }
}
