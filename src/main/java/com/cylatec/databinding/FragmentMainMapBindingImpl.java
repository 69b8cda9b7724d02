/*
 * Binds the main map fragment's layout to a MainMapFragment.ViewModel. It shows the view model's
 * Tag list in a RecyclerView through bindingcollectionadapter2, hides that list while it is empty,
 * and gives the included title view a fixed string. Setters and change callbacks only OR bits into
 * mDirtyFlags under a lock and then request a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose bits are set. Both included layouts are invalidated, given
 * the lifecycle owner and rebound together with this one.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public class FragmentMainMapBindingImpl extends FragmentMainMapBinding {

    /**
     * Tells mapBindings which include tags become child bindings. The include_map_buttons binding
     * goes in slot 4 under the view in slot 0, the root. The view_title binding goes in slot 3
     * under the view in slot 1, the toolbar.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 5 to 9, so mapBindings also stores views that no expression
     * touches but that still need a field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"include_map_buttons"}, 
            new int[] {4}, 
            new int[] {R.layout.include_map_buttons});
        sIncludes.setIncludes(1, 
            new String[] {"view_title"}, 
            new int[] {3}, 
            new int[] {R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container, 5);
        sViewsWithIds.put(R.id.burger_button, 6);
        sViewsWithIds.put(R.id.map_button, 7);
        sViewsWithIds.put(R.id.map_anim_overlay_container, 8);
        sViewsWithIds.put(R.id.overview_map_overlay, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.cylatec.databinding.ViewTitleBinding mboundView1;

    public FragmentMainMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMainMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observed slots handled in onFieldChange: 0
        // for mapButtons and 1 for the items list.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (com.cylatec.databinding.IncludeMapButtonsBinding) bindings[4]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.bottomTagList.setTag(null);
        setContainedBinding(this.mapButtons);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.cylatec.databinding.ViewTitleBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Starting with the full-invalidation bit makes the first executeBindings set every bound
        // value, including the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Included bindings keep their own flags, so each must be invalidated separately.
        mboundView1.invalidateAll();
        mapButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mapButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 87 is accepted. Any other id leaves the binding unchanged and returns false.
        if (87 == variableId) {
            setViewModel((com.cylatec.fragment.MainMapFragment.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cylatec.fragment.MainMapFragment.ViewModel ViewModel) {
        // The view model itself is not observed; only its items list is registered in
        // executeBindings. A new itemBinding or items field inside the same object therefore shows
        // only after another setViewModel or invalidateAll.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mapButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMapButtons((com.cylatec.databinding.IncludeMapButtonsBinding) object, fieldId);
            case 1 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<com.cylatec.domain.Tag>) object, fieldId);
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
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<com.cylatec.domain.Tag> ViewModelItems, int fieldId) {
        // A list change arrives as field id 0 and sets bit 0x2, which lies inside mask 0xe, so the
        // next pass refreshes the visibility and the adapter.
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
            // Takes and clears the flags under the lock, so bits set while this pass runs survive
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylatec.fragment.MainMapFragment.ViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.cylatec.domain.Tag> viewModelItemBinding = null;
        androidx.databinding.ObservableList<com.cylatec.domain.Tag> viewModelItems = null;
        int viewModelItemsSize = 0;
        boolean viewModelItemsNotEmpty = false;
        int bottomTagListVisibility = 0;

        // Mask 0xe covers items (0x2), viewModel (0x4) and full invalidation (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
            // Observes the current list in slot 1 and replaces the earlier registration, so a list
            // from a new view model is watched and the old list no longer triggers rebinds.
            updateRegistration(1, viewModelItems);


            // A null list keeps size 0. For example, 3 tags give size 3, true and View.VISIBLE
            // below. Zero tags or no list give View.INVISIBLE, which hides the list but keeps its
            // space in the layout.
            if (viewModelItems != null) {
                // read viewModel.items.size()
                viewModelItemsSize = viewModelItems.size();
            }


            // read viewModel.items.size() > 0
            viewModelItemsNotEmpty = viewModelItemsSize > 0;
        if((dirtyFlags & 0xeL) != 0) {
            if(viewModelItemsNotEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

            // read viewModel.items.size() > 0 ? View.VISIBLE : View.INVISIBLE
            bottomTagListVisibility = viewModelItemsNotEmpty ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.bottomTagList.setVisibility(bottomTagListVisibility);
            // Passes the item binding and the list to the library's RecyclerView adapter binding.
            // The explicit nulls leave the adapter, item ids, view holder factory and differ
            // config to the library.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.bottomTagList, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
        // The title depends on no variable, so it is set only on full invalidation, from the
        // my_trackers_title string resource.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setTitle(getRoot().getResources().getString(R.string.my_trackers_title));
        }
        executeBindingsOn(mboundView1);
        executeBindingsOn(mapButtons);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mapButtons
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null (full invalidation)
        flag 4 (0x10L): viewModel.items.size() > 0 ? View.VISIBLE : View.INVISIBLE (false)
        flag 5 (0x20L): viewModel.items.size() > 0 ? View.VISIBLE : View.INVISIBLE (true)
    flag mapping end*/
}
