/*
 * Adapts the pairing name screen for a demo device: it reuses the parent layout, puts the demo
 * image on the paired tag and blocks editing. Both "get started" buttons hide the keyboard, open
 * the demo single-tag screen for the paired tag and finish the pairing activity. A tap on the name
 * field or the image button only shows a toast that editing is blocked. Going back is refused.
 */
package com.cylatec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cylatec.R;
import com.cylatec.activity.DemoSingleTagActivity;
import com.cylatec.activity.PairActivity;
import com.cylatec.domain.Tag;
import com.cylatec.util.DemoUtils;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

public class DemoPairNameCylatecFragment extends PairNameCylatecFragment implements View.OnClickListener {

    private static final String TAG = DemoPairNameCylatecFragment.class.getSimpleName();

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.pair_success_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The parent inflates and fills mBinding, which every later line uses, so this call must
        // run first.
        super.onCreateView(inflater, container, savedInstanceState);
        // The paired tag comes from shared pairing state and may be null; in that case no demo
        // image is set.
        Tag tag = PairActivity.PairingState.pairedTag.get();
        if (tag != null) {
            tag.setTagImage(DemoUtils.getDemoTagImage(getActivity(), tag));
        }

        View.OnClickListener getStartedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticUtilities.hideSoftKeyboard(getActivity());
                // The tag is read again at click time, because the pairing state can change after
                // the view is created.
                Tag tag = PairActivity.PairingState.pairedTag.get();
                if (tag != null) {
                    DemoSingleTagActivity.setupBackStackAndLaunchDemoSingleTagActivity(getActivity(), tag.getId(), false);
                    getActivity().finish();
                } else {
                    YZLog.e(TAG, "pairedTag not set: unable to launch DemoSingleTagActivity properly");
                    // Without a tag the error is logged and the activity still finishes, so the
                    // user leaves pairing in both cases.
                    getActivity().finish();
                }
            }
        };


        mBinding.getStartedButtonWithKeyboardOpen.setOnClickListener(getStartedClickListener);
        mBinding.getStartedButtonWithNoKeyboard.setOnClickListener(getStartedClickListener);
        mBinding.nameEditText.removeTextChangedListener(null);
        // A field that cannot take focus but stays enabled accepts no typing, yet its clicks still
        // reach onClick, which shows the blocked message.
        mBinding.nameEditText.setFocusable(false);
        mBinding.nameEditText.setEnabled(true);
        mBinding.nameEditText.setOnClickListener(this);

        mBinding.selectImageButton.setOnClickListener(this);
        // Keyboard must be always closed for this fragment
        mBinding.setKeyboardOpen(false);

        return mBinding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // This is the shared handler for the name field and the image button; it only tells the
        // user that editing is blocked.
        Toast.makeText(getActivity(), R.string.demo_editing_blocked_message, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean allowBackButton() {
        return false;
    }
}
