/*
 * Binds the geofence-area dialog and routes clicks on its three switches to the bound listener.
 * The title and both buttons are found by id at slots 4 to 6, and the switches by binding tag at
 * slots 1 to 3. Setting the listener, directly or through setVariable with id 74, stores it, sets
 * dirty bit 0x1 and schedules a pass. executeBindings then points all three switches at one reused
 * OnClickListenerImpl that forwards to the listener, or at null when no listener is set.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.activity.GeoFencingActivity;

/**
 * The three switches (slots 1 to 3, by binding tag) call switchChangeListener::onSwitchChange on
 * click. Dirty bits: 0x1 switchChangeListener, 0x2 full invalidation.
 */
public class DialogGeofenceAreaBindingImpl extends DialogGeofenceAreaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cylatec.R.id.title, 4);
        sViewsWithIds.put(com.cylatec.R.id.cancel, 5);
        // Seven slots in all: the root at 0, the tagged switches at 1 to 3, then these three ids.
        sViewsWithIds.put(com.cylatec.R.id.save, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mSwitchChangeListenerOnSwitchChangeAndroidViewViewOnClickListener;

    public DialogGeofenceAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogGeofenceAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is cancel, the three switches, save, title, matching the superclass
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notifyOnEnter.setTag(null);
        this.notifyOnExit.setTag(null);
        // Each switch's lookup tag is cleared, just as the root's is.
        this.notifyOnLocationMap.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation. The pass tests it through the 0x3 mask together
                // with the listener bit.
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
        // 74: switchChangeListener
        if (74 == variableId) {
            // The cast throws ClassCastException for any other type. Null passes through and
            // clears the click listeners on the next pass.
            setSwitchChangeListener((GeoFencingActivity.SwitchChangeListener) variable);
        }
        else {
            // An unknown id returns false, which tells the caller this layout does not hold that
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwitchChangeListener(@Nullable GeoFencingActivity.SwitchChangeListener SwitchChangeListener) {
        // Stored before the bit is set under the lock, so the pass that the bit triggers reads
        // this listener.
        this.mSwitchChangeListener = SwitchChangeListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step keeps a change made during the pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        GeoFencingActivity.SwitchChangeListener switchChangeListener = mSwitchChangeListener;
        View.OnClickListener switchChangeListenerOnSwitchChangeAndroidViewViewOnClickListener = null;

        // A null listener leaves the click listeners null, which clears them.
        if ((dirtyFlags & 0x3L) != 0 && switchChangeListener != null) {
                // Created once and reused on later passes. setValue swaps in the current listener,
                // so the three switches keep sharing one instance.
                if (mSwitchChangeListenerOnSwitchChangeAndroidViewViewOnClickListener == null) {
                    mSwitchChangeListenerOnSwitchChangeAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // read switchChangeListener::onSwitchChange
                switchChangeListenerOnSwitchChangeAndroidViewViewOnClickListener = mSwitchChangeListenerOnSwitchChangeAndroidViewViewOnClickListener.setValue(switchChangeListener);
        }
        // Runs when either bit in 0x3 is set, so a full invalidation reapplies the listener even
        // if it has not changed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.notifyOnEnter.setOnClickListener(switchChangeListenerOnSwitchChangeAndroidViewViewOnClickListener);
            this.notifyOnExit.setOnClickListener(switchChangeListenerOnSwitchChangeAndroidViewViewOnClickListener);
            this.notifyOnLocationMap.setOnClickListener(switchChangeListenerOnSwitchChangeAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The listener that onClick forwards to. Each pass that has a non-null listener replaces
         * it.
         */
        private GeoFencingActivity.SwitchChangeListener value;
        public OnClickListenerImpl setValue(GeoFencingActivity.SwitchChangeListener value) {
            this.value = value;
            // Returning null for a null listener means the switches get no click listener at all,
            // rather than one that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // The clicked switch is passed on, so the listener can tell which of the three was
            // clicked.
            this.value.onSwitchChange(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): switchChangeListener
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
