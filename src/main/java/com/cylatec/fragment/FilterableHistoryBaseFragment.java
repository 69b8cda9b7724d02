/*
 * Base for history fragments that can be filtered by date and time. It exposes the host activity's
 * work context and gives empty default bodies for setTag and applyFilter.
 */
package com.cylatec.fragment;

import androidx.fragment.app.FragmentActivity;

import com.cylatec.domain.FilterSelectedDateTimes;
import com.cylatec.domain.Tag;

import fi.vincit.androidutilslib.activity.WorkActivity;
import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.context.WorkContextProvider;

public abstract class FilterableHistoryBaseFragment extends SingleTagBaseFragment implements WorkContextProvider {

    @Override
    public WorkContext getWorkContext() {
        FragmentActivity activity = getActivity();
        if (activity instanceof WorkActivity) {
            return ((WorkActivity) activity).getWorkContext();
        }
        // Returns null when the fragment is not attached or its host is not a WorkActivity, so
        // callers must check for null.
        return null;
    }

    @Override
    public void setTag(Tag tag){}

    public void applyFilter(FilterSelectedDateTimes filterSelectedDateTimes){}

}
