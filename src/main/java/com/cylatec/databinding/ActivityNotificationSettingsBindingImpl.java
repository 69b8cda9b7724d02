/*
 * Connects the notification settings layout to a Tag and a view model, updating only the parts
 * whose inputs changed. Setters and observer callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits and tests them against masks that
 * decide which values to recompute and which views to touch. The Tag is registered as observable
 * local field 0 and the view model's item list as local field 2, so property and list changes
 * reach onFieldChange without any setter being called.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cylatec.R;
import com.cylatec.activity.NotificationSettingsActivity;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagState;
import com.cylatec.util.TagBindingUtil;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ActivityNotificationSettingsBindingImpl extends ActivityNotificationSettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root, 1 the toolbar holding the included view_title binding in slot
        // 3, 2 the event list, and 4 and 5 the header text and divider found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"view_title"},
            new int[] {3},
            new int[] {R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notification_settings_header_text, 4);
        sViewsWithIds.put(R.id.notification_settings_header_divider, 5);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityNotificationSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields: 0 is the tag, 1 the title binding and 2 the view model's
        // item list, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (ViewTitleBinding) bindings[3]
            , (ListView) bindings[2]
            , (Toolbar) bindings[1]
            );
        // invalidateAll below replaces this with 0x100, a bit that every mask in executeBindings
        // includes, so the first pass computes everything.
        this.mDirtyFlags = -1;
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.pairTitle);
        this.pushNotificationEventList.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        pairTitle.invalidateAll();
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 75 routes to setTag and id 87 to setViewModel; any other id returns false, so the
        // caller knows nothing was set.
        if (75 == variableId) {
            setTag((Tag) variable);
        }
        else if (87 == variableId) {
            setViewModel((NotificationSettingsActivity.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTag(@Nullable Tag Tag) {
        // Moves the registration for local field 0 onto the new tag, so later property changes
        // come from this tag, not from the one it replaced.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable NotificationSettingsActivity.ViewModel ViewModel) {
        // No registration happens here: the view model itself is not observed, only its items
        // list, which executeBindings registers after reading it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pairTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTag((Tag) object, fieldId);
            case 1 :
                return onChangePairTitle((ViewTitleBinding) object, fieldId);
            case 2 :
                return onChangeViewModelItems((ObservableList<NotificationSettingsActivity.ListItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTag(Tag Tag, int fieldId) {
        // Field 0 means the whole tag changed and sets 0x1, which every tag mask includes. The
        // other ids each set one bit: 53 sets 0x10, used only for the title; 18 sets 0x20, used
        // for highlight and subtitle; 13 and 29 set 0x40 and 0x80, used only for the subtitle. Any
        // other id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairTitle(ViewTitleBinding PairTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableList<NotificationSettingsActivity.ListItem> ViewModelItems, int fieldId) {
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
            // Bits are read and cleared in one locked step, so a change arriving during this pass
            // sets new bits and schedules another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        Tag tag = mTag;
        String tagName = null;
        TagState.State bindableState = null;
        boolean emptyState = false;
        NotificationSettingsActivity.ViewModel viewModel = mViewModel;
        int batteryValue = 0;
        String pairTitleTitle = null;
        boolean pairTitleHighlightSubtitle = false;
        ItemBinding viewModelItemsViewModelItemBinding = null;
        ObservableList<NotificationSettingsActivity.ListItem> viewModelItems = null;
        String pairTitleSubtitle = null;

        // Example: a change to the tag's battery value sets only 0x40. It passes 0x1f1 and 0x1e1,
        // so the state fields are read and the subtitle is rebuilt, but it fails 0x121 and 0x111,
        // so the highlight and title are neither recomputed nor pushed.
        if ((dirtyFlags & 0x1f1L) != 0) {

            if ((dirtyFlags & 0x1e1L) != 0) {
                    if (tag != null) {
                        // read tag.bindableState
                        bindableState = tag.getBindableState();
                        // read tag.emptyState
                        emptyState = tag.isEmptyState();
                        // read tag.batteryValue
                        batteryValue = tag.getBatteryValue();
                    }
            }
            // Every bit in 0x121 is also in 0x1e1, so bindableState has always been read above by
            // the time the highlight is computed here.
            if ((dirtyFlags & 0x121L) != 0) {

                    // read TagBindingUtil.shouldHighlightSubtitle(tag, bindableState)
                    pairTitleHighlightSubtitle = TagBindingUtil.shouldHighlightSubtitle(tag, bindableState);
            }
            // Only this block reads the name, so a name-only change (0x10) skips the state reads
            // above; tagName stays null when the tag is null.
            if ((dirtyFlags & 0x111L) != 0) {

                    if (tag != null) {
                        // read tag.name
                        tagName = tag.getName();
                    }

                    // read TagBindingUtil.formatName(tag,tagName,getRoot().getContext())
                    pairTitleTitle = TagBindingUtil.formatName(tag, tagName, getRoot().getContext());
            }
            if ((dirtyFlags & 0x1e1L) != 0) {
                    // read TagBindingUtil.formatTagStateText(getRoot().getContext(),tag,bindableState,batteryValue,emptyState)
                    pairTitleSubtitle = TagBindingUtil.formatTagStateText(getRoot().getContext(), tag, bindableState, batteryValue, emptyState);
            }
        }
        if ((dirtyFlags & 0x10cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemsViewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Swaps the observed list for the one just read, or drops the observation when the
                // view model or its list is null, so list changes keep arriving as field 2.
                updateRegistration(2, viewModelItems);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            this.pairTitle.setTitle(pairTitleTitle);
        }
        if ((dirtyFlags & 0x1e1L) != 0) {

            this.pairTitle.setSubtitle(pairTitleSubtitle);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.pairTitle.setHighlightSubtitle(pairTitleHighlightSubtitle);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            // Rebuilds the list adapter from the item binding and items when the view model or its
            // list changed, or on a full refresh; every other adapter option is passed as null or
            // 0.
            BindingCollectionAdapters.setAdapter(this.pushNotificationEventList, viewModelItemsViewModelItemBinding, (java.lang.Integer)null, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter<com.cylatec.activity.NotificationSettingsActivity.ListItem>)null, 0, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds<? super com.cylatec.activity.NotificationSettingsActivity.ListItem>)null, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled<? super com.cylatec.activity.NotificationSettingsActivity.ListItem>)null);
        }
        executeBindingsOn(pairTitle);
    }

    // dirty flag
    private long mDirtyFlags;

    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): pairTitle
        flag 2 (0x4L): viewModel.items
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): tag.name
        flag 5 (0x20L): tag.bindableState
        flag 6 (0x40L): tag.batteryValue
        flag 7 (0x80L): tag.emptyState
        flag 8 (0x100L): null
    flag mapping end*/
}
