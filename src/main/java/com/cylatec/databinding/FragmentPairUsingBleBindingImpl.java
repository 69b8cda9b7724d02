/*
 * Binds visibility on the BLE pairing screen to two static observables on
 * PairActivity.PairingState, bluetoothEnabled and partialImei. A change in either one sets its own
 * dirty bit in onFieldChange, and invalidateAll sets a third. The rebind that requestRebind
 * schedules runs executeBindings, which snapshots the bits, rereads and re-registers the
 * observables, and applies the visibilities. The scroll view shows only while Bluetooth is on, and
 * the text view only while it is off. The linear layout shows only when Bluetooth is on and the
 * partial IMEI is exactly five characters long.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.activity.PairActivity;

public class FragmentPairUsingBleBindingImpl extends FragmentPairUsingBleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the IMEI edit text is located by id, into slot 4; slots 0 to 3 hold the views cast
        // into the mboundView fields.
        sViewsWithIds.put(R.id.imei_edit_text, 4);
    }
    // views
    @NonNull
    private final com.cylatec.view.SlidingLinearLayout mboundView0;
    @NonNull
    private final android.widget.ScrollView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentPairUsingBleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPairUsingBleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 is partialImei and 1 is bluetoothEnabled, the numbers used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (com.cylatec.view.SlidingLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside both the 0x7 and 0x6 masks of executeBindings, so a full
                // invalidation rewrites all three visibilities.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; any id is reported as accepted and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePairingStatePartialImei((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePairingStateBluetoothEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePairingStatePartialImei(androidx.databinding.ObservableField<java.lang.String> PairingStatePartialImei, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other field id returns false with the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is only inside the 0x7 masks, so an IMEI change recomputes the
                    // linear layout but leaves the scroll and text views alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairingStateBluetoothEnabled(androidx.databinding.ObservableBoolean PairingStateBluetoothEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is inside the 0x6 mask, so a Bluetooth change updates all three
                    // views.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pairingStatePartialImeiGet = null;
        androidx.databinding.ObservableBoolean pairingStateBluetoothEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> pairingStatePartialImei = null;
        int pairingStatePartialImeiLength = 0;
        int pairingStateBluetoothEnabledVMGoneViewMboundView3 = 0;
        boolean pairingStateBluetoothEnabledGet = false;
        int pairingStateBluetoothEnabledVMVisibleViewMboundView1 = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                // read PairingState.bluetoothEnabled
                pairingStateBluetoothEnabled = PairActivity.PairingState.bluetoothEnabled;
                updateRegistration(1, pairingStateBluetoothEnabled);

                // With a null observable the value stays false, which hides the scroll view and
                // shows the text view.
                if (pairingStateBluetoothEnabled != null) {
                    // read PairingState.bluetoothEnabled.get()
                    pairingStateBluetoothEnabledGet = pairingStateBluetoothEnabled.get();
                }
            // These bits exist only in the local copy; 0x10 records that Bluetooth was on, and it
            // alone decides whether the IMEI is read below.
            if((dirtyFlags & 0x7L) != 0) {
                if(pairingStateBluetoothEnabledGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                }
            }
                // read PairingState.bluetoothEnabled.get() ? View.GONE : View.VISIBLE
                pairingStateBluetoothEnabledVMGoneViewMboundView3 = ((pairingStateBluetoothEnabledGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read PairingState.bluetoothEnabled.get() ? View.VISIBLE : View.GONE
                pairingStateBluetoothEnabledVMVisibleViewMboundView1 = ((pairingStateBluetoothEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The IMEI is read, and its slot 0 registration refreshed, only in a pass that found
        // Bluetooth on; when Bluetooth is off the linear layout is hidden without reading it.
        if ((dirtyFlags & 0x10L) != 0) {

                // read PairingState.partialImei
                pairingStatePartialImei = PairActivity.PairingState.partialImei;
                updateRegistration(0, pairingStatePartialImei);

                // Example: "12345" yields 1, while "1234" or "123456" yields 0.
                if (pairingStatePartialImei != null) {
                    // read PairingState.partialImei.get()
                    pairingStatePartialImeiGet = pairingStatePartialImei.get();
                }

                // read PairingState.partialImei.get().length() == 5, a missing value counting as length 0
                pairingStatePartialImeiLength = (((pairingStatePartialImeiGet != null) ? (pairingStatePartialImeiGet.length()) : (0)) == 5) ? 1 : 0;
        }

        // The same variable is reused, first forced to 0 when Bluetooth is off, then turned into a
        // visibility constant. Example: Bluetooth on with a five-character IMEI gives VISIBLE;
        // Bluetooth off gives GONE whatever the IMEI.
        if ((dirtyFlags & 0x7L) != 0) {

                // read PairingState.bluetoothEnabled.get() ? (PairingState.partialImei.get().length() == 5) : false
                pairingStatePartialImeiLength = (pairingStateBluetoothEnabledGet) ? (pairingStatePartialImeiLength) : (0);

                // read (PairingState.bluetoothEnabled.get() ? (PairingState.partialImei.get().length() == 5) : false) ? View.VISIBLE : View.GONE
                pairingStatePartialImeiLength = ((pairingStatePartialImeiLength != 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Gated on bits 0x2 and 0x4 only, since these two views depend on Bluetooth alone.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(pairingStateBluetoothEnabledVMVisibleViewMboundView1);
            this.mboundView3.setVisibility(pairingStateBluetoothEnabledVMGoneViewMboundView3);
        }
        // Set on every pass with any stored bit, as this view depends on both observables.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView2.setVisibility(pairingStatePartialImeiLength);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
