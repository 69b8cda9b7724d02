/*
 * Shows a confirmation dialog and, on confirm, calls back into the hosting activity, which must
 * implement Listener. onAttach captures the activity as the listener before onCreateDialog builds
 * the buttons, so the positive click has a target; Cancel only closes the dialog.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cylatec.R;

/**
 * Asks the user to confirm acknowledging the tag's SOS alert; the hosting activity sends it.
 */
public class ConfirmAcknowledgeSosDialog extends DialogFragment {
    private Listener mListener;

    public static ConfirmAcknowledgeSosDialog newInstance() {
        return new ConfirmAcknowledgeSosDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement Listener fails here, at attach time, with a message
            // naming the required interface.
            mListener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ConfirmAcknowledgeSosDialog.Listener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_acknowledge_sos_title)
                .setMessage(R.string.dialog_acknowledge_sos_message)
                .setPositiveButton(R.string.dialog_acknowledge_sos_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onAcknowledgeSosConfirmed();
                        // Dismisses after the callback, so the host acts before the dialog goes
                        // away.
                        dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface Listener {
        void onAcknowledgeSosConfirmed();
    }
}
