/*
 * Shows a tag's active and sleep intervals in a list, lets the user change them through picker
 * dialogs, and sends any change to the server when the screen pauses. onCreate looks the tag up in
 * TagList by the id extra and starts a countdown to its next status update. onResume loads the
 * tag's configuration into mUpdatedConfig, the working copy that item clicks read and dialog
 * confirmations edit. onPause sends that copy only if mConfigurationChanged was set since the last
 * resume.
 */
package com.cylatec.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.cylatec.R;
import com.cylatec.Cylatec;
import com.cylatec.adapter.TagConfigAdapter;
import com.cylatec.databinding.ActivityTagConfigurationBinding;
import com.cylatec.dialog.ActiveIntervalDialog;
import com.cylatec.dialog.NumberPickerDialog;
import com.cylatec.dialog.SleepIntervalDialog;
import com.cylatec.domain.Config;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagConfiguration;
import com.cylatec.manager.TagList;
import com.cylatec.task.TagConfigurationTask;
import com.cylatec.task.CylatecBaseObjectTask;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;

public class TagConfigurationActivity extends BaseActivity
        implements NumberPickerDialog.NumberPickerDialogListener, AdapterView.OnItemClickListener {

    private static final String TAG = TagConfigurationActivity.class.getSimpleName();

    private TagConfigAdapter mAdapter;
    private Tag mTag;
    private CountDownTimer mNextUpdateTimer;
    private TagConfiguration mUpdatedConfig;
    private boolean mConfigurationChanged;
    private ActivityTagConfigurationBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tag_configuration);
        mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);
        setSupportActionBar(mBinding.toolbar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("com.cylatec.EXTRA_TAG_ID")) {
                long tagId = extras.getLong("com.cylatec.EXTRA_TAG_ID");
                YZLog.d(TAG, "onCreate: tagId=" + tagId);
                mTag = TagList.getInstance().findById(tagId);
                mBinding.setTag(mTag);
                YZLog.d(TAG, "onCreate: mTag=" + mTag);
            }
        }

        // Every later step uses mTag, so the activity closes straight away when the extra is
        // absent or the id is not found in TagList.
        if (mTag == null) {
            YZLog.e(TAG, "mTag is null - cannot show tag configuration activity");
            finish();
            return;
        }

        mAdapter = new TagConfigAdapter(this);
        mBinding.tagIntervalSettingsList.setAdapter(mAdapter);
        mBinding.tagIntervalSettingsList.setOnItemClickListener(this);

        if (mTag != null) {
            setNextUpdateTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared on each resume, so a pause sends only the edits confirmed since
        // then.
        mConfigurationChanged = false;

        WorkContext workContext = getWorkContext();
        TagConfigurationTask task = new TagConfigurationTask(workContext, mTag.getId(), new CylatecBaseObjectTask.CylatecBaseObjectCallback<Config>() {
                    @Override
                    protected void onFinish(Config result) {
                        // The pending configuration is used when there is one, so the list shows
                        // values already queued, not only the applied ones.
                        mUpdatedConfig = result.getPendingOrCurrent();
                        mAdapter.setConfig(mUpdatedConfig);
                    }

                    @Override
                    protected void onError(int statusCode) {
                        // On a load error the screen closes after 500 ms with a fade transition,
                        // returning to the previous activity.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                                overridePendingTransition(R.anim.main_fade_in, R.anim.splash_fade_out);
                            }
                        }, 500);
                    }
                });
        task.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Nothing is sent unless a dialog confirmed a value and a configuration was loaded.
        if (!mConfigurationChanged || mUpdatedConfig == null || mTag == null) {
            return;
        }

        // The edit is stored as the pending part of the tag's cached config before the request is
        // made.
        Config config = mTag.getConfig();
        if (config != null) {
            config.setPending(mUpdatedConfig);
            mTag.setConfig(config);
        }

        // Only the active, alert and sleep intervals are copied into a new object for the request.
        TagConfiguration configuration = new TagConfiguration();
        configuration.setActiveInterval(mUpdatedConfig.getActiveInterval());
        configuration.setAlertInterval(mUpdatedConfig.getAlertInterval());
        configuration.setSleepInterval(mUpdatedConfig.getSleepInterval());

        YZLog.d(TAG, "Sending new configuration to server: " + configuration);

        // The request runs on the application's work context rather than the activity's own
        // getWorkContext().
        WorkContext workContext = ((Cylatec) getApplication()).getWorkContext();
        (new TagConfigurationTask(workContext, mTag.getId(), configuration)).start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the binding after the activity is gone.
        if (mNextUpdateTimer != null) {
            mNextUpdateTimer.cancel();
            mNextUpdateTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int activeRate;
        int[] values;

        // Row 0 edits the active interval and any other row edits the sleep interval.
        if (position == 0) {

            // 14 is kept if no entry matches; when several match, the last index wins.
            activeRate = 14;

            values = getResources().getIntArray(R.array.config_poll_interval_values);

            // Finds the index of the current sleep interval in the poll interval array; for values
            // [a, b, c] with sleep c, activeRate becomes 2.
            for (int i=0;  i < values.length;  i++) {
                if (mUpdatedConfig.getSleepInterval() == values[i]) {
                    activeRate = i;
                }
            }

            // The dialog gets the current active interval, 0 and the sleep interval's index.
            ActiveIntervalDialog dialog = ActiveIntervalDialog.newInstance(mUpdatedConfig.getActiveInterval(), 0, activeRate);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "NumberPickerDialog");
        }
        else {
            activeRate = 14;

            values = getResources().getIntArray(R.array.config_poll_interval_values);

            for (int i=0;  i < values.length;  i++) {
                if (mUpdatedConfig.getActiveInterval() == values[i]) {
                    activeRate = i;
                }
            }

            // The sleep dialog gets the current sleep interval, the active interval's index and
            // the array's last index.
            SleepIntervalDialog dialog = SleepIntervalDialog.newInstance(mUpdatedConfig.getSleepInterval(), activeRate, values.length-1);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "NumberPickerDialog");
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int value) {
        // The flag is set before the lookup, so a value missing from the array still makes onPause
        // send the unchanged config.
        int found = -1;
        mConfigurationChanged = true;
        int[] rateValues = getResources().getIntArray(R.array.config_poll_interval_values);
        for (int i = 0; i < rateValues.length; i++) {
            if (value == rateValues[i]) {
                found = i;
                break;
            }
        }
        if (found == -1) {
            return;
        }

        // The dialog's class decides which interval the value goes to.
        if (dialog instanceof ActiveIntervalDialog) {
            mUpdatedConfig.setActiveInterval(value);
        }
        else {
            mUpdatedConfig.setSleepInterval(value);
        }
        // Passing the config back to the adapter refreshes the displayed values.
        mAdapter.setConfig(mUpdatedConfig);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Close the dialog without anything
        dialog.dismiss();
    }

    /**
     * Start a countdown timer to update the next update time every second.
     */
    private void setNextUpdateTimer() {
        // Any earlier timer is cancelled so only one keeps writing the info text.
        if (mNextUpdateTimer != null) {
            mNextUpdateTimer.cancel();
            mNextUpdateTimer = null;
        }

        // Counts down from the tag's next-update estimate with a 1000 ms tick, writing the
        // remaining time in readable form, then shows the unknown message when it finishes.
        mNextUpdateTimer = new CountDownTimer(mTag.getNextStatusUpdateEstimate(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.tagConfigurationInfo.setText(String.format(
                        getString(R.string.tag_configuration_info_message_timer),
                        StaticUtilities.millisToHumanReadable(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                mBinding.tagConfigurationInfo.setText(
                        getString(R.string.tag_configuration_info_message_unknown));
            }
        }.start();
    }
}
