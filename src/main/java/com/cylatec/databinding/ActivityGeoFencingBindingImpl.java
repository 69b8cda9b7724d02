/*
 * Concrete binding for the geofencing layout that turns three bound values into view state. The
 * constructor resolves fifteen view slots, registers the included map buttons binding as observed
 * local field 0 and then invalidates everything. Each setter stores its value, sets its own dirty
 * bit under the instance lock and requests a rebind. executeBindings takes and clears the bits and
 * updates only the views whose inputs are dirty, with 0x10 as the all-views bit, and the included
 * binding is refreshed at the end of every pass.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public class ActivityGeoFencingBindingImpl extends ActivityGeoFencingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root RelativeLayout, and its include of include_map_buttons lands in slot
        // 5. Slots 6 to 14 come from the view ids below, and slots 1 to 4 are the remaining bound
        // views cast in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"include_map_buttons"},
            new int[] {5},
            new int[] {R.layout.include_map_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.square, 7);
        sViewsWithIds.put(R.id.square_button, 8);
        sViewsWithIds.put(R.id.circle, 9);
        sViewsWithIds.put(R.id.circle_button, 10);
        sViewsWithIds.put(R.id.polygon, 11);
        sViewsWithIds.put(R.id.polygon_button, 12);
        sViewsWithIds.put(R.id.layout_circle_radius, 13);
        sViewsWithIds.put(R.id.bottom_button_bar, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivityGeoFencingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityGeoFencingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the map buttons binding, handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cylatec.databinding.IncludeMapButtonsBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        this.apply.setTag(null);
        this.areaName.setTag(null);
        this.circleRadius.setTag(null);
        setContainedBinding(this.mapButtons);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is needed because it is part of every mask in executeBindings
                // (0x14, 0x18 and 0x12), so all three view groups are refreshed.
                mDirtyFlags = 0x10L;
        }
        mapButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mapButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59: progress, 44: isCreateNew, 45: isEditable
        if (59 == variableId) {
            // The casts unbox the Object, so a value of another type throws ClassCastException and
            // null throws NullPointerException.
            setProgress((int) variable);
        }
        else if (44 == variableId) {
            setIsCreateNew((boolean) variable);
        }
        else if (45 == variableId) {
            setIsEditable((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    public void setIsCreateNew(boolean IsCreateNew) {
        this.mIsCreateNew = IsCreateNew;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setIsEditable(boolean IsEditable) {
        this.mIsEditable = IsEditable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mapButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMapButtons((com.cylatec.databinding.IncludeMapButtonsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means every property of the included binding changed, and returning true reports
     * the change so a rebind can follow. Bit 0x1 appears in no mask in executeBindings, and the
     * included binding is refreshed by executeBindingsOn on every pass anyway.
     */
    private boolean onChangeMapButtons(com.cylatec.databinding.IncludeMapButtonsBinding MapButtons, int fieldId) {
        switch (fieldId) {
            // 0: all properties changed
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter running during this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progress = mProgress;
        java.lang.String applyJavaLangObjectNullApplyAreaLangString = null;
        boolean isCreateNew = mIsCreateNew;
        int IsEditableViewVISIBLEViewGONE = 0;
        boolean isEditable = mIsEditable;

        // Mask 0x14 is isCreateNew or invalidate-all. Example: setIsCreateNew(true) sets 0x4, so
        // this branch picks R.string.create and the apply text is reset below, while visibility
        // and progress are left alone.
        if ((dirtyFlags & 0x14L) != 0) {
            if((dirtyFlags & 0x14L) != 0) {
                if(isCreateNew) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read isCreateNew ? @string/create : @string/geofence_save_area
                applyJavaLangObjectNullApplyAreaLangString = ((isCreateNew) ? (apply.getResources().getString(R.string.create)) : (apply.getResources().getString(R.string.geofence_save_area)));
        }
        // Mask 0x18 is isEditable or invalidate-all. A false value yields View.GONE, which removes
        // the apply button and mboundView2 from the layout, and it also hides the area name
        // cursor.
        if ((dirtyFlags & 0x18L) != 0) {
            if((dirtyFlags & 0x18L) != 0) {
                if(isEditable) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read IsEditable ? View.VISIBLE : View.GONE
                IsEditableViewVISIBLEViewGONE = ((isEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.apply, applyJavaLangObjectNullApplyAreaLangString);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.apply.setVisibility(IsEditableViewVISIBLEViewGONE);
            this.areaName.setCursorVisible(isEditable);
            this.mboundView2.setVisibility(IsEditableViewVISIBLEViewGONE);
        }
        // Mask 0x12 is progress or invalidate-all, so the seek bar is set only when progress
        // changed or everything was invalidated.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.circleRadius, progress);
        }
        // Runs on every pass, even when none of this binding's own bits were set.
        executeBindingsOn(mapButtons);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mapButtons
        flag 1 (0x2L): progress
        flag 2 (0x4L): isCreateNew
        flag 3 (0x8L): isEditable
        flag 4 (0x10L): null
        flag 5 (0x20L): !isEditable
        flag 6 (0x40L): isEditable
        flag 7 (0x80L): !isCreateNew
        flag 8 (0x100L): isCreateNew
    flag mapping end*/
}
