/*
 * Shows one tag's operating mode as three buttons, lets the user pick and apply a mode, and edits
 * the alert interval. onCreate resolves the tag from its id argument and attaches a property
 * listener. onCreateView then binds views and calls setTag, which chooses the mode set. Tag
 * property changes, EventBus mode events and lifecycle callbacks all re-run update(), which drives
 * the selection, the apply button, the pending-switch countdown and the blinking dots. Applying
 * sends SetTagModeTask, and for constant alert first pushes mUpdatedConfig, the edited
 * configuration shared by the mode buttons, the interval dialog and apply.
 */
package com.cylatec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.DialogFragment;

import com.cylatec.BR;
import com.cylatec.R;
import com.cylatec.activity.TagConfigurationActivity;
import com.cylatec.databinding.FragmentSingleTagModeBinding;
import com.cylatec.dialog.AlertIntervalDialog;
import com.cylatec.dialog.ConfirmSosOnlyModeDialog;
import com.cylatec.dialog.NumberPickerDialog;
import com.cylatec.domain.Config;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagConfiguration;
import com.cylatec.domain.TagMode;
import com.cylatec.domain.TagState;
import com.cylatec.manager.TagList;
import com.cylatec.task.SetTagModeTask;
import com.cylatec.task.TagConfigurationTask;
import com.cylatec.task.CylatecBaseTextTask;
import com.cylatec.util.TagBindingUtil;
import com.cylatec.util.ViewBlinkAnimator;
import com.cylatec.util.YZLog;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SingleTagModeFragment extends SingleTagBaseFragment implements NumberPickerDialog.NumberPickerDialogListener {
    /**
     * Only the tag id goes into the arguments; for a null tag the key is absent, so onCreate's
     * getLong yields 0 and that id is looked up.
     */
    public static SingleTagModeFragment newInstance(final Tag tag) {
        SingleTagModeFragment f = new SingleTagModeFragment();

        Bundle args = new Bundle();

        if (tag != null) {
            args.putLong("com.cylatec.EXTRA_TAG_ID", tag.getId());
        }

        f.setArguments(args);

        return f;
    }

    private static final String TAG = "SingleTagSettingsFrgm";

    /**
     * Written into mUpdatedConfig when the user picks constant alert while the tag is in another
     * mode; it is sent only on apply.
     */
    private static final int ALERT_INTERVAL_DEFAULT_VALUE = 300;

    /**
     * Index order is fixed: entries 0, 1 and 2 belong to mode1Button, mode2Button and
     * modeSosButton and their dots, and entry 2 is SOS_ONLY in both sets.
     */
    private static final TagMode.Mode[] FREEDOM_MODES = new TagMode.Mode[]{
            TagMode.Mode.RX, TagMode.Mode.POLLING, TagMode.Mode.SOS_ONLY
    };

    /**
     * Used for tags that support constant alert; here ON_DEMAND_TRACKING is sent to the backend as
     * RX, and a backend RX is shown as ON_DEMAND_TRACKING.
     */
    private static final TagMode.Mode[] SMART_MODES = new TagMode.Mode[]{
            TagMode.Mode.CONSTANT_ALERT, TagMode.Mode.ON_DEMAND_TRACKING, TagMode.Mode.SOS_ONLY
    };

    /**
     * Edited configuration, taken from the tag config's getPendingOrCurrent; mode clicks and the
     * interval dialog change it, and apply or the dialog sends it.
     */
    private TagConfiguration mUpdatedConfig;
    private Tag mTag;
    private FragmentSingleTagModeBinding mBinding;
    /**
     * update() compares this field to SMART_MODES by reference, so it must always hold one of the
     * two constant arrays.
     */
    private TagMode.Mode[] currentModeSet = FREEDOM_MODES;

    /**
     * At most one timer is held; it is created only when null and is cleared on pause, destroy or
     * when no switch is waiting.
     */
    private CountDownTimer mCountdownTimer;

    /**
     * Built in onCreate, so a setTag call before onCreate cannot move it to the new tag.
     */
    private Observable.OnPropertyChangedCallback mTagModeListener;

    @Override
    public void setTag(Tag tag) {
        super.setTag(tag);
        if (tag == null) {
            return;
        }

        // The callback moves to the new tag only when both an old tag and the listener exist; when
        // the same tag is passed again it is removed and re-added.
        if (mTag != null && mTagModeListener != null) {
            mTag.removeOnPropertyChangedCallback(mTagModeListener);
            tag.addOnPropertyChangedCallback(mTagModeListener);
        }

        mTag = tag;
        currentModeSet = mTag.isConstantAlertModeSupported() ? SMART_MODES : FREEDOM_MODES;
        if (mBinding != null) {
            mBinding.setTag(mTag);
            mBinding.setCurrentModeSet(currentModeSet);
            // Only the first two button titles depend on the set; the SOS button is the same in
            // both sets.
            mBinding.mode1Button.setText(TagBindingUtil.formatTagModeTitleText(mBinding.getRoot().getContext(), currentModeSet[0]));
            mBinding.mode2Button.setText(TagBindingUtil.formatTagModeTitleText(mBinding.getRoot().getContext(), currentModeSet[1]));
        }

        if (mTag.getConfig() != null) {
            // The edited config restarts from the new tag's pending-or-current values, dropping
            // earlier unsent edits.
            mUpdatedConfig = mTag.getConfig().getPendingOrCurrent();
        }

        update();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentSingleTagModeBinding.inflate(inflater, container, false);

        mBinding.mode1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In FREEDOM_MODES entry 0 is RX and shows the one-line RX text; in SMART_MODES it
                // is CONSTANT_ALERT and all three info lines with separators are shown.
                handleModeButtonClick(currentModeSet[0]);

                if (currentModeSet[0] == TagMode.Mode.RX) {
                    showRxModeInfo();
                    return;
                }

                mBinding.modeInfoLine1.setVisibility(View.VISIBLE);
                mBinding.modeInfoLine2.setVisibility(View.VISIBLE);
                mBinding.modeInfoLine3.setVisibility(View.VISIBLE);
                mBinding.modeInfoLineSeparator1.setVisibility(View.VISIBLE);
                mBinding.modeInfoLineSeparator2.setVisibility(View.VISIBLE);

                mBinding.modeInfoLine1.setText(R.string.tag_mode_constant_alert_info_line1);
                mBinding.modeInfoLine2.setText(R.string.tag_mode_constant_alert_info_line2);
                mBinding.modeInfoLine3.setText(R.string.tag_mode_constant_alert_info_line3);
            }
        });

        mBinding.mode2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry 1 is POLLING or ON_DEMAND_TRACKING, and both show the RX info text.
                handleModeButtonClick(currentModeSet[1]);
                showRxModeInfo();
            }
        });

        mBinding.modeSosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleModeButtonClick(currentModeSet[2]);

                mBinding.modeInfoLine1.setVisibility(View.GONE);
                mBinding.modeInfoLine2.setVisibility(View.GONE);
                mBinding.modeInfoLine3.setVisibility(View.GONE);
                mBinding.modeInfoLineSeparator1.setVisibility(View.GONE);
                mBinding.modeInfoLineSeparator2.setVisibility(View.GONE);
            }
        });

        mBinding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleApplyButtonClick();
            }
        });

        mBinding.intervalsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), TagConfigurationActivity.class);
                i.putExtra("com.cylatec.EXTRA_TAG_ID", mTag.getId());
                startActivity(i);
            }
        });

        mBinding.alertIntervalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current alert interval with bounds 0 and the last index of
                // the configured values array. It cannot be cancelled, so the user must answer
                // through a dialog button.
                if (mUpdatedConfig == null) {
                    return;
                }
                int[] alertIntervalValues = getResources().getIntArray(R.array.config_alert_interval_values);
                AlertIntervalDialog dialog = AlertIntervalDialog.newInstance(mUpdatedConfig.getAlertInterval(), 0, alertIntervalValues.length - 1);
                dialog.setCancelable(false);
                dialog.show(getChildFragmentManager(), "NumberPickerDialog");
            }
        });

        // Sets the initial info text. The current-mode checks run after the pending-mode checks,
        // so when both apply the current mode's text wins: pending RX with current CONSTANT_ALERT
        // ends with the three constant-alert lines.
        TagMode.Mode pendingMode = mTag != null ? mTag.getBindablePendingMode() : null;
        TagMode.Mode currentMode = mTag != null ? mTag.getBindableMode() : null;

        if (pendingMode != null && currentMode != null) {
            if (pendingMode == TagMode.Mode.RX) {
                mBinding.modeInfoLine1.setText(R.string.tag_mode_select_rx_info);
                mBinding.modeInfoLine2.setVisibility(View.GONE);
                mBinding.modeInfoLine3.setVisibility(View.GONE);
            }

            if (currentMode == TagMode.Mode.RX) {
                mBinding.modeInfoLine1.setText(R.string.tag_mode_select_rx_info);
                mBinding.modeInfoLine2.setVisibility(View.GONE);
                mBinding.modeInfoLine3.setVisibility(View.GONE);
            }

            if (pendingMode == TagMode.Mode.CONSTANT_ALERT) {
                mBinding.modeInfoLine1.setText(R.string.tag_mode_constant_alert_info_line1);
                mBinding.modeInfoLine2.setText(R.string.tag_mode_constant_alert_info_line2);
                mBinding.modeInfoLine3.setText(R.string.tag_mode_constant_alert_info_line3);
            }

            if (currentMode == TagMode.Mode.CONSTANT_ALERT) {
                mBinding.modeInfoLine1.setText(R.string.tag_mode_constant_alert_info_line1);
                mBinding.modeInfoLine2.setText(R.string.tag_mode_constant_alert_info_line2);
                mBinding.modeInfoLine3.setText(R.string.tag_mode_constant_alert_info_line3);
            }
        }

        // Binds the freshly inflated views to the tag, sets button titles and runs update(); with
        // a null tag it returns after the superclass call.
        setTag(mTag);

        // Paired with the unregister in onDestroyView, so events reach the fragment only while it
        // has a view.
        EventBus.getDefault().register(this);

        return mBinding.getRoot();
    }

    /**
     * Shows the RX info text on the first info line alone.
     */
    private void showRxModeInfo() {
        mBinding.modeInfoLine1.setVisibility(View.VISIBLE);
        mBinding.modeInfoLine2.setVisibility(View.GONE);
        mBinding.modeInfoLine3.setVisibility(View.GONE);
        mBinding.modeInfoLineSeparator1.setVisibility(View.GONE);
        mBinding.modeInfoLineSeparator2.setVisibility(View.GONE);

        mBinding.modeInfoLine1.setText(R.string.tag_mode_select_rx_info);
    }

    @Override
    public void onCreate(final Bundle argBundle) {
        super.onCreate(argBundle);
        mTagModeListener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int id) {

                // Mode changes re-run the full update, while config changes refresh only the two
                // interval strings.
                if (id == BR.bindableMode || id == BR.bindablePendingMode) {
                    update();
                }

                if (id == BR.config) {
                    updatePollingIntervalsString();
                    updateAlertIntervalString();
                }
            }
        };

        if (getArguments() == null) {
            return;
        }

        long tagId = getArguments().getLong("com.cylatec.EXTRA_TAG_ID");
        mTag = TagList.getInstance().findById(tagId);
        // Without a tag or config no listener is attached and mUpdatedConfig stays null, which
        // makes the mode and interval handlers return early.
        if (mTag == null || mTag.getConfig() == null) {
            return;
        }

        mTag.addOnPropertyChangedCallback(mTagModeListener);
        if (mTag.getConfig() != null) {
            mUpdatedConfig = mTag.getConfig().getPendingOrCurrent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the countdown and the blinking while hidden; onResume runs update(), which can
        // start them again.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

        updateAnimationState(false, null);
    }

    @Override
    public void onPageBecameActive() {
        super.onPageBecameActive();

        update();
    }

    @Override
    public void onPageBecameInactive() {
        super.onPageBecameInactive();

        updateAnimationState(false, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        update();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

        // Detaches from the shared tag object so it no longer calls back into a destroyed
        // fragment.
        if (mTag != null && mTagModeListener != null) {
            mTag.removeOnPropertyChangedCallback(mTagModeListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    public void handleModeButtonClick(TagMode.Mode buttonMode) {
        if (null == mBinding) {
            return;
        }
        // Clicks are ignored until the tag and its edited config exist.
        if (null == mTag || mUpdatedConfig == null) {
            return;
        }

        // The settings section is shown only for CONSTANT_ALERT and POLLING.
        mBinding.setShowSettingsSection(Arrays.asList(new TagMode.Mode[]{
                TagMode.Mode.CONSTANT_ALERT,
                TagMode.Mode.POLLING
        }).contains(buttonMode));

        mBinding.setSelectedMode(buttonMode);

        // For example, a tag in RX and a tap on constant alert writes the default into
        // mUpdatedConfig. Tapping the mode the tag already has keeps the edited interval.
        if (mTag.getBindableMode() != buttonMode) {
            if (buttonMode == TagMode.Mode.CONSTANT_ALERT) {
                mUpdatedConfig.setAlertInterval(ALERT_INTERVAL_DEFAULT_VALUE);
            }
        }

        update();
    }

    public void handleApplyButtonClick() {
        if (mBinding == null) return;

        if (mBinding.getSelectedMode() == null) {
            return;
        }

        TagMode.Mode selectedMode = mBinding.getSelectedMode();
        // SOS_ONLY is not sent here; it waits for the confirmation dialog. For constant alert the
        // configuration is sent before the mode.
        if (selectedMode == TagMode.Mode.SOS_ONLY && getActivity() != null) {
            ConfirmSosOnlyModeDialog sosModeDialog = ConfirmSosOnlyModeDialog.newInstance();
            sosModeDialog.show(getActivity().getSupportFragmentManager(), "ConfirmSosOnlyModeDialog");
        } else {

            if (selectedMode == TagMode.Mode.CONSTANT_ALERT) {
                updateTagConfiguration();
            }

            setMode(selectedMode);
            update();
        }
    }

    public void updateTagConfiguration() {

        if (mUpdatedConfig == null) {
            return;
        }

        // The tag's config is marked pending before the task starts, so the views can reflect it
        // while the request runs.
        mTag.getConfig().setPending(mUpdatedConfig);

        TagConfigurationTask task = new TagConfigurationTask(getWorkContext(), mTag.getId(), mUpdatedConfig);
        task.start();
    }

    public void setMode(TagMode.Mode newMode) {

        // The backend has no ON_DEMAND_TRACKING, so it is sent as RX; update() maps it back for
        // the smart set.
        TagMode.Mode backendMode = (newMode == TagMode.Mode.ON_DEMAND_TRACKING ? TagMode.Mode.RX : newMode);

        SetTagModeTask task = new SetTagModeTask(getWorkContext(), mTag.getId(), backendMode, new CylatecBaseTextTask.CylatecBaseTextCallback() {
            @Override
            protected void onFinish(String response) {
                // On success the tag is reloaded from the backend, which can fire property changes
                // that re-run update().
                TagList.getInstance().updateTagFromBackend(getWorkContext(), mTag.getId());
            }

            @Override
            protected void onError(int statusCode) {
                YZLog.e(TAG, "Setting mode failed with code " + statusCode);
            }
        });

        task.start();
    }

    private void update() {
        if (null == mTag || null == mBinding) {
            return;
        }

        TagMode.Mode pendingRawMode = mTag.getBindablePendingMode();
        TagMode.Mode currentRawMode = mTag.getBindableMode();

        if (pendingRawMode == null && currentRawMode == null) {
            return;
        }

        // Maps RX onto the set's button entry so comparisons with currentModeSet match. For
        // example, with pending RX and current CONSTANT_ALERT, the pending mode becomes
        // ON_DEMAND_TRACKING.
        if (currentModeSet == SMART_MODES) {
            if (pendingRawMode == TagMode.Mode.RX) {
                pendingRawMode = TagMode.Mode.ON_DEMAND_TRACKING;
            }
            if (currentRawMode == TagMode.Mode.RX) {
                currentRawMode = TagMode.Mode.ON_DEMAND_TRACKING;
            }
        }

        // A pending mode takes precedence over the current one; in the example above the shown
        // mode is ON_DEMAND_TRACKING.
        TagMode.Mode currentMode = (pendingRawMode != null ? pendingRawMode : currentRawMode);

        // The selection is filled only once, so a user's choice survives later updates; the apply
        // button shows while the choice differs from the shown mode.
        if (mBinding.getSelectedMode() == null) {
            mBinding.setSelectedMode(currentMode);
        }
        mBinding.setShowApplyButton(currentMode != mBinding.getSelectedMode());

        mBinding.setPendingOrCurrentMode(currentMode);

        final boolean isSwitchPending = (pendingRawMode != null && pendingRawMode != currentRawMode);
        // The pending text and countdown appear only while the user's selection equals the mode
        // being switched to.
        final boolean showSwitchPendingText = (isSwitchPending && (mBinding.getSelectedMode() == mBinding.getPendingOrCurrentMode()));
        if (showSwitchPendingText) {
            updateModeSwitchTimer();
        }
        mBinding.setShowSwitchPendingText(showSwitchPendingText);

        updatePollingIntervalsString();
        updateAlertIntervalString();
        updateAnimationState(isSwitchPending, pendingRawMode);
    }

    private void updateModeSwitchTimer() {
        YZLog.d(TAG, "updateModeSwitchTimer");

        if (mBinding == null) {
            return;
        }

        // check if we have to start the timer or we can reset it
        if (mTag == null ||
                (mTag.getBindableMode() != TagMode.Mode.POLLING
                        && mTag.getBindableMode() != TagMode.Mode.CONSTANT_ALERT) ||
                mTag.getBindableMode() == mTag.getBindablePendingMode()) {
            if (mCountdownTimer != null) {
                mCountdownTimer.cancel();
                mCountdownTimer = null;
                mBinding.setMilliSecondsUntilModeSwitch(0);
            }

            return;
        }

        final long nextStatusUpdateEstimateMs = mTag.getNextStatusUpdateEstimate();

        // A tag that has not polled as expected, or is offline, shows 0 and gets no timer. An
        // already running timer is left as is, so repeated updates do not restart the countdown.
        if (!mTag.hasPolledAsExpected() || mTag.getBindableState() == TagState.State.OFFLINE) {
            YZLog.d(TAG, "updateLocateTimer: tag has not polled or is offline!");
            mBinding.setMilliSecondsUntilModeSwitch(0);
        } else if (mCountdownTimer == null) {
            mCountdownTimer = new CountDownTimer(nextStatusUpdateEstimateMs, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    YZLog.d(TAG, "updateLocateTimer: onTick: " + millisUntilFinished);
                    // Each tick, about once per 1000 ms, pushes the remaining time into the
                    // binding.
                    mBinding.setMilliSecondsUntilModeSwitch(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    YZLog.d(TAG, "updateLocateTimer: onFinish");
                    mBinding.setMilliSecondsUntilModeSwitch(0);
                }
            };
            mCountdownTimer.start();
        }
    }

    @Subscribe
    public void handleTagModeChange(Tag.TagModeChangedEvent event) {
        if (mTag != null && event.tagId == mTag.getId()) {
            update();
        }
    }

    private void updatePollingIntervalsString() {
        // getResources needs an attached fragment, so these refreshes are skipped when it is not
        // added.
        if (mTag == null || mBinding == null || !isAdded()) {
            return;
        }

        if (mTag.getConfig() == null) {
            mBinding.setIntervalsValue("-");
        } else {
            String intervalsString = TagBindingUtil.getPollingIntervalsString(getResources(), mTag);
            mBinding.setIntervalsValue(intervalsString);
        }
    }

    private void updateAlertIntervalString() {
        if (mTag == null || mBinding == null || !isAdded()) {
            return;
        }
        if (mUpdatedConfig == null) {
            return;
        }

        // While the user prepares a switch to constant alert, the unsent edited interval is shown.
        // It is wrapped as the current part of a new Config because the formatter reads a Config;
        // otherwise the tag's own config is shown.
        if (mBinding.getSelectedMode() == TagMode.Mode.CONSTANT_ALERT && mTag.getBindableMode() != mBinding.getSelectedMode()) {
            Config config = new Config();
            config.setCurrent(mUpdatedConfig);
            String intervalString = TagBindingUtil.getAlertIntervalString(getResources(), config);

            mBinding.setAlertIntervalValue(intervalString);
        } else {
            String intervalString = TagBindingUtil.getAlertIntervalString(getResources(), mTag.getConfig());
            mBinding.setAlertIntervalValue(intervalString);
        }
    }

    private void updateAnimationStateForDot(View dot, boolean shouldAnimate) {
        if (shouldAnimate) {
            // Passes 0, 1 and 1000 to the blink animator.
            ViewBlinkAnimator.startAnimation(dot, 0.f, 1.f, 1000);
        } else {
            ViewBlinkAnimator.stopAnimation(dot);
        }
    }

    private void updateAnimationState(boolean isSwitchPending, TagMode.Mode pendingMode) {

        if (mBinding == null) {
            return;
        }

        // Only the dot whose set entry equals the mapped pending mode blinks, and only on the
        // active page; otherwise all three stop.
        if (isSwitchPending && pendingMode != null && isPageActive()) {
            updateAnimationStateForDot(mBinding.mode1Dot, pendingMode == currentModeSet[0]);
            updateAnimationStateForDot(mBinding.mode2Dot, pendingMode == currentModeSet[1]);
            updateAnimationStateForDot(mBinding.modeSosDot, pendingMode == currentModeSet[2]);
        } else {
            ViewBlinkAnimator.stopAnimation(mBinding.mode1Dot);
            ViewBlinkAnimator.stopAnimation(mBinding.mode2Dot);
            ViewBlinkAnimator.stopAnimation(mBinding.modeSosDot);
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int newValue) {
        // A null edited config is rebuilt from the tag before the new value is stored.
        if (mTag.getConfig() == null) {
            return;
        }

        if (mUpdatedConfig == null) {
            mUpdatedConfig = mTag.getConfig().getPendingOrCurrent();
        }

        mUpdatedConfig.setAlertInterval(newValue);

        // if the current mode is in constant alert send the configuration object
        if (mTag.getConfig().getCurrent() != null && mTag.getConfig().getCurrent().getMode() == TagMode.Mode.CONSTANT_ALERT) {
            updateTagConfiguration();
        }

        updateAlertIntervalString();
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }
}
