/*
 * Binds the pair layout's title string into its included title binding. setTitle stores the
 * string, sets bit 0x2 and requests a rebind, while invalidateAll sets 0x4 and also invalidates
 * the title binding. executeBindings then clears the bits and pushes the title when 0x2 or 0x4 is
 * set. It resets subtitle and highlight only on the full refresh, before running the title
 * binding's own pass.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cylatec.R;

public class ActivityPairBindingImpl extends ActivityPairBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root LinearLayout, 1 the toolbar containing the view_title binding
        // in slot 2, and 3 the container found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"view_title"},
            new int[] {2},
            new int[] {R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, the included title binding, handled as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (ViewTitleBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // invalidateAll replaces this with 0x4, the full-refresh bit.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.pairTitle);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        pairTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pairTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 82 is recognized; it routes to setTitle, and every other id returns false.
        if (82 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pairTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePairTitle((ViewTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePairTitle(ViewTitleBinding PairTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true makes the base class schedule a rebind; no mask in
                    // executeBindings tests 0x1, so that pass only reruns the title binding.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are read and cleared under the lock, so a setTitle call during this pass sets
            // 0x2 again and triggers another pass.
            mDirtyFlags = 0;
        }
        String pairTitleTitle = mTitle;
        boolean pairTitleHighlightSubtitle = false;
        String pairTitleSubtitle = null;

        // Example: after setTitle the bits are 0x2. Since 0x2 & 0x6 is nonzero, the title is
        // pushed; since 0x2 & 0x4 is zero, subtitle and highlight keep what the title binding
        // already holds.
        if ((dirtyFlags & 0x6L) != 0) {

            this.pairTitle.setTitle(pairTitleTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.pairTitle.setSubtitle(pairTitleSubtitle);
            this.pairTitle.setHighlightSubtitle(pairTitleHighlightSubtitle);
        }
        executeBindingsOn(pairTitle);
    }

    // dirty flag
    private long mDirtyFlags;

    /* flag mapping
        flag 0 (0x1L): pairTitle
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
