/*
 * Keeps the expanded cluster RecyclerView in step with the view model. A call to setViewModel or a
 * change in the model's observable items list sets bits in mDirtyFlags and requests a rebind. A
 * later executeBindings takes and clears those bits and passes itemBinding and items to
 * BindingRecyclerViewAdapters.setAdapter. After construction, every read and write of mDirtyFlags
 * happens inside synchronized(this).
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.dialog.SelectTagFromClusterDialog;

public class ViewExpandedClusterListBindingImpl extends ViewExpandedClusterListBinding {

    /**
     * Both stay null, so mapBindings is given no included layouts and no views to map by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewExpandedClusterListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns two views: index 0 is the root FrameLayout and index 1 is the
        // RecyclerView, which is how the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewExpandedClusterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields. Slot 0 is used for viewModel.items, both in
        // updateRegistration(0, ...) and in case 0 of onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags on both views once they are held in fields, and setRootTag then marks
        // the root with this binding.
        this.expandedClusterList.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets flag 0x4, so the first binding pass attaches the adapter even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, because 0x4 alone already passes the 0x7 check
                // in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until a binding pass zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 87 is handled, and it routes to setViewModel; any other id is ignored and
        // returns false.
        if (87 == variableId) {
            setViewModel((com.cylatec.dialog.SelectTagFromClusterDialog.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cylatec.dialog.SelectTagFromClusterDialog.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 marks the model as replaced. Listeners for id 87 are then told of the
            // change, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field: the items list registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<com.cylatec.domain.Tag>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<com.cylatec.domain.Tag> ViewModelItems, int fieldId) {
        // Only fieldId 0 marks the items dirty; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets new bits for a later pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectTagFromClusterDialog.ViewModel ViewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        androidx.databinding.ObservableList viewModelItems = null;

        // The 0x7 mask covers items, view model and invalidateAll. For example, setViewModel alone
        // gives 0x2 & 0x7 = 0x2, which is not zero, so this branch runs.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model both locals stay null, so slot 0 is left unobserved and the
                // adapter gets a null list and a null binding.
                if (ViewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = ViewModel.itemBinding;
                    // read viewModel.items
                    viewModelItems = ViewModel.items;
                }
                // This moves the slot-0 listener onto the current list, so changes to it reach
                // onChangeViewModelItems.
                updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Nulls are passed for the adapter, item ids, view holder factory and differ config,
            // so only the item binding and the list are supplied.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.expandedClusterList, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
