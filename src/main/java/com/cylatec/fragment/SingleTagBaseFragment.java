/*
 * Base class for per-tag pages. It supplies the WorkContext of a hosting WorkActivity, or null for
 * any other host, and a setTag hook that does nothing by default. It also keeps a page-active flag
 * that only onPageBecameActive and onPageBecameInactive change.
 */
package com.cylatec.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cylatec.domain.Tag;

import fi.vincit.androidutilslib.activity.WorkActivity;
import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.context.WorkContextProvider;

/**
 * Extendable Fragment base class.
 */

public class SingleTagBaseFragment extends Fragment implements WorkContextProvider {

    private boolean mIsPageActive;

    @Override
    public WorkContext getWorkContext() {
        FragmentActivity activity = getActivity();

        if (activity instanceof WorkActivity) {
            return ((WorkActivity)activity).getWorkContext();
        }

        // Subclasses that pass this value to tasks get null when the host is not a WorkActivity.
        return null;
    }

    public void setTag(Tag tag) {
    }

    public void onPageBecameActive() {
        mIsPageActive = true;
    }

    public void onPageBecameInactive() {
        mIsPageActive = false;
    }

    public boolean isPageActive() {
        return mIsPageActive;
    }
}
