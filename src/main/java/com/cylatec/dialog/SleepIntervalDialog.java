/*
 * Reuses the active interval dialog's helpers with the same poll interval arrays, differing only
 * in its title, so both polling dialogs offer one set of choices.
 */
package com.cylatec.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.cylatec.R;

/**
 * Picks the sleep polling interval from config_poll_interval_values.
 */
public class SleepIntervalDialog extends NumberPickerDialog {

    public static SleepIntervalDialog newInstance(int currentValue, int minIndex, int maxIndex) {
        SleepIntervalDialog dialog = new SleepIntervalDialog();
        // Same arrays as the active interval dialog, so an index means the same interval in both.
        dialog.setArguments(ActiveIntervalDialog.arguments(currentValue, minIndex, maxIndex,
                R.array.config_poll_interval_entries, R.array.config_poll_interval_values));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return ActiveIntervalDialog.createPickerDialog(this, R.string.tag_configuration_title_sleep_interval);
    }
}
