/*
 * Shows and edits the settings of one tag: its name, picture, users, polling intervals,
 * notifications, roaming, tracker, sensors, SOS sound, buzzer/LED proximity alert, flight mode,
 * power-off, reset and a partner link. A tag is loaded by id from TagList in onCreateView or
 * handed in through setTag, and a property callback on it re-runs the config-dependent update
 * methods whenever its config changes. Switch changes are sent to the backend as tasks whose
 * callbacks either ask TagList to reload the tag or adjust the UI directly. The proximity
 * countdown timer and the two waiting flags are state shared between setBuzzerAndLed,
 * updateProximityAlertSetting and enableProximityUI. onDestroyView undoes the callback, timer and
 * repository registrations made while the view was alive.
 */
package com.cylatec.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.Observable;

import com.cylatec.BR;
import com.cylatec.R;
import com.cylatec.activity.NotificationSettingsActivity;
import com.cylatec.activity.RoamingManagementActivity;
import com.cylatec.activity.SensorSettingsActivity;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.activity.TagConfigurationActivity;
import com.cylatec.activity.TagUsersActivity;
import com.cylatec.activity.TrackerActivity;
import com.cylatec.database.TagDatabase;
import com.cylatec.databinding.FragmentSingleTagSettingsBinding;
import com.cylatec.dialog.FlightModeDateTimeSelectionDialog;
import com.cylatec.dialog.ResetEmailSendDialog;
import com.cylatec.dialog.SelectPictureDialog;
import com.cylatec.domain.Config;
import com.cylatec.domain.Partner;
import com.cylatec.domain.PartnerLink;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagConfiguration;
import com.cylatec.domain.TagConfigurationSosAlertSound;
import com.cylatec.domain.TagMode;
import com.cylatec.domain.TagState;
import com.cylatec.domain.User;
import com.cylatec.manager.PartnerLinkRepository;
import com.cylatec.manager.TagList;
import com.cylatec.task.SetTagStateTask;
import com.cylatec.task.TagConfigurationBuzzerAndLedBlinkTask;
import com.cylatec.task.TagConfigurationFlightModeTask;
import com.cylatec.task.TagConfigurationSosAlertSoundTask;
import com.cylatec.task.TagUsersTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.task.CylatecBaseObjectTask;
import com.cylatec.task.CylatecBaseTextTask;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.TagBindingUtil;
import com.cylatec.util.ThemeUtils;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.activity.WorkActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements PartnerLinkRepository.Listener so the partner link switch follows link changes made
 * elsewhere while this view exists.
 */
public class SingleTagSettingsFragment extends SingleTagBaseFragment implements PartnerLinkRepository.Listener {

    private static final String TAG = "SingleTagSettingsFrgm";

    protected FragmentSingleTagSettingsBinding mBinding;
    protected Tag mTag;
    /**
     * Id of the signed-in user, read from preferences in onCreateView; refreshUsers uses it to
     * leave that user out of the listed users.
     */
    private long mUserId;

    /**
     * Counts down the remaining proximity alert time in the UI; only one runs at a time, because
     * it is cancelled before being replaced and again in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set after a successful enable request; until it is cleared, the "alert expired" branch of
     * updateProximityAlertSetting does not hide the proximity UI, so an old timestamp cannot undo
     * the new request.
     */
    private boolean isWaitingToEnableProximity;
    /**
     * Set after a successful disable request; until it is cleared, an unexpired old alert
     * timestamp does not restart the countdown.
     */
    private boolean isWaitingToDisableProximity;

    /**
     * Stores only the tag id, not the tag, in the arguments; onCreateView looks the tag up again
     * in TagList. A null tag gives empty arguments, and the lookup then uses the getLong default
     * of 0.
     */
    public static SingleTagSettingsFragment newInstance(Tag tag) {
        SingleTagSettingsFragment fragment = new SingleTagSettingsFragment();
        Bundle args = new Bundle();
        if (tag != null) {
            args.putLong("com.cylatec.EXTRA_TAG_ID", tag.getId());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches the fragment to another tag, moving the config callback from the old tag to the new
     * one so that only one tag drives the updates.
     */
    @Override
    public void setTag(Tag tag) {
        super.setTag(tag);

        if (mTag != null) {
            mTag.removeOnPropertyChangedCallback(mTagConfigListener);
        }

        mTag = tag;

        if (tag != null) {
            tag.addOnPropertyChangedCallback(mTagConfigListener);
            // Before onCreateView the binding does not exist yet; onCreateView binds mTag itself,
            // so nothing is lost when this is skipped.
            if (mBinding != null) {
                mBinding.setTag(tag);
                mBinding.settingsName.setText(mTag.getName());
            }
        }

        // These run even when the tag is null or the view is missing; each method returns early at
        // its own guards in those cases.
        refreshUsers();
        updateSosAlertSoundToggleState();
        updateProximityAlertSetting();
        updateFlightModeToggleState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Without arguments mTag stays as set by setTag, or null, and every tag-specific step
        // below is skipped.
        if (getArguments() != null) {
            mTag = TagList.getInstance().findById(getArguments().getLong("com.cylatec.EXTRA_TAG_ID"));
            updatePollingIntervalsString();
        }

        // Inflate the view
        mBinding = FragmentSingleTagSettingsBinding.inflate(inflater, container, false);

        if (mTag != null){
            mBinding.setTag(mTag);
            mBinding.settingsName.setText(mTag.getName());
            // Paired with the removal in onDestroyView and in setTag, so a tag does not keep
            // calling back into a destroyed view.
            mTag.addOnPropertyChangedCallback(mTagConfigListener);
        }

        // Roaming visibility and subscription purchase come from theme attributes, so the same
        // layout can hide them per theme.
        mBinding.setRoamingVisible(ThemeUtils.getBooleanAttribute(getContext(), R.attr.visibilityRoaming));
        mBinding.setSubscriptionPurchaseEnabled(ThemeUtils.getBooleanAttribute(getContext(), R.attr.subscriptionPurchaseEnabled));

        mBinding.subscriptionInfoAndBuyDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSubscriptionInfoAndBuyDataButtonClick();
            }
        });

        mBinding.usersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TagUsersActivity.class);
                intent.putExtra("com.cylatec.EXTRA_TAG_ID", mTag.getId());
                startActivity(intent);
            }
        });

        mBinding.powerOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShutdownDialog();
            }
        });

        mBinding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResetEmailSendDialog();
            }
        });

        mBinding.settingsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String currentNickname = editable.toString();

                // Writes only when the text really differs from the stored name; the setText that
                // fills the field with the tag's own name therefore triggers no database write.
                // Each keystroke that changes the name saves the untrimmed text.
                if (mTag != null && !currentNickname.equals(mTag.getName())){
                    mTag.setName(editable.toString());
                    TagList.getInstance().updateTagInDatabase(mTag);
                }
            }
        });

        mBinding.intervalsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TagConfigurationActivity.class);
                intent.putExtra("com.cylatec.EXTRA_TAG_ID", mTag.getId());
                startActivity(intent);
            }
        });

        mBinding.notificationSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotificationSettingsActivity.class);
                intent.putExtra("com.cylatec.EXTRA_TAG_ID", mTag.getId());
                startActivity(intent);
            }
        });

        mBinding.roamingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RoamingManagementActivity.class);
                // Unlike the other screens, roaming receives the tag object itself under a
                // different extra key, not just its id.
                intent.putExtra("com.cylatec.EXTRA_TAG", mTag);
                getContext().startActivity(intent);
            }
        });

        mBinding.buzzerAndLedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBuzzerAndLedToggle();
            }
        });

        mBinding.sosAlertSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSosAlertSoundToggle();
            }
        });

        mBinding.flightModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFlightModeToggle();
            }
        });

        mBinding.trackerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TrackerActivity.class);
                intent.putExtra("com.cylatec.EXTRA_TAG_ID", mTag.getId());
                startActivity(intent);
            }
        });

        mBinding.sensorSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SensorSettingsActivity.class);
                intent.putExtra("com.cylatec.EXTRA_TAG_ID", mTag.getId());
                startActivity(intent);
            }
        });

        mBinding.selectImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPictureDialog();
            }
        });

        mBinding.selectImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPictureDialog();
            }
        });

        // Must be read before refreshUsers below, which compares each user's id with it.
        mUserId = PreferenceHelper.getUserId(getWorkContext());
        refreshUsers();
        updateSosAlertSoundToggleState();
        updateProximityAlertSetting();
        updateFlightModeToggleState();

        // --- Partner API Section -----------------------------------------------------------------

        boolean showPartnerHeader = mTag != null && mTag.getPartnersAvailable();

        // Both partner views start hidden and are shown only once the link list has loaded, so a
        // failed or missing request leaves the section hidden.
        mBinding.partnerHeader.setVisibility(View.GONE);
        mBinding.geozillaLinkFrame.setVisibility(View.GONE);

        if (showPartnerHeader) {

            // Registered before loading links so later link changes also reach this fragment;
            // onDestroyView removes it.
            PartnerLinkRepository.getInstance().addListener(this);

            PartnerLinkRepository.getInstance().getLinks(mTag, this, new PartnerLinkRepository.PartnerLinkListCallback() {
                @Override
                public void completed(List<PartnerLink> links) {
                    mBinding.partnerHeader.setVisibility(View.VISIBLE);
                    // The header is shown for any tag with partners, but the link frame only when
                    // the tag reports that partner capability.
                    mBinding.geozillaLinkFrame.setVisibility(mTag.getCapabilities().geozilla ? View.VISIBLE : View.GONE);
                    mBinding.geozillaLinkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() instanceof SingleTagActivity) {
                                ((SingleTagActivity) getActivity()).geozillaLinkPressed(mTag);
                            }
                        }
                    });
                    // The switch shows whether the link belongs to the current user, not merely
                    // whether the tag has any link.
                    boolean isLinked = PartnerLinkRepository.getInstance().isLinkedWithCurrentUser(mTag, Partner.GEOZILLA);
                    mBinding.geozillaLinkSwitch.setChecked(isLinked);
                }

                @Override
                public void failed(int httpStatus) {
                    // On failure the section stays hidden; the error is only logged.
                    YZLog.e(TAG, "Getting partner links failed HTTP " + httpStatus);
                }
            });
        }

        // -----------------------------------------------------------------------------------------

        return mBinding.getRoot();
    }

    @Override
    public void onPageBecameInactive() {
        super.onPageBecameInactive();
        // When the fragment becomes inactive, hide the soft keyboard if it is visible.
        StaticUtilities.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The same callback instance is removed as was added; it is a final field, so the
        // reference always matches.
        if (mTag != null && mTagConfigListener != null) {
            mTag.removeOnPropertyChangedCallback(mTagConfigListener);
        }

        // Cancelling stops onTick from writing to the binding of a view that has been destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Called even if the listener was never added because the tag had no partners.
        PartnerLinkRepository.getInstance().removeListener(this);
    }

    /**
     * Refreshes the dependent settings when the tag's config property changes.
     */
    private final Observable.OnPropertyChangedCallback mTagConfigListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // Only the config property triggers a refresh; other property changes are ignored.
            if (i == BR.config) {
                updatePollingIntervalsString();
                updateProximityAlertSetting();
                updateFlightModeToggleState();
            }
        }
    };


    /**
     * Loads the users of the tag in the background and shows their aliases as one comma-separated
     * string, leaving out the signed-in user.
     */
    protected void refreshUsers() {
        if (mTag == null) {
            return;
        }

        new TagUsersTask(getWorkContext(), mTag.getId(), new CylatecBaseListTask.CylatecBaseListCallback<User>() {
            @Override
            protected void onFinish(List<User> result) {
                StringBuilder usersListString = new StringBuilder();
                boolean first = true;
                for (User user : result) {
                    // Example: users with ids 5, 7 and 9, aliases "Me", "Anna" and "Ben", with
                    // mUserId 5, give "Anna, Ben". If the signed-in user is the only user, first
                    // stays true and the own-device text is shown instead.
                    if (user.getId() != mUserId) {
                        if (!first) {
                            usersListString.append(", ");
                        }
                        usersListString.append(user.getAlias());
                        first = false;
                    }
                }
                if (first) {
                    usersListString.append(getContext().getString(R.string.tag_users_own_device));
                }
                mBinding.setUsersList(usersListString.toString());
            }

            @Override
            protected void onError(int status) {}
        }).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the name again when leaving, this time trimmed and written through TagDatabase
        // rather than TagList.
        saveLocalState();
    }

    private void saveLocalState() {
        if (mTag == null) {
            return;
        }

        mTag.setName(mBinding.settingsName.getText().toString().trim());

        TagDatabase.getInstance().write(new TagDatabase.UpdateTagWrite(mTag));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on resume because the proximity timeout and tag state may have moved on
        // while the fragment was paused.
        updateProximityAlertSetting();
        updatePollingIntervalsString();
    }

    /**
     * Sets the intervals text and enables the intervals row only when the tag is, or is about to
     * be, in polling mode.
     */
    private void updatePollingIntervalsString() {
        if (mTag == null || mBinding == null || !isAdded()) {
            return;
        }

        if (mTag.getConfig() == null){
            // A tag without config shows "-" and leaves the row's enabled state untouched.
            mBinding.setIntervalsValue("-");
        } else {
            // A pending mode is preferred over the current one, so the row already reflects a mode
            // change the tag has not applied yet.
            TagMode.Mode mode = mTag.getBindablePendingMode() != null ? mTag.getBindablePendingMode() : mTag.getBindableMode();

            // Tags without the rx capability, or with unknown mode or capabilities, are always
            // treated as polling. Example: a tag reporting RX mode but with rx false still gets
            // the editable intervals row.
            if (mode == null || mTag.getCapabilities() == null || !mTag.getCapabilities().rx) {
                mode = TagMode.Mode.POLLING;
            }

            if (mode == TagMode.Mode.POLLING) {
                mBinding.setEnableIntervalsSetting(true);
                mBinding.setIntervalsValue(TagBindingUtil.getPollingIntervalsString(getResources(), mTag));
            } else {
                mBinding.setEnableIntervalsSetting(false);
                String pollingMode = getString(R.string.tag_settings_intervals_not_in_polling_mode);
                mBinding.setIntervalsValue(pollingMode);
            }
        }
    }

    /**
     * Power-off is sent only after the positive button is confirmed; the negative button just
     * closes the dialog.
     */
    private void showShutdownDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getText(R.string.single_tag_dialog_poweroff_title));
        builder.setMessage(getText(R.string.single_tag_dialog_poweroff_message));
        builder.setPositiveButton(R.string.single_tag_dialog_poweroff_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendShutdownCommand();
            }
        });
        builder.setNegativeButton(R.string.single_tag_dialog_poweroff_negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void sendShutdownCommand() {
        // Assumes the host activity is a WorkActivity; any other host would make this cast throw.
        // A failed request is ignored and only success is logged.
        new SetTagStateTask(((WorkActivity) getActivity()).getWorkContext(), mTag.getId(), TagState.State.POWEROFF, new CylatecBaseTextTask.CylatecBaseTextCallback() {
            @Override
            protected void onFinish(String result) {
                YZLog.v(TAG, "Request sent to set Cylatec state to POWER OFF");
            }

            @Override
            protected void onError(int status) {

            }
        }).start();
    }

    private void showResetEmailSendDialog() {
        ResetEmailSendDialog dialog = new ResetEmailSendDialog();
        // Non-cancelable, so the user must close it through the dialog's own controls.
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), "ResetEmailSendDialog");
    }

    private void showSelectPictureDialog() {
        SelectPictureDialog dialog = new SelectPictureDialog();
        dialog.setCancelable(true);
        // Uses the activity's fragment manager, whereas the reset dialog uses this fragment's.
        dialog.show(getActivity().getFragmentManager(), "SelectPictureDialog");
    }

    /**
     * Updates the SOS alert sound switch from the tag's pending or current configuration.
     */
    private void updateSosAlertSoundToggleState() {
        if (mBinding == null || mTag == null || mTag.getConfig() == null) {
            return;
        }

        // A pending configuration wins over the current one; a missing configuration or a null
        // flag shows the switch as off.
        TagConfiguration configuration = mTag.getConfig().getPendingOrCurrent();
        boolean isSosAlertSoundEnabled = configuration != null && configuration.getSosAlertSoundEnabled() != null
                ? configuration.getSosAlertSoundEnabled()
                : false;
        mBinding.sosAlertSoundSwitch.setChecked(isSosAlertSoundEnabled);
    }

    private void handleSosAlertSoundToggle() {
        if (mBinding == null || mTag == null) {
            return;
        }

        // The switch is toggled at once, before the request is sent, and the new checked state is
        // what gets requested.
        mBinding.sosAlertSoundSwitch.toggle();
        setSosAlertSound(mBinding.sosAlertSoundSwitch.isChecked());
    }

    private void setSosAlertSound(boolean sosAlertSoundEnabled) {
        if (mTag == null) {
            return;
        }

        TagConfigurationSosAlertSound sound = new TagConfigurationSosAlertSound();
        sound.sosAlertSoundEnabled = sosAlertSoundEnabled;

        new TagConfigurationSosAlertSoundTask(getWorkContext(),
                mTag.getId(),
                sound,
                new CylatecBaseObjectTask.CylatecBaseObjectCallback<Config>() {
                    // Success and failure both ask TagList to reload the tag from the backend, so
                    // the stored tag is re-read whatever the request's outcome.
                    @Override
                    protected void onFinish(Config result) {
                        TagList.getInstance().updateTagFromBackend(getWorkContext(), mTag.getId());
                    }

                    @Override
                    protected void onError(int statusCode) {
                        TagList.getInstance().updateTagFromBackend(getWorkContext(), mTag.getId());
                    }
                }).start();
    }

    private void handleBuzzerAndLedToggle() {
        if (mBinding == null || mTag == null) {
            return;
        }
        // The switch is not toggled here; its current state is passed on, and setBuzzerAndLed
        // flips it only after the request succeeds.
        boolean isChecked = mBinding.buzzerAndLedSwitch.isChecked();
        setBuzzerAndLed(isChecked);
    }

    private void setBuzzerAndLed(final boolean enabled) {
        if (mTag == null) {
            return;
        }

        TagConfigurationBuzzerAndLedBlinkTask task = new TagConfigurationBuzzerAndLedBlinkTask(getWorkContext(),
                mTag.getId(),
                !enabled,
                new CylatecBaseTextTask.CylatecBaseTextCallback() {
                    @Override
                    protected void onFinish(String result) {
                        YZLog.d(TAG, "Buzzer enabled");
                        // After this toggle, isChecked is the newly requested state; the timer is
                        // hidden and the loader shown until updateProximityAlertSetting sees the
                        // new alert timestamp or its expiry.
                        mBinding.buzzerAndLedSwitch.toggle();
                        boolean isChecked = mBinding.buzzerAndLedSwitch.isChecked();
                        mBinding.proximityTimerLayout.setVisibility(View.GONE);
                        mBinding.buzzerAndLedLoader.setVisibility(View.VISIBLE);
                        // Exactly one waiting flag is set, matching the direction just requested.
                        // On error the switch stays as it was and only a log entry is written.
                        isWaitingToEnableProximity = isChecked;
                        isWaitingToDisableProximity = !isChecked;
                    }

                    @Override
                    protected void onError(int statusCode) {
                        YZLog.e(TAG, "Setting buzzer and led failed with code " + statusCode);
                    }
                });

        task.start();
    }

    /**
     * Shows whether a flight profile is active now, and allows editing it only while the tag is in
     * RX mode.
     */
    private void updateFlightModeToggleState() {
        if (mBinding == null || mTag == null || !mTag.isFlightModeSupported()) {
            return;
        }

        if (mTag.getConfig() == null || mTag.getState() == null) {
            return;
        }

        TagMode.Mode mode = mTag.getBindableMode();
        if (mode != TagMode.Mode.RX) {
            // Outside RX mode the text below the switch prompts the user to enable on-demand mode
            // instead.
            mBinding.flightModeBelowText.setText(R.string.enable_on_demand_mode);
        }
        mBinding.setEnableFlightMode(mode == TagMode.Mode.RX);

        // A duration of 0 leaves endOfFlight at 0, which is always in the past, so the switch
        // shows off.
        long endOfFlight = 0;
        if (mTag.getFlightDuration() != 0) {
            // Duration is in seconds. Example: a start at epoch time S ms with duration 3600 ends
            // at S + 3,600,000 ms, and the switch stays on until then.
            endOfFlight = mTag.getFlightStarting().getTime() + mTag.getFlightDuration() * 1000;
        }
        // getTimeInMillis is epoch milliseconds, so the UTC time zone does not change the
        // comparison.
        boolean isFlightProfileEnabled = endOfFlight >= Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        mBinding.flightModeSwitch.setChecked(isFlightProfileEnabled);
    }

    private void handleFlightModeToggle() {
        if (mBinding == null || mTag == null) {
            return;
        }

        // The dialog is prefilled with the current profile: its start and duration if a duration
        // is set, otherwise now and 0.
        int duration = mTag.getFlightDuration();
        Calendar flightStartingDateTime = Calendar.getInstance();
        if (mTag.getFlightDuration() != 0) {
            flightStartingDateTime.setTime(mTag.getFlightStarting());
        }

        FlightModeDateTimeSelectionDialog dialog = new FlightModeDateTimeSelectionDialog(getActivity(), new FlightModeDateTimeSelectionDialog.FlightModeDateSelectionListener() {
            @Override
            public void onDateSelected(Calendar selectedDateTime, int duration) {
                // This duration is the dialog's value and shadows the local one above; nothing is
                // sent until the dialog reports a selection.
                setFlightMode(duration, selectedDateTime);
            }
        }, flightStartingDateTime, duration);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the flight profile; a null start uses the task constructor that takes no start date.
     */
    private void setFlightMode(int duration, Calendar startDate) {
        if (mTag == null) {
            return;
        }

        CylatecBaseTextTask.CylatecBaseTextCallback callback = new CylatecBaseTextTask.CylatecBaseTextCallback() {
            @Override
            protected void onFinish(String result) {
                // On success the tag is reloaded from TagList's backend so that the config
                // callback can update the flight mode switch.
                TagList.getInstance().updateTagFromBackend(getWorkContext(), mTag.getId());
                TagList.getInstance().updateTagFromBackend(getWorkContext(), mTag.getId());
            }

            @Override
            protected void onError(int statusCode) {
                // On failure only a log entry is written, so the switch keeps showing the previous
                // profile.
                YZLog.e(TAG, "Setting flight mode failed with code " + statusCode);
            }
        };

        TagConfigurationFlightModeTask task;
        if (startDate == null) {
            task = new TagConfigurationFlightModeTask(getWorkContext(),
                    mTag.getId(),
                    duration,
                    callback);
        } else {
            task = new TagConfigurationFlightModeTask(getWorkContext(),
                    mTag.getId(),
                    duration,
                    startDate,
                    callback);
        }

        task.start();
    }

    /**
     * Enables or disables the buzzer/LED proximity setting from the tag state, then shows or hides
     * the countdown for the time left on the last proximity alert.
     */
    private void updateProximityAlertSetting() {
        if (mTag == null || mTag.getState() == null || mBinding == null || !isAdded() || !mTag.isProximityAlertSupported()) {
            return;
        }

        // A pending state takes precedence over the current one, matching how the other settings
        // read pending values first.
        TagState.State state = mTag.getState().getPending() != null ? mTag.getState().getPending().state : mTag.getState().getCurrent().state;

        // The null entry makes a missing state count as invalid, just like power-off, offline and
        // SOS-only.
        TagState.State invalidStatesForBindProximity[] = {
                TagState.State.POWEROFF, TagState.State.OFFLINE, TagState.State.SOS_ONLY, null
        };

        boolean isEnabled = !(mTag.isEmptyState())
                && !(Arrays.asList(invalidStatesForBindProximity).contains(state));

        // The current state is checked separately: an offline or powered-off tag stays disabled
        // and explains why, even if a valid state is pending.
        if (mTag.getState().getCurrent().state == TagState.State.OFFLINE) {
            mBinding.proximityBelowText.setText(getResources().getString(R.string.tag_state_offline));
            isEnabled = false;
        }

        if (mTag.getState().getCurrent().state == TagState.State.POWEROFF) {
            mBinding.proximityBelowText.setText(getResources().getString(R.string.tag_state_poweroff));
            isEnabled = false;
        }

        mBinding.setEnableProximitySetting(isEnabled);

        if (!isEnabled) {
            // A disabled setting cannot finish a request, so the loader started by setBuzzerAndLed
            // is hidden.
            mBinding.buzzerAndLedLoader.setVisibility(View.GONE);
        }

        // Without any alert timestamp there is no countdown to show, and the timer UI is left as
        // it is.
        if (mTag.getLastProximityAlertTimestamp() == null) {
            return;
        }

        TagMode.Mode mode = mTag.getBindableMode();
        // In constant alert mode the setting is turned off again even if the state checks above
        // enabled it.
        if (!mTag.isEmptyState() && mode == TagMode.Mode.CONSTANT_ALERT) {
            mBinding.setEnableProximitySetting(false);
        }

        // The timeout is in seconds. Example: an alert at time T with a timeout of 90 ends at T +
        // 90,000 ms.
        long alertTimeoutForProximity = mTag.getLastProximityAlertTimestamp().getTime() + mTag.getProximityAlertTimeout() * 1000;
        long CurrentTime = Calendar.getInstance().getTimeInMillis();

        // Continuing the example: at T + 20,000 ms, 70,000 ms remain, and the timer text starts at
        // "01:10". If the current time exactly equals the end, neither branch runs.
        if (CurrentTime < alertTimeoutForProximity && !isWaitingToDisableProximity) {
            // Any running timer is replaced, so repeated updates never stack several countdowns.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            long timeOfAlert = alertTimeoutForProximity - CurrentTime;
            long timeOfAlertInSeconds = timeOfAlert / 1000;
            mBinding.timerTime.setText(
                    String.format(
                            "%02d:%02d",
                            timeOfAlertInSeconds / 60,
                            timeOfAlertInSeconds % 60
                    )
            );
            // Ticks every second with the remaining milliseconds; when it finishes it hides the
            // timer and unchecks the switch.
            countDownTimer = new CountDownTimer(timeOfAlert, 1000) {
                @Override
                public void onTick(long l) {
                    long lInSeconds = l / 1000;
                    mBinding.timerTime.setText(
                            String.format(
                                    "%02d:%02d",
                                    lInSeconds / 60,
                                    lInSeconds % 60
                            )
                    );
                }

                @Override
                public void onFinish() {
                    enableProximityUI(false);
                }
            }.start();
            enableProximityUI(true);
            // The enable request has now been confirmed by a live alert, so expiry may hide the UI
            // again later.
            isWaitingToEnableProximity = false;
        } else if (CurrentTime > alertTimeoutForProximity && !isWaitingToEnableProximity) {
            enableProximityUI(false);
            // The alert has expired and the disable request is complete, so a later timestamp can
            // start a countdown again.
            isWaitingToDisableProximity = false;
        }
    }

    /**
     * Keeps the timer visibility and the switch state in step, and always hides the loader, since
     * this ends any pending request display.
     */
    private void enableProximityUI(boolean isEnable) {
        if (isEnable) mBinding.proximityTimerLayout.setVisibility(View.VISIBLE);
        else mBinding.proximityTimerLayout.setVisibility(View.GONE);
        mBinding.buzzerAndLedSwitch.setChecked(isEnable);
        mBinding.buzzerAndLedLoader.setVisibility(View.GONE);
    }

    private void handleSubscriptionInfoAndBuyDataButtonClick() {
        // Only devices that are not billed externally, in a SingleTagActivity host, get the shop
        // confirmation; other clicks do nothing.
        if (mTag != null && !mTag.isExternallyBilledDevice() && getActivity() instanceof SingleTagActivity) {
            ((SingleTagActivity)getActivity()).showConfirmOpenCylatecShopDialog();
        }
    }

    // --- PartnerLinkRepository.Listener ----------------------------------------------------------

    @Override
    public void linkStatusChanged(long tagId, boolean isLinked) {
        // Only events for the tag shown here change the switch; events for other tags are ignored.
        if (mTag.getId() == tagId) {
            mBinding.geozillaLinkSwitch.setChecked(isLinked);
        }
    }

    @Override
    public void partnerLinkListUpdated() {
        // The state is computed again from the repository after the list reloads, rather than
        // derived from the event.
        boolean geozillaLinkStatus = PartnerLinkRepository.getInstance().isLinkedWithCurrentUser(mTag, Partner.GEOZILLA);
        mBinding.geozillaLinkSwitch.setChecked(geozillaLinkStatus);
    }
}
