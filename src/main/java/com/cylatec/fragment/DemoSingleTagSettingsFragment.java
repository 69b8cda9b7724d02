/*
 * Turns the single-tag settings screen into a read-only demo version. After the parent builds the
 * view, it removes the click listeners from the settings rows, disables the name field and hides
 * the image picker. It then rewires the reset row so that it unpairs the demo device. The user
 * list and the polling intervals show fixed demo text instead of real values.
 */
package com.cylatec.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatec.R;
import com.cylatec.activity.DemoSingleTagActivity;
import com.cylatec.domain.Tag;

public class DemoSingleTagSettingsFragment extends SingleTagSettingsFragment {

    private static final String TAG = "SingleTagSettingsFrgm";

    public static DemoSingleTagSettingsFragment newInstance(Tag tag) {
        DemoSingleTagSettingsFragment fragment = new DemoSingleTagSettingsFragment();
        Bundle bundle = new Bundle();
        if (tag != null) {
            bundle.putLong("com.cylatec.EXTRA_TAG_ID", tag.getId());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, so that mBinding exists and the parent's listeners are in place to be
        // replaced.
        super.onCreateView(inflater, container, savedInstanceState);

        // Setting a null listener drops the one the parent attached, so these rows no longer react
        // to taps.
        mBinding.subscriptionInfoAndBuyDataButton.setOnClickListener(null);
        mBinding.usersButton.setOnClickListener(null);
        mBinding.powerOffButton.setOnClickListener(null);
        mBinding.resetButton.setOnClickListener(null);
        mBinding.settingsName.removeTextChangedListener(null);
        mBinding.settingsName.setEnabled(false);

        mBinding.intervalsButton.setOnClickListener(null);
        mBinding.notificationSettingsButton.setOnClickListener(null);
        mBinding.roamingButton.setOnClickListener(null);
        mBinding.trackerButton.setOnClickListener(null);
        mBinding.sosAlertSoundButton.setOnClickListener(null);
        mBinding.selectImageContainer.setOnClickListener(null);
        mBinding.selectImageButton.setOnClickListener(null);
        mBinding.selectImageContainer.setVisibility(View.GONE);

        // The reset row gets a new icon, label and listener, which turn it into the unpair action.
        mBinding.resetButtonImage.setImageResource(R.drawable.ic_cancel_greyishbrown);
        mBinding.resetButtonText.setText(R.string.demo_unpair_demo_device);
        mBinding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DemoSingleTagActivity) getActivity()).unpairDemoDevice();
            }
        });

        // Calls the override below, which shows a fixed demo string instead of loading users.
        refreshUsers();
        return mBinding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the intervals row always shows the placeholder.
        updatePollingIntervalsString();
    }

    @Override
    protected void refreshUsers() {
        mBinding.setUsersList(getResources().getString(R.string.demo_user_list_string));
    }

    private void updatePollingIntervalsString() {
        // A dash is shown in place of any interval values.
        String intervalString = "-";
        mBinding.setIntervalsValue(intervalString);
    }
}
