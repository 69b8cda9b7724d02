/*
 * Concrete binding for fragment_main_grid that wires the model's items, item binder and adapter
 * into the tag GridView and fills the included title view. Views come from one mapBindings pass
 * over an eight-slot array, and the included view_title layout is bound as a child binding in slot
 * 3. setViewModel and list changes raise bits in mDirtyFlags. executeBindings reads and clears
 * those bits under the lock and re-registers the item-list observer. It then pushes values to the
 * grid and title before running the child's bindings.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public class FragmentMainGridBindingImpl extends FragmentMainGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits inside the view in slot 1, which is the toolbar, and its child binding
        // takes slot 3 of the array.
        sIncludes.setIncludes(1, 
            new String[] {"view_title"},
            new int[] {3},
            new int[] {com.cylatec.R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        // Plain id lookups take slots 4 to 7; slots 0 to 2 hold the root, toolbar and grid, which
        // are found through layout tags instead.
        sViewsWithIds.put(R.id.toolbar_container, 4);
        sViewsWithIds.put(R.id.burger_button, 5);
        sViewsWithIds.put(R.id.map_button, 6);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
    }
    @Nullable
    private final com.cylatec.databinding.ViewTitleBinding mboundView1;

    public FragmentMainGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMainGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves listener slot 0 for the model's ObservableList.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.GridView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mainGridLayout.setTag(null);
        // Registering the title binding as contained makes the base class treat it as a child of
        // this binding.
        this.mboundView1 = (com.cylatec.databinding.ViewTitleBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.tagGrid.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit alone still passes the 0x7 mask, so a full invalidation rebinds the
                // grid as well as the title. The child is invalidated separately because it tracks
                // its own flags.
                mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title counts as pending for this binding too.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 87: id of the viewModel variable
        if (87 == variableId) {
            setViewModel((com.cylatec.fragment.MainGridFragment.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cylatec.fragment.MainGridFragment.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records the model change; requestRebind then schedules executeBindings to
            // apply it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both follow one lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the list that executeBindings registers through updateRegistration(0,
                // ...).
                return onChangeViewModelItems((androidx.databinding.ObservableList<com.cylatec.fragment.MainGridFragment.GridItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<com.cylatec.fragment.MainGridFragment.GridItem> ViewModelItems, int fieldId) {
        // 0: any property changed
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
        synchronized(this) {
            // Copying and then zeroing the flags under the lock means a change made during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylatec.fragment.MainGridFragment.ViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.OnItemBind<com.cylatec.fragment.MainGridFragment.GridItem> viewModelItemBinding = null;
        androidx.databinding.ObservableList<com.cylatec.fragment.MainGridFragment.GridItem> viewModelItems = null;
        com.cylatec.adapter.MainListAdapter viewModelAdapter = null;

        // The 0x7 mask covers the item list, the model and full invalidation, so any one of them
        // rereads all three model fields.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                    // read viewModel.onItemBind
                    viewModelItemBinding = viewModel.onItemBind;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Points listener slot 0 at the current list; with a null model the list is null,
                // so no list is watched.
                updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The title text never depends on the model, so it is set only on full invalidation
            // (bit 0x4), not on model or list changes.
            this.mboundView1.setTitle(getRoot().getResources().getString(R.string.my_trackers_title));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Adding an item to the observed list sets 0x1, which passes this mask, so the grid
            // adapter is reapplied with the current items, item binder and adapter.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.tagGrid, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemBinding), 2, viewModelItems, viewModelAdapter, 0, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingListViewAdapter.ItemIsEnabled)null);
        }
        // Runs the title binding last so the title set above is applied in this same pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
