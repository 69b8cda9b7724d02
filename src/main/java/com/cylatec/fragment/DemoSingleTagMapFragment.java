/*
 * Extends the single-tag map for demo devices: it shows a campaign bubble for campaign tags and
 * counts how often the demo map is opened. newInstance puts the tag id into the arguments. setTag
 * and onCreateView both refresh the bubble. Tapping the bubble asks the demo activity to confirm
 * opening the campaign site.
 */
package com.cylatec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatec.activity.DemoSingleTagActivity;
import com.cylatec.domain.Tag;
import com.cylatec.util.PreferenceHelper;

public class DemoSingleTagMapFragment extends SingleTagMapFragment {

    private static final String TAG = DemoSingleTagMapFragment.class.getSimpleName();

    public static DemoSingleTagMapFragment newInstance(Tag tag) {
        DemoSingleTagMapFragment fragment = new DemoSingleTagMapFragment();
        Bundle bundle = new Bundle();
        if (tag != null) {
            // With a null tag the arguments bundle stays empty.
            bundle.putLong("com.cylatec.EXTRA_TAG_ID", tag.getId());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setTag(Tag tag) {
        super.setTag(tag);
        // Checked again on each tag change, so the bubble follows a tag that is set after the view
        // exists.
        showCampaignBubble();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        showCampaignBubble();

        DemoSingleTagActivity demoSingleTagActivity = (DemoSingleTagActivity) getActivity();
        if(demoSingleTagActivity != null) {
            long openedCount = PreferenceHelper.getDemoTagOpenedCount(demoSingleTagActivity);
            // The stored count rises by one on each view creation, and the buy tutorial shows only
            // when it reaches exactly 3. A stored 2 becomes 3 and shows it; a stored 3 becomes 4
            // and does not.
            openedCount++;
            if(openedCount == 3) {
                demoSingleTagActivity.showBuyTutorial();
            }
            PreferenceHelper.setDemoTagOpenedCount(demoSingleTagActivity, openedCount);
        }

        return mBinding.getRoot();
    }

    public void hideCampaignBubble() {
        mBinding.campaignBubble.setVisibility(View.GONE);
    }

    public void showCampaignBubble() {
        // Only makes the bubble visible; for other tags the visibility is left as it is, and
        // hideCampaignBubble hides it.
        if(mTag != null && mTag.isCampaignTag()) {
            mBinding.campaignBubble.setVisibility(View.VISIBLE);
            mBinding.campaignBubble.mMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mTag != null && getActivity() instanceof DemoSingleTagActivity) {
                        ((DemoSingleTagActivity) getActivity()).showConfirmOpenCampaignSiteDialog();
                    }
                }
            });
        }
    }
}
