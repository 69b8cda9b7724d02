package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagConfigSensorLimits;

/**
 * Base type for the sensor settings screen. It holds one final reference per view that has an id
 * or a binding expression, so callers reach views without findViewById. The binding work itself
 * lives in ActivitySensorSettingsBindingImpl.
 */
public abstract class ActivitySensorSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboveTempUnit;

  @NonNull
  public final Button accelerationButton;

  @NonNull
  public final CheckBox accelerationCheckbox;

  @NonNull
  public final Spinner accelerationSpinner;

  @NonNull
  public final FrameLayout accelerationView;

  @NonNull
  public final TextView belowTempUnit;

  @NonNull
  public final TextView comingSoon;

  @NonNull
  public final LinearLayout layoutAccelerationInfo;

  @NonNull
  public final LinearLayout layoutTemperatureInfo;

  @NonNull
  public final View notificationSettingsHeaderDivider;

  /**
   * This is not a View but the binding of an included title layout. Its title, subtitle and
   * highlight are pushed from this binding's tag value.
   */
  @NonNull
  public final ViewTitleBinding pairTitle;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextView sensorNotificationHeaderText;

  @NonNull
  public final EditText temperatureAbove;

  @NonNull
  public final EditText temperatureBelow;

  @NonNull
  public final CheckBox temperatureCheckBox;

  @NonNull
  public final FrameLayout temperatureView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both bindable values start as null and stay null until a setter runs, so everything derived
   * from them must accept null.
   */
  @Bindable
  protected TagConfigSensorLimits mSensorLimits;

  @Bindable
  protected Tag mTag;

  /**
   * The parameter order must match the order in which the subclass passes views from its bindings
   * array. Several parameters share a type, so swapping two of them still compiles but wires the
   * wrong view.
   */
  protected ActivitySensorSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboveTempUnit, Button accelerationButton, CheckBox accelerationCheckbox,
      Spinner accelerationSpinner, FrameLayout accelerationView, TextView belowTempUnit,
      TextView comingSoon, LinearLayout layoutAccelerationInfo, LinearLayout layoutTemperatureInfo,
      View notificationSettingsHeaderDivider, ViewTitleBinding pairTitle, Button resetButton,
      TextView sensorNotificationHeaderText, EditText temperatureAbove, EditText temperatureBelow,
      CheckBox temperatureCheckBox, FrameLayout temperatureView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboveTempUnit = aboveTempUnit;
    this.accelerationButton = accelerationButton;
    this.accelerationCheckbox = accelerationCheckbox;
    this.accelerationSpinner = accelerationSpinner;
    this.accelerationView = accelerationView;
    this.belowTempUnit = belowTempUnit;
    this.comingSoon = comingSoon;
    this.layoutAccelerationInfo = layoutAccelerationInfo;
    this.layoutTemperatureInfo = layoutTemperatureInfo;
    this.notificationSettingsHeaderDivider = notificationSettingsHeaderDivider;
    this.pairTitle = pairTitle;
    this.resetButton = resetButton;
    this.sensorNotificationHeaderText = sensorNotificationHeaderText;
    this.temperatureAbove = temperatureAbove;
    this.temperatureBelow = temperatureBelow;
    this.temperatureCheckBox = temperatureCheckBox;
    this.temperatureView = temperatureView;
    this.toolbar = toolbar;
  }

  @Nullable
  public TagConfigSensorLimits getSensorLimits() {
    return mSensorLimits;
  }

  @Nullable
  public Tag getTag() {
    return mTag;
  }

  /**
   * Setters in the subclass also start observing the new value and schedule a rebind. Assigning
   * the protected field directly skips both.
   */
  public abstract void setSensorLimits(@Nullable TagConfigSensorLimits sensorLimits);

  public abstract void setTag(@Nullable Tag tag);

  /**
   * Inflate a view hierarchy from the specified XML resource file. The entire view hierarchy
   * starting at the root node of the specified layout will be inflated.
   * <p>
   * Will optionally bind to an exisiting view hierarchy and return {@code null} if there is a problem.
   *
   * @param inflater  LayoutInflater used to inflate the view into a data object wrapper
   * @param root      Optional view in an existing layout to be inflated against
   * @param attachToRoot Whether the inflated hierarchy should be attached to the parent when non-null.
   * @return The new created instance of {@link ActivitySensorSettingsBinding} for the inflated view
   * or {@code null} if there is a binding incompatibility.
   */
  @NonNull
  public static ActivitySensorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes the app-wide default component and otherwise behaves like the
    // deprecated overload.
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
   * @return The new created instance of {@link ActivitySensorSettingsBinding} for the inflated view
   * or {@code null} if there is a binding incompatibility.
   */
  @NonNull
  @Deprecated
  public static ActivitySensorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so the returned binding always describes
    // activity_sensor_settings. Per LayoutInflater rules, root only supplies layout parameters
    // unless attachToRoot is true.
    return ViewDataBinding.<ActivitySensorSettingsBinding>inflateInternal(inflater, R.layout.activity_sensor_settings, root, attachToRoot, component);
  }

  /**
   * Inflate a view hierarchy from the specified XML resource file. The entire view hierarchy
   * starting at the root node of the specified layout will be inflated.
   * <p>
   * Will optionally bind to an exisiting view hierarchy and return {@code null} if there is a problem.
   *
   * @param inflater  LayoutInflater used to inflate the view into a data object wrapper
   * @return The new created instance of {@link ActivitySensorSettingsBinding} for the inflated view
   * or {@code null} if there is a binding incompatibility.
   */
  @NonNull
  public static ActivitySensorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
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
   * @return The new created instance of {@link ActivitySensorSettingsBinding} for the inflated view
   * or {@code null} if there is a binding incompatibility.
   */
  @NonNull
  @Deprecated
  public static ActivitySensorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root means the layout's root element gets no parent-supplied layout
    // parameters.
    return ViewDataBinding.<ActivitySensorSettingsBinding>inflateInternal(inflater, R.layout.activity_sensor_settings, null, false, component);
  }

  /**
   * Bind a new instance of {@link ActivitySensorSettingsBinding} for the inflated root node of the view.
   * <p>
   * Will return {@code null} if there is a binding incompatibility with the root node.
   *
   * @param view The inflated root node to bind to.
   * @return A new binding for the root node or null if there is a binding incompatibility.
   */
  @NonNull
  public static ActivitySensorSettingsBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated activity_sensor_settings hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind a new instance of {@link ActivitySensorSettingsBinding} for the specified view hierarchy.
   * <p>
   * Will return {@code null} if there is a binding incompatibility.
   *
   * @param view The inflated root view
   * @param component DataBindingComponent to be used in the binding
   * @return A new binding for the root node or null if there is a binding incompatibility.
   */
  @NonNull
  @Deprecated
  public static ActivitySensorSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySensorSettingsBinding)bind(component, view, R.layout.activity_sensor_settings);
  }
}
