/*
 * Lets the user name a freshly paired tag, optionally pick an image for it, and then leave pairing
 * for that tag's own screen. The tag comes from the shared PairActivity.PairingState, and every
 * edit that differs from the stored name is written to the tag and the database at once. A global
 * layout listener on the activity's container judges whether the soft keyboard is open and sets a
 * binding flag, which decides which of two get-started buttons applies. The listener is attached
 * in onCreateView and detached in onDestroyView. Back navigation is disabled for this step.
 */
package com.cylatec.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cylatec.R;
import com.cylatec.activity.PairActivity;
import com.cylatec.activity.SingleTagActivity;
import com.cylatec.databinding.FragmentPairNameCylatecBinding;
import com.cylatec.dialog.SelectPictureDialog;
import com.cylatec.domain.Tag;
import com.cylatec.manager.TagList;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

public class PairNameCylatecFragment extends PairFragmentBase {
    private static final String TAG = PairNameCylatecFragment.class.getSimpleName();
    /**
     * Protected so subclasses can reach the views; set in onCreateView and also used by the layout
     * listener.
     */
    protected FragmentPairNameCylatecBinding mBinding;
    /**
     * Prevents registering the layout listener twice; it is reset in onDestroyView.
     */
    private boolean mKeyboardListenerAttached;
    /**
     * This is the activity's container, not this fragment's view, so the height comparison covers
     * the whole content area.
     */
    private ViewGroup mRootLayout;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int ratioThreshold = 5;
            int screenHeight = mRootLayout.getRootView().getHeight();
            // For example, a root height of 2000 px and a container height of 1400 px give a
            // difference of 600. That is above 2000 / 5 = 400, so the keyboard counts as open.
            int heightDifference = mRootLayout.getRootView().getHeight() - mRootLayout.getHeight();

            // ratioThreshold will be the minimum height difference, when the keyboard is open
            // A value of 5 indicates 1/5 of the screen means the keyboard is open
            boolean isKeyboardShowing = (heightDifference > (screenHeight / ratioThreshold));

            mBinding.setKeyboardOpen(isKeyboardShowing);
        }
    };

    public PairNameCylatecFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentPairNameCylatecBinding.inflate(inflater, container, false);

        Tag pairedTag = PairActivity.PairingState.pairedTag.get();
        // The field is prefilled only when a tag with a non-null name is already stored, and it
        // stays empty otherwise.
        if (pairedTag != null && pairedTag.getName() != null) {
            mBinding.nameEditText.setText(pairedTag.getName());
        }

        mBinding.nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String newName = s.toString();
                Tag tag = PairActivity.PairingState.pairedTag.get();
                if (tag != null) {
                    // Only real changes reach the tag and the database. A null stored name
                    // compares unequal, so the first text is always written.
                    if (!newName.equals(tag.getName())) {
                        // Name change detected
                        tag.setName(s.toString());
                        // Every keystroke that changes the name causes its own database update,
                        // with no batching.
                        TagList.getInstance().updateTagInDatabase(tag);
                    }
                }
            }
        });

        // Shared by both get-started buttons, because which one is used depends on the keyboard
        // state.
        View.OnClickListener getStartedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticUtilities.hideSoftKeyboard(getActivity());
                Tag tag = PairActivity.PairingState.pairedTag.get();
                if (tag != null) {
                    // Opens the single-tag screen through SingleTagActivity's back-stack setup and
                    // then finishes pairing. Without a tag it still finishes, and only logs the
                    // error.
                    SingleTagActivity.setupBackStackAndLaunchSingleTagActivity(getActivity(), tag.getId(), false);
                    getActivity().finish();
                }
                else {
                    YZLog.e(TAG, "pairedTag not set: unable to launch SingleTagActivity properly");
                    getActivity().finish();
                }
            }
        };

        mBinding.getStartedButtonWithKeyboardOpen.setOnClickListener(getStartedClickListener);
        mBinding.getStartedButtonWithNoKeyboard.setOnClickListener(getStartedClickListener);

        mBinding.selectImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPictureDialog();
            }
        });

        // Starts in the no-keyboard state until a layout pass reports otherwise.
        mBinding.setKeyboardOpen(false);
        attachKeyboardListeners();

        return mBinding.getRoot();
    }

    private void showSelectPictureDialog() {
        final SelectPictureDialog dialog = new SelectPictureDialog();
        dialog.setCancelable(true);
        dialog.show(getActivity().getFragmentManager(), "SelectPictureDialog");
    }

    private void attachKeyboardListeners() {
        if (mKeyboardListenerAttached) {
            return;
        }

        // The container is looked up in the activity. If it is missing, no listener is attached
        // and the flag stays false, so a later onCreateView tries again.
        mRootLayout = (ViewGroup)getActivity().findViewById(R.id.container);

        if (mRootLayout != null) {
            mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardLayoutListener);
            mKeyboardListenerAttached = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mKeyboardListenerAttached && mRootLayout != null) {
            ViewTreeObserver obs = mRootLayout.getViewTreeObserver();
            if (obs != null) {
                // Jelly Bean introduced removeOnGlobalLayoutListener; older releases only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(mKeyboardLayoutListener);
                }
                else {
                    obs.removeGlobalOnLayoutListener(mKeyboardLayoutListener);
                }
            }
        }

        // Clearing both fields lets the next onCreateView attach afresh to the current container.
        mRootLayout = null;
        mKeyboardListenerAttached = false;
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.pair_success_title);
    }

    /**
     * Back is disabled on this step, so the user leaves through the get-started buttons.
     */
    @Override
    public boolean allowBackButton() {
        return false;
    }
}
