package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.cylatec.R;
import com.cylatec.activity.GeoFencingActivity;
import com.cylatec.databinding.DialogGeofenceAreaBinding;
import com.cylatec.domain.GeofenceArea;
import com.cylatec.domain.Tag;
import com.cylatec.service.FCMRegistrationService;
import com.cylatec.util.PlayServiceUtils;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

import java.util.List;

/**
 * Dialog to edit the notification settings of a geofence area
 */
public class GeofenceNotificationDialog extends DialogFragment implements GeoFencingActivity.SwitchChangeListener {

	//region constants
	public static final String GEOFENCE_NOTIFICATION_DIALOG_FRAGMENT = "tag.GeofenceNotificationDialog";
	//endregion

	//region members
	private GeofenceArea item;
	/**
	 * Set by any switch toggle, even one toggled back. saveChanges writes preferences only when it
	 * is true.
	 */
	private boolean mPushSelectionsChanged = false;
	private List<String> enterAreaList;
	private List<String> exitAreaList;
	private List<String> areaOnMapList;
	private Tag mTag;
	private DialogGeofenceAreaBinding binding;
	//endregion

	//region static methods
	public static GeofenceNotificationDialog newInstance() {
		return new GeofenceNotificationDialog();
	}
	//endregion

	//region lifecycle methods
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is shown without a title bar.
		setStyle(STYLE_NO_TITLE, 0);
	}
	//endregion

	//region create selected dialog
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// binding exists only after this runs, so updateDialog must not be called before the
		// dialog is created.
		binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_geofence_area, null, false);
		binding.setSwitchChangeListener(this);
		binding.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		binding.save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changes are written before dismissing. Cancel dismisses without writing, so
				// toggles are lost.
				saveChanges();
				dismiss();
			}
		});

		AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
		mBuilder.setView(binding.getRoot());

		return mBuilder.create();
	}
	//endregion

	//region update selected dialog view
	public void updateDialog(GeofenceArea item, Tag tag) {
		this.item = item;
		binding.title.setText(item.getName());
		mTag = tag;

		// One list of area ids per tag and event type. The switches edit these lists in place, and
		// saveChanges writes them back.
		enterAreaList = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(getContext(), tag.getId(), "area_enter");
		exitAreaList = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(getContext(), tag.getId(), "area_exit");
		areaOnMapList = PreferenceHelper.getPrefPushGeoAreaSubscriptionEvent(getContext(), tag.getId(), "area_on_location_map");

		// Area ids are stored as strings, so membership checks use String.valueOf.
		boolean isEnterNotification = enterAreaList.contains(String.valueOf(item.getId()));
		boolean isExitNotification = exitAreaList.contains(String.valueOf(item.getId()));
		boolean areaOnMap = areaOnMapList.contains(String.valueOf(item.getId()));

		binding.notifyOnEnter.setChecked(isEnterNotification);
		binding.notifyOnExit.setChecked(isExitNotification);
		binding.notifyOnLocationMap.setChecked(areaOnMap);
	}
	//endregion

	//region SwitchChangeListener implementation
	@Override
	public void onSwitchChange(View view) {
		// Only SwitchCompat views are handled, and ids other than the three below change no list.
		if (view instanceof SwitchCompat) {
			switch (view.getId()) {

				case R.id.notify_on_enter:
					if (((SwitchCompat) view).isChecked()) {
						enterAreaList.add(String.valueOf(item.getId()));
					} else {
						// A String argument selects List.remove(Object), which removes the first
						// equal entry, not an index.
						enterAreaList.remove(String.valueOf(item.getId()));
					}
					break;

				case R.id.notify_on_exit:
					if (((SwitchCompat) view).isChecked()) {
						exitAreaList.add(String.valueOf(item.getId()));
					} else {
						exitAreaList.remove(String.valueOf(item.getId()));
					}
					break;

				case R.id.notify_on_location_map:
					if (((SwitchCompat) view).isChecked()) {
						areaOnMapList.add(String.valueOf(item.getId()));
					} else {
						areaOnMapList.remove(String.valueOf(item.getId()));
					}
			}
			mPushSelectionsChanged = true;
		}
	}
	//endregion

	//region save changes in selected dialog
	private void saveChanges() {
		// When nothing changed, no preference is written, no job is scheduled and no one is
		// notified. When something did change, a target fragment must implement
		// OnDialogCloseListener, because it is cast without a check; without one, the host
		// activity returns RESULT_OK so the screen that opened it reloads.
		if (mPushSelectionsChanged) {
			// save the selections in the preferences
			PreferenceHelper.setPrefPushGeoAreaSubscriptionEvent(getActivity(), mTag.getId(), "area_enter", enterAreaList);
			PreferenceHelper.setPrefPushGeoAreaSubscriptionEvent(getActivity(), mTag.getId(), "area_exit", exitAreaList);
			PreferenceHelper.setPrefPushGeoAreaSubscriptionEvent(getActivity(), mTag.getId(), "area_on_location_map", areaOnMapList);

			// schedule push registration if play services are available
			if (PlayServiceUtils.checkPlayServices(getActivity())) {
				YZLog.d(GEOFENCE_NOTIFICATION_DIALOG_FRAGMENT, "Updating push registration due to notification setting change");

				PersistableBundleCompat extras = new PersistableBundleCompat();
				// Requests a push registration update without forcing a new FCM registration.
				extras.putBoolean("com.cylatec.EXTRA_FORCE_FCM_REGISTER", false);
				FCMRegistrationService.scheduleJob(extras);
			}

			// reset flag
			mPushSelectionsChanged = false;

			if (getTargetFragment() != null) {
				((OnDialogCloseListener) getTargetFragment()).onDialogSubmit(true);
			} else {
				getActivity().setResult(Activity.RESULT_OK, new Intent());
			}
		}
	}
	//endregion

	//region OnDialogCloseListener interface
	public interface OnDialogCloseListener {
		/**
		 * This dialog calls it only after changes were saved, and always with true.
		 */
		void onDialogSubmit(boolean isChanged);
	}
	//endregion
}
