/*
 * Implements the filter bar binding by turning three selection flags and four icons into view
 * visibility and image updates. Each setter stores its value, ORs one bit into mDirtyFlags under a
 * lock, notifies observers and requests a rebind. executeBindings later snapshots and clears those
 * bits, then recomputes and applies only the outputs whose input bits are set. Bit 0x80 from
 * invalidateAll is in every test mask, so the constructor's call forces a full first pass.
 * mDirtyFlags is the state shared by the setters and the binding pass, which is why every access
 * to it is synchronized.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public class LayoutHistoryFilterBarBindingImpl extends LayoutHistoryFilterBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views with no binding expression to slots 6 to 11 of the bindings array;
     * slots 0 to 5 hold the root and the bound views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_custom_date, 6);
        sViewsWithIds.put(R.id.fromDateText, 7);
        sViewsWithIds.put(R.id.toDateText, 8);
        sViewsWithIds.put(R.id.filter_cancel_btn, 9);
        sViewsWithIds.put(R.id.cross_image, 10);
        sViewsWithIds.put(R.id.ll_calendar_btn, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Resolves all twelve view slots in one pass over the root, then hands the array to the
     * private constructor.
     */
    public LayoutHistoryFilterBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutHistoryFilterBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that were used to locate the bound views, and setRootTag marks the root
        // so a later lookup from that view can find this binding.
        this.filterSingleDate.setTag(null);
        this.ivCalenderButton.setTag(null);
        this.ivRouteButton.setTag(null);
        this.llDateAndCross.setTag(null);
        this.llRouteBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass; until it runs, the views keep their layout
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, leaving just bit 0x80. Every
                // mask in executeBindings contains that bit, so every output is refreshed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit counts as pending, including one a setter set after
            // executeBindings took its snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setIsMapSelected((boolean) variable);
        }
        else if (1 == variableId) {
            setIconCalendarActive((android.graphics.drawable.Drawable) variable);
        }
        else if (2 == variableId) {
            setIconCalendarInactive((android.graphics.drawable.Drawable) variable);
        }
        else if (4 == variableId) {
            setIconLocationInactive((android.graphics.drawable.Drawable) variable);
        }
        else if (3 == variableId) {
            setIconLocationActive((android.graphics.drawable.Drawable) variable);
        }
        else if (7 == variableId) {
            setIsRouteSelected((boolean) variable);
        }
        else if (5 == variableId) {
            setIsDateSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsMapSelected(boolean IsMapSelected) {
        this.mIsMapSelected = IsMapSelected;
        synchronized(this) {
            // Bit 0x1 appears only in mask 0x81, so changing the map flag refreshes the route
            // button's visibility and no image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIconCalendarActive(@Nullable android.graphics.drawable.Drawable IconCalendarActive) {
        this.mIconCalendarActive = IconCalendarActive;
        synchronized(this) {
            // Bits 0x2 and 0x4 both fall in the calendar mask 0xc6, so a new calendar icon is
            // reapplied even when the date flag is unchanged.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIconCalendarInactive(@Nullable android.graphics.drawable.Drawable IconCalendarInactive) {
        this.mIconCalendarInactive = IconCalendarInactive;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIconLocationInactive(@Nullable android.graphics.drawable.Drawable IconLocationInactive) {
        this.mIconLocationInactive = IconLocationInactive;
        synchronized(this) {
            // Location icon bits 0x8 and 0x10 share mask 0xb8 with the route flag, so either icon
            // alone refreshes ivRouteButton.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIconLocationActive(@Nullable android.graphics.drawable.Drawable IconLocationActive) {
        this.mIconLocationActive = IconLocationActive;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setIsRouteSelected(boolean IsRouteSelected) {
        this.mIsRouteSelected = IsRouteSelected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsDateSelected(boolean IsDateSelected) {
        this.mIsDateSelected = IsDateSelected;
        synchronized(this) {
            // Bit 0x40 lies in both 0xc0 and 0xc6, so one date change updates two visibilities and
            // the calendar icon.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable object is registered here, matching the local field count of
        // 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags inside one lock, so a setter that runs during this pass marks
        // a bit for the next pass and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads every field once, so all decisions below use one consistent snapshot.
        boolean isMapSelected = mIsMapSelected;
        android.graphics.drawable.Drawable iconCalendarActive = mIconCalendarActive;
        android.graphics.drawable.Drawable iconCalendarInactive = mIconCalendarInactive;
        android.graphics.drawable.Drawable iconLocationInactive = mIconLocationInactive;
        android.graphics.drawable.Drawable iconLocationActive = mIconLocationActive;
        boolean isRouteSelected = mIsRouteSelected;
        boolean isDateSelected = mIsDateSelected;
        int llRouteBtnAndroidVisibilityVisibleAndroidVisibilityGone = 0;
        int filterSingleDateAndroidVisibilityGoneAndroidVisibilityVisible = 0;
        int llDateAndCrossAndroidVisibilityVisibleAndroidVisibilityGone = 0;

        // Map flag true shows the route button; false makes it GONE, which also removes it from
        // the layout.
        if ((dirtyFlags & 0x81L) != 0) {
            if((dirtyFlags & 0x81L) != 0) {
                if(isMapSelected) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read isMapSelected ? View.VISIBLE : View.GONE
                llRouteBtnAndroidVisibilityVisibleAndroidVisibilityGone = ((isMapSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xb8L) != 0) {
            if((dirtyFlags & 0xb8L) != 0) {
                if(isRouteSelected) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Both date visibilities are computed whenever the calendar mask matches. They are applied
        // only under 0xc0, so an icon-only change leaves visibility alone. Example: isDateSelected
        // true gives filterSingleDate GONE and llDateAndCross VISIBLE.
        if ((dirtyFlags & 0xc6L) != 0) {
            if((dirtyFlags & 0xc6L) != 0) {
                if(isDateSelected) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xc0L) != 0) {
                if(isDateSelected) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                }
            }


                // read isDateSelected ? View.GONE : View.VISIBLE
                filterSingleDateAndroidVisibilityGoneAndroidVisibilityVisible = ((isDateSelected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isDateSelected ? View.VISIBLE : View.GONE
                llDateAndCrossAndroidVisibilityVisibleAndroidVisibilityGone = ((isDateSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Chooses the calendar image. With a date selected it keeps iconCalendarActive; otherwise
        // it uses iconCalendarInactive, so isDateSelected false shows the inactive drawable. The
        // null in the else branch is never applied, because the same mask guards the
        // setImageDrawable call.
        if ((dirtyFlags & 0xc6L) != 0) {

            if (!isDateSelected) {
                iconCalendarActive = iconCalendarInactive;
            }
        }
        else {
                iconCalendarActive = null;
        }
        // The route image works the other way round: isRouteSelected true swaps in
        // iconLocationActive, and false keeps iconLocationInactive.
        if ((dirtyFlags & 0xb8L) != 0) {

            if (isRouteSelected) {
                iconLocationInactive = iconLocationActive;
            }
        }
        else {
                iconLocationInactive = null;
        }

        // Views are written in masked groups, so each view is touched only when one of its inputs
        // or invalidateAll changed.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.filterSingleDate.setVisibility(filterSingleDateAndroidVisibilityGoneAndroidVisibilityVisible);
            this.llDateAndCross.setVisibility(llDateAndCrossAndroidVisibilityVisibleAndroidVisibilityGone);
        }
        if ((dirtyFlags & 0xc6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCalenderButton, iconCalendarActive);
        }
        if ((dirtyFlags & 0xb8L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivRouteButton, iconLocationInactive);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.llRouteBtn.setVisibility(llRouteBtnAndroidVisibilityVisibleAndroidVisibilityGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isMapSelected
        flag 1 (0x2L): iconCalendarActive
        flag 2 (0x4L): iconCalendarInactive
        flag 3 (0x8L): iconLocationInactive
        flag 4 (0x10L): iconLocationActive
        flag 5 (0x20L): isRouteSelected
        flag 6 (0x40L): isDateSelected
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
