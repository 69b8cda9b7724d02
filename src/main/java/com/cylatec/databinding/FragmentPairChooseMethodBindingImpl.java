/*
 * Implements the pairing-method binding, which binds no variables. The constructor maps fourteen
 * slots, passes thirteen named views to the parent, keeps the root layout and marks a single dirty
 * bit. setVariable stores nothing, and executeBindings only clears the dirty bit, so a rebind
 * leaves every view as inflated.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public class FragmentPairChooseMethodBindingImpl extends FragmentPairChooseMethodBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 13; slot 0 is the root, which is found by its tag, and the
        // constructor clears that tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qr_title_text, 1);
        sViewsWithIds.put(R.id.qr_supported_models_text, 2);
        sViewsWithIds.put(R.id.qr_image, 3);
        sViewsWithIds.put(R.id.qr_button, 4);
        sViewsWithIds.put(R.id.bluetooth_title_text, 5);
        sViewsWithIds.put(R.id.ble_supported_models_text, 6);
        sViewsWithIds.put(R.id.bluetooth_image, 7);
        sViewsWithIds.put(R.id.bluetooth_button, 8);
        sViewsWithIds.put(R.id.nfc_title_text, 9);
        sViewsWithIds.put(R.id.nfc_supported_models_text, 10);
        sViewsWithIds.put(R.id.nfc_image, 11);
        sViewsWithIds.put(R.id.nfc_button, 12);
        sViewsWithIds.put(R.id.supported_models_info_text, 13);
    }
    @NonNull
    private final com.cylatec.view.SlidingLinearLayout mboundView0;

    public FragmentPairChooseMethodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 14 slots: the root at 0 plus the thirteen views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPairChooseMethodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since no variables exist. The slots are cast in the parent's
        // alphabetical parameter order, not in slot order; for example, bleSupportedModelsText
        // comes from slot 6 and bluetoothButton from slot 8.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (com.cylatec.view.SlidingLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets the only bit, 0x1, and requests a pass, and that pass simply clears
        // the bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction and after each invalidateAll, until the next pass clears
        // the bits.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The clear happens under the lock so it cannot interleave with invalidateAll setting the
        // bit on another thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Holds all ones until the constructor's invalidateAll narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
