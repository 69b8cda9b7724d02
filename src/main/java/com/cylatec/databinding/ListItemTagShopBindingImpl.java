/*
 * Binds the tag shop grid row by attaching the add handler to its image button through
 * TagBindingUtil.setAddCylatecClickHandler. setGridItem only stores the item and requests nothing,
 * and executeBindings reads no item data. The views therefore change only on a full refresh from
 * invalidateAll (bit 0x2), the first of which the constructor triggers.
 */
package com.cylatec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.cylatec.R;
import com.cylatec.fragment.MainGridFragment;
import com.cylatec.util.TagBindingUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ListItemTagShopBindingImpl extends ListItemTagShopBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 2 to 6 are located by id; indices 0 and 1, the root layout and the image button,
        // are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tag_list_add_image_image_border, 2);
        sViewsWithIds.put(R.id.tag_list_add_image, 3);
        sViewsWithIds.put(R.id.add_cylatec_text, 4);
        sViewsWithIds.put(R.id.dummy_state_text, 5);
        sViewsWithIds.put(R.id.tag_details_placeholder, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mboundView0;
    private final ImageButton mboundView1;

    public ListItemTagShopBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven views, indices 0 to 6, cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemTagShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing in this row is observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (Space) bindings[6]
            , (CircleImageView) bindings[3]
            , (View) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, so this is what attaches the
                // click handler.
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
        // Only variable id 36 is accepted; any other id returns false.
        boolean variableSet = true;
        // 36: gridItem
        if (36 == variableId) {
            setGridItem((MainGridFragment.GridItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGridItem(MainGridFragment.GridItem GridItem) {
        // No dirty bit or rebind is requested here, so setting a different item changes no view.
        this.mGridItem = GridItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Bit 0x1 is never tested, so only invalidateAll, including the one in the constructor,
        // reaches this call.
        if ((dirtyFlags & 0x2L) != 0) {

            TagBindingUtil.setAddCylatecClickHandler(this.mboundView1, true);
        }
    }
}
