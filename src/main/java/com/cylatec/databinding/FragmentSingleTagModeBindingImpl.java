/*
 * Keeps a tag mode screen in sync with ten bound inputs: a countdown in milliseconds, two interval
 * strings, a set of three modes, the selected mode, the pending-or-current mode, three boolean
 * flags and a Tag whose bindable mode is observed. Each setter stores its value, sets one bit in
 * mDirtyFlags under the object lock and asks for a rebind. executeBindings then takes and clears
 * those bits, derives texts, drawables, elevations and visibilities only for the inputs that
 * changed, and writes them to the views. Changes inside the registered Tag arrive through
 * onFieldChange, which sets bits without a setter call. invalidateAll sets the catch-all bit
 * 0x800, which every mask in executeBindings includes, so the next pass recomputes everything.
 */
package com.cylatec.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagMode;
import com.cylatec.util.TagBindingUtil;

public class FragmentSingleTagModeBindingImpl extends FragmentSingleTagModeBinding {

    /**
     * No layouts are included, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 23 to 30, so mapBindings can place views it finds by id
        // into those slots of the 31-entry array; slots 0 to 22 hold the views the binding locates
        // by their markers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cylatec.R.id.settings_mode_title, 23);
        sViewsWithIds.put(com.cylatec.R.id.mode_info_line1, 24);
        sViewsWithIds.put(com.cylatec.R.id.mode_info_line_separator1, 25);
        sViewsWithIds.put(com.cylatec.R.id.mode_info_line2, 26);
        sViewsWithIds.put(com.cylatec.R.id.mode_info_line_separator2, 27);
        sViewsWithIds.put(com.cylatec.R.id.mode_info_line3, 28);
        sViewsWithIds.put(com.cylatec.R.id.intervals_button, 29);
        sViewsWithIds.put(com.cylatec.R.id.alert_interval_button, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shown only when a mode switch is pending, no time is left, and the tag's bindable mode is
     * SOS_ONLY.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Holds the formatted remaining-seconds text; it is visible only while a switch is pending and
     * at least 1 ms remains.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Visible whenever showSwitchPendingText is true, whatever the time left.
     */
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Visible only when both showSwitchPendingText and showSettingsSection are true.
     */
    @NonNull
    private final android.view.View mboundView14;
    /**
     * This view and the next one follow showSettingsSection.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.view.View mboundView16;
    /**
     * Visible only when the selected mode is POLLING; the TextView after it shows intervalsValue.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * Visible only when the selected mode is CONSTANT_ALERT, together with mboundView21;
     * mboundView20 shows alertIntervalValue.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView19;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.view.View mboundView21;
    /**
     * Receives the title text formatted from the selected mode; mboundView8 receives the
     * description text.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Shown when a switch is pending with no time left and the tag's bindable mode is anything
     * other than SOS_ONLY, null included.
     */
    @NonNull
    private final android.widget.TextView mboundView9;


    /**
     * mapBindings walks the view tree under root and returns a 31-slot array, indices 0 to 30,
     * which the private constructor unpacks.
     */
    public FragmentSingleTagModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentSingleTagModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding may register; only slot 0, used by
        // the Tag, is ever registered.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[27]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[23]
            );
        // Each setTag(null) clears the marker a view carried so mapBindings could find it, leaving
        // the view's tag free once the binding holds a direct reference.
        this.applyButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.FrameLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.view.View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mode1Button.setTag(null);
        this.mode1Dot.setTag(null);
        this.mode2Button.setTag(null);
        this.mode2Dot.setTag(null);
        this.modeSosButton.setTag(null);
        this.modeSosDot.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the root.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the rebind it schedules writes to
        // those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. This is enough because 0x800 is part of every mask
                // tested in executeBindings, so each block runs on the next pass.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit means a pass is still owed. The read holds the same lock the setters use, so
            // a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter and returns false, changing nothing, for an
        // unknown id. A null Long or Boolean is unboxed into a primitive parameter and throws
        // NullPointerException. A value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (51 == variableId) {
            setMilliSecondsUntilModeSwitch((java.lang.Long) variable);
        }
        else if (9 == variableId) {
            setAlertIntervalValue((java.lang.String) variable);
        }
        else if (43 == variableId) {
            setIntervalsValue((java.lang.String) variable);
        }
        else if (24 == variableId) {
            setCurrentModeSet((com.cylatec.domain.TagMode.Mode[]) variable);
        }
        else if (63 == variableId) {
            setSelectedMode((com.cylatec.domain.TagMode.Mode) variable);
        }
        else if (56 == variableId) {
            setPendingOrCurrentMode((com.cylatec.domain.TagMode.Mode) variable);
        }
        else if (66 == variableId) {
            setShowSettingsSection((java.lang.Boolean) variable);
        }
        else if (65 == variableId) {
            setShowApplyButton((java.lang.Boolean) variable);
        }
        else if (75 == variableId) {
            setTag((com.cylatec.domain.Tag) variable);
        }
        else if (67 == variableId) {
            setShowSwitchPendingText((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMilliSecondsUntilModeSwitch(long MilliSecondsUntilModeSwitch) {
        // The setter pattern is: store the field, set its bit under the lock, notify observers of
        // that property id, then request a rebind. requestRebind keeps at most one pass pending,
        // so several setters called in a row lead to a single executeBindings. Bit 0x2 drives the
        // remaining-seconds text and, with showSwitchPendingText, the time-left checks.
        this.mMilliSecondsUntilModeSwitch = MilliSecondsUntilModeSwitch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setAlertIntervalValue(@Nullable String AlertIntervalValue) {
        // Bit 0x4 affects only the text of mboundView20.
        this.mAlertIntervalValue = AlertIntervalValue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setIntervalsValue(@Nullable String IntervalsValue) {
        // Bit 0x8 affects only the text of mboundView18.
        this.mIntervalsValue = IntervalsValue;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setCurrentModeSet(@Nullable com.cylatec.domain.TagMode.Mode[] CurrentModeSet) {
        // Bit 0x10 makes the pass reread slots 0, 1 and 2, which stand for the mode1, mode2 and
        // SOS buttons. It then recomputes their backgrounds, elevations and dot drawables.
        this.mCurrentModeSet = CurrentModeSet;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setSelectedMode(@Nullable com.cylatec.domain.TagMode.Mode SelectedMode) {
        // Bit 0x20 drives the title and description texts, the polling and constant-alert
        // visibilities, and the three button backgrounds and elevations.
        this.mSelectedMode = SelectedMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setPendingOrCurrentMode(@Nullable com.cylatec.domain.TagMode.Mode PendingOrCurrentMode) {
        // Bit 0x40 affects only the three dot drawables, which mark the pending-or-current mode.
        this.mPendingOrCurrentMode = PendingOrCurrentMode;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setShowSettingsSection(boolean ShowSettingsSection) {
        // Bit 0x80 drives mboundView15 and mboundView16 directly, and mboundView14 together with
        // showSwitchPendingText.
        this.mShowSettingsSection = ShowSettingsSection;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setShowApplyButton(boolean ShowApplyButton) {
        // Only enables or disables applyButton. Its visibility is never changed here.
        this.mShowApplyButton = ShowApplyButton;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setTag(@Nullable com.cylatec.domain.Tag Tag) {
        // Registers before storing, so the listener moves from the old Tag to the new one. A null
        // Tag unregisters slot 0 and leaves nothing observed.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setShowSwitchPendingText(boolean ShowSwitchPendingText) {
        // Bit 0x200 gates the switch-pending separator, the settings-pending view, the
        // remaining-time views and the SOS-only texts.
        this.mShowSwitchPendingText = ShowSwitchPendingText;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the base class request a rebind. Bit 0x1 and bit 0x400 both fall inside
     * mask 0xe03, so either one recomputes the SOS-only texts. Unknown field ids return false and
     * trigger nothing.
     */
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        // 0: whole object changed, 14: bindableMode changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and cleared in one locked step. A setter running during this pass
        // therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field values are copied to locals outside the lock. Each later block reads only these
        // copies, so the whole pass works from one snapshot.
        long milliSecondsUntilModeSwitch = mMilliSecondsUntilModeSwitch;
        String alertIntervalValue = mAlertIntervalValue;
        String intervalsValue = mIntervalsValue;
        TagMode.Mode[] currentModeSet = mCurrentModeSet;
        TagMode.Mode selectedMode = mSelectedMode;
        TagMode.Mode pendingOrCurrentMode = mPendingOrCurrentMode;
        boolean showSettingsSection = mShowSettingsSection;
        boolean showApplyButton = mShowApplyButton;
        Tag tag = mTag;
        boolean showSwitchPendingText = mShowSwitchPendingText;
        // These defaults are only written to views under the same masks that compute them. The 0
        // visibilities, which equal View.VISIBLE, never reach a view unless their block ran first.
        String remainingSecondsText = null;
        TagMode.Mode firstMode = null;
        TagMode.Mode secondMode = null;
        TagMode.Mode thirdMode = null;
        String titleText = null;
        String descriptionText = null;
        int pollingInfoVisibility = 0;
        int constantAlertInfoVisibility = 0;
        Drawable mode1ButtonBackground = null;
        Drawable mode2ButtonBackground = null;
        Drawable modeSosButtonBackground = null;
        float mode1ButtonElevation = 0;
        float mode1DotElevation = 0;
        float mode2ButtonElevation = 0;
        float mode2DotElevation = 0;
        float modeSosButtonElevation = 0;
        float modeSosDotElevation = 0;
        Drawable mode1DotDrawable = null;
        Drawable mode2DotDrawable = null;
        Drawable modeSosDotDrawable = null;
        int settingsSectionVisibility = 0;
        int switchPendingVisibility = 0;
        boolean noTimeLeft = false;
        boolean timeLeft = false;
        boolean pendingWithSettingsSection = false;
        int pendingSettingsVisibility = 0;
        boolean pendingWithTimeLeft = false;
        int remainingTimeVisibility = 0;
        boolean pendingWithNoTimeLeft = false;
        TagMode.Mode tagBindableMode = null;
        boolean sosOnly = false;
        boolean notSosOnly = false;
        int sosOnlyTextVisibility = 0;
        int notSosOnlyTextVisibility = 0;

        // Recomputed only when the countdown changed or on a full rebind.
        if ((dirtyFlags & 0x802L) != 0) {
                // read TagBindingUtil.formatRemainingSeconds(context, milliSecondsUntilModeSwitch)
                remainingSecondsText = TagBindingUtil.formatRemainingSeconds(getRoot().getContext(), milliSecondsUntilModeSwitch);
        }
        if ((dirtyFlags & 0x870L) != 0) {
                // getFromArray yields null for an index outside the array. A two-element set
                // therefore leaves thirdMode null, and a null set leaves all three modes null.
                if (currentModeSet != null) {
                    // read currentModeSet[1]
                    secondMode = getFromArray(currentModeSet, 1);
                    // read currentModeSet[2]
                    thirdMode = getFromArray(currentModeSet, 2);
                    // read currentModeSet[0]
                    firstMode = getFromArray(currentModeSet, 0);
                }
        }
        if ((dirtyFlags & 0x830L) != 0) {
                // The nested check limits title, description and info visibilities to changes of
                // the selected mode itself. A change to the mode set alone skips them.
                if ((dirtyFlags & 0x820L) != 0) {
                        // read selectedMode == TagMode.Mode.POLLING
                        boolean pollingSelected = (selectedMode == TagMode.Mode.POLLING);
                        titleText = TagBindingUtil.formatTagModeTitleText(getRoot().getContext(), selectedMode);
                        // read selectedMode == TagMode.Mode.CONSTANT_ALERT
                        boolean constantAlertSelected = (selectedMode == TagMode.Mode.CONSTANT_ALERT);
                        descriptionText = TagBindingUtil.formatTagModeDescriptionText(getRoot().getContext(), selectedMode);

                        // The high bits set here and below record which branch each condition
                        // took. They do not change any view write in this method.
                        if((dirtyFlags & 0x820L) != 0) {
                            if(pollingSelected) {
                                    dirtyFlags |= 0x2000000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000000000000L;
                            }
                        }
                        if((dirtyFlags & 0x820L) != 0) {
                            if(constantAlertSelected) {
                                    dirtyFlags |= 0x8000000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000000L;
                            }
                        }
                    // read selectedMode == TagMode.Mode.POLLING ? View.VISIBLE : View.GONE
                    pollingInfoVisibility = ((pollingSelected) ? (View.VISIBLE) : (View.GONE));
                    // read selectedMode == TagMode.Mode.CONSTANT_ALERT ? View.VISIBLE : View.GONE
                    constantAlertInfoVisibility = ((constantAlertSelected) ? (View.VISIBLE) : (View.GONE));
                }
                // read selectedMode == currentModeSet[1]
                boolean mode2Selected = (selectedMode == secondMode);
                // read selectedMode == currentModeSet[2]
                boolean modeSosSelected = (selectedMode == thirdMode);
                // read selectedMode == currentModeSet[0]
                boolean mode1Selected = (selectedMode == firstMode);

                if((dirtyFlags & 0x830L) != 0) {
                    if(mode2Selected) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x20000000000L;
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x10000000000L;
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
                if((dirtyFlags & 0x830L) != 0) {
                    if(modeSosSelected) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x4000000000000L;
                    }
                }
                if((dirtyFlags & 0x830L) != 0) {
                    if(mode1Selected) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x80000000000L;
                            dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x40000000000L;
                            dirtyFlags |= 0x400000000000000L;
                    }
                }

                // A selected button gets tag_selected_mode_button_background and the others get
                // tag_mode_button_background. Each button and its dot also get the matching
                // elevation dimension.
                mode2ButtonBackground = AppCompatResources.getDrawable(mode2Button.getContext(), ((mode2Selected) ? R.drawable.tag_selected_mode_button_background : R.drawable.tag_mode_button_background));
                // getDimension returns the dimension in pixels for the view's current resources,
                // which is the unit setElevation expects.
                mode2DotElevation = ((mode2Selected) ? (mode2Dot.getResources().getDimension(R.dimen.tag_mode_button_elevation_selected)) : (mode2Dot.getResources().getDimension(R.dimen.tag_mode_button_elevation)));
                mode2ButtonElevation = ((mode2Selected) ? (mode2Button.getResources().getDimension(R.dimen.tag_mode_button_elevation_selected)) : (mode2Button.getResources().getDimension(R.dimen.tag_mode_button_elevation)));
                modeSosDotElevation = ((modeSosSelected) ? (modeSosDot.getResources().getDimension(R.dimen.tag_mode_button_elevation_selected)) : (modeSosDot.getResources().getDimension(R.dimen.tag_mode_button_elevation)));
                modeSosButtonElevation = ((modeSosSelected) ? (modeSosButton.getResources().getDimension(R.dimen.tag_mode_button_elevation_selected)) : (modeSosButton.getResources().getDimension(R.dimen.tag_mode_button_elevation)));
                modeSosButtonBackground = AppCompatResources.getDrawable(modeSosButton.getContext(), ((modeSosSelected) ? R.drawable.tag_selected_mode_button_background : R.drawable.tag_mode_button_background));
                mode1DotElevation = ((mode1Selected) ? (mode1Dot.getResources().getDimension(R.dimen.tag_mode_button_elevation_selected)) : (mode1Dot.getResources().getDimension(R.dimen.tag_mode_button_elevation)));
                mode1ButtonElevation = ((mode1Selected) ? (mode1Button.getResources().getDimension(R.dimen.tag_mode_button_elevation_selected)) : (mode1Button.getResources().getDimension(R.dimen.tag_mode_button_elevation)));
                mode1ButtonBackground = AppCompatResources.getDrawable(mode1Button.getContext(), ((mode1Selected) ? R.drawable.tag_selected_mode_button_background : R.drawable.tag_mode_button_background));
        }
        // Mask 0x850 is a subset of 0x870, so the modes read earlier are current whenever this
        // block runs.
        if ((dirtyFlags & 0x850L) != 0) {
                // read pendingOrCurrentMode == currentModeSet[0]
                boolean mode1Pending = (pendingOrCurrentMode == firstMode);
                // read pendingOrCurrentMode == currentModeSet[1]
                boolean mode2Pending = (pendingOrCurrentMode == secondMode);
                // read pendingOrCurrentMode == currentModeSet[2]
                boolean modeSosPending = (pendingOrCurrentMode == thirdMode);

                if((dirtyFlags & 0x850L) != 0) {
                    if(mode1Pending) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x850L) != 0) {
                    if(mode2Pending) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                if((dirtyFlags & 0x850L) != 0) {
                    if(modeSosPending) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }

                // The dot whose slot equals pendingOrCurrentMode gets mode_button_dot_selected and
                // the others get mode_button_dot. With several null entries, every matching dot is
                // marked.
                mode1DotDrawable = AppCompatResources.getDrawable(mode1Dot.getContext(), ((mode1Pending) ? R.drawable.mode_button_dot_selected : R.drawable.mode_button_dot));
                mode2DotDrawable = AppCompatResources.getDrawable(mode2Dot.getContext(), ((mode2Pending) ? R.drawable.mode_button_dot_selected : R.drawable.mode_button_dot));
                modeSosDotDrawable = AppCompatResources.getDrawable(modeSosDot.getContext(), ((modeSosPending) ? R.drawable.mode_button_dot_selected : R.drawable.mode_button_dot));
        }
        // Mask 0x880 is hit by a change of showSettingsSection or by a full rebind.
        if ((dirtyFlags & 0x880L) != 0) {
                if((dirtyFlags & 0x880L) != 0) {
                        if(showSettingsSection) {
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x400000000L;
                        }
                }

                // read showSettingsSection ? View.VISIBLE : View.GONE
                settingsSectionVisibility = ((showSettingsSection) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0xe83 is the union of the four masks tested below, so this block runs if any of
        // them would.
        if ((dirtyFlags & 0xe83L) != 0) {
                if((dirtyFlags & 0xa00L) != 0) {
                    // Each of the four checks records a branch bit for one later derived value.
                    // Bits 0x800000000000 and 0x80000000000000, set only when the flag is true,
                    // decide at the next block which time comparison runs.
                    if(showSwitchPendingText) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0xa80L) != 0) {
                    if(showSwitchPendingText) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0xa02L) != 0) {
                    if(showSwitchPendingText) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
                if((dirtyFlags & 0xe03L) != 0) {
                    if(showSwitchPendingText) {
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }

                // This visibility depends on showSwitchPendingText alone.
                if ((dirtyFlags & 0xa00L) != 0) {
                        // read showSwitchPendingText ? View.VISIBLE : View.GONE
                        switchPendingVisibility = ((showSwitchPendingText) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // Example: with showSwitchPendingText true and a countdown of 0, bit 0x80000000000000 is
        // set, noTimeLeft becomes true and timeLeft stays false.
        if ((dirtyFlags & 0x80800000000000L) != 0) {
                // When showSwitchPendingText is false, neither comparison runs and both stay
                // false. The ternaries below yield false in that case anyway.
                if ((dirtyFlags & 0x80000000000000L) != 0) {
                        // read milliSecondsUntilModeSwitch < 1
                        noTimeLeft = ((milliSecondsUntilModeSwitch) < 1);
                }
                if ((dirtyFlags & 0x800000000000L) != 0) {
                        // read milliSecondsUntilModeSwitch >= 1
                        timeLeft = ((milliSecondsUntilModeSwitch) >= 1);
                }
        }

        // Sets the same settings-section branch bits as the block above, again only when mask
        // 0x880 is dirty.
        if((dirtyFlags & 0x200000000L) != 0) {
            if((dirtyFlags & 0x880L) != 0) {
                    if(showSettingsSection) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
            }
        }

        if ((dirtyFlags & 0xa80L) != 0) {
                // read showSwitchPendingText ? showSettingsSection : false
                pendingWithSettingsSection = ((showSwitchPendingText) ? (showSettingsSection) : (false));

                if((dirtyFlags & 0xa80L) != 0) {
                        if(pendingWithSettingsSection) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                }

                pendingSettingsVisibility = ((pendingWithSettingsSection) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xa02L) != 0) {
                // read showSwitchPendingText ? milliSecondsUntilModeSwitch >= 1 : false
                pendingWithTimeLeft = ((showSwitchPendingText) ? (timeLeft) : (false));

                if((dirtyFlags & 0xa02L) != 0) {
                        if(pendingWithTimeLeft) {
                                dirtyFlags |= 0x20000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000000L;
                        }
                }

                remainingTimeVisibility = ((pendingWithTimeLeft) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xe03L) != 0) {
                // read showSwitchPendingText ? milliSecondsUntilModeSwitch < 1 : false
                pendingWithNoTimeLeft = ((showSwitchPendingText) ? (noTimeLeft) : (false));

                if((dirtyFlags & 0xe03L) != 0) {
                        if(pendingWithNoTimeLeft) {
                                // Bits 0x2000 and 0x200000000000000 are set only on the true
                                // branch, and they are what allows the block below to read the
                                // tag.
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x200000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x100000000000000L;
                        }
                }
        }

        // The tag is read only when a pending switch has no time left. Otherwise sosOnly and
        // notSosOnly stay false, which matches the ternaries that use them.
        if ((dirtyFlags & 0x200000000002000L) != 0) {
                // With a null tag the mode stays null, so sosOnly is false and notSosOnly is true.
                if (tag != null) {
                    // read tag.getBindableMode()
                    tagBindableMode = tag.getBindableMode();
                }

                if ((dirtyFlags & 0x200000000000000L) != 0) {
                        // read tag.bindableMode == TagMode.Mode.SOS_ONLY
                        sosOnly = (tagBindableMode == TagMode.Mode.SOS_ONLY);
                }
                if ((dirtyFlags & 0x2000L) != 0) {
                        // read tag.bindableMode != TagMode.Mode.SOS_ONLY
                        notSosOnly = (tagBindableMode != TagMode.Mode.SOS_ONLY);
                }
        }
        if ((dirtyFlags & 0xe03L) != 0) {
                // When pendingWithNoTimeLeft is true, exactly one of these is true, because the
                // two tests are complements. Example: a tag in SOS_ONLY shows mboundView10 and
                // hides mboundView9. In every other case both views are GONE.
                boolean showNotSosOnlyText = ((pendingWithNoTimeLeft) ? (notSosOnly) : (false));
                boolean showSosOnlyText = ((pendingWithNoTimeLeft) ? (sosOnly) : (false));

                if((dirtyFlags & 0xe03L) != 0) {
                    if(showNotSosOnlyText) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0xe03L) != 0) {
                    if(showSosOnlyText) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                notSosOnlyTextVisibility = ((showNotSosOnlyText) ? (View.VISIBLE) : (View.GONE));
                sosOnlyTextVisibility = ((showSosOnlyText) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x900L) != 0) {
            // Mask 0x900 covers a change of showApplyButton or a full rebind.
            this.applyButton.setEnabled(showApplyButton);
        }
        // These two texts share mask 0xe03, so a change to the tag, its bindable mode, the
        // countdown or showSwitchPendingText updates them together.
        if ((dirtyFlags & 0xe03L) != 0) {
            this.mboundView10.setVisibility(sosOnlyTextVisibility);
            this.mboundView9.setVisibility(notSosOnlyTextVisibility);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            // The text is updated on every countdown change, even while the view is hidden.
            TextViewBindingAdapter.setText(this.mboundView11, remainingSecondsText);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            // Both views share one visibility, so they always appear and disappear together.
            this.mboundView11.setVisibility(remainingTimeVisibility);
            this.mboundView13.setVisibility(remainingTimeVisibility);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            // Follows showSwitchPendingText alone, unlike mboundView14, which also needs the
            // settings flag.
            this.mboundView12.setVisibility(switchPendingVisibility);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            // Follows the combined pending-and-settings value computed above.
            this.mboundView14.setVisibility(pendingSettingsVisibility);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            // Both views share the settings-section visibility.
            this.mboundView15.setVisibility(settingsSectionVisibility);
            this.mboundView16.setVisibility(settingsSectionVisibility);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            // The two constant-alert views share one visibility. The title and description are
            // written in the same step, since all five depend only on the selected mode.
            this.mboundView17.setVisibility(pollingInfoVisibility);
            this.mboundView19.setVisibility(constantAlertInfoVisibility);
            this.mboundView21.setVisibility(constantAlertInfoVisibility);
            TextViewBindingAdapter.setText(this.mboundView7, titleText);
            TextViewBindingAdapter.setText(this.mboundView8, descriptionText);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // Written only when intervalsValue changed or on a full rebind.
            TextViewBindingAdapter.setText(this.mboundView18, intervalsValue);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            // Written only when alertIntervalValue changed or on a full rebind.
            TextViewBindingAdapter.setText(this.mboundView20, alertIntervalValue);
        }
        if ((dirtyFlags & 0x830L) != 0) {
            // The backgrounds are written for any change of the selected mode or the mode set.
            ViewBindingAdapter.setBackground(this.mode1Button, mode1ButtonBackground);
            ViewBindingAdapter.setBackground(this.mode2Button, mode2ButtonBackground);
            ViewBindingAdapter.setBackground(this.modeSosButton, modeSosButtonBackground);
            // View.setElevation exists from API 21, so on older builds the elevations are computed
            // but not applied.
            if (getBuildSdkInt() >= 21) {

                this.mode1Button.setElevation(mode1ButtonElevation);
                this.mode1Dot.setElevation(mode1DotElevation);
                this.mode2Button.setElevation(mode2ButtonElevation);
                this.mode2Dot.setElevation(mode2DotElevation);
                this.modeSosButton.setElevation(modeSosButtonElevation);
                this.modeSosDot.setElevation(modeSosDotElevation);
            }
        }
        if ((dirtyFlags & 0x850L) != 0) {
            // The dot drawables change only with pendingOrCurrentMode or the mode set,
            // independently of the button backgrounds.
            ImageViewBindingAdapter.setImageDrawable(this.mode1Dot, mode1DotDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.mode2Dot, mode2DotDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.modeSosDot, modeSosDotDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): milliSecondsUntilModeSwitch
        flag 2 (0x4L): alertIntervalValue
        flag 3 (0x8L): intervalsValue
        flag 4 (0x10L): currentModeSet
        flag 5 (0x20L): selectedMode
        flag 6 (0x40L): pendingOrCurrentMode
        flag 7 (0x80L): showSettingsSection
        flag 8 (0x100L): showApplyButton
        flag 9 (0x200L): showSwitchPendingText
        flag 10 (0x400L): tag.bindableMode
        flag 11 (0x800L): null
        higher flags: branches of conditional expressions
    flag mapping end*/
}
