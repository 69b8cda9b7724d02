/*
 * Toggles two views on the QR pairing screen from the static observable
 * PairActivity.PairingState.cameraError. A change to that observable sets bit 0x1 through
 * onFieldChange, and invalidateAll sets bit 0x2. executeBindings, run after requestRebind,
 * snapshots and clears the bits, rereads and re-registers the observable, and sets both
 * visibilities. With a camera error the frame layout is hidden and the text view shown; without
 * one, the reverse.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.activity.PairActivity;

public class FragmentPairUsingQrCodeBindingImpl extends FragmentPairUsingQrCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The scanner view is the only view found by id, into slot 3; slots 0 to 2 are cast into
        // the mboundView fields.
        sViewsWithIds.put(R.id.barcode_scanner_camera_view, 3);
    }
    // views
    @NonNull
    private final com.cylatec.view.SlidingLinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentPairUsingQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPairUsingQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, 0, which holds cameraError.
        super(bindingComponent, root, 1
            , (me.dm7.barcodescanner.zxing.ZXingScannerView) bindings[3]
            );
        this.mboundView0 = (com.cylatec.view.SlidingLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered here; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePairingStateCameraError((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePairingStateCameraError(androidx.databinding.ObservableBoolean PairingStateCameraError, int fieldId) {
        // Only fieldId 0 marks the binding dirty; other ids leave the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Copying and clearing under the lock keeps a change that arrives mid-pass for the
            // next rebind.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean pairingStateCameraError = null;
        int pairingStateCameraErrorVMGoneViewMboundView1 = 0;
        int pairingStateCameraErrorVMVisibleViewMboundView2 = 0;
        boolean pairingStateCameraErrorGet = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // read PairingState.cameraError
                pairingStateCameraError = PairActivity.PairingState.cameraError;
                // Registering again on each pass keeps onFieldChange receiving later changes to
                // the observable.
                updateRegistration(0, pairingStateCameraError);

                // A null observable leaves the value false, so the frame layout shows and the text
                // view is hidden.
                if (pairingStateCameraError != null) {
                    // read PairingState.cameraError.get()
                    pairingStateCameraErrorGet = pairingStateCameraError.get();
                }
            // These branch bits live only in the local copy and are not stored back into
            // mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(pairingStateCameraErrorGet) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read PairingState.cameraError.get() ? View.GONE : View.VISIBLE
                pairingStateCameraErrorVMGoneViewMboundView1 = ((pairingStateCameraErrorGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read PairingState.cameraError.get() ? View.VISIBLE : View.GONE
                pairingStateCameraErrorVMVisibleViewMboundView2 = ((pairingStateCameraErrorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both visibilities are set together on any stored bit. Example: cameraError true gives
        // the frame layout GONE and the text view VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setVisibility(pairingStateCameraErrorVMGoneViewMboundView1);
            this.mboundView2.setVisibility(pairingStateCameraErrorVMVisibleViewMboundView2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
