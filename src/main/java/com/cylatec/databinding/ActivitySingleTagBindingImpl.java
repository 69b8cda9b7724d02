/*
 * Shows a Tag on the single-tag screen: its formatted name as the title, a state text as the
 * subtitle with optional highlighting, and the tab bar hidden while an SOS alert is
 * unacknowledged. The tag is observed as local field 0, so each property change on it sets one
 * dirty bit, and the included title binding is observed as field 1. executeBindings recomputes
 * only the values whose bits are set, writes them into the views under matching masks, and then
 * runs the child binding's pass.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySingleTagBindingImpl extends ActivitySingleTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root layout, 1 the toolbar, 2 the tab layout, 3 the included title
        // binding, and 4 and 5 the views listed by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_title"},
            new int[] {3},
            new int[] {com.cylatec.R.layout.view_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cylatec.R.id.content_container, 4);
        sViewsWithIds.put(com.cylatec.R.id.view_pager, 5);
    }

    public ActivitySingleTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySingleTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is the tag and 1 is the title binding, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.cylatec.databinding.ViewTitleBinding) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.rootView.setTag(null);
        this.tabLayout.setTag(null);
        setContainedBinding(this.titleContainer);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 lies in every mask executeBindings tests (0xfd, 0xb9, 0x89, 0x85,
                // 0xc1), so this single bit recomputes every value.
                mDirtyFlags = 0x80L;
        }
        titleContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 75 is accepted; any other id returns false, and a value that is not a Tag throws
        // ClassCastException.
        if (75 == variableId) {
            setTag((com.cylatec.domain.Tag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTag(@Nullable com.cylatec.domain.Tag Tag) {
        // updateRegistration moves observation from the previous tag to this one, so later
        // property changes on the new tag reach onChangeTag. Bit 0x1 is in every tag-dependent
        // mask, so the title, subtitle, highlight and tab visibility are all recomputed.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
            case 1 :
                return onChangeTitleContainer((com.cylatec.databinding.ViewTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised id sets one bit, so only the values that depend on it are redone. For
     * example, id 53 sets 0x4, which among the view masks appears only in 0x85, so only the title
     * is recomputed. Id 0 sets 0x1, which redoes everything, and any unlisted id returns false.
     */
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleContainer(com.cylatec.databinding.ViewTitleBinding TitleContainer, int fieldId) {
        // Bit 0x2 is outside every mask in executeBindings (0xfd excludes it), so a change on the
        // child triggers no local recomputation here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so bits set by a concurrent
            // setter or property change are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean tagEmptyState = false;
        com.cylatec.domain.Tag tag = mTag;
        int tagBatteryValue = 0;
        int tabLayoutViewGONEViewVISIBLE = 0;
        java.lang.String tagStateText = null;
        boolean highlightSubtitle = false;
        boolean tagHasUnacknowledgedSosAlert = false;
        java.lang.String tagName = null;
        com.cylatec.domain.TagState.State tagBindableState = null;

        // 0xfd covers every bit except the child's 0x2, so a pass caused only by the child skips
        // all tag reads.
        if ((dirtyFlags & 0xfdL) != 0) {
            // 0xb9 is tag, bindableState, batteryValue, emptyState or full invalidate, which are
            // the inputs of the state text. With a null tag the defaults (null state, false, 0)
            // are still passed to the formatter.
            if ((dirtyFlags & 0xb9L) != 0) {
                if (tag != null) {
                    tagBindableState = tag.getBindableState();
                    tagEmptyState = tag.isEmptyState();
                    tagBatteryValue = tag.getBatteryValue();
                }
                // The narrower 0x89 mask lets highlighting depend only on the tag and its bindable
                // state, so a battery or empty-state change leaves it untouched.
                if ((dirtyFlags & 0x89L) != 0) {
                    highlightSubtitle = com.cylatec.util.TagBindingUtil.shouldHighlightSubtitle(tag, tagBindableState);
                }
                tagStateText = com.cylatec.util.TagBindingUtil.formatTagStateText(getRoot().getContext(), tag, tagBindableState, tagBatteryValue, tagEmptyState);
            }
            // With a null tag, a null name reaches formatName along with the null tag.
            if ((dirtyFlags & 0x85L) != 0) {
                if (tag != null) {
                    tagName = tag.getName();
                }
                tagName = com.cylatec.util.TagBindingUtil.formatName(tag, tagName, getRoot().getContext());
            }
            // A null tag leaves the alert flag false, so the tab layout stays VISIBLE. The 0x200
            // and 0x100 bits set below are not tested again.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (tag != null) {
                    tagHasUnacknowledgedSosAlert = tag.getHasUnacknowledgedSosAlert();
                }
                if(tagHasUnacknowledgedSosAlert) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // the tabs are hidden while an SOS alert is unacknowledged
                tabLayoutViewGONEViewVISIBLE = ((tagHasUnacknowledgedSosAlert) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Each view write below uses the same mask as the computation above, so a view only
        // receives a value computed in this pass and never a default placeholder.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.tabLayout.setVisibility(tabLayoutViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.titleContainer.setTitle(tagName);
        }
        if ((dirtyFlags & 0xb9L) != 0) {

            this.titleContainer.setSubtitle(tagStateText);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.titleContainer.setHighlightSubtitle(highlightSubtitle);
        }
        // Applies the title and subtitle just set to the child's views within this pass.
        executeBindingsOn(titleContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): titleContainer
        flag 2 (0x4L): tag.name
        flag 3 (0x8L): tag.bindableState
        flag 4 (0x10L): tag.batteryValue
        flag 5 (0x20L): tag.emptyState
        flag 6 (0x40L): tag.hasUnacknowledgedSosAlert
        flag 7 (0x80L): null
        flag 8 (0x100L): tagHasUnacknowledgedSosAlert ? View.GONE : View.VISIBLE
        flag 9 (0x200L): tagHasUnacknowledgedSosAlert ? View.GONE : View.VISIBLE
    flag mapping end*/
}
