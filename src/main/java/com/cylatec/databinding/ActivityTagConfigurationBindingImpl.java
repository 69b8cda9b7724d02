/*
 * Binds a Tag to the tag configuration screen by pushing the tag's formatted name, a state
 * subtitle and a highlight flag into an included title binding that sits inside the toolbar.
 * setTag registers the tag as observable slot 0 and marks a dirty bit, and property changes on the
 * tag come back through onFieldChange, which marks finer bits. executeBindings later snapshots and
 * clears those bits under the object lock. It recomputes only the values whose masks are hit and
 * forwards them to the title binding. invalidateAll sets bit 0x20, which every mask includes, so
 * it forces a full recompute.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.R;

public class ActivityTagConfigurationBindingImpl extends ActivityTagConfigurationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: 0 is the root, 1 the toolbar, 2 the included view_title binding
        // nested under slot 1, and 3 and 4 the views looked up by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"view_title"},
            new int[] {2},
            new int[] {R.layout.view_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tag_configuration_info, 3);
        sViewsWithIds.put(R.id.tag_interval_settings_list, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.cylatec.databinding.ViewTitleBinding mboundView1;

    public ActivityTagConfigurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 5-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTagConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observable slot that setTag registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ListView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings relied on to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.cylatec.databinding.ViewTitleBinding) bindings[2];
        // Links the included title binding to this one as its container.
        setContainedBinding(this.mboundView1);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Starts with every value dirty, so the first pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: bit 0x20 is in every mask tested in executeBindings,
                // so any earlier bits are covered by it.
                mDirtyFlags = 0x20L;
        }
        // The included title binding holds the views this binding writes to, so it is invalidated
        // too.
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
        // Pending work in the included title binding also counts as pending here.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 75 is the only variable this layout accepts. Any other id returns false, so the
        // caller knows the value was not taken.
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
        // Moves the slot-0 observer to the new tag, so the tag's property changes reach
        // onFieldChange.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new tag recomputes the title, the subtitle and the
            // highlight.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each reported property id to its own dirty bit; unknown ids return false and cause no
     * rebind. Traced through the masks: id 53 sets 0x2, which only 0x23 covers, so only the title
     * is redone. Id 18 sets 0x4, covered by 0x3d and 0x25, so the subtitle and the highlight are
     * redone. Ids 13 and 29 set 0x8 and 0x10, which redo only the subtitle.
     */
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        // fieldId 0 is the all-properties notification and gets the same bit as a new tag.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called while bindings run sets fresh
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tagFormatNameBl = null;
        com.cylatec.domain.Tag tag = mTag;
        boolean highlightResult = false;
        int itemBatteryValue = 0;
        java.lang.String formatTagStateTextResult = null;
        boolean itemIsEmptyState = false;
        com.cylatec.domain.TagState.State itemBindableState = null;

        if ((dirtyFlags & 0x3fL) != 0) {
                if((dirtyFlags & 0x3dL) != 0) {
                    // With a null tag the getters are skipped, and the helpers receive a null
                    // state, battery 0 and a false empty flag.
                    if (tag != null) {
                        // read tag.bindableState
                        itemBindableState = tag.getBindableState();
                        // read tag.isEmptyState
                        itemIsEmptyState = tag.isEmptyState();
                        // read tag.batteryValue
                        itemBatteryValue = tag.getBatteryValue();
                    }
                    // The highlight mask 0x25 is a subset of the subtitle mask 0x3d, so the
                    // highlight is only evaluated inside this branch, where the tag's state has
                    // already been read.
                    if((dirtyFlags & 0x25L) != 0) {
                                // read TagBindingUtil.shouldHighlightSubtitle(tag, tag.bindableState)
                                highlightResult = com.cylatec.util.TagBindingUtil.shouldHighlightSubtitle(tag, itemBindableState);
                    }

                            // read TagBindingUtil.formatTagStateText(getRoot().getContext(), tag, tag.bindableState, tag.batteryValue, tag.isEmptyState)
                            formatTagStateTextResult = com.cylatec.util.TagBindingUtil.formatTagStateText(getRoot().getContext(), tag, itemBindableState, itemBatteryValue, itemIsEmptyState);
                }
                if((dirtyFlags & 0x23L) != 0) {

                            // With a null tag, formatName is still called, with a null name.
                            if (tag != null) {
                                // read tag.name
                                tagFormatNameBl = tag.getName();
                            }


                            // read TagBindingUtil.formatName(tag, tag.name, getRoot().getContext())
                            tagFormatNameBl = com.cylatec.util.TagBindingUtil.formatName(tag, tagFormatNameBl, getRoot().getContext());
                }
        }
        // Each setter runs only when its own mask is hit, so views whose inputs did not change are
        // not rewritten.
        if ((dirtyFlags & 0x23L) != 0) {
            this.mboundView1.setTitle(tagFormatNameBl);
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            this.mboundView1.setSubtitle(formatTagStateTextResult);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.mboundView1.setHighlightSubtitle(highlightResult);
        }
        // Runs the title binding's pending work right after its inputs were set above.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
