/*
 * Binds one Tag to an expanded cluster list row: a profile image with a state-coloured border, a
 * name, a last-contact date, an SOS label and a row button. Setting the tag, or any observable
 * change to it, sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose bits are set. The Tag is registered as an
 * observable in local field slot 0, so onFieldChange maps each changed property id to its own bit.
 */
package com.cylatec.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagState;
import com.cylatec.util.TagBindingUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class ListItemExpandedClusterBindingImpl extends ListItemExpandedClusterBinding {

    /**
     * sViewsWithIds gives the bindings array index of views that carry no bound expression
     * (indices 7, 8 and 9); indices 0 to 6 hold the bound views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_image_container, 7);
        sViewsWithIds.put(R.id.center_anchor, 8);
        sViewsWithIds.put(R.id.text_container, 9);
    }
    /**
     * Bits: 0x1 tag replaced or whole object changed, 0x2 bindableState, 0x4 tagImage, 0x8 name,
     * 0x10 lastContact, 0x20 full refresh from invalidateAll. It starts at -1 (all bits set) until
     * the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mboundView0;

    // View.setAlpha is available from API 11 onwards.
    private static final int MIN_VER_SET_ALPHA = 11;

    public ListItemExpandedClusterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the row's 10 views in one pass; the array is indexed as in sViewsWithIds and as
        // in the casts of the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListItemExpandedClusterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observed Tag; the view arguments must
        // follow the order of the base class constructor's parameters.
        super(bindingComponent, root, 1
            , (View) bindings[8]
            , (CircleImageView) bindings[2]
            , (View) bindings[1]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (Button) bindings[6]
            , (LinearLayout) bindings[9]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the view tags after mapping frees them for other use, while setRootTag leaves
        // the root tagged with this binding.
        this.mboundView0.setTag(null);
        this.profileImage.setTag(null);
        this.profileImageBorder.setTag(null);
        this.sosIndicationText.setTag(null);
        this.tagLastContactDate.setTag(null);
        this.tagNameText.setTag(null);
        this.tagRowButton.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view is filled even before any tag is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone passes every mask in executeBindings
                // and makes earlier partial bits redundant.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is waiting for executeBindings, including right after
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id other than 75 returns false, so a caller can tell that the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // 75: tag
        if (75 == variableId) {
            setTag((Tag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTag(Tag Tag) {
        // Moves the property listener from the previous tag to this one, or drops it when Tag is
        // null, so later property changes of the new tag reach onFieldChange with slot 0.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new tag refreshes all six
            // bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable; any other slot returns false and
                // causes no rebind.
                return onChangeTag((Tag) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true for a property id this layout reads, which makes the base class schedule a
     * rebind; any other id returns false. Example: a change with fieldId 53 sets 0x8, so the next
     * executeBindings passes only the 0x29 check among the view updates and rewrites just
     * tagNameText.
     */
    private boolean onChangeTag(Tag Tag, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // bindableState
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // tagImage
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // name
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // lastContact
        else if (fieldId == 48) {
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
            // Taking and clearing the bits under the lock means a change that arrives while views
            // are being updated sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // tag
        Tag tag = mTag;
        // tag.tagImage
        Drawable tagTagImage = null;
        // tag.tagImage == null
        boolean tagImageNull = false;
        // TagBindingUtil.formatRelativeDateText(tag.lastContact)
        String lastContactText = null;
        // lastContactText == null
        boolean lastContactTextNull = false;
        // TagBindingUtil.formatName(tag, tag.name)
        String name = null;
        // TagBindingUtil.backgroundForState(tag.bindableState)
        Drawable stateBackground = null;
        // TagBindingUtil.backgroundAlphaForState(tag.bindableState)
        float stateBackgroundAlpha = 0.0f;
        // tag.bindableState == SOS_ALERT ? VISIBLE : INVISIBLE
        int sosIndicationVisibility = 0;
        // image shown in the profile image view
        Drawable profileImageDrawable = null;

        // 0x3f covers all six input bits. Each inner mask joins one property bit with 0x1 and
        // 0x20, for example 0x25 = 0x20 | 0x4 | 0x1, so a new tag or a full refresh recomputes
        // every value.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x25L) != 0) {
                    // read tag != null ? tag.tagImage : null
                    tagTagImage = (tag != null) ? tag.getTagImage() : null;
                    // read tag.tagImage == null
                    tagImageNull = (tagTagImage) == (null);
                    if(tagImageNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
            }

            // A null tag passes a null date; the text is built with a Context taken from the root
            // view.
            if ((dirtyFlags & 0x31L) != 0) {
                // read tag != null ? tag.lastContact : null
                Date lastContact = (tag != null) ? tag.getLastContact() : null;
                // read TagBindingUtil.formatRelativeDateText(tag.lastContact)
                lastContactText = TagBindingUtil.formatRelativeDateText(getRoot().getContext(), lastContact);
                lastContactTextNull = (lastContactText) == (null);
                if(lastContactTextNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // formatName receives the tag itself as well as its name, so the shown name may depend
            // on more than the name property.
            if ((dirtyFlags & 0x29L) != 0) {

                    // read TagBindingUtil.formatName(tag, tag == null ? null : tag.name, getRoot().getContext())
                    name = TagBindingUtil.formatName(tag, (tag != null) ? tag.getName() : null, getRoot().getContext());
            }

            if ((dirtyFlags & 0x23L) != 0) {
                // read tag != null ? tag.bindableState : null
                TagState.State bindableState = (tag != null) ? tag.getBindableState() : null;
                // read tag.bindableState == SOS_ALERT
                boolean bindableStateSOSALERT = (bindableState) == (TagState.State.SOS_ALERT);
                // Border drawable, its alpha and the SOS label all derive from the state, so a 0x2
                // change updates the three together.
                stateBackground = TagBindingUtil.backgroundForState(getRoot().getContext(), bindableState);
                stateBackgroundAlpha = TagBindingUtil.backgroundAlphaForState(getRoot().getContext(), bindableState);
                if(bindableStateSOSALERT) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // INVISIBLE rather than GONE keeps the label's space in the layout, so the row
                // does not shift when an alert appears. A null tag or null state counts as not
                // SOS.
                sosIndicationVisibility = bindableStateSOSALERT ? View.VISIBLE : View.INVISIBLE;
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // show an em dash when there is no last contact text
            if (lastContactTextNull) {
                // An em dash stands in when no last-contact text could be formed, so the date
                // field is never left blank.
                lastContactText = "\u2014";
            }
        }

        // A null tag, or a tag without an image, shows the bundled fallback drawable instead of an
        // empty image.
        if ((dirtyFlags & 0x25L) != 0) {
            // read tag.tagImage == null ? @drawable/cylatec2 : tag.tagImage
            profileImageDrawable = tagImageNull ? AppCompatResources.getDrawable(this.profileImage.getContext(), R.drawable.cylatec2) : tagTagImage;

            ImageViewBindingAdapter.setImageDrawable(this.profileImage, profileImageDrawable);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            ViewBindingAdapter.setBackground(this.profileImageBorder, stateBackground);
            this.sosIndicationText.setVisibility(sosIndicationVisibility);
            // setAlpha needs API 11, so on older builds only the background is set and the alpha
            // is skipped.
            if(getBuildSdkInt() >= MIN_VER_SET_ALPHA) {
                this.profileImageBorder.setAlpha(stateBackgroundAlpha);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.tagLastContactDate, lastContactText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.tagNameText, name);
        }
        // The click handler depends only on the tag object itself, so property changes (bits 0x2
        // to 0x10) never reattach it; only a new tag or a full refresh does.
        if ((dirtyFlags & 0x21L) != 0) {

            TagBindingUtil.setTagClickHandler(this.tagRowButton, tag);
        }
    }
}
