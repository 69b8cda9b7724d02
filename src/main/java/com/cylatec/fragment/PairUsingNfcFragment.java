/*
 * Shows the NFC pairing screen and, on every resume, checks the shared pairing state's NFC flag.
 * When the flag is false it shows a dialog that either asks the hosting PairActivity to open the
 * NFC settings or just dismisses itself. The title comes from a fixed string resource.
 */
package com.cylatec.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatec.R;
import com.cylatec.activity.PairActivity;
import com.cylatec.databinding.FragmentPairUsingNfcBinding;

public class PairUsingNfcFragment extends PairFragmentBase {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with attachToRoot false because the fragment manager attaches
        // the root to the container. The binding is not kept, since nothing else in this class
        // touches the views.
        FragmentPairUsingNfcBinding binding = FragmentPairUsingNfcBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If NFC is not enabled, offer to open the device settings to enable it
        if (!PairActivity.PairingState.nfcEnabled.get()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getText(R.string.pair_nfc_disabled_dialog_title))
                    .setMessage(getText(R.string.pair_nfc_disabled_dialog_message))
                    .setPositiveButton(R.string.pair_nfc_disabled_dialog_positive, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // The cast assumes the host is a PairActivity. Any other host throws
                            // ClassCastException when the button is clicked.
                            PairActivity pairActivity = (PairActivity)getActivity();
                            pairActivity.startNfcSettingsActivity();
                        }
                    })
                    .setNegativeButton(R.string.single_tag_dialog_poweroff_negative, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // User cancelled the dialog
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.pair_choose_model_cylatec_one);
    }
}
