/*
 * Shows application settings and version details, and saves most choices to preferences as soon as
 * they change. The alias field writes each trimmed edit to preferences and sets mAliasChanged.
 * onPause and onDestroy then send the field's text to the server through setAliasToServer, which
 * clears the flag first. The metric-units and intro-video checkboxes write their preferences on
 * each click. Five taps on the version row reveal the diagnostics section, whose row runs a push
 * self-test with the stored registration id.
 */
package com.cylatec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.cylatec.R;
import com.cylatec.databinding.ActivitySettingsBinding;
import com.cylatec.task.PushServerSelfTestTask;
import com.cylatec.task.SetAliasTask;
import com.cylatec.task.CylatecBaseTextTask;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.ThemeUtils;

import fi.vincit.androidutilslib.application.WorkApplication;

import java.util.Locale;

/**
 * Activity to handle application settings and to provide information about the application to the user.
 */
public class SettingsActivity extends BaseActivity {

    private static final String TAG = "SettingsActivity";

    private ActivitySettingsBinding mBinding;

    /**
     * Keeps track of if user has typed a new alias so we don't send alias to backend if not necessary
     */
    private boolean mAliasChanged;

    /**
     * Counts taps on the version row. Diagnostics appear on exactly the fifth tap, and later taps
     * change nothing.
     */
    private int versionTapped = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);

        setSupportActionBar(mBinding.toolbar);

        // Whether the powered-by row shows is read from a theme attribute, so each theme decides.
        mBinding.setPoweredByVisible(ThemeUtils.getBooleanAttribute(this, R.attr.visibilityLocationIq));

        // Diagnostics start hidden on every creation, and the tap count also starts again from
        // zero.
        mBinding.setDiagnosticsVisible(false);

        // Set user alias
        mBinding.settingsDeviceName.setText(PreferenceHelper.getUserAlias(getWorkContext()));
        // Registered after the initial setText, so loading the stored alias does not mark it as
        // changed.
        mBinding.settingsDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newAlias = editable.toString().trim();
                // The preference follows every keystroke; the server call waits for pause or
                // destroy.
                PreferenceHelper.setUserAlias(getWorkContext(), newAlias);
                mAliasChanged = true;
            }
        });

        // Handle use metric units change
        mBinding.useMetricUnitsCheckBox.setChecked(PreferenceHelper.getUseMetricUnits(this));
        mBinding.useMetricUnitsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener reads the box after the click has toggled it.
                // SensorSettingsActivity reads this preference when converting typed temperatures
                // to Celsius.
                PreferenceHelper.setUseMetricUnits(SettingsActivity.this, mBinding.useMetricUnitsCheckBox.isChecked());
            }
        });

        //Handle User switching the intro video.
        mBinding.showIntroVideoCheckBox.setChecked(PreferenceHelper.getShowIntroVideo(this));
        mBinding.showIntroVideoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.setShowIntroVideo(SettingsActivity.this, mBinding.showIntroVideoCheckBox.isChecked());
            }
        });

        // Formats the version name and version code into the version template using the default
        // locale.
        mBinding.setVersionString(String.format(Locale.getDefault(),
                getString(R.string.settings_activity_app_version),
                StaticUtilities.getAppVersionName(this),
                StaticUtilities.getAppVersion(this)));

        mBinding.appVersionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionTapped++;
                if (versionTapped == 5) {
                    mBinding.setDiagnosticsVisible(true);
                }
            }
        });

        mBinding.ossLicensesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, LicensesActivity.class));
            }
        });

        mBinding.poweredByLocationiqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.locationiq.com/")));
            }
        });

        mBinding.notificationSelfTestContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the stored push registration id to the self-test task. Only success or
                // failure is reported, as a long toast; the response text is not shown.
                String registrationId = PreferenceHelper.getPushRegistrationID(getWorkContext());
                new PushServerSelfTestTask(getWorkContext(), registrationId, new CylatecBaseTextTask.CylatecBaseTextCallback() {
                    @Override
                    protected void onFinish(String response) {
                        Toast.makeText(getWorkContext().getContext(), R.string.notification_self_test_success, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    protected void onError(int errorCode) {
                        Toast.makeText(getWorkContext().getContext(), R.string.notification_self_test_failed, Toast.LENGTH_LONG).show();
                    }
                }).start();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAliasChanged && mBinding != null) {
            // Sends the trimmed text, the same value that afterTextChanged stored in preferences.
            setAliasToServer(mBinding.settingsDeviceName.getText().toString().trim());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the pause check, so an alias whose flag was set again after pause, for example
        // by a failed send, gets another attempt.
        if (mAliasChanged && mBinding != null) {
            setAliasToServer(mBinding.settingsDeviceName.getText().toString().trim());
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

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set user online alias with backend server
     *
     * @param alias new alias
     */
    private void setAliasToServer(final String alias) {
        // The flag is cleared before the length check, so a blank alias is dropped rather than
        // retried.
        mAliasChanged = false;

        if (alias == null || alias.length() < 1) {
            return;
        }

        // The stored user id tells the server whose alias to set.
        long userId = PreferenceHelper.getUserId(getWorkContext());
        // A failed update marks the alias as changed again, so it is sent on the next pause or
        // destroy. Uses the application's work context because it runs during pause or destroy.
        SetAliasTask task = new SetAliasTask(((WorkApplication) getApplication()).getWorkContext(), userId, alias, new CylatecBaseTextTask.CylatecBaseTextCallback() {
            @Override
            protected void onFinish(String result) {

            }

            @Override
            protected void onError(int errorCode) {
                mAliasChanged = true;
            }
        });
        task.start();
    }
}
