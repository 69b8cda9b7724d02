/*
 * Binds the history filter fragment's layout. It observes a domain Tag and hides the
 * current-location shadow while that tag has an unacknowledged SOS alert. It forwards four icons
 * and two selection flags to the included filter bar, and sets the bar's map flag to true. Each
 * setter or change callback ORs one bit into mDirtyFlags under a lock and requests a rebind.
 * executeBindings then takes and clears the bits and updates only the targets whose bit, or the
 * full-invalidation bit 0x400, is set. Both included bindings are invalidated, given the lifecycle
 * owner and rebound with this one.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public class FragmentMapHistoryFilterBindingImpl extends FragmentMapHistoryFilterBinding {

    /**
     * Slot 3 (map buttons) is included under slot 0, the root container. Slot 4 (filter bar) is
     * included under slot 2, the LinearLayout filter bar.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 to 7 hold views found by id that no expression touches.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"include_map_buttons"}, 
            new int[] {3}, 
            new int[] {R.layout.include_map_buttons});
        sIncludes.setIncludes(2, 
            new String[] {"layout_history_filter_bar"}, 
            new int[] {4}, 
            new int[] {R.layout.layout_history_filter_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overview_map_container, 5);
        sViewsWithIds.put(R.id.material_design_ball_spin_fade_loader, 6);
        sViewsWithIds.put(R.id.spin_kit, 7);
    }

    public FragmentMapHistoryFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMapHistoryFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 for map buttons, 1 for the filter bar and 2 for the Tag
        // registered in setTag.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.cylatec.databinding.LayoutHistoryFilterBarBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.cylatec.databinding.IncludeMapButtonsBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[7]
            );
        this.currentLocationShadow.setTag(null);
        this.historyMapContainer.setTag(null);
        setContainedBinding(this.includeFilterRaw);
        this.llFilterBar.setTag(null);
        setContainedBinding(this.mapButtons);
        setRootTag(root);
        // Starting as a full invalidation makes the first pass set the shadow visibility and every
        // filter bar value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 alone matches every mask tested in executeBindings.
                mDirtyFlags = 0x400L;
        }
        mapButtons.invalidateAll();
        includeFilterRaw.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits 0x1 and 0x2 from the included bindings are never tested in executeBindings, but
            // they still count as pending here until the next pass clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mapButtons.hasPendingBindings()) {
            return true;
        }
        if (includeFilterRaw.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id calls its setter and returns true; unknown ids return false.
        if (1 == variableId) {
            setIconCalendarActive((android.graphics.drawable.Drawable) variable);
        }
        else if (2 == variableId) {
            setIconCalendarInactive((android.graphics.drawable.Drawable) variable);
        }
        else if (75 == variableId) {
            setTag((com.cylatec.domain.Tag) variable);
        }
        else if (3 == variableId) {
            setIconLocationActive((android.graphics.drawable.Drawable) variable);
        }
        else if (4 == variableId) {
            setIconLocationInactive((android.graphics.drawable.Drawable) variable);
        }
        else if (7 == variableId) {
            setIsRouteSelected((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setIsDateSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIconCalendarInactive(@Nullable android.graphics.drawable.Drawable IconCalendarInactive) {
        // Every setter follows the same order: store the field, set its own bit under the lock,
        // notify observers of its id, then schedule a rebind. This one sets 0x8, which matches
        // only mask 0x408 in executeBindings.
        this.mIconCalendarInactive = IconCalendarInactive;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIconLocationInactive(@Nullable android.graphics.drawable.Drawable IconLocationInactive) {
        this.mIconLocationInactive = IconLocationInactive;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setTag(@Nullable com.cylatec.domain.Tag Tag) {
        // Registers the new Tag in slot 2 before storing it, so its property changes reach
        // onChangeTag. Registering a different object replaces the previous registration.
        updateRegistration(2, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setIconLocationActive(@Nullable android.graphics.drawable.Drawable IconLocationActive) {
        this.mIconLocationActive = IconLocationActive;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setIsRouteSelected(boolean IsRouteSelected) {
        // Bit 0x40 matches only mask 0x440, so a route change updates just the filter bar's route
        // flag.
        this.mIsRouteSelected = IsRouteSelected;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIconCalendarActive(@Nullable android.graphics.drawable.Drawable IconCalendarActive) {
        this.mIconCalendarActive = IconCalendarActive;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsDateSelected(boolean IsDateSelected) {
        this.mIsDateSelected = IsDateSelected;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mapButtons.setLifecycleOwner(lifecycleOwner);
        includeFilterRaw.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the constructor's count of 3 and the updateRegistration call in
        // setTag.
        switch (localFieldId) {
            case 0 :
                return onChangeMapButtons((com.cylatec.databinding.IncludeMapButtonsBinding) object, fieldId);
            case 1 :
                return onChangeIncludeFilterRaw((com.cylatec.databinding.LayoutHistoryFilterBarBinding) object, fieldId);
            case 2 :
                return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMapButtons(com.cylatec.databinding.IncludeMapButtonsBinding MapButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeFilterRaw(com.cylatec.databinding.LayoutHistoryFilterBarBinding IncludeFilterRaw, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        // Field id 0 means the whole Tag changed. Field id 38 sets 0x200, which the flag map lists
        // for tag.hasUnacknowledgedSosAlert. Both bits fall in mask 0x604, so either one refreshes
        // the shadow visibility. Other property ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so bits set while this pass runs survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable iconCalendarInactive = mIconCalendarInactive;
        android.graphics.drawable.Drawable iconLocationInactive = mIconLocationInactive;
        com.cylatec.domain.Tag tag = mTag;
        android.graphics.drawable.Drawable iconLocationActive = mIconLocationActive;
        boolean isRouteSelected = mIsRouteSelected;
        android.graphics.drawable.Drawable iconCalendarActive = mIconCalendarActive;
        boolean isDateSelected = mIsDateSelected;
        boolean tagHasUnacknowledgedSosAlert = false;
        int tagHasUnacknowledgedSosAlertViewGONEViewVISIBLE = 0;

        // Mask 0x604 covers tag (0x4), the alert property (0x200) and full invalidation (0x400).
        if ((dirtyFlags & 0x604L) != 0) {



                // A null tag leaves the alert flag false, so the shadow stays visible.
                if (tag != null) {
                    // read tag.hasUnacknowledgedSosAlert
                    tagHasUnacknowledgedSosAlert = tag.getHasUnacknowledgedSosAlert();
                }
            if((dirtyFlags & 0x604L) != 0) {
                if(tagHasUnacknowledgedSosAlert) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


            // read tag.hasUnacknowledgedSosAlert ? View.GONE : View.VISIBLE
            tagHasUnacknowledgedSosAlertViewGONEViewVISIBLE = ((tagHasUnacknowledgedSosAlert) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A Tag whose getHasUnacknowledgedSosAlert returns true gives View.GONE, which removes the
        // shadow from the layout. False, or no tag, gives View.VISIBLE.
        if ((dirtyFlags & 0x604L) != 0) {

            this.currentLocationShadow.setVisibility(tagHasUnacknowledgedSosAlertViewGONEViewVISIBLE);
        }
        // The map selection has no variable behind it, so it is pushed only on full invalidation,
        // and always as true.
        if ((dirtyFlags & 0x400L) != 0) {

            this.includeFilterRaw.setIsMapSelected(true);
        }
        // Each forward below fires on its own variable's bit or on 0x400. For example,
        // setIsDateSelected sets 0x100, which matches only 0x500, so a pass started by it pushes
        // only the date flag.
        if ((dirtyFlags & 0x440L) != 0) {

            this.includeFilterRaw.setIsRouteSelected(isRouteSelected);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            this.includeFilterRaw.setIconCalendarActive(iconCalendarActive);
        }
        if ((dirtyFlags & 0x408L) != 0) {

            this.includeFilterRaw.setIconCalendarInactive(iconCalendarInactive);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            this.includeFilterRaw.setIconLocationActive(iconLocationActive);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            this.includeFilterRaw.setIconLocationInactive(iconLocationInactive);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            this.includeFilterRaw.setIsDateSelected(isDateSelected);
        }
        // The included bindings then apply, in this same pass, what was just forwarded to them.
        executeBindingsOn(mapButtons);
        executeBindingsOn(includeFilterRaw);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mapButtons
        flag 1 (0x2L): includeFilterRaw
        flag 2 (0x4L): tag
        flag 3 (0x8L): iconCalendarInactive
        flag 4 (0x10L): iconLocationInactive
        flag 5 (0x20L): iconLocationActive
        flag 6 (0x40L): isRouteSelected
        flag 7 (0x80L): iconCalendarActive
        flag 8 (0x100L): isDateSelected
        flag 9 (0x200L): tag.hasUnacknowledgedSosAlert
        flag 10 (0x400L): null (full invalidation)
        flag 11 (0x800L): tag.hasUnacknowledgedSosAlert ? View.GONE : View.VISIBLE (false)
        flag 12 (0x1000L): tag.hasUnacknowledgedSosAlert ? View.GONE : View.VISIBLE (true)
    flag mapping end*/
}
