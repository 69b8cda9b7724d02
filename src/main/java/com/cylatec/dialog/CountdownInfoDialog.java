/*
 * Explains a running countdown in a simple OK dialog, and when a pending tag state is supplied it
 * adds a line saying what that state will be. The state travels as a serializable fragment
 * argument and is read back in onCreate before the dialog view is built.
 */
package com.cylatec.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylatec.R;
import com.cylatec.domain.TagState;

public class CountdownInfoDialog extends DialogFragment {
    private static final String EXTRA_PENDING_STATE = "com.cylatec.EXTRA_PENDING_STATE";

    private TagState mPendingState;

    public static CountdownInfoDialog newInstance(final TagState pendingState) {
        final CountdownInfoDialog dialog = new CountdownInfoDialog();
        final Bundle arguments = new Bundle();
        // Keeping the state in the arguments lets the fragment restore it when it is recreated.
        arguments.putSerializable(EXTRA_PENDING_STATE, pendingState);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the state stays null, and the explanation line is then hidden.
        if (getArguments() != null) {
            mPendingState = (TagState) getArguments().getSerializable(EXTRA_PENDING_STATE);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_countdown_info,
                null);

        final TextView pendingStateView = dialogView.findViewById(R.id.countdown_timer_pending_state_explanation);

        if (mPendingState != null) {
            String explanation = null;
            // Only ALERT and POWEROFF produce an explanation. For any other state the text stays
            // null and the view keeps the visibility set in its layout.
            if (mPendingState.getState().equals(TagState.State.ALERT)) {
                explanation = String.format(getString(R.string.countdown_info_dialog_pending_state_explanation),
                        getString(R.string.countdown_info_dialog_pending_locationing));
                pendingStateView.setVisibility(View.VISIBLE);
            } else if (mPendingState.getState().equals(TagState.State.POWEROFF)) {
                // The same message template is filled with a different description for each of the
                // two states.
                explanation = String.format(getString(R.string.countdown_info_dialog_pending_state_explanation),
                        getString(R.string.countdown_info_dialog_pending_poweroff));
            }
            if (explanation != null) {
                pendingStateView.setText(explanation);
                pendingStateView.setVisibility(View.VISIBLE);
            }
        } else {
            // Hides the explanation line when no pending state was supplied.
            pendingStateView.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView).setTitle(R.string.countdown_info_dialog_title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dismiss();
                    }
                });

        return builder.create();
    }
}
