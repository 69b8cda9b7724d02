/*
 * Confirms a mode switch through an alert dialog whose only reported outcome is the confirm click,
 * delivered to the hosting activity as Listener. The listener is taken from the activity in
 * onAttach, so the dialog must be shown from an activity implementing it; Cancel closes the dialog
 * without a callback.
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
 * Asks the user to confirm switching the tag to SOS only mode; the hosting activity sets the mode.
 */
public class ConfirmSosOnlyModeDialog extends DialogFragment {
    private Listener mListener;

    public static ConfirmSosOnlyModeDialog newInstance() {
        return new ConfirmSosOnlyModeDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows the cast failure with a message naming the interface the host lacks.
            mListener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ConfirmSosOnlyModeDialog.Listener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tag_mode_select_sos_only_title)
                .setMessage(R.string.dialog_sos_only_mode_message)
                .setPositiveButton(R.string.dialog_sos_only_mode_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onSosOnlyModeConfirmed();
                        // Dismissing after the callback closes the dialog once the host has
                        // handled the switch.
                        dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface Listener {
        void onSosOnlyModeConfirmed();
    }
}
