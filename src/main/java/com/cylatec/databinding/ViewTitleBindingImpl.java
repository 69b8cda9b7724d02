/*
 * Binds three inputs (a title string, a subtitle string and a highlight flag) onto a title layout
 * holding two text views, applying only the parts that changed. Each setter stores its value, sets
 * one bit in mDirtyFlags under the instance lock and asks for a rebind. executeBindings later
 * takes and clears those bits in one locked step and updates just the views whose bits are set.
 * The highlight flag picks between two subtitle color resources, and invalidateAll sets a bit that
 * forces all three views to refresh.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylatec.R;

public class ViewTitleBindingImpl extends ViewTitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // UI Dirty State
    private long mDirtyFlags = -1L;

    public ViewTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the 3 views of the layout into an array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root LinearLayout, index 1 the title view and index 2 the subtitle view,
        // so the order here must match the mapping above.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        // Clears the view tags that the binding mapping used to locate the views.
        this.titleLayout.setTag(null);
        this.cylatecSubtitle.setTag(null);
        this.cylatecTitle.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so all three views show the initial values before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is set together with every per-field mask tested in executeBindings (0x9,
            // 0xa, 0xc), so one pass refreshes all three views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any bit is set; the initial -1L counts as pending until
            // the first bind clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged; any other id leaves
        // state untouched and returns false.
        if (82 == variableId) {
            setTitle((String) variable);
        }
        else if (39 == variableId) {
            // Unboxing a null Boolean here throws NullPointerException, and a value of the wrong
            // type throws ClassCastException.
            setHighlightSubtitle((Boolean) variable);
        }
        else if (73 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x1 marks only the title as stale.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setHighlightSubtitle(boolean HighlightSubtitle) {
        this.mHighlightSubtitle = HighlightSubtitle;
        synchronized(this) {
            // Bit 0x2 marks the subtitle color as stale.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // Bit 0x4 marks the subtitle text as stale.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter that runs during the
            // bind raises a new bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        boolean highlightSubtitle = mHighlightSubtitle;
        String subtitle = mSubtitle;
        int cylatecSubtitleAndroidColorTextColorSubtitleGetValueResizableAndHighlightedViewUtilRoundingHighlightSubtitleAndroidColorTextColorHighlighted = 0;

        // Example: after only setSubtitle the flags are 0x4, so only the 0xc test passes and just
        // the subtitle text is set, while the color and title are left as they were.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (highlightSubtitle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            cylatecSubtitleAndroidColorTextColorSubtitleGetValueResizableAndHighlightedViewUtilRoundingHighlightSubtitleAndroidColorTextColorHighlighted = getColorFromResource(cylatecSubtitle, highlightSubtitle ? R.color.subtitle_highlight : R.color.subtitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.cylatecSubtitle, subtitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.cylatecSubtitle.setTextColor(cylatecSubtitleAndroidColorTextColorSubtitleGetValueResizableAndHighlightedViewUtilRoundingHighlightSubtitleAndroidColorTextColorHighlighted);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.cylatecTitle, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never causes a rebind.
        return false;
    }
}
