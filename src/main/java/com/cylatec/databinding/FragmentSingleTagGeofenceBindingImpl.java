/*
 * Drives the geofence screen's two containers from the bindable area count. setAreaCount, or
 * setVariable with id 12, stores the count, sets dirty bit 0x1, notifies property listeners and
 * requests a rebind; invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits.
 * When either bit is set, it shows the create container only for a count of zero and the area list
 * container only for a non-zero count.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public class FragmentSingleTagGeofenceBindingImpl extends FragmentSingleTagGeofenceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Six views are found by id into slots 3 to 8; slots 0 to 2 become historyContainer and
        // the two RelativeLayout containers.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
        sViewsWithIds.put(R.id.geofence_area_list, 4);
        sViewsWithIds.put(R.id.create_new_button, 5);
        sViewsWithIds.put(R.id.add_geofence_button, 6);
        sViewsWithIds.put(R.id.profile_image, 7);
        sViewsWithIds.put(R.id.create_first_button, 8);
    }

    public FragmentSingleTagGeofenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSingleTagGeofenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are used, since the count is a plain int set through setAreaCount.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.ListView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.createGeofenceContainer.setTag(null);
        this.geofenceAreaListContainer.setTag(null);
        this.historyContainer.setTag(null);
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
        if (12 == variableId) {
            // The cast unboxes, so a null variable throws NullPointerException and a non-Integer
            // value throws ClassCastException.
            setAreaCount((int) variable);
        }
        else {
            // Any other id leaves the count unchanged and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAreaCount(int AreaCount) {
        // The field is written before the dirty bit, so the scheduled pass reads the new value.
        this.mAreaCount = AreaCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 12, the same id setVariable accepts.
        notifyPropertyChanged(12);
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
            mDirtyFlags = 0;
        }
        // Read once into a local, so both visibilities come from the same value even if
        // setAreaCount runs during the pass.
        int areaCount = mAreaCount;
        int areaCountZeroViewVisibleViewGone = 0;
        int areaCountZeroViewGoneViewVisible = 0;

        // Either stored bit, a count change or a full invalidation, recomputes both visibilities.
        if ((dirtyFlags & 0x3L) != 0) {

            // read areaCount == 0
            boolean areaCountZero = (areaCount) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(areaCountZero) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read areaCount == 0 ? View.VISIBLE : View.GONE
                areaCountZeroViewVisibleViewGone = ((areaCountZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read areaCount == 0 ? View.GONE : View.VISIBLE
                areaCountZeroViewGoneViewVisible = ((areaCountZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: a count of 3, or any negative count, gives the create container GONE and the
        // list container VISIBLE; 0 gives the reverse.
        if ((dirtyFlags & 0x3L) != 0) {

            this.createGeofenceContainer.setVisibility(areaCountZeroViewVisibleViewGone);
            this.geofenceAreaListContainer.setVisibility(areaCountZeroViewGoneViewVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
