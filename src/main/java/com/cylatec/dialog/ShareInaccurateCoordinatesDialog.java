/*
 * Warns that a tag's coordinates are inaccurate before sharing them. newInstance packs accuracy,
 * latitude and longitude into the fragment arguments, and onCreate copies them into fields.
 * onCreateDialog then uses those fields to fill the warning text and the share action. Keeping the
 * values in the arguments lets them be read again when the framework recreates the fragment.
 */
package com.cylatec.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cylatec.R;
import com.cylatec.util.DistanceFormatter;

import java.util.Locale;

/**
 * Hint dialog for sharing inaccurate coordinates for a tag
 */

public class ShareInaccurateCoordinatesDialog extends DialogFragment {

    public static final String FRAGMENT_TAG_COORDINATE_INFO_DIALOG = "tag.ShareInaccurateCoordinatesDialog";

    private static final String EXTRA_ACCURACY = "accuracy_value";
    private static final String EXTRA_LATITUDE = "latitude_value";
    private static final String EXTRA_LONGITUDE = "longitude_value";

    /**
     * Filled from the arguments in onCreate, before onCreateDialog reads them.
     */
    private int mAccuracy;
    private double mLat;
    private double mLng;
   
    public ShareInaccurateCoordinatesDialog() {
    }

    /**
     * Use this factory rather than the empty constructor so the values reach onCreate through the
     * arguments bundle.
     */
    public static ShareInaccurateCoordinatesDialog newInstance(int accuracy, double lat, double lng) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_ACCURACY, accuracy);
        args.putDouble(EXTRA_LATITUDE, lat);
        args.putDouble(EXTRA_LONGITUDE, lng);
        ShareInaccurateCoordinatesDialog dialog = new ShareInaccurateCoordinatesDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        Bundle args = getArguments();

        // Without arguments the fields keep their defaults: accuracy 0 and coordinates 0.0, 0.0.
        if (args != null) {
            mAccuracy = args.getInt(EXTRA_ACCURACY);
            mLat = args.getDouble(EXTRA_LATITUDE);
            mLng = args.getDouble(EXTRA_LONGITUDE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_share_inaccurate_coordinates, null);
        TextView advice = (TextView) view.findViewById(R.id.inaccurate_coordinates_text);
        // The accuracy value is turned into a distance string and substituted into the resource's
        // format placeholder.
        String distance = DistanceFormatter.formatDistance(getActivity(), mAccuracy);
        advice.setText(String.format(Locale.getDefault(), getString(R.string.tag_location_confirm_inaccurate_share), distance));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle(getString(R.string.tag_placeholder_name))
                .setPositiveButton(R.string.tag_location_confirm_inaccurate_share_positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Shares the stored latitude and longitude through the helper on
                        // CoordinateInfoDialog, using the fragment's current context.
                        CoordinateInfoDialog.launchShareIntent(getContext(), mLat, mLng);
                    }
                })
                .setNegativeButton(R.string.tag_location_confirm_inaccurate_share_negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only closes the dialog; nothing is reported to the host.
                        dismiss();
                    }
                });
        return builder.create();
    }
}
