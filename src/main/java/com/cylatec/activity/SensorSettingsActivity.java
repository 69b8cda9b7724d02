/*
 * Lets the user edit one tracker's temperature and acceleration alert limits and turn its alert
 * subscriptions on or off. onCreate looks up the tag from the id extra and finishes if the extra
 * or the tag is missing. onResume fetches the tag's latest Config and redraws the screen through
 * updateUI. The checkbox, text and spinner listeners write subscription preferences straight away
 * and set mSettingsChanged. onPause always rebuilds the configuration from the fields through
 * updateConfig. Only when the flag is set does it save the checkboxes, upload that configuration,
 * refresh the tag and schedule a forced push re-registration.
 */
package com.cylatec.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.cylatec.R;
import com.cylatec.Cylatec;
import com.cylatec.databinding.ActivitySensorSettingsBinding;
import com.cylatec.domain.Config;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagConfigSensorLimits;
import com.cylatec.domain.TagConfiguration;
import com.cylatec.manager.TagList;
import com.cylatec.service.FCMRegistrationService;
import com.cylatec.task.TagConfigurationTask;
import com.cylatec.task.CylatecBaseObjectTask;
import com.cylatec.util.PlayServiceUtils;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;

/**
 * Activity to adjust sensor data limits and change whether user is informed of alerts
 */
public class SensorSettingsActivity extends BaseActivity {

    private static final String TAG = "SensorSettingsActivity";

    /**
     * Acceleration preset values
     */
    private static final int ACCELERATION_PRESET_LOW_IMPACT = 2;
    /**
     * accelerationSpinnerIndexToValue maps spinner index 1 to the low preset and index 2 to the
     * high preset, and index 0 to 10. Any stored value other than these two presets is shown as
     * index 0.
     */
    private static final int ACCELERATION_PRESET_HIGH_IMPACT = 7;

    /**
     * Assigned once in onCreate. Several helpers still return early while it is null.
     */
    private ActivitySensorSettingsBinding mBinding;
    /**
     * Gates the upload in onPause. It is set by either alert checkbox, by a parsable
     * temperature entry and by a spinner choice that differs from the stored limit.
     */
    private boolean mSettingsChanged;

    /**
     * Resolved from TagList by the id extra in onCreate. Later steps read its id, config and
     * sensor limits from it.
     */
    private Tag mTag;

    /**
     * Obtained once in onCreate and used to hide the soft keyboard on Done and before saving.
     */
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sensor_settings);

        mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        setSupportActionBar(mBinding.toolbar);

        mBinding.accelerationSpinner.setEnabled(true);
        // These calls must follow the binding assignment above, because setupTemperatureInput does
        // nothing while mBinding is null.
        setupTemperatureInput(mBinding.temperatureBelow);
        setupTemperatureInput(mBinding.temperatureAbove);

        // Stays hidden until updateUI finds a stored limit or a field receives a number that
        // parses.
        mBinding.resetButton.setVisibility(Button.INVISIBLE);
        mBinding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both fields and unchecks the temperature box. Clearing focus afterwards
                // ends editing in whichever field had it.
                resetTemperatureAlert();
                mBinding.temperatureBelow.clearFocus();
                mBinding.temperatureAbove.clearFocus();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("com.cylatec.EXTRA_TAG_ID")) { // Show sensor for device with Tag ID in Bundle
            long mTagId = extras.getLong("com.cylatec.EXTRA_TAG_ID");
            YZLog.d(TAG, "onCreate: mTagId=" + mTagId);
            // Only tags already held by TagList can be edited, so an unknown id closes the screen.
            mTag = TagList.getInstance().findById(mTagId);
            if (mTag == null) {
                YZLog.e(TAG, "onCreate: no tag found");
                finish();
            } else {
                // The spinner adapter and the checkbox listeners are attached before updateUI, so
                // its setSelection and setChecked calls reach listeners that are already in place.
                mBinding.setTag(mTag);
                setupAccelerationDropdown();
                setUpCheckboxes();
                updateUI();
            }
        } else {
            YZLog.e(TAG, "onCreate: bundle or tagId missing");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WorkContext context = getWorkContext();
        // Fetches the tag's Config on every resume. The result replaces the tag's config and
        // updateUI redraws the fields. An error is only logged and leaves the values already
        // shown.
        new TagConfigurationTask(context, mTag.getId(), new CylatecBaseObjectTask.CylatecBaseObjectCallback<Config>() {
            @Override
            protected void onFinish(Config result) {
                mTag.setConfig(result);
                updateUI();
            }

            @Override
            protected void onError(int errorCode) {
                YZLog.e(TAG, "Error code" + errorCode + " updating tag config");
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // updateConfig runs on every pause, even when nothing changed, because it produces the
        // configuration to send. The upload below is skipped unless a listener has set
        // mSettingsChanged.
        TagConfiguration updatedConfig = updateConfig();
        if (mSettingsChanged && updatedConfig != null) {
            saveSensorChanges();
            // Uses the application's work context, because this work starts while the activity is
            // leaving the foreground.
            WorkContext workContext = ((Cylatec) getApplication()).getWorkContext();
            TagConfigurationTask task = new TagConfigurationTask(workContext, mTag.getId(), updatedConfig);
            task.start();
            // Asks TagList to reload this tag from the backend after the upload task has been
            // started.
            TagList.getInstance().updateTagFromBackend(workContext, mTag.getId());

            // Update push registration due to notification setting change
            if (PlayServiceUtils.checkPlayServices(this)) {
                YZLog.d(TAG, "Updating push registration due to notification setting change");
                PersistableBundleCompat extras = new PersistableBundleCompat();
                // The extra marks the scheduled job as a forced registration, so the changed
                // subscriptions are registered again.
                extras.putBoolean("com.cylatec.EXTRA_FORCE_FCM_REGISTER", true);
                FCMRegistrationService.scheduleJob(extras);
            }
        }
    }

    /**
     * Handle Custom Action Bar button click
     *
     * @param item item clicked
     * @return Whether click event was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back caret arrives as android.R.id.home and simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handle UI changes based on sensor data
     */
    private void updateUI() {

        // Nothing is drawn until the tag has a configuration. onResume calls this again once a
        // Config has been fetched.
        if (mTag == null || mTag.getConfig() == null || mTag.getConfig().getPendingOrCurrent() == null) {
            return;
        }
        TagConfigSensorLimits pendingLimits = mTag.getBindablePendingSensorLimits();
        TagConfigSensorLimits currentLimits = mTag.getBindableSensorLimits();
        // Pending limits are shown when the tag has them; otherwise the current limits are shown.
        if (pendingLimits == null) {
            pendingLimits = currentLimits;
        }
        mBinding.setSensorLimits(pendingLimits);

        // The temperature box is checked only when both the under and the over subscriptions are
        // on. One on and one off shows as unchecked.
        boolean tempCheck = true;
        tempCheck = tempCheck && isSensorNotificationEnabled("sensor_alert_temperature_under");
        tempCheck = tempCheck && isSensorNotificationEnabled("sensor_alert_temperature_over");
        // setChecked fires the setUpCheckboxes listener whenever it changes the box's state. That
        // listener writes both subscriptions again and sets mSettingsChanged.
        mBinding.temperatureCheckBox.setChecked(tempCheck);

        mBinding.accelerationCheckbox.setChecked(isSensorNotificationEnabled("sensor_alert_acceleration"));

        if (null != pendingLimits) {
            // updateConfig stores 127 and -128 for empty fields, so a limit counts as set when
            // either bound differs from them. For example, max 30 with min -128 shows the reset
            // button.
            boolean isTempSet = (127 != pendingLimits.getTemperatureMax() ||
                    -128 != pendingLimits.getTemperatureMin());
            mBinding.resetButton.setVisibility(isTempSet ? Button.VISIBLE : Button.INVISIBLE);
            // The spinner listener compares its selection against these same limits, so this
            // selection by itself does not set mSettingsChanged.
            int spinnerIndex = accelerationValueToSpinnerIndex(pendingLimits);
            mBinding.accelerationSpinner.setSelection(spinnerIndex);
        }
    }

    private void resetTemperatureAlert() {
        if (mBinding == null) { // Not attached
            return;
        }
        // Setting null text makes afterTextChanged fail to parse. The fields turn red, and
        // mSettingsChanged is not set by this step.
        mBinding.temperatureBelow.setText(null);
        mBinding.temperatureAbove.setText(null);
        mBinding.resetButton.setVisibility(Button.INVISIBLE);
        // Unchecking comes after the text is cleared. If the box was checked, its listener then
        // finds no values and does not reopen the reset dialog, while it still turns both
        // subscriptions off and sets mSettingsChanged.
        mBinding.temperatureCheckBox.setChecked(false);
    }


    /**
     * Shown when the user unchecks the temperature box while a field holds text. Confirming clears
     * the limits through resetTemperatureAlert. Cancelling keeps the box unchecked but leaves the
     * text, so updateConfig still sends the typed limits.
     */
    private void showResetTemperatureLimitsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(String.format(getString(R.string.remove_temp_limit), getString(R.string.temperature)));
        builder.setMessage(getResources().getString(R.string.sensor_dialog_message));
        builder.setNegativeButton(getResources().getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (mBinding != null) {
                    mBinding.temperatureCheckBox.setChecked(false);
                }
            }
        });
        builder.setPositiveButton(
                String.format(getString(R.string.remove_temp_limit_confirm), getString(R.string.temperature)),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        resetTemperatureAlert();
                    }
                });
        builder.show();
    }

    private void setUpCheckboxes() {
        if (mBinding == null) {
            return;
        }
        mBinding.temperatureCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSensorNotificationEnabled("sensor_alert_temperature_under",
                        isChecked);
                setSensorNotificationEnabled("sensor_alert_temperature_over",
                        isChecked);

                // Clearing the limits is offered only when alerts are turned off while either
                // field has text.
                if (!isChecked && temperatureValuesSet()) {
                    showResetTemperatureLimitsDialog();
                }
                // Any toggle counts as a change, even one that returns to the stored state.
                mSettingsChanged = true;
            }
        });

        mBinding.accelerationCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acceleration has a single subscription key, so it is stored directly with no
                // dialog.
                setSensorNotificationEnabled("sensor_alert_acceleration", isChecked);
                mSettingsChanged = true;
            }
        });
    }

    private void setupTemperatureInput(final EditText temperatureField) {
        if (mBinding == null) { // Not attached
            return;
        }
        temperatureField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done the keyboard is hidden and focus is cleared. Returning false lets the
                // default Done handling run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (SensorSettingsActivity.this.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(SensorSettingsActivity.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    temperatureField.clearFocus();
                }
                return false;
            }
        });

        temperatureField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit resets the colour to black, and afterTextChanged turns it red again
                // when the text is not an integer.
                temperatureField.setTextColor(getResources().getColor(R.color.cylatec_black));
            }

            public void afterTextChanged(Editable s) {
                try {
                    // Only a full integer parse counts. For example, "-5" shows the reset button
                    // and sets mSettingsChanged. "", "-" or "4.5" throws and turns the text red
                    // without changing either.
                    Integer.valueOf(temperatureField.getText().toString());
                    mBinding.resetButton.setVisibility(Button.VISIBLE);
                    mSettingsChanged = true;
                } catch (NumberFormatException e) {
                    temperatureField.setTextColor(getResources().getColor(R.color.new_red));
                }
            }
        });
    }

    private void setupAccelerationDropdown() {
        // The array's order must match the index mapping: positions 0, 1 and 2 stand for 10, the
        // low preset and the high preset.
        String[] sensorLevels = getResources().getStringArray(R.array.acceleration_effects_units);
        ArrayAdapter<String> sensorSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sensorLevels);
        sensorSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.accelerationSpinner.setAdapter(sensorSpinnerAdapter);
        mBinding.accelerationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Once a change is recorded this check is skipped, so the flag never falls back to
                // false. Before that, a selection counts as a change only when it differs from the
                // index of the pending (else current) limit. This lets updateUI's own setSelection
                // pass without setting the flag.
                if (!mSettingsChanged) {
                    TagConfigSensorLimits pendingLimits = mTag.getBindablePendingSensorLimits();
                    TagConfigSensorLimits currentLimits = mTag.getBindableSensorLimits();
                    if (pendingLimits == null) {
                        pendingLimits = currentLimits;
                    }

                    int matchingSpinnerIndex = accelerationValueToSpinnerIndex(pendingLimits);
                    mSettingsChanged = position != matchingSpinnerIndex;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // no default selection needed
            }
        });
    }

    /**
     * Hides the keyboard, then writes all three subscription preferences from the final checkbox
     * states.
     */
    private void saveSensorChanges() {
        if (this.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }

        setSensorNotificationEnabled("sensor_alert_temperature_under", mBinding.temperatureCheckBox.isChecked());
        setSensorNotificationEnabled("sensor_alert_temperature_over", mBinding.temperatureCheckBox.isChecked());
        setSensorNotificationEnabled("sensor_alert_acceleration", mBinding.accelerationCheckbox.isChecked());
    }

    /**
     * Update the tag configuration with the sensor limits from the UI
     *
     * @return A TagConfiguration object to be later sent as a task to backend
     */
    private TagConfiguration updateConfig() {

        // Returning null makes onPause skip the upload, even when settings changed.
        if (mTag == null) {
            YZLog.e(TAG, "Cannot save sensor configuration, mTag=null");
            return null;
        }

        Config config = mTag.getConfig();
        if (config == null || config.getPendingOrCurrent() == null) {
            YZLog.e(TAG, "Cannot save sensor configuration, tag configuration=null");
            return null;
        }

        TagConfiguration configuration = config.getPendingOrCurrent();
        // A configuration without limits gets an empty TagConfigSensorLimits, so the setters below
        // have an object to write to.
        if (configuration.getSensorLimit() == null) {
            configuration.setSensorLimit(new TagConfigSensorLimits());
        }

        try {
            Integer currentTemperatureMin = configuration.getSensorLimit().getTemperatureMin();
            // For example, "-5" stores -5 with metric units (in Fahrenheit, 23 stores -5), while "" throws and falls back to -128.
            Integer newTemperatureMin = toCelsius(Integer.valueOf(mBinding.temperatureBelow.getText().toString()));
            // The setter runs only when the value differs. A null stored minimum also counts as
            // different, because equals with null is false.
            if (!newTemperatureMin.equals(currentTemperatureMin)) {
                configuration.getSensorLimit().setTemperatureMin(newTemperatureMin);
            }
        } catch (NumberFormatException e) {
            YZLog.w(TAG, "Invalid minimum temperature for alert " + e.getLocalizedMessage());
            // -128 is the value updateUI reads as no minimum, which hides the reset button.
            configuration.getSensorLimit().setTemperatureMin(-128);
        }

        try {
            Integer currentTemperatureMax = configuration.getSensorLimit().getTemperatureMax();
            // For example, "30" stores 30 with metric units (in Fahrenheit, 86 stores 30), while "" or "abc" falls back to 127.
            Integer newTemperatureMax = toCelsius(Integer.valueOf(mBinding.temperatureAbove.getText().toString()));
            if (!newTemperatureMax.equals(currentTemperatureMax)) {
                configuration.getSensorLimit().setTemperatureMax(newTemperatureMax);
            }
        } catch (NumberFormatException e) {
            YZLog.w(TAG, "Invalid maximum temperature for alert " + e.getLocalizedMessage());
            // 127 is the value updateUI reads as no maximum.
            configuration.getSensorLimit().setTemperatureMax(127);
        }

        // Humidity limits are overwritten with these fixed values on every save, whatever they
        // held before.
        configuration.getSensorLimit().setHumidityMin(0);
        configuration.getSensorLimit().setHumidityMax(101);

        try {
            Integer currentAlertAcceleration = configuration.getSensorLimit().getAccelerationMax();
            // The spinner's current position decides the value. For example, index 1 gives 2,
            // index 2 gives 7 and index 0 gives 10.
            Integer newAlertAcceleration = accelerationSpinnerIndexToValue();
            if (!newAlertAcceleration.equals(currentAlertAcceleration)) {
                configuration.getSensorLimit().setAccelerationMax(newAlertAcceleration);
            }
        } catch (NumberFormatException e) {
            YZLog.w(TAG, "Invalid maximum acceleration for alert " + e.getLocalizedMessage());
            configuration.getSensorLimit().setAccelerationMax(10);
        }

        return configuration;

    }

    /**
     * The fields show the limits in the user's units (TagBindingUtil); the tracker keeps Celsius.
     */
    private Integer toCelsius(Integer value) {
        // With non-metric units, 0 becomes (0 - 32) / 1.8 = -17.8, which rounds to -18. Metric
        // values pass through unchanged.
        return PreferenceHelper.getUseMetricUnits(this) ? value : (int) Math.round((value - 32) / 1.8);
    }

    /**
     * @return Numeric value for the acceleration level in the UI
     */
    private int accelerationSpinnerIndexToValue() {

        // Without a binding this returns 0, which is none of the three values a selection yields.
        if (mBinding == null) { // Not attached
            return 0;
        }
        int result;
        // Any position other than 1 or 2 gives 10, including -1 when nothing is selected.
        switch (mBinding.accelerationSpinner.getSelectedItemPosition()) {
            case 2:
                result = ACCELERATION_PRESET_HIGH_IMPACT;
                break;
            case 1:
                result = ACCELERATION_PRESET_LOW_IMPACT;
                break;
            default:
                result = 10;
                break;
        }
        return result;
    }

    /**
     * @return Correct Spinner Index for a given acceleration value in a TagConfigSensorLimits object
     * @param configSensorLimits the Class with the data
     */
    private int accelerationValueToSpinnerIndex(TagConfigSensorLimits configSensorLimits) {
        // Null limits map to index 0, the position that yields 10.
        if (configSensorLimits == null) {
            return 0;
        }
        int position;
        // Any value other than 7 or 2, for example 10 or 5, lands on index 0.
        switch (configSensorLimits.getAccelerationMax()) {
            case ACCELERATION_PRESET_HIGH_IMPACT:
                position = 2;
                break;
            case ACCELERATION_PRESET_LOW_IMPACT:
                position = 1;
                break;
            default:
                position = 0;
                break;
        }
        return position;
    }

    /**
     * @return true if some values are set
     */
    private boolean temperatureValuesSet() {
        if (mBinding == null) { // Not attached
            return false;
        }
        // Any non-empty text counts, even text that does not parse, such as "-".
        return !"".equals(mBinding.temperatureBelow.getText().toString()) || !"".equals(mBinding.temperatureAbove.getText().toString());
    }

    /**
     * @param key     key of preference
     * @param enabled Subscription state
     */
    private void setSensorNotificationEnabled(String key, boolean enabled) {
        // Subscriptions are stored per tag id and key, so each tracker keeps its own alert
        // choices.
        PreferenceHelper.setPrefPushDeviceSubscriptionEvent(this, mTag.getId(), key, enabled);
    }

    /**
     * Get if API is subscribed to a notification type for a device
     *
     * @param notificationKey key of preference in PreferenceHelper
     * @return true if subscribed
     */
    private boolean isSensorNotificationEnabled(String notificationKey) {
        // Without a tag, every subscription reads as off.
        if (mTag == null) {
            return false;
        }
        return PreferenceHelper.getPrefPushDeviceSubscriptionEvent(this, mTag.getId(), notificationKey);
    }

}
