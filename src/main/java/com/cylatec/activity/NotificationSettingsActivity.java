/*
 * Shows per-tag push notification toggles for the tag whose ID arrives in the intent extras,
 * finishing at once if the ID is missing. Each list row pairs an event ID from the app config with
 * a localized name and its stored on/off value. A checkbox click writes the preference immediately
 * and marks the selections as changed. On pause, a changed selection schedules a forced push
 * re-registration job, provided Play Services are available.
 */
package com.cylatec.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.cylatec.R;
import com.cylatec.config.AppConfig;
import com.cylatec.databinding.ActivityNotificationSettingsBinding;
import com.cylatec.manager.TagList;
import com.cylatec.service.FCMRegistrationService;
import com.cylatec.util.PlayServiceUtils;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.YZLog;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class NotificationSettingsActivity extends BaseActivity {

    private static final String TAG = "NotificationSettingsAct";

    /**
     * Holds the list items and item layout that the data-bound layout reads through setViewModel.
     */
    public class ViewModel {
        public ObservableList<ListItem> items;
        // 49 is the generated binding variable id used for list items
        public final ItemBinding<String> itemBinding = ItemBinding.of(49, R.layout.list_item_push_notification);
    }

    /**
     * One toggle row; event is the subscription key stored in preferences, and enabled is the
     * value read when the screen is built.
     */
    public class ListItem {
        public String text;
        public String event;
        public boolean enabled;
        public void handleClick(View view) {
            // Only a CheckBox carries a checked state, so clicks from any other view are ignored.
            if (view instanceof CheckBox) {
                boolean checked = ((CheckBox)view).isChecked();
                YZLog.d(TAG, "Push setting changed: " + event + ": " + checked);
                PreferenceHelper.setPrefPushDeviceSubscriptionEvent(NotificationSettingsActivity.this, mTagId, event, checked);
                // Changing of these settings needs to update push registration
                mPushSelectionsChanged = true;
            }
        }
    }

    /**
     * Set by any checkbox click and cleared in saveChanges, so one pause triggers at most one
     * re-registration.
     */
    private boolean mPushSelectionsChanged;
    private long mTagId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityNotificationSettingsBinding b = DataBindingUtil.setContentView(this, R.layout.activity_notification_settings);
        b.toolbar.setNavigationIcon(R.drawable.caret_back);
        setSupportActionBar(b.toolbar);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            YZLog.e(TAG, "onCreate: bundle=null");
            finish();
            return;
        }
        else {
            // A missing bundle and a bundle without the tag ID both end the activity, and the
            // return skips building the list.
            if (extras.containsKey("com.cylatec.EXTRA_TAG_ID")) {
                mTagId = extras.getLong("com.cylatec.EXTRA_TAG_ID");
                YZLog.d(TAG, "onCreate: mTagId=" + mTagId);
                b.setTag(TagList.getInstance().findById(mTagId));
            }
            else {
                YZLog.e(TAG, "Got bundle but no tag ID?!");
                finish();
                return;
            }
        }

        // Set up view model with settings items
        ViewModel vm = new ViewModel();
        String[] settingsIds = AppConfig.PUSH_DEVICE_OPTIONAL_SUBSCRIPTIONS;
        String[] settingsNames = getResources().getStringArray(R.array.push_notification_events);
        vm.items = new ObservableArrayList<>();
        // The loop stops at the shorter of the two arrays: with 5 event IDs and 4 names, 4 rows
        // are built and the fifth event gets no toggle.
        for (int i=0; i<settingsIds.length; i++) {
            if (i >= settingsNames.length) {
                break;
            }
            ListItem item = new ListItem();
            item.event = settingsIds[i];
            item.text = settingsNames[i];
            item.enabled = PreferenceHelper.getPrefPushDeviceSubscriptionEvent(this, mTagId, item.event);
            vm.items.add(item);
        }
        b.setViewModel(vm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause covers both leaving through the toolbar or back and the app going to the
        // background.
        saveChanges();
    }

    /**
     * Start push registration service if any of the settings have been changed since we opened the activity
     */
    private void saveChanges() {
        // Changes to setting means we need to re-register device for selected FCM push topics...
        if (mPushSelectionsChanged) {
            if (PlayServiceUtils.checkPlayServices(this)) {
                YZLog.d(TAG, "Updating push registration due to notification setting change");
                PersistableBundleCompat bundle = new PersistableBundleCompat();
                // The force flag asks the registration job to register again even when it would
                // otherwise skip it.
                bundle.putBoolean("com.cylatec.EXTRA_FORCE_FCM_REGISTER", true);
                FCMRegistrationService.scheduleJob(bundle);
            }
            // The flag is cleared even when Play Services are unavailable, so a later pause does
            // not retry.
            mPushSelectionsChanged = false;
        }

    }

}
