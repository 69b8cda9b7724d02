/*
 * Keeps the tag overview views in step with a bound Tag and with a flag that forces the image
 * picker to show. Setters and observable-change callbacks only OR bits into a shared dirty mask
 * under the object's lock, then ask for a rebind. executeBindings later takes and clears that
 * mask, reads only the Tag properties whose bits are set, and derives text, colours, drawables and
 * visibilities, partly through TagBindingUtil. It then writes only the views those bits cover. The
 * Tag's monthly and prepaid subscriptions each have their own observation slot, registered again
 * every time they are read, so changes to them also reach the mask.
 */
package com.cylatec.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylatec.R;
import com.cylatec.domain.SensorData;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagMode;
import com.cylatec.domain.TagMonthlySubscription;
import com.cylatec.domain.TagPrepaidSubscription;
import com.cylatec.domain.TagState;
import com.cylatec.util.TagBindingUtil;

import java.util.Date;

/**
 * The low 16 bits of mDirtyFlags mark inputs that changed. Bits from 0x10000 upward are set only
 * inside executeBindings, to remember which side of a condition was taken, so that dependent
 * values are computed only when they are needed.
 */
public class IncludeTagOverviewBindingImpl extends IncludeTagOverviewBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to their slots 17 to 22 in the bindings
     * array, so that mapBindings can place them there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profile_image_border, 17);
        sViewsWithIds.put(R.id.select_image_button, 18);
        sViewsWithIds.put(R.id.horizontal_split, 19);
        sViewsWithIds.put(R.id.locating_row_layout, 20);
        sViewsWithIds.put(R.id.battery_row_layout, 21);
        sViewsWithIds.put(R.id.temperature_heading_text, 22);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView13;
    /**
     * Receives the offline or power-off indicator visibility.
     */
    @NonNull
    private final android.view.View mboundView2;
    /**
     * Shows the tag state icon chosen from the bindable state and the RX mode.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    /**
     * Shows the battery percentage; its colour and visibility also follow the battery value.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Collects the 23 views of the inflated root into one array, using sViewsWithIds for the views
     * that have ids, and hands it to the private constructor.
     */
    public IncludeTagOverviewBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private IncludeTagOverviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observation slots: 0 holds the monthly subscription, 1 the tag
        // and 2 the prepaid subscription, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.view.View) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[16]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.batteryHeadingText.setTag(null);
        this.batteryIcon.setTag(null);
        this.dataHeadingText.setTag(null);
        this.dataUsageRowLayout.setTag(null);
        this.dataUsageText.setTag(null);
        this.locatingTimeEstimateText.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.profileImage.setTag(null);
        this.selectImageContainer.setTag(null);
        this.stateText.setTag(null);
        this.subscriptionInfoButton.setTag(null);
        this.tagDetailsLayout.setTag(null);
        this.temperatureRowLayout.setTag(null);
        this.temperatureUsageText.setTag(null);
        // Links the root view to this binding object.
        setRootTag(root);
        // Requests the first full bind and replaces the -1 start value of mDirtyFlags, which until
        // now reads as every bit being dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8000 is part of every mask that writes a view in executeBindings, so the next
                // pass recomputes and writes everything; assigning instead of OR-ing is enough
                // because this bit covers all the others.
                mDirtyFlags = 0x8000L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit, including the -1 start value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 and 75 are the ids of the two variables; any other id returns false to report that it
        // was not handled.
        if (11 == variableId) {
            setAlwaysShowSelectImage((Boolean) variable);
        }
        else if (75 == variableId) {
            setTag((com.cylatec.domain.Tag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlwaysShowSelectImage(boolean AlwaysShowSelectImage) {
        // The field is written before the flag, so the next pass sees the new value; bit 0x8
        // drives only the select-image visibility and the tag-image read it may need.
        this.mAlwaysShowSelectImage = AlwaysShowSelectImage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        // Calls made before the pass runs are merged into one rebind.
        super.requestRebind();
    }
    @Override
    public void setTag(@Nullable com.cylatec.domain.Tag Tag) {
        // Moves observation slot 1 to the new Tag so that its property changes arrive through
        // onChangeTag; a null Tag leaves the slot empty.
        updateRegistration(1, Tag);
        this.mTag = Tag;
        synchronized(this) {
            // 0x2 is part of every tag-derived mask, so a new Tag refreshes all tag-driven views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number tells which observed object fired. A true return marks bindings as
        // pending so a rebind follows, while unknown slots or field ids return false and trigger
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTagSubscription((com.cylatec.domain.TagMonthlySubscription) object, fieldId);
            case 1 :
                return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
            case 2 :
                return onChangeTagPrepaidSubscription((com.cylatec.domain.TagPrepaidSubscription) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTagSubscription(com.cylatec.domain.TagMonthlySubscription TagSubscription, int fieldId) {
        // Field id 0 means the whole object changed; it sets 0x1, the bit read by the subscription
        // masks 0xa003, 0xa007 and 0x8007.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        // Each property id maps to one bit, and the masks in executeBindings read that bit to
        // limit the work. Example: id 13 sets 0x100, which falls in 0x8b42, 0x8102, 0x8902 and
        // 0x8342, so only the battery value, its text, colour and visibility, the battery icon and
        // the state text are redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 58) {
            // Id 58 sets 0x4, the same bit a prepaid-subscription change sets, so the
            // prepaid-dependent values are redone.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 70) {
            // Id 70 reuses 0x1, the monthly-subscription bit.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    // 0x2000 is read only through 0xa007 and 0xa003, that is, for the subscription
                    // read and the info-button visibility.
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagPrepaidSubscription(com.cylatec.domain.TagPrepaidSubscription TagPrepaidSubscription, int fieldId) {
        // 0x4 redoes the prepaid read and the usage texts (mask 0x8007) and the data icon (mask
        // 0xd006).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 84) {
            // Id 84 sets 0x4000, which only 0xd006 reads, so only the data icon and its validity
            // check are redone.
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
        // Takes and clears the pending bits under the lock, so changes that arrive during this
        // pass set fresh bits for the next pass and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied once, so the whole pass works with one consistent pair of
        // values.
        boolean alwaysShowSelectImage = mAlwaysShowSelectImage;
        Tag tag = mTag;
        // Records which side of alwaysShowSelectImage applies; 0x40000000, the false side, later
        // forces a read of the tag image, which the select-image decision needs.
        if ((dirtyFlags & 0x802aL) != 0) {
            if (alwaysShowSelectImage) {
                    dirtyFlags |= 0x80000000L;
            }
            else {
                    dirtyFlags |= 0x40000000L;
            }
        }
        // Locals start at null, false or 0; values whose masks are clean keep these defaults, and
        // the writes at the end check the masks again, so views that did not change are left
        // alone.
        TagMonthlySubscription tagSubscription = null;
        TagPrepaidSubscription tagPrepaidSubscription = null;
        TagState.State tagBindableState = null;
        SensorData tagSensorData = null;
        Date tagLastContact = null;
        Drawable tagTagImage = null;
        Drawable batteryStateIcon = null;
        Drawable tagStateIcon = null;
        Drawable dataUsageIcon = null;
        String textViewBatteryValue = null;
        String batteryHeadingString = null;
        String stateTextString = null;
        String lastContactText = null;
        String temperatureText = null;
        String usageStatusShortTitle = null;
        String usageStatusShortText = null;
        int usageStatusTextColor = 0;
        int tagQuotaRemainingPercentage = 0;
        int tagBatteryValue = 0;
        long tagQuotaUsedBytes = 0;
        boolean tagQuotaRemainingPercentage30 = false;
        boolean tagBatteryValue30 = false;
        boolean tagBatteryValue0 = false;
        boolean tagSubscriptionNotNull = false;
        boolean tagHasUnacknowledgedSosAlert = false;
        boolean tagIsEmptyState = false;
        boolean tagCharging = false;
        boolean tagBindableStateOffline = false;
        boolean tagBindableStatePowerOff = false;
        boolean tagImageNull = false;
        boolean modeIsRX = false;
        boolean showSubscriptionInfo = false;
        boolean prepaidSubscriptionNull = false;
        boolean prepaidSubscriptionNotValid = false;
        boolean showSelectImage = false;
        boolean dataUsageEmpty = false;
        int viewTagBatteryValueColor = 0;
        int batteryValueVisibility = 0;
        int tagDetailsLayoutVisibility = 0;
        int temperatureRowLayoutVisibility = 0;
        int dataUsageRowLayoutVisibility = 0;
        int subscriptionInfoButtonVisibility = 0;
        int selectImageContainerVisibility = 0;
        int stateIndicatorVisibility = 0;

        // 0xfff7 is every input bit except 0x8, so a change to alwaysShowSelectImage alone skips
        // every tag read in this batch.
        if ((dirtyFlags & 0xfff7L) != 0) {

            // A null tag leaves the percentage at 0, which counts as low. Example: 20 percent
            // remaining sets 0x800000000, which later pulls in the prepaid-subscription check; 50
            // percent sets the other bit, and the data icon stays the normal one.
            if ((dirtyFlags & 0xd006L) != 0) {
                if (tag != null) {
                    // read tag.quotaRemainingPercentage
                    tagQuotaRemainingPercentage = tag.getQuotaRemainingPercentage();
                }
                // read tag.quotaRemainingPercentage < 30
                tagQuotaRemainingPercentage30 = (tagQuotaRemainingPercentage) < (30);
                if((dirtyFlags & 0xd006L) != 0) {
                    if(tagQuotaRemainingPercentage30) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            }
            // The battery value has three users: the percentage text, the battery icon and the
            // state text, hence the wider 0x8b42 mask.
            if ((dirtyFlags & 0x8b42L) != 0) {

                    if (tag != null) {
                        // read tag.batteryValue
                        tagBatteryValue = tag.getBatteryValue();
                    }

                    // Example: 25 gives "25%" in red and visible, and 80 gives grey. -1 gives
                    // "-1%", but the view is made INVISIBLE, so negative readings are hidden. A
                    // null tag leaves 0, shown as "0%" in red.
                    if ((dirtyFlags & 0x8102L) != 0) {
                        // read tag.batteryValue + "%"
                        textViewBatteryValue = tagBatteryValue + "%";
                        // read tag.batteryValue < 30
                        tagBatteryValue30 = (tagBatteryValue) < (30);
                        // read tag.batteryValue < 0
                        tagBatteryValue0 = (tagBatteryValue) < (0);
                        if((dirtyFlags & 0x8102L) != 0) {
                            if(tagBatteryValue30) {
                                    dirtyFlags |= 0x800000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000000000L;
                            }
                        }
                        if((dirtyFlags & 0x8102L) != 0) {
                            if(tagBatteryValue0) {
                                    dirtyFlags |= 0x20000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000000000L;
                            }
                        }
                        // read tag.batteryValue < 30 ? @color/cylatec_freedom_red : @color/warm_grey_two
                        viewTagBatteryValueColor = ((tagBatteryValue30)) ? (getColorFromResource(mboundView9, R.color.cylatec_freedom_red)) : (getColorFromResource(mboundView9, R.color.warm_grey_two));
                        // read tag.batteryValue < 0 ? View.INVISIBLE : View.VISIBLE
                        batteryValueVisibility = ((tagBatteryValue0)) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
                    }
            }

            // 0xa007 covers both the info-button mask 0xa003 and the usage mask 0x8007, so both
            // later uses see a freshly read subscription.
            if ((dirtyFlags & 0xa007L) != 0) {

                    if (tag != null) {
                        // read tag.subscription
                        tagSubscription = tag.getSubscription();
                    }
                    // Slot 0 now follows this subscription, or nothing when it is null, so its
                    // changes arrive through onChangeTagSubscription.
                    updateRegistration(0, tagSubscription);

                // A non-null subscription sets 0x20000000, which later allows
                // externallyBilledDevice to be read.
                if((dirtyFlags & 0xa003L) != 0) {
                    // read tag.subscription != null
                    tagSubscriptionNotNull = (tagSubscription) != (null);
                    if((dirtyFlags & 0xa003L) != 0) {
                        if(tagSubscriptionNotNull) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                }
            }

            // An unacknowledged SOS alert hides the details layout with GONE, so it takes no
            // space; a null tag counts as having no alert and keeps the layout visible.
            if ((dirtyFlags & 0x8012L) != 0) {

                    if (tag != null) {
                        // read tag.hasUnacknowledgedSosAlert
                        tagHasUnacknowledgedSosAlert = tag.getHasUnacknowledgedSosAlert();
                    }
                if((dirtyFlags & 0x8012L) != 0) {
                    if(tagHasUnacknowledgedSosAlert) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                    // read tag.hasUnacknowledgedSosAlert ? View.GONE : View.VISIBLE
                    tagDetailsLayoutVisibility = ((tagHasUnacknowledgedSosAlert)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }

            if ((dirtyFlags & 0x8342L) != 0) {

                    if (tag != null) {
                        // read tag.emptyState
                        tagIsEmptyState = tag.isEmptyState();
                    }
            }

            if ((dirtyFlags & 0x8402L) != 0) {

                    if (tag != null) {
                        // read tag.lastContact
                        tagLastContact = tag.getLastContact();
                    }
                    // With a null tag, a null date is passed to the formatter.
                    lastContactText = TagBindingUtil.formatRelativeDateText(getRoot().getContext(), tagLastContact);
            }

            // A tag with sensor data shows the temperature row and hides the data-usage row, and
            // without sensor data the reverse, so exactly one of the two rows is visible.
            if ((dirtyFlags & 0x8002L) != 0) {

                    temperatureText = TagBindingUtil.getTemperatureText(getRoot().getContext(), tag);

                    if (tag != null) {
                        // read tag.sensorData
                        tagSensorData = tag.getSensorData();
                    }

                if((dirtyFlags & 0x8002L) != 0) {
                    if((tagSensorData) != (null)) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x8002L) != 0) {
                    if((tagSensorData) == (null)) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                // read tag.sensorData != null ? View.VISIBLE : View.GONE
                temperatureRowLayoutVisibility = ((tagSensorData) != (null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                // read tag.sensorData == null ? View.VISIBLE : View.GONE
                dataUsageRowLayoutVisibility = ((tagSensorData) == (null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }

            // The usage title, text and colour all come from the same four inputs; with a null tag
            // the quota is 0 and the prepaid subscription is null.
            if ((dirtyFlags & 0x8007L) != 0) {

                    if (tag != null) {
                        // read tag.quotaUsedBytes
                        tagQuotaUsedBytes = tag.getQuotaUsedBytes();
                        // read tag.prepaidSubscription
                        tagPrepaidSubscription = tag.getPrepaidSubscription();
                    }
                    // Slot 2 follows the prepaid subscription, so its own changes reach
                    // onChangeTagPrepaidSubscription.
                    updateRegistration(2, tagPrepaidSubscription);

                    usageStatusShortText = TagBindingUtil.getUsageStatusShortText(getRoot().getContext(), tag, tagSubscription, tagPrepaidSubscription, tagQuotaUsedBytes);
                    usageStatusTextColor = TagBindingUtil.getUsageStatusTextColor(getRoot().getContext(), tag, tagSubscription, tagPrepaidSubscription, tagQuotaUsedBytes);
                    usageStatusShortTitle = TagBindingUtil.getUsageStatusShortTitle(getRoot().getContext(), tag, tagSubscription, tagPrepaidSubscription, tagQuotaUsedBytes);
            }
            // Charging picks the heading string, and together with the battery value it picks the
            // battery icon.
            if ((dirtyFlags & 0x8902L) != 0) {

                    if (tag != null) {
                        // read tag.charging
                        tagCharging = tag.getCharging();
                    }
                if((dirtyFlags & 0x8802L) != 0) {
                    if(tagCharging) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                if((dirtyFlags & 0x8802L) != 0) {
                    // read tag.charging ? R.string.main_list_item_battery_charging : R.string.main_list_item_battery
                    batteryHeadingString = ((tagCharging)) ? (batteryHeadingText.getResources().getString(R.string.main_list_item_battery_charging)) : (batteryHeadingText.getResources().getString(R.string.main_list_item_battery));
                }
                    batteryStateIcon = TagBindingUtil.getBatteryStateIcon(getRoot().getContext(), tagBatteryValue, tagCharging);
            }
            // 0x83c2 is the union of the state-text, offline and mode masks, so the state is read
            // once for all three.
            if ((dirtyFlags & 0x83c2L) != 0) {

                    if (tag != null) {
                        // read tag.bindableState
                        tagBindableState = tag.getBindableState();
                    }

                    if ((dirtyFlags & 0x8342L) != 0) {
                        stateTextString = TagBindingUtil.formatTagStateText(getRoot().getContext(), tag, tagBindableState, tagBatteryValue, tagIsEmptyState);
                    }
                if((dirtyFlags & 0x8042L) != 0) {
                    // read tag.bindableState == TagState.State.OFFLINE
                    tagBindableStateOffline = (tagBindableState) == (TagState.State.OFFLINE);
                    if((dirtyFlags & 0x8042L) != 0) {
                        if(tagBindableStateOffline) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x8022L) != 0) {

                    if (tag != null) {
                        // read tag.tagImage
                        tagTagImage = tag.getTagImage();
                    }

                    // read tag.tagImage == null
                    tagImageNull = (tagTagImage) == (null);
                if((dirtyFlags & 0x8022L) != 0) {
                    if(tagImageNull) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
            }
            // A null tag has no mode, so modeIsRX is false.
            if ((dirtyFlags & 0x80c2L) != 0) {

                    // read tag.bindableMode == TagMode.Mode.RX
                    modeIsRX = ((tag != null) ? (tag.getBindableMode()) : (null)) == (TagMode.Mode.RX);
                    tagStateIcon = TagBindingUtil.getTagStateIcon(getRoot().getContext(), tagBindableState, modeIsRX);
            }
        }
        // batch finished

        if ((dirtyFlags & 0x860000000L) != 0) {

            // This runs only when alwaysShowSelectImage is false. The tag image must be read even
            // if the first batch skipped it, because it decides the select-image visibility.
            if ((dirtyFlags & 0x40000000L) != 0) {
                    if (tag != null) {
                        // read tag.tagImage
                        tagTagImage = tag.getTagImage();
                    }

                    // read tag.tagImage == null
                    tagImageNull = (tagTagImage) == (null);
                if((dirtyFlags & 0x8022L) != 0) {
                    if(tagImageNull) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
            }
            // This runs only when a monthly subscription exists; a null tag counts as not
            // externally billed.
            if ((dirtyFlags & 0x20000000L) != 0) {
                    // read !tag.externallyBilledDevice
                    showSubscriptionInfo = !((tag != null) ? (tag.isExternallyBilledDevice()) : (false));
            }
            // This runs only when less than 30 percent of the quota remains. The prepaid
            // subscription is read again because the 0x8007 block may not have run when only the
            // quota bits changed, and the slot-2 registration is refreshed with it.
            if ((dirtyFlags & 0x800000000L) != 0) {
                    if (tag != null) {
                        // read tag.prepaidSubscription
                        tagPrepaidSubscription = tag.getPrepaidSubscription();
                    }
                    updateRegistration(2, tagPrepaidSubscription);

                    // read tag.prepaidSubscription == null
                    prepaidSubscriptionNull = (tagPrepaidSubscription) == (null);
                // A non-null prepaid subscription sets 0x10000, which enables the validity check.
                if((dirtyFlags & 0x800000000L) != 0) {
                    if(prepaidSubscriptionNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
        }

        // This bit is set only when the state is not OFFLINE, so POWEROFF is checked just for the
        // remaining states.
        if ((dirtyFlags & 0x100000000L) != 0) {
                // read tag.bindableState == TagState.State.POWEROFF
                tagBindableStatePowerOff = (tagBindableState) == (TagState.State.POWEROFF);
        }
        if ((dirtyFlags & 0xa003L) != 0) {

                // the info button is shown only for subscriptions that are not billed externally
                if (!tagSubscriptionNotNull) {
                    showSubscriptionInfo = false;
                }
            if((dirtyFlags & 0xa003L) != 0) {
                if(showSubscriptionInfo) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }

                // INVISIBLE keeps the button's space in the layout while it is hidden.
                subscriptionInfoButtonVisibility = ((showSubscriptionInfo)) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x802aL) != 0) {

                // read alwaysShowSelectImage ? true : tag.tagImage == null
                showSelectImage = ((alwaysShowSelectImage)) ? (true) : (tagImageNull);
            if((dirtyFlags & 0x802aL) != 0) {
                if(showSelectImage) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }

                // Example: with the flag false and no tag image the result is VISIBLE; with the
                // flag false and an image it is INVISIBLE; with the flag true it is always
                // VISIBLE.
                selectImageContainerVisibility = ((showSelectImage)) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x8042L) != 0) {

                // read tag.bindableState == OFFLINE || tag.bindableState == POWEROFF
                if (tagBindableStateOffline) {
                    // From here the flag means offline or powered off.
                    tagBindableStatePowerOff = true;
                }
            if((dirtyFlags & 0x8042L) != 0) {
                if(tagBindableStatePowerOff) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

                // Example: OFFLINE or POWEROFF shows the indicator, while any other state, or a
                // null state, hides it with INVISIBLE.
                stateIndicatorVisibility = ((tagBindableStatePowerOff)) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x10000L) != 0) {

                // read !tag.prepaidSubscription.validNow
                prepaidSubscriptionNotValid = !ViewDataBinding.safeUnbox((tagPrepaidSubscription != null) ? (tagPrepaidSubscription.getValidNow()) : (null));
        }
        // A tag without an image shows the cylatec2 drawable. The null in the else branch is never
        // applied, because the profile image is set only under this same mask.
        if ((dirtyFlags & 0x8022L) != 0) {
                if (tagImageNull) {
                    tagTagImage = AppCompatResources.getDrawable(profileImage.getContext(), R.drawable.cylatec2);
                }
        }
        else {
                tagTagImage = null;
        }
        if ((dirtyFlags & 0x800000000L) != 0) {
                // A missing prepaid subscription, or one that is not currently valid, counts as
                // empty; this is evaluated only when the quota is under 30.
                dataUsageEmpty = (prepaidSubscriptionNull) || (prepaidSubscriptionNotValid);
        }
        if ((dirtyFlags & 0xd006L) != 0) {

                // the empty data icon is shown only when the remaining quota is low
                if (!tagQuotaRemainingPercentage30) {
                    dataUsageEmpty = false;
                }
            if((dirtyFlags & 0xd006L) != 0) {
                if(dataUsageEmpty) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }

                // Example: 15 percent left with no prepaid subscription gives data_medium_empty;
                // 15 percent with a valid subscription, or 40 percent with none, gives
                // data_medium.
                dataUsageIcon = AppCompatResources.getDrawable(mboundView13.getContext(), ((dataUsageEmpty)) ? (R.drawable.data_medium_empty) : (R.drawable.data_medium));
        }
        // batch finished
        if ((dirtyFlags & 0x8802L) != 0) {
            // From here the views are written, each only when the bits its values depend on are
            // dirty.
            TextViewBindingAdapter.setText(this.batteryHeadingText, batteryHeadingString);
        }
        if ((dirtyFlags & 0x8902L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.batteryIcon, batteryStateIcon);
        }
        if ((dirtyFlags & 0x8007L) != 0) {
            TextViewBindingAdapter.setText(this.dataHeadingText, usageStatusShortTitle);
            TextViewBindingAdapter.setText(this.dataUsageText, usageStatusShortText);
            // The colour is applied under the same mask as the text, so both always come from the
            // same inputs.
            this.dataUsageText.setTextColor(usageStatusTextColor);
        }
        if ((dirtyFlags & 0x8002L) != 0) {
            this.dataUsageRowLayout.setVisibility(dataUsageRowLayoutVisibility);
            this.temperatureRowLayout.setVisibility(temperatureRowLayoutVisibility);
            TextViewBindingAdapter.setText(this.temperatureUsageText, temperatureText);
        }
        if ((dirtyFlags & 0x8402L) != 0) {
            TextViewBindingAdapter.setText(this.locatingTimeEstimateText, lastContactText);
        }
        if ((dirtyFlags & 0xd006L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView13, dataUsageIcon);
        }
        if ((dirtyFlags & 0x8042L) != 0) {
            this.mboundView2.setVisibility(stateIndicatorVisibility);
        }
        if ((dirtyFlags & 0x80c2L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, tagStateIcon);
        }
        if ((dirtyFlags & 0x8102L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, textViewBatteryValue);
            this.mboundView9.setTextColor(viewTagBatteryValueColor);
            this.mboundView9.setVisibility(batteryValueVisibility);
        }
        if ((dirtyFlags & 0x8022L) != 0) {
            // Under this mask the value is either the tag's own image or the fallback drawable.
            ImageViewBindingAdapter.setImageDrawable(this.profileImage, tagTagImage);
        }
        if ((dirtyFlags & 0x802aL) != 0) {
            this.selectImageContainer.setVisibility(selectImageContainerVisibility);
        }
        if ((dirtyFlags & 0x8342L) != 0) {
            TextViewBindingAdapter.setText(this.stateText, stateTextString);
        }
        if ((dirtyFlags & 0xa003L) != 0) {
            // The visibility is applied under the same 0xa003 mask that computed it.
            this.subscriptionInfoButton.setVisibility(subscriptionInfoButtonVisibility);
        }
        if ((dirtyFlags & 0x8012L) != 0) {
            // The SOS-driven visibility is applied under the same 0x8012 mask that read the alert
            // flag.
            this.tagDetailsLayout.setVisibility(tagDetailsLayoutVisibility);
        }
    }
}
