package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

/**
 * Base type for the settings screen. It holds one final reference per view with an id, plus three
 * bindable values, with the binding logic in a subclass. Section headers, dividers and containers
 * are exposed separately so each can be shown or hidden on its own.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final View aboutAppSectionHeaderDivider;

  @NonNull
  public final TextView aboutAppSectionHeaderText;

  @NonNull
  public final LinearLayout appVersionContainer;

  @NonNull
  public final View appVersionDivider;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final FrameLayout deviceNameSettingContainer;

  @NonNull
  public final View deviceNameSettingDivider;

  @NonNull
  public final View diagnosticsSectionHeaderDivider;

  @NonNull
  public final View distanceUnitSectionHeaderDivider;

  @NonNull
  public final TextView distanceUnitSectionHeaderText;

  @NonNull
  public final LinearLayout introVideoSectionContainer;

  @NonNull
  public final View introVideoSectionContainerDivider;

  @NonNull
  public final View introVideoSectionHeaderDivider;

  @NonNull
  public final TextView introVideoSectionHeaderText;

  @NonNull
  public final TextView myNameHeaderText;

  @NonNull
  public final LinearLayout notificationSelfTestContainer;

  @NonNull
  public final View notificationSelfTestDivider;

  @NonNull
  public final TextView notificationSelfTestText;

  @NonNull
  public final Button ossLicensesButton;

  @NonNull
  public final LinearLayout ossLicensesContainer;

  /**
   * This is the binding of an included title layout, not a View. Its own variables are set through
   * this object rather than through views.
   */
  @NonNull
  public final ViewTitleBinding pairTitle;

  @NonNull
  public final View poweredByDivider;

  @NonNull
  public final View poweredByHeaderDivider;

  @NonNull
  public final Button poweredByLocationiqButton;

  @NonNull
  public final LinearLayout poweredByLocationiqContainer;

  @NonNull
  public final View poweredByLocationiqDivider;

  @NonNull
  public final TextView poweredBySectionHeaderText;

  @NonNull
  public final EditText settingsDeviceName;

  @NonNull
  public final CheckBox showIntroVideoCheckBox;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView troubleshootingSectionHeaderText;

  @NonNull
  public final LinearLayout unitSelectionContainer;

  @NonNull
  public final View unitSelectionContainerDivider;

  @NonNull
  public final CheckBox useMetricUnitsCheckBox;

  /**
   * This value is null until setVersionString runs. A null here is a normal state, not an error.
   */
  @Bindable
  protected String mVersionString;

  /**
   * Both flags are primitives, so they read false until their setters run. The layout therefore
   * sees false before the first assignment.
   */
  @Bindable
  protected boolean mPoweredByVisible;

  @Bindable
  protected boolean mDiagnosticsVisible;

  /**
   * The parameter order must match the order in which a subclass passes views. Many parameters
   * share the View, TextView or LinearLayout type, so a swap still compiles but binds the wrong
   * view.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View aboutAppSectionHeaderDivider, TextView aboutAppSectionHeaderText,
      LinearLayout appVersionContainer, View appVersionDivider, TextView appVersionText,
      FrameLayout deviceNameSettingContainer, View deviceNameSettingDivider,
      View diagnosticsSectionHeaderDivider, View distanceUnitSectionHeaderDivider,
      TextView distanceUnitSectionHeaderText, LinearLayout introVideoSectionContainer,
      View introVideoSectionContainerDivider, View introVideoSectionHeaderDivider,
      TextView introVideoSectionHeaderText, TextView myNameHeaderText,
      LinearLayout notificationSelfTestContainer, View notificationSelfTestDivider,
      TextView notificationSelfTestText, Button ossLicensesButton,
      LinearLayout ossLicensesContainer, ViewTitleBinding pairTitle, View poweredByDivider,
      View poweredByHeaderDivider, Button poweredByLocationiqButton,
      LinearLayout poweredByLocationiqContainer, View poweredByLocationiqDivider,
      TextView poweredBySectionHeaderText, EditText settingsDeviceName,
      CheckBox showIntroVideoCheckBox, Toolbar toolbar, TextView troubleshootingSectionHeaderText,
      LinearLayout unitSelectionContainer, View unitSelectionContainerDivider,
      CheckBox useMetricUnitsCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutAppSectionHeaderDivider = aboutAppSectionHeaderDivider;
    this.aboutAppSectionHeaderText = aboutAppSectionHeaderText;
    this.appVersionContainer = appVersionContainer;
    this.appVersionDivider = appVersionDivider;
    this.appVersionText = appVersionText;
    this.deviceNameSettingContainer = deviceNameSettingContainer;
    this.deviceNameSettingDivider = deviceNameSettingDivider;
    this.diagnosticsSectionHeaderDivider = diagnosticsSectionHeaderDivider;
    this.distanceUnitSectionHeaderDivider = distanceUnitSectionHeaderDivider;
    this.distanceUnitSectionHeaderText = distanceUnitSectionHeaderText;
    this.introVideoSectionContainer = introVideoSectionContainer;
    this.introVideoSectionContainerDivider = introVideoSectionContainerDivider;
    this.introVideoSectionHeaderDivider = introVideoSectionHeaderDivider;
    this.introVideoSectionHeaderText = introVideoSectionHeaderText;
    this.myNameHeaderText = myNameHeaderText;
    this.notificationSelfTestContainer = notificationSelfTestContainer;
    this.notificationSelfTestDivider = notificationSelfTestDivider;
    this.notificationSelfTestText = notificationSelfTestText;
    this.ossLicensesButton = ossLicensesButton;
    this.ossLicensesContainer = ossLicensesContainer;
    this.pairTitle = pairTitle;
    this.poweredByDivider = poweredByDivider;
    this.poweredByHeaderDivider = poweredByHeaderDivider;
    this.poweredByLocationiqButton = poweredByLocationiqButton;
    this.poweredByLocationiqContainer = poweredByLocationiqContainer;
    this.poweredByLocationiqDivider = poweredByLocationiqDivider;
    this.poweredBySectionHeaderText = poweredBySectionHeaderText;
    this.settingsDeviceName = settingsDeviceName;
    this.showIntroVideoCheckBox = showIntroVideoCheckBox;
    this.toolbar = toolbar;
    this.troubleshootingSectionHeaderText = troubleshootingSectionHeaderText;
    this.unitSelectionContainer = unitSelectionContainer;
    this.unitSelectionContainerDivider = unitSelectionContainerDivider;
    this.useMetricUnitsCheckBox = useMetricUnitsCheckBox;
  }

  /**
   * This returns the last value given to the setter, which may be null.
   */
  @Nullable
  public String getVersionString() {
    return mVersionString;
  }

  /**
   * This returns the last value given to the setter, or false if it was never set.
   */
  public boolean getPoweredByVisible() {
    return mPoweredByVisible;
  }

  public boolean getDiagnosticsVisible() {
    return mDiagnosticsVisible;
  }

  /**
   * The setters are abstract. Updating through them, not through the protected fields, is what
   * lets the subclass react to a new value.
   */
  public abstract void setVersionString(@Nullable String versionString);

  public abstract void setPoweredByVisible(boolean poweredByVisible);

  public abstract void setDiagnosticsVisible(boolean diagnosticsVisible);

  /**
   * Inflate a view hierarchy from the specified XML resource file. The entire view hierarchy
   * starting at the root node of the specified layout will be inflated.
   * <p>
   * Will optionally bind to an exisiting view hierarchy and return {@code null} if there is a problem.
   *
   * @param inflater  LayoutInflater used to inflate the view into a data object wrapper
   * @param root      Optional view in an existing layout to be inflated against
   * @param attachToRoot Whether the inflated hierarchy should be attached to the parent when non-null.
   * @return The new created instance of {@link ActivitySettingsBinding} for the inflated view
   * or {@code null} if there is a binding incompatibility.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with the app-wide default component and otherwise behaves like the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate a view hierarchy from the specified XML resource file. The entire view hierarchy
   * starting at the root node of the specified layout will be inflated.
   * <p>
   * Will optionally bind to an exisiting view hierarchy and return {@code null} if there is a problem.
   *
   * @param inflater  LayoutInflater used to inflate the view into a data object wrapper
   * @param root      Optional view in an existing layout to be inflated against
   * @param attachToRoot Whether the inflated hierarchy should be attached to the parent when non-null.
   * @param component DataBindingComponent to be used in the binding
   * @return The new created instance of {@link ActivitySettingsBinding} for the inflated view
   * or {@code null} if there is a binding incompatibility.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This always inflates activity_settings. Per LayoutInflater rules, root only supplies layout
    // parameters unless attachToRoot is true.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  /**
   * Inflate a view hierarchy from the specified XML resource file. The entire view hierarchy
   * starting at the root node of the specified layout will be inflated.
   * <p>
   * Will optionally bind to an exisiting view hierarchy and return {@code null} if there is a problem.
   *
   * @param inflater  LayoutInflater used to inflate the view into a data object wrapper
   * @return The new created instance of {@link ActivitySettingsBinding} for the inflated view
   * or {@code null} if there is a binding incompatibility.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and does not attach, so the caller must add the returned root
    // view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate a view hierarchy from the specified XML resource file. The entire view hierarchy
   * starting at the root node of the specified layout will be inflated.
   * <p>
   * Will optionally bind to an exisiting view hierarchy and return {@code null} if there is a problem.
   *
   * @param inflater  LayoutInflater used to inflate the view into a data object wrapper
   * @param component DataBindingComponent to be used in the binding
   * @return The new created instance of {@link ActivitySettingsBinding} for the inflated view
   * or {@code null} if there is a binding incompatibility.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root means the layout's root element gets no parent-supplied layout
    // parameters.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  /**
   * Bind a new instance of {@link ActivitySettingsBinding} for the inflated root node of the view.
   * <p>
   * Will return {@code null} if there is a binding incompatibility with the root node.
   *
   * @param view The inflated root node to bind to.
   * @return A new binding for the root node or null if there is a binding incompatibility.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated activity_settings hierarchy. A view from
    // any other layout does not match this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind a new instance of {@link ActivitySettingsBinding} for the specified view hierarchy.
   * <p>
   * Will return {@code null} if there is a binding incompatibility.
   *
   * @param view The inflated root view
   * @param component DataBindingComponent to be used in the binding
   * @return A new binding for the root node or null if there is a binding incompatibility.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the lookup by layout id is narrowed to this type, so a binding for a different
    // layout cannot be returned here.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
