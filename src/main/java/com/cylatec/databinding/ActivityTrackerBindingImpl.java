/*
 * Drives the tracker screen from four variables. A Tag feeds the included title binding with its
 * name, state text and highlight. hasItems and loadingFailed control the visibility and wording of
 * an empty-history message. isDateSelected is forwarded to the included filter bar. Each setter
 * stores its value, sets a dirty bit and requests a rebind, and the tag is also observed so its
 * property changes set finer bits through onFieldChange. executeBindings snapshots the bits under
 * the lock, recomputes only what their masks cover, writes the views and then runs both nested
 * bindings. invalidateAll sets 0x400, the bit every mask contains.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.R;

public class ActivityTrackerBindingImpl extends ActivityTrackerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 the toolbar, 2 the history state text and 3 the filter bar
        // row. 4 and 5 are the included title and filter-bar bindings, nested under slots 1 and 3,
        // and 6 to 8 are the views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"view_title"},
            new int[] {4},
            new int[] {R.layout.view_title});
        sIncludes.setIncludes(3, 
            new String[] {"layout_history_filter_bar"},
            new int[] {5},
            new int[] {R.layout.layout_history_filter_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.history_container, 6);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
        sViewsWithIds.put(R.id.history_list, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityTrackerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTrackerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots: 0 is the filter bar binding, 1 the tag and 2 the title binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ListView) bindings[8]
            , (com.cylatec.databinding.LayoutHistoryFilterBarBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cylatec.databinding.ViewTitleBinding) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Links the included filter-bar binding to this one as its container.
        setContainedBinding(this.includeFilterRaw);
        this.llFilterBar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.pairTitle);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x400 is in every mask tested in executeBindings, and on its own it also
                // resets the filter bar's map and route flags.
                mDirtyFlags = 0x400L;
        }
        pairTitle.invalidateAll();
        // Both nested bindings hold views this binding writes to, so both are invalidated.
        includeFilterRaw.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pairTitle.hasPendingBindings()) {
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
        // Four ids are accepted, and any other returns false. The boolean variables are unboxed by
        // cast, so ids 37, 50 and 5 need a non-null Boolean value.
        if (37 == variableId) {
            setHasItems((boolean) variable);
        }
        else if (50 == variableId) {
            setLoadingFailed((boolean) variable);
        }
        else if (75 == variableId) {
            setTag((com.cylatec.domain.Tag) variable);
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
    public void setHasItems(boolean HasItems) {
        this.mHasItems = HasItems;
        synchronized(this) {
            // 0x8 is covered only by 0x408, so toggling hasItems changes only the state text's
            // visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setLoadingFailed(boolean LoadingFailed) {
        this.mLoadingFailed = LoadingFailed;
        synchronized(this) {
            // 0x10 is covered only by 0x410, so only the state message is reloaded.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setTag(@Nullable com.cylatec.domain.Tag Tag) {
        // Slot 1 observes the new tag, so its property changes come back through onChangeTag.
        updateRegistration(1, Tag);
        this.mTag = Tag;
        synchronized(this) {
            // 0x2 is in every tag mask (0x7c2, 0x602, 0x5c2 and 0x442), so a new tag redoes the
            // title, the subtitle and the highlight.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setIsDateSelected(boolean IsDateSelected) {
        this.mIsDateSelected = IsDateSelected;
        synchronized(this) {
            // 0x20 is covered only by 0x420, which forwards the value to the filter bar.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings share this binding's lifecycle owner.
        pairTitle.setLifecycleOwner(lifecycleOwner);
        includeFilterRaw.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeFilterRaw((com.cylatec.databinding.LayoutHistoryFilterBarBinding) object, fieldId);
            case 1 :
                return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
            case 2 :
                return onChangePairTitle((com.cylatec.databinding.ViewTitleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Changes from the included bindings mark 0x1 or 0x4, which no mask in executeBindings tests.
     * Those bindings are brought up to date by the executeBindingsOn calls at the end instead.
     */
    private boolean onChangeIncludeFilterRaw(com.cylatec.databinding.LayoutHistoryFilterBarBinding IncludeFilterRaw, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same property ids as the configuration binding but different bits. Id 18 sets 0x40,
     * which falls in 0x442 and 0x5c2, so the highlight and the subtitle are redone. Ids 13 and 29
     * set 0x80 and 0x100, which redo only the subtitle. Id 53 sets 0x200, which only 0x602 covers,
     * so only the title is redone.
     */
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairTitle(com.cylatec.databinding.ViewTitleBinding PairTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Snapshot and clear under the lock, so a setter called during this pass leaves bits
            // for the next pass instead of having them wiped.
            mDirtyFlags = 0;
        }
        boolean hasItems = mHasItems;
        boolean loadingFailed = mLoadingFailed;
        com.cylatec.domain.Tag tag = mTag;
        boolean isDateSelected = mIsDateSelected;
        java.lang.String tagFormatNameBl = null;
        com.cylatec.domain.TagState.State tagBindableState = null;
        int tagBatteryValue = 0;
        boolean itemIsEmptyState = false;
        boolean highlightResult = false;
        java.lang.String formatTagStateTextResult = null;
        java.lang.String historyStateText = null;
        int historyStateVisibility = 0;

        if ((dirtyFlags & 0x408L) != 0) {
            dirtyFlags |= hasItems ? 0x1000L : 0x800L;
            // read (hasItems) ? (View.GONE) : (View.VISIBLE)
            historyStateVisibility = hasItems ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x410L) != 0) {
            dirtyFlags |= loadingFailed ? 0x4000L : 0x2000L;
            // A failed load shows the error message, and otherwise the not-found message is shown.
            // The text and the visibility are computed independently, so with hasItems true either
            // message stays hidden.
            if (loadingFailed) {
                // read @string/history_filter_state_history_get_error
                historyStateText = mboundView2.getResources().getString(R.string.history_filter_state_history_get_error);
            }
            else {
                // read @string/history_filter_state_history_not_found
                historyStateText = mboundView2.getResources().getString(R.string.history_filter_state_history_not_found);
            }
        }
        // 0x7c2 is the union of the title and subtitle masks, so the tag is only read when a tag
        // bit or a full refresh is set.
        if ((dirtyFlags & 0x7c2L) != 0) {
            if ((dirtyFlags & 0x602L) != 0) {
                // With a null tag, formatName still runs and receives a null name.
                if (tag != null) {
                    // read tag.name
                    tagFormatNameBl = tag.getName();
                }
                // read TagBindingUtil.formatName(tag, tag.name, getRoot().getContext())
                tagFormatNameBl = com.cylatec.util.TagBindingUtil.formatName(tag, tagFormatNameBl, getRoot().getContext());
            }
            if ((dirtyFlags & 0x5c2L) != 0) {
                // With a null tag the getters are skipped, and the helpers get a null state,
                // battery 0 and a false empty flag.
                if (tag != null) {
                    // read tag.batteryValue
                    tagBatteryValue = tag.getBatteryValue();
                    // read tag.bindableState
                    tagBindableState = tag.getBindableState();
                    // read tag.isEmptyState
                    itemIsEmptyState = tag.isEmptyState();
                }
                // The highlight mask 0x442 is a subset of 0x5c2, so the highlight is evaluated
                // only after the tag's state has been read.
                if ((dirtyFlags & 0x442L) != 0) {
                    // read TagBindingUtil.shouldHighlightSubtitle(tag, tag.bindableState)
                    highlightResult = com.cylatec.util.TagBindingUtil.shouldHighlightSubtitle(tag, tagBindableState);
                }
                // read TagBindingUtil.formatTagStateText(getRoot().getContext(), tag, tag.bindableState, tag.batteryValue, tag.isEmptyState)
                formatTagStateTextResult = com.cylatec.util.TagBindingUtil.formatTagStateText(getRoot().getContext(), tag, tagBindableState, tagBatteryValue, itemIsEmptyState);
            }
        }
        // Only on a full refresh: the filter bar's map and route flags are set to false here and
        // from no variable.
        if ((dirtyFlags & 0x400L) != 0) {
            this.includeFilterRaw.setIsMapSelected(false);
            this.includeFilterRaw.setIsRouteSelected(false);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            this.includeFilterRaw.setIsDateSelected(isDateSelected);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            // Reached when loadingFailed changed or on a full refresh, the same condition that
            // chose the message above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, historyStateText);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            this.mboundView2.setVisibility(historyStateVisibility);
        }
        if ((dirtyFlags & 0x442L) != 0) {
            this.pairTitle.setHighlightSubtitle(highlightResult);
        }
        if ((dirtyFlags & 0x5c2L) != 0) {
            this.pairTitle.setSubtitle(formatTagStateTextResult);
        }
        // The title is written only when the tag, its id-53 property or a full refresh is dirty.
        if ((dirtyFlags & 0x602L) != 0) {
            this.pairTitle.setTitle(tagFormatNameBl);
        }
        // The nested bindings run after their inputs were set above, so they apply the new values
        // in this pass.
        executeBindingsOn(pairTitle);
        executeBindingsOn(includeFilterRaw);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
