/*
 * Shows a cluster marker's tag count in two text views. setTagCount stores the count, sets dirty
 * bit 0x1 and requests a rebind. executeBindings then reads and clears the bits and writes both
 * texts and one visibility. No observable objects are tracked, so only setTagCount and
 * invalidateAll cause updates.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylatec.R;

public class ViewMapMarkerClusterBindingImpl extends ViewMapMarkerClusterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 5 of the bindings array come from these ids; the container, border and image
        // are only referenced and are never updated by this class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cluster_image_container, 3);
        sViewsWithIds.put(R.id.cluster_image_border, 4);
        sViewsWithIds.put(R.id.profile_image, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * Collects 6 views: slot 0 is the root layout, 1 the plain number text, 2 tagCountText, and 3
     * to 5 the id-mapped views.
     */
    public ViewMapMarkerClusterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewMapMarkerClusterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.markerClusterLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tagCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the next pass rewrites every view.
                mDirtyFlags = 0x2L;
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
        // tagCount
        if (76 == variableId) {
            // The value must be a non-null Integer, since it is unboxed into setTagCount's int
            // parameter.
            setTagCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTagCount(int TagCount) {
        this.mTagCount = TagCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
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
        int tagCount = mTagCount;
        java.lang.String tagCountTagCountToString = null;
        boolean tagCountGreaterThan4 = false;
        boolean tagCountGreaterThan02 = false;
        java.lang.String tagCountEmpty = null;
        int tagCountVisibility = 0;
        java.lang.String tagCountTextResourcesGetStringRRStringTagMapClusterCountTagCount = null;

        // Values derived from the count are computed when the count changed or after
        // invalidateAll; 0x8 or 0x4 records whether the count exceeds 4, and 0x20 or 0x10 whether
        // it exceeds 0.
        if ((dirtyFlags & 0x3L) != 0) {

                // read java.lang.String.valueOf(TagCount)
                tagCountTagCountToString = java.lang.String.valueOf(tagCount);
                // read TagCount > 4
                tagCountGreaterThan4 = (tagCount) > (4);
                // read TagCount > 0
                tagCountGreaterThan02 = (tagCount) > (0);
            if ((dirtyFlags & 0x3L) != 0) {
                if(tagCountGreaterThan4) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(tagCountGreaterThan02) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // The formatted string resource is loaded only for a positive count.
        if ((dirtyFlags & 0x20L) != 0) {

                // read Resources.getString(R.string.tag_map_cluster_count, TagCount)
                tagCountTextResourcesGetStringRRStringTagMapClusterCountTagCount = this.tagCountText.getResources().getString(R.string.tag_map_cluster_count, tagCount);
        }
        // Example: count 7 shows "7" plus the formatted text; count 3 hides the plain number
        // (GONE) but keeps the formatted text; count 0 or below hides the number and sets an empty
        // string.
        if ((dirtyFlags & 0x3L) != 0) {

                // read TagCount > 4 ? View.VISIBLE : View.GONE
                tagCountVisibility = ((tagCountGreaterThan4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read TagCount > 0 ? R.string.tag_map_cluster_count : ""
                tagCountEmpty = ((tagCountGreaterThan02) ? (tagCountTextResourcesGetStringRRStringTagMapClusterCountTagCount) : (""));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, tagCountTagCountToString);
            this.mboundView1.setVisibility(tagCountVisibility);
            TextViewBindingAdapter.setText(this.tagCountText, tagCountEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
