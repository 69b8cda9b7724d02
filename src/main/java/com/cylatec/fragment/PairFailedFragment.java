/*
 * Shows why pairing failed and closes the pairing activity when the user acknowledges. newInstance
 * stores the reason in the fragment arguments, onStart reads it back into an observable view
 * model, and the layout bound in onCreateView reacts to the change. Because onStart runs after
 * onCreateView, the binding already exists when the reason is set.
 */
package com.cylatec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;

import com.cylatec.R;
import com.cylatec.databinding.FragmentPairFailedBinding;
import com.cylatec.util.YZLog;

import java.io.Serializable;

public class PairFailedFragment extends PairFragmentBase {
    private static final String TAG = PairFailedFragment.class.getSimpleName();

    private static final String EXTRA_PAIR_FAILURE_REASON = "PAIR_FAILURE_REASON";

    /**
     * A single model lives as long as the fragment, so the binding and onStart share the same
     * instance.
     */
    private ViewModel mModel = new ViewModel();

    public enum Reason {
        NO_ACCESS,
        NO_NFC_AND_NO_BLE,
        MALFORMED_SHARE_LINK,
        EXPIRED_SHARE_LINK,
        UNKNOWN_CYLATEC,
        WRONG_REGION,
    }

    public static class ViewModel {
        /**
         * Observable so that the bound layout refreshes when onStart sets the reason; it stays
         * null when no valid reason was passed.
         */
        public ObservableField<Reason> reason = new ObservableField<>();
    }

    public PairFailedFragment() {
        // Required empty public constructor
    }

    public static PairFailedFragment newInstance(Reason reason) {
        YZLog.d(TAG, "newInstance: reason=" + reason);

        PairFailedFragment fragment = new PairFailedFragment();
        Bundle bundle = new Bundle();
        // Stored as Serializable in the arguments so it survives fragment recreation, unlike a
        // plain field.
        bundle.putSerializable(EXTRA_PAIR_FAILURE_REASON, reason);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable reason = bundle.getSerializable(EXTRA_PAIR_FAILURE_REASON);
            // A missing argument or a value that is not a Reason leaves the field unset.
            if (reason != null && reason instanceof Reason) {
                YZLog.d(TAG, "Reason=" + reason);
                mModel.reason.set((Reason) reason);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPairFailedBinding binding = FragmentPairFailedBinding.inflate(inflater, container, false);
        binding.setModel(mModel);

        binding.gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button ends the whole pairing activity instead of returning to an earlier
                // step.
                getActivity().finish();
            }
        });

        return binding.getRoot();
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.pair_failed_title);
    }
}
