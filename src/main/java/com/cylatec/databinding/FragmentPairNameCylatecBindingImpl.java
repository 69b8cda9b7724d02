/*
 * Binds the name-entry screen to two inputs: the keyboardOpen flag set through setKeyboardOpen,
 * and the tag held in the static PairActivity.PairingState.pairedTag observable. Setters and
 * observer callbacks OR bits into mDirtyFlags and request a rebind. executeBindings takes those
 * bits and, mask by mask, refreshes the profile image and select-button alpha (0x2b), the IMEI
 * text (0x33) or the keyboard-dependent visibilities (0x24). Local field 0 watches the observable
 * field and local field 1 the Tag it currently holds, so both replacing the tag and changing it
 * reach the screen.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.cylatec.BR;
import com.cylatec.R;
import com.cylatec.activity.PairActivity;

public class FragmentPairNameCylatecBindingImpl extends FragmentPairNameCylatecBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only name_edit_text is looked up by id, into slot 10, the last of the 11 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.name_edit_text, 10);
    }
    // views
    @NonNull
    private final com.cylatec.view.SlidingLinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final androidx.legacy.widget.Space mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPairNameCylatecBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPairNameCylatecBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are tracked: 0 is the pairedTag observable and 1 is the Tag it holds.
        // The button in slot 5 is the one shown while the keyboard is open, and the one in slot 9
        // is shown while it is closed.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            );
        this.getStartedButtonWithKeyboardOpen.setTag(null);
        this.getStartedButtonWithNoKeyboard.setTag(null);
        this.mboundView0 = (com.cylatec.view.SlidingLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.legacy.widget.Space) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.profileImage.setTag(null);
        this.selectImageButton.setTag(null);
        setRootTag(root);
        // The first bind already reads the static pairedTag, even though no variable has been set,
        // and keyboardOpen starts false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask executeBindings tests (0x3b, 0x2b, 0x33 and 0x24), so
                // this one bit redraws everything.
                mDirtyFlags = 0x20L;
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
        // 47: id of the "keyboardOpen" variable
        if (47 == variableId) {
            // Unboxes the variable: null throws NullPointerException and a non-Boolean throws
            // ClassCastException.
            setKeyboardOpen((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeyboardOpen(boolean KeyboardOpen) {
        this.mKeyboardOpen = KeyboardOpen;
        synchronized(this) {
            // Bit 0x4 appears only in mask 0x24, so a keyboard change updates only the
            // visibilities and leaves the image and the IMEI text untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePairingStatePairedTag((androidx.databinding.ObservableField<com.cylatec.domain.Tag>) object, fieldId);
            case 1 :
                return onChangePairingStatePairedTagGet((com.cylatec.domain.Tag) object, fieldId);
        }
        return false;
    }
    private boolean onChangePairingStatePairedTag(androidx.databinding.ObservableField<com.cylatec.domain.Tag> PairingStatePairedTag, int fieldId) {
        // A catch-all change on the observable field sets 0x1, which lies in all three tag masks,
        // 0x3b, 0x2b and 0x33.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairingStatePairedTagGet(com.cylatec.domain.Tag PairingStatePairedTagGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed in one locked step, so a change that arrives mid-pass
            // raises fresh bits for another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean keyboardOpen = mKeyboardOpen;
        android.graphics.drawable.Drawable tagTagImage = null;
        int keyboardOpenViewVISIBLEViewGONE = 0;
        com.cylatec.domain.Tag pairingStatePairedTagGet = null;
        int keyboardOpenViewGONEViewVISIBLE = 0;
        boolean tagTagImageIsNull = false;
        androidx.databinding.ObservableField<com.cylatec.domain.Tag> pairingStatePairedTag = null;
        java.lang.String imeiFormatImeiPairingStatePairedTagGetImeiPairPairingStatePairedTagGetImei = null;
        android.graphics.drawable.Drawable profileImageAndroidDrawableWhiteProfileImageAndroidDrawableNull = null;
        float selectImageButtonAndroidAlphaXml0000000000000000000000000 = 0.0f;

        if ((dirtyFlags & 0x3bL) != 0) {
                    // read PairingState.pairedTag
                    pairingStatePairedTag = PairActivity.PairingState.pairedTag;
                    updateRegistration(0, pairingStatePairedTag);

                    if (pairingStatePairedTag != null) {
                        // read PairingState.pairedTag.get()
                        pairingStatePairedTagGet = pairingStatePairedTag.get();
                    }
                    // Registering the current Tag, or null, as local field 1 moves the listener
                    // off any Tag the field held before.
                    updateRegistration(1, pairingStatePairedTagGet);

            if ((dirtyFlags & 0x2bL) != 0) {
                    if (pairingStatePairedTagGet != null) {
                        // read PairingState.pairedTag.get().tagImage
                        tagTagImage = pairingStatePairedTagGet.getTagImage();
                    }
                    // A missing tag also leaves tagTagImage null, so no tag is treated the same as
                    // a tag without an image.
                    tagTagImageIsNull = tagTagImage == null;
                if((dirtyFlags & 0x2bL) != 0) {
                    if(tagTagImageIsNull) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // the image select button is only shown while there is no tag image
                    if (tagTagImageIsNull) {
                        // When an image is present, the alpha keeps its 0.0 default.
                        selectImageButtonAndroidAlphaXml0000000000000000000000000 = 1.0f;
                    }
            }

            if ((dirtyFlags & 0x33L) != 0) {
                    // read TagBindingUtil.formatImei(PairingState.pairedTag.get().imei)
                    imeiFormatImeiPairingStatePairedTagGetImeiPairPairingStatePairedTagGetImei = com.cylatec.util.TagBindingUtil.formatImei(pairingStatePairedTagGet != null ? pairingStatePairedTagGet.getImei() : null);
                    // read @string/pair_success_imei
                    imeiFormatImeiPairingStatePairedTagGetImeiPairPairingStatePairedTagGetImei = this.mboundView1.getResources().getString(R.string.pair_success_imei, imeiFormatImeiPairingStatePairedTagGetImeiPairPairingStatePairedTagGetImei);
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            if ((dirtyFlags & 0x24L) != 0) {
                if(keyboardOpen) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
                // read keyboardOpen ? View.VISIBLE : View.GONE
            keyboardOpenViewVISIBLEViewGONE = ((keyboardOpen) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read keyboardOpen ? View.GONE : View.VISIBLE
            keyboardOpenViewGONEViewVISIBLE = ((keyboardOpen) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x2bL) != 0) {
                // white placeholder while the tag has no image
            profileImageAndroidDrawableWhiteProfileImageAndroidDrawableNull = ((tagTagImageIsNull) ? (AppCompatResources.getDrawable(this.profileImage.getContext(), R.drawable.white)) : (tagTagImage));
        }

        if ((dirtyFlags & 0x24L) != 0) {
            this.getStartedButtonWithKeyboardOpen.setVisibility(keyboardOpenViewVISIBLEViewGONE);
            this.getStartedButtonWithNoKeyboard.setVisibility(keyboardOpenViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(keyboardOpenViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(keyboardOpenViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(keyboardOpenViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(keyboardOpenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // Runs on invalidation, on a tag replacement and on id 42, but not on id 77 or
            // keyboard changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, imeiFormatImeiPairingStatePairedTagGetImeiPairPairingStatePairedTagGetImei);
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.profileImage, profileImageAndroidDrawableWhiteProfileImageAndroidDrawableNull);
            // View.setAlpha exists only from API 11, so below that level the alpha is not set.
            if(getBuildSdkInt() >= 11) {
                this.selectImageButton.setAlpha(selectImageButtonAndroidAlphaXml0000000000000000000000000);
            }
        }
    }
}
