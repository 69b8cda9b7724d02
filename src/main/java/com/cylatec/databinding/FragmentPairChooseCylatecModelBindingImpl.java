/*
 * Implements the model-choice binding. The constructor maps the layout's views into seventeen
 * slots, passes the named ones to the parent, keeps five unnamed views and then marks everything
 * dirty. Each visibility setter stores its flag, sets one dirty bit, notifies listeners and asks
 * for a rebind. executeBindings later takes and clears the bits under the lock and turns each flag
 * into VISIBLE or GONE on its views. Bit 0x10 means "all", so it is tested together with each
 * variable's own bit.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public class FragmentPairChooseCylatecModelBindingImpl extends FragmentPairChooseCylatecModelBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 to 6 do not appear here because those
     * views are located through view tags instead of ids, and the constructor clears exactly those
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cylatec_smart_model_button, 7);
        sViewsWithIds.put(R.id.cylatec_smart_model_image, 8);
        sViewsWithIds.put(R.id.cylatec_one_model_button, 9);
        sViewsWithIds.put(R.id.cylatec_one_model_image, 10);
        sViewsWithIds.put(R.id.textView, 11);
        sViewsWithIds.put(R.id.cylatec_freedom_model_button, 12);
        sViewsWithIds.put(R.id.cylatec_freedom_model_image, 13);
        sViewsWithIds.put(R.id.textView2, 14);
        sViewsWithIds.put(R.id.cylatec_demo_model_button, 15);
        sViewsWithIds.put(R.id.cylatec_demo_model_image, 16);
    }
    /**
     * These unnamed views take visibility bindings in executeBindings: 3 follows smart, 4 follows
     * one, 5 follows freedom and 6 follows demo.
     */
    @NonNull
    private final com.cylatec.view.SlidingLinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    public FragmentPairChooseCylatecModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 17 is the slot count, one more than 16, the highest index used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPairChooseCylatecModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since all four variables are plain booleans; the slots are cast in
        // the parent's parameter order, so a slot number changed here must also change in
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[16]
            , (android.widget.ImageButton) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[13]
            , (android.widget.ImageButton) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.cylatec.view.SlidingLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.cylatecOneTitleText.setTag(null);
        this.cylatecSmartTitleText.setTag(null);
        // setRootTag lets a later bind call on the same root view find this binding. invalidateAll
        // then schedules the first pass, so the views get a visibility even if no setter is ever
        // called. With every flag false, all six bound views become GONE.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 rather than OR-ing it drops any pending variable bits, because
                // 0x10 on its own already makes every mask in executeBindings match.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, which includes the initial all-ones value.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (68 == variableId) {
            setSmartVisibility((boolean) variable);
        }
        else if (35 == variableId) {
            setFreedomVisibility((boolean) variable);
        }
        else if (26 == variableId) {
            setDemoVisibility((boolean) variable);
        }
        else if (55 == variableId) {
            setOneVisibility((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSmartVisibility(boolean SmartVisibility) {
        // The setters differ only in their bit: smart uses 0x1, freedom 0x2, demo 0x4 and one 0x8.
        // The listener id matches the one that setVariable uses for the same variable.
        this.mSmartVisibility = SmartVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setFreedomVisibility(boolean FreedomVisibility) {
        this.mFreedomVisibility = FreedomVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setDemoVisibility(boolean DemoVisibility) {
        this.mDemoVisibility = DemoVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setOneVisibility(boolean OneVisibility) {
        this.mOneVisibility = OneVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so all views updated in this pass use the same snapshot.
        boolean smartVisibility = mSmartVisibility;
        boolean freedomVisibility = mFreedomVisibility;
        boolean demoVisibility = mDemoVisibility;
        boolean oneVisibility = mOneVisibility;
        // The default 0 equals View.VISIBLE, but a value is applied to a view only when its mask
        // matched and the value was recomputed.
        int oneViewVisibility = 0;
        int smartViewVisibility = 0;
        int freedomViewVisibility = 0;
        int demoViewVisibility = 0;

        // Mask 0x11 joins smart's own bit with the invalidate-all bit. For example, after only
        // setSmartVisibility(true) the dirty value is 0x1, so this block sets VISIBLE. The masks
        // 0x12, 0x14 and 0x18 all miss, so the other views are left untouched.
        if ((dirtyFlags & 0x11L) != 0) {
            if((dirtyFlags & 0x11L) != 0) {
                if(smartVisibility) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            smartViewVisibility = smartVisibility ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            if((dirtyFlags & 0x12L) != 0) {
                if(freedomVisibility) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            freedomViewVisibility = freedomVisibility ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            if((dirtyFlags & 0x14L) != 0) {
                if(demoVisibility) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            demoViewVisibility = demoVisibility ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if((dirtyFlags & 0x18L) != 0) {
                if(oneVisibility) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            oneViewVisibility = oneVisibility ? View.VISIBLE : View.GONE;
        }

        // Smart's flag drives both its container and its title text, and the one choice drives two
        // views in the same way, while freedom and demo each drive only their container.
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView3.setVisibility(smartViewVisibility);
            this.cylatecSmartTitleText.setVisibility(smartViewVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView4.setVisibility(oneViewVisibility);
            this.cylatecOneTitleText.setVisibility(oneViewVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView5.setVisibility(freedomViewVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView6.setVisibility(demoViewVisibility);
        }
    }
    /**
     * Starts as all ones so hasPendingBindings is true from construction; the constructor's
     * invalidateAll then narrows the value to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
