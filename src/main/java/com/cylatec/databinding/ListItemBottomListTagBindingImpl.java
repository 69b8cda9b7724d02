/*
 * Binds a Tag to a bottom-list row. The root FrameLayout gets a click handler built from the Tag,
 * and tagListImage shows the Tag's image or the cylatec2 drawable. setTag registers the Tag as
 * observable slot 0, so its property changes arrive through onFieldChange and onChangeTag. Those
 * set dirty bits the same way setTag does. executeBindings reapplies the click handler only for a
 * new Tag or a full invalidate, and the image for either of those or for an image change.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

public class ListItemBottomListTagBindingImpl extends ListItemBottomListTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No unbound view needs an id, so both lookup tables are null and the bindings array holds
        // only slots 0 and 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ListItemBottomListTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root FrameLayout at 0 and tagListImage at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemBottomListTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagListImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Moves the property listener to the new Tag before storing it; with a null Tag, nothing
        // is observed.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other local field id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        // Field id 0 means the whole Tag changed and marks the same bit as setTag. Id 77 marks
        // only 0x2: mask 0x5 then misses, so the click handler is kept, while mask 0x7 still
        // redraws the image.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 77) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null Tag, getTagImage is skipped and tagTagImage stays null.
        com.cylatec.domain.Tag tag = mTag;
        android.graphics.drawable.Drawable tagTagImage = null;
        boolean tagTagImageNull = false;
        android.graphics.drawable.Drawable imageViewAndroidSrcJavaLangObjectNull = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (tag != null) {
                // read tag.tagImage
                tagTagImage = tag.getTagImage();
            }


                // read (tag.tagImage) == (null)
                tagTagImageNull = ((tagTagImage) == (null));
            if((dirtyFlags & 0x7L) != 0) {
                if(tagTagImageNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (tag.tagImage) == (null) ? @drawable/cylatec2 : tag.tagImage
                imageViewAndroidSrcJavaLangObjectNull = ((tagTagImageNull) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(tagListImage.getContext(), R.drawable.cylatec2)) : (tagTagImage));
        }
        // Mask 0x5 leaves out the image bit, so an image-only change never rebuilds the click
        // handler.
        if ((dirtyFlags & 0x5L) != 0) {

            com.cylatec.util.TagBindingUtil.setTagClickHandler(this.mboundView0, tag);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Falls back to cylatec2 whenever the tag or its image is null, so the view never stays
            // empty.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.tagListImage, imageViewAndroidSrcJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): tag.tagImage
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
