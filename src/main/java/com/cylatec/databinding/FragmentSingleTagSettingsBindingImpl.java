/*
 * Binds one tag's settings screen to its data. It holds references to the screen's views, takes
 * eight variables through typed setters or setVariable, and listens for changes on a Tag and on
 * that Tag's monthly and prepaid subscription objects. Each setter and change callback stores its
 * input, marks a bit in mDirtyFlags and requests a rebind, without touching any view.
 * executeBindings later takes and clears those bits under the object's lock, recomputes only the
 * groups of values whose mask overlaps them, and writes the results into the views. Bit 0x4000 is
 * part of every mask, so invalidateAll forces a full pass, and the constructor triggers one.
 */
package com.cylatec.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagCapabilities;
import com.cylatec.domain.TagMonthlySubscription;
import com.cylatec.domain.TagPrepaidSubscription;
import com.cylatec.util.TagBindingUtil;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The base class holds the views that have public fields and the variable fields (mTag,
 * mIntervalsValue and the rest) that the setters here fill and executeBindings reads.
 */
public class FragmentSingleTagSettingsBindingImpl extends FragmentSingleTagSettingsBinding  {

    /**
     * Null because mapBindings is given no included layouts to bind separately.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. These 27 views, in slots 41 to 67, are located
     * by their id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.select_image_container, 41);
        sViewsWithIds.put(R.id.select_image_button, 42);
        sViewsWithIds.put(R.id.settings_name_title, 43);
        sViewsWithIds.put(R.id.users_button, 44);
        sViewsWithIds.put(R.id.proximity_timer_loader_layout, 45);
        sViewsWithIds.put(R.id.proximity_timer_layout, 46);
        sViewsWithIds.put(R.id.timer_time, 47);
        sViewsWithIds.put(R.id.buzzerAndLedLoader, 48);
        sViewsWithIds.put(R.id.buzzer_and_led_switch, 49);
        sViewsWithIds.put(R.id.flight_mode_icon, 50);
        sViewsWithIds.put(R.id.flight_mode_switch, 51);
        sViewsWithIds.put(R.id.tracker_layout, 52);
        sViewsWithIds.put(R.id.tracker_icon, 53);
        sViewsWithIds.put(R.id.fli, 54);
        sViewsWithIds.put(R.id.tracker_button, 55);
        sViewsWithIds.put(R.id.notification_settings_button, 56);
        sViewsWithIds.put(R.id.sensor_settings_button, 57);
        sViewsWithIds.put(R.id.sos_alert_sound_switch, 58);
        sViewsWithIds.put(R.id.sos_alert_sound_button, 59);
        sViewsWithIds.put(R.id.power_off_button, 60);
        sViewsWithIds.put(R.id.reset_button_image, 61);
        sViewsWithIds.put(R.id.reset_button_text, 62);
        sViewsWithIds.put(R.id.reset_button, 63);
        sViewsWithIds.put(R.id.partner_header, 64);
        sViewsWithIds.put(R.id.geozilla_link_frame, 65);
        sViewsWithIds.put(R.id.geozilla_link_switch, 66);
        sViewsWithIds.put(R.id.geozilla_link_button, 67);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * These views are held only by this class, each named after its slot in the bindings array
     * because the base class has no field for it. Most of them are written in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.widget.FrameLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.view.View mboundView19;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView20;
    @NonNull
    private final android.view.View mboundView25;
    @NonNull
    private final android.widget.FrameLayout mboundView26;
    @NonNull
    private final android.view.View mboundView27;
    @NonNull
    private final android.widget.FrameLayout mboundView28;
    @NonNull
    private final android.widget.LinearLayout mboundView29;
    @NonNull
    private final android.widget.ImageView mboundView30;
    @NonNull
    private final android.widget.TextView mboundView31;
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final android.widget.TextView mboundView34;
    @NonNull
    private final android.view.View mboundView35;
    @NonNull
    private final android.widget.FrameLayout mboundView36;
    @NonNull
    private final android.widget.LinearLayout mboundView37;
    @NonNull
    private final android.widget.ImageView mboundView38;
    @NonNull
    private final android.widget.TextView mboundView39;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the root view and fills a 68-slot array, where slot N holds the view that
     * the constructor below casts from bindings[N]. The size 68 covers slots 0 through 67, and 67
     * is the highest slot in sViewsWithIds.
     */
    public FragmentSingleTagSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * Distributes the located views. Most go to the base class in the order its constructor
     * expects, and the slot-numbered views without base-class fields are kept in the mboundView
     * fields here.
     */
    private FragmentSingleTagSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable objects this binding can listen to. It matches local
        // ids 0, 1 and 2, which updateRegistration and onFieldChange use.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[18]
            , (MaterialProgressBar) bindings[48]
            , (androidx.appcompat.widget.SwitchCompat) bindings[49]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[51]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[67]
            , (android.widget.FrameLayout) bindings[65]
            , (androidx.appcompat.widget.SwitchCompat) bindings[66]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.Button) bindings[56]
            , (android.widget.TextView) bindings[64]
            , (android.widget.Button) bindings[60]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.Button) bindings[63]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.TextView) bindings[62]
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[42]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.Button) bindings[57]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[43]
            , (android.widget.Button) bindings[59]
            , (androidx.appcompat.widget.SwitchCompat) bindings[58]
            , (android.widget.Button) bindings[33]
            , (android.widget.TextView) bindings[47]
            , (android.widget.Button) bindings[55]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.Button) bindings[44]
            );
        // These are View.setTag calls on the widgets, not this class's setTag(Tag). They clear the
        // tag each view carried so it could be found while the layout was mapped.
        this.buzzerAndLedButton.setTag(null);
        this.buzzerLayout.setTag(null);
        this.connectionInterval.setTag(null);
        this.flightModeBelowText.setTag(null);
        this.flightModeButton.setTag(null);
        this.flightModeLayout.setTag(null);
        this.flightModeTextView.setTag(null);
        this.intervalsButton.setTag(null);
        this.ledIcon.setTag(null);
        // Views without a base-class field are cast from their slot and stored here. A view of a
        // different type at that slot would fail with ClassCastException at this point.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView19 = (android.view.View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.FrameLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView25 = (android.view.View) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.FrameLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.view.View) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.FrameLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (android.widget.ImageView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.view.View) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.widget.FrameLayout) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.widget.LinearLayout) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (android.widget.ImageView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (android.widget.TextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.profileImage.setTag(null);
        this.proximityBelowText.setTag(null);
        this.roamingButton.setTag(null);
        this.settingsName.setTag(null);
        this.subscriptionInfoAndBuyDataButton.setTag(null);
        // Marks the root view as owned by this binding, so the binding can later be looked up from
        // the root.
        setRootTag(root);
        // Replaces the all-ones starting flags with the single full-refresh bit and schedules the
        // first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 is contained in every mask tested in executeBindings, so the next pass
                // recomputes and reapplies every value. Assigning it outright also drops any
                // narrower bits already set, since they are covered anyway.
                mDirtyFlags = 0x4000L;
                // Both flag words are reset under the same lock, so hasPendingBindings never sees
                // one updated and the other not.
                mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    /**
     * Returns true while either flag word has any bit set, that is, between a setter or change
     * callback and the executeBindings pass that clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and reports whether the id belongs to this layout.
     * The boolean variables are unboxed by cast, so null for one of them throws
     * NullPointerException, and a value of the wrong type throws ClassCastException. An unknown id
     * returns false and changes nothing. For example, setVariable(30, Boolean.TRUE) calls
     * setEnableFlightMode(true), which sets bit 0x10.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (43 == variableId) {
            setIntervalsValue((String) variable);
        }
        else if (30 == variableId) {
            setEnableFlightMode((boolean) variable);
        }
        else if (61 == variableId) {
            setRoamingVisible((boolean) variable);
        }
        else if (83 == variableId) {
            setUsersList((String) variable);
        }
        else if (72 == variableId) {
            setSubscriptionPurchaseEnabled((boolean) variable);
        }
        else if (31 == variableId) {
            setEnableIntervalsSetting((boolean) variable);
        }
        else if (75 == variableId) {
            setTag((com.cylatec.domain.Tag) variable);
        }
        else if (32 == variableId) {
            setEnableProximitySetting((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, then marks 0x8 under the lock. Only the 0x4008 check in executeBindings
     * reads that bit, so a new intervals value rewrites just the value text and leaves its color
     * alone.
     */
    @Override
    public void setIntervalsValue(@Nullable String IntervalsValue) {
        this.mIntervalsValue = IntervalsValue;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding, by variable id, that the value changed, before
        // scheduling the rebind that will display it.
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    /**
     * Bit 0x10 selects the flight mode group: row background, title color and top padding, the
     * visibility of the text below the title, and whether the button is enabled.
     */
    @Override
    public void setEnableFlightMode(boolean EnableFlightMode) {
        this.mEnableFlightMode = EnableFlightMode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 0x20 drives only the shared visibility of the three roaming views.
     */
    @Override
    public void setRoamingVisible(boolean RoamingVisible) {
        this.mRoamingVisible = RoamingVisible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    /**
     * Bit 0x40 drives only the users text.
     */
    @Override
    public void setUsersList(@Nullable String UsersList) {
        this.mUsersList = UsersList;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    /**
     * Bit 0x80 only toggles whether the subscription button is enabled. Its visibility comes
     * separately from the externally billed check.
     */
    @Override
    public void setSubscriptionPurchaseEnabled(boolean SubscriptionPurchaseEnabled) {
        this.mSubscriptionPurchaseEnabled = SubscriptionPurchaseEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    /**
     * Bit 0x100 restyles the intervals row and shows or hides its button.
     */
    @Override
    public void setEnableIntervalsSetting(boolean EnableIntervalsSetting) {
        this.mEnableIntervalsSetting = EnableIntervalsSetting;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Unlike the other setters, this one also moves the change listener. updateRegistration(1,
     * ...) stops observing the previous Tag and starts observing the new one under local id 1, so
     * later property changes arrive at onChangeTag. Setting 0x2 then recomputes every tag-derived
     * group, because 0x2 lies in each of the masks 0x4002, 0x4007, 0x4402, 0x6002, 0x4802 and
     * 0x5002.
     */
    @Override
    public void setTag(@Nullable com.cylatec.domain.Tag Tag) {
        updateRegistration(1, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setEnableProximitySetting(boolean EnableProximitySetting) {
        this.mEnableProximitySetting = EnableProximitySetting;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Dispatches a change callback by the local id the observed object was registered under: 0 is
     * the monthly subscription, 1 the Tag and 2 the prepaid subscription. Returning true makes the
     * framework request a rebind, and false means the change does not affect this screen.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * A change with field id 0 on the monthly subscription sets 0x1, which reaches only the usage
     * text and colors through mask 0x4007. Other field ids are ignored.
     */
    private boolean onChangeTagSubscription(com.cylatec.domain.TagMonthlySubscription TagSubscription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each Tag property id to the narrowest dirty bit covering what that property affects, so
     * only those views are rebound. Field id 0 marks 0x2 and refreshes everything derived from the
     * Tag, while each of the other ids marks a single group.
     */
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 77) {
            // Id 77 marks 0x400, which only the image masks 0x4402 test.
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 42) {
            // Id 42 marks 0x800, which only the IMEI text mask 0x4802 tests.
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 53) {
            // Id 53 marks 0x1000, used only by the name hint mask 0x5002.
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 34) {
            // Id 34 marks 0x2000, used only by the billing styling mask 0x6002.
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 70) {
            // Id 70 reuses 0x1, the monthly subscription bit, so it refreshes the usage text and
            // colors just as a subscription change does.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 58) {
            // Id 58 reuses 0x4, the prepaid subscription bit, with the same usage-only effect.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change with field id 0 on the prepaid subscription sets 0x4, which refreshes the usage
     * text and colors.
     */
    private boolean onChangeTagPrepaidSubscription(com.cylatec.domain.TagPrepaidSubscription TagPrepaidSubscription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first computes every value whose input bits are dirty, then writes
     * those values into views under the same masks. Each write block tests the same mask as the
     * block that computed its values, so a local is never written while still holding its zero
     * default.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, then works on the copy without holding
        // it. A setter that runs meanwhile sets its bit in the now-cleared field and requests
        // another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // Each variable field is read once into a local, so the whole pass uses the same value
        // even if a setter changes the field midway.
        java.lang.String intervalsValue = mIntervalsValue;
        boolean enableFlightMode = mEnableFlightMode;
        boolean roamingVisible = mRoamingVisible;
        java.lang.String usersList = mUsersList;
        boolean subscriptionPurchaseEnabled = mSubscriptionPurchaseEnabled;
        boolean enableIntervalsSetting = mEnableIntervalsSetting;
        Tag tag = mTag;
        boolean enableProximitySetting = mEnableProximitySetting;
        // Every derived value starts at zero or null and is assigned only inside the block whose
        // mask guards its later use.
        int flightModeRowBackground = 0;
        int flightModeTitleColor = 0;
        float flightModeTitlePaddingTop = 0;
        int flightModeBelowTextVisibility = 0;
        int roamingVisibility = 0;
        int intervalsTitleColor = 0;
        int intervalsValueColor = 0;
        int intervalsRowBackground = 0;
        int intervalsIconColor = 0;
        int intervalsButtonVisibility = 0;
        int pollingModeVisibility = 0;
        int sosVisibility = 0;
        int sensorDataVisibility = 0;
        int flightModeVisibility = 0;
        int proximityFinderVisibility = 0;
        java.lang.String usageStatusLongText = null;
        int usageStatusLongTextColor = 0;
        java.lang.String usageStatusLongTitle = null;
        int usageStatusLongTitleColor = 0;
        Drawable tagImage = null;
        boolean tagImageIsNull = false;
        int usageRowBackground = 0;
        int usageIconColor = 0;
        int subscriptionRowBackground = 0;
        int subscriptionIconColor = 0;
        int subscriptionTitleColor = 0;
        int billingButtonsVisibility = 0;
        java.lang.String imeiText = null;
        java.lang.String nameHint = null;
        int proximityBelowTextVisibility = 0;
        float proximityTitlePaddingTop = 0;
        float proximityTitlePaddingBottom = 0;
        int proximityTitleColor = 0;
        int buzzerRowBackground = 0;
        int proximityBelowTextColor = 0;
        int ledIconColor = 0;
        Drawable profileDrawable = null;

        // Flight mode styling depends only on enableFlightMode, reached through bit 0x10 or the
        // full-refresh bit 0x4000.
        if ((dirtyFlags & 0x4010L) != 0) {
                if((dirtyFlags & 0x4010L) != 0) {
                    if(enableFlightMode) {
                            dirtyFlags |= 0x4000000L | 0x10000000000L | 0x40000000000L | 0x4000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L | 0x8000000000L | 0x20000000000L | 0x2000000000000000L;
                    }
                }
                // An enabled row gets a white background and the normal title color. A disabled
                // row gets the disabled background and disabled text color.
                flightModeRowBackground = getColorFromResource(flightModeLayout, enableFlightMode ? R.color.cylatec_white : R.color.tag_settings_disabled_setting_background);
                flightModeTitleColor = getColorFromResource(flightModeTextView, enableFlightMode ? R.color.tag_settings_title_text_color : R.color.tag_settings_disabled_text);
                // Padding is read as a pixel dimension. Enabled uses the single-padding value.
                // Disabled uses the regular title padding, and in that case the text below the
                // title is shown.
                if(enableFlightMode) {
                        flightModeTitlePaddingTop = flightModeTextView.getResources().getDimension(R.dimen.tag_settings_title_single_padding);
                }
                else {
                        flightModeTitlePaddingTop = flightModeTextView.getResources().getDimension(R.dimen.tag_settings_title_padding);
                }
                flightModeBelowTextVisibility = enableFlightMode ? View.GONE : View.VISIBLE;
        }
        // Roaming visibility maps true to VISIBLE and false to GONE.
        if ((dirtyFlags & 0x4020L) != 0) {
                if((dirtyFlags & 0x4020L) != 0) {
                    if(roamingVisible) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if (roamingVisible) {
                    roamingVisibility = View.VISIBLE;
                } else {
                    roamingVisibility = View.GONE;
                }
        }
        // The intervals row has one color each for title, value, background and icon, plus the
        // button visibility. Disabling swaps every color to its disabled variant and hides the
        // button with GONE, so it takes no space.
        if ((dirtyFlags & 0x4100L) != 0) {
                if((dirtyFlags & 0x4100L) != 0) {
                    if(enableIntervalsSetting) {
                            dirtyFlags |= 0x10000L | 0x400000L | 0x1000000L | 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L | 0x200000L | 0x800000L | 0x800000000L;
                    }
                }
                if(enableIntervalsSetting) {
                    intervalsTitleColor = getColorFromResource(mboundView8, R.color.tag_settings_title_text_color);
                    intervalsValueColor = getColorFromResource(mboundView9, R.color.tag_settings_value_text_color);
                    intervalsRowBackground = getColorFromResource(mboundView6, R.color.cylatec_white);
                    intervalsIconColor = getColorFromResource(mboundView7, R.color.greyish_brown);
                    intervalsButtonVisibility = View.VISIBLE;
                }
                else {
                    intervalsTitleColor = getColorFromResource(mboundView8, R.color.tag_settings_disabled_text);
                    intervalsValueColor = getColorFromResource(mboundView9, R.color.tag_settings_disabled_text);
                    intervalsRowBackground = getColorFromResource(mboundView6, R.color.tag_settings_disabled_setting_background);
                    intervalsIconColor = getColorFromResource(mboundView7, R.color.tag_settings_disabled_text);
                    intervalsButtonVisibility = View.GONE;
                }
        }
        // 0x7c07 is the union of the six tag-derived masks tested inside (0x4002, 0x4007, 0x4402,
        // 0x6002, 0x4802, 0x5002), so this outer check is true exactly when at least one of them
        // is.
        if ((dirtyFlags & 0x7c07L) != 0) {
                // Capability visibilities are reached only by 0x2 or a full refresh. None of the
                // single Tag property ids handled in onChangeTag maps to them.
                if ((dirtyFlags & 0x4002L) != 0) {
                    TagCapabilities capabilities = null;
                    boolean pollingModeSupported = false;
                    // With a null tag, capabilities stay null and polling mode stays false, which
                    // hides every capability row below.
                    if (tag != null) {
                        capabilities = tag.getCapabilities();
                        pollingModeSupported = tag.isPollingModeSupported();
                    }
                    if ((dirtyFlags & 0x4002L) != 0) {
                        dirtyFlags |= pollingModeSupported ? 0x1000000000000L : 0x800000000000L;
                    }
                    boolean supportsSensorData = false;
                    boolean supportsSos = false;
                    boolean supportsFlightMode = false;
                    boolean supportsProximityFinder = false;
                    // Capabilities are read as plain fields, and a missing capabilities object
                    // counts as supporting nothing. For example, capabilities with sos true and
                    // flightMode false show the SOS pair of views and hide the flight mode pair.
                    if(capabilities != null) {
                        supportsSensorData = capabilities.sensorData;
                        supportsSos = capabilities.sos;
                        supportsFlightMode = capabilities.flightMode;
                        supportsProximityFinder = capabilities.proximityFinder;
                    }
                    if ((dirtyFlags & 0x4002L) != 0) {
                        dirtyFlags |= supportsSensorData ? 0x10000000000000L : 0x8000000000000L;
                    }
                    if ((dirtyFlags & 0x4002L) != 0) {
                        dirtyFlags |= supportsFlightMode ? 0x100000000000L : 0x80000000000L;
                    }
                    if ((dirtyFlags & 0x4002L) != 0) {
                        dirtyFlags |= supportsProximityFinder ? 0x10000000L : 0x8000000L;
                    }
                    pollingModeVisibility = pollingModeSupported ? View.VISIBLE : View.GONE;
                    sosVisibility = supportsSos ? View.VISIBLE : View.GONE;
                    sensorDataVisibility = supportsSensorData ? View.VISIBLE : View.GONE;
                    flightModeVisibility = supportsFlightMode ? View.VISIBLE : View.GONE;
                    proximityFinderVisibility = supportsProximityFinder ? View.VISIBLE : View.GONE;
                }
                // Usage text depends on the Tag and both subscription objects, so any of 0x1, 0x2
                // or 0x4 triggers it.
                if ((dirtyFlags & 0x4007L) != 0) {
                    TagMonthlySubscription tagSubscription = null;
                    TagPrepaidSubscription tagPrepaidSubscription = null;
                    long quotaUsedBytes = 0;
                    // A null tag leaves both subscriptions null and the quota at 0, and these
                    // values go to TagBindingUtil as they are.
                    if (tag != null) {
                        tagSubscription = tag.getSubscription();
                        quotaUsedBytes = tag.getQuotaUsedBytes();
                        tagPrepaidSubscription = tag.getPrepaidSubscription();
                    }
                    // Re-registers listeners on the subscription objects each time usage is
                    // recomputed. If the Tag now returns a different subscription object, the old
                    // one is no longer observed and changes on the new one arrive through
                    // onFieldChange ids 0 and 2. A null object just drops the listener for that
                    // id.
                    updateRegistration(0, tagSubscription);
                    updateRegistration(2, tagPrepaidSubscription);
                    // All four usage values are derived from the same inputs, using the root
                    // view's context for resources. The title and text are strings, and the two
                    // colors are ints later applied as text colors.
                    usageStatusLongText = TagBindingUtil.getUsageStatusLongText(getRoot().getContext(), tag,
                        tagSubscription, tagPrepaidSubscription, quotaUsedBytes);
                    usageStatusLongTextColor = TagBindingUtil.getUsageStatusTextColor(getRoot().getContext(), tag,
                        tagSubscription, tagPrepaidSubscription, quotaUsedBytes);
                    usageStatusLongTitle = TagBindingUtil.getUsageStatusLongTitle(getRoot().getContext(), tag,
                        tagSubscription, tagPrepaidSubscription, quotaUsedBytes);
                    usageStatusLongTitleColor = TagBindingUtil.getUsageStatusTitleColor(getRoot().getContext(), tag,
                        tagSubscription, tagPrepaidSubscription, quotaUsedBytes);
                }
                // Bit 0x400 (Tag property id 77) or 0x2 reloads the image. tagImageIsNull is true
                // both when the tag is null and when it has no image, and the 0x4402 block further
                // down uses it to choose the drawable.
                if ((dirtyFlags & 0x4402L) != 0) {
                    if (tag != null) {
                        tagImage = tag.getTagImage();
                    }
                    tagImageIsNull = tagImage == null;
                    if ((dirtyFlags & 0x4402L) != 0 && !tagImageIsNull) {
                        dirtyFlags |= 0x8000000000000000L;
                    }
                }
                // An externally billed device shows the usage and subscription rows greyed and
                // hides the roaming and buy buttons. This is triggered by 0x2000 (Tag property id
                // 34) or 0x2.
                if ((dirtyFlags & 0x6002L) != 0) {
                    boolean externallyBilledDevice = false;
                    if (tag != null) {
                        externallyBilledDevice = tag.isExternallyBilledDevice();
                    }
                    if ((dirtyFlags & 0x6002L) != 0) {
                        if(externallyBilledDevice) {
                                dirtyFlags |= 0x400000000L | 0x400000000000L | 0x40000000000000L | 0x100000000000000L | 0x400000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L | 0x200000000000L | 0x20000000000000L | 0x80000000000000L | 0x200000000000000L;
                        }
                    }
                    // Six values switch together. The externally billed branch uses GONE for
                    // billingButtonsVisibility, which hides both billing buttons at once.
                    if(externallyBilledDevice) {
                        subscriptionIconColor = getColorFromResource(mboundView38, R.color.tag_settings_disabled_text);
                        usageRowBackground = getColorFromResource(mboundView29, R.color.tag_settings_disabled_setting_background);
                        billingButtonsVisibility = View.GONE;
                        subscriptionRowBackground = getColorFromResource(mboundView37, R.color.tag_settings_disabled_setting_background);
                        usageIconColor = getColorFromResource(mboundView30, R.color.tag_settings_disabled_text);
                        subscriptionTitleColor = getColorFromResource(mboundView39, R.color.tag_settings_disabled_text);
                    }
                    else {
                        subscriptionIconColor = getColorFromResource(mboundView38, R.color.greyish_brown);
                        usageRowBackground = getColorFromResource(mboundView29, R.color.cylatec_white);
                        billingButtonsVisibility = View.VISIBLE;
                        subscriptionRowBackground = getColorFromResource(mboundView37, R.color.cylatec_white);
                        usageIconColor = getColorFromResource(mboundView30, R.color.greyish_brown);
                        subscriptionTitleColor = getColorFromResource(mboundView39, R.color.tag_settings_title_text_color);
                    }
                }
                // The IMEI text is rebuilt on 0x800 (Tag property id 42) or 0x2. A null tag passes
                // null to formatImei.
                if ((dirtyFlags & 0x4802L) != 0) {
                    java.lang.String formattedImei = TagBindingUtil.formatImei(tag != null ? tag.getImei() : null);
                    // The formatted IMEI is inserted into the pair_success_imei string resource as
                    // its format argument.
                    imeiText = mboundView2.getResources().getString(R.string.pair_success_imei, formattedImei);
                }
                // The name hint is rebuilt on 0x1000 (Tag property id 53) or 0x2. formatName
                // receives the tag and its name, both null when there is no tag.
                if ((dirtyFlags & 0x5002L) != 0) {
                    nameHint = TagBindingUtil.formatName(tag, tag != null ? tag.getName() : null, getRoot().getContext());
                }
        }
        // Proximity styling depends only on enableProximitySetting, reached through 0x200 or the
        // full-refresh bit. It covers the proximity title, the text below it, the buzzer row and
        // the LED icon.
        if ((dirtyFlags & 0x4200L) != 0) {
                if((dirtyFlags & 0x4200L) != 0) {
                    if(enableProximitySetting) {
                            dirtyFlags |= 0x40000L | 0x40000000L | 0x100000000L | 0x4000000000L | 0x4000000000000L | 0x1000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L | 0x20000000L | 0x80000000L | 0x2000000000L | 0x2000000000000L | 0x800000000000000L;
                    }
                }
                // When enabled, the text below is hidden, the title is padded above and below by
                // the single padding, and the buzzer row is white.
                if(enableProximitySetting) {
                    proximityBelowTextVisibility = View.GONE;
                    proximityTitlePaddingTop = mboundView16.getResources().getDimension(R.dimen.tag_settings_title_single_padding);
                    proximityTitleColor = getColorFromResource(mboundView16, R.color.tag_settings_title_text_color);
                    proximityTitlePaddingBottom = mboundView16.getResources().getDimension(R.dimen.tag_settings_title_single_padding);
                    buzzerRowBackground = getColorFromResource(buzzerLayout, R.color.cylatec_white);
                    proximityBelowTextColor = getColorFromResource(proximityBelowText, R.color.tag_settings_title_text_color);
                    ledIconColor = getColorFromResource(ledIcon, R.color.greyish_brown);
                }
                else {
                    // When disabled, the text below is shown, the title gets the regular top
                    // padding and no bottom padding, and every color switches to its disabled
                    // variant.
                    proximityBelowTextVisibility = View.VISIBLE;
                    proximityTitlePaddingTop = mboundView16.getResources().getDimension(R.dimen.tag_settings_title_padding);
                    proximityTitleColor = getColorFromResource(mboundView16, R.color.tag_settings_disabled_text);
                    proximityTitlePaddingBottom = 0;
                    buzzerRowBackground = getColorFromResource(buzzerLayout, R.color.tag_settings_disabled_setting_background);
                    proximityBelowTextColor = getColorFromResource(proximityBelowText, R.color.tag_settings_disabled_text);
                    ledIconColor = getColorFromResource(ledIcon, R.color.tag_settings_disabled_text);
                }
        }
        // Relies on tagImageIsNull from the 0x4402 block above, which ran under this same mask.
        if ((dirtyFlags & 0x4402L) != 0) {
                // fall back to the default picture when the tag has no image
                if(tagImageIsNull) {
                    profileDrawable = AppCompatResources.getDrawable(profileImage.getContext(), R.drawable.cylatec2);
                }
                else {
                    profileDrawable = tagImage;
                }
        }
        // From here on, each block applies the values computed under the identical mask above.
        if ((dirtyFlags & 0x4200L) != 0) {
            this.buzzerAndLedButton.setEnabled(enableProximitySetting);
            // Solid colors become backgrounds through Converters.convertColorToDrawable, which
            // wraps the int color in a drawable.
            ViewBindingAdapter.setBackground(this.buzzerLayout, Converters.convertColorToDrawable(buzzerRowBackground));
            TagBindingUtil.setColorTint(this.ledIcon, ledIconColor);
            // Paddings are pixel floats from getDimension. The 0 used when proximity is disabled
            // removes the bottom padding.
            ViewBindingAdapter.setPaddingTop(this.mboundView16, proximityTitlePaddingTop);
            ViewBindingAdapter.setPaddingBottom(this.mboundView16, proximityTitlePaddingBottom);
            this.mboundView16.setTextColor(proximityTitleColor);
            this.proximityBelowText.setTextColor(proximityBelowTextColor);
            this.proximityBelowText.setVisibility(proximityBelowTextVisibility);
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            this.connectionInterval.setVisibility(pollingModeVisibility);
            // Capability rows come in pairs of views that share one visibility: 12 and 13 follow
            // proximity finder, 19 and 20 flight mode, 25 and 26 sensor data, 27 and 28 SOS, 4 and
            // the connection interval polling mode.
            this.mboundView12.setVisibility(proximityFinderVisibility);
            this.mboundView13.setVisibility(proximityFinderVisibility);
            this.mboundView19.setVisibility(flightModeVisibility);
            this.mboundView20.setVisibility(flightModeVisibility);
            this.mboundView25.setVisibility(sensorDataVisibility);
            this.mboundView26.setVisibility(sensorDataVisibility);
            this.mboundView27.setVisibility(sosVisibility);
            this.mboundView28.setVisibility(sosVisibility);
            this.mboundView4.setVisibility(pollingModeVisibility);
        }
        // The flight mode button is enabled or disabled together with the row's styling.
        if ((dirtyFlags & 0x4010L) != 0) {
            this.flightModeBelowText.setVisibility(flightModeBelowTextVisibility);
            this.flightModeButton.setEnabled(enableFlightMode);
            ViewBindingAdapter.setBackground(this.flightModeLayout, Converters.convertColorToDrawable(flightModeRowBackground));
            ViewBindingAdapter.setPaddingTop(this.flightModeTextView, flightModeTitlePaddingTop);
            this.flightModeTextView.setTextColor(flightModeTitleColor);
        }
        // The intervals value view's color is set here under 0x100, while its text is set under
        // 0x8 below, so each can change without the other.
        if ((dirtyFlags & 0x4100L) != 0) {
            this.intervalsButton.setVisibility(intervalsButtonVisibility);
            ViewBindingAdapter.setBackground(this.mboundView6, Converters.convertColorToDrawable(intervalsRowBackground));
            TagBindingUtil.setColorTint(this.mboundView7, intervalsIconColor);
            this.mboundView8.setTextColor(intervalsTitleColor);
            this.mboundView9.setTextColor(intervalsValueColor);
        }
        // usersList is written straight from the variable, with no derived value in between.
        if ((dirtyFlags & 0x4040L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, usersList);
        }
        if ((dirtyFlags & 0x4802L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, imeiText);
        }
        // The buy button's visibility follows the billing check here, while its enabled state
        // follows subscriptionPurchaseEnabled under 0x4080.
        if ((dirtyFlags & 0x6002L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView29, Converters.convertColorToDrawable(usageRowBackground));
            TagBindingUtil.setColorTint(this.mboundView30, usageIconColor);
            ViewBindingAdapter.setBackground(this.mboundView37, Converters.convertColorToDrawable(subscriptionRowBackground));
            TagBindingUtil.setColorTint(this.mboundView38, subscriptionIconColor);
            this.mboundView39.setTextColor(subscriptionTitleColor);
            this.roamingButton.setVisibility(billingButtonsVisibility);
            this.subscriptionInfoAndBuyDataButton.setVisibility(billingButtonsVisibility);
        }
        // The usage title and text are rewritten with their colors whenever any of 0x1, 0x2 or 0x4
        // is set.
        if ((dirtyFlags & 0x4007L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView31, usageStatusLongTitle);
            this.mboundView31.setTextColor(usageStatusLongTitleColor);
            TextViewBindingAdapter.setText(this.mboundView32, usageStatusLongText);
            this.mboundView32.setTextColor(usageStatusLongTextColor);
        }
        // The three roaming views share one visibility value.
        if ((dirtyFlags & 0x4020L) != 0) {
            this.mboundView34.setVisibility(roamingVisibility);
            this.mboundView35.setVisibility(roamingVisibility);
            this.mboundView36.setVisibility(roamingVisibility);
        }
        // Writes the intervals value text into the same view whose color the 0x4100 block sets.
        if ((dirtyFlags & 0x4008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, intervalsValue);
        }
        // This is either the tag's own drawable or the fallback resource chosen above.
        if ((dirtyFlags & 0x4402L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.profileImage, profileDrawable);
        }
        // The name is applied as a hint on the edit field, so text the user has typed is left as
        // it is.
        if ((dirtyFlags & 0x5002L) != 0) {
            this.settingsName.setHint(nameHint);
        }
        // Only the enabled state changes here.
        if ((dirtyFlags & 0x4080L) != 0) {
            this.subscriptionInfoAndBuyDataButton.setEnabled(subscriptionPurchaseEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both flag words start with every bit set, and the constructor's invalidateAll replaces that
     * with 0x4000 before any pass runs.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
