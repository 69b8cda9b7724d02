/*
 * Shows the details of one Roaming purchase: its id and its from and to dates in the body, and its
 * country's name as the title, with an OK button that only dismisses. The purchase travels as a
 * Serializable in the arguments and is kept in mRoaming by onCreate. onSaveInstanceState writes it
 * back, so a recreated dialog reads it from saved state instead.
 */
package com.cylatec.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neovisionaries.i18n.CountryCode;
import com.cylatec.R;
import com.cylatec.domain.purchases.Roaming;

import java.text.DateFormat;
import java.util.Locale;

public class RoamingDetailsDialog extends DialogFragment {

    public static final String EXTRA_ROAMING_PURCHASE = "com.cylatec.EXTRA_ROAMING_PURCHASE";

    /**
     * Set in onCreate, which runs before onCreateDialog dereferences it, so the purchase given to
     * newInstance must not be null.
     */
    private Roaming mRoaming;

    public static RoamingDetailsDialog newInstance(final Roaming roaming) {
        RoamingDetailsDialog dialog = new RoamingDetailsDialog();

        //Pass the roaming purchase to the dialog
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ROAMING_PURCHASE, roaming);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments; both carry the purchase under
        // EXTRA_ROAMING_PURCHASE.
        final Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;

        if (bundle != null) {
            mRoaming = (Roaming) bundle.getSerializable(EXTRA_ROAMING_PURCHASE);
        }

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_ROAMING_PURCHASE, mRoaming);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        //Inflate the dialog layout
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_roaming_details, null);
        // The country code is matched ignoring case and turned into a Locale only to get the
        // country's name, which becomes the title in the user's default locale.
        final Locale countryLocale = CountryCode.getByCodeIgnoreCase(mRoaming.getCountryCode()).toLocale();

        final TextView roamingId = (TextView) dialogView.findViewById(R.id.roaming_info_id);
        // The template receives the purchase id as its only argument.
        roamingId.setText(String.format(getString(R.string.roaming_info_id), mRoaming.getId()));

        // Default style in the default locale, so both dates follow the device's formatting and
        // fill the template in from, to order.
        final DateFormat dateFormat = DateFormat.getDateInstance();
        final TextView fromToDates = (TextView) dialogView.findViewById(R.id.roaming_info_from_to);
        fromToDates.setText(String.format(getString(R.string.roaming_info_from_to),
                dateFormat.format(mRoaming.getFromDate()),
                dateFormat.format(mRoaming.getToDate())));

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView)
                .setTitle(countryLocale.getDisplayCountry(Locale.getDefault()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dismiss();
                    }
                });

        return builder.create();
    }
}
