/*
 * Binds the settings screen to three values: a version string and two visibility flags. The
 * constructor maps the inflated view tree into a slot array, passes the typed views to the
 * superclass and calls invalidateAll so the first pass writes every bound view. Each setter stores
 * its value, sets one bit in mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings takes and clears those bits under the same lock, updates only the views whose
 * masks match, and then runs the included title binding's own pass.
 */
package com.cylatec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 35 is the size of the slot array. Slots 0 to 11 are the views the layout marks for
        // binding, slot 12 holds the included title binding, and slots 13 to 34 come from the id
        // table below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        // The view_title include sits inside slot 1, the toolbar, and its binding is stored in
        // slot 12, which is the index the private constructor casts to ViewTitleBinding.
        sIncludes.setIncludes(1, 
            new String[] {"view_title"},
            new int[] {12},
            new int[] {com.cylatec.R.layout.view_title});
        // Views that have an id but no bound expression get their slot numbers here. Each number
        // must match the index the private constructor reads for that view, or the superclass
        // field would receive the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cylatec.R.id.my_name_header_text, 13);
        sViewsWithIds.put(com.cylatec.R.id.device_name_setting_container, 14);
        sViewsWithIds.put(com.cylatec.R.id.settings_device_name, 15);
        sViewsWithIds.put(com.cylatec.R.id.device_name_setting_divider, 16);
        sViewsWithIds.put(com.cylatec.R.id.distance_unit_section_header_text, 17);
        sViewsWithIds.put(com.cylatec.R.id.distance_unit_section_header_divider, 18);
        sViewsWithIds.put(com.cylatec.R.id.unit_selection_container, 19);
        sViewsWithIds.put(com.cylatec.R.id.use_metric_units_check_box, 20);
        sViewsWithIds.put(com.cylatec.R.id.unit_selection_container_divider, 21);
        sViewsWithIds.put(com.cylatec.R.id.intro_video_section_header_text, 22);
        sViewsWithIds.put(com.cylatec.R.id.intro_video_section_header_divider, 23);
        sViewsWithIds.put(com.cylatec.R.id.intro_video_section_container, 24);
        sViewsWithIds.put(com.cylatec.R.id.show_intro_video_check_box, 25);
        sViewsWithIds.put(com.cylatec.R.id.intro_video_section_container_divider, 26);
        sViewsWithIds.put(com.cylatec.R.id.about_app_section_header_text, 27);
        sViewsWithIds.put(com.cylatec.R.id.about_app_section_header_divider, 28);
        sViewsWithIds.put(com.cylatec.R.id.app_version_container, 29);
        sViewsWithIds.put(com.cylatec.R.id.app_version_divider, 30);
        sViewsWithIds.put(com.cylatec.R.id.oss_licenses_container, 31);
        sViewsWithIds.put(com.cylatec.R.id.oss_licenses_button, 32);
        sViewsWithIds.put(com.cylatec.R.id.powered_by_divider, 33);
        sViewsWithIds.put(com.cylatec.R.id.notification_self_test_text, 34);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a 35-entry array, which the private
        // constructor then splits into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only field 0, the included title binding,
        // is observed, as onFieldChange shows. The arguments must follow the superclass
        // constructor's parameter order, and each index picks one view from the mapped array.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[29]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[14]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[24]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[34]
            , (android.widget.Button) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (com.cylatec.databinding.ViewTitleBinding) bindings[12]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[15]
            , (android.widget.CheckBox) bindings[25]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[21]
            , (android.widget.CheckBox) bindings[20]
            );
        // Clearing the layout tags on bound views once they are captured leaves only the root tag
        // set below tied to this binding.
        this.appVersionText.setTag(null);
        this.diagnosticsSectionHeaderDivider.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notificationSelfTestContainer.setTag(null);
        this.notificationSelfTestDivider.setTag(null);
        // Registers the title binding as a child, so changes on it arrive in onFieldChange as
        // local field 0.
        setContainedBinding(this.pairTitle);
        this.poweredByHeaderDivider.setTag(null);
        this.poweredByLocationiqButton.setTag(null);
        this.poweredByLocationiqContainer.setTag(null);
        this.poweredByLocationiqDivider.setTag(null);
        this.poweredBySectionHeaderText.setTag(null);
        this.toolbar.setTag(null);
        this.troubleshootingSectionHeaderText.setTag(null);
        setRootTag(root);
        // Schedules the first pass with the full-invalidate bit, so the title and all three values
        // are written even if no setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with 0x10 alone. Each
                // mask executeBindings tests (0x12, 0x14, 0x18, 0x10) includes 0x10, so this one
                // bit refreshes every view.
                mDirtyFlags = 0x10L;
        }
        // Cascades the invalidation so the included title rebinds in the same cycle.
        pairTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any local bit is set or if the child binding still has
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pairTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only ids 86, 27 and 57 are accepted. Any other id returns false so the caller knows the
        // variable is not part of this layout. A null value for 27 or 57 throws
        // NullPointerException when it is unboxed, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (86 == variableId) {
            setVersionString((java.lang.String) variable);
        }
        else if (27 == variableId) {
            setDiagnosticsVisible((boolean) variable);
        }
        else if (57 == variableId) {
            setPoweredByVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVersionString(@Nullable java.lang.String VersionString) {
        // The field is stored before the bit is set, and the bit is set under the lock that
        // executeBindings uses to read and clear mDirtyFlags. A pass that has already taken its
        // snapshot therefore leaves the new bit for the next pass.
        this.mVersionString = VersionString;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setDiagnosticsVisible(boolean DiagnosticsVisible) {
        // Sets bit 0x4, which only the 0x14 mask in executeBindings reads, so only the four
        // diagnostics views are touched.
        this.mDiagnosticsVisible = DiagnosticsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setPoweredByVisible(boolean PoweredByVisible) {
        // Sets bit 0x8, which only the 0x18 mask reads, so only the five powered-by views are
        // touched.
        this.mPoweredByVisible = PoweredByVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner to the included title so both bindings observe under one
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        pairTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title child; any other id reports no change and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangePairTitle((com.cylatec.databinding.ViewTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePairTitle(com.cylatec.databinding.ViewTitleBinding PairTitle, int fieldId) {
        // Only fieldId 0 sets bit 0x1; other ids return false. No mask in executeBindings includes
        // 0x1, so the child's views are refreshed only by executeBindingsOn at the end of each
        // pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during the
            // pass sets a new bit and causes another pass, so its update is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String versionString = mVersionString;
        boolean diagnosticsVisible = mDiagnosticsVisible;
        boolean poweredByVisible = mPoweredByVisible;
        int poweredByVisibleJavaLangObjectNullboxingBoxedViewVISIBLEViewGONE = 0;
        int diagnosticsVisibleViewVISIBLEViewGONE = 0;

        // 0x14 is the diagnosticsVisible bit 0x4 or the full-invalidate bit 0x10. For example,
        // setDiagnosticsVisible(false) leaves 0x4, and 0x4 & 0x14 is non-zero, so the value
        // becomes GONE and the four views below are hidden. The 0x100 and 0x80 bits set here are
        // not tested again.
        if ((dirtyFlags & 0x14L) != 0) {
                if ((dirtyFlags & 0x14L) != 0) {
                    if(diagnosticsVisible) {
                            dirtyFlags |= 0x100L;
                        }
                    else {
                            dirtyFlags |= 0x80L;
                        }
                }
            diagnosticsVisibleViewVISIBLEViewGONE = ((diagnosticsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x18 is the poweredByVisible bit 0x8 or the full-invalidate bit 0x10; the value is
        // VISIBLE for true and GONE for false.
        if ((dirtyFlags & 0x18L) != 0) {
                if ((dirtyFlags & 0x18L) != 0) {
                    if(poweredByVisible) {
                            dirtyFlags |= 0x40L;
                        }
                    else {
                            dirtyFlags |= 0x20L;
                        }
                }
            poweredByVisibleJavaLangObjectNullboxingBoxedViewVISIBLEViewGONE = ((poweredByVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x12 is the versionString bit 0x2 or the full-invalidate bit 0x10. A null version string
        // is passed to the adapter as it is.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersionText, versionString);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.diagnosticsSectionHeaderDivider.setVisibility(diagnosticsVisibleViewVISIBLEViewGONE);
            this.notificationSelfTestContainer.setVisibility(diagnosticsVisibleViewVISIBLEViewGONE);
            this.notificationSelfTestDivider.setVisibility(diagnosticsVisibleViewVISIBLEViewGONE);
            this.troubleshootingSectionHeaderText.setVisibility(diagnosticsVisibleViewVISIBLEViewGONE);
        }
        // Only the full-invalidate bit enters this block, so the title text is read from resources
        // on the first pass and after invalidateAll, never on a single setter call, and subtitle
        // highlighting is turned off each time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.pairTitle.setTitle(getRoot().getResources().getString(R.string.settings_activity_title));
            this.pairTitle.setHighlightSubtitle(false);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.poweredByHeaderDivider.setVisibility(poweredByVisibleJavaLangObjectNullboxingBoxedViewVISIBLEViewGONE);
            this.poweredByLocationiqButton.setVisibility(poweredByVisibleJavaLangObjectNullboxingBoxedViewVISIBLEViewGONE);
            this.poweredByLocationiqContainer.setVisibility(poweredByVisibleJavaLangObjectNullboxingBoxedViewVISIBLEViewGONE);
            this.poweredByLocationiqDivider.setVisibility(poweredByVisibleJavaLangObjectNullboxingBoxedViewVISIBLEViewGONE);
            this.poweredBySectionHeaderText.setVisibility(poweredByVisibleJavaLangObjectNullboxingBoxedViewVISIBLEViewGONE);
        }
        // Runs the child's pending bindings at once, so the title text set above is applied in
        // this same pass.
        executeBindingsOn(pairTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pairTitle
        flag 1 (0x2L): versionString
        flag 2 (0x4L): diagnosticsVisible
        flag 3 (0x8L): poweredByVisible
        flag 4 (0x10L): null
        flag 5 (0x20L): poweredByVisibleJavaLangObjectNullboxingBoxedViewVISIBLEViewGONE
        flag 6 (0x40L): poweredByVisibleJavaLangObjectNullboxingBoxedViewVISIBLEViewGONE
        flag 7 (0x80L): diagnosticsVisibleViewVISIBLEViewGONE
        flag 8 (0x100L): diagnosticsVisibleViewVISIBLEViewGONE
    flag mapping end*/
}
