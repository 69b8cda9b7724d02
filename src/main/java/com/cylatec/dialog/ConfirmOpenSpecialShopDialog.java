/*
 * Presents a launch or cancel alert and forwards a launch choice to the hosting activity through
 * Listener. The activity is cast to Listener in onAttach, so a host that does not implement it
 * fails as soon as the dialog attaches rather than on the click.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cylatec.R;

/**
 * Asks the user to confirm opening the demo device's special offer in the shop.
 */
public class ConfirmOpenSpecialShopDialog extends DialogFragment {
    private Listener mListener;

    public static ConfirmOpenSpecialShopDialog newInstance() {
        return new ConfirmOpenSpecialShopDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ConfirmOpenSpecialShopDialog.Listener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tag_launch_shop_dialog_title)
                .setMessage(R.string.dialog_special_shop_message)
                .setPositiveButton(R.string.tag_launch_shop_dialog_launch, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Notifies the host first, then dismisses; the cancel button has a null
                        // listener and never reaches the host.
                        mListener.onOpenSpecialShopConfirmed();
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.tag_launch_shop_dialog_cancel, null)
                .create();
    }

    /**
     * Implemented by the hosting activity; its one callback is for the launch button only.
     */
    public interface Listener {
        void onOpenSpecialShopConfirmed();
    }
}
