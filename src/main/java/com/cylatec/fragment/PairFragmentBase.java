/*
 * Gives pairing fragments an empty default title and back navigation enabled by default;
 * subclasses override either one.
 */
package com.cylatec.fragment;

import android.app.Fragment;
import android.content.Context;

/**
 * Base class for pairing fragments
 */
public class PairFragmentBase extends Fragment {
    public String getTitle(Context c) {
        return "";
    }

    public boolean allowBackButton() {
        return true;
    }
}
