/*
 * Offers three pairing methods, QR code, NFC and Bluetooth, and each button pushes the matching
 * pairing fragment onto the host. The host must be a PairActivity, because every listener casts to
 * it.
 */
package com.cylatec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatec.R;
import com.cylatec.activity.PairActivity;
import com.cylatec.databinding.FragmentPairChooseMethodBinding;

public class PairChooseMethodFragment extends PairFragmentBase {
    public PairChooseMethodFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPairChooseMethodBinding binding = FragmentPairChooseMethodBinding.inflate(inflater, container, false);

        // Each tap creates a new fragment instance, so coming back and tapping again starts that
        // method with a fresh fragment.
        binding.qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PairActivity)getActivity()).pushFragment(new PairUsingQrCodeFragment());
            }
        });

        binding.nfcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PairActivity)getActivity()).pushFragment(new PairUsingNfcFragment());
            }
        });

        binding.bluetoothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PairActivity)getActivity()).pushFragment(new PairUsingBleFragment());
            }
        });

        return binding.getRoot();
    }

    @Override
    public String getTitle(Context c) {
        // This is the same Cylatec One title that PairUsingBleFragment uses.
        return c.getString(R.string.pair_choose_model_cylatec_one);
    }
}
