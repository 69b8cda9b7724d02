package com.cylatec.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatec.R;
import com.cylatec.domain.Tag;

/**
 * History page of the demo device. The demo has no history, so the page only tells that it is
 * blocked; DemoSingleTagActivity moves the pager away from it.
 */
public class DemoSingleTagHistoryFragment extends SingleTagBaseFragment {

    public static DemoSingleTagHistoryFragment newInstance(Tag tag) {
        return new DemoSingleTagHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.demo_history_blocked_message);
        return view;
    }
}
