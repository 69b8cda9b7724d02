/*
 * Connects the sensor settings layout to a TagConfigSensorLimits and a Tag, filling the two
 * temperature limit fields, the two degree labels and the included title view. Setters and
 * observable callbacks only record what changed as bits in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and recomputes only the values whose masks
 * match. Bit 0x1 tracks the limits, 0x2 the whole tag, 0x8 to 0x40 single tag properties and 0x80
 * a full refresh, so every mask includes 0x80. The included title binding gets its values at the
 * end of each pass and also shares invalidation, pending checks and the lifecycle owner.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.util.TagBindingUtil;

public class ActivitySensorSettingsBindingImpl extends ActivitySensorSettingsBinding  {

    /**
     * The layout in slot 1 includes view_title, whose binding goes into slot 6 (pairTitle); 19 is
     * the total number of slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1, 
            new String[] {"view_title"},
            new int[] {6},
            new int[] {R.layout.view_title});
        // Maps view ids to slots 7 to 18 for views that are only referenced, not bound; slots 0 to
        // 5 are located by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sensor_notification_header_text, 7);
        sViewsWithIds.put(R.id.notification_settings_header_divider, 8);
        sViewsWithIds.put(R.id.temperature_view, 9);
        sViewsWithIds.put(R.id.temperature_check_box, 10);
        sViewsWithIds.put(R.id.reset_button, 11);
        sViewsWithIds.put(R.id.layout_temperature_info, 12);
        sViewsWithIds.put(R.id.acceleration_view, 13);
        sViewsWithIds.put(R.id.acceleration_checkbox, 14);
        sViewsWithIds.put(R.id.layout_acceleration_info, 15);
        sViewsWithIds.put(R.id.acceleration_spinner, 16);
        sViewsWithIds.put(R.id.acceleration_button, 17);
        sViewsWithIds.put(R.id.coming_soon, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the hierarchy once and fills a 19-entry array using the include and id
     * tables above.
     */
    public ActivitySensorSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 local fields are 0 for the limits, 1 for the tag and 2 for pairTitle, matching
     * onFieldChange; each cast relies on its slot holding the view type the superclass constructor
     * expects.
     */
    private ActivitySensorSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[17]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.Spinner) bindings[16]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[8]
            , (com.cylatec.databinding.ViewTitleBinding) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the binding tags used during mapping on the bound views, slots 0 to 5.
        this.aboveTempUnit.setTag(null);
        this.belowTempUnit.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers pairTitle as a child binding so that changes it reports arrive as local field
        // 2.
        setContainedBinding(this.pairTitle);
        this.temperatureAbove.setTag(null);
        this.temperatureBelow.setTag(null);
        this.toolbar.setTag(null);
        // Links the binding to its root so it can be found again from the view.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x80 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: 0x80 is in every mask, so it alone makes the next pass
                // recompute everything.
                mDirtyFlags = 0x80L;
        }
        pairTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title counts as pending here too.
        if (pairTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 64 and 75 are variable ids; any other id returns false so the caller knows this layout
        // has no such variable.
        if (64 == variableId) {
            setSensorLimits((com.cylatec.domain.TagConfigSensorLimits) variable);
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
    public void setSensorLimits(@Nullable com.cylatec.domain.TagConfigSensorLimits SensorLimits) {
        // Moves the change listener for local field 0 to the new object, so its notifications come
        // back through onFieldChange.
        updateRegistration(0, SensorLimits);
        this.mSensorLimits = SensorLimits;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed, separately from scheduling
        // the rebind.
        notifyPropertyChanged(64);
        super.requestRebind();
    }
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included title on the same lifecycle owner as this binding.
        pairTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSensorLimits((com.cylatec.domain.TagConfigSensorLimits) object, fieldId);
            case 1 :
                return onChangeTag((com.cylatec.domain.Tag) object, fieldId);
            case 2 :
                return onChangePairTitle((com.cylatec.databinding.ViewTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSensorLimits(com.cylatec.domain.TagConfigSensorLimits SensorLimits, int fieldId) {
        // Only fieldId 0, a change of the whole object, is handled; any other property change on
        // the limits returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTag(com.cylatec.domain.Tag Tag, int fieldId) {
        // Each tag property id sets its own bit so only dependent views update; for example,
        // fieldId 13 sets 0x10, which is in 0xba but not in 0xc2 or 0x8a, so only the subtitle is
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePairTitle(com.cylatec.databinding.ViewTitleBinding PairTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change made during this pass sets fresh
        // bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once into locals so that every value in this pass comes from the
        // same objects.
        com.cylatec.domain.TagConfigSensorLimits sensorLimits = mSensorLimits;
        java.lang.String tempLimitMaxText = null;
        java.lang.String tempLimitMinText = null;
        boolean highlightSubtitle = false;
        java.lang.String titleName = null;
        com.cylatec.domain.Tag tag = mTag;
        int batteryValue = 0;
        java.lang.String tagStateText = null;
        boolean isEmptyState = false;
        com.cylatec.domain.TagState.State state = null;
        java.lang.String aboveTempUnitText = null;
        java.lang.String belowTempUnitText = null;

        if ((dirtyFlags & 0x80L) != 0) {
                // the unit preference selects the metric or the imperial branch flags
                if (com.cylatec.util.PreferenceHelper.getUseMetricUnits(getRoot().getContext())) {
                    dirtyFlags |= 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 0x100L | 0x400L;
                }
        }

        // Recomputed on a limits change or a full refresh; both texts come from the same
        // sensorLimits, which may be null.
        if ((dirtyFlags & 0x81L) != 0) {
                    // read TemperatureLimitMaxText
                    tempLimitMaxText = TagBindingUtil.getTemperatureLimitMaxText(getRoot().getContext(), sensorLimits);
                    // read TemperatureLimitMinText
                    tempLimitMinText = TagBindingUtil.getTemperatureLimitMinText(getRoot().getContext(), sensorLimits);
        }
        if ((dirtyFlags & 0xfaL) != 0) {
            if ((dirtyFlags & 0xc2L) != 0) {
                    // When tag is null, formatName receives null for both the tag and the name.
                    titleName = TagBindingUtil.formatName(tag, tag != null ? tag.getName() : null, getRoot().getContext());
            }
            if ((dirtyFlags & 0xbaL) != 0) {
                // With a null tag the defaults stay: battery 0, state null and isEmptyState false
                // are what the formatters receive.
                if (tag != null) {
                    batteryValue = tag.getBatteryValue();
                    state = tag.getBindableState();
                    isEmptyState = tag.isEmptyState();
                }
                if ((dirtyFlags & 0x8aL) != 0) {
                    // Nested inside the 0xba block because it needs state; 0x8a has no bit outside
                    // 0xba, so this is always reached when needed.
                    highlightSubtitle = TagBindingUtil.shouldHighlightSubtitle(tag, state);
                }
                tagStateText = TagBindingUtil.formatTagStateText(getRoot().getContext(), tag, state, batteryValue, isEmptyState);
            }
        }
        // The degree labels are set only on a full refresh, so a later change of the unit
        // preference relabels them only after invalidateAll or a new binding.
        if ((dirtyFlags & 0x80L) != 0) {
            aboveTempUnitText = com.cylatec.util.PreferenceHelper.getUseMetricUnits(getRoot().getContext())?this.aboveTempUnit.getResources().getString(R.string.degree_c):this.aboveTempUnit.getResources().getString(R.string.degree_f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aboveTempUnit, aboveTempUnitText);
            belowTempUnitText = com.cylatec.util.PreferenceHelper.getUseMetricUnits(getRoot().getContext())?this.belowTempUnit.getResources().getString(R.string.degree_c):this.belowTempUnit.getResources().getString(R.string.degree_f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.belowTempUnit, belowTempUnitText);
        }
        // Each title value is set only when its own mask matches, so for example a change that
        // sets only 0x40 updates just the title.
        if ((dirtyFlags & 0x8aL) != 0) {
            this.pairTitle.setHighlightSubtitle(highlightSubtitle);
        }
        if ((dirtyFlags & 0xbaL) != 0) {
            this.pairTitle.setSubtitle(tagStateText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.pairTitle.setTitle(titleName);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.temperatureAbove, tempLimitMaxText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.temperatureBelow, tempLimitMinText);
        }
        // Runs the included title's pending bindings now, after its variables have been set in
        // this pass.
        executeBindingsOn(pairTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
