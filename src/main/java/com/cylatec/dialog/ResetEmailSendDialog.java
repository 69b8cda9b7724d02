package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.cylatec.R;

/**
 * Asks for an email address for a reset and reports the result to the host activity; only the two
 * buttons call the listener.
 */
public class ResetEmailSendDialog extends DialogFragment {

    @SuppressWarnings("unused")
    private static final String TAG = ResetEmailSendDialog.class.getSimpleName();

    /* The activity that creates this dialog implements this interface
     * to receive event callbacks */
    public interface ResetEmailSendListener {

        void onResetPositiveClick(DialogFragment dialog, String email);

        void onResetNegativeClick(DialogFragment dialog);
    }

    /**
     * Set only in onAttach, so the button callbacks check it for null.
     */
    ResetEmailSendListener mListener;

    private EditText mEmailEditText;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        /* Verify that the host activity implements the callback interface */
        try {
            /* Instantiate the ResetEmailSendListener so we can send events to the host */
            mListener = (ResetEmailSendListener) activity;
        } catch (ClassCastException e) {
            /* The activity doesn't implement the interface, throw exception */
            throw new ClassCastException(activity.toString()
                    + " must implement ResetEmailSendListener");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Fetched once and captured by both button listeners.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        final LinearLayout dialogView = (LinearLayout) getActivity()
                .getLayoutInflater()
                .inflate(R.layout.dialog_reset, null);

        mEmailEditText = (EditText) dialogView.findViewById(R.id.reset_email);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.reset_dialog_title))
                .setView(dialogView)
                .setPositiveButton(R.string.reset_dialog_button_positive, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        imm.hideSoftInputFromWindow(mEmailEditText.getWindowToken(), 0);

                        /* Send the positive button event back to the host activity */
                        if (mListener != null) {
                            // The address is only trimmed here; an empty or malformed string still
                            // reaches the host.
                            mListener.onResetPositiveClick(ResetEmailSendDialog.this, mEmailEditText.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(R.string.reset_dialog_button_negative, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        imm.hideSoftInputFromWindow(mEmailEditText.getWindowToken(), 0);

                        /* Send the negative button event back to the host activity */
                        if (mListener != null) {
                            mListener.onResetNegativeClick(ResetEmailSendDialog.this);
                        }
                    }
                });

        /* Create the AlertDialog object and return it */
        mEmailEditText.requestFocus();
        // The dialog window requests the keyboard itself, so it goes away with the window; both
        // buttons still call hideSoftInputFromWindow.
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return alertDialog;
    }
}
