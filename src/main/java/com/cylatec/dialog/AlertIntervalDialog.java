/*
 * Reuses the interval dialog helpers with the alert interval arrays and title, so its arguments
 * and its OK and Cancel handling match the polling dialogs.
 */
package com.cylatec.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.cylatec.R;

/**
 * Picks the constant alert interval from config_alert_interval_values.
 */
public class AlertIntervalDialog extends NumberPickerDialog {

    public static AlertIntervalDialog newInstance(int currentValue, int minIndex, int maxIndex) {
        AlertIntervalDialog dialog = new AlertIntervalDialog();
        // The alert arrays replace the poll arrays; the bounds pass through unchanged.
        dialog.setArguments(ActiveIntervalDialog.arguments(currentValue, minIndex, maxIndex,
                R.array.config_alert_interval_entries, R.array.config_alert_interval_values));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return ActiveIntervalDialog.createPickerDialog(this, R.string.dialog_alert_interval_title);
    }
}
