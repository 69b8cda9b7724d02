/*
 * Binds one grid cell of a tag list: a MainGridFragment.GridItem's Tag, and that tag's prepaid
 * subscription, become texts, colors, drawables and visibilities on the cell's views. Setters and
 * property-change callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits, computes each value whose inputs are dirty, and records every
 * yes/no outcome as an extra bit above 0xffff. It then writes only the views whose masks match.
 * The tag and the subscription are watched through listener slots 0 and 1, which executeBindings
 * registers again on each pass.
 */
package com.cylatec.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagPrepaidSubscription;
import com.cylatec.domain.TagState;
import com.cylatec.fragment.MainGridFragment;
import com.cylatec.util.TagBindingUtil;

import java.util.Date;

/**
 * The low 16 bits of mDirtyFlags mean: 0x1 the tag as a whole changed, 0x2 the subscription
 * changed, 0x4 a new grid item was set, 0x8 through 0x2000 single tag properties changed, 0x4000 a
 * subscription property changed, and 0x8000 a full invalidation.
 */
public class GridItemTagBindingImpl extends GridItemTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only profile_image_border is placed by id, at slot 12 of the 13-slot array that
        // mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profile_image_border, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Visible only when the tag state is OFFLINE or POWEROFF.
     */
    @NonNull
    private final android.view.View mboundView2;
    /**
     * State indicator, red for ALERT or SOS_ALERT and iron otherwise; it is hidden while the tag
     * is updating from the server.
     */
    @NonNull
    private final android.view.View mboundView10;
    /**
     * Visible only while the tag is updating from the server, in the place of the hidden views.
     */
    @NonNull
    private final me.zhanghai.android.materialprogressbar.MaterialProgressBar mboundView11;

    public GridItemTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 13 views into an array indexed by binding slot, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GridItemTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable listener slots: 0 for the tag and 1 for its prepaid
        // subscription.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Each bound view's tag is reset to null once it has been mapped, so later View.getTag
        // calls on these views see null.
        this.rootLayout.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (me.zhanghai.android.materialprogressbar.MaterialProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.tagDataWarningIconContainer.setTag(null);
        this.tagListBatteryIcon.setTag(null);
        this.tagListBatteryText.setTag(null);
        this.tagListImage.setTag(null);
        this.tagListLastLocationRecencyText.setTag(null);
        this.tagListLastLocationText.setTag(null);
        this.tagListName.setTag(null);
        this.tagListState.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. mGridItem is still null here, so that pass gives the
        // utility formatters a null tag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing them: 0x8000 is in every mask
                // executeBindings tests, so every value is computed again and every view is
                // written again.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due, including one set by a change that arrived
            // during the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 is the only variable id this layout accepts. For any other id the method returns
        // false so the caller knows the id is not a variable here.
        if (36 == variableId) {
            setGridItem((com.cylatec.fragment.MainGridFragment.GridItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGridItem(@Nullable com.cylatec.fragment.MainGridFragment.GridItem GridItem) {
        this.mGridItem = GridItem;
        synchronized(this) {
            // 0x4 is in every mask in executeBindings, so a new grid item refreshes every view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        // Queues a rebind instead of binding at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the tag and 1 the prepaid
        // subscription. A true return makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeGridItemTag((com.cylatec.domain.Tag) object, fieldId);
            case 1 :
                return onChangeGridItemTagPrepaidSubscription((com.cylatec.domain.TagPrepaidSubscription) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGridItemTag(com.cylatec.domain.Tag GridItemTag, int fieldId) {
        // Field id 0 means the whole tag changed. It sets 0x1, which every mask in executeBindings
        // contains, while each other id maps to one narrower bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 53) {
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
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 78) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 58) {
            // This id shares 0x2 with a whole-subscription change, so a swapped subscription
            // object reaches 0xe007, the only mask that contains 0x2.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGridItemTagPrepaidSubscription(com.cylatec.domain.TagPrepaidSubscription GridItemTagPrepaidSubscription, int fieldId) {
        // Both a whole-subscription change (0x2) and id 84 (0x4000) feed only the data-warning
        // mask 0xe007.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the same lock the setters use. A change
            // arriving mid-bind therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainGridFragment.GridItem gridItem = mGridItem;
        Tag gridItemTag = null;
        TagState.State bindableState = null;
        boolean emptyState = false;
        String relativeDateText = null;
        boolean relativeDateTextIsNull = false;
        boolean stateIsOffline = false;
        boolean stateIsAlert = false;
        int tagStateTextColor = 0;
        String formattedName = null;
        String shortDistanceText = null;
        boolean shortDistanceTextIsNull = false;
        boolean charging = false;
        boolean quotaLow = false;
        boolean isUpdatingFromServer = false;
        int hiddenWhileUpdatingVisibility = 0;
        int shownWhileUpdatingVisibility = 0;
        int batteryValue = 0;
        Drawable smallBatteryStateIcon = null;
        String tagStateText = null;
        String batteryText = null;
        int batteryTextColor = 0;
        Drawable tagImage = null;
        boolean tagImageIsNull = false;

        // 0xffff covers every externally set bit. Bits above it are only added inside this method,
        // to record which branch a value took.
        if ((dirtyFlags & 0xffffL) != 0) {

            if (gridItem != null) {
                gridItemTag = gridItem.tag;
            }
            // Registering again on each pass moves the slot-0 listener to the current tag object,
            // or drops it when the tag is null, so a replaced tag stops driving this cell.
            updateRegistration(0, gridItemTag);

            if ((dirtyFlags & 0x9005L) != 0) {
                Date tagLocationDate = null;
                if (gridItemTag != null) {
                    tagLocationDate = gridItemTag.getTagLocationDate();
                }
                // A null date is still passed to the formatter; a null result is shown later as an
                // em dash.
                relativeDateText = TagBindingUtil.formatRelativeDateText(getRoot().getContext(), tagLocationDate);
                relativeDateTextIsNull = relativeDateText == null;
                if (relativeDateTextIsNull) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }

            if ((dirtyFlags & 0x80d5L) != 0) {
                if (gridItemTag != null) {
                    // bindableState and emptyState feed both the state colors and the state text,
                    // hence the wider 0x80d5 guard around the narrower 0x8015.
                    bindableState = gridItemTag.getBindableState();
                    emptyState = gridItemTag.isEmptyState();
                }

                if ((dirtyFlags & 0x8015L) != 0) {
                    stateIsOffline = bindableState == TagState.State.OFFLINE;
                    stateIsAlert = bindableState == TagState.State.ALERT;
                    boolean highlightSubtitle = TagBindingUtil.shouldHighlightSubtitle(gridItemTag, bindableState);
                    // These branch bits are tested again later. 0x400000000 (not OFFLINE) and
                    // 0x1000000 (not ALERT) decide whether POWEROFF and SOS_ALERT still need
                    // checking.
                    if (stateIsOffline) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                    if (stateIsAlert) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                    if (highlightSubtitle) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                    tagStateTextColor = highlightSubtitle ? getColorFromResource(this.tagListState, R.color.cylatec_freedom_red) : getColorFromResource(this.tagListState, R.color.cylatec_freedom_gray);
                }
            }

            if ((dirtyFlags & 0x8025L) != 0) {
                // Only the name lookup is guarded against a null tag; formatName itself may still
                // receive a null tag.
                formattedName = TagBindingUtil.formatName(gridItemTag, gridItemTag != null ? gridItemTag.getName() : null, getRoot().getContext());
            }

            if ((dirtyFlags & 0x8c05L) != 0) {
                float distanceToTag = 0.0F;
                int tagLocationAccuracy = 0;
                if (gridItemTag != null) {
                    distanceToTag = gridItemTag.getDistanceToTag();
                    tagLocationAccuracy = gridItemTag.getTagLocationAccuracy();
                }
                // With no tag, a distance of 0 and an accuracy of 0 are formatted.
                shortDistanceText = TagBindingUtil.formatShortDistanceText(getRoot().getContext(), distanceToTag, tagLocationAccuracy);
                shortDistanceTextIsNull = shortDistanceText == null;
                if (shortDistanceTextIsNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

            if ((dirtyFlags & 0x8145L) != 0 && gridItemTag != null) {
                charging = gridItemTag.getCharging();
            }

            if ((dirtyFlags & 0xe007L) != 0) {
                int quotaRemainingPercentage = 0;
                if (gridItemTag != null) {
                    quotaRemainingPercentage = gridItemTag.getQuotaRemainingPercentage();
                }
                // Example: 29 counts as low and 30 does not. Only a low quota sets 0x80000000000,
                // which later loads the subscription and can show the data warning.
                quotaLow = quotaRemainingPercentage < 30;
                if (quotaLow) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }

            if ((dirtyFlags & 0x8245L) != 0) {
                if (gridItemTag != null) {
                    isUpdatingFromServer = gridItemTag.getIsUpdatingFromServer();
                }
                if ((dirtyFlags & 0x8205L) != 0) {
                    if (isUpdatingFromServer) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                // 0x1000000000 (not updating) later allows the check for an unknown battery value.
                // An updating tag skips that check because its battery text is hidden anyway.
                if ((dirtyFlags & 0x8245L) != 0) {
                    if (isUpdatingFromServer) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0x8205L) != 0) {
                    // INVISIBLE rather than GONE keeps the hidden views' space, so the cell layout
                    // does not shift while the tag updates.
                    hiddenWhileUpdatingVisibility = isUpdatingFromServer ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                    shownWhileUpdatingVisibility = isUpdatingFromServer ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                }
            }

            if ((dirtyFlags & 0x81d5L) != 0) {
                if (gridItemTag != null) {
                    batteryValue = gridItemTag.getBatteryValue();
                }
                if ((dirtyFlags & 0x8145L) != 0) {
                    // charging was read in the 0x8145 block above, under the same mask as here.
                    smallBatteryStateIcon = TagBindingUtil.getSmallBatteryStateIcon(getRoot().getContext(), batteryValue, charging);
                }
                if ((dirtyFlags & 0x80d5L) != 0) {
                    tagStateText = TagBindingUtil.formatTagStateText(getRoot().getContext(), gridItemTag, bindableState, batteryValue, emptyState);
                }
                if ((dirtyFlags & 0x8045L) != 0) {
                    // Example: 25 gives "25%" in red, and 30 gives "30%" in the grid text color. A
                    // negative value still forms text, but that text is hidden further down.
                    boolean batteryLow = batteryValue < 30;
                    batteryText = batteryValue + "%";
                    if (batteryLow) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                    batteryTextColor = getColorFromResource(tagListBatteryText, batteryLow ? R.color.cylatec_freedom_red : R.color.grid_small_text_color);
                }
            }

            if ((dirtyFlags & 0x800dL) != 0) {
                if (gridItemTag != null) {
                    tagImage = gridItemTag.getTagImage();
                }
                tagImageIsNull = tagImage == null;
                if (tagImageIsNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        // fall back to the default tag picture when the tag has none
        if ((dirtyFlags & 0x800dL) != 0) {
            if (tagImageIsNull) {
                tagImage = AppCompatResources.getDrawable(tagListImage.getContext(), R.drawable.cylatec2);
            }
        }
        else {
            tagImage = null;
        }

        String lastLocationText = null;
        if ((dirtyFlags & 0x8c05L) != 0) {
            // A null distance text becomes an em dash, so the view never shows a blank.
            lastLocationText = shortDistanceTextIsNull ? Character.toString('\u2014') : shortDistanceText;
        }
        // ALERT is added in later, so the red color ends up covering both ALERT and SOS_ALERT.
        boolean alertColor = (dirtyFlags & 0x1000000L) != 0 && bindableState == TagState.State.SOS_ALERT;
        // OFFLINE is added in later, so the indicator ends up shown for both OFFLINE and POWEROFF.
        boolean powerIndicatorShown = (dirtyFlags & 0x400000000L) != 0 && bindableState == TagState.State.POWEROFF;
        String lastLocationRecencyText = null;
        if ((dirtyFlags & 0x9005L) != 0) {
            lastLocationRecencyText = relativeDateTextIsNull ? Character.toString('\u2014') : relativeDateText;
        }

        TagPrepaidSubscription prepaidSubscription = null;
        boolean prepaidSubscriptionIsNull = false;
        boolean batteryUnknown = false;
        // Entered only when the quota is low (0x80000000000) or the tag is not updating
        // (0x1000000000).
        if ((dirtyFlags & 0x81000000000L) != 0) {
            if (gridItem != null) {
                gridItemTag = gridItem.tag;
            }
            updateRegistration(0, gridItemTag);

            if ((dirtyFlags & 0x80000000000L) != 0) {
                if (gridItemTag != null) {
                    prepaidSubscription = gridItemTag.getPrepaidSubscription();
                }
                // Slot 1 is registered only on the low-quota path, so subscription changes are
                // watched only while that path runs.
                updateRegistration(1, prepaidSubscription);
                prepaidSubscriptionIsNull = prepaidSubscription == null;
                if (prepaidSubscriptionIsNull) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                // A negative battery value marks the level as unknown, which hides the percentage
                // text. The null check falls back to the battery value read earlier.
                batteryUnknown = (gridItemTag != null ? gridItemTag.getBatteryValue() : batteryValue) < 0;
            }
        }

        int stateIndicatorColor = 0;
        int powerIndicatorVisibility = 0;
        if ((dirtyFlags & 0x8015L) != 0) {
            if (stateIsAlert) {
                alertColor = true;
            }
            if (stateIsOffline) {
                powerIndicatorShown = true;
            }
            if (alertColor) {
                    dirtyFlags |= 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x40000000L;
            }
            if (powerIndicatorShown) {
                    dirtyFlags |= 0x8000000000L;
            }
            else {
                    dirtyFlags |= 0x4000000000L;
            }
            // Example: ALERT or SOS_ALERT gives a red indicator; any other state, including null,
            // gives iron.
            stateIndicatorColor = getColorFromResource(mboundView10, alertColor ? R.color.cylatec_freedom_red : R.color.iron);
            powerIndicatorVisibility = powerIndicatorShown ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }

        int batteryTextVisibility = 0;
        if ((dirtyFlags & 0x8245L) != 0) {
            if (isUpdatingFromServer) {
                // While the tag is updating, the battery text is hidden whatever its value.
                batteryUnknown = true;
            }
            if (batteryUnknown) {
                    dirtyFlags |= 0x200000000L;
            }
            else {
                    dirtyFlags |= 0x100000000L;
            }
            batteryTextVisibility = batteryUnknown ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
        }

        // Starts true so that a low quota with no subscription at all keeps the warning visible.
        boolean dataWarningShown = true;
        boolean subscriptionNotValid = false;
        if ((dirtyFlags & 0x4000000L) != 0) {
            // safeUnbox turns a null validity into false, so an unknown validity counts as not
            // valid.
            subscriptionNotValid = !ViewDataBinding.safeUnbox(prepaidSubscription != null ? prepaidSubscription.getValidNow() : null);
        }
        if ((dirtyFlags & 0x80000000000L) != 0) {
            if (!prepaidSubscriptionIsNull) {
                dataWarningShown = subscriptionNotValid;
            }
        }
        else {
            dataWarningShown = false;
        }

        int dataWarningVisibility = 0;
        // Worked cases: 20% quota with no subscription shows the warning. 20% with a subscription
        // valid now hides it. 20% with validity false or null shows it. 50% always hides it.
        if ((dirtyFlags & 0xe007L) != 0) {
            if (!quotaLow) {
                dataWarningShown = false;
            }
            if (dataWarningShown) {
                    dirtyFlags |= 0x800000000000L;
            }
            else {
                    dirtyFlags |= 0x400000000000L;
            }
            dataWarningVisibility = dataWarningShown ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }

        // Each view write below is guarded by the same mask that computed its value, so values
        // that were skipped are never written as their defaults.
        if ((dirtyFlags & 0x8015L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView10, Converters.convertColorToDrawable(stateIndicatorColor));
            this.mboundView2.setVisibility(powerIndicatorVisibility);
            this.tagListState.setTextColor(tagStateTextColor);
        }
        if ((dirtyFlags & 0x8205L) != 0) {
            // One visibility value drives the indicator, the battery icon and both location texts,
            // so they disappear and reappear together while the progress bar does the opposite.
            this.mboundView10.setVisibility(hiddenWhileUpdatingVisibility);
            this.mboundView11.setVisibility(shownWhileUpdatingVisibility);
            this.tagListBatteryIcon.setVisibility(hiddenWhileUpdatingVisibility);
            this.tagListLastLocationRecencyText.setVisibility(hiddenWhileUpdatingVisibility);
            this.tagListLastLocationText.setVisibility(hiddenWhileUpdatingVisibility);
        }
        if ((dirtyFlags & 0xe007L) != 0) {
            this.tagDataWarningIconContainer.setVisibility(dataWarningVisibility);
        }
        if ((dirtyFlags & 0x8145L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.tagListBatteryIcon, smallBatteryStateIcon);
        }
        if ((dirtyFlags & 0x8045L) != 0) {
            TextViewBindingAdapter.setText(this.tagListBatteryText, batteryText);
            this.tagListBatteryText.setTextColor(batteryTextColor);
        }
        if ((dirtyFlags & 0x8245L) != 0) {
            this.tagListBatteryText.setVisibility(batteryTextVisibility);
        }
        if ((dirtyFlags & 0x800dL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.tagListImage, tagImage);
        }
        if ((dirtyFlags & 0x9005L) != 0) {
            TextViewBindingAdapter.setText(this.tagListLastLocationRecencyText, lastLocationRecencyText);
        }
        if ((dirtyFlags & 0x8c05L) != 0) {
            TextViewBindingAdapter.setText(this.tagListLastLocationText, lastLocationText);
        }
        if ((dirtyFlags & 0x8025L) != 0) {
            TextViewBindingAdapter.setText(this.tagListName, formattedName);
        }
        if ((dirtyFlags & 0x80d5L) != 0) {
            TextViewBindingAdapter.setText(this.tagListState, tagStateText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
