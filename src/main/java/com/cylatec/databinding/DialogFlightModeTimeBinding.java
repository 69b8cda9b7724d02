/*
 * Declares the binding type for dialog_flight_mode_time and holds the five views that the subclass
 * constructor passes in: two buttons, a close icon and two text views. The inflate overloads
 * inflate R.layout.dialog_flight_mode_time through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view already inflated from it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() along.
 */
package com.cylatec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylatec.R;

/**
 * Binding for dialog_flight_mode_time: start date-time and duration fields, the save and cancel
 * buttons and the close icon.
 */
public abstract class DialogFlightModeTimeBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView crossIcon;

  @NonNull
  public final TextView flightModeDuration;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextView tvFromDate;

  /**
   * The views arrive in this parameter order, which is the order the subclass must pass its slots
   * in; each is stored once and never reassigned.
   */
  protected DialogFlightModeTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelBtn, ImageView crossIcon, TextView flightModeDuration,
      Button saveBtn, TextView tvFromDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.crossIcon = crossIcon;
    this.flightModeDuration = flightModeDuration;
    this.saveBtn = saveBtn;
    this.tvFromDate = tvFromDate;
  }

  @NonNull
  public static DialogFlightModeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater rules. With attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFlightModeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFlightModeTimeBinding>inflateInternal(inflater, R.layout.dialog_flight_mode_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFlightModeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFlightModeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no container layout parameters are applied to
    // the root.
    return ViewDataBinding.<DialogFlightModeTimeBinding>inflateInternal(inflater, R.layout.dialog_flight_mode_time, null, false, component);
  }

  public static DialogFlightModeTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFlightModeTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_flight_mode_time for the cast to hold; the layout id selects
    // the binding that is created.
    return (DialogFlightModeTimeBinding)bind(component, view, R.layout.dialog_flight_mode_time);
  }
}
