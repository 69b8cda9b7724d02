/*
 * Shows the estimated time until a tag next reports status, with a live countdown and a title that
 * depends on the tag's state. The tag arrives serialized in the arguments and is read back in
 * onCreate. onCreateDialog inflates the views and calls the private updateDialog, which picks the
 * texts and starts a CountDownTimer. Later changes come in through updateDialog(Tag), which merges
 * them into the held tag and refreshes the same views. Button presses go to the hosting activity,
 * and onDestroyView stops the timer.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagState;
import com.cylatec.util.StaticUtilities;

/**
 * The dialog fragment for displaying the estimated time until the tag enters alert state
 */

public class ToAlertStateDialog extends DialogFragment {

    public static final String FRAGMENT_TAG_ALERT_STATE_DIALOG = "tag.AlertStateDialog";

    private static final String EXTRA_TAG = "tag";
    private static final String TAG = "ToAlertStateDialog";

    /**
     * Both views are set in onCreateDialog; updateDialog writes to them, so it must not run before
     * that.
     */
    private TextView mTimerView;
    private TextView mMessageView;

    private String mTitleText;
    private String mMessageText;

    private Tag mTag;

    /**
     * At most one timer is kept; updateDialog cancels the previous one before starting another.
     */
    private CountDownTimer mCountDownTimer;

    public interface ToAlertStateDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);
        void onDialogNegativeClick(DialogFragment dialog);
    }
    ToAlertStateDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here with a message naming the
            // activity.
            mListener = (ToAlertStateDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ToAlertStateDialogListener");
        }
    }

    public ToAlertStateDialog() {
    }

    public static ToAlertStateDialog newInstance(Tag tag) {
        ToAlertStateDialog dialog = new ToAlertStateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_TAG, tag);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTag = (Tag) getArguments().getSerializable(EXTRA_TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_to_alert_state, null);

        mMessageView = layout.findViewById(R.id.to_alert_state_dialog_estimate_text);
        mTimerView = layout.findViewById(R.id.to_alert_state_dialog_estimate_timer);
        // Must run before the builder below, since it sets mTitleText, which setTitle reads.
        updateDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(mTitleText)
                .setView(layout)
                .setPositiveButton(R.string.tag_location_dialog_to_alert_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onDialogPositiveClick(ToAlertStateDialog.this);
                    }
                })
                .setNegativeButton(R.string.tag_location_dialog_to_alert_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onDialogNegativeClick(ToAlertStateDialog.this);
                    }
                });

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here keeps its callbacks from touching views after they are torn
        // down.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Update dialog with tag information, that is not available at dialog creation time.
     * Can be called from outside if tag information changes.
     * @param tag The tag information
     */
    public void updateDialog(Tag tag) {
        // Merges the update into the tag read from the arguments, then refreshes; onCreate and
        // onCreateDialog must already have run.
        mTag.mergeTagInfo(tag);
        updateDialog();
    }

    /**
     * Update tag information on dialog, eg. on opening it or the polling interval changes.
     */
    private void updateDialog() {

        TagState.State state = mTag.getState().getCurrent().getState();
        mMessageText = getString(R.string.tag_location_dialog_to_alert_message_estimate);
        mTitleText = getString(R.string.tag_location_dialog_to_alert_title);

        // SLEEP and active states keep the estimate message, while OFFLINE switches to the offline
        // message. Each fills the title's format placeholder with its own label.
        if (state.equals(TagState.State.SLEEP)) {
            mTitleText = String.format(mTitleText, getString(R.string.tag_location_dialog_to_alert_title_sleep));
        } else if (state.equals(TagState.State.OFFLINE)) {
            mMessageText = getString(R.string.tag_location_dialog_to_alert_message_estimate_offline);
            mTitleText = String.format(mTitleText, getString(R.string.tag_location_dialog_to_alert_title_offline));
        } else {
            mTitleText = String.format(mTitleText, getString(R.string.tag_location_dialog_to_alert_title_active));
        }

        mMessageView.setText(mMessageText);

        // On the first call, from onCreateDialog, there is no dialog yet and the builder sets the
        // title; on later calls the shown dialog's title is changed here.
        if (getDialog() != null) {
            getDialog().setTitle(mTitleText);
        }

        // Cancel first so a refresh never leaves two timers counting at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (mTag.hasPolledAsExpected()) {
            long msec = mTag.getNextStatusUpdateEstimate();
            // Counts the estimate down in one-second steps; for example, 90000 ms gives a tick
            // about every second until onFinish roughly 90 seconds later.
            mCountDownTimer = new CountDownTimer(msec, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mTimerView != null) {
                        mTimerView.setText(StaticUtilities.millisToHumanReadable(millisUntilFinished));
                        mTimerView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    mTimerView.setVisibility(View.GONE);
                    // getString needs the fragment to be attached, so the message switches to the
                    // offline text only while it is added.
                    if (isAdded()) {
                        mMessageText = getString(R.string.tag_location_dialog_to_alert_message_estimate_offline);
                        mMessageView.setText(mMessageText);
                    }
                }
            };
            mCountDownTimer.start();
        } else {
            // Without the expected polling there is no estimate to count, so the timer is hidden
            // and the offline text is shown.
            mTimerView.setVisibility(View.GONE);
            if (isAdded()) {
                mMessageText = getString(R.string.tag_location_dialog_to_alert_message_estimate_offline);
                mMessageView.setText(mMessageText);
            }
        }
    }
}
