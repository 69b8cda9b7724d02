/*
 * Binds the welcome screen and maps the demoVisibility variable to the demo button's visibility.
 * setDemoVisibility, or setVariable with id 26, stores the value, sets dirty bit 0x1 and schedules
 * a pass; invalidateAll sets 0x2 instead. executeBindings takes and clears the flags under the
 * lock. When either bit is set, it shows the button for true and hides it with GONE for false.
 * Every read and write of the flags goes through a synchronized block on this.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Welcome screen binding. Dirty bits: 0x1 demoVisibility, 0x2 full invalidation.
 */
public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the demo button, found by its binding tag; 2 to 4 are the id-only buttons.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cylatec.R.id.buy_button, 2);
        sViewsWithIds.put(com.cylatec.R.id.connect_button, 3);
        sViewsWithIds.put(com.cylatec.R.id.help_button, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the demo button at 1 and the three id-mapped buttons at 2 to
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[4]
            );
        // Clears the tag the demo button was found by, just as is done for the root.
        this.cylatecDemoButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. executeBindings tests it through the 0x3 mask
                // together with the variable bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26: demoVisibility
        if (26 == variableId) {
            // The cast unboxes, so a null or non-Boolean value throws instead of being reported as
            // unset.
            setDemoVisibility((boolean) variable);
        }
        else {
            // An unknown id returns false, which tells the caller this layout does not hold that
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDemoVisibility(boolean DemoVisibility) {
        // The value is stored before the flag is set under the lock, so the pass that the flag
        // triggers reads the new value.
        this.mDemoVisibility = DemoVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of id 26 before the rebind is scheduled.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter call that lands
            // during the pass sets a fresh bit and triggers another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean demoVisibility = mDemoVisibility;
        int demoVisibilityViewVISIBLEViewGONE = 0;

        // 0x3 covers the variable bit and the full-invalidation bit. When neither is set, the
        // button is left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(demoVisibility) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read demoVisibility ? View.VISIBLE : View.GONE
                demoVisibilityViewVISIBLEViewGONE = ((demoVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setDemoVisibility(false) the flags are 0x1, and 0x1 & 0x3 is nonzero,
            // so the button gets GONE and takes no layout space. With true it gets VISIBLE.
            this.cylatecDemoButton.setVisibility(demoVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): demoVisibility
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): demoVisibility ? View.VISIBLE : View.GONE
        flag 3 (0x8L): demoVisibility ? View.VISIBLE : View.GONE
    flag mapping end*/
}
