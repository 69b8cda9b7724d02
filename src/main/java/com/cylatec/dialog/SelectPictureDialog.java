/*
 * A dialog fragment offers two ways to supply a picture: take one, or pick one from the SD card.
 * Both buttons forward the click to the host activity, which must implement
 * SelectPictureDialogListener. The activity receives this fragment so it can act on it, because
 * the buttons themselves do not dismiss the dialog. The cancel button only dismisses it.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cylatec.R;

public class SelectPictureDialog extends DialogFragment {

    public interface SelectPictureDialogListener {
        void onTakePictureButtonClick(DialogFragment dialog);
        void onPickPictureFromSdCardClick(DialogFragment dialog);
    }
    /**
     * Assigned in onAttach from the host activity. The two picture buttons call through it.
     */
    SelectPictureDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails on attach with a descriptive
            // ClassCastException.
            mListener = (SelectPictureDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SelectPictureDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The AlertDialog is created before its content view is inflated, and the view is attached
        // with setView just before returning.
        AlertDialog adb = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_picture_dialog_title)
                .setNegativeButton(R.string.share_access_dialog_action_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                SelectPictureDialog.this.dismiss();
                            }
                        }).create();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View root = inflater.inflate(R.layout.dialog_select_picture, null);

        Button takePictureButton = (Button) root.findViewById(R.id.select_picture_dialog_take_picture);
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onTakePictureButtonClick(SelectPictureDialog.this);
            }
        });

        Button pickFromSdCardButton = (Button) root.findViewById(R.id.select_picture_dialog_pick_from_sd);
        pickFromSdCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPickPictureFromSdCardClick(SelectPictureDialog.this);
            }
        });

        adb.setView(root);
        return adb;
    }

}
