/*
 * Pairs by Bluetooth scan and lets the user narrow the scan to one device by typing the last five
 * digits of its IMEI. The fragment clears any earlier partial IMEI when its view is created,
 * starts a scan in PairActivity on every resume and stops it on pause, so scanning runs only while
 * the screen is in front. Text changes set or clear the filter in the activity, and a complete
 * five-digit entry triggers a new scan.
 */
package com.cylatec.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatec.R;
import com.cylatec.activity.PairActivity;
import com.cylatec.databinding.FragmentPairUsingBleBinding;
import com.cylatec.util.StaticUtilities;

public class PairUsingBleFragment extends PairFragmentBase {
    private FragmentPairUsingBleBinding mBinding;
    /**
     * This Handler has no explicit looper, so it is bound to the looper of the thread that
     * constructs the fragment; it delays the keyboard request.
     */
    private Handler mHandler = new Handler();

    public PairUsingBleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After inflating, the partial IMEI kept in the activity is cleared, so an entry from an
        // earlier visit does not filter the new scan.
        mBinding = FragmentPairUsingBleBinding.inflate(inflater, container, false);

        ((PairActivity) getActivity()).setPartialImei(null);

        // Match the last 5 digits of the IMEI in an approximated way
        // When 5 digits are entered, they are passed on and a new BLE scan is started
        mBinding.imeiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                PairActivity activity = (PairActivity) getActivity();
                String partialImei = s.toString().trim();
                // matches needs the whole trimmed text to be exactly five digits. For example,
                // 12345 with surrounding spaces passes, while 1234, 123456 or 12a45 clear the
                // filter without rescanning.
                if (partialImei.matches("(\\d){5}+")) {
                    activity.setPartialImei(partialImei);
                    // Rescan as the partial imei has changed
                    activity.scanBLEDevices();
                }
                else {
                    // Any text that does not match removes the filter but starts no new scan.
                    activity.setPartialImei(null);
                }
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PairActivity)getActivity()).scanBLEDevices();

        // Focus and the keyboard are requested 200 ms after resuming, and the check skips both if
        // the activity is gone or finishing by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    mBinding.imeiEditText.requestFocus();
                    StaticUtilities.showSoftKeyboard(activity, mBinding.imeiEditText);
                }
            }
        }, 200);
    }

    @Override
    public void onPause() {
        // Stopping here pairs with the scan started in onResume.
        super.onPause();
        ((PairActivity)getActivity()).stopBLEScan();
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.pair_choose_model_cylatec_one);
    }
}
