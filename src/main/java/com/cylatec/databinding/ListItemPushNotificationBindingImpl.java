/*
 * Shows one notification setting as a checkbox whose text, checked state and click handler all
 * come from the ListItem. setListItem marks bit 0x1 and requests a rebind, invalidateAll marks
 * 0x2, and executeBindings reads the item once per pass. With a local field count of 0 nothing is
 * observed, so changes to the item's fields appear only after setListItem or invalidateAll runs
 * again.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylatec.activity.NotificationSettingsActivity;

public class ListItemPushNotificationBindingImpl extends ListItemPushNotificationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; both views are found through their binding tags.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    private final CheckBox mboundView1;
    // listeners
    private OnClickListenerImpl mListItemHandleClickAndroidViewViewOnClickListener;

    public ListItemPushNotificationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two views: index 0 is the root layout and index 1 the checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemPushNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask, so a full refresh rewrites text, checked state
                // and listener.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 49 belongs to this layout; any other id returns false.
        boolean variableSet = true;
        // 49: listItem
        if (49 == variableId) {
            setListItem((NotificationSettingsActivity.ListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListItem(NotificationSettingsActivity.ListItem ListItem) {
        // Unlike an observed variable, no observable is registered for the item, so only this call
        // and invalidateAll trigger updates.
        this.mListItem = ListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, there is never a field change to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // listItem.enabled
        boolean listItemEnabled = false;
        // listItem
        NotificationSettingsActivity.ListItem listItem = mListItem;
        // listItem.text
        String listItemText = null;
        // listItem::handleClick
        View.OnClickListener listItemHandleClickAndroidViewViewOnClickListener = null;

        // A null item leaves the text null, checked false and the listener null, so the row is
        // cleared and no longer reacts to clicks.
        if ((dirtyFlags & 0x3L) != 0 && listItem != null) {
                // One listener instance is created lazily and reused across binds, pointed at the
                // current item each time.
                if (mListItemHandleClickAndroidViewViewOnClickListener == null) {
                    mListItemHandleClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // read listItem::handleClick
                listItemHandleClickAndroidViewViewOnClickListener = mListItemHandleClickAndroidViewViewOnClickListener.setValue(listItem);
                // read listItem.text
                listItemText = listItem.text;
                // read listItem.enabled
                listItemEnabled = listItem.enabled;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, listItemText);
            // The checked state is set from listItem.enabled on every bind, so after a rebind the
            // box shows the item's value rather than a previous click.
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, listItemEnabled);
            this.mboundView1.setOnClickListener(listItemHandleClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Item whose handleClick receives the clicks; replaced on each bind.
         */
        private NotificationSettingsActivity.ListItem value;
        /**
         * Returns this for a non-null value so it can be set directly as the listener, or null so
         * the view gets no listener at all.
         */
        public OnClickListenerImpl setValue(NotificationSettingsActivity.ListItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.handleClick(arg0); 
        }
    }
}
