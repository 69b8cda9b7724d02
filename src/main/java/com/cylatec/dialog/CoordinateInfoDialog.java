/*
 * Shows a tag's location in a dialog: its timestamp as the title, the formatted coordinates with
 * compass directions, altitude and a relative time, and the accuracy. The dialog has buttons to
 * share or navigate to that point. onCreateDialog inflates the views and wires the buttons, and
 * updateDialog then chooses the location and fills in the texts. The buttons act only after
 * updateDialog has stored both a tag and a location. Sharing an inaccurate location goes through a
 * warning dialog, while an accurate one opens the system share chooser directly.
 */
package com.cylatec.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagLocation;
import com.cylatec.util.DistanceFormatter;
import com.cylatec.util.TagBindingUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class CoordinateInfoDialog extends AppCompatDialogFragment {
    public static final String FRAGMENT_TAG_COORDINATE_INFO_DIALOG = "tag.CoordinateInfoDialog";

    /**
     * Set by updateDialog; the button handlers rely on both this and mTagLocation being set before
     * they act.
     */
    private Tag mTag;
    private TagLocation mTagLocation;

    private TextView mInstructionsView;
    private TextView mAccuracyView;
    private Button mShareButton;
    private Button mNavigateButton;

    public static CoordinateInfoDialog newInstance() {
        return new CoordinateInfoDialog();
    }

    /**
     * Static so the inaccurate-coordinates flow can also start the same share action.
     */
    public static void launchShareIntent(final Context context, final double lat, final double lng) {
        String geoUri = "http://maps.google.com/maps?q=" +
                String.format(Locale.ENGLISH, "%f+%f",
                        lat, lng);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, geoUri);
        context.startActivity(Intent
                .createChooser(sendIntent, context.getText(R.string.tag_location_coordinate_info_navigate_title)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_coordinate_info,
                null);

        mInstructionsView = dialogView.findViewById(R.id.coordinate_info_instructions);
        mAccuracyView = dialogView.findViewById(R.id.coordinate_info_accuracy);
        mShareButton = dialogView.findViewById(R.id.coordinate_info_share_location);
        // These fields are only assigned here, so updateDialog and updateContentTexts need this
        // method to have run first.
        mNavigateButton = dialogView.findViewById(R.id.coordinate_info_send_location);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                handleShareButtonClicked();
            }
        });

        mNavigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Without a stored tag and location the button disables itself rather than
                // building an intent with no coordinates.
                if (mTag != null && mTagLocation != null) {
                    String geoUri = "geo:0,0?q=" +
                            String.format(Locale.ENGLISH, "%f,%f(%s)",
                                    mTagLocation.getCoordinateLat(),
                                    mTagLocation.getCoordinateLng(),
                                    TagBindingUtil.formatName(mTag, mTag.getName(), getContext()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                    startActivity(
                            Intent.createChooser(intent,
                                    getText(R.string.tag_location_coordinate_info_navigate_title)));
                } else {
                    mNavigateButton.setEnabled(false);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView)
                .setTitle(getString(R.string.tag_placeholder_name))
                .setPositiveButton(R.string.tag_location_coordinate_info_positive,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                dismiss();
                            }
                        });
        return builder.create();
    }

    /**
     * Updates the dialog view to show the given {@link TagLocation}'s coordinate along with its
     * timestamp.
     *
     * @param tagLocation
     *            - the {@link TagLocation} to be shown in the dialog or
     *            {@code null} to use {@link Tag}'s shown or last known location
     */
    public void updateDialog(final Tag tag, final TagLocation tagLocation) {
        if(tag == null) {
            return;
        }
        mTag = tag;
        if (tagLocation != null) {
            mTagLocation = tagLocation;
        } else {
            // With no explicit location, the shown location takes priority and the last known
            // location is the fallback.
            mTagLocation = tag.getLocation();
            if (tag.getShownLocation() != null) {
                mTagLocation = tag.getShownLocation();
            }
        }

        if (mTagLocation == null) {
            return;
        }

        updateContentTexts(mTagLocation);

        // Navigation is offered only for an accurate fix; sharing is still possible through the
        // inaccuracy warning.
        if (mTagLocation.isAccurate()) {
            mNavigateButton.setVisibility(View.VISIBLE);
        } else {
            mNavigateButton.setVisibility(View.GONE);
        }
    }

    private void updateContentTexts(final TagLocation tagLocation) {
        // Returns quietly when the dialog has not been created yet, so calling updateDialog early
        // does not touch any text.
        if(getDialog() == null) {
            return;
        }
        final Date timestamp = tagLocation.getTimestamp();
        double lat = tagLocation.getCoordinateLat();
        double lng = tagLocation.getCoordinateLng();
        Context context = getContext();
        java.text.DateFormat dateFormat = DateFormat
                .getMediumDateFormat(context);
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);

        // The dialog title becomes the location's date and time in the device's medium date and
        // time formats.
        String title = dateFormat.format(timestamp) + " " + timeFormat.format(timestamp);
        getDialog().setTitle(title);

        String coordinateFormat = getString(R.string.config_location_coordinate_format);

        // The coordinate pattern comes from a resource and is applied to the default locale's
        // number format, so separators follow the device locale.
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        format.applyPattern(coordinateFormat);

        // The test is strictly greater than zero, so a latitude of exactly 0.0 is labelled south
        // and a longitude of 0.0 is labelled west.
        String latDirection = lat > 0 ? getString(R.string.tag_location_degrees_north)
                : getString(R.string.tag_location_degrees_south);
        String lngDirection = lng > 0 ? getString(R.string.tag_location_degrees_east)
                : getString(R.string.tag_location_degrees_west);
        String latString = format.format(lat);
        String lngString = format.format(lng);
        String accuracyString = DistanceFormatter.formatDistance(context, tagLocation.getAccuracy());
        // Stays empty when the location has no altitude, so the message placeholder is filled with
        // nothing.
        String altitudeString = "";

        if(tagLocation.getAltitude() != null) {
            altitudeString = DistanceFormatter.formatAltitude(context, tagLocation.getAltitude().intValue(), true);
        }

        String formattedCoordinates = String.format(getString(R.string.tag_location_coordinate_info_message), latString,
                latDirection, lngString, lngDirection, altitudeString);
        String timeString = TagBindingUtil.formatRelativeDateText(context, timestamp);

        mInstructionsView.setText(String.format(getString(R.string.tag_location_coordinate_info_location),
                TagBindingUtil.formatName(mTag, mTag.getName(), getContext()),
                formattedCoordinates, timeString));
        mAccuracyView.setText(String.format(getString(R.string.tag_location_coordinate_info_accuracy), accuracyString));
    }

    private void handleShareButtonClicked() {
        if (mTag != null && mTagLocation != null) {
            // An inaccurate fix opens a second dialog given the accuracy and coordinates instead
            // of sharing right away.
            if (!mTagLocation.isAccurate()) {
                ShareInaccurateCoordinatesDialog dialog = ShareInaccurateCoordinatesDialog
                        .newInstance(
                                mTagLocation.getAccuracy(),
                                mTagLocation.getCoordinateLat(),
                                mTagLocation.getCoordinateLng());
                dialog.show(getFragmentManager(), "share_inaccurate");
            } else {
                launchShareIntent(getContext(), mTagLocation.getCoordinateLat(),
                        mTagLocation.getCoordinateLng());
            }
            // Dismisses after either path. When no tag or location is stored, the click does
            // nothing and the dialog stays open.
            dismiss();
        }
    }
}
