/*
 * Builds number picker dialogs for intervals: a factory packs the current value, the index bounds
 * and two array resource ids into the fragment arguments, and onCreateDialog wraps mDialogView in
 * an alert dialog with a title. The sibling interval dialogs reuse both static helpers, varying
 * only the arrays and the title.
 */
package com.cylatec.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cylatec.R;

/**
 * Picks the active polling interval from config_poll_interval_values. The static helpers below
 * are shared with the other interval dialogs.
 */
public class ActiveIntervalDialog extends NumberPickerDialog {

    public static ActiveIntervalDialog newInstance(int currentValue, int minIndex, int maxIndex) {
        ActiveIntervalDialog dialog = new ActiveIntervalDialog();
        dialog.setArguments(arguments(currentValue, minIndex, maxIndex,
                R.array.config_poll_interval_entries, R.array.config_poll_interval_values));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createPickerDialog(this, R.string.tag_configuration_title_active_interval);
    }

    /**
     * The keys come from NumberPickerDialog; the index bounds go under MIN_VALUE and MAX_VALUE.
     */
    static Bundle arguments(int currentValue, int minIndex, int maxIndex, int entriesId, int valuesId) {
        Bundle args = new Bundle();
        args.putInt(CURRENT_VALUE, currentValue);
        args.putInt(MIN_VALUE, minIndex);
        args.putInt(MAX_VALUE, maxIndex);
        args.putInt(ENTRIES_RESOURCE_ID, entriesId);
        args.putInt(VALUES_RESOURCE_ID, valuesId);
        return args;
    }

    /**
     * OK hands the value of the chosen row to the listener, Cancel reports the negative click.
     */
    static Dialog createPickerDialog(final NumberPickerDialog dialog, int titleId) {
        // getActivity is only non-null while the fragment is attached, so this must run from the
        // fragment lifecycle, as onCreateDialog does.
        return new AlertDialog.Builder(dialog.getActivity())
                .setTitle(titleId)
                .setView(dialog.mDialogView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The picker's current value is used as an index: a picker at 2 sends
                        // mDisplayedValues[2] to the listener.
                        dialog.mListener.onDialogPositiveClick(dialog,
                                dialog.mDisplayedValues[dialog.mNumberPicker.getValue()]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog.mListener.onDialogNegativeClick(dialog);
                    }
                })
                .create();
    }
}
