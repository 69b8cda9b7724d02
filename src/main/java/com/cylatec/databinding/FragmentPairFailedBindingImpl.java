/*
 * Drives the pair-failed screen: a view model's observable reason decides which of seven message
 * texts are visible. setModel and change notifications from the observed reason set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, re-reads model.reason, and shows each message only when the reason is the enum constant it
 * is tied to. Bit 0x1 marks a change in the observed field, 0x2 a new model and 0x4 a full
 * invalidation, and any one of them recomputes every visibility.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.BR;
import com.cylatec.R;
import com.cylatec.fragment.PairFailedFragment;

public class FragmentPairFailedBindingImpl extends FragmentPairFailedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 8 holds the button passed to the base constructor, and slots 0 to 7 hold the root
        // and the seven texts, which makes the nine slots given to mapBindings.
        sViewsWithIds.put(R.id.got_it_button, 8);
    }
    // views
    @NonNull
    private final com.cylatec.view.SlidingLinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Maps the inflated tree into nine slots first, because the private constructor needs the
     * array before it can call super with the button from slot 8.
     */
    public FragmentPairFailedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPairFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only one observable is tracked: the model's reason field,
        // registered as local field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[8]
            );
        this.mboundView0 = (com.cylatec.view.SlidingLinearLayout) bindings[0];
        // Each view's tag is cleared once the view is captured, so the view no longer carries the
        // tag that located it in the tree.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; with no model set yet, every reason comparison is false,
        // so all seven messages start GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone falls inside the 0x7 mask that every
                // step of executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or field change until the next executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 52: id of the "model" variable
        if (52 == variableId) {
            // A variable of another type fails this cast with ClassCastException, while null is
            // accepted and clears the model.
            setModel((com.cylatec.fragment.PairFailedFragment.ViewModel) variable);
        }
        else {
            // Any other id is reported as not set, so the caller can tell this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PairFailedFragment.ViewModel Model) {
        // The model is stored before the flag is raised so the pending rebind reads it. The old
        // model's reason stays registered until executeBindings registers local field 0 again.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the reason observable registered in executeBindings, and no
                // other local field exists here.
                return onChangeModelReason((androidx.databinding.ObservableField<com.cylatec.fragment.PairFailedFragment.Reason>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelReason(androidx.databinding.ObservableField<com.cylatec.fragment.PairFailedFragment.Reason> ModelReason, int fieldId) {
        // Only the catch-all field id marks bit 0x1; any other id returns false and causes no
        // rebind.
        if (fieldId == BR._all) {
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
            // The flags are copied and zeroed in one locked step, so a change that arrives during
            // this pass sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylatec.fragment.PairFailedFragment.Reason modelReasonGet = null;
        com.cylatec.fragment.PairFailedFragment.ViewModel model = mModel;
        androidx.databinding.ObservableField<com.cylatec.fragment.PairFailedFragment.Reason> modelReason = null;
        int modelReasonMALFORMEDSHARELINKVisibility = 0;
        int modelReasonEXPIREDSHARELINKVisibility = 0;
        int modelReasonWRONGREGIONVisibility = 0;
        int modelReasonNONOBLEVisibility = 0;
        int modelReasonUNKNOWNYEPZONVisibility = 0;
        int modelReasonNOACCESSVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                    if (model != null) {
                        // read model.reason
                        modelReason = model.reason;
                    }
                    // Registering the current reference, even null, moves the listener off the
                    // field of any model that was bound before.
                    updateRegistration(0, modelReason);

                    if (modelReason != null) {
                        // read model.reason.get()
                        modelReasonGet = modelReason.get();
                    }

                    // Enum constants are compared by identity; a null model, field or value
                    // matches none of them, so every message ends up GONE.
                    boolean modelReasonEqualsMALFORMEDSHARELINK = (modelReasonGet) == (com.cylatec.fragment.PairFailedFragment.Reason.MALFORMED_SHARE_LINK);
                    boolean modelReasonEqualsEXPIREDSHARELINK = (modelReasonGet) == (com.cylatec.fragment.PairFailedFragment.Reason.EXPIRED_SHARE_LINK);
                    boolean modelReasonEqualsWRONGREGION = (modelReasonGet) == (com.cylatec.fragment.PairFailedFragment.Reason.WRONG_REGION);
                    boolean modelReasonEqualsNONOBLE = (modelReasonGet) == (com.cylatec.fragment.PairFailedFragment.Reason.NO_NFC_AND_NO_BLE);
                    boolean modelReasonEqualsUNKNOWNYEPZON = (modelReasonGet) == (com.cylatec.fragment.PairFailedFragment.Reason.UNKNOWN_CYLATEC);
                    boolean modelReasonEqualsNOACCESS = (modelReasonGet) == (com.cylatec.fragment.PairFailedFragment.Reason.NO_ACCESS);
            if ((dirtyFlags & 0x7L) != 0) {
                if(modelReasonEqualsMALFORMEDSHARELINK) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(modelReasonEqualsEXPIREDSHARELINK) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(modelReasonEqualsWRONGREGION) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(modelReasonEqualsNONOBLE) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(modelReasonEqualsUNKNOWNYEPZON) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(modelReasonEqualsNOACCESS) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            // each message is only visible for its own reason
            modelReasonMALFORMEDSHARELINKVisibility = ((modelReasonEqualsMALFORMEDSHARELINK) ? (View.VISIBLE) : (View.GONE));
            modelReasonEXPIREDSHARELINKVisibility = ((modelReasonEqualsEXPIREDSHARELINK) ? (View.VISIBLE) : (View.GONE));
            modelReasonWRONGREGIONVisibility = ((modelReasonEqualsWRONGREGION) ? (View.VISIBLE) : (View.GONE));
            modelReasonNONOBLEVisibility = ((modelReasonEqualsNONOBLE) ? (View.VISIBLE) : (View.GONE));
            modelReasonUNKNOWNYEPZONVisibility = ((modelReasonEqualsUNKNOWNYEPZON) ? (View.VISIBLE) : (View.GONE));
            modelReasonNOACCESSVisibility = ((modelReasonEqualsNOACCESS) ? (View.VISIBLE) : (View.GONE));
        }
        // Worked example: with reason WRONG_REGION only modelReasonEqualsWRONGREGION is true, so
        // mboundView7 is VISIBLE and views 1 to 6 are GONE; with NO_ACCESS both mboundView1 and
        // mboundView2 become VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setVisibility(modelReasonNOACCESSVisibility);
            this.mboundView2.setVisibility(modelReasonNOACCESSVisibility);
            this.mboundView3.setVisibility(modelReasonNONOBLEVisibility);
            this.mboundView4.setVisibility(modelReasonEXPIREDSHARELINKVisibility);
            this.mboundView5.setVisibility(modelReasonUNKNOWNYEPZONVisibility);
            this.mboundView6.setVisibility(modelReasonMALFORMEDSHARELINKVisibility);
            this.mboundView7.setVisibility(modelReasonWRONGREGIONVisibility);
        }
    }
}
