/*
 * Shows the pairing model choice buttons, takes each button's visibility from a boolean theme
 * attribute of the activity, and routes the choice into the pairing flow. Every model button
 * except demo records the selected model in the shared PairingState before pushing the next
 * fragment onto PairActivity. The One model goes to the method chooser when demo, Freedom or Smart
 * is also visible, and straight to QR pairing otherwise. The demo button skips model selection and
 * starts demo pairing in the activity.
 */
package com.cylatec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatec.R;
import com.cylatec.activity.PairActivity;
import com.cylatec.databinding.FragmentPairChooseCylatecModelBinding;
import com.cylatec.manager.TagList;
import com.cylatec.util.ThemeUtils;

/**
 * Lets the user choose which Cylatec model to pair. Theme attributes decide which model buttons are
 * shown.
 */
public class PairChooseCylatecModelFragment extends PairFragmentBase {

    public PairChooseCylatecModelFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPairChooseCylatecModelBinding binding =
                FragmentPairChooseCylatecModelBinding.inflate(inflater, container, false);

        boolean visibilityDemo = ThemeUtils.getBooleanAttribute(getActivity(), R.attr.visibilityDemo);
        boolean visibilitySmart = ThemeUtils.getBooleanAttribute(getActivity(), R.attr.visibilitySmart);
        boolean visibilityFreedom = ThemeUtils.getBooleanAttribute(getActivity(), R.attr.visibilityFreedom);
        boolean visibilityOne = ThemeUtils.getBooleanAttribute(getActivity(), R.attr.visibilityOne);

        // Demo should only be visible when some Tags are also available
        if (visibilityDemo) {
            // Demo stays visible only when the theme enables it and the shared TagList holds at
            // least one tag; with an empty list it is hidden even if the theme enables it.
            visibilityDemo = TagList.getInstance().size() > 0;

        }

        // These final copies let the click listeners capture the resolved visibilities, including
        // the demo value after the tag check.
        final boolean demo = visibilityDemo;
        final boolean smart = visibilitySmart;
        final boolean freedom = visibilityFreedom;

        binding.cylatecOneModelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PairActivity.PairingState.selectedModel.set(PairActivity.DeviceModel.ONE);
                // If any other option is visible, the user is sent on to choose a pairing method.
                // If only One is shown, with demo, Freedom and Smart all false, QR pairing is the
                // only path.
                if (demo || freedom || smart) {
                    ((PairActivity) getActivity()).pushFragment(getCylatec1PairingFragment());
                } else {
                    ((PairActivity) getActivity()).pushFragment(new PairUsingQrCodeFragment());
                }
            }
        });

        binding.cylatecFreedomModelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PairActivity.PairingState.selectedModel.set(PairActivity.DeviceModel.FREEDOM);
                ((PairActivity)getActivity()).pushFragment(new PairUsingQrCodeFragment());
            }
        });

        binding.cylatecSmartModelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PairActivity.PairingState.selectedModel.set(PairActivity.DeviceModel.SMART);
                ((PairActivity)getActivity()).pushFragment(new PairUsingQrCodeFragment());
            }
        });

        binding.cylatecDemoModelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PairActivity) getActivity()).initDemoPairing();
            }
        });

        // The layout reads these flags to show or hide each button, and the demo flag is the value
        // after the tag check.
        binding.setDemoVisibility(visibilityDemo);
        binding.setFreedomVisibility(visibilityFreedom);
        binding.setSmartVisibility(visibilitySmart);
        binding.setOneVisibility(visibilityOne);

        return binding.getRoot();
    }

    /**
     * Public and overridable, so a subclass can supply a different next step for the One model;
     * here it returns the method chooser.
     */
    public PairFragmentBase getCylatec1PairingFragment() {
        return new PairChooseMethodFragment();
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.action_add_tracked_item);
    }
}
