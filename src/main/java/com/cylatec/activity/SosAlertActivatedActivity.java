/*
 * Shows a one-time SOS alert dialog for the tag in the notification passed as an intent extra,
 * naming the tag by a formatted name, an IMEI suffix or "#" plus its ID. The user can open
 * SingleTagActivity for that tag or just acknowledge; either button and cancelling also finish
 * this activity. Once the dialog is up, the stored pending copy of the notification is removed
 * through PreferenceHelper.
 */
package com.cylatec.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.cylatec.R;
import com.cylatec.domain.SosAlertNotification;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.TagBindingUtil;
import com.cylatec.util.YZLog;

/**
 *  Activity for showing a dialog for a pending SOS Alert.
 */
public class SosAlertActivatedActivity extends BaseActivity {

	private static final String TAG = "SosAlertAct";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		final SosAlertNotification notification = (SosAlertNotification) intent.getParcelableExtra("com.cylatec.EXTRA_SOS_NOTIFICATION");

		// Only negative IDs are rejected, so an ID of 0 still goes on to the dialog; this early
		// return leaves the pending notification stored.
		if (notification.getTagId() < 0) {
			// Nothing to show without a valid tag ID.
			YZLog.e(TAG, "Cannot show SosAlertActivatedActivity - not tag ID!");
			finish();
			return;
		}

		// Fallback label, e.g. ID 7 gives "#7"; it is kept when the tag is not in TagList or has
		// no IMEI.
		String tagDisplayName = "#" + notification.getTagId();
		Tag tag = TagList.getInstance().findById(notification.getTagId());
		if (tag != null) {
			if (tag.getImei() != null) {
				// Keeps the characters from index 10 onward, which is the last five digits of a
				// 15-digit IMEI; the IMEI must be at least 10 characters long.
				tagDisplayName = tag.getImei().substring(10);

				// Prefer the formatted tag name when available.
				String formattedName = TagBindingUtil.formatName(tag, tag.getName(), this);
				// A null or empty formatted name leaves the IMEI suffix in place.
				if (formattedName != null && !formattedName.isEmpty()) {
					tagDisplayName = formattedName;
				}
			}
		}

		String dialogText = getResources().getString(R.string.tag_sos_alert_dialog_text, tagDisplayName);
		if (notification.isIndoorSos()) {
			// Append indoor information when indoor SOS is active.
			dialogText += " @ " + notification.getIndoorLocation();
		}

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.tag_state_sos_alert)
				.setMessage(dialogText)
				.setPositiveButton(R.string.tag_sos_alert_dialog_show_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						// Start tag activity.
						finish();
						// The tag ID is passed on, and EXTRA_TAG_FIRST is set to false.
						Intent tagIntent = new Intent(SosAlertActivatedActivity.this, SingleTagActivity.class);
						tagIntent.putExtra("com.cylatec.EXTRA_TAG_ID", notification.getTagId());
						tagIntent.putExtra("com.cylatec.EXTRA_TAG_FIRST", false);
						startActivity(tagIntent);
					}
				})
				.setNegativeButton(R.string.tag_sos_alert_dialog_ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						finish();
					}
				})
				.show();

		// AlertDialog only returns its buttons after show(), so this must follow the builder
		// chain.
		final Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		b.setTextColor(ContextCompat.getColor(this, R.color.cylatec_freedom_red));

		// Runs as soon as the dialog is shown, before the user has answered it.
		PreferenceHelper.removePendingSosAlertNotification(notification, getWorkContext());
	}

	@Override
	protected boolean shouldThisActivityShowEula() {
		return false;
	}

	@Override
	protected boolean shouldThisActivityShowPendingSosAlertDialog(long tagId) {
		// We don't want to show another dialog instance!
		return false;
	}
}
