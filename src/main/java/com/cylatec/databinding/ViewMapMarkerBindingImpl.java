/*
 * Binds one Tag to a map marker view: its name, last-location text and profile picture, plus a
 * state overlay, a battery warning and a data warning. setTag and observed property changes set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes those bits under the lock,
 * recomputes only the values whose bits are set, and writes them into the views. The tag is
 * observed as local field 0 and its prepaid subscription as local field 1. Bits 0x1 to 0x400
 * record changed inputs, and higher bits record branch outcomes within a single pass.
 */
package com.cylatec.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagPrepaidSubscription;
import com.cylatec.domain.TagState;
import com.cylatec.util.TagBindingUtil;

import java.util.Date;

public class ViewMapMarkerBindingImpl extends ViewMapMarkerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array that mapBindings fills: the container lands
        // at 8 and the border at 9, and the constructor passes both to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_image_container, 8);
        sViewsWithIds.put(R.id.profile_image_border, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView2;
    /**
     * Battery state icon inside the battery warning container; slot 6 of the bindings array.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;

    public ViewMapMarkerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's 10 views into one array, with slots 0 to 7 numbered by the layout
        // and slots 8 and 9 taken from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewMapMarkerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, the tag (0) and its prepaid subscription
        // (1), matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The bound views carried layout tags only so that mapBindings could locate them, so those
        // tags are cleared here.
        this.markerLayout.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.profileImage.setTag(null);
        this.tagBatteryWarningIconContainer.setTag(null);
        this.tagDataWarningIconContainer.setTag(null);
        this.tagLastLocationDate.setTag(null);
        this.tagNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every mask tested in executeBindings, so this one bit makes the
                // next pass recompute and write every view.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including input bits from setTag or onFieldChange that
            // executeBindings has not consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // tag
        if (75 == variableId) {
            // Id 75 is the only variable; the value must be a Tag or null, or the cast throws, and
            // any other id returns false.
            setTag((com.cylatec.domain.Tag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTag(@Nullable com.cylatec.domain.Tag Tag) {
        // Observes the new tag as local field 0, in place of any tag observed before, so its
        // property changes reach onChangeTag.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            // 0x1 is included in every input mask, so a new tag refreshes all views on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes change callbacks by the local field they were registered under; returning true
        // means a dirty bit was set and a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
            case 1 :
                return onChangeTagPrepaidSubscription((com.cylatec.domain.TagPrepaidSubscription) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        // any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        // bindableState
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // name
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // tagLocationDate
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // charging
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // batteryValue
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // quotaRemainingPercentage
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // prepaidSubscription
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagPrepaidSubscription(com.cylatec.domain.TagPrepaidSubscription TagPrepaidSubscription, int fieldId) {
        // any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // validNow
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are taken and cleared together under the lock, so a change arriving
        // during this pass sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Tag tag = mTag;
        boolean tagQuotaRemainingPercentage30Boolean = false;
        Drawable tagTagImage = null;
        boolean tagTagImageNull = false;
        boolean tagCharging = false;
        boolean tagBatteryValueInt30Boolean = false;
        Drawable smallBatteryStateIcon = null;
        Drawable batteryWarningBackground = null;
        String formattedName = null;
        TagState.State tagBindableState = null;
        boolean tagBindableStateOffline = false;
        String tagLastLocationText = null;
        boolean tagLastLocationTextNull = false;

        // 0x7ff covers the eleven input bits. Each later mask selects the inputs one view depends
        // on; for example, 0x4c1 is 0x400 (invalidate), 0x80 (batteryValue), 0x40 (charging) and
        // 0x1 (tag).
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x703L) != 0) {
                    // read (Tag) == (null) ? (0) : Tag.quotaRemainingPercentage < 30
                    tagQuotaRemainingPercentage30Boolean = ((tag == null) ? (0) : (tag.getQuotaRemainingPercentage())) < 30;
                // A null tag counts as 0 percent and so as low quota. Setting 0x1000 on low quota
                // is what later allows the prepaid subscription to be read, and 0x800 records the
                // opposite outcome.
                if(tagQuotaRemainingPercentage30Boolean) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x405L) != 0) {
                    // read (Tag) == (null) ? (null) : Tag.tagImage
                    tagTagImage = ((tag == null) ? (null) : (tag.getTagImage()));
                    tagTagImageNull = tagTagImage == null;
                if(tagTagImageNull) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x4c1L) != 0) {
                    // read (Tag) == (null) ? (0) : Tag.batteryValue
                    int tagBatteryValue = ((tag == null) ? (0) : (tag.getBatteryValue()));
                    // read (Tag) == (null) ? (false) : Tag.charging
                    tagCharging = ((tag == null) ? (false) : (tag.getCharging()));
                // Only charging drives the background colour, hence the narrower 0x441 mask
                // without batteryValue.
                if ((dirtyFlags & 0x441L) != 0) {
                    if(tagCharging) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    // Example: battery 25 and not charging gives true, so the warning container
                    // becomes visible; battery 80 and not charging leaves it invisible unless
                    // charging.
                    tagBatteryValueInt30Boolean = tagBatteryValue < 30;
                    smallBatteryStateIcon = TagBindingUtil.getSmallBatteryStateIcon(getRoot().getContext(), tagBatteryValue, tagCharging);
                if ((dirtyFlags & 0x4c1L) != 0) {
                    if(tagBatteryValueInt30Boolean) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x441L) != 0) {
                        // green background while charging
                        batteryWarningBackground = AppCompatResources.getDrawable(this.tagBatteryWarningIconContainer.getContext(),
                                tagCharging ? R.drawable.tag_marker_small_icon_background_green
                                : R.drawable.tag_marker_small_icon_background);
                }
            }
            // The whole tag is passed along with its name, so a null tag passes null for both.
            if ((dirtyFlags & 0x411L) != 0) {
                    // read BindingUtils.formatName(Tag, Tag.name, getRoot().getContext())
                    formattedName = TagBindingUtil.formatName(tag, ((tag == null) ? (null) : (tag.getName())), getRoot().getContext());
            }
            if ((dirtyFlags & 0x409L) != 0) {
                    // read (Tag) == (null) ? (null) : Tag.bindableState
                    tagBindableState = ((tag == null) ? (null) : (tag.getBindableState()));
                    // Only OFFLINE is tested here; POWEROFF is tested later, and only when
                    // 0x200000 records that the state is not OFFLINE.
                    tagBindableStateOffline = tagBindableState == TagState.State.OFFLINE;
                if(tagBindableStateOffline) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x421L) != 0) {
                    Date tagTagLocationDate = ((tag == null) ? (null) : (tag.getTagLocationDate()));
                    // If the formatter returns null, for example for a missing date, the text is
                    // replaced by an em dash below.
                    tagLastLocationText = TagBindingUtil.formatRelativeDateText(getRoot().getContext(), tagTagLocationDate);
                    tagLastLocationTextNull = tagLastLocationText == null;
                if(tagLastLocationTextNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }

        if ((dirtyFlags & 0x421L) != 0) {
            // em dash when no location date is known
            if (tagLastLocationTextNull) {
                    tagLastLocationText = Character.toString('\u2014');
            }
        }
        else {
                tagLastLocationText = null;
        }

        TagPrepaidSubscription tagPrepaidSubscription = null;
        boolean tagPrepaidSubscriptionNull = false;
        // The subscription is read, and observed as local field 1, only under low quota (0x1000).
        // At 30 percent or more it is neither read nor registered, because the data warning stays
        // hidden in that case anyway.
        if ((dirtyFlags & 0x1000L) != 0) {
                // read (Tag) == (null) ? (null) : Tag.prepaidSubscription
                tagPrepaidSubscription = ((tag == null) ? (null) : (tag.getPrepaidSubscription()));
                updateRegistration(1, tagPrepaidSubscription);
                tagPrepaidSubscriptionNull = tagPrepaidSubscription == null;
            if(tagPrepaidSubscriptionNull) {
                    dirtyFlags |= 0x1000000L;
            }
            else {
                    dirtyFlags |= 0x800000L;
            }
        }

        Drawable profileImageDrawable = null;
        if ((dirtyFlags & 0x405L) != 0) {
                // A tag without an image falls back to the cylatec2 drawable.
                profileImageDrawable = tagTagImageNull
                        ? AppCompatResources.getDrawable(this.profileImage.getContext(), R.drawable.cylatec2)
                        : tagTagImage;
        }

        int batteryWarningVisibility = 0;
        if ((dirtyFlags & 0x4c1L) != 0) {
                // shown while the battery is low or charging
                boolean showBatteryWarning = tagBatteryValueInt30Boolean || tagCharging;
            if(showBatteryWarning) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
                // INVISIBLE keeps the container's space in the marker layout, unlike GONE.
                batteryWarningVisibility = showBatteryWarning ? View.VISIBLE : View.INVISIBLE;
        }

        // 0x200000 is set in this pass only when the state was read and is not OFFLINE, so
        // POWEROFF is tested only then, and OFFLINE sets the flag below. Example: OFFLINE or
        // POWEROFF shows the overlay, while any other state, or a null tag with a null state,
        // hides it.
        boolean tagOfflineOrPoweredOff = (dirtyFlags & 0x200000L) != 0 && tagBindableState == TagState.State.POWEROFF;
        int stateOverlayVisibility = 0;
        if ((dirtyFlags & 0x409L) != 0) {
            if (tagBindableStateOffline) {
                    tagOfflineOrPoweredOff = true;
            }
            if(tagOfflineOrPoweredOff) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
                stateOverlayVisibility = tagOfflineOrPoweredOff ? View.VISIBLE : View.INVISIBLE;
        }

        boolean showDataWarning = false;
        // With a subscription present, the warning is on when validNow is false or null, since
        // ViewDataBinding.safeUnbox turns null into false.
        if ((dirtyFlags & 0x800000L) != 0) {
                // read !safeUnbox(Tag.prepaidSubscription.validNow)
                showDataWarning = !ViewDataBinding.safeUnbox(((tagPrepaidSubscription == null) ? (null) : (tagPrepaidSubscription.getValidNow())));
        }
        // A missing subscription under low quota also warns; without low quota the warning is
        // forced off.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (tagPrepaidSubscriptionNull) {
                    showDataWarning = true;
            }
        }
        else {
                showDataWarning = false;
        }
        int dataWarningVisibility = 0;
        // Example: quota 20 with validNow false, or with no subscription, shows the icon, while
        // quota 20 with validNow true, or quota 30 and above, hides it. A null tag counts as quota
        // 0 with no subscription, so it shows the icon.
        if ((dirtyFlags & 0x703L) != 0) {
            // only shown while the remaining quota is low
            if (!tagQuotaRemainingPercentage30Boolean) {
                    showDataWarning = false;
            }
            if(showDataWarning) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
                dataWarningVisibility = showDataWarning ? View.VISIBLE : View.INVISIBLE;
        }

        // Each view is written only when one of its inputs is dirty, using values computed earlier
        // in this same pass.
        if ((dirtyFlags & 0x409L) != 0) {
            this.mboundView2.setVisibility(stateOverlayVisibility);
        }
        if ((dirtyFlags & 0x4c1L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView6, smallBatteryStateIcon);
            this.tagBatteryWarningIconContainer.setVisibility(batteryWarningVisibility);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.profileImage, profileImageDrawable);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            ViewBindingAdapter.setBackground(this.tagBatteryWarningIconContainer, batteryWarningBackground);
        }
        if ((dirtyFlags & 0x703L) != 0) {
            this.tagDataWarningIconContainer.setVisibility(dataWarningVisibility);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            TextViewBindingAdapter.setText(this.tagLastLocationDate, tagLastLocationText);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            TextViewBindingAdapter.setText(this.tagNameText, formattedName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
